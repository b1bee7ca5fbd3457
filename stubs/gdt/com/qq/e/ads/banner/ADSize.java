// Stand-in for Tencent's ad SDK, which no registry serves: the members this app calls.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}

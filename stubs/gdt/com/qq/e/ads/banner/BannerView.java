// Stand-in for Tencent's ad SDK, which no registry serves: loadAD shows a plain green strip in
// place of the banner, answering later on the main looper; refresh is not simulated.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
	private final boolean hasIds;
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		hasIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!hasIds) {
				listener.onNoAD(new AdError(4001, "empty app id or position id"));
				return;
			}
			removeAllViews();
			View strip = new View(getContext());
			strip.setBackgroundColor(Color.rgb(40, 160, 70));
			float dp = getResources().getDisplayMetrics().density;
			addView(strip, new LayoutParams((int) (320 * dp), (int) (50 * dp)));
			listener.onADReceiv();
		});
	}

	public void destroy() {
		removeAllViews();
	}
}

// Stand-in for Tencent's ad SDK, which no registry serves: loadAD answers later on the main
// looper, and show() opens a plain dialog in place of the ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
	private final Activity activity;
	private final boolean hasIds;
	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.activity = activity;
		hasIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		AbstractInterstitialADListener current = listener;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (hasIds)
				current.onADReceive();
			else
				current.onNoAD(new AdError(4001, "empty app id or position id"));
		});
	}

	public void show() {
		new AlertDialog.Builder(activity).setTitle("AD").setPositiveButton("Close", null).show();
	}
}

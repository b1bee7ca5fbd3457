// Stand-in for Tencent's ad SDK, which no registry serves: a plain coloured view in place of the
// ad, a countdown of SECONDS, then dismissal. Answers come later on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	public static final int SECONDS = 3;

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
			handler.post(() -> listener.onNoAD(new AdError(4001, "empty app id or position id")));
			return;
		}
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(230, 120, 30));
		ad.setOnClickListener(v -> listener.onADClicked());
		handler.post(() -> {
			container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onADPresent();
			listener.onADExposure();
		});
		for (int s = 0; s < SECONDS; s++) {
			long left = (SECONDS - s) * 1000L;
			handler.postDelayed(() -> listener.onADTick(left), s * 1000L);
		}
		handler.postDelayed(listener::onADDismissed, SECONDS * 1000L);
	}
}

/*
 * Shows banner and interstitial ads inside an activity. initBannerAndInterstitial must run first:
 * it stores the context, adds a banner container to the activity, builds the interstitial, and
 * only then creates the shared handler. The static show and close methods post message codes to
 * that handler, and AdHandler routes each code to an instance method that uses the stored context.
 * Banner, interstitial and close requests go out only when Common.getAdFlag() returns 1. Native,
 * hall and video requests all end in showInsert.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class AdManager {

	public static final String TAG = "ADManager";

	/**
	 * Message codes; AdHandler switches on these values, so each must stay distinct.
	 */
	private static final int SHOW_BANNER = 1009;
	private static final int SHOW_INTERSTITIAL = 1010;
	private static final int CLOSE_BANNER = 1011;
	private static final int SHOW_NATIVEAD = 1013;
	private static final int SHOW_NATIVEAD_HALL = 1014;
	private static final int SHOW_VIDEOAD = 1015;

	private static AdManager adsManager;

	/**
	 * Created on the first call and the same instance is returned afterwards.
	 */
	public static AdManager getInstance() {
		if (adsManager == null)
			adsManager = new AdManager();
		return adsManager;
	}

	private BannerView banner;
	private FrameLayout bannerContainer;
	private InterstitialAD interstitial;
	/**
	 * Static so the static post methods can reach it. It is assigned only in
	 * initBannerAndInterstitial, so those methods need that call to have happened first.
	 */
	private static Handler handler = null;
	/**
	 * Context saved by initBannerAndInterstitial and passed to the show methods when messages
	 * arrive.
	 */
	private Context ctx;

	public static void showBannerStatic() {
		// Flag gate, for example AD_FLAG -1 falls back to the default 1 and posts, while AD_FLAG 2
		// returns 2 and posts nothing.
		if (Common.getAdFlag() == 1) {
			Message msg = new Message();
			msg.what = SHOW_BANNER;
			handler.sendMessage(msg);
		}
	}

	public static void showInsertStatic() {
		if (Common.getAdFlag() == 1) {
			Message msg = new Message();
			msg.what = SHOW_INTERSTITIAL;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Unlike the banner and interstitial posts, this and the next two methods post without
	 * checking the ad flag.
	 */
	public static void showNativeStatic() {
		Message msg = new Message();
		msg.what = SHOW_NATIVEAD;
		handler.sendMessage(msg);
	}

	public static void showNativeStaticHall() {
		Message msg = new Message();
		msg.what = SHOW_NATIVEAD_HALL;
		handler.sendMessage(msg);
	}
	public static void showVideoStatic() {
		Message msg = new Message();
		msg.what = SHOW_VIDEOAD;
		handler.sendMessage(msg);
	}

	public static void closeBannerStatic() {
		if (Common.getAdFlag() == 1) {
			Message msg = new Message();
			msg.what = CLOSE_BANNER;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Inner class, so it reaches the ctx, banner and interstitial of the instance that created it.
	 * It runs on the looper of the thread that called initBannerAndInterstitial.
	 */
	private class AdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_BANNER:
				showBannar(ctx);
				break;
			case SHOW_INTERSTITIAL:
				showInsert(ctx);
				break;
			case CLOSE_BANNER:
				closeBanner();
				break;
			// Both native codes are served by the interstitial path.
			case SHOW_NATIVEAD:
				showInsert(ctx);
				break;
			case SHOW_NATIVEAD_HALL:
				showInsert(ctx);
				break;
			case SHOW_VIDEOAD:
				showVideo();
				break;
			default:
				break;
			}
		}
	}

	//初始化banner广告和插屏广告
	public void initBannerAndInterstitial(Context context) {
		ctx = context;
		initBannar(context);
		initInsert(context);
		// Created after both ads exist, so a message handled later finds banner and interstitial
		// already built.
		handler = new AdHandler();
	}

	public void initBannar(Context context) {
		// Wrap-content size with bottom and centre gravity keeps the banner pinned at the bottom
		// middle of the activity content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		// The context is cast to Activity here and below, so it must be an Activity.
		bannerContainer = new FrameLayout(context);
		((Activity) context).addContentView(bannerContainer, params);
		banner = new BannerView((Activity) context, ADSize.BANNER, Common.PLATFORM_AD_ID, Common.BANNER_ID);
		// Sets the banner's refresh interval to 30.
		banner.setRefresh(30);
		// The listener only logs, so load failures leave the banner empty with no retry here.
		banner.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, "BannerNoADCode=" + error.getErrorCode());
			}

			@Override
			public void onADReceiv() {
				Log.i(TAG, "ONBannerReceive");
			}
		});
		bannerContainer.addView(banner);
	}

	public void initInsert(Context context) {
		interstitial = new InterstitialAD((Activity) context, Common.PLATFORM_AD_ID, Common.INTERSTITIAL_ID);
	}

	//关闭banner广告
	public void closeBanner() {
		Log.d(TAG, "on close banner");
		//关闭gdt广告
		if (bannerContainer != null) {
			// Hides the container without removing it, so showBannar can make it visible again.
			bannerContainer.setVisibility(View.INVISIBLE);
		}
	}

	//显示banner广告
	public void showBannar(Context context) {
		Log.d(TAG, "on show banner");

		if (bannerContainer == null) {
			Log.d(TAG, "on show banner bannerContainer is null");
		} else {
			bannerContainer.setVisibility(View.VISIBLE);
			// Each show makes a new load request on the same banner.
			banner.loadAD();
			Log.d(TAG, "on show banner end");
		}
	}

	//显示插屏广告
	public void showInsert(Context context) {
		// A new listener replaces the previous one on every call. The ad is shown only when the
		// asynchronous load reports success.
		interstitial.setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG,
						String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s", error.getErrorCode(),
								error.getErrorMsg()));
			}
			@Override
			public void onADReceive() {
				interstitial.show();
			}
		});
		interstitial.loadAD();
		// Logged when the request is issued, before any load result arrives.
		Log.d(TAG, "on show insert");
	}

	public void showVideo(){
		showInsert(ctx);
	}

	/**
	 * Only the banner is released here.
	 */
	public void onDestroy() {
		if (banner != null)
			banner.destroy();
	}
}

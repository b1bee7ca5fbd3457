/*
 * Launch screen that shows a splash ad over a placeholder image while platform login runs on a
 * background thread. The ad callbacks then decide when to move on. Dismissal or failure opens
 * MainActivity and finishes this screen. A static reference lets other code close the screen
 * through finishActivity. Back and home key presses are swallowed while it is shown, and pause and
 * resume are reported to the analytics agent.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements SplashADListener {

	/**
	 * Set at the end of onCreate and cleared by finishActivity, so a second finishActivity call
	 * does nothing.
	 */
	private static Activity login = null;

	public static void finishActivity() {
		if (login != null) {
			login.finish();
			login = null;
		}
	}

	private SplashAD splashAD;
	private ViewGroup container;
	private ImageView splashHolder;
	private TextView text;

	private static String TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_layout);
		container = this.findViewById(R.id.splash_container);
		splashHolder = this.findViewById(R.id.splashBg);
		text = this.findViewById(R.id.text_desc);
		text.setText(Common.SPLASH_AD_DESC);
		// The splash ad is drawn into container. Its progress arrives through this activity's
		// SplashADListener callbacks.
		fetchSplashAD(this, container, Common.PLATFORM_AD_ID, Common.SPLASH_ID, this);

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// Login runs off the UI thread. Any exception is only logged, and the splash flow
		// continues regardless.
		new Thread() {
			@Override
			public void run() {
				try {
					PlatformLoginUtil.getInstance().login();
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		}.start();

		// Stored only after setup, so finishActivity cannot act on a half-built screen.
		login = this;
	}

	/**
	 * 拉取开屏广告
	 * 
	 * @param activity
	 *            展示广告的activity
	 * @param adContainer
	 *            展示广告的大容器
	 * @param appId
	 *            应用ID
	 * @param posId
	 *            广告位ID
	 * @param adListener
	 *            广告状态监听器
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, String appId, String posId,
			SplashADListener adListener) {
		splashAD = new SplashAD(activity, adContainer, appId, posId, adListener);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so these presses do not leave the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onADDismissed() {
		Log.i(TAG, "SplashADDismissed");
		// A dismissed ad leads to the main screen.
		next();
	}

	/**
	 * 跳转到主页面
	 */
	private void next() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(TAG,
				String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
		// A failed load follows the same path as dismissal, so the user still reaches
		// MainActivity.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onADPresent() {
		Log.i(TAG, "SplashADPresent");
		splashHolder.setVisibility(View.INVISIBLE); // 广告展示后把预设的开屏图片隐藏起来
	}

	@Override
	public void onADClicked() {
		Log.i(TAG, "SplashADClicked");
	}

	/**
	 * 倒计时回调，返回广告还将被展示的剩余时间
	 * 
	 * @param millisUntilFinished
	 *            剩余毫秒数
	 */
	@Override
	public void onADTick(long millisUntilFinished) {
		Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
	}

	@Override
	public void onADExposure() {
		Log.i(TAG, "SplashADExposure");
	}
}

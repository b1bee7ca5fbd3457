/*
 * Ties the ad singleton to this activity's life: AdManager gets the activity after super.onCreate,
 * and releases its ads before super.onDestroy tears the activity down.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's screen after the splash. AdManager is set up here, on the UI thread, so that the
 * game's static ad calls reach it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.getInstance().initBannerAndInterstitial(this);
	}

	@Override
	protected void onDestroy() {
		AdManager.getInstance().onDestroy();
		super.onDestroy();
	}
}

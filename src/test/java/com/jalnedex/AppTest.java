/*
 * Drives the splash (LoginActivity) and MainActivity under Robolectric, with the ad classes and
 * the game server run locally. Main-looper time moves only when a test idles, so delayed ad
 * callbacks such as the splash countdown fire only then. The login's result is awaited through its
 * log line instead. Common's fields are static and shared by every test in the JVM, so each test's
 * changes are undone in resetSettings.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.splash.SplashAD;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@After
	public void resetSettings() {
		// Puts back the values the tests assume at their start; otherwise a flag or an emptied id
		// set by one test would carry into the next.
		Common.AD_FLAG = -1;
		Common.MODULE_FLAG = -1;
		Common.RUN_MODE = 1;
		Common.SPLASH_ID = "YOUR_SPLASH_POS_ID";
		Common.INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
	}

	private static void idle(int seconds) {
		// Runs every main-looper task due within the given time; idle(0) runs only what is due
		// now, such as callbacks posted without delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void assertLogged(String tag, String part) {
		assertTrue(part, ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part)));
	}

	private static void assertOpenedMain(LoginActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Goes through the splash into MainActivity, as the app does. */
	private static ActivityController<MainActivity> startMain() {
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		// After the full countdown, the dismissal makes the splash start MainActivity, and that
		// intent builds it as the system would.
		idle(SplashAD.SECONDS);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	private static FrameLayout bannerContainer(MainActivity main) {
		// MainActivity's first content child is taken as the banner's FrameLayout, with the
		// BannerView as that layout's first child.
		return (FrameLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static int dialogsShown() {
		return ShadowDialog.getShownDialogs().size();
	}

	@Test
	public void splashShowsTextAndTheAdInPlaceOfThePicture() {
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(Common.SPLASH_AD_DESC, ((TextView) splash.findViewById(R.id.text_desc)).getText().toString());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splashBg).getVisibility());
		((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
		assertLogged("LoginActivity", "SplashADExposure");
		assertLogged("LoginActivity", "SplashADTick 3000ms");
		assertLogged("LoginActivity", "SplashADClicked");
		assertFalse(splash.isFinishing());
	}

	@Test
	public void dismissedAdOpensMain() {
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		// The dismissal is due at SECONDS * 1000 = 3000 ms, so idling three seconds fires it.
		idle(SplashAD.SECONDS);
		assertOpenedMain(splash);
	}

	@Test
	public void noAdOpensMain() {
		// An empty position id makes the ad answer onNoAD, which setup already runs, so
		// MainActivity opens with no idling.
		Common.SPLASH_ID = "";
		assertOpenedMain(Robolectric.setupActivity(LoginActivity.class));
	}

	@Test
	public void loginAsksTheGameServerWithTheAppIds() throws Exception {
		ServerSocket server = GameServer.start();
		try {
			Robolectric.setupActivity(LoginActivity.class);
			// The server's answer echoes the ids it received, so finding them in the logged body
			// shows that the query carried Common's ids.
			assertNotNull(Launch.awaitLog("PlatformLoginUtil", "\"app_id\":\"62\",\"platform_id\":\"10\""));
		} finally {
			server.close();
		}
	}

	@Test
	public void failedLoginIsOnlyLogged() throws Exception {
		// Starting then closing the server leaves the proxy properties on a closed local port, so
		// the login connection is refused. The splash must still open MainActivity after the
		// countdown.
		GameServer.start().close();
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		assertNotNull(Launch.awaitLog("LoginActivity", "ConnectException"));
		idle(SplashAD.SECONDS);
		assertOpenedMain(splash);
	}

	@Test
	public void backAndHomeAreConsumed() {
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME }) {
			assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertFalse(splash.isFinishing());
	}

	@Test
	public void finishActivityClosesTheSplash() {
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		LoginActivity.finishActivity();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainSetsUpTheBannerAtTheBottomAndReleasesIt() {
		ActivityController<MainActivity> main = startMain();
		FrameLayout container = bannerContainer(main.get());
		// Showing the banner adds its strip on idle. Destroying MainActivity, which calls
		// AdManager.onDestroy, must leave the BannerView with no children.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		BannerView banner = (BannerView) container.getChildAt(0);
		AdManager.showBannerStatic();
		idle(0);
		main.destroy();
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void showBannerFromAnotherThreadShowsAndLoadsIt() throws Exception {
		FrameLayout container = bannerContainer(startMain().get());
		container.setVisibility(View.GONE);
		Thread game = new Thread(AdManager::showBannerStatic);
		game.start();
		// join makes sure the game thread's call has returned. idle(0) then runs whatever that
		// call left on the main looper.
		game.join();
		idle(0);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(1, ((BannerView) container.getChildAt(0)).getChildCount());
		assertLogged(AdManager.TAG, "ONBannerReceive");
	}

	@Test
	public void closeBannerHidesIt() {
		FrameLayout container = bannerContainer(startMain().get());
		AdManager.closeBannerStatic();
		// The container is hidden as INVISIBLE, keeping its place in the layout, not GONE.
		idle(0);
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void showInsertShowsTheInterstitialOnceReceived() {
		startMain();
		AdManager.showInsertStatic();
		// The load is answered on the main looper; receiving the ad there shows exactly one
		// dialog.
		idle(0);
		assertEquals(1, dialogsShown());
	}

	@Test
	public void failedInterstitialIsOnlyLogged() {
		Common.INTERSTITIAL_ID = "";
		startMain();
		AdManager.showInsertStatic();
		idle(0);
		assertEquals(0, dialogsShown());
		assertLogged(AdManager.TAG, "LoadInterstitialAd Fail");
	}

	@Test
	public void adFlagTwoStopsTheCheckedCallsButNotNativeAndVideo() {
		FrameLayout container = bannerContainer(startMain().get());
		// AD_FLAG 2 must stop the banner's show and close and the interstitial: no strip, the
		// container still visible, no dialog. The native, hall and video calls still run, for
		// three dialogs in all.
		Common.AD_FLAG = 2;
		AdManager.showBannerStatic();
		AdManager.closeBannerStatic();
		AdManager.showInsertStatic();
		idle(0);
		assertEquals(0, ((BannerView) container.getChildAt(0)).getChildCount());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(0, dialogsShown());
		AdManager.showNativeStatic();
		AdManager.showNativeStaticHall();
		AdManager.showVideoStatic();
		idle(0);
		assertEquals(3, dialogsShown());
	}

	@Test
	public void addressesFollowRunMode() {
		String[] paths = { "get_tp_user_info", "get_notice", "event", "pay_tp_cb" };
		for (int mode = 0; mode < 2; mode++) {
			Common.RUN_MODE = mode;
			// RUN_MODE 0 must give the http test host and 1 the https release host, each followed
			// by /api/ and the path in the array's order.
			String[] addresses = { Common.getLoginAddr(), Common.getNoticeAddr(), Common.getExceptionAddr(),
					Common.getCallBackUrl() };
			for (int i = 0; i < paths.length; i++)
				assertEquals((mode == 0 ? "http://test" : "https://release") + ".game-server.example/api/" + paths[i],
						addresses[i]);
		}
	}

	@Test
	public void flagsOfZeroOrBelowFallBackToTheDefault() {
		// Both -1 and 0 read as the default 1, while 2 comes back unchanged.
		for (int unset : new int[] { -1, 0 }) {
			Common.AD_FLAG = unset;
			Common.MODULE_FLAG = unset;
			assertEquals(1, Common.getAdFlag());
			assertEquals(1, Common.getModuleFlag());
		}
		Common.AD_FLAG = 2;
		Common.MODULE_FLAG = 2;
		assertEquals(2, Common.getAdFlag());
		assertEquals(2, Common.getModuleFlag());
	}

	@Test
	public void textExceptionIsKept() {
		Common.setTextException("boom");
		assertEquals("boom", Common.getTextException());
	}
}

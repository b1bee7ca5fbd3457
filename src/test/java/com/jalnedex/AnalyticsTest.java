/*
 * Checks that starting the splash makes Umeng record it. A key must be in Umeng's general
 * preferences right after setup, and after pause its database must appear in the app's database
 * list.
 */
package com.jalnedex;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Alone in its JVM (see the pom), so that Umeng writes into this test's app data. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void splashRecordsItsScenarioAndSession() throws Exception {
		ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(splash.get().getSharedPreferences("umeng_general_config", 0).contains("vt"));
		splash.pause();
		// The database can appear late, so this polls 50 times at 100 ms, giving up to five
		// seconds.
		for (int i = 0; i < 50 && !Arrays.asList(splash.get().databaseList()).contains("ua.db"); i++)
			Thread.sleep(100);
		assertTrue(Arrays.asList(splash.get().databaseList()).contains("ua.db"));
	}
}

/*
 * Runs the app's whole start once, without assertions. It starts the local server, prints logs to
 * standard output and sets up the splash. It then idles the splash's countdown away and builds
 * MainActivity from the intent the splash started. Last, it waits for the login's answer before
 * closing the server. awaitLog also serves AppTest, which waits on lines that the login writes
 * outside the test's thread.
 */
package com.jalnedex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.splash.SplashAD;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with Robolectric as its host and the game server stand-in on
 * this machine: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ServerSocket server = GameServer.start();
		ShadowLog.stream = System.out;
		LoginActivity splash = Robolectric.setupActivity(LoginActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SplashAD.SECONDS));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, next).setup();
		Log.i("Launch", "started " + next.getComponent().getClassName());
		// The result is not checked: if no answer comes in time, the run still ends and closes the
		// server.
		awaitLog("PlatformLoginUtil", "login answer");
		server.close();
	}

	/** Waits up to ten seconds for a log line of the tag that holds the part, as the background login writes it. */
	static String awaitLog(String tag, String part) throws InterruptedException {
		// 100 tries with 100 ms sleeps make the ten seconds. Each try rescans the tag's logs from
		// the start, so a line written before the call is found too. null means the line never
		// appeared.
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
				if (item.msg.contains(part))
					return item.msg;
			Thread.sleep(100);
		}
		return null;
	}
}

/*
 * Sends one GET to the login address with Common's app and platform ids, reads the whole answer
 * line by line and logs it. Whatever happens while reading, the connection is dropped in finally.
 * The singleton holds no other state.
 */
package com.jalnedex;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the game server for the user's info. Errors are thrown to the caller.
 */
public class PlatformLoginUtil {

	private static final String TAG = "PlatformLoginUtil";

	private static PlatformLoginUtil instance;

	public static PlatformLoginUtil getInstance() {
		if (instance == null)
			instance = new PlatformLoginUtil();
		return instance;
	}

	public void login() throws IOException {
		URL url = new URL(Common.getLoginAddr() + "?app_id=" + Common.APP_ID + "&platform_id=" + Common.PLAFORM_ID);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// getInputStream throws for a 4xx or 5xx status, such as the 404 or 400 the server can
		// send, so only a successful answer reaches the log.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
			StringBuilder body = new StringBuilder();
			// readLine strips line breaks, so a body of several lines is logged joined into one.
			for (String line; (line = reader.readLine()) != null;)
				body.append(line);
			Log.i(TAG, "login answer: " + body);
		} finally {
			conn.disconnect();
		}
	}
}

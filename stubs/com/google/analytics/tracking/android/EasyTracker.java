// Stand-in for the Google Analytics (v3) SDK tracker: logs each call, sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static EasyTracker instance = null;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		Log.d(TAG, "getInstance");
		return instance;
	}

	/**
	 * Keeps nothing; the Analytics tracker adds the value to every later hit.
	 */
	public void set(String key, String value) {
		Log.d(TAG, "set " + key + "=" + value);
	}

	public void send(Map<String, String> params) {
		Log.d(TAG, "send " + params);
	}
}

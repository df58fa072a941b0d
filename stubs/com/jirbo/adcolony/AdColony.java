// Stand-in for the AdColony video ads SDK: logs each call, shows nothing.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public final class AdColony {

	private static final String TAG = "AdColony";

	private AdColony() {
	}

	/**
	 * Contacts nothing, whereas AdColony starts preparing ads for these zones.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		Log.d(TAG, "configure " + activity.getClass().getSimpleName() + " options=" + clientOptions
				+ " appId=" + appId + " zones=" + Arrays.toString(zoneIds));
	}

	public static void resume(Activity activity) {
		Log.d(TAG, "resume " + activity.getClass().getSimpleName());
	}

	public static void pause() {
		Log.d(TAG, "pause");
	}
}

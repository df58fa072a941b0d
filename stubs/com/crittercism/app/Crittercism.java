// Stand-in for the Crittercism crash-report SDK: logs the call, reports nothing.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {

	private static final String TAG = "Crittercism";

	private Crittercism() {
	}

	public static void initialize(Context context, String appId) {
		Log.d(TAG, "initialize appId=" + appId);
	}
}

// Stand-in for the in-house ad network library: logs each request, shows no ad and calls no listener.
package com.solrirel.adnet.universal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrirel.adnet.AdType;
import com.solrirel.adnet.IAdListener;

public final class JuneAdManager {

	private static final String TAG = "JuneAdManager";

	private JuneAdManager() {
	}

	public static void startUp(Activity activity) {
		Log.d(TAG, "startUp " + activity.getClass().getSimpleName());
	}

	public static void showAd(Context context, AdType type, IAdListener listener) {
		Log.d(TAG, "showAd " + type + " from " + context.getClass().getSimpleName() + ": nothing shown");
	}
}

// Stand-in for the Google Analytics (v3) SDK hit builder: builds the app-view hit as a plain map.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private static final String TAG = "MapBuilder";

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder() {
	}

	public static MapBuilder createAppView() {
		Log.d(TAG, "createAppView");
		MapBuilder builder = new MapBuilder();
		builder.map.put("&t", "appview");
		return builder;
	}

	public Map<String, String> build() {
		Log.d(TAG, "build " + map);
		return new HashMap<String, String>(map);
	}
}

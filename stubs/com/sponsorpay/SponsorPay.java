// Stand-in for the SponsorPay (Fyber) SDK entry point: logs the start, contacts nothing.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public final class SponsorPay {

	private static final String TAG = "SponsorPay";

	private SponsorPay() {
	}

	public static void start(String appId, String userId, String securityToken, Activity activity) {
		Log.d(TAG, "start appId=" + appId + " userId=" + userId + " from "
				+ activity.getClass().getSimpleName());
	}
}

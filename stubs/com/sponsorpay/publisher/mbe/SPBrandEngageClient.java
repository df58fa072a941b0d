// Stand-in for the SponsorPay (Fyber) video client: logs the setting, keeps nothing.
package com.sponsorpay.publisher.mbe;

import android.util.Log;

public enum SPBrandEngageClient {
	INSTANCE;

	private static final String TAG = "SPBrandEngageClient";

	public void setShowRewardsNotification(boolean show) {
		Log.d(TAG, "setShowRewardsNotification " + show);
	}
}

// Stand-in for the SponsorPay (Fyber) publisher SDK: answers each video request at once with the stand-in video screen.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public final class SponsorPayPublisher {

	private static final String TAG = "SponsorPayPublisher";

	private SponsorPayPublisher() {
	}

	/**
	 * Always offers, synchronously; SponsorPay asks its server first and may answer that no offers
	 * are available.
	 */
	public static void getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener listener,
			SPCurrencyServerListener currencyListener) {
		Log.d(TAG, "getIntentForMBEActivity from " + activity.getClass().getSimpleName()
				+ ": offering SPBrandEngageActivity");
		listener.onSPBrandEngageOffersAvailable(new Intent(activity, SPBrandEngageActivity.class));
	}

	public static void displayNotificationForSuccessfullCoinRequest(boolean display) {
		Log.d(TAG, "displayNotificationForSuccessfullCoinRequest " + display);
	}
}

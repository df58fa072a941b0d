// Stand-in for the SponsorPay (Fyber) video screen: plays nothing, finishes at once with RESULT_OK and CLOSE_FINISHED.
package com.sponsorpay.publisher.mbe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SPBrandEngageActivity extends Activity {

	private static final String TAG = "SPBrandEngageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "video screen opened: finishing with CLOSE_FINISHED");
		Intent data = new Intent();
		data.putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED");
		setResult(RESULT_OK, data);
		finish();
	}
}

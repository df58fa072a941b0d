/*
 * Test activity with three buttons that drives the SponsorPay SDK directly: one starts the SDK,
 * one requests a rewarded video offer, and one launches the offer if one has arrived. The activity
 * is its own request listener, so the three SDK callbacks store or clear mIntent, which showAds
 * reads. Init also runs on every onResume, and analytics starts in onStart. Results come back
 * through onActivityResult under request code 100 and are only logged.
 */
package com.obvorix.junefyberlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class MainActivity extends Activity implements SPBrandEngageRequestListener, View.OnClickListener
{
	private static final String TAG = "JuneFyber";
	
	/**
	 * Cleared again whenever a request reports no offers or an error.
	 */
	private Intent mIntent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		findViewById(R.id.fiber_init).setOnClickListener(this);
		findViewById(R.id.fiber_view_rewared_videos).setOnClickListener(this);
		findViewById(R.id.show_ad).setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.init(this, getString(R.string.flurry_api_key));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running Init here restarts the SDK each time the activity returns to the foreground; the
		// init button calls the same method.
		Init();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.fiber_init){
			Init();
		} else if(v.getId() == R.id.fiber_view_rewared_videos){
			getAds();
		} else if(v.getId() == R.id.show_ad){
			showAds();
		}		
	}
	
	private void showAds(){

		// mIntent stays null until onSPBrandEngageOffersAvailable stores one, so a tap before
		// offers have arrived shows nothing.
		if (mIntent != null)
			startActivityForResult(mIntent, 100);
	}
	
	/**
	 * Passed with each request; it only logs the currency server's answer.
	 */
	private SPCurrencyServerListener mVCSListener = new SPCurrencyServerListener() {
		
		@Override
		public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
			Log.e(TAG, "VCS error received - " + response.getErrorMessage());
		}
		
		@Override
		public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response) {
			Log.d(TAG, "VCS coins received - " + response.getDeltaOfCoins());
		}
	};
	
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a RESULT_OK result under code 100, the code showAds uses, is read, and its
            // status extra is just logged.
            if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            	
            	String result = data.getStringExtra("ENGAGEMENT_STATUS");
            	Log.d(TAG, "RETURNED RESULT" + result);

            }
    }

	private void Init(){
		
		 // initialize the Fyber fwk with application
		try {
	        // A RuntimeException from start is logged and swallowed, so the activity keeps running
	        // if the SDK cannot start.
	        SponsorPay.start(getString(R.string.appid), null, "", this);
		} catch (RuntimeException e) {
			Log.d("MAINACTIVITY", e.getLocalizedMessage());
		}
	}
	
	private void getAds(){
		
		// now lets check for new ads
		SponsorPayPublisher.getIntentForMBEActivity(this, this, mVCSListener);
	}

	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity)
	{
		Log.d(TAG, "SPBrandEngage - intent available");
		mIntent = spBrandEngageActivity;		
		
	}
	
	@Override
	public void onSPBrandEngageOffersNotAvailable()
	{
		Log.d(TAG, "SPBrandEngage - no offers for the moment");
		mIntent = null;
	}
	
	@Override
	public void onSPBrandEngageError(String errorMessage)
	{
		Log.d(TAG, "SPBrandEngage - an error occurred:\n" + errorMessage);
		mIntent = null;
	}

}

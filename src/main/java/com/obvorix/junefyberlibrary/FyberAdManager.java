/*
 * Keeps one shared instance that fetches a single rewarded video offer through the SponsorPay
 * publisher API, holds the returned launch Intent and shows it on request. Init starts the SDK and
 * schedules the first fetch thirty seconds later. The SDK then answers through the three listener
 * callbacks, which clear the fetching flag and either store the Intent or retry through
 * autoFetchAds. consumeAdsCallback must be called from the host activity's onActivityResult: it
 * recognises request code 23874, drops the used Intent, resets the retry count, starts a new fetch
 * and notifies the listener.
 */
package com.obvorix.junefyberlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class FyberAdManager implements SPBrandEngageRequestListener
{	
	private static String TAG = "FyberAdManager";

	/**
	 * Created on first use by getInstance; every static entry point works on this one object, so
	 * all fields below are shared by all callers.
	 */
	private static FyberAdManager instance = null;
	/**
	 * Last activity passed to fetchAds; autoFetchAds reuses it for retries started from SDK
	 * callbacks, which carry no activity.
	 */
	private Activity activity;
	private FyberAdListener mAdListener;
	
	/**
	 * Offer launch Intent, set only by onSPBrandEngageOffersAvailable; an ad counts as available
	 * exactly while this is non-null.
	 */
	private Intent mIntent = null;
	/**
	 * Prevents overlapping requests: set before each request and cleared in each SDK callback.
	 */
	private boolean isFetchingAds = false;	

	private static FyberAdManager getInstance(){
		if(instance == null){
			instance = new FyberAdManager();
		}
		
		return instance;
	}
	
	
	/**
	 * Passed with every request; it only logs the coin delta or the server error and credits
	 * nothing.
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
	
	public static void Init(final Activity context){	
		// initialize the Fyber fwk with application
		try {
	        SponsorPay.start(context.getString(R.string.appid), null, context.getString(R.string.securityToken), context);
	        SPBrandEngageClient.INSTANCE.setShowRewardsNotification(false);
	        SponsorPayPublisher.displayNotificationForSuccessfullCoinRequest(false);
		} catch (RuntimeException e) {
			Log.d(TAG, e.getLocalizedMessage());
		}
		
		// once initialized, we can start fetching some ads
        Handler handler = new Handler() {
		    public void handleMessage(Message msg) {
		    	fetchAds(context);
		    }
		};
		// The first fetch runs 30 000 ms after Init, on the thread whose looper the Handler was
		// bound to.
		handler.sendMessageDelayed(new Message(), 1000 * 30);
	}
	
	public static void fetchAds(Activity context) {
		// A request is sent only when none is pending and no Intent is held, but the activity is
		// recorded even when the request is skipped.
		if (!getInstance().isFetchingAds && !getInstance().IsAdAvailable()) {
			getInstance().isFetchingAds = true;
			SponsorPayPublisher.getIntentForMBEActivity(context, getInstance(), getInstance().mVCSListener);
		}
		getInstance().activity = context;
	}
	
	public static boolean isAdAvailable() {
		return getInstance().IsAdAvailable();
	}
	
	public static void showAd(Activity activity) {		
		// The request code must match the 23874 tested in consumeAdsCallback for the result to be
		// handled there.
		activity.startActivityForResult(getInstance().mIntent, 23874);
	}
	
	public static void showAd(Activity activity, FyberAdListener adListener) {
		activity.startActivityForResult(getInstance().mIntent, 23874);
		// The listener is kept until replaced, so a later showAd without a listener still reports
		// to this one.
		getInstance().mAdListener = adListener;
	}
	
	/**
	 * Returns true when the result belongs to this manager so the caller can skip its own
	 * handling; any other request code or a non-OK result returns false and changes nothing.
	 */
	public static boolean consumeAdsCallback(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 23874) {
			String result = data.getStringExtra("ENGAGEMENT_STATUS");
			Log.d(TAG, "RETURNED RESULT" + result);
			getInstance().mIntent = null;
			// Resetting before fetchAds gives the new round the full retry budget.
			getInstance().AutoFetchCount = 0;
			fetchAds(activity);
			
			// the ad may have been shown without a listener
			if (getInstance().mAdListener != null) {
				// Only the status "CLOSE_FINISHED" earns the reward callback; adClosed follows for
				// every status.
				if (result.equalsIgnoreCase("CLOSE_FINISHED")) {				
					getInstance().mAdListener.adFinishedForReward();
				}
				getInstance().mAdListener.adClosed();
			}
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity){
		Log.d(TAG, "SPBrandEngage - intent available");
		isFetchingAds = false;
		mIntent = spBrandEngageActivity;
		
	}
	
	@Override
	public void onSPBrandEngageOffersNotAvailable(){
		Log.d(TAG, "SPBrandEngage - no offers for the moment");
		isFetchingAds = false;
		mIntent = null;	
		autoFetchAds();
	}
	
	/**
	 * Counts retries since the last consumed ad. With a limit of 5 and the pre-increment, counts 1
	 * to 4 pass, so four retries run before fetching stops until consumeAdsCallback resets it.
	 */
	private int AutoFetchCount = 0;
	private int AUTO_FETCH_LIMIT = 5;
	private void autoFetchAds() {
		// The counter only advances when the first two tests pass, so calls skipped for a pending
		// request or a held ad use no attempt.
		if (!isFetchingAds && !IsAdAvailable() && ++AutoFetchCount < AUTO_FETCH_LIMIT) {
			isFetchingAds = true;
			SponsorPayPublisher.getIntentForMBEActivity(getInstance().activity, getInstance(), mVCSListener);
		}
	}
	
	@Override
	public void onSPBrandEngageError(String errorMessage){
		Log.d(TAG, "SPBrandEngage - an error occurred:\n" + errorMessage);
		mIntent = null;	
		isFetchingAds = false;		
		autoFetchAds();		
	}

	private boolean IsAdAvailable(){
		return mIntent != null;
	}
}

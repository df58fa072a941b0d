/*
 * Wraps FyberAdManager for rewarded videos and JuneAdManager for interstitials. Screens call the
 * static methods: isAdForCoinsAvailable to check, then showInGameIncentiveAd with a coin amount.
 * Its listener credits those coins to UserDetails and shows an alert when the video finishes.
 * Background music stops when the ad is requested and restarts when the ad closes. getInstance
 * keeps a single instance, calls FyberAdManager.Init when it first creates it, and that instance
 * is also the listener for interstitials.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.solrirel.adnet.AdType;
import com.solrirel.adnet.IAdListener;
import com.solrirel.adnet.universal.JuneAdManager;
import com.obvorix.junefyberlibrary.FyberAdListener;
import com.obvorix.junefyberlibrary.FyberAdManager;

import java.lang.ref.WeakReference;

public class IncentivizedVideosManager implements FlurryAdListener, IAdListener{

	private static IncentivizedVideosManager instance = null;

	/**
	 * Coins for a rewarded video started from the free-coins screen.
	 */
	public static final int FREE_COINS_REWARDS_FOR_AD = 30;
	public static final int IN_GAME_AD_REWARD = 4;

	private static int inGameAdShowncount = 0;	

	private IncentivizedVideosManager(Activity context) {
		
		FyberAdManager.Init(context);
	}

	/**
	 * Lazy singleton: only the first caller's Activity reaches FyberAdManager.Init, and later
	 * arguments are ignored.
	 */
	public static IncentivizedVideosManager getInstance(Activity context){
		
		if(instance == null)
			instance = new IncentivizedVideosManager(context);
		return instance;
	}

	public static boolean isAdForCoinsAvailable(final Context context) {

		return isIncentivedAdAvailable(context);
	}

	public static boolean isIncentivedAdAvailable(final Context context) {


		return FyberAdManager.isAdAvailable();	  

	}

	/**
	 * context must be an Activity, since both showAd and adFinishedForReward cast it. The static
	 * adShown runs right after showAd returns, not from the listener's adShown callback, which is
	 * empty.
	 */
	public static void showInGameIncentiveAd(final Context context,final int coinReward) {		 
		FyberAdManager.showAd((Activity) context, new FyberAdListener() {

			@Override
			public void adShown() {

			}

			@Override
			public void adFinishedForReward() {

				IncentivizedVideosManager.adFinishedForReward(context,coinReward);

			}

			@Override
			public void adClosed() {

				IncentivizedVideosManager.adClosed(context);		

			}

		});

		adShown(context);

	}

	/**
	 * Holds the manager through a weak reference so a queued message does not keep it alive;
	 * msg.obj must be a String.
	 */
	static class AlertDialogHandler extends Handler{

		private WeakReference<IncentivizedVideosManager> ref = null;

		private Context contxt = null;

		public AlertDialogHandler(Context context,IncentivizedVideosManager obj) {

			this.ref = new WeakReference<IncentivizedVideosManager>(obj);
			this.contxt = context;
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			ref.get().showAdCompleteAlertDialog(contxt , (String)msg.obj);
		}
	}

	private void showAdCompleteAlertDialog(Context context, String messge){

	}


	/**
	 * The listener is the static instance, which is non-null only after getInstance has created
	 * it.
	 */
	public static void showInGameInterstitialAd(Context context) {

		JuneAdManager.showAd(context, AdType.ANAdNetAdTypeInterstitial, instance);
	}

	@Override
	public void onAdClicked(String adSpace) {
		

	}

	@Override
	public void onAdClosed(String adSpace) {
		

	}

	@Override
	public void onAdOpened(String adSpace) {
		

	}

	@Override
	public void onApplicationExit(String adSpace) {
		

	}

	@Override
	public void onRenderFailed(String adSpace) {
		

	}

	@Override
	public void onRendered(String adSpace) {
		

	}

	@Override
	public void onVideoCompleted(String adSpace) {
		
		Utils.log("Flurry onVideoCompleted", "onVideoCompleted"+adSpace);
	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		
		Utils.log("Flurry shouldDisplayAd", "shouldDisplayAd"+adSpace);
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		
		Utils.log("Flurry spaceDidFailToReceiveAd", "spaceDidFailToReceiveAd"+adSpace);
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		
		Utils.log("Flurry spaceDidReceiveAd", "spaceDidReceiveAd"+adSpace);
	}

	@Override
	public void adShown() {

	}

	@Override
	public void adClicked() {

	}

	@Override
	public void adCancelled() {

	}

	private static void adShown(Context context) {

		UserDetails.getInstance(context).stoptBackgroundMusic();
	}

	/**
	 * Coins are added first, then the alert goes through runOnUiThread so it appears on the UI
	 * thread whichever thread delivers the callback; with a coinReward of 30 it reads "You've
	 * received 30 coins."
	 */
	private static void adFinishedForReward(final Context context, final int coinReward) {	

		UserDetails.getInstance(context).incrementCoins(coinReward);

		((Activity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Utils.getAlertBuilder(context,String.format("You've received %d coins.",coinReward), null,null,"Ok",null).show();

			}
		});
	}

	/**
	 * Restarts the music that adShown stopped when the ad was requested.
	 */
	private static void adClosed(Context context){

		UserDetails.getInstance(context).startBackgroundMusic(context);

	}
}

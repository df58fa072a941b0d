/*
 * Screen for earning free coins in three ways: a daily bonus question gated by a stored timestamp,
 * a one-time share to Twitter, and a rewarded video ad; tapping the coin total opens
 * StoreActivity. onClick routes each button. On the daily path it checks the next-claim time,
 * launches QuestionActivity for a result, and onActivityResult shows the reward alert when that
 * result is RESULT_OK. initDailyBonus drives the countdown row through the shared countDownTimer
 * field, whose ticks also store the remaining hours and minutes in UserDetails for the "not yet"
 * alert. The coin total is read from the UserDetails singleton in onCreate and again in every
 * onResume.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.jirbo.adcolony.AdColony;
import com.obvorix.junefyberlibrary.FyberAdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class GetFreeHintsActivity extends JuneBaseActivity implements View.OnClickListener,FlurryAdListener{

	protected static final String TAG = "GetFreeHintsActivity";
	private long hours, minutes, seconds;
	/**
	 * Each id here gets this activity as its click listener and is cast to TextView, so every view
	 * listed must be a TextView or a subclass such as Button; f_coins_count is included so that
	 * tapping the total opens the store.
	 */
	int[] clickables = new int[] {
			R.id.free_coins_daily_claim_btn, 
			R.id.free_coins_tapjoy_more_btn,
			R.id.free_coins_watch_ad_btn,
			R.id.f_coins_count
	};
	
	/**
	 * Labels that only receive the shared typeface; they are not made clickable.
	 */
	int[] text_view_ids = new int[] {
			R.id.free_coins_daily_row_header, 
			R.id.free_coins_daily_row_sub_header,
			R.id.free_coins_header,
			R.id.free_coins_tapjoy_row_header,
			R.id.free_coins_tapjoy_row_sub_header,
			R.id.free_coins_watch_row_header,
			R.id.free_coins_watch_row_sub_header

	};
	
	/**
	 * Request code for the daily question; onActivityResult matches it to show the bonus alert.
	 */
	private static final int DAILY_CHALLENGE_CODE = 110;
	/**
	 * Row label that the daily-bonus countdown writes to; it must be set before initDailyBonus
	 * runs.
	 */
	private TextView countDownView = null;

	private String adSpace = "GTMBollywood-Rewarded";

	private FrameLayout adLayout;

	private UserDetails userDetails = null;
	
	private Animation disAbleAnimation = null;

	/**
	 * The running countdown, if any, kept so that onBackPressed, onDestroy and claimDailyRewards
	 * can cancel it.
	 */
	private CountDownTimer countDownTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_coins_layout);
		

		this.userDetails = UserDetails.getInstance(this);
		
		disAbleAnimation = AnimationUtils.loadAnimation(this, R.anim.disabled_button_anim);

		Typeface mTypefaces = Typefaces.get(this);
		
		((TextView)findViewById(R.id.f_coins_count)).setTypeface(mTypefaces);
		
		for(int id : clickables){
			
			findViewById(id).setOnClickListener(this);
			((TextView)findViewById(id)).setTypeface(mTypefaces);
		}

		for(int id : text_view_ids)
			((TextView)findViewById(id)).setTypeface(mTypefaces);

		// Assigned before initDailyBonus because that method writes to countDownView at once; in
		// the other order it would call setText on null.
		this.countDownView = (TextView)findViewById(R.id.free_coins_daily_row_sub_header);
		initDailyBonus();

		((TextView)findViewById(R.id.f_coins_count)).setText(userDetails.getTotalCoins()+"");

		// When the user has already shared, the share row plays the disabled animation; the button
		// stays wired, but onClick does nothing for it while isTwitted is true.
		if(userDetails.isTwitted()){

			findViewById(R.id.free_coins_tapjoy_row).startAnimation(disAbleAnimation);
		}
	}

	@Override
	public void onClick(View v) {

		int id= v.getId();

		// The claim works only when the current time is strictly past the stored timestamp. The
		// next-claim time is advanced, and its countdown started, before the challenge starts,
		// not after it returns.
		if(id==R.id.free_coins_daily_claim_btn){
			
			long nextTime = UserDetails.getInstance(this).getTimeStampForFreeHints();
			Calendar cal = Calendar.getInstance();
			if( cal.getTimeInMillis() > nextTime )
			{				
				UserDetails.getInstance(this).setDailyRewardAvailable(this, true);
				UserDetails.getInstance(this).setNextTimeToFreeHints();
				// Re-running initDailyBonus reads the timestamp just set, so the row leaves the
				// claim text and shows the new countdown.
				initDailyBonus();
				startDailyChallenge();
			}
			else{
				
				// The hours and minutes come from what onTick last stored in UserDetails, not from
				// a fresh calculation against the timestamp.
				Utils.getAlertBuilder(this,"BONUS QUESTION will be available after "+userDetails.getRemainingHours()+": "+userDetails.getRemainingMinutes()+"Hrs .", "Daily Challenge" ,null,"OK", null).show();
			}
		}
		else if(id==R.id.free_coins_tapjoy_more_btn){
			
			// The share reward is one-time: isTwitted gates it and setTwitterShare marks it done.
			// The 20 coins are credited right after sendTweet returns, and no result from the
			// share screen is read.
			if(!userDetails.isTwitted()){
				sendTweet();
				findViewById(R.id.free_coins_tapjoy_row).startAnimation(disAbleAnimation);
				Utils.getAlertBuilder(this, "You've recieved 20 coins!", "Free Coins !", null, "OK", null).show();
				UserDetails.getInstance(this).incrementCoins(20);
				userDetails.setTwitterShare();
			}
		}
		else if(id==R.id.free_coins_watch_ad_btn){
			
			// Availability is asked of FyberAdManager through IncentivizedVideosManager; the 30
			// coins of FREE_COINS_REWARDS_FOR_AD are credited by that class when the ad finishes,
			// not here.
			if (IncentivizedVideosManager.isAdForCoinsAvailable(this)) {
								
				IncentivizedVideosManager.showInGameIncentiveAd(this, IncentivizedVideosManager.FREE_COINS_REWARDS_FOR_AD);

			}	
			else
			{
				Utils.getAlertBuilder(this," Sorry the deal is not available at the moment.", "Please check back later.", null, "Ok", null).show();
			}
		}

		else if(id==R.id.f_coins_count){
			startActivity(new Intent(this, StoreActivity.class));			
		}
	}


	/**
	 * Prefers the installed Twitter app: it lists activities that accept an image/jpeg
	 * ACTION_SEND, looks for one by exact class name, and launches it explicitly with the promo
	 * text. If none matches, or a start throws ActivityNotFoundException, it opens the web
	 * tweet-intent URL with the hashtag and URL-encoded text through ACTION_VIEW instead.
	 */
	private void sendTweet() {

		try
		{
			Utils.log(TAG, "+++++++++++INSIDE Twitter SHARED=========");
			Intent share = new Intent(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_TEXT,"");
			share.setType("image/jpeg");
			// The probe intent only serves to find candidate activities; its empty text and type
			// are not what gets sent.
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			boolean isTweeted = false;
			for (ResolveInfo info : resInfo) {
				if("com.twitter.android.PostActivity".equals(info.activityInfo.name)){
					//if twitter activity is found. make it and start it.
					ActivityInfo activity = info.activityInfo; 
					ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					Intent i=new Intent(Intent.ACTION_SEND);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					i.setComponent(name);
					i.setType("image/*");
					i.putExtra(Intent.EXTRA_TEXT, "Get "+this.getResources().getString(R.string.tw_app_name)+ " for free "  + this.getResources().getString(R.string.ANDROID_BITLY_URL));
					isTweeted = true;
					startActivity(i);
					break;
				}
			}
			if(!isTweeted){		
				String tweetUrl = null;
				try {
					// URLEncoder turns spaces into '+', so "Get X for free" becomes
					// "Get+X+for+free", which the query string reads back as spaces.
					tweetUrl = "https://twitter.com/intent/tweet?button_hashtag="
							+ getResources().getString(R.string.twitter_hashtag) +"&text=" + URLEncoder.encode("Get "+this.getResources().getString(R.string.tw_app_name)+ " for free " + this.getResources().getString(R.string.ANDROID_BITLY_URL), "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Uri uri = Uri.parse(tweetUrl);
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		}catch(ActivityNotFoundException e){
			Utils.log(TAG, "no twitter native");
			e.printStackTrace();
			String tweetUrl = null;
			try
			{
				tweetUrl = "https://twitter.com/intent/tweet?button_hashtag="
						+ getResources().getString(R.string.twitter_hashtag) +"&text=" + URLEncoder.encode("Get "+this.getResources().getString(R.string.tw_app_name)+ " for free " + this.getResources().getString(R.string.ANDROID_BITLY_URL), "UTF-8");
			}

			catch(Resources.NotFoundException exp)
			{
				exp.printStackTrace();
			}
			catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			}           
			Uri uri = Uri.parse(tweetUrl);
			Intent intent=new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
		}
	}	

	/**
	 * Passes the current daily-reward flag, which onClick has just set to true, under the
	 * DAILY_REWARD extra; the result returns to onActivityResult under DAILY_CHALLENGE_CODE.
	 */
	private void startDailyChallenge(){

		Intent intent = new Intent(this,QuestionActivity.class);
		intent.putExtra("DAILY_REWARD", UserDetails.getInstance(this).isDailyRewardAvailable(this));
		startActivityForResult(intent,DAILY_CHALLENGE_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// FyberAdManager gets the first look at every result; a result it claims is never matched
		// against DAILY_CHALLENGE_CODE.
		if(FyberAdManager.consumeAdsCallback(this, requestCode, resultCode, data)){

			return;	
		}
		switch(requestCode)
		{
		case DAILY_CHALLENGE_CODE:

			// Only RESULT_OK shows the bonus alert; a cancelled question leaves the row as
			// initDailyBonus last set it.
			if(resultCode == RESULT_OK)claimDailyRewards(Constants.COIN_REWARD_FOR_BONUS_ANSWER,countDownView);

			break;
		}
	}

	/**
	 * Shows the bonus alert, then points countDownView at timerView and rebuilds the row from the
	 * stored timestamp.
	 */
	private void claimDailyRewards(int coins,TextView timerView){

		Utils.getAlertBuilder(this, "You have recieved 50 coins", "Daily Challenge", null,"OK", null).show();	
		// The row counts down to the next bonus again, with one timer running.
		if (countDownTimer != null)
			countDownTimer.cancel();
		countDownView = timerView;
		initDailyBonus();
	}

	/**
	 * Shows the claim text when the stored next-claim time has passed; otherwise it starts a
	 * one-second CountDownTimer for the gap and keeps it in countDownTimer.
	 */
	private void initDailyBonus(){

		long nextTime = UserDetails.getInstance(this).getTimeStampForFreeHints();
		Calendar cal = Calendar.getInstance();
		if( cal.getTimeInMillis() > nextTime )
		{
			Utils.log("FREE COINS AVAILABLE","VAILABALE*********");

			countDownView.setText("Claim 50 coins");
		}
		else{

			// The timer lasts exactly the gap to nextTime; onFinish switches the row back to the
			// claim text.
			countDownTimer = new CountDownTimer(( nextTime - cal.getTimeInMillis()), 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					// Example: 5,430,000 ms left gives 90 minutes, so hours = 1 and minutes = 30,
					// and the row reads "After 1 : 30". Division truncates, so the last 59 seconds
					// show "After 0 : 0" until onFinish runs.
					minutes = millisUntilFinished / (60 * 1000);
					hours = minutes / 60 ;
					userDetails.setRemaingHours(hours);
					minutes = minutes % 60;
					userDetails.setRemaingMinutes(minutes);
					countDownView.setText("After " + hours + " : " + minutes);
				}

				@Override
				public void onFinish() {
					countDownView.setText("Claim 50 coins");
				}
			};
			countDownTimer.start();
			// The same split as onTick, done once for the log line; it overwrites the shared hours
			// and minutes fields.
			minutes = (nextTime - cal.getTimeInMillis()) / (60 * 1000);
			hours = minutes / 60 ;
			minutes = minutes % 60;
			Utils.log("FREE COINS WILL BE AVAILABLE AFTER","VAILABALE*********" + hours + " :: " + minutes);
		}

	}


	/**
	 * Flurry ad callbacks; none of them changes state here, each is either empty or only logs, and
	 * shouldDisplayAd lets every ad space display.
	 */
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
	public void onBackPressed() {
		// Cancelling stops onTick from writing to the view after the screen is left with Back;
		// onDestroy does the same for other exits.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onBackPressed();		
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public String getScreenName() {
		return "FreeHints";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reconfigures AdColony each time the screen returns, then rereads the coin total, which
		// may have changed in StoreActivity or through a rewarded ad while the screen was hidden.
		adColonyConfig(this);
		((TextView)findViewById(R.id.f_coins_count)).setText(userDetails.getTotalCoins()+"");
	}

	/**
	 * The context is cast to Activity, so callers must pass one. The version name is read for the
	 * app's own package, and a NameNotFoundException is only printed.
	 */
	public static void adColonyConfig(Context context) {

		try {
			AdColony.configure(
					(Activity)context, 
					context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName,
					context.getString(R.string.AdColony_App_Id), 
					context.getString(R.string.Adcolony_zone_id_reward));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

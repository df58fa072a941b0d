/*
 * Base for the app's screens: across the lifecycle it opens and closes Flurry sessions, starts
 * background and swoosh sounds, pauses and resumes AdColony, and sends a Google Analytics screen
 * view named by the subclass's getScreenName.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jirbo.adcolony.AdColony;

public abstract class JuneBaseActivity extends Activity {

	public abstract String getScreenName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.pull_right_out, R.anim.pull_right_in);
		FlurryAgent.init(this, getString(R.string.flurry_app_id));
	}
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_id));
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserDetails.getInstance(this).startBackgroundMusic(this);
		UserDetails.getInstance(this).playSecondarySounds(this,R.raw.arrangement_swooshes_05);
		AdColony.resume(this);

		//Register path for Google Analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// The screen name is set on the tracker before the send, so the app view is recorded under
		// it.
		easyTracker.set("&cd", getScreenName());
		easyTracker.send(MapBuilder.createAppView().build());
	}
	@Override
	public void onStop() {
		super.onStop();
		UserDetails.getInstance(this).checkForAudioPlayback(this);
		FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AdColony.pause();
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();

		Utils.log("JUNE BASE ACTIVITY", "INSIDE SUPER ONBACK PRESSED");
		// Runs after super.onBackPressed so that this transition replaces the default one for the
		// finishing screen.
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
}

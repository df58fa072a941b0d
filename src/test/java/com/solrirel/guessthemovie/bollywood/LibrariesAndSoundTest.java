/*
 * Robolectric tests of the bundled libraries and the sound code: the rewarded-video screen, the
 * interactive ad quiz, analytics events, sound effects and background music. Library behaviour is
 * read from log lines counted by logs or collected by sent, and from intents that the activity
 * shadows record. Background music is read from the static bgPlayer field of UserDetails through
 * getStatic. The tests work on shared user() state, so music and sound flags set in one step steer
 * the steps after it.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.obvorix.junefyberlibrary.MainActivity;
import com.obvorix.navtiveinteractiveads.InteractiveAdShowActivity;
import com.obvorix.navtiveinteractiveads.NativeInteractiveAdHelper;
import com.obvorix.navtiveinteractiveads.NativeInteractiveAdHelper.NativeInteractivAds;
import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LibrariesAndSoundTest extends AppTest {

	@Test
	public void rewardedVideoScreenStartsFetchesAndShows() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Counts earlier start lines first, so the assert sees exactly one new start caused by the
		// init click.
		int starts = logs("SponsorPay", "start appId=FYBER_APP_ID");
		a.findViewById(com.obvorix.junefyberlibrary.R.id.fiber_init).performClick();
		assertEquals(starts + 1, logs("SponsorPay", "start appId=FYBER_APP_ID"));
		a.findViewById(com.obvorix.junefyberlibrary.R.id.show_ad).performClick();
		// Showing before any rewarded videos are requested starts nothing.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		a.findViewById(com.obvorix.junefyberlibrary.R.id.fiber_view_rewared_videos).performClick();
		a.findViewById(com.obvorix.junefyberlibrary.R.id.show_ad).performClick();
		ShadowActivity.IntentForResult video = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SPBrandEngageActivity.class.getName(), video.intent.getComponent().getClassName());
		// The video screen is started for a result with request code 100.
		assertEquals(100, video.requestCode);
	}

	@Test
	public void interactiveAdQuizAnswersAndLinksToTheStore() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Returns true when it started the ad screen; the intent it started is reused below to
		// build that screen.
		assertTrue(NativeInteractiveAdHelper.showNativeInteractiveAd(host, NativeInteractivAds.GuessTheMovie));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(InteractiveAdShowActivity.class.getName(), intent.getComponent().getClassName());

		InteractiveAdShowActivity ad = Robolectric.buildActivity(InteractiveAdShowActivity.class, intent).setup().get();
		TextView dialogue = ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.einstein_dialogue_text);
		assertEquals("Agent! Help me guess this movie!", dialogue.getText().toString());
		// Option one is the right answer: the dialogue praises the player, the download row
		// appears, and the download button opens a store page through ACTION_VIEW.
		ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.option_one).performClick();
		assertEquals("Good job Agent! You will love Think if you choose to accept it.\nReward: 50 credits!", dialogue.getText().toString());
		assertEquals(View.VISIBLE, ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.app_download_layout).getVisibility());
		ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.download_btn).performClick();
		Intent download = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.solrirel.guessthemovie&referrer=utm_source%3DThink%2520%26utm_medium%3DNative%2520Ad",
				download.getDataString());

		// A fresh instance built from the same intent checks the wrong answer without state left
		// over from the first pick.
		ad = Robolectric.buildActivity(InteractiveAdShowActivity.class, intent).setup().get();
		ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.option_two).performClick();
		dialogue = ad.findViewById(com.obvorix.navtiveinteractiveads.R.id.einstein_dialogue_text);
		assertTrue(dialogue.getText().toString().startsWith("Very close Agent! Unfortuntely mission failed."));
	}

	/**
	 * Returns the events the analytics library logged, in order, with the logEvent prefix stripped
	 * so that each one starts with the event name.
	 */
	private static List<String> sent() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.startsWith("logEvent ")) {
				events.add(item.msg.substring("logEvent ".length()));
			}
		}
		return events;
	}

	@Test
	public void analyticsEventsCarryTheUserStatistics() {
		FlurryStats stats = new FlurryStats();
		try {
			// LOGO_WRONG needs the attempted logo; without it the call throws NullPointerException
			// before any event is logged, as the empty list below shows.
			JuneFlurryHandler.logEvent(app(), FlurryEnums.LOGO_WRONG, stats);
			fail("LOGO_WRONG without the attempted logo");
		} catch (NullPointerException expected) {
		}
		assertEquals(Collections.emptyList(), sent());

		// These user fields and the attempted logo make up the parameters: QD joins level name,
		// logo id and image name, UI is the attempted text, HR is the two hints added and PC is
		// the one purchase.
		user().setCurrentLevelName("Level 02");
		user().setCurrentLogoId("4");
		user().setCurrentLogoImageName("mrindia.jpg");
		user().incrementHint(2);
		user().incrementPurchaseCount();
		stats.setAttemptedLogo("MR INDAI");
		JuneFlurryHandler.logEvent(app(), FlurryEnums.LOGO_WRONG, stats);
		String event = sent().get(0);
		assertTrue(event, event.startsWith("Logo Wrong {"));
		for (String parameter : new String[] { "QD=LV-Level 02,QX-4,QF-mrindia.jpg", "UI=MR INDAI", "HR=2", "PC=1" }) {
			assertTrue(event, event.contains(parameter));
		}

		stats.setLevelName("Level 02");
		// LEVELX_COMPLETED puts the level name into the event name itself, giving Level 02
		// Completed.
		JuneFlurryHandler.logEvent(app(), FlurryEnums.LEVELX_COMPLETED, stats);
		event = sent().get(1);
		assertTrue(event, event.startsWith("Level 02 Completed {") && event.contains("QD=LV-Level 02"));
	}

	@Test
	public void everyEventReachesFlurryOnce() {
		// Every stats field is filled so that no event type meets a missing value, as LOGO_WRONG
		// did above.
		FlurryStats stats = new FlurryStats();
		stats.setAttemptedLogo("SHOLAY");
		stats.setNewHintsCount("3");
		stats.setOldHintsCount("1");
		stats.setInAppPurchaseFailed("coins");
		stats.setHintRemaining("1");
		stats.setPurchaseCancelledCount("0");
		stats.setTotalAnsweredLogos("2");
		stats.setLevelsCompletedCount("1");
		stats.setLevelName("Level 01");
		stats.setLogoName("SHOLAY");
		stats.setLevelPageParam("1");
		// Each enum constant must add exactly one event; the constant name labels a failing
		// assert.
		for (FlurryEnums event : FlurryEnums.values()) {
			int before = sent().size();
			JuneFlurryHandler.logEvent(app(), event, stats);
			assertEquals(event.name(), before + 1, sent().size());
		}
	}

	@Test
	public void soundEffectsPlayOnlyWhileTheyAreOn() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(app());
		sounds.addSound(1, R.raw.tile_tap);
		// The pool is private, so reflection reads it in order to ask its shadow what was played.
		Field field = SoundManager.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(sounds);
		sounds.playSound(1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tile_tap));

		shadowOf(pool).clearPlayed();
		// Turning music off does not silence effects; only the sound effects flag does, as the
		// third play shows.
		user().setMusicOn(false);
		sounds.playSound(1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tile_tap));

		shadowOf(pool).clearPlayed();
		user().setMusicOn(true);
		user().setSoundFxOn(false);
		sounds.playSound(1);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.tile_tap));
	}

	@Test
	public void aSoundEffectReleasesItsPlayerWhenItEnds() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of each MediaPlayer created, and every data source reports a 100 ms
		// duration so that playback ends within the idle below.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		user().playSecondarySounds(app(), R.raw.tile_tap);
		idle(1000);
		assertEquals(1, players.size());
		// Exactly one player was made for the one sound, and END means it was released after
		// completing.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	private static void topActivity(Activity screen, String packageName) {
		// Makes the activity manager report a single running task whose top activity belongs to
		// the given package.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void musicStopsOnlyWhenAnotherAppComesOnTop() throws Exception {
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		idle(100);
		MediaPlayer music = (MediaPlayer) getStatic(UserDetails.class, "bgPlayer");
		assertTrue(music.isPlaying());
		// With the app's own package on top, stopping the screen keeps the same player playing.
		topActivity(screen.get(), app().getPackageName());
		screen.pause().stop();
		assertSame(music, getStatic(UserDetails.class, "bgPlayer"));
		assertTrue(music.isPlaying());

		screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		// With another package on top, stopping the screen clears bgPlayer, and the next screen's
		// setup starts a new player.
		topActivity(screen.get(), "com.example.other");
		screen.pause().stop();
		assertNull(getStatic(UserDetails.class, "bgPlayer"));
		Robolectric.buildActivity(SettingsActivity.class).setup();
		idle(100);
		assertTrue(((MediaPlayer) getStatic(UserDetails.class, "bgPlayer")).isPlaying());
	}
}

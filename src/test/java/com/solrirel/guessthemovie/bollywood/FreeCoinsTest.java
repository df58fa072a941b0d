/*
 * Robolectric tests of the free-coins screen: the daily bonus question, the one-time tweet reward,
 * the rewarded video and the countdown timers. AppTest's reset gives each test a fresh user with
 * 300 coins. The rewards traced here are 300 to 350 for the bonus answer, 300 to 320 for the
 * tweet, and a gain of 30 for a finished video. The main looper is idled to let posted and delayed
 * work run before assertions.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class FreeCoinsTest extends AppTest {

	/**
	 * Idling one second lets the screen's posted startup work and first countdown tick run before
	 * its texts are read.
	 */
	private static GetFreeHintsActivity open() {
		GetFreeHintsActivity a = Robolectric.buildActivity(GetFreeHintsActivity.class).setup().get();
		idle(1000);
		return a;
	}

	/**
	 * Reads the message of the most recent dialog. It fails if no dialog has been shown yet.
	 */
	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void dailyBonusWaitsThenPlaysTheBonusQuestionForFifty() {
		GetFreeHintsActivity a = open();
		assertEquals("300", text(a, R.id.f_coins_count));
		assertEquals("After 23 : 59", text(a, R.id.free_coins_daily_row_sub_header));
		a.findViewById(R.id.free_coins_daily_claim_btn).performClick();
		assertTrue(alert(), alert().contains("available after 23: 59"));
		assertNull(shadowOf(a).getNextStartedActivity());

		// Setting the next-bonus time one second in the past makes the bonus available. The screen
		// is reopened because it reads that state when it is created.
		app().getSharedPreferences("LQM_PREFERNCES", 0).edit()
				.putLong("NextTimeToFreeHints", System.currentTimeMillis() - 1000).commit();
		a = open();
		assertEquals("Claim 50 coins", text(a, R.id.free_coins_daily_row_sub_header));
		a.findViewById(R.id.free_coins_daily_claim_btn).performClick();
		Intent question = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
		assertTrue(question.getBooleanExtra("DAILY_REWARD", false));
		// Claiming moves the next-bonus time into the future before the bonus question has been
		// answered.
		assertTrue(user().getTimeStampForFreeHints() > System.currentTimeMillis());

		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, question).setup().get();
		idle(2000);
		AnswerScreenActivity s = QuestionScreenTest.solve(q, "LAGAAN");
		assertTrue(s.getIntent().getBooleanExtra("DAILY_REWARD", false));
		idle(5000);
		// 300 plus the bonus answer's 50 gives 350. The five-second idle lets the answer screen
		// credit the coins.
		assertEquals(350, user().getTotalCoins());
		assertFalse(user().isDailyRewardAvailable(app()));

		QuestionScreenTest.press(s.findViewById(R.id.truck_image));
		QuestionScreenTest.backTo(q, s);
		q.onBackPressed();
		// Hands QuestionActivity's result back to the free-coins screen as if returning to it,
		// which raises the "recieved 50 coins" alert.
		shadowOf(a).receiveResult(question, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
		assertEquals("You have recieved 50 coins", alert());
		idle(1000);
		assertEquals("After 23 : 59", text(a, R.id.free_coins_daily_row_sub_header));
		a.findViewById(R.id.free_coins_daily_claim_btn).performClick();
		assertTrue(alert(), alert().contains("available after 23: 59"));
	}

	@Test
	public void tweetPaysTwentyOnceAndCoinsOpenTheStore() {
		GetFreeHintsActivity a = open();
		a.findViewById(R.id.free_coins_tapjoy_more_btn).performClick();
		assertEquals(320, user().getTotalCoins());
		assertEquals("You've recieved 20 coins!", alert());
		Intent tweet = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?"));

		// A second tweet on a reopened screen pays nothing: coins stay at 320 and no tweet intent
		// starts.
		a = open();
		a.findViewById(R.id.free_coins_tapjoy_more_btn).performClick();
		assertEquals(320, user().getTotalCoins());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.f_coins_count).performClick();
		assertEquals(StoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoPaysThirtyOnlyWhenWatchedToTheEnd() {
		GetFreeHintsActivity a = open();
		// Right after the manager is created, no video is ready, so the first tap only shows the
		// "not available" alert. After the thirty-second idle, the offer can be played.
		IncentivizedVideosManager.getInstance(a);
		a.findViewById(R.id.free_coins_watch_ad_btn).performClick();
		assertEquals(" Sorry the deal is not available at the moment.", alert());
		assertNull(shadowOf(a).getNextStartedActivity());

		idle(30000);
		// An aborted video pays 0 and a finished one pays 30.
		assertEquals(0, watch(a, "CLOSE_ABORTED"));
		assertEquals(30, watch(a, "CLOSE_FINISHED"));
		assertEquals("You've received 30 coins.", alert());
	}

	@Test
	public void countdownsStopWhenReplacedOrWhenTheScreenCloses() {
		user().getTimeStampForFreeHints();
		TextView first = new TextView(app());
		TextView second = new TextView(app());
		// Starting a countdown on a second TextView stops the first. The first is blanked and must
		// stay blank while the second keeps ticking.
		Utils.initDailyBonusCountDown(app(), first);
		Utils.initDailyBonusCountDown(app(), second);
		ActivityController<GetFreeHintsActivity> screen = Robolectric.buildActivity(GetFreeHintsActivity.class).setup();
		TextView row = screen.get().findViewById(R.id.free_coins_daily_row_sub_header);
		idle(1000);
		// Destroying the screen stops its row's countdown, so the blanked row is not rewritten.
		screen.pause().stop().destroy();
		first.setText("");
		row.setText("");
		idle(2000);
		assertEquals("", first.getText().toString());
		assertEquals("", row.getText().toString());
		assertEquals("Next Bonus Question After 23 : 59", second.getText().toString());
	}

	/** Plays the offered video, answers it with the given status and returns the coins won. */
	private static int watch(GetFreeHintsActivity a, String status) {
		// Returns the difference in coins, so earlier rewards in the same test do not affect the
		// result.
		int coins = user().getTotalCoins();
		a.findViewById(R.id.free_coins_watch_ad_btn).performClick();
		ShadowActivity.IntentForResult video = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SPBrandEngageActivity.class.getName(), video.intent.getComponent().getClassName());
		// Answers the video's start-for-result with the given ENGAGEMENT_STATUS. The short idle
		// lets any reward be credited.
		shadowOf(a).receiveResult(video.intent, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", status));
		idle(100);
		return user().getTotalCoins() - coins;
	}
}

/*
 * Robolectric tests of the launch screen: the intro and bonus-picture states, the daily reward
 * flag that Play passes on, the buttons that open other screens, gifts served by a local
 * GiftServer, and when the questions database is rebuilt. start builds a SplashActivity and idles
 * so its first work can run, and clickAndGetStarted reads the intent a click started. Gift tests
 * call finishGiftCheck after each start, because the gift check is an AsyncTask whose result lands
 * only after its background work and a following idle. Preferences and coins written during one
 * start are seen by the next start in the same test.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import giftserver.GiftServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeScreenTest extends AppTest {

	/**
	 * Holds the gifts file that a test serves; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static SplashActivity start() {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(500);
		return a;
	}

	/** Waits for the gift check (an AsyncTask on the serial executor) and delivers its result. */
	static void finishGiftCheck() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in submission order, so this countdown runs
		// only after the gift check queued before it has finished its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails the test instead of hanging if that background work does not end within 20
		// seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// The idle then lets the task's result reach the main thread, where any gift alert is
		// shown.
		idle(500);
	}

	static Intent clickAndGetStarted(SplashActivity a, int id) {
		a.findViewById(id).performClick();
		idle(200);
		// Null if the click started nothing; callers dereference the result, so a click that opens
		// no screen shows up as an exception.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsIntroLaterLaunchTheBonusSilhouette() {
		// The first start counts as the first launch, so the intro shows and the bonus row is
		// hidden; the second start in the same test is a later launch.
		SplashActivity first = start();
		assertEquals(View.VISIBLE, first.findViewById(R.id.rajni_sir_view).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.daily_ques_layout).getVisibility());

		SplashActivity second = start();
		assertEquals(View.GONE, second.findViewById(R.id.rajni_sir_view).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.daily_ques_layout).getVisibility());
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) second.findViewById(R.id.daily_ques_image)).getDrawable();
		assertNotNull(picture.getBitmap());
		// While the bonus is not yet due, its picture is drawn with a colour filter, which the due
		// case below checks is absent.
		assertNotNull(picture.getColorFilter());
		assertTrue(((TextView) second.findViewById(R.id.daily_trivia_text)).getText().toString()
				.startsWith("Can you guess today's bonus movie?"));
		// The default is true, so this passes only when Play explicitly sends false.
		assertFalse(clickAndGetStarted(second, R.id.play_button).getBooleanExtra("DAILY_REWARD", true));
	}

	@Test
	public void dueBonusShowsThePictureAndPlayCarriesTheReward() {
		// This start uses up the first launch so that the next one shows the bonus row.
		start();
		// A next-free-hints time one second in the past makes the bonus due on the next start.
		app().getSharedPreferences("LQM_PREFERNCES", Context.MODE_PRIVATE).edit()
				.putLong("NextTimeToFreeHints", System.currentTimeMillis() - 1000).commit();
		SplashActivity a = start();
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) a.findViewById(R.id.daily_ques_image)).getDrawable();
		assertNotNull(picture.getBitmap());
		assertNull(picture.getColorFilter());
		// The default is false, so the reward flag must be sent as true.
		assertTrue(clickAndGetStarted(a, R.id.play_button).getBooleanExtra("DAILY_REWARD", false));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		SplashActivity a = start();
		assertEquals(QuestionActivity.class.getName(), clickAndGetStarted(a, R.id.play_button).getComponent().getClassName());
		assertEquals(GetFreeHintsActivity.class.getName(), clickAndGetStarted(a, R.id.homescreen_claim_btn).getComponent().getClassName());
		assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(a, R.id.homescreen_settings_btn).getComponent().getClassName());
		assertEquals(StoreActivity.class.getName(), clickAndGetStarted(a, R.id.homescreen_store_btn).getComponent().getClassName());
	}

	private GiftServer giftServer(String gifts) throws Exception {
		File file = tmp.newFile("gifts.json");
		Files.write(file.toPath(), gifts.getBytes("UTF-8"));
		// Drains any gift check still queued from earlier launches before the server exists, so
		// only the checks this test starts reach it.
		finishGiftCheck();
		// The server listens on the port taken from the gift_server_url string, so the app's own
		// check reaches it.
		return GiftServer.start(new URL(app().getString(R.string.gift_server_url)).getPort(), file);
	}

	@Test
	public void giftIsPaidOnceWithAnAlert() throws Exception {
		GiftServer server = giftServer("{\"gifts\":[{\"gi\":\"g1\",\"tp\":\"Coins\",\"hints\":100}]}");
		try {
			int coins = user().getTotalCoins();
			start();
			finishGiftCheck();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Gifts", shadowOf(alert).getTitle().toString());
			assertEquals("You received 100 coins.", shadowOf(alert).getMessage().toString());
			assertEquals(coins + 100, user().getTotalCoins());

			// Clears the recorded alert so that the null below means the second launch showed
			// none.
			ShadowAlertDialog.reset();
			start();
			finishGiftCheck();
			// Gift g1 was already paid, so neither an alert nor a second 100 coins follows.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(coins + 100, user().getTotalCoins());
		} finally {
			server.stop();
		}
	}

	@Test
	public void premiumGiftCreditsWhatTheStoreItemSays() throws Exception {
		// The gift names only the premium type; the asserts below expect 1000 coins, ads removed
		// and unlimited coins still off.
		GiftServer server = giftServer("{\"gifts\":[{\"gi\":\"g2\",\"tp\":\"premium\"}]}");
		try {
			int coins = user().getTotalCoins();
			start();
			finishGiftCheck();
			assertEquals("You received 1000 coins. Ads have now been disabled.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(coins + 1000, user().getTotalCoins());
			assertTrue(user().isAdRemoved());
			assertFalse(user().hasUnlimitedCoins());
		} finally {
			server.stop();
		}
	}

	static String firstAnswer(QuestionsDataSource data) {
		// Reads the answer of the first question of level 1 through the data source.
		return data.getAllLevelLogos(1).get(0).getAnswer();
	}

	@Test
	public void databaseIsRebuiltOnlyForANewVersionOrWhenForcedAndReopensAfterClose() {
		// With the flag false and an unchanged version name, opening keeps the existing database,
		// so the edited answer survives.
		QuestionsDataSource data = new QuestionsDataSource(app(), false);
		data.open();
		SQLiteDatabase db = DBHelper.getStaticDb();
		db.execSQL("update tQuestions set sAnswer = 'Changed' where ixId = 1");
		data = new QuestionsDataSource(app(), false);
		data.open();
		assertEquals("Changed", firstAnswer(data));
		// A true flag forces a rebuild, which restores the stored answer.
		data = new QuestionsDataSource(app(), true);
		data.open();
		assertEquals("Sholay", firstAnswer(data));
		DBHelper.getStaticDb().execSQL("update tQuestions set sAnswer = 'Changed' where ixId = 1");

		// A stored version name that differs from the app's 1.0 causes a rebuild on the next open,
		// after which the stored name reads 1.0.
		app().getSharedPreferences("GTMB_PREF", 0).edit().putString("VERSION_NAME", "0.9").commit();
		data = new QuestionsDataSource(app(), false);
		data.open();
		assertEquals("Sholay", firstAnswer(data));
		assertEquals("1.0", app().getSharedPreferences("GTMB_PREF", 0).getString("VERSION_NAME", null));

		// After close, open must reopen the database rather than fail.
		data.close();
		assertFalse(data.isOpen());
		data.open();
		assertEquals("Sholay", firstAnswer(data));
	}
}

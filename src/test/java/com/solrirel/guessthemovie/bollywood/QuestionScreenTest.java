/*
 * Robolectric tests of the question screen: typing with tiles, answer layouts, paid hints,
 * multiple choice, level and game-over transitions, zoom and sharing, and the answer screen a
 * solve opens. open sets the level and question index on user() before building the activity, so
 * the screen loads that question. tap, keys, keysBut, row and layout drive and read the 15 key
 * tiles and 18 answer tiles through ids built from a name and a number. solve and backTo make up a
 * round trip: solve waits for the answer-screen intent and builds that screen, and backTo feeds
 * its result back so the question screen moves on. The coin asserts assume 300 starting coins,
 * since the 60-coin reveal leaves 240.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The question screen, its hints and shares, and the answer screen it opens. */
public class QuestionScreenTest extends AppTest {

	static QuestionActivity open(int level, int index) {
		user().setCurrentLevel(level);
		user().setLastAttemptedQuestionIndex(index);
		QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		idle(2000);
		return a;
	}

	static TextView view(Activity a, String name, int n) {
		// Looks up ids such as option_tile7 by name at run time, so n must stay within the tiles
		// the layout defines.
		return a.findViewById(a.getResources().getIdentifier(name + n, "id", a.getPackageName()));
	}

	/** A tap reaches a view only while it is clickable. */
	static void press(View v) {
		// press skips an unclickable view instead of failing, so callers check the effect rather
		// than the tap.
		if (v.isClickable()) {
			v.performClick();
		}
		idle(200);
	}

	static void ok() {
		// Confirms the latest alert, such as a hint's price question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(500);
	}

	static void tap(QuestionActivity a, String letters) {
		for (char c : letters.toCharArray()) {
			// Fails early if the letter is not among the offered keys; the loop then taps the
			// first visible clickable tile showing it, so repeated letters use up tiles in order.
			int i = keys(a).indexOf(c);
			assertTrue("key " + c, i >= 0);
			for (int n = 1; n <= 15; n++) {
				TextView t = view(a, "option_tile", n);
				if (t.getVisibility() == View.VISIBLE && t.isClickable() && t.getText().charAt(0) == c) {
					press(t);
					break;
				}
			}
		}
	}

	/** Opens a level-3 question with the given answer, added to the questions table. */
	static QuestionActivity openAnswer(String answer) {
		// Constructing the data source prepares the static database that the insert below writes
		// to.
		new QuestionsDataSource(app(), false);
		// The new row is level 3's only question, so open(3, 0) loads it; its picture and its two
		// wrong choices are the first question's.
		DBHelper.getStaticDb().execSQL("INSERT INTO tQuestions (nLevelId, sAnswer, sCategory, sTrivia, sHint, sHomeScreenLine,"
				+ " sImageNames, sOption2, sOption3, sQuestionType) VALUES (3, ?, 'Drama', 'Trivia.', 'Plot.', '', 'q_sholay.png',"
				+ " 'Don', 'Deewaar', 'QuestionType1Pic1Movie')", new Object[] {answer});
		return open(3, 0);
	}

	/** Letters of the keys still offered, in tile order. */
	static String keys(QuestionActivity a) {
		StringBuilder s = new StringBuilder();
		for (int n = 1; n <= 15; n++) {
			TextView t = view(a, "option_tile", n);
			if (t.getVisibility() == View.VISIBLE && t.isClickable()) {
				s.append(t.getText());
			}
		}
		return s.toString();
	}

	/** The keys left once the given letters are taken out; fails if one of them is missing. */
	static String keysBut(QuestionActivity a, String letters) {
		StringBuilder k = new StringBuilder(keys(a));
		for (char c : letters.toCharArray()) {
			// Removes one occurrence per letter, so a doubled letter must be offered twice.
			int i = k.indexOf(String.valueOf(c));
			assertTrue("key " + c, i >= 0);
			k.deleteCharAt(i);
		}
		return k.toString();
	}

	/** The answer row: each visible tile's text, '_' when empty. */
	static String row(QuestionActivity a) {
		StringBuilder s = new StringBuilder();
		for (int n = 1; n <= 18; n++) {
			TextView t = view(a, "answer_tile", n);
			if (t.getVisibility() == View.VISIBLE) {
				// Empty visible tiles show as '_' and invisible space tiles are skipped, so Mr.
				// X-Ray reads __._-___.
				s.append(t.length() == 0 ? "_" : t.getText());
			}
		}
		return s.toString();
	}

	/** Each answer tile's visibility: V visible, i invisible, - gone. */
	static String layout(QuestionActivity a) {
		StringBuilder s = new StringBuilder();
		for (int n = 1; n <= 18; n++) {
			int v = view(a, "answer_tile", n).getVisibility();
			// SHOLAY fills six tiles and leaves twelve gone, giving VVVVVV followed by twelve
			// dashes.
			s.append(v == View.VISIBLE ? 'V' : v == View.INVISIBLE ? 'i' : '-');
		}
		return s.toString();
	}

	/** Places the letters, waits for the solved sequence and starts the answer screen it asks for. */
	static AnswerScreenActivity solve(QuestionActivity a, String letters) {
		tap(a, letters);
		// The wait lets the solved sequence finish before its answer-screen intent is read.
		idle(3000);
		Intent answer = shadowOf(a).getNextStartedActivity();
		assertEquals(AnswerScreenActivity.class.getName(), answer.getComponent().getClassName());
		return Robolectric.buildActivity(AnswerScreenActivity.class, answer).setup().get();
	}

	/** Hands the finished answer screen's result back to the question screen. */
	static void backTo(QuestionActivity a, AnswerScreenActivity s) {
		idle(3000);
		// The answer screen must have finished on its own before its result is handed back.
		assertTrue(s.isFinishing());
		shadowOf(a).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		idle(2000);
	}

	static String sorted(String s) {
		char[] c = s.toCharArray();
		// Sorting compares key sets regardless of tile order.
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void solvingTheFirstQuestionShowsItsAnswerPaysAndLoadsTheNext() {
		QuestionActivity a = open(1, 0);
		assertEquals("1", text(a, R.id.level));
		AnswerScreenActivity s = solve(a, "SHOLAY");
		assertEquals("Sholay", text(s, R.id.celeb_name));
		assertEquals("Action", text(s, R.id.year_label_text_view1));
		assertTrue(text(s, R.id.trivia_txt).matches("Released in 1975\\.|It ran in .*|Its villain .*"));
		assertNotNull(((ImageView) s.findViewById(R.id.movie_icon)).getDrawable());
		// Waits out the reward: 300 starting coins plus 5 for this answer makes 305.
		idle(5000);
		assertEquals(305, user().getTotalCoins());
		assertEquals("305", text(s, R.id.coins_count));
		// Tapping the truck closes the answer screen.
		press(s.findViewById(R.id.truck_image));
		backTo(a, s);
		assertEquals(1, user().getAttemptedQuestionIndex());
		assertEquals("Romance", text(a, R.id.year_label_text_view1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.movie_icon_row2_layout).getVisibility());
		// The next question, DILSE, shows five empty tiles and a second row of pictures.
		assertEquals("_____", row(a));
		assertTrue(logs("JuneAdManager", "showAd") > 0);
	}

	@Test
	public void aRegularAnswerPaysItsOwnRewardWhileTheDailyBonusWaits() {
		QuestionActivity a = open(1, 0);
		// The daily bonus being available neither changes what a regular answer pays nor gets used
		// up.
		user().setDailyRewardAvailable(app(), true);
		solve(a, "SHOLAY");
		idle(5000);
		assertEquals(305, user().getTotalCoins());
		assertTrue(user().isDailyRewardAvailable(app()));
	}

	@Test
	public void aWrongFullAnswerTurnsRedAndATappedTileGoesBackToTheKeys() {
		QuestionActivity a = open(1, 0);
		press(a.findViewById(R.id.joker_btn));
		ok();
		// After a reveal one letter is placed; its position is where the row's only non-blank
		// character sits.
		int at = row(a).indexOf(row(a).replace("_", ""));
		String needed = "SHOLAY".substring(0, at) + "SHOLAY".substring(at + 1);
		String keys = keys(a);
		// Reversed, the remaining five letters fill the row in the wrong order, so no answer
		// screen opens, those tiles turn red and the revealed one stays black.
		tap(a, new StringBuilder(needed).reverse().toString());
		idle(3000);
		assertNull(shadowOf(a).getNextStartedActivity());
		for (int n = 1; n <= 6; n++) {
			assertEquals(n == at + 1 ? Color.BLACK : Color.RED, view(a, "answer_tile", n).getCurrentTextColor());
		}
		for (int n = 1; n <= 6; n++) {
			// Each placed letter goes back to the keys; the revealed tile is not clickable, so
			// press leaves it in place.
			press(view(a, "answer_tile", n));
		}
		assertEquals("SHOLAY".replaceAll("[^" + "SHOLAY".charAt(at) + "]", "_"), row(a));
		// A tile emptied this way returns to white text.
		assertEquals(Color.WHITE, view(a, "answer_tile", at == 0 ? 2 : 1).getCurrentTextColor());
		assertEquals(sorted(keys), sorted(keys(a)));
		// The same letters solve once typed in order.
		solve(a, needed);
	}

	@Test
	public void revealAndTrashAreChargedOnceAndReplayedWhenTheQuestionReopens() {
		QuestionActivity a = open(1, 0);
		press(a.findViewById(R.id.joker_btn));
		// The reveal costs 60, so 300 becomes 240; trash then costs 80, leaving 160.
		assertEquals("Show a correct letter? (60 coins)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ok();
		assertEquals(240, user().getTotalCoins());
		String row = row(a);
		assertTrue(row, row.matches("[S_][H_][O_][L_][A_][Y_]") && row.replace("_", "").length() == 1);
		TextView revealed = view(a, "answer_tile", row.indexOf(row.replace("_", "")) + 1);
		assertEquals(Color.BLACK, revealed.getCurrentTextColor());
		assertFalse(revealed.isClickable());
		String needed = "SHOLAY".replaceFirst(row.replace("_", ""), "");
		press(a.findViewById(R.id.trash_btn));
		ok();
		assertEquals(160, user().getTotalCoins());
		// The 15 keys lose the revealed letter and one decoy to trash, leaving 13; without the
		// five letters still needed, 8 remain.
		assertEquals(8, keysBut(a, needed).length());

		// Reopening the question replays the saved reveal and trash without charging again.
		QuestionActivity again = open(1, 0);
		assertEquals(row, row(again));
		assertEquals(8, keysBut(again, needed).length());
		assertEquals(160, user().getTotalCoins());
	}

	@Test
	public void plotIsChargedOncePerQuestion() {
		QuestionActivity a = open(1, 0);
		// Two presses before confirming open two dialogs; confirming both still charges 60 only
		// once, leaving 240.
		press(a.findViewById(R.id.info_btn));
		press(a.findViewById(R.id.info_btn));
		for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
			((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		idle(500);
		assertEquals(240, user().getTotalCoins());
		// Once bought, the plot shows straight away at no cost.
		press(a.findViewById(R.id.info_btn));
		AlertDialog plot = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hint!", shadowOf(plot).getTitle());
		assertEquals("Two small-time crooks are hired to capture a ruthless bandit.", shadowOf(plot).getMessage());
		assertEquals(240, user().getTotalCoins());
		AnswerScreenActivity s = solve(a, "SHOLAY");
		idle(5000);
		press(s.findViewById(R.id.truck_image));
		backTo(a, s);
		// The next question's plot has to be bought again.
		press(a.findViewById(R.id.info_btn));
		assertEquals("Show the movie plot? (60 coins)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void multipleChoiceTurnsAWrongPickRedAndTheRightOneSolves() {
		QuestionActivity a = open(1, 0);
		press(a.findViewById(R.id.options_btn));
		ok();
		idle(1000);
		// Confirming the choices spends all 300 coins.
		assertEquals(0, user().getTotalCoins());
		assertEquals(View.VISIBLE, a.findViewById(R.id.multiple_choice_layout).getVisibility());
		TextView[] choices = {a.findViewById(R.id.option1), a.findViewById(R.id.option2), a.findViewById(R.id.option3)};
		HashSet<String> texts = new HashSet<>();
		for (TextView c : choices) {
			texts.add(c.getText().toString());
		}
		assertEquals(new HashSet<>(Arrays.asList("Sholay", "Deewaar", "Don")), texts);
		for (TextView c : choices) {
			if (!c.getText().toString().equals("Sholay")) {
				press(c);
				// A wrong pick gets the red background and opens nothing.
				assertEquals(R.drawable.multiplechoicered_button, shadowOf(c.getBackground()).getCreatedFromResId());
			}
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		for (TextView c : choices) {
			if (c.getText().toString().equals("Sholay")) {
				press(c);
			}
		}
		// The right pick solves directly and passes the answer name to the answer screen.
		Intent answer = shadowOf(a).getNextStartedActivity();
		assertEquals("Sholay", answer.getStringExtra("celebname"));
		assertEquals(1, user().getAttemptedQuestionIndex());
	}

	@Test
	public void aHintWithTooFewCoinsOpensTheStoreAndExactlyEnoughBuysIt() {
		QuestionActivity a = open(1, 0);
		// 300 minus 241 leaves 59, one short of the cheapest hint, so every hint button opens the
		// store and nothing is charged.
		user().decrementCoins(241);
		for (int id : new int[] {R.id.joker_btn, R.id.info_btn, R.id.options_btn, R.id.trash_btn}) {
			press(a.findViewById(id));
			assertEquals(StoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(59, user().getTotalCoins());
		// At exactly 60 the reveal goes through and leaves 0.
		user().incrementCoins(1);
		press(a.findViewById(R.id.joker_btn));
		ok();
		assertEquals(0, user().getTotalCoins());
		assertEquals(1, row(a).replace("_", "").length());
	}

	@Test
	public void trashTakesADecoyOffTheBoardAndStopsWhenNoneIsLeft() {
		QuestionActivity a = open(1, 0);
		// Tops the coins up from 300 to 720, enough for nine trashes at 80 each.
		user().incrementCoins(9 * 80 - 300);
		// Places one decoy on the row first, so trash must also take decoys back off the row.
		tap(a, keysBut(a, "SHOLAY").replaceAll("[SHOLAY]", "").substring(0, 1));
		// The 15 keys less the six answer letters leave nine decoys, one per trash.
		for (int n = 0; n < 9; n++) {
			press(a.findViewById(R.id.trash_btn));
			ok();
		}
		assertEquals(0, user().getTotalCoins());
		assertEquals("______", row(a));
		assertEquals(sorted("SHOLAY"), sorted(keys(a)));
		// With no decoy left, the trash button stops being clickable.
		assertFalse(a.findViewById(R.id.trash_btn).isClickable());
	}

	@Test
	public void theLastQuestionOfALevelPaysTheLevelRewardAndOpensTheNextLevel() {
		// Opens the last question of level 1; two trashes leave 140 coins and no decoys.
		QuestionActivity a = open(1, 2);
		press(a.findViewById(R.id.trash_btn));
		ok();
		press(a.findViewById(R.id.trash_btn));
		ok();
		assertFalse(a.findViewById(R.id.trash_btn).isClickable());
		// With ads removed, the return trip shows no ad, as the last assert checks.
		user().setAdRemoved();
		AnswerScreenActivity s = solve(a, "JABTAKHAIJAAN");
		assertTrue(s.getIntent().getBooleanExtra("IS_LEVELING_UP", false));
		// The level-up pays 25, so 140 becomes 165.
		assertEquals("25", text(s, R.id.lvl_multipier));
		idle(5000);
		assertEquals(140 + 25, user().getTotalCoins());
		// Leaving by back also finishes the answer screen and sets its result.
		s.onBackPressed();
		backTo(a, s);
		assertEquals("2", text(a, R.id.level));
		assertEquals(2, user().getCurrentLevel());
		assertEquals("Comedy", text(a, R.id.year_label_text_view1));
		// The new level's first question has decoys again, so trash is clickable once more.
		assertTrue(a.findViewById(R.id.trash_btn).isClickable());
		assertEquals(0, logs("JuneAdManager", "showAd"));
	}

	@Test
	public void afterTheLastQuestionTheGameOverScreenOpensOnce() {
		// Level 2, question 1 is the last question, so the return finishes the screen and starts
		// game over.
		QuestionActivity a = open(2, 1);
		AnswerScreenActivity s = solve(a, "MRINDIA");
		idle(5000);
		press(s.findViewById(R.id.truck_image));
		backTo(a, s);
		assertTrue(a.isFinishing());
		assertEquals(GameOverActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Only one game-over intent is started.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void withNoBonusQuestionLeftTheGameOverScreenOpens() {
		user().setDailyRewardAvailable(app(), true);
		// With the bonus due and the bonus index at 2, the asserts expect no bonus question left,
		// so opening goes straight to game over.
		user().setLastAttemptedBonusQuestionIndex(2);
		QuestionActivity a = open(1, 0);
		assertTrue(a.isFinishing());
		assertEquals(GameOverActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFullBoardLeavesAnotherTappedKeyOffered() {
		QuestionActivity a = openAnswer("Do Doonichaar");
		// Thirteen tiles hold DO, an invisible space and DOONICHAAR; the remaining five are gone.
		assertEquals("VViVVVVVVVVVV-----", layout(a));
		// Twelve letters fill the board, leaving three of the 15 keys.
		tap(a, "RAAHCINOODOD");
		String decoys = keys(a);
		assertEquals(3, decoys.length());
		// On a full board the tapped key stays offered.
		tap(a, decoys.substring(0, 1));
		assertEquals(decoys, keys(a));
	}

	@Test
	public void punctuationIsPrefilledInAnswerOrderAndTheAnswerSolves() {
		QuestionActivity a = openAnswer("Mr. X-Ray");
		// The dot and dash are prefilled in answer order, and the space becomes an invisible tile
		// rather than a blank.
		assertEquals("__._-___", row(a));
		// The letters alone solve it, and the full punctuated name goes to the answer screen.
		assertEquals("Mr. X-Ray", solve(a, "MRXRAY").getIntent().getStringExtra("celebname"));
	}

	@Test
	public void answerTilesFollowTheWordsAndPunctuationIsPrefilled() {
		// Each case gives level, question index, expected tile layout, and the answer with spaces
		// removed and dots kept.
		String[][] cases = {
			{"1", "0", "VVVVVV------------", "SHOLAY"},
			{"1", "1", "VVViVV------------", "DILSE"},
			{"1", "2", "VVViVVV---VVViVVVV", "JABTAKHAIJAAN"},
			{"2", "0", "VVVViVVVVVV-------", "MAINHOONNA"},
			{"2", "1", "VVViVVVVV---------", "MR.INDIA"},
		};
		for (String[] c : cases) {
			QuestionActivity a = open(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
			assertEquals(c[3], c[2], layout(a));
			// Only letters become blanks, so MR.INDIA starts as __._____.
			assertEquals(c[3], c[3].replaceAll("[A-Z]", "_"), row(a));
			// Tile 3 holds the pre-filled '.' of MR. INDIA; tapping it leaves it.
			press(view(a, "answer_tile", 3));
			tap(a, c[3].replace(".", ""));
			assertEquals(c[3], row(a));
		}
	}

	@Test
	public void aPictureZoomsAndTheQuestionIsSharedOnFacebookAndTwitter() {
		QuestionActivity a = open(1, 1);
		// Tapping a picture opens a zoom dialog, and tapping the picture's parent closes it.
		press(a.findViewById(R.id.movie_icon3));
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		ImageView picture = zoom.findViewById(R.id.zoom_movie_icon);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
		((View) picture.getParent()).performClick();
		assertFalse(zoom.isShowing());

		// Facebook sharing is checked through its authorize and publish log lines.
		press(a.findViewById(R.id.facebook_btn));
		assertTrue(logs("Facebook", "authorize") > 0);
		assertTrue(logs("Facebook", "dialog stream.publish") > 0);

		press(a.findViewById(R.id.twitter_btn));
		// Twitter sharing opens a tweet URL that names this question's picture and carries the
		// encoded question text.
		Intent tweet = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("https://twitter.com/intent/tweet?"));
		assertTrue(tweet.getDataString().contains("q_dilse_1.png"));
		assertTrue(tweet.getDataString().contains("movie%3F+"));
	}
}

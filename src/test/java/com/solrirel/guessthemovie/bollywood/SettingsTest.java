/*
 * Robolectric tests of the settings screen: the three on/off toggles and their effect on
 * background music, the reset-progress confirmation, and the support email. open builds
 * SettingsActivity and idles, toggles reads the labels in the order of TOGGLES, and music reads
 * the static bgPlayer field of UserDetails. Clearing the UserDetails instance field between steps
 * makes the next screen read the values back, which is how persistence is checked.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTest {

	/**
	 * This order fixes the order of the label arrays compared below: music, sound effects,
	 * notifications.
	 */
	private static final int[] TOGGLES = { R.id.settings_music_checkbox, R.id.settings_sound_fx_checkbox,
			R.id.settings_notifications_checkbox };

	private static SettingsActivity open() {
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		idle(100);
		return a;
	}

	private static String[] toggles(SettingsActivity a) {
		String[] texts = new String[TOGGLES.length];
		for (int i = 0; i < TOGGLES.length; i++) {
			texts[i] = ((TextView) a.findViewById(TOGGLES[i])).getText().toString();
		}
		return texts;
	}

	private static MediaPlayer music() throws Exception {
		// Null while music is off; otherwise the shared background player.
		return (MediaPlayer) getStatic(UserDetails.class, "bgPlayer");
	}

	@Test
	public void togglesFlipPersistAndDriveTheMusic() throws Exception {
		SettingsActivity a = open();
		assertArrayEquals(new String[] { "On", "On", "On" }, toggles(a));
		assertTrue(music().isPlaying());
		for (int id : TOGGLES) {
			a.findViewById(id).performClick();
		}
		assertArrayEquals(new String[] { "Off", "Off", "Off" }, toggles(a));
		// Turning music off releases the player, so the field becomes null.
		assertNull(music());
		assertFalse(user().isMusicOn() || user().isSoundFxOn() || user().isNotificationsOn());

		// Dropping the cached instance makes the next screen read the toggles from what was saved.
		setStatic(UserDetails.class, "instance", null);
		a = open();
		assertArrayEquals(new String[] { "Off", "Off", "Off" }, toggles(a));
		assertNull(music());
		// Turning music back on starts a new player.
		a.findViewById(R.id.settings_music_checkbox).performClick();
		idle(100);
		assertArrayEquals(new String[] { "On", "Off", "Off" }, toggles(a));
		assertTrue(music().isPlaying());
	}

	@Test
	public void resetProgressOnlyAfterYes() {
		user().setCurrentLevel(2);
		user().setLastAttemptedQuestionIndex(1);
		SettingsActivity a = open();
		a.findViewById(R.id.settings_reset_progress).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to reset your progress?", shadowOf(ask).getMessage().toString());
		// No leaves level 2, question 1 untouched.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(ask.isShowing());
		assertEquals(2, user().getCurrentLevel());
		assertEquals(1, user().getAttemptedQuestionIndex());

		a.findViewById(R.id.settings_reset_progress).performClick();
		// Yes resets to level 1, question 0 and confirms with a second alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(1, user().getCurrentLevel());
		assertEquals(0, user().getAttemptedQuestionIndex());
		assertEquals("Your progress has been reset.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void supportEmailOpensAChooserAndCopiesTheText() {
		SettingsActivity a = open();
		a.findViewById(R.id.settings_support_email).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, which holds the recipient and the body.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@quizstudio.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Please enter your feedback here") && body.contains("Version: 1.0"));
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		// The same body is also put on the clipboard.
		assertEquals(body, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}

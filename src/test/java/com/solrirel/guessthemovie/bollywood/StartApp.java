/*
 * Brings the app up and prints what a player would see. It serves stubs/gifts.json on the port of
 * the app's gift_server_url, launches SplashActivity, and lets the looper and real time run until
 * an alert shows or about five seconds pass. It then prints the visible texts and any showing
 * alert. The finally block frees the port even if startup throws.
 */
package com.solrirel.guessthemovie.bollywood;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.time.Duration;

import giftserver.GiftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start: runs the gift server stand-in on this machine, starts the launcher activity
 * in Robolectric and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Gives every data source a one-hour (3600000 ms) clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.gift_server_url)).getPort();
		GiftServer server = GiftServer.start(port, new File("stubs/gifts.json"));
		try {
			ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
			// Each round advances the looper clock and real time by 100 ms, because a real server
			// answers the gift request; 50 rounds cap the wait at about five seconds.
			for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
			}
			System.out.println("=== Home screen ===");
			print(controller.get().getWindow().getDecorView());
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			if (alert != null && alert.isShowing()) {
				System.out.println("=== Alert ===");
				System.out.println(shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth first and skips each hidden view together with all of its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

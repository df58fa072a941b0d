/*
 * Shows the settings screen with On/Off toggles for music, sound effects and notifications, a
 * progress reset and a support email. Each toggle reads its flag from the `UserDetails` singleton,
 * stores the negated value and redraws its button. The music toggle also starts or stops
 * background music. The support action builds an HTML email body filled with device and app
 * details, copies it to the clipboard and opens a chooser for sending.
 */
package com.solrirel.guessthemovie.bollywood;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class SettingsActivity extends JuneBaseActivity implements View.OnClickListener{

	/**
	 * These views get both the click listener and the custom typeface. The cast to `TextView` in
	 * `onCreate` holds for `Button`s as well.
	 */
	private int [] clickable = { 
			R.id.settings_music_checkbox,
			R.id.settings_notifications_checkbox,R.id.settings_reset_progress,
	R.id.settings_sound_fx_checkbox,R.id.settings_support_email};

	/**
	 * These header views only receive the typeface and do not respond to clicks.
	 */
	private int [] text_view_ids={
			R.id.settings_music_row_header,
			R.id.settings_notifications_row_header,
			R.id.settings_reset_progress_row_header,
			R.id.settings_sound_fx__row_header,
			R.id.settings_support_row_header,
			R.id.settings_top_header			
	};
	
	private UserDetails userDetails = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		Typeface mTypefaces = Typefaces.get(this);
		// `userDetails` must be set before `initView()`, which reads the three flags from it.
		userDetails = UserDetails.getInstance(this);
		for (int id : clickable){
			findViewById(id).setOnClickListener(this);
			((TextView)findViewById(id)).setTypeface(mTypefaces);
		}
		
		for (int id : text_view_ids){
			((TextView)findViewById(id)).setTypeface(mTypefaces);
		}
		
		initView();
	}

	private void initView() {
		updateCheckButton(userDetails.isMusicOn(), R.id.settings_music_checkbox);
		updateCheckButton(userDetails.isSoundFxOn(), R.id.settings_sound_fx_checkbox);
		updateCheckButton(userDetails.isNotificationsOn(), R.id.settings_notifications_checkbox);
	}
	
	/**
	 * An on state shows the "on" drawable with right-aligned text. An off state shows the "off"
	 * drawable with left-aligned text.
	 */
	private void updateCheckButton(boolean isON,int id){
		Button button = (Button)findViewById(id);
		if (isON){
			button.setBackgroundResource(R.drawable.on);
			button.setText("On");
			button.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			button.invalidate();
		} else {
			button.setText("Off");
			button.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			button.setBackgroundResource(R.drawable.off);
			button.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.settings_music_checkbox){
			// The new state is the negation of the stored flag rather than of the button's look.
			// This keeps the two in step even after repeated taps.
			boolean isON= !userDetails.isMusicOn();
			userDetails.setMusicOn(isON);
			updateCheckButton(isON,v.getId());
			if (isON){
				userDetails.startBackgroundMusic(this);
			} else {
				userDetails.stoptBackgroundMusic();
			}
		} else if (id == R.id.settings_sound_fx_checkbox){
			boolean isON= !userDetails.isSoundFxOn();
			userDetails.setSoundFxOn(isON);
			updateCheckButton(isON,v.getId());
		} else if (id == R.id.settings_notifications_checkbox){
			boolean isON= !userDetails.isNotificationsOn();
			userDetails.setNotificationsOn(isON);
			updateCheckButton(isON,v.getId());
		} else if (id == R.id.settings_support_email){
			try {
				sendSupportEmail();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else if (id == R.id.settings_reset_progress){
			// Only the positive button resets progress to level 1 and question index 0, then
			// confirms with a second alert. The dialog is cancelled whatever button was pressed.
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE){
						userDetails.setCurrentLevel(1);
						userDetails.setLastAttemptedQuestionIndex(0);
						Utils.getAlertBuilder(SettingsActivity.this, "Your progress has been reset.", null, null, "Ok", null).show();
					}
					dialog.cancel();
				}
			};
			Utils.getAlertBuilder(this, "Are you sure you want to reset your progress?", null, listener, "Yes", "Cancel").show();
		}
	}

	private void sendSupportEmail() throws PackageManager.NameNotFoundException {
		String body = "Hi,<br/><br/>Please enter your feedback here<br/><br/> --------DO NOT DELETE!--------<br/>UTC Time: %s<br/>Game: Guess The Movie -Bollywood<br/>Version: %s" +
				"<br/>Player ID: %s<br/>Device Type: %s<br/>OS Version: %s<br/>------------------------------<br/><br/><br/>Thanks";
		Calendar calender = Calendar.getInstance();
		// The arguments fill the five `%s` slots in order: the timestamp, the app version name,
		// the device id, the device type and the OS release.
		body = String.format(body,  DateFormat.format("yyyy-MM-dd HH:mm:ss", calender),
				getPackageManager().getPackageInfo(getPackageName(), 0).versionName,Utils.getDeviceId(this),Utils.getDeviceType(),Build.VERSION.RELEASE);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Feedback for Guess The Movie - Bollywood ");
		// `Html.fromHtml` turns the `<br/>` tags into line breaks. The resulting text is what both
		// the email extra and the clipboard receive.
		Spanned email_body = Html.fromHtml(body);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,email_body);
		MyClipboardManager cb = new MyClipboardManager();
		cb.copyToClipboard(this, email_body.toString());
		Toast.makeText(this, "Your message has beed copied to clipboard", Toast.LENGTH_SHORT).show();
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@quizstudio.example"});
		startActivity(Intent.createChooser(emailIntent,"Send support email..."));
	}

	@Override
	public String getScreenName() {
		return "SettingsScreen";
	}

}

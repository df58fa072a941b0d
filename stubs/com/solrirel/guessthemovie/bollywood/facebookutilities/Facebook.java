// Stand-in for the Facebook SDK sign-in and share dialog: signs in at once, logs each share and answers it with a made-up post id.
package com.solrirel.guessthemovie.bollywood.facebookutilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class Facebook {

	private static final String TAG = "Facebook";

	private static int postCount = 0;

	private final String appId;
	private boolean sessionValid = false;

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
		Log.d(TAG, "new Facebook appId=" + appId);
	}

	public boolean isSessionValid() {
		Log.d(TAG, "isSessionValid " + sessionValid);
		return sessionValid;
	}

	/**
	 * Answers synchronously with an empty bundle, whereas the old Facebook SDK opens a login
	 * dialog and answers later with the access token.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Log.d(TAG, "authorize appId=" + appId + " permissions=" + Arrays.toString(permissions)
				+ ": signed in");
		sessionValid = true;
		listener.onComplete(new Bundle());
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.d(TAG, "dialog " + action + " " + parameters);
		Bundle values = new Bundle();
		values.putString("post_id", "stub_post_" + (++postCount));
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "authorizeCallback requestCode=" + requestCode + " resultCode=" + resultCode);
	}
}

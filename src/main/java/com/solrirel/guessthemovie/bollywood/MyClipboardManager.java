/*
 * Replaces the system clipboard's primary clip with the given text, as a plain-text clip labelled
 * "message".
 */
package com.solrirel.guessthemovie.bollywood;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MyClipboardManager {

	public void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
	}
}

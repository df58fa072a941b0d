/*
 * Keeps the font in a static field, so after the first call every call returns the same Typeface
 * without rereading the asset.
 */
package com.solrirel.guessthemovie.bollywood;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The game's typeface, loaded once from the assets.
 */
public class Typefaces {

	private static final String FONT_PATH = "fonts/game_font.ttf";

	private static Typeface typeface = null;

	public static Typeface get(Context context) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
		}
		return typeface;
	}
}

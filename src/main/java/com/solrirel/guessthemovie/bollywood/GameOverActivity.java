package com.solrirel.guessthemovie.bollywood;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown by QuestionActivity when no question is left: every question has been answered.
 */
public class GameOverActivity extends JuneBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over_layout);
		((TextView) findViewById(R.id.game_over_text)).setTypeface(Typefaces.get(this));
	}

	@Override
	public String getScreenName() {
		return "GameOver";
	}
}

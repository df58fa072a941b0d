package com.obvorix.navtiveinteractiveads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ad's mini quiz: the character asks about a movie picture with three options, answers with
 * the success or failed line and its reward, then shows the promoted app with a download button.
 * Pictures are read from the assets folder interactiveads/. R is this package's committed R.
 */
public class InteractiveAdShowActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = "InteractiveAdShowActivity";
	private static final String ASSETS_FOLDER = "interactiveads/";

	private NativeInteractiveAdHelper ads = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interactive_ads_layout);

		ads = (NativeInteractiveAdHelper) getIntent().getSerializableExtra("NATIVE_INTERACTIVE_ADSETTINGS");

		((TextView) findViewById(R.id.einstein_dialogue_text)).setText(ads.getCharScreenDialog());
		((ImageView) findViewById(R.id.movie_icon)).setImageBitmap(loadAssetImage(ads.getQuestionImage()));
		((Button) findViewById(R.id.option_one)).setText(ads.getOptionOneString());
		((Button) findViewById(R.id.option_two)).setText(ads.getOptionTwoString());
		((Button) findViewById(R.id.option_three)).setText(ads.getOptionThreeStriong());

		findViewById(R.id.option_one).setOnClickListener(this);
		findViewById(R.id.option_two).setOnClickListener(this);
		findViewById(R.id.option_three).setOnClickListener(this);
		findViewById(R.id.download_btn).setOnClickListener(this);
		findViewById(R.id.quit_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.option_one || id == R.id.option_two || id == R.id.option_three)
		{
			String picked = ((Button) v).getText().toString();
			showResult(picked.equals(ads.getCorrectAnswerString()));
		}
		else if (id == R.id.download_btn)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getDownloadLink())));
		}
		else if (id == R.id.quit_text)
		{
			finish();
		}
	}

	/**
	 * Replaces the question with the character's verdict and the promoted app.
	 */
	private void showResult(boolean isCorrect)
	{
		TextView dialogue = (TextView) findViewById(R.id.einstein_dialogue_text);
		if (isCorrect)
		{
			dialogue.setText(ads.getSuccessDialog() + "\n" + ads.getRewardText());
		}
		else
		{
			dialogue.setText(ads.getFailedDialog() + "\n" + ads.getFailedReward());
		}
		findViewById(R.id.question_layout).setVisibility(View.GONE);

		((ImageView) findViewById(R.id.app_icon_full)).setImageBitmap(loadAssetImage(ads.getAppIcon()));
		((TextView) findViewById(R.id.app_name_string)).setText(ads.getAppName());
		((TextView) findViewById(R.id.app_sub_string_text)).setText(ads.getAppSubString());
		((TextView) findViewById(R.id.rating_count)).setText(ads.getratingCount());
		((TextView) findViewById(R.id.app_description_text)).setText(ads.getAppDescriptionString());
		findViewById(R.id.app_download_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when the picture is missing, which leaves the ImageView empty.
	 */
	private Bitmap loadAssetImage(String name)
	{
		try
		{
			InputStream in = getAssets().open(ASSETS_FOLDER + name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			Log.e(TAG, "Unable to load " + name, e);
			return null;
		}
	}
}

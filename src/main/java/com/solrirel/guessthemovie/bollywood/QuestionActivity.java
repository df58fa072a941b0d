/*
 * Runs one round of the movie-guessing puzzle and then moves on to the next. The current question
 * comes from QuestionsDataSource, picked by the level and question index stored in UserDetails, or
 * by the bonus counters when a daily reward is available. initLogo resets per-question state, lays
 * the answer over 18 answer tiles, deals its letters plus random decoys onto 15 option tiles and
 * shows one or four images. Taps move letters between the two groups while answerMap, tileMap,
 * charactersList and attemptedAnswer record which slot holds what, and the question counts as
 * solved once attemptedAnswer holds only blanks. A solved question opens AnswerScreenActivity,
 * whose RESULT_OK return shows an ad and loads the next question.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrirel.adnet.AdType;
import com.solrirel.adnet.IAdListener;
import com.solrirel.adnet.universal.JuneAdManager;
import com.solrirel.guessthemovie.bollywood.facebookutilities.DialogError;
import com.solrirel.guessthemovie.bollywood.facebookutilities.Facebook;
import com.solrirel.guessthemovie.bollywood.facebookutilities.FacebookError;
import com.obvorix.junefyberlibrary.FyberAdManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tile, image and button on the screen, dispatching on view
 * id in onClick, and as the listener passed to the interstitial ad call.
 */
public class QuestionActivity extends JuneBaseActivity implements View.OnClickListener, IAdListener {
	private static final String TAG = "QuestionActivity";
	/**
	 * Static, so every instance of the activity shares it; showAd increments it each time it asks
	 * for an interstitial.
	 */
	private static int questionAnsweredCount = 0;

	private TextView levelIndicator = null;
	/**
	 * One entry per answer position, with spaces dropped; a position turns to '#' once it is
	 * filled, revealed or holds punctuation, and answerTextClicked puts the letter back. Example:
	 * for "DIL SE" it starts as D, I, L, S, E.
	 */
	private ArrayList<Character> charactersList;
	/**
	 * Decoy letters dealt onto option tiles beside the real ones; deleteChar draws from it, and
	 * the trash button is disabled once it is empty.
	 */
	private ArrayList<Character> dummyChars;

	/**
	 * Maps each answer position (spaces dropped, punctuation counted) to the answer tile id that
	 * shows it, or to -1 once the slot is filled, revealed or holds punctuation. setAnswerTile
	 * builds it, and getNextAnswerView takes the first position not at -1.
	 */
	private Map<Integer, Integer> answerMap = null;
	/**
	 * Ids of answer tiles filled by a hint or a replayed hint; these keep black text when the red
	 * all-filled marking is set and when it is cleared.
	 */
	private Map<Integer, Integer> revealMap = null;
	/**
	 * Maps an answer tile id to the option tile whose letter it shows, so tapping the answer tile
	 * sends the letter back to the right key. Each placement adds an entry, and initLogo clears
	 * the map.
	 */
	private HashMap<Integer, Integer> tileMap = null;
	private HashMap<Integer, Integer> revertMap = null;

	private QuestionsDataSource datasource = null;

	private Animation shakeAnimation;
	private Animation disAbleAnimation = null;
	private Animation hideTileAnimation = null;
	private Animation showTileAnimation = null;
	private Animation optionsAnim, optionsOutAnim;
	private Animation facebookInAnim, facebookOutAnim;
	private Animation hintsInAnim, hintsOutAnim;
	private Animation answerKeysAnim,answerKeysInAnim;
	private Animation keyLayoutAnim, keyLayoutInAnim;

	private Typeface mTypeface;

	private ImageView questionImage1 = null;
	private ImageView questionImage2 = null;
	private ImageView questionImage3 = null;
	private ImageView questionImage4 = null;

	private ImageView backButton = null;
	private UserDetails userDetails = null;
	/**
	 * Letters already revealed for this question, read from UserDetails in initLogo and replayed
	 * one character at a time through presetSkipHints.
	 */
	private String revealedHints = "";
	/**
	 * How many decoys were removed for this question; initLogo calls deleteChar this many times
	 * when the question is reopened.
	 */
	private int deleledHintsCount;
	private boolean isHintUsed, isQuestionAnswered = false;
	private TextView coinsTextView = null;

	/**
	 * Number of answer slots that currently hold a letter, tapped or revealed. When it reaches
	 * completeCharList.size() and the puzzle is unsolved, every slot is full and at least one
	 * letter is wrong.
	 */
	private int charSelectedCount;

	private MovieLogo logo;
	/**
	 * Whether the current question comes from the daily bonus set; it decides which progress
	 * counter advances on a solve and which result goes back to the caller.
	 */
	private boolean isThisRewards = false;

	private TextView option1 = null;
	private TextView option2 = null;
	private TextView option3 = null;
	private TextView categoryLabel=null;

	Bitmap logoBitmap,logoBitmap2,logoBitmap3,logoBitmap4;

	private int levelId;

 	/**
 	 * The numbers of the 15 option tiles; initLogo shuffles it in place to choose the order in
 	 * which the tiles wave in.
 	 */
 	int tilesIndex[]={1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};

	/**
	 * The answer's characters with spaces removed but punctuation kept, so its indexes match
	 * answerMap positions; answerTextClicked reads a cleared slot's correct letter from it.
	 */
	private ArrayList<Character> list;
	/**
	 * Set when the question is solved; taps on answer tiles are ignored while it is true.
	 */
	private boolean isAnswered;
	/**
	 * Counts of tile taps that landed the right and the wrong letter for the current question;
	 * initLogo resets both.
	 */
	private int correctTileTaps, incorrectTileTaps;
	private int answeredQuestionCount;

	/**
	 * Maps an option tile id to the four values from getAnswerTileMoveAnimation: x offset, y
	 * offset, x scale and y scale toward the answer tile it filled.
	 */
	private HashMap<Integer, float[]> answerTileAnimationsMap = new HashMap<Integer, float[]>();
	/**
	 * The answer's letters still to be solved. A position becomes a blank when the right letter is
	 * placed or revealed, so a trimmed length of zero means solved. Punctuation positions are
	 * blanks from the start.
	 */
	private StringBuffer attemptedAnswer;
	/**
	 * The answer's letters alone, without spaces or punctuation; its size is the number of slots
	 * the player must fill.
	 */
	private ArrayList<Character> completeCharList;
	/**
	 * Set while every slot is full with a wrong answer and the tiles are red; answerTextClicked
	 * restores the colours on the next removal.
	 */
	private boolean isAllTileFilled;

	/**
	 * Request code for AnswerScreenActivity; onActivityResult matches it to load the next
	 * question.
	 */
	private int ANSWER_ACTIVITY_CODE = 98;
	private int showAds = 0;



	/**
	 * Kinds of ad kept in the static adSequence list.
	 */
	public enum ADSHOWSEQUENCE
	{
		VIDEO_INCENTIVE_AD,ADNET_AD
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Utils.log(TAG, "+++++INSIDE ON CREATE!!!!!!");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.question_layout);

		mTypeface = Typefaces.get(this);


		userDetails = UserDetails.getInstance(this);
		isThisRewards = getIntent().getBooleanExtra("DAILY_REWARD", false);

		// The stored daily-reward state replaces the value just read from the intent extra, so
		// UserDetails alone decides whether the bonus set is used.
		isThisRewards = userDetails.isDailyRewardAvailable(this);
		Utils.log(TAG, "value of is this rewards is:----"+isThisRewards);



		answerMap = new HashMap<Integer, Integer>();
		tileMap = new HashMap<Integer, Integer>();
		revertMap = new HashMap<Integer, Integer>();
		levelId = userDetails.getCurrentLevel();

		// If opening the existing database throws SQLiteException, a second data source is built
		// with its flag set to true and opened instead; a data source that already exists is only
		// reopened if it is closed.
		if (datasource == null) {
			try {
				datasource = new QuestionsDataSource(this, false);
				datasource.open();
			} catch (SQLiteException e) {
				datasource = new QuestionsDataSource(this, true);
				datasource.open();
				Utils.log(TAG, "Recreated the database");
			}
		} else {
			if (!datasource.isOpen()) {
				datasource.open();
			}
		}
		if (datasource == null) {
			Utils.log(TAG, "Unable to load database");
			System.exit(1);
		}
		// These animations are loaded before any question is shown because initLogo, deleteChar
		// and the back button use them.
		hideTileAnimation = AnimationUtils.loadAnimation(this,
				R.anim.hide_tile_animation);
		showTileAnimation = AnimationUtils.loadAnimation(this,
				R.anim.show_tile_animation);

		disAbleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.disabled_button_anim);
		
		
		levelIndicator = (TextView) findViewById(R.id.level);

		questionImage1 = (ImageView) findViewById(R.id.movie_icon);
		questionImage2 = (ImageView) findViewById(R.id.movie_icon2);
		questionImage3 = (ImageView) findViewById(R.id.movie_icon3);
		questionImage4 = (ImageView) findViewById(R.id.movie_icon4);

		questionImage1.setOnClickListener(this);
		questionImage2.setOnClickListener(this);
		questionImage3.setOnClickListener(this);
		questionImage4.setOnClickListener(this);

		categoryLabel = (TextView) findViewById(R.id.year_label_text_view1);	
		categoryLabel.setTypeface(mTypeface);
		backButton = (ImageView) findViewById(R.id.back_button);
		coinsTextView = (TextView) findViewById(R.id.coins_count);
		coinsTextView.setTypeface(mTypeface);

		// Players with unlimited coins see no coin count.
		if(userDetails.hasUnlimitedCoins())
		{
			coinsTextView.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);

		facebookInAnim = AnimationUtils.loadAnimation(this, R.anim.facebook_option_in_anim);
		facebookOutAnim = AnimationUtils.loadAnimation(this, R.anim.facebook_option_out_anim);
		// A view animation does not change a view's real visibility, so the four hint buttons are
		// hidden when the out animation ends; initLogo makes them visible again for the next
		// question.
		facebookOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.facebook_btn).setVisibility(View.INVISIBLE);
				findViewById(R.id.twitter_btn).setVisibility(View.INVISIBLE);
				findViewById(R.id.info_btn).setVisibility(View.INVISIBLE);
				findViewById(R.id.options_btn).setVisibility(View.INVISIBLE);

				findViewById(R.id.movie_logo_parent_layout).invalidate();

			}

		});

		hintsInAnim = AnimationUtils.loadAnimation(this, R.anim.hints_in_anim);
		hintsOutAnim = AnimationUtils.loadAnimation(this, R.anim.hints_out_anim);

		// Option tiles get their click listener in populateQuestionTiles; the 18 answer tiles get
		// theirs here, once.
		findViewById(R.id.answer_tile1).setOnClickListener(this);
		findViewById(R.id.answer_tile2).setOnClickListener(this);
		findViewById(R.id.answer_tile3).setOnClickListener(this);
		findViewById(R.id.answer_tile4).setOnClickListener(this);
		findViewById(R.id.answer_tile5).setOnClickListener(this);
		findViewById(R.id.answer_tile6).setOnClickListener(this);
		findViewById(R.id.answer_tile7).setOnClickListener(this);
		findViewById(R.id.answer_tile8).setOnClickListener(this);
		findViewById(R.id.answer_tile9).setOnClickListener(this);
		findViewById(R.id.answer_tile10).setOnClickListener(this);
		findViewById(R.id.answer_tile11).setOnClickListener(this);
		findViewById(R.id.answer_tile12).setOnClickListener(this);
		findViewById(R.id.answer_tile13).setOnClickListener(this);
		findViewById(R.id.answer_tile14).setOnClickListener(this);
		findViewById(R.id.answer_tile15).setOnClickListener(this);
		findViewById(R.id.answer_tile16).setOnClickListener(this);
		findViewById(R.id.answer_tile17).setOnClickListener(this);
		findViewById(R.id.answer_tile18).setOnClickListener(this);

		findViewById(R.id.joker_btn).setOnClickListener(this);

		findViewById(R.id.coins_count).setOnClickListener(this);
		findViewById(R.id.options_btn).setOnClickListener(this);
		findViewById(R.id.trash_btn).setOnClickListener(this);
		findViewById(R.id.facebook_btn).setOnClickListener(this);
		findViewById(R.id.twitter_btn).setOnClickListener(this);
		findViewById(R.id.info_btn).setOnClickListener(this);

		findViewById(R.id.continue_btn).setOnClickListener(this);

		keyLayoutAnim=AnimationUtils.loadAnimation(this, R.anim.key_layout_anim);


		option1 = (TextView) findViewById(R.id.option1);
		option2 = (TextView) findViewById(R.id.option2);
		option3 = (TextView) findViewById(R.id.option3);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);

		option1.setTypeface(mTypeface);
		option2.setTypeface(mTypeface);
		option3.setTypeface(mTypeface);
		
		revealMap = new HashMap<Integer, Integer>();
		dummyChars = new ArrayList<Character>();

		// get the current logo object
		logo = getLogo();

		// The remaining animations and the first layout are set up only when getLogo found a
		// question. getLogo may already have opened the game-over screen and finished, and the
		// isFinishing check below respects that.
		if (logo != null) {
			levelId = logo.getnLevelId();
			levelIndicator.setText("" + levelId);
			levelIndicator.setTypeface(mTypeface);
			shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake_anim);
			optionsAnim= AnimationUtils.loadAnimation(this, R.anim.options_anim);
			optionsOutAnim= AnimationUtils.loadAnimation(this, R.anim.options_out_anim);
			answerKeysAnim= AnimationUtils.loadAnimation(this, R.anim.answer_key_out_anim);
			answerKeysInAnim=AnimationUtils.loadAnimation(this, R.anim.answer_key_in_anim);
			keyLayoutInAnim=AnimationUtils.loadAnimation(this, R.anim.key_layout_in_anim);
			initLogo();
			updateProgress(false);
			// adSequence is static, so these two entries are appended each time a question screen
			// is created.
			adSequence.add(ADSHOWSEQUENCE.ADNET_AD);
			adSequence.add(ADSHOWSEQUENCE.VIDEO_INCENTIVE_AD);
		} else if (!isFinishing()) {
			// No bonus question is left, so the game-over screen opens.
			startActivity(new Intent(this, GameOverActivity.class));
			finish();
		}
	} //end of onCreate

	@Override
	protected void onStart() {
		super.onStart();
		Utils.log("COIN COUNT", "TOTAL COINS"
				+ UserDetails.getInstance(this).getTotalCoins());
		// Coins can change while another screen, such as the store, is in front, so the count is
		// refreshed whenever the activity becomes visible again.
		coinsTextView.setText("" + userDetails.getTotalCoins());

	}

	@Override
	protected void onResume() {
		Utils.log(TAG, "+++++INSIDE ON onResume!!!!!!");
		super.onResume();
		Utils.log("COIN COUNT", "onResume TOTAL COINS"
				+ UserDetails.getInstance(this).getTotalCoins());
		coinsTextView.setText("" + UserDetails.getInstance(this).getTotalCoins());
		
		if (UserDetails.getInstance(this).hasUnlimitedCoins()) {
			findViewById(R.id.coins_count).setVisibility(View.INVISIBLE);
			findViewById(R.id.coins_count).invalidate();
			findViewById(R.id.coins_count).setClickable(false);
		}
		
		// The level number is hidden during a bonus question.
		if(userDetails.isDailyRewardAvailable(this)){
			
			levelIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Scales the progress bar horizontally from the previous question's share of the level to the
	 * current one. Example: in a level of 20 movies with attempted index 5, the bar scales from
	 * 4/20 = 0.2 to 5/20 = 0.25.
	 */
	private void updateProgress(boolean isAnimating) {
		float currentProgress = datasource.getTotalMoviesFromLevel(levelId);
		Animation scale = new ScaleAnimation((userDetails.getAttemptedQuestionIndex()-1)/currentProgress,userDetails.getAttemptedQuestionIndex()/currentProgress, 1, 1);
		// With no duration set, the scale applies at once, as on first display; after a solve it
		// runs over 200 ms. setFillAfter keeps the bar at its final width.
		if (isAnimating) {
			scale.setDuration(200);
		}
		scale.setFillAfter(true);
		findViewById(R.id.current_progress).startAnimation(scale);
	}

	private void initLogo()
	{
		// Resets everything tied to one question and builds the next one from UserDetails
		// progress; onCreate calls it first, and onActivityResult calls it each time the answer
		// screen returns.
		isAnswered=false;
		revealedHints = userDetails.getRevealedHints();
		deleledHintsCount = userDetails.getDeletedHintsCount();
		isHintUsed = userDetails.isPlotHintUsed();
		correctTileTaps = 0;
		incorrectTileTaps = 0;

		findViewById(R.id.facebook_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.twitter_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.info_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.options_btn).setVisibility(View.VISIBLE);

		// The same animation objects drive several buttons, so they are reset before being started
		// again.
		facebookInAnim.reset();
		findViewById(R.id.facebook_btn).startAnimation(hintsInAnim);
		findViewById(R.id.options_btn).setAnimation(hintsInAnim);
		findViewById(R.id.twitter_btn).startAnimation(facebookInAnim);
		findViewById(R.id.info_btn).startAnimation(facebookInAnim);

		findViewById(R.id.options_btn).setClickable(true);
		findViewById(R.id.twitter_btn).setClickable(true);
		findViewById(R.id.facebook_btn).setClickable(true);
		findViewById(R.id.info_btn).setClickable(true);
		findViewById(R.id.trash_btn).clearAnimation();
		findViewById(R.id.trash_btn).setClickable(true);
		
		// A solve animates the answer row and key layout out; these in animations bring them back,
		// and fill-after holds them in place.
		answerKeysInAnim.reset();
		findViewById(R.id.answer_row_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.answer_row_layout).startAnimation(answerKeysInAnim);
		findViewById(R.id.answer_row_layout).setAnimation(answerKeysInAnim);
		answerKeysInAnim.setFillAfter(true);
		answerKeysInAnim.start();

		keyLayoutInAnim.reset();
		findViewById(R.id.keys_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.keys_layout).startAnimation(keyLayoutInAnim);
		findViewById(R.id.keys_layout).setAnimation(keyLayoutInAnim);
		keyLayoutInAnim.setFillAfter(true);
		keyLayoutInAnim.start();

		// Per-question collections are recreated or cleared here, before populateQuestionTiles and
		// setAnswerTile fill them again.
		charactersList = new ArrayList<Character>();
		dummyChars = new ArrayList<Character>();
		answerMap.clear();
		tileMap.clear();
		revealMap.clear();
		answerTileAnimationsMap.clear();
		charSelectedCount = 0;
		
		Utils.log(TAG, "value of daily reward:----- "+userDetails.isDailyRewardAvailable(this));
		// The bonus flag is read again for every question, because solving a bonus question can
		// change it.
		isThisRewards = userDetails.isDailyRewardAvailable(this);
		// get the current logo object
		logo = getLogo();
		if (logo != null) {
			// Moving to a question in a new level stores that level and redraws the progress bar
			// without animation.
			if (logo.getnLevelId() != levelId) {
				levelId = logo.getnLevelId();
				levelIndicator.setText("" + levelId);

				userDetails.setCurrentLevel(levelId);
				updateProgress(false);
			}

			if(userDetails.isDailyRewardAvailable(this)){
				
				levelIndicator.setVisibility(View.INVISIBLE);
			}
			Utils.log(TAG, "INIT LOGO:-------");
			Utils.log(TAG, "value of level id:---- "+logo.getnLevelId());
			Utils.log(TAG, "value of current level:---- "+userDetails.getCurrentLevel());
			Utils.log(TAG, "value of attempted question index:---- "+userDetails.getAttemptedQuestionIndex());
			Utils.log(TAG, "value of current bonus level:---- "+userDetails.getCurrentBonusLevel());
			Utils.log(TAG, "value of last attempted bonus question:---- "+userDetails.getLastAttemptedBonusQuestionIndex());

			levelIndicator.invalidate();
 			findViewById(R.id.answer_row_layout).setVisibility(View.VISIBLE);
 			findViewById(R.id.keys_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.enter).setVisibility(View.GONE);

			int i;
			// All 18 answer tiles are reset to empty, white, clickable and visible; setAnswerTile
			// then hides the ones this answer does not use.
			for (i = 0; i < 18; i++) {

				TextView tv = (TextView) findViewById(getResources().getIdentifier(			
						"answer_tile" + (i + 1), "id", getPackageName()));
				tv.setText("");
				tv.setTypeface(mTypeface);
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.answer_bg);

				tv.setVisibility(View.VISIBLE);
				tv.setClickable(true);
			}

			findViewById(R.id.enter).setVisibility(View.GONE);
			// Order matters: attemptedAnswer must be empty before populateQuestionTiles appends
			// the letters, and setAnswerTile must come after it because prePopulateChar inserts
			// punctuation placeholders into those same buffers.
			attemptedAnswer = new StringBuffer();
			populateQuestionTiles(logo.getAnswer().trim().toUpperCase());
			setAnswerTile(logo.getAnswer().trim().toUpperCase());

			// load images from assests and set it to image views
			initQuestionImages();

			// A question with no stored hints gets the wave-in; a question reopened after hints
			// were bought replays those hints instead.
			if (revealedHints.length() == 0 && deleledHintsCount == 0) {
				shuffleArray(tilesIndex);

				for (i = 0; i < 15; i++) {

					Animation anim1 = AnimationUtils.loadAnimation(this,
							R.anim.wave_scale);
					int index = tilesIndex[i];
					View view = findViewById(getResources().getIdentifier("option_tile"
							+ index, "id", getPackageName()));

					view.setVisibility(View.VISIBLE);
					Utils.log("ANIMATING TILES", "INDEX" + tilesIndex[i]);
					anim1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							findViewById(R.id.movie_logo_parent_layout)
							.invalidate();

						}

					});
					// Each tile starts 60 ms after the one before it in the shuffled order, after
					// a 500 ms lead: the first at 500 ms, the fifteenth at 500 + 60 × 14 = 1340
					// ms.
					anim1.setStartOffset(60*i+500);
					view.startAnimation(anim1);

				}

			} else {

				// Each stored letter is placed again through presetSkipHints, which neither
				// charges coins nor records the letter a second time.
				if (revealedHints.length() > 0) {
					for (i = 0; i < revealedHints.length(); i++) {
						presetSkipHints(revealedHints.charAt(i));
					}
				}

				// deleteChar picks decoys at random, so the replay removes the same number of
				// decoys but not necessarily the same letters.
				for (i = 0; i < userDetails.getDeletedHintsCount(); i++) {
					deleteChar();
				}

			}
 
		} else if (!isFinishing()) {
			Intent gameOverIntent = new Intent(this, GameOverActivity.class);
			startActivity(gameOverIntent);
			finish();
		}

	}

	/**
	 * Four-image questions fill all four image views and show the second row; any other question
	 * type shows the first image alone and hides the second row. The frame drawable depends on
	 * whether a bonus question is showing.
	 */
	private void initQuestionImages() {

		if (logo.getQuestionType() == QuestionType.QuestionType4Pics1Movie) {

			Bitmap logoBitmap = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					0), null);
			
			questionImage1.setImageBitmap(logoBitmap);
				
			questionImage2.setImageBitmap(Utils.getDownSampledBitmap(this, logo.getImageList().get(
					1), null)); 
			questionImage3.setImageBitmap(Utils.getDownSampledBitmap(this, logo.getImageList().get(
					2), null));
			questionImage4.setImageBitmap(Utils.getDownSampledBitmap(this, logo.getImageList().get(
					3), null));

			findViewById(R.id.movie_icon_row2_layout).setVisibility(View.VISIBLE);

			questionImage2.setVisibility(View.VISIBLE);
			categoryLabel.setText(logo.getCategory() + "");

			findViewById(R.id.year_side_bars1).setVisibility(View.VISIBLE);

			categoryLabel.setVisibility(View.VISIBLE);

			if(userDetails.isDailyRewardAvailable(this))
			{
				questionImage1.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage2.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage3.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage4.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
			}
			else{

				questionImage1.setBackgroundResource(R.drawable.logo_bg_drawable);
				questionImage2.setBackgroundResource(R.drawable.logo_bg_drawable);
				questionImage3.setBackgroundResource(R.drawable.logo_bg_drawable);
				questionImage4.setBackgroundResource(R.drawable.logo_bg_drawable);

			}
			
		} else {

			final Bitmap logoBitmap = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					0), null);

			findViewById(R.id.movie_icon_row2_layout).setVisibility(View.GONE);

			if(userDetails.isDailyRewardAvailable(this))
			{
				questionImage1.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
			}else
			{
				questionImage1.setBackgroundResource(R.drawable.logo_bg_drawable);

			}
			questionImage2.setVisibility(View.GONE); 
			questionImage1.setImageBitmap(logoBitmap);
			categoryLabel.setVisibility(View.VISIBLE);
			categoryLabel.setText(logo.getCategory() + "");

			findViewById(R.id.year_side_bars1).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shuffles the array in place (Fisher–Yates): walking down from the last slot, each entry is
	 * swapped with the one at a random index from 0 to i. Example: for {0,1,2}, i = 2 swaps slot 2
	 * with any of the three slots, then i = 1 swaps slot 1 with slot 0 or with itself.
	 */
	static void shuffleArray(int[] ar)
	{
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--)
		{
			int index = rnd.nextInt(i + 1);

			int a = ar[index];
			ar[index] = ar[i];
			ar[i] = a;
		}
	}  

	private static void swap(int[] a, int i, int change) {
		int helper = a[i];
		a[i] = a[change];
		a[change] = helper;
	}

	/**
	 * Shows the plot hint in a plain dialog whose only button closes it.
	 */
	private void showHintAlert(String hint) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setTitle("Hint!");
		builder.setMessage(hint)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Loads the question to show, storing it in the logo field and returning it. Bonus questions
	 * are looked up by bonus level and bonus index, regular ones by current level and attempted
	 * index. A missing regular question starts the game-over screen and finishes the activity
	 * before null is returned.
	 */
	private MovieLogo getLogo() {

		// A bonus level of 0 means none is stored yet, so the default bonus level is written
		// before it is used.
		if(UserDetails.getInstance(this).getCurrentBonusLevel()==0){
			UserDetails.getInstance(this).setCurrentBonusLevel(UserDetails.BONUS_LEVEL_ID);

		}

		if(userDetails.isDailyRewardAvailable(this))
		{
			logo = datasource.getDailyRewardsMovieLogo(UserDetails.getInstance(this).getCurrentBonusLevel(),UserDetails.getInstance(this).getLastAttemptedBonusQuestionIndex());

		}else
			logo = datasource.getMovieLogo(userDetails.getCurrentLevel(),userDetails.getAttemptedQuestionIndex());

		if(logo==null&&!userDetails.isDailyRewardAvailable(this))
		{
			Intent gameOverIntent = new Intent(
					this,
					GameOverActivity.class);

			startActivity(gameOverIntent);
			finish();

			return null;
		}else{

			// While levelId equals the bonus level on a regular question, the stored level moves
			// to the question's own level and the attempted index is written back as the last
			// attempted index.
			if ((levelId == userDetails.getCurrentBonusLevel())&&!userDetails.isDailyRewardAvailable(this)) {
				userDetails.setCurrentLevel(logo.getnLevelId());
				userDetails.setLastAttemptedQuestionIndex(userDetails
						.getAttemptedQuestionIndex());  
			} else if (logo != null && levelId != logo.getnLevelId()&&!userDetails.isDailyRewardAvailable(this)) {
				// A regular question from a level other than levelId starts that level's index at
				// zero.
				userDetails.setLastAttemptedQuestionIndex(0);
				userDetails.setCurrentLevel(logo.getnLevelId());
			} 
			else if (logo == null) {
				// A missing daily-reward question returns null here without the game-over screen;
				// onCreate or initLogo opens it in that case.
				return null;
			}


			Utils.log(TAG, "value of logo category:-----"+logo.getCategory());

		} 
		return logo;
	}

	/**
	 * Shows the confirmation for a paid hint. Both buttons call the same listener, so each caller
	 * acts only when which equals BUTTON_POSITIVE.
	 */
	private void showUseHintPopup(HintType currentType,
			DialogInterface.OnClickListener onClick) {
		String revealMessage = "Show a correct letter? (60 coins)";
		String deleteMessage = "Remove some letters that are not part of the answer? (80 coins)";
		String plotMessage = "Show the movie plot? (60 coins)";
		String skip_with_coins = "Skip this question and move to next? (300 coins)";
		String free_skips = "You have %d free Skips. Use one to move to the next question? (1 Skip)";

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
		builder.setNegativeButton("Cancel", onClick);
		builder.setPositiveButton("Ok", onClick);

		switch (currentType) {
		case REVEAL_CHARACTER:
			builder.setMessage(revealMessage);
			break;
		case DELETE_CHARACTER:
			builder.setMessage(deleteMessage);
			break;
		case SKIP:
			// When free skips remain, their count fills the %d in the message in place of the coin
			// price.
			if (userDetails.getSkipHint() > 0){
				builder.setMessage(String.format(free_skips, userDetails
						.getSkipHint()));
			}
			else{
				builder.setMessage(skip_with_coins);
			}
			break;
		case SHOW_PLOT:
			builder.setMessage(plotMessage);
			break;
		default:
			break;
		}

		builder.create().show();
	}

	enum HintType {
		REVEAL_CHARACTER, DELETE_CHARACTER, SKIP, SHOW_PLOT
	}

	@Override
	public void onClick(final View v) {

		// Dispatches every tap by view id; the option tile and answer tile groups are matched by
		// listing all their ids.
		int id = v.getId();

		if(id == R.id.facebook_btn){

			postLogoOnFacebook();

		}else if(id==R.id.twitter_btn){

			sendTweet();

		}else if(id==R.id.info_btn){

			// The plot can be bought only when the player can afford it and has not yet bought it
			// for this question. Once bought it is shown again for free, and otherwise the store
			// opens. puzzleSolved and textOptionTapped clear the bought flag.
			if (userDetails.getTotalCoins() >= UserDetails.PLOT_COST&&!userDetails.isPlotHintUsed()) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							showHintAlert(logo.getHint());

							// The flag is checked again inside the dialog so the charge happens
							// only once, even if the plot was bought in the meantime.
							if (!userDetails.isPlotHintUsed()) {
								userDetails.decrementCoins(UserDetails.PLOT_COST);
								coinsTextView.setText("" + userDetails.getTotalCoins());
								userDetails.setPlotHintUsed(true);
								userDetails.playSecondarySounds(QuestionActivity.this, R.raw.sitarintro);
							}

						}
						dialog.cancel();
					}
				};
				showUseHintPopup(HintType.SHOW_PLOT, listener);

			} else {

				if(userDetails.isPlotHintUsed()){
					
					showHintAlert(logo.getHint());
					userDetails.playSecondarySounds(this, R.raw.sitarintro);
					
				}else{

					openStore();
				}

			}

		}
		else if(id==R.id.movie_icon){

			// The list holds image names; the zoom view loads them from the images folder of the
			// app's assets.
			zoomMovieLogo("images/"+logo.getImageList().get(0));

		}else if(id==R.id.movie_icon2){

			zoomMovieLogo("images/"+logo.getImageList().get(1));

		}else if(id==R.id.movie_icon3){
			zoomMovieLogo("images/"+logo.getImageList().get(2));

		}else if(id==R.id.movie_icon4){
			zoomMovieLogo("images/"+logo.getImageList().get(3));

		}
		else if (id == R.id.option_tile1 || id == R.id.option_tile2
				|| id == R.id.option_tile3 || id == R.id.option_tile4
				|| id == R.id.option_tile5 || id == R.id.option_tile6
				|| id == R.id.option_tile7 || id == R.id.option_tile8
				|| id == R.id.option_tile9 || id == R.id.option_tile10
				|| id == R.id.option_tile11 || id == R.id.option_tile12
				|| id == R.id.option_tile13 || id == R.id.option_tile14
				|| id == R.id.option_tile15) {
			userDetails.playSecondarySounds(this, R.raw.tile_tap);

			// Disabled at once, so a second tap during the 100 ms shrink cannot place the letter
			// twice. answerTextClicked makes it clickable again, or the else below when no slot
			// is open.
			findViewById(id).setClickable(false);

			// getNextAnswerView picks the first open slot and already records whether the letter
			// is right; null means every slot is taken.
			TextView tv = getNextAnswerView(((TextView) v).getText().toString()
					.charAt(0));
			if (tv != null) {
				charSelectedCount++;
				// Example: a five-letter answer with four slots right and one wrong brings
				// charSelectedCount to 5 while attemptedAnswer still holds one letter, so every
				// answer tile not filled by a hint turns red and both rows shake.
				if (charSelectedCount == completeCharList.size()
						&& attemptedAnswer.toString().trim().length() != 0) {

					for (int i = 0; i < 18; i++) {
						TextView t = (TextView) findViewById(getResources()
								.getIdentifier("answer_tile" + (i + 1), "id",
										getPackageName()));
						if (!revealMap.containsKey(t.getId()))
							t.setTextColor(Color.RED);
					}
					isAllTileFilled = true;
					findViewById(R.id.answer_row1)
					.startAnimation(shakeAnimation);
					findViewById(R.id.answer_row2)
					.startAnimation(shakeAnimation);
					shakeAnimation.setAnimationListener(null);
					userDetails.playSecondarySounds(this, R.raw.toing1);
				}
				// Records which key filled this slot so answerTextClicked can send the letter back
				// to it.
				tileMap.put(tv.getId(), v.getId());
				tv.setText(((TextView) v).getText());

				// The option tile shrinks away, and moveTile checks for a solved puzzle when the
				// shrink ends.
				showAndHideTiles(v, tv);

			} else {
				// Every slot is taken, so the tile stays among the keys.
				findViewById(id).setClickable(true);
			}
			

		} else if (id == R.id.answer_tile1 || id == R.id.answer_tile2
				|| id == R.id.answer_tile3 || id == R.id.answer_tile4
				|| id == R.id.answer_tile5 || id == R.id.answer_tile6
				|| id == R.id.answer_tile7 || id == R.id.answer_tile8
				|| id == R.id.answer_tile9 || id == R.id.answer_tile10
				|| id == R.id.answer_tile11 || id == R.id.answer_tile12
				|| id == R.id.answer_tile13 || id == R.id.answer_tile14
				|| id == R.id.answer_tile15 || id == R.id.answer_tile16
				|| id == R.id.answer_tile17 || id == R.id.answer_tile18) {

			// After a solve the board stays locked until initLogo loads the next question.
			if (!isAnswered) {
				userDetails.playSecondarySounds(this, R.raw.tile_tap);
				answerTextClicked(v);
			}
		}

		else if (id == R.id.continue_btn) {
			
		} else if (id == R.id.back_button) {
			backButton.startAnimation(disAbleAnimation);
			Utils.log(TAG, "INSIDE BACK BUTTON");
			onBackPressed();
		} else if (id == R.id.options_btn) {

			// Multiple choice works like the plot hint: it is bought once per question when
			// affordable, shown again for free afterward, and otherwise the store opens. A correct
			// choice in textOptionTapped clears the flag.
			if (userDetails.getTotalCoins() >= UserDetails.SHOW_OPTIONS_COST&&!userDetails.isOptionsUsed()) {

				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));

				AlertDialog.Builder alert = builder
						.setTitle("Multiple Choice")
						.setMessage(
								"Change into multiple choices (300 coins)")
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										optionsShowAnimation();
										userDetails.decrementCoins(UserDetails.SHOW_OPTIONS_COST);
										coinsTextView.setText("" + userDetails.getTotalCoins());
										userDetails.setOptionsUsed(true);
										userDetails.playSecondarySounds(QuestionActivity.this, R.raw.sitarintro);
									}

								}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
									}
								});
				alert.show();

			} else {
				
				if(userDetails.isOptionsUsed()){
					
					optionsShowAnimation();
					coinsTextView.setText("" + userDetails.getTotalCoins());
					userDetails.setOptionsUsed(true);
					userDetails.playSecondarySounds(this, R.raw.sitarintro);
				}else{

					openStore();
					
				}
				 

			}

		} else if (id == R.id.trash_btn) {

			// Removing a decoy letter costs 80 coins; unlimited-coin players skip the confirmation.
			if (userDetails.getTotalCoins() >= UserDetails.DELETE_LETTER_COST&&!userDetails.hasUnlimitedCoins()) {
				DialogInterface.OnClickListener onCListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							userDetails.decrementCoins(UserDetails.DELETE_LETTER_COST);
							coinsTextView.setText("" + userDetails.getTotalCoins());
							deleteChar();
							userDetails.setDeletedHintsCount();
						}
					}
				};
				showUseHintPopup(HintType.DELETE_CHARACTER, onCListener);
			} else if (userDetails.hasUnlimitedCoins()) {
				deleteChar();
				userDetails.setDeletedHintsCount();
			} else {
				openStore();
			}

		} else if (id == R.id.joker_btn) {

			// Players with unlimited coins skip the confirmation; others confirm when they can
			// afford a reveal and are sent to the store when they cannot.
			if (userDetails.getTotalCoins() >= UserDetails.REVEAL_COST&&v!=null&&!userDetails.hasUnlimitedCoins()) {
				DialogInterface.OnClickListener onCListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							revealClicked(v);
							userDetails.playSecondarySounds(QuestionActivity.this, R.raw.punch);
						}
					}
				};
				showUseHintPopup(HintType.REVEAL_CHARACTER, onCListener);
			} else {

				if(v!=null&&!userDetails.hasUnlimitedCoins()){
					openStore();
				}else{

					revealClicked(v);

					userDetails.playSecondarySounds(this, R.raw.punch);


				}

			}

		}else if(id == R.id.option1||id == R.id.option2||id == R.id.option3){
			textOptionTapped((TextView)v);
		}
		else if(id==R.id.coins_count){
			openStore();
		}
	} 

	/**
	 * Shows an asset image at full size in a dialog; tapping the image closes the dialog, unbinds
	 * its drawables and recycles the bitmap. If the asset cannot be read, the stack trace is
	 * printed and no dialog opens.
	 */
	private void zoomMovieLogo(String imageId)
	{
		final LayoutInflater inflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View view =inflator.inflate(R.layout.zoom_layout, null);
		ImageView im=(ImageView) view.findViewById(R.id.zoom_movie_icon);
		try {
			InputStream in = getAssets().open(imageId);
			final Bitmap logoBitmap =BitmapFactory.decodeStream(in);
			in.close();
			im.setImageBitmap(logoBitmap);
			final Dialog dialog = new Dialog(this);
			// A ColorDrawable with colour 0 is fully transparent, so only the image shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setContentView(view);

			dialog.show();

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();
					Utils.unbindDrawables(view);
					logoBitmap.recycle();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties a filled answer tile and restores the slot's bookkeeping: the key that filled it
	 * reappears, answerMap maps the position to the tile again, and charactersList and
	 * attemptedAnswer get the correct letter back from list. Empty tiles are ignored. Taps on
	 * answer tiles use it, as do deleteChar, revealClicked and the cleanup after a solve.
	 */
	private void answerTextClicked(View v) {

		if (((TextView) v).getText().toString().length() > 0) {

			charSelectedCount--;

			// Removing any letter means the board is no longer full, so the red marking is
			// cleared: hint tiles go back to black and the rest to white.
			if(isAllTileFilled){

				for(int i=0;i<18;i++){

					TextView t = (TextView) findViewById(getResources()
							.getIdentifier("answer_tile"+ (i + 1), "id",getPackageName()));

					if(revealMap.containsKey(t.getId()))
					{
						t.setTextColor(Color.BLACK);
					}
					else{
						t.setTextColor(Color.WHITE);
					}
				}
				isAllTileFilled = false;

			}

			// getNextAnswerView set the tile's tag to its position, and tileMap gives the key to
			// restore.
			findViewById(tileMap.get(v.getId())).setVisibility(View.VISIBLE);
			findViewById(tileMap.get(v.getId())).setClickable(true);
			float[] set = answerTileAnimationsMap.get(tileMap.get(v.getId()));
			getReverseTileAnimation(findViewById(tileMap.get(v.getId())), set);

			answerMap.put((Integer) v.getTag(), v.getId());

			// Inserting at the position and then removing the entry after it replaces the '#' with
			// the answer letter without shifting later positions.
			charactersList.add((Integer) v.getTag(),
					list.get((Integer) v.getTag()));
			charactersList.remove(Integer.parseInt(String.valueOf(v.getTag())) + 1);
			// Example: attemptedAnswer " A" with tag 0 and list letter R becomes "R A" after the
			// insert and "RA" after deleting index 1. The slot gets its correct letter back
			// whether the removed letter was right or wrong.
			attemptedAnswer.insert((Integer) v.getTag(), String.valueOf(list.get((Integer) v.getTag())).toUpperCase());
			attemptedAnswer.deleteCharAt(Integer.parseInt(String.valueOf(v
					.getTag())) + 1);
			((TextView) v).setText("");

		}
	}

	/**
	 * Grows a returned key from zero to full size over 100 ms; moveTo is only logged.
	 */
	private void getReverseTileAnimation(final View target, float[] moveTo) {

		// Stops any view animation still attached, so it does not run alongside the scale.
		target.clearAnimation();

		AnimatorSet mainAnimSet = new AnimatorSet();
 
		ValueAnimator showScaleAnm1 = ObjectAnimator.ofFloat(target, "scaleX",
				0, 1);
		showScaleAnm1.setDuration(100);

		ValueAnimator showScaleAnm2 = ObjectAnimator.ofFloat(target, "scaleY",
				0, 1);
		showScaleAnm2.setDuration(100);
		mainAnimSet.play(showScaleAnm1).with(showScaleAnm2);
		mainAnimSet.start();

		Utils.log("COIN SCALING FACTOR", "SCALEX ::" + moveTo[2] + " SCALE Y"
				+ moveTo[3] + " RO X" + moveTo[0] + " TO Y" + moveTo[1]);

		mainAnimSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				findViewById(R.id.movie_logo_parent_layout).invalidate();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

	/**
	 * Shrinks the tapped key to zero over 100 ms and stores its movement values under its id. The
	 * solved check runs when the shrink ends, so the last correct letter is already on the board
	 * before puzzleSolved starts.
	 */
	private void moveTile(final View target, float[] moveTo) {

		AnimatorSet mainAnimSet = new AnimatorSet();
		ValueAnimator hideScaleAnm1 = ObjectAnimator.ofFloat(target, "scaleX",
				1, 0).setDuration(100);
		ValueAnimator hideScaleAnm2 = ObjectAnimator.ofFloat(target, "scaleY",
				1, 0).setDuration(100);
		mainAnimSet.play(hideScaleAnm1).with(hideScaleAnm2);
		mainAnimSet.start();
		mainAnimSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				findViewById(R.id.movie_logo_parent_layout).invalidate();
				// A trimmed length of zero means every position is blank, so all letters are
				// right.
				if (attemptedAnswer.toString().trim().length() == 0) {
					puzzleSolved();
				} 

			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// Stored by option tile id; answerTextClicked reads it back through tileMap.
		answerTileAnimationsMap.put(target.getId(), moveTo);
	}

	private void showAndHideTiles(final View toHideTile, View toShowTile) {

		toHideTile.clearAnimation();
		toShowTile.clearAnimation();

		moveTile(toHideTile, getAnswerTileMoveAnimation(toHideTile, toShowTile));
	}

	/**
	 * Works out how a key would move and scale onto an answer tile: the size ratio of target to
	 * key, and the screen offset that puts the key's centre over the target's centre.
	 */
	private float[] getAnswerTileMoveAnimation(final View animatingView,final View toAnimateView) {

		float[] moveTo = new float[4];
		// Example: a 60-pixel key moving onto a 40-pixel answer tile gives scaleX = 40 / 60 ≈
		// 0.67.
		float scaleX = ((float) toAnimateView.getMeasuredWidth() / animatingView.getMeasuredWidth());
		float scaleY = ((float) toAnimateView.getMeasuredHeight() / animatingView.getMeasuredHeight());

		int[] originalPos = new int[2];
		animatingView.getLocationOnScreen(originalPos);
		int[] destPos = new int[2];
		toAnimateView.getLocationOnScreen(destPos);

		// Subtracting half the width difference centres the key over its target: with widths 60
		// and 40 and the target at x = 300, xDest is 300 − 10 = 290.
		int xDest = destPos[0] - (animatingView.getMeasuredWidth() - toAnimateView.getMeasuredWidth()) / 2;
		int yDest = destPos[1] - (animatingView.getMeasuredHeight() - toAnimateView.getMeasuredHeight()) / 2;


		TranslateAnimation anim = new TranslateAnimation(0f, (xDest - originalPos[0]) * (1.0f / scaleX), 0f, (yDest - originalPos[1]) * (1.0f / scaleY));
		// moveTo holds the offset in unscaled pixels, followed by the two scale ratios.
		moveTo[0] = (xDest - originalPos[0]);
		moveTo[1] = (yDest - originalPos[1]);
		moveTo[2] = scaleX;
		moveTo[3] = scaleY;

		anim.setDuration(1);
		anim.setFillAfter(true);

		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		Utils.log("COIN SCALING FACTOR", "SCALEX ::" + scaleX + " SCALE Y"
				+ scaleY + " RO X" + moveTo[0] + " TO Y" + moveTo[1]);

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.movie_logo_parent_layout).invalidate();

			}

		});
		AnimationSet set = new AnimationSet(false);

		set.addAnimation(anim); 
		set.addAnimation(showTileAnimation);
		set.setFillAfter(true); 

		return  moveTo;
	}

	/**
	 * True when every charactersList entry is '#', meaning each position is filled, revealed or
	 * punctuation; an empty list also gives true.
	 */
	private boolean checkAllAnswerFilled() {
		for (Character character : charactersList) {
			if (character != '#') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Removes one random decoy letter from play. Tiles with the same letter are interchangeable,
	 * so hiding the first match still among the keys removes one copy. If no key shows the decoy,
	 * it is on the board: a tile holding it in an unsolved slot is cleared first, and the returned
	 * option tile is hidden. Does nothing when no decoys are left; the trash button is disabled
	 * once the last one is gone.
	 */
	private void deleteChar() {

		if (dummyChars == null || dummyChars.size() == 0) {
			return;
		}
		int index = new Random().nextInt(dummyChars.size());
		char ch = dummyChars.get(index);

		for (int i = 0; i < 15; i++) {
			TextView tv = (TextView) findViewById(getResources()
					.getIdentifier("option_tile" + (i + 1), "id",
							getPackageName()));
			if (tv.getVisibility() == View.VISIBLE && tv.isClickable()
					&& tv.getText().toString().equalsIgnoreCase(String.valueOf(ch))) {
				tv.setVisibility(View.INVISIBLE);
				// remove is given an int here, so it drops the decoy at that index rather than
				// searching for a matching character.
				dummyChars.remove(index);
				disableTrashWhenNoDecoyLeft();
				return;
			}
		}

		for (int k = 0; k < 18; k++) {
			TextView secondAnswerTile = (TextView) findViewById(getResources()
					.getIdentifier("answer_tile" + (k + 1), "id",
							getPackageName()));
			if (secondAnswerTile.getVisibility() == View.VISIBLE
					&& secondAnswerTile.getText() != null
					&& secondAnswerTile.getText().toString().length() > 0
					&& secondAnswerTile.getText().toString().charAt(0) == ch) {
				int tag = (Integer) secondAnswerTile.getTag();
				// A blank in attemptedAnswer means the slot already holds its right letter, so
				// only a tile sitting in an unsolved slot is cleared and counted as the decoy.
				if (attemptedAnswer.charAt(tag) != ' ') {
					answerTextClicked(secondAnswerTile);

					for (int i = 0; i < 15; i++) {
						TextView tv = (TextView) findViewById(getResources()
								.getIdentifier("option_tile" + (i + 1), "id",
										getPackageName()));
						if (tv.getVisibility() == View.VISIBLE && tv.isClickable()
								&& tv.getText().toString().equalsIgnoreCase(String.valueOf(ch))) {
							tv.setVisibility(View.INVISIBLE);
							dummyChars.remove(index);
							disableTrashWhenNoDecoyLeft();
							return;
						}
					}
				}
			}
		}

		disableTrashWhenNoDecoyLeft();

	}

	private void disableTrashWhenNoDecoyLeft() {
		if (dummyChars.size() == 0) {
			findViewById(R.id.trash_btn).startAnimation(disAbleAnimation);
			findViewById(R.id.trash_btn).setClickable(false);
		}
	}

	/**
	 * Reveals one correct letter: hides a key showing a letter that is still needed and writes
	 * that letter into its first empty slot as a fixed tile. A non-null view marks a paid request
	 * and coins are deducted; null is used for the free retries below. When every needed letter
	 * sits on the board in a wrong slot, tiles are cleared and the method calls itself with null.
	 */
	private void revealClicked(View v) {

		// Passes when the player can pay, when this is a free retry, or when coins are unlimited.
		if (userDetails.getTotalCoins() >= UserDetails.REVEAL_COST||(v == null||userDetails.hasUnlimitedCoins())) {

			if (v != null) {
				userDetails.decrementCoins(UserDetails.REVEAL_COST);
				coinsTextView.setText("" + userDetails.getTotalCoins());
			}

			char ch =' ';
			boolean isFound = false;

			// Shuffling a copy picks a random needed letter while charactersList keeps its order.
			ArrayList<Character> mlist = new ArrayList<Character>();
			mlist.addAll(charactersList);
			Collections.shuffle(mlist);
			for (Character c : mlist) {
				// '#' marks positions that are already done, which cannot be revealed again.
				if (c != '#'&&c!=' ') {

					for (int i = 0; i < 15; i++) {
						TextView tv = (TextView) findViewById(getResources()
								.getIdentifier("option_tile" + (i + 1), "id",
										getPackageName()));
						if (tv.getVisibility() == View.VISIBLE
								&& tv.getText().toString().equalsIgnoreCase(String.valueOf(c))) {
							tv.setVisibility(View.INVISIBLE);
							ch = c;
							charSelectedCount++;
							isFound = true;
							break;
						}
					}

				}
				if(isFound) {
					break;
				}
			}
			
			// No key shows a needed letter, so each unsolved position i is checked against later
			// positions j that hold the same letter in list, looking for a board tile that can be
			// sent back.
			if (!isFound) {

				TextView optionTile = null;
				TextView answerTile = null;

				for (int i = 0; i < attemptedAnswer.length(); i++) {

					if (attemptedAnswer.charAt(i) != ' ') {

						for (int j = i; j < list.size(); j++) {
							if (list.get(j) == attemptedAnswer.charAt(i)) {

								for (int index = 0; index < 15; index++) {

									optionTile = (TextView) findViewById(getResources()
											.getIdentifier("option_tile"+ (index + 1), "id",getPackageName()));
									if (optionTile.getVisibility() == View.VISIBLE && optionTile.getText().toString().charAt(0) == attemptedAnswer.charAt(i)) {
									
										break;
									}
									optionTile = null;
								}

								int k;
								for ( k = 0; k < 18; k++) {
									answerTile = (TextView) findViewById(getResources()
											.getIdentifier("answer_tile" + (k + 1), "id",
													getPackageName()));
									
									if(answerTile.getVisibility()==View.VISIBLE&&answerTile.getTag()!=null) {
									int tag = (Integer) answerTile.getTag();
								
										if (tag == j) {

											break;
										}
									}
								}

								// If some key still shows the letter, emptying the answer tile
								// tagged j frees that slot, and the free retry reveals into it.
								if (optionTile != null) {
									answerTextClicked(answerTile);
									revealClicked(null);
									return;
								} else {
									// Otherwise a board tile showing the needed letter in an
									// unsolved slot is found; both tiles are emptied, which
									// returns the letter to the keys before the free retry.
									for (k = 0; k < 18; k++) {
										TextView secondAnswerTile = (TextView) findViewById(getResources()
												.getIdentifier("answer_tile" + (k + 1), "id",
														getPackageName()));
										
										if (secondAnswerTile.getVisibility() == View.VISIBLE && secondAnswerTile.getText() != null
												&& secondAnswerTile.getText().toString().length() > 0 && secondAnswerTile.getText().toString().charAt(0) == attemptedAnswer.charAt(i)) {

											int tag = (Integer) secondAnswerTile.getTag();
											if (attemptedAnswer.charAt(tag) != ' ') {
												answerTextClicked(answerTile);
												answerTextClicked(secondAnswerTile);
												revealClicked(null);
												return;
											}

										}
									}
								}
							}

						}
					}
				}
				return;
			}

			// Marks the first matching entry as done so the next reveal does not pick the same
			// letter again.
			for (int i = 0; i < charactersList.size(); i++) {
				if (charactersList.get(i) == ch) {
					charactersList.remove(i);
					charactersList.add(i, '#');
					break;
				}

			}


			revealCharacter(ch);

			// A reveal can complete the answer, so the solved check runs here as well as in
			// moveTile.
			if (attemptedAnswer.toString().trim().length() == 0) {
				puzzleSolved();
			} 

		} else {
			// When the reveal cannot be paid for, only a screen transition is set.
			overridePendingTransition(R.anim.push_from_bottom,R.anim.dummy);
		}
	}

	/**
	 * Replays one stored revealed letter when a question is reopened: hides one key showing that
	 * letter, marks the letter done and fixes it in its first empty slot, like revealCharacter but
	 * without recording it again.
	 */
	private void presetSkipHints(char ch) {

		for (int i = 0; i < 15; i++) {
			TextView tv = (TextView) findViewById(getResources()
					.getIdentifier("option_tile" + (i + 1), "id",
							getPackageName()));
			if (tv.getVisibility() == View.VISIBLE
					&& tv.getText().toString().equalsIgnoreCase(String.valueOf(ch))) {
				tv.setVisibility(View.INVISIBLE);
				charSelectedCount++;
				break;
			}
		}

		for (int i = 0; i < charactersList.size(); i++) {
			if (charactersList.get(i) == ch) {
				charactersList.remove(i);
				charactersList.add(i, '#');
				break;
			}
		}

		// Positions skip spaces to match answerMap keys; revealCharacter carries a worked example.
		String answer=logo.getAnswer().trim().toUpperCase();
		int spaceCount=0;
		for (int i = 0; i < answer.length(); i++) {

			if(answer.charAt(i) == ' '){
				spaceCount++;
				continue;
			}

			if (answer.charAt(i) == ch) {

				TextView tv = (TextView) findViewById(answerMap.get(i - spaceCount));
				if (tv != null&&tv.getText().toString().length()==0) {
					answerMap.put(i - spaceCount, -1);
					tv.setText(String.valueOf(ch));

					revealMap.put(tv.getId(), 0);
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundResource(R.drawable.solid_tile);
					tv.setClickable(false);

					attemptedAnswer.setCharAt(i - spaceCount, ' ');
					return;
				}

			} 

		}

	}

	/**
	 * Starts AnswerScreenActivity for the solved question, passing the answer, category, a trivia
	 * line, flags and the images as PNG bytes. The result returns to onActivityResult under
	 * ANSWER_ACTIVITY_CODE.
	 */
	private void loadAnswerAnimations()
	{

		final Intent intent = new Intent(this, AnswerScreenActivity.class);

		final ByteArrayOutputStream stream = new ByteArrayOutputStream();

		intent.putExtra("DAILY_REWARD", isThisRewards);
		intent.putExtra("celebname", logo.getAnswer());
		intent.putExtra("category", logo.getCategory());
		intent.putExtra("MOVIE_TRIVIA",logo.getRandomTriviaToShow());
		// True when the level's question count equals the attempted index that UserDetails reports
		// after the solve; the answer screen receives it as IS_LEVELING_UP.
		intent.putExtra("IS_LEVELING_UP",(datasource.getTotalMoviesFromLevel(levelId)==userDetails.getAttemptedQuestionIndex()));
		// showAds is set to zero just before, so ADS_SHOW_COUNT is always sent as 0.
		showAds=0;
		intent.putExtra("ADS_SHOW_COUNT",showAds);
		
		// Four-image questions send four separate byte arrays with FOUR_MOVIES true; all other
		// questions send one.
		if (logo.getQuestionType() == QuestionType.QuestionType4Pics1Movie) 
		{
			logoBitmap = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					0), null);
			logoBitmap2 = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					1), null);
			logoBitmap3= Utils.getDownSampledBitmap(this, logo.getImageList().get(
					2), null);
			logoBitmap4 = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					3), null);

			logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			
			final ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			logoBitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream2);
			final ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
			logoBitmap3.compress(Bitmap.CompressFormat.PNG, 100, stream3);
			final ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
			logoBitmap4.compress(Bitmap.CompressFormat.PNG, 100, stream4);

			byte[] byteArray = stream.toByteArray();
			intent.putExtra("picture", byteArray);

			byte[] byteArray2 = stream2.toByteArray();
			intent.putExtra("picture2", byteArray2);

			byte[] byteArray3 = stream3.toByteArray();
			intent.putExtra("picture3", byteArray3);


			byte[] byteArray4 = stream4.toByteArray();
			intent.putExtra("picture4", byteArray4);

			intent.putExtra("FOUR_MOVIES", true);
		} 
		else {
			logoBitmap = Utils.getDownSampledBitmap(this, logo.getImageList().get(
					0), null);
			logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

			byte[] byteArray = stream.toByteArray();
			intent.putExtra("picture", byteArray);
			intent.putExtra("FOUR_MOVIES", false);
		}
		Utils.log(TAG, "value of trivia:----"+logo.getTrivia());
		Utils.log(TAG, "value of trivia:----"+logo.getRandomTriviaToShow());
		startActivityForResult(intent, ANSWER_ACTIVITY_CODE); 
	}

	/**
	 * Handles a solve reached through tiles or reveals: advances the bonus or regular question
	 * index, animates the progress bar, clears the stored plot and hint state, and runs the exit
	 * animation. When the green wave over the answer tiles ends, the answer screen opens and the
	 * tapped tiles are emptied.
	 */
	private void puzzleSolved() {

		userDetails.playSecondarySounds(this, R.raw.correctanswersubtle);
		if (isThisRewards) {
			userDetails.setLastAttemptedBonusQuestionIndex(userDetails.getLastAttemptedBonusQuestionIndex()+1);
		} else {
			userDetails.setLastAttemptedQuestionIndex(userDetails.getAttemptedQuestionIndex()+1);
		}
		Utils.log(TAG, "PUZZLE SOLVED");
		updateProgress(true);
		isAnswered = true;
		userDetails.setPlotHintUsed(false);

		Utils.log(TAG, "PUZZLE SOLVED LOGO:-------");
		Utils.log(TAG, "value of level id:---- "+logo.getnLevelId());
		Utils.log(TAG, "value of current level:---- "+userDetails.getCurrentLevel());
		Utils.log(TAG, "value of attempted question index:---- "+userDetails.getAttemptedQuestionIndex());
		Utils.log(TAG, "value of current bonus level:---- "+userDetails.getCurrentBonusLevel());
		Utils.log(TAG, "value of last attempted bonus question:---- "+userDetails.getLastAttemptedBonusQuestionIndex());
				
		findViewById(R.id.keys_layout).startAnimation(keyLayoutAnim);

		// The listener is attached right after startAnimation and still receives onAnimationStart,
		// because a view animation begins on the next drawing pass. keyLayoutAnim holds a single
		// listener, so this one replaces any set earlier.
		keyLayoutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				findViewById(R.id.facebook_btn).startAnimation(hintsOutAnim);
				findViewById(R.id.twitter_btn).startAnimation(facebookOutAnim);
				findViewById(R.id.info_btn).startAnimation(facebookOutAnim);
				findViewById(R.id.options_btn).startAnimation(hintsOutAnim);

			}

			@Override	public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {

				findViewById(R.id.movie_logo_parent_layout).invalidate();

				// The keys are hidden for real once they have animated out, since view animations
				// do not change visibility.
				findViewById(R.id.keys_layout).setVisibility(View.INVISIBLE);

				int count=0; 
				Animation lastTileAnimation = null;  
				for (int i = 0; i < 18; i++) {

					Animation anim1;
					TextView tv = (TextView) findViewById(getResources()
							.getIdentifier("answer_tile" + (i + 1), "id",
									getPackageName()));

					// Every answer tile's text turns dark green, hidden tiles included, but only
					// visible tiles wave.
					tv.setTextColor(Color.argb(255, 0, 107, 0));

					if (tv.getVisibility() == View.VISIBLE) {

						anim1 = AnimationUtils.loadAnimation(QuestionActivity.this,R.anim.wave_scale);  
						anim1.setDuration(100);
						// Each visible tile starts 90 ms after the one before it: the fifth
						// visible tile starts at 4 × 90 = 360 ms.
						anim1.setStartOffset(count*(90));
						tv.startAnimation(anim1);

						count++;
						lastTileAnimation=anim1;

						tv.setBackgroundResource(R.drawable.solid_tile);
					}
				}

				//Animation listener for the last Animation so that answer movies screen can be shown.
				lastTileAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {

						// The Handler is created on the main thread, so the cleanup runs there 600
						// ms later, after the answer screen has been started; it empties every
						// tapped answer tile and returns its key.
						Handler delayHandler = new Handler(){
							public void handleMessage(Message msg) {
								for (int key : tileMap.keySet()) {
									answerTextClicked(findViewById(key));
								}
							}
						};
						delayHandler.sendEmptyMessageDelayed(1, 600);
						loadAnswerAnimations();
					}
				});	

			}
		});

		// Hints belong to this question only, so they are cleared before the next question loads.
		userDetails.clearDeletedHintsCount();
		userDetails.clearRevealedHints();

	}

	/**
	 * Maps each answer position (spaces dropped) to an answer tile and hides the unused tiles.
	 * Tiles 1–9 form the first row and 10–18 the second; INVISIBLE leaves a gap between words,
	 * while GONE removes a tile from the layout. The layout depends on the word count and the word
	 * lengths, with cases for one to four words.
	 */
	private void setAnswerTile(String answer) {

		Utils.log(TAG, "ANSWER::" + answer);
		list = new ArrayList<Character>();

		ArrayList<String> wordList = new ArrayList<String>(
				Arrays.asList(answer.toUpperCase().split(" ")));

		int i;

		// list keeps punctuation, so its indexes match answerMap positions.
		for (i = 0; i < answer.length(); i++) {
			if (answer.charAt(i) != ' ')
				list.add(answer.charAt(i));	
		}

		if (wordList.size() == 2) {

			if (wordList.get(0).length() <= 9 && wordList.get(1).length() <= 9) {
				// Two words totalling fewer than nine letters share the first row with one gap.
				// Example "DIL SE": positions 0–2 go to tiles 1–3, tile 4 is the gap, positions
				// 3–4 go to tiles 5–6, and tiles 7–18 are removed.
				if (wordList.get(0).length() + wordList.get(1).length() < 9) { // SINGLE
					// LINE
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}
					for (i = wordList.get(0).length()
							+ wordList.get(1).length() + 1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
				} else {

					// Otherwise each word gets its own row. Example with words of 7 and 8 letters:
					// tiles 1–7 and 10–17 are used, and tiles 8, 9 and 18 are removed.
					for (i = 0; i < wordList.get(0).length(); i++) {
						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					for (i = wordList.get(0).length(); i < 9; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(i + wordList.get(0).length(),
								getResources().getIdentifier(
										"answer_tile" + (i + 1 + 9),
										"id", getPackageName()));
					}

					for (i = wordList.get(1).length() + 9; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

				}
			} else {
				// A first word longer than nine letters runs on in tile order with one gap, and
				// the enter view is shown.
				if (wordList.get(0).length() > 9) {

					findViewById(R.id.enter)
					.setVisibility(View.VISIBLE);
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName()))
											.setVisibility(View.INVISIBLE);
					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources().getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 2),
														"id", getPackageName()));
					}
					for (i = wordList.get(0).length() + wordList.get(1).length() + 1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.INVISIBLE);
					}

				} else {

					// FIRST WORD
					for (i = 0; i < wordList.get(0).length(); i++) {

						// The same run-on layout applies when the second word is the long one.
						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName()))
											.setVisibility(View.INVISIBLE);
					// SECOND WORD

					for (i = wordList.get(0).length();
							i < wordList.get(0).length()
							+ wordList.get(1).length(); i++) {
						answerMap.put(
								i,
								getResources()
								.getIdentifier(
										"answer_tile" + (i + 2),
										"id", getPackageName()));
					}

					for (i = wordList.get(0).length()
							+ wordList.get(1).length() + 1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
					findViewById(R.id.enter)
					.setVisibility(View.VISIBLE);

				}

			}
		} else if (wordList.size() == 1) {

			// One word of up to nine letters fills the first row from tile 1, and the other tiles
			// are removed.
			if (wordList.get(0).length() <= 9) {

				for (i = 0; i < wordList.get(0).length(); i++) {
					answerMap
					.put(i,
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName()));

				}
				for (i = wordList.get(0).length(); i < 18; i++) {
					Utils.log(TAG, "View ID"
							+ getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName()));
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName()))
									.setVisibility(View.GONE);
				}
			} else {

				// A longer single word runs from tile 1 into the second row, and the enter view is
				// shown.
				findViewById(R.id.enter)
				.setVisibility(View.VISIBLE);
				for (i = 0; i < wordList.get(0).length(); i++) {
					answerMap
					.put(i,
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName()));

				}
				for (i = wordList.get(0).length(); i < 18; i++) {
					findViewById(
							getResources().getIdentifier(
									"answer_tile" + (i + 1), "id",
									getPackageName()))
									.setVisibility(View.GONE);
				}

			}

		}
		else if(wordList.size() == 3){


			if(wordList.get(0).length()<9&&wordList.get(1).length()<9){

				// Three words totalling fewer than eight letters fit on one row with two gaps.
				// Example with lengths 2, 2 and 3: tiles 1–2, gap at 3, tiles 4–5, gap at 6, tiles
				// 7–9, and tiles 10–18 are removed.
				if (wordList.get(0).length()+wordList.get(1).length()
						+ wordList.get(2).length() < 8) { // SINGLE
					// LINE
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(1)
													.length()
													+ wordList
													.get(0)
													.length()
													+ 2),
													"id", getPackageName()))
													.setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(2).length(); i++) {
						answerMap
						.put(i
								+ wordList.get(0).length()
								+ wordList.get(1).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + wordList
														.get(1)
														.length()
														+ 2),
														"id", getPackageName()));
					}

					for (i = wordList.get(0).length()
							+ wordList.get(1).length()+wordList.get(2).length()+2; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
				} 
				else if(wordList.get(0).length()+wordList.get(1).length() < 9&&wordList.get(2).length()< 9 ){

					// When the first two words fit on one row, they share row 1 with a gap and the
					// third word starts row 2 at tile 10.
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}


					for (i = wordList.get(0).length()
							+ wordList.get(1).length()+1; i < 9; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

					for (i = 10; i < wordList.get(2).length()+10; i++) {
						answerMap
						.put(i-10+wordList.get(0).length()+wordList.get(1).length(),
								getResources()
								.getIdentifier(
										"answer_tile" + i,
										"id", getPackageName()));
					}

					for (i = wordList.get(2).length()+9; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

				}
				else if(wordList.get(0).length()+wordList.get(1).length() < 9&&wordList.get(2).length() > 9){

					// When the first two words fit on one row but the third is longer than nine
					// letters, all three run in tile order with gaps and the enter view is shown.
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(1)
													.length()
													+ wordList
													.get(0)
													.length()
													+ 2),
													"id", getPackageName()))
													.setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(2).length(); i++) {
						answerMap
						.put(i
								+ wordList.get(0).length()
								+ wordList.get(1).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + wordList
														.get(1)
														.length()
														+ 2),
														"id", getPackageName()));
					}


					for (i = wordList.get(0).length()
							+ wordList.get(1).length()+wordList.get(2).length()+2; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);}



					findViewById(R.id.enter)
					.setVisibility(View.VISIBLE);

				}
				else if(wordList.get(1).length()+wordList.get(2).length()< 9&&wordList.get(0).length()< 9 ){

					// When the last two words fit on one row, the first word takes row 1 and the
					// other two share row 2 from tile 10 with a gap.
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}

					for (i = wordList.get(0).length(); i < 9; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap
						.put(i+wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+(i+1+9),"id", getPackageName()));
					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(1)
													.length()
													+9+1),"id", getPackageName()))
													.setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(2).length(); i++) {
						answerMap
						.put(i+ wordList.get(0).length()+ wordList.get(1).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+9
														+1 + wordList
														.get(1)
														.length()
														+ 1),
														"id", getPackageName()));
					}
					for (i = wordList.get(1).length()
							+wordList.get(2).length()+9+1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
				}

				else{

					// In every other three-word case the words run in tile order with gaps, and
					// the enter view is shown.
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(1)
													.length()
													+ wordList
													.get(0)
													.length()
													+ 2),
													"id", getPackageName()))
													.setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(2).length(); i++) {
						answerMap
						.put(i
								+ wordList.get(0).length()
								+ wordList.get(1).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + wordList
														.get(1)
														.length()
														+ 2),
														"id", getPackageName()));
					}
					for (i = wordList.get(0).length()
							+ wordList.get(1).length()+wordList.get(2).length()+2; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}

					findViewById(R.id.enter)
					.setVisibility(View.VISIBLE);
				}
			}

		}else if(wordList.size() == 4){

			// 4 words

			if(wordList.get(0).length()<=9&&wordList.get(1).length()<=9){

				// Four words: the first pair shares row 1 when it totals fewer than nine letters,
				// and the block below places the second pair on row 2.
				if (wordList.get(0).length()+wordList.get(1).length() < 9) {
					// SINGLE
					// LINE
					for (i = 0; i < wordList.get(0).length(); i++) {

						answerMap
						.put(i,
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()));
					}
					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(0)
											.length() + 1),
											"id", getPackageName())).setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(1).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+ wordList.get(0)
														.length()
														+ 1 + 1),
														"id", getPackageName()));
					}

					for (i = wordList.get(0).length()+ wordList.get(1).length()+1; i < 9+1; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
				} 
			}


			// Positions continue after the first two words; the third word starts at tile 11 and
			// the fourth follows after a gap tile.
			if(wordList.get(2).length()<=9&&wordList.get(3).length()<=9){

				if (wordList.get(2).length()+wordList.get(3).length() < 9) {

					for (i = 0; i < wordList.get(2).length(); i++) {
						answerMap.put(
								i + wordList.get(0).length()+ wordList.get(1).length(),
								getResources().getIdentifier(
										"answer_tile" + (i + 10+1),"id", getPackageName()));

					}

					findViewById(
							getResources().getIdentifier(
									"answer_tile"
											+ (wordList.get(2)
													.length()
													+ 10+1),"id", getPackageName()))
													.setVisibility(View.INVISIBLE);

					for (i = 0; i < wordList.get(3).length(); i++) {
						answerMap
						.put(i+ wordList.get(0).length()+ wordList.get(1).length() + wordList.get(2).length(),
								getResources()
								.getIdentifier(
										"answer_tile"
												+ (i
														+10
														+1 + wordList
														.get(2)
														.length()
														+ 1),
														"id", getPackageName()));
					}

					for (i = wordList.get(2).length()+10+wordList.get(3).length()+1; i < 18; i++) {
						findViewById(
								getResources().getIdentifier(
										"answer_tile" + (i + 1), "id",
										getPackageName()))
										.setVisibility(View.GONE);
					}
				} 
			}


		}
		// Punctuation is placed last, once answerMap covers every position, in answer order.
		prePopulateChar(",-/.'");
	}

	/**
	 * Fixes one occurrence of ch as a hint. It finds the first position holding ch whose tile is
	 * empty, marks it -1 in answerMap and blank in attemptedAnswer, styles it as a fixed black
	 * tile, and records ch in UserDetails so initLogo can replay it. Example: in "DIL SE", S is at
	 * string index 4 with one space before it, so it goes to position 3.
	 */
	private void revealCharacter(char ch)
	{
		String answer = logo.getAnswer().trim().toUpperCase();
		int spaceCount=0; 
		for (int i = 0; i < answer.length(); i++) {

			if(answer.charAt(i) == ' '){
				spaceCount++;
				continue;
			}

			if (answer.charAt(i) == ch) {

				TextView tv = (TextView) findViewById(answerMap
						.get(i - spaceCount));

				// A slot that already holds a letter, even a wrong one, is skipped in favour of
				// the next occurrence.
				if (tv != null&&tv.getText().toString().length()==0) {
					answerMap.put(i - spaceCount, -1);
					tv.setText(String.valueOf(ch));
					revealMap.put(tv.getId(), 0);
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundResource(R.drawable.solid_tile);
					tv.setClickable(false);
					attemptedAnswer.setCharAt(i - spaceCount, ' ');
					userDetails.setRevealedHints(ch);
					return;  
				}

			} 

		}
	}
	/**
	 * Fills every occurrence of the punctuation in chars as a fixed, black character with no tile
	 * background. Positions skip spaces, matching the answerMap keys. Runs after
	 * populateQuestionTiles, whose buffers hold letters only, and inserts the placeholders those
	 * buffers lack; each insert shifts later positions by one. answerMap must already hold the
	 * position.
	 */
	private void prePopulateChar(String chars) {

		String answer = logo.getAnswer().trim().toUpperCase();
		int spaceCount=0;
		for (int i = 0; i < answer.length(); i++) {

			if(answer.charAt(i) == ' '){
				spaceCount++;
				continue;
			}

			if (chars.indexOf(answer.charAt(i)) >= 0) {
				TextView tv = (TextView) findViewById(answerMap
						.get(i - spaceCount));
				 
				tv.setTypeface(Typeface.SERIF);

				// Example: for "MR. X" the buffers start as "MRX" and M, R, X; the '.' at position
				// 2 turns them into "MR X" and M, R, #, X, and answerMap position 2 becomes -1.
				charactersList.add(i - spaceCount, '#');
				answerMap.put(i - spaceCount, -1);
				tv.setText(String.valueOf(answer.charAt(i)));

				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(0);
				tv.setClickable(false);

				attemptedAnswer.insert(i - spaceCount, ' ');

			}

		}

	}

	/**
	 * Places a tapped letter into the first open slot among positions 0 to 15. It tags that answer
	 * tile with its position, marks the position taken in answerMap and charactersList, blanks
	 * attemptedAnswer there only when the letter is right, and counts right and wrong taps.
	 * Returns the tile, or null when no slot is open.
	 */
	private TextView getNextAnswerView(char c) {
		TextView tv = null;
		for (int i = 0; i < 16; i++) {

			if (answerMap.containsKey(i)
					&& (answerMap.get(i) != -1 || (answerMap
							.get(i) == -1 && revertMap
							.containsKey(answerMap.get(i))))) {

				int viewId = answerMap.get(i);

				// answerTextClicked reads this tag to learn which position the tile holds.
				findViewById(viewId).setTag(i);

				// Only a matching letter blanks the position; a wrong letter leaves
				// attemptedAnswer unchanged, so the puzzle stays unsolved.
				if (attemptedAnswer.charAt(i) == c) {
					attemptedAnswer.setCharAt(i, ' ');
					correctTileTaps++;
				}else{

					incorrectTileTaps++;
				}

				answerMap.put(i, -1);
				charactersList.remove(i);
				charactersList.add(i, '#');
				tv = (TextView) findViewById(viewId);

				break;
			}
		}

		return tv;
	}

	/**
	 * Counts the punctuation characters in the raw, untrimmed answer before index end.
	 */
	private int getSpecialChars(int end) {
		int count = 0;

		for (int i = 0; i < end; i++) {
			if (logo.getAnswer().charAt(i) == '/'
					|| logo.getAnswer().charAt(i) == ','
					|| logo.getAnswer().charAt(i) == '\''
					|| logo.getAnswer().charAt(i) == '-'
					|| logo.getAnswer().charAt(i) == '.') {
				count++;
			}
		}

		return count;
	}

	/**
	 * Kept across calls so an existing session is reused and onActivityResult can pass the login
	 * result to it.
	 */
	private Facebook facebook = null;

	/**
	 * Posts at once when the session is valid; otherwise it requests publish permission and posts
	 * from onComplete.
	 */
	private void postLogoOnFacebook(){


		if(facebook == null){

			facebook = new Facebook(Constants.FACEBOOK_APP_ID);
		}
		Facebook.DialogListener facebookCallback = new Facebook.DialogListener() {
			@Override
			public void onFacebookError(FacebookError e) {
				Utils.log(TAG,"onFacebookError");
			}
			@Override
			public void onError(DialogError e) {
				Utils.log(TAG,"onError");
			}
			@Override
			public void onComplete(Bundle values) {
				Utils.log(TAG,"onComplete");
				postMessage();
			}
			@Override
			public void onCancel() {
				Utils.log(TAG,"onCancel");
			}
		};

		if(facebook.isSessionValid()){
			postMessage();
		}else{
			facebook.authorize(this, new String[]{"publish_stream"}, facebookCallback);
		}

	}

	/**
	 * Builds the feed dialog parameters: app name, link, description, the question's image URL,
	 * and a properties JSON of the form {"Android":{"text":"Download","href":...}}.
	 */
	private void postMessage(){

		Bundle parameters = new Bundle();
		parameters.putString("caption", getResources().getString(R.string.app_name)); 
		parameters.putString("link", getResources().getString(R.string.APP_BITLY_URL));
		parameters.putString("description", getResources().getString(R.string.facebook_share));
		parameters.putString("picture", logo.getImageUrl());

		JSONObject obj = new JSONObject();
		try {
			JSONObject values = new JSONObject();
			values.accumulate("text", "Download");
			values.accumulate("href", getResources().getString(R.string.ANDROID_BITLY_URL));
			obj.accumulate("Android", values);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameters.putString("properties",obj.toString());
		Utils.log(TAG, "properties"+obj.toString());
		parameters.putString("name", getResources().getString(R.string.app_name));
		Utils.log(TAG, "POST BUNDLE::"+parameters.toString());

		facebook.dialog(this, "stream.publish", parameters, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {
				Utils.log(TAG, "FACEBOOK FacebookError"+e.getMessage());
			}

			@Override
			public void onError(DialogError e) {
				Utils.log(TAG, "FACEBOOK DialogError"+e.getMessage());
			}

			@Override
			public void onComplete(Bundle values) {
				// The dialog reports a real post with a post_id; anything else is logged as
				// cancelled.
				if (values.containsKey("post_id")) {
					Utils.log(TAG, "FACEBOOK onComplete");
				} else {
					Utils.log(TAG, "FACEBOOK Cancelled");
				}
			}

			@Override
			public void onCancel() {
				Utils.log(TAG, "FACEBOOK onCancel");
			}
		});
	}

	/**
	 * Shares the question through the Twitter app's post activity when it is installed, and
	 * through the web tweet page otherwise.
	 */
	private void sendTweet() {
		try{

			Intent share = new Intent(
					android.content.Intent.ACTION_SEND);

			share.putExtra(android.content.Intent.EXTRA_TEXT, "");

			share.setType("image/jpeg");

			final PackageManager pm = getPackageManager();
			// Only handlers of an image/jpeg send are listed, and the first whose activity name
			// matches is launched directly by component.
			final List<ResolveInfo> matches = pm.queryIntentActivities(share, 0);
			boolean isTweeted=false;

			int len=matches.size();
			for (int i=0;i<len;++i) {
				final ResolveInfo info = matches.get(i);
				if ("com.twitter.android.PostActivity".equals(info.activityInfo.name)) {

					ActivityInfo activity=info.activityInfo;
					ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.facebook_share)+logo.getImageUrl()+"  "+getResources().getString(R.string.APP_BITLY_URL));
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(logo.getImageUrl())));
					isTweeted=true;
					startActivity(shareIntent);
					break;
				}
			}
			if(!isTweeted){

				String tweetUrl = null;

				try {
					// The text is URL-encoded as UTF-8; if encoding fails, tweetUrl stays null.
					tweetUrl = "https://twitter.com/intent/tweet?button_hashtag="+getResources().getString(R.string.twitter_hashtag)+
							"&text=" + URLEncoder.encode(getResources().getString(R.string.facebook_share)+logo.getImageUrl()+"  "+getResources().getString(R.string.APP_BITLY_URL), "UTF-8");
				} catch (UnsupportedEncodingException e) {e.printStackTrace();}
				Uri uri = Uri.parse(tweetUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		}catch(ActivityNotFoundException e){

			Utils.log(TAG, "no twitter native");
			e.printStackTrace();


			// If no activity can be started, a web URL with the text and image URL inserted
			// unencoded is opened.
			String tweetUrl = "https://twitter.com/intent/tweet?text=Can you help me guess this movie?&button_hashtag="+getResources().getString(R.string.twitter_hashtag)+"&url="+logo.getImageUrl();
			Uri uri = Uri.parse(tweetUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);

		}
	}


	private void openStore()
	{
		final Intent intent = new Intent(QuestionActivity.this,
				StoreActivity.class);
		startActivity(intent);
	}

	/**
	 * Bonus questions and already-solved questions report RESULT_CANCELED to the caller before the
	 * screen closes.
	 */
	@Override
	public void onBackPressed() {

		if(isThisRewards){
			setResult(RESULT_CANCELED);
		}
		if(isAnswered){
			setResult(RESULT_CANCELED);
		}
		Utils.log(TAG, "INSIDE ONBACK PRESSED");
		finish();
		super.onBackPressed();

	}

	public void onStop() {
		super.onStop();

	}

	/**
	 * Closes the database, ignoring any error, and unbinds the drawables under the main layout
	 * before requesting garbage collection.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Utils.log(TAG, "+++++INSIDE ON Destroy");
		Utils.log(TAG, "On destroy....");

		try {
			datasource.close();
		} catch (Exception e) {
		}
		logo = null;
		Utils.unbindDrawables(findViewById(R.id.movie_logo_parent_layout));

		releaseObjects();
		System.gc();  
		//to release as much memory as possible
		Runtime.getRuntime().gc();

	}
	private void releaseObjects()
	{
	}
	@Override
	protected void onPause() {
		Utils.log(TAG, "+++++INSIDE ON PAUSE");
		super.onPause();
	}

	/**
	 * The ad manager gets first claim on each result; only results it does not consume reach the
	 * login callback and the answer-screen handling.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Utils.log(TAG, "value of result code:----- "+resultCode);
		Utils.log(TAG, "+++++INSIDE ON onACtivity Result");
		super.onActivityResult(requestCode, resultCode, data);

		if (!FyberAdManager.consumeAdsCallback(this, requestCode, resultCode, data)) {

			if(facebook!=null){
				facebook.authorizeCallback(requestCode, resultCode, data);
			}
			if(requestCode==ANSWER_ACTIVITY_CODE){
				if(RESULT_OK==resultCode){

					// A successful return from the answer screen hides the multiple choice, brings
					// the keys back, shows an interstitial and loads the next question through
					// initLogo.
					resetOptions();	
					findViewById(R.id.keys_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.keys_layout).setVisibility(View.VISIBLE);

					// This listener hides the continue button the next time keyLayoutAnim ends;
					// puzzleSolved or optionsShowAnimation replace it when they start that
					// animation.
					keyLayoutAnim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							findViewById(R.id.continue_btn).setVisibility(View.GONE);
						}
					});

					// A solved bonus question is handed on as RESULT_OK; initLogo recomputes the flag.
					if(isThisRewards)
						setResult(RESULT_OK);
					showAd();
					initLogo();  
				}
			}
		}  
	}

	/**
	 * Deals the answer's letters plus decoys onto the 15 option tiles and appends each letter to
	 * attemptedAnswer, charactersList and completeCharList. Each space or punctuation mark, and
	 * each index past the answer up to 15, yields one random decoy. Answers over 15 characters get
	 * one entry per character, then decoys are dropped until 15 remain or none are left. Example:
	 * "DIL SE" gives 5 letters and 10 decoys.
	 */
	public  void populateQuestionTiles(String word){
		int max = 15;
		ArrayList<Character> characters = new ArrayList<Character>();
		completeCharList = new ArrayList<Character>();
		if(word.length() > 15){
			max = word.length();
		}
		for(int i = 0; i < max; i++){
			if(i < word.length() && word.charAt(i) != ' ' && word.charAt(i) != ',' && word.charAt(i) != '/' && word.charAt(i) != '-' && word.charAt(i) != '\'' && word.charAt(i) != '.'){
				characters.add(word.charAt(i));
				attemptedAnswer.append(word.charAt(i));
				charactersList.add(word.charAt(i));
				completeCharList.add(word.charAt(i));
			}else{
				// A random non-negative int modulo 25, plus 65, gives one of the 25 letters A to
				// Y.
				int random = new Random().nextInt(Integer.MAX_VALUE)%25;
				characters.add((char) (random+65));
				dummyChars.add((char) (random+65));
			}
		}
		// Each pass drops the last decoy from dummyChars and the first tile equal to it from
		// characters, shrinking the set by one. Example: 15 letters and 2 decoys make 17 tiles,
		// and two passes bring that to 15.
		while(characters.size() >= 16 && dummyChars.size() > 0){
			char c = dummyChars.get(dummyChars.size() - 1);
			for(int i = 0; i < characters.size();i++){
				if(characters.get(i) == c){
					characters.remove(i);
					break;
				}
			}
			dummyChars.remove(dummyChars.size() - 1);
		}
		// Shuffling spreads the real letters among the decoys; the first 15 entries go onto option
		// tiles 1 to 15.
		Collections.shuffle(characters);
		TextView optionTextView;
		optionTextView = (TextView)findViewById(R.id.option_tile1);
		optionTextView.setText(String.valueOf(characters.get(0)));
		optionTextView.setOnClickListener(this);
		optionTextView.setTypeface(mTypeface);


		optionTextView = (TextView)findViewById(R.id.option_tile2);
		optionTextView.setText(String.valueOf(characters.get(1)));
		optionTextView.setOnClickListener(this);
		optionTextView.setTypeface(mTypeface);


		optionTextView = (TextView)findViewById(R.id.option_tile3);
		optionTextView.setText(String.valueOf(characters.get(2)));
		optionTextView.setOnClickListener(this);
		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile4);
		optionTextView.setText(String.valueOf(characters.get(3)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);
		optionTextView = (TextView)findViewById(R.id.option_tile5);
		optionTextView.setText(String.valueOf(characters.get(4)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);
		optionTextView = (TextView)findViewById(R.id.option_tile6);
		optionTextView.setText(String.valueOf(characters.get(5)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile7);
		optionTextView.setText(String.valueOf(characters.get(6)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile8);
		optionTextView.setText(String.valueOf(characters.get(7)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile9);
		optionTextView.setText(String.valueOf(characters.get(8)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile10);
		optionTextView.setText(String.valueOf(characters.get(9)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile11);
		optionTextView.setText(String.valueOf(characters.get(10)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile12);
		optionTextView.setText(String.valueOf(characters.get(11)));
		optionTextView.setOnClickListener(this);


		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile13);
		optionTextView.setText(String.valueOf(characters.get(12)));
		optionTextView.setOnClickListener(this);


		optionTextView.setTypeface(mTypeface);

		optionTextView = (TextView)findViewById(R.id.option_tile14);
		optionTextView.setText(String.valueOf(characters.get(13)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);
		optionTextView = (TextView)findViewById(R.id.option_tile15);
		optionTextView.setText(String.valueOf(characters.get(14)));
		optionTextView.setOnClickListener(this);

		optionTextView.setTypeface(mTypeface);

	}

	@Override
	public void adShown() {
		
		
	}

	@Override
	public void adClicked() {


	}

	@Override
	public void adCancelled() {


	}

	/**
	 * Skipped when ads are removed; otherwise it counts the answered question and asks for an
	 * interstitial with this activity as listener, whose callbacks do nothing.
	 */
	private void showAd() {
		if (!userDetails.isAdRemoved()) {
			questionAnsweredCount++;
			JuneAdManager.showAd(this,
					AdType.ANAdNetAdTypeInterstitial, this);
		}
	}
	
	/**
	 * Offers a rewarded video: accepting starts it and resets the stored popup count, while
	 * declining increments that count.
	 */
	private void showAdPopup() {

		DialogInterface.OnClickListener onCListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {

					IncentivizedVideosManager.showInGameIncentiveAd(QuestionActivity.this, 30);
					userDetails.resetIncentivizedAdPopupCount();

				} else {
					userDetails.incrementIncentivizedAdPopupCount();
				}

				dialog.cancel();
			}
		};

		Utils.getAlertBuilder(this,"Watch our daily deal and get 10 Coins",
				"Limited free coins",onCListener,"Watch","No Thanks").show();
	}
	
	/**
	 * Static, so the list outlives each activity instance and grows with every onCreate that finds
	 * a question.
	 */
	private static ArrayList<ADSHOWSEQUENCE> adSequence = new ArrayList<ADSHOWSEQUENCE>();
	/**
	 * Shares a fixed content URI image through the system chooser; the message, copied to the
	 * clipboard and put in EXTRA_TEXT, is empty.
	 */
	private void genericShare() {
		Uri uri = Uri.parse("content://com.solrirel.guessthemovie.bollywood/c-3idiots.jpg");
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String msg = "";
		MyClipboardManager clipboard = new MyClipboardManager();
		clipboard.copyToClipboard(this, msg);
		sendIntent.putExtra(Intent.EXTRA_TEXT,msg);
		Toast.makeText(this, "Your message has beed copied to clipboard", Toast.LENGTH_SHORT).show();
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Need help with this question");
		startActivity(Intent.createChooser(sendIntent,
				"Ask Friends..."));
	}

	@Override
	public String getScreenName() {

		return "QuestionScreen";
	}

	/**
	 * Switches to multiple choice: fills three buttons with the answer and two alternatives in
	 * random order and animates the keys out. When that ends, it hides the answer row, locks the
	 * keys and animates the choices in.
	 */
	private void optionsShowAnimation(){

		initOptions();

		int number1[] = { 0, 1, 2};

		String answersArray[]= {logo.getAnswer().trim(),logo.getOptionTwo().trim(),logo.getOptionThree().trim()};

		// Shuffling the indexes 0 to 2 puts the answer on a random button.
		shuffleArray(number1);

		option1.setText(answersArray[number1[0]]+"");		

		option2.setText(answersArray[number1[1]]+"");		

		option3.setText(answersArray[number1[2]]+"");

		keyLayoutAnim.reset();

		findViewById(R.id.keys_layout).startAnimation(keyLayoutAnim);
		findViewById(R.id.keys_layout).setAnimation(keyLayoutAnim);
		keyLayoutAnim.start();

		// When the keys start to leave, the answer row begins its own exit animation.
		keyLayoutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				answerKeyLayoutAnim();

			}

			@Override	public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {

				findViewById(R.id.answer_row_layout).setVisibility(View.INVISIBLE);

				for (int i = 0; i <15; i++) {

					findViewById(getResources().getIdentifier("option_tile" + (i + 1), "id",
							getPackageName())).setClickable(false);

				}
				startOptionsAnim();

			}
		});

	}

	/**
	 * Makes the three choices clickable and resets their backgrounds from any earlier green or
	 * red.
	 */
	private void initOptions(){

		option1.setClickable(true);
		option2.setClickable(true);
		option3.setClickable(true);
		option1.setBackgroundResource(R.drawable.multiplechoice_button_selector);
		option2.setBackgroundResource(R.drawable.multiplechoice_button_selector);
		option3.setBackgroundResource(R.drawable.multiplechoice_button_selector);

	}

	/**
	 * The options button stays locked while the choices are shown; initLogo unlocks it.
	 */
	private void startOptionsAnim(){

		findViewById(R.id.multiple_choice_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.multiple_choice_layout).startAnimation(optionsAnim);
		findViewById(R.id.multiple_choice_layout).setAnimation(optionsAnim);
		Utils.log(TAG, "multiple_choice_layout VISIBLITY BEFORE"+findViewById(R.id.multiple_choice_layout).getVisibility());
		optionsAnim.setFillAfter(true);
		optionsAnim.start();
		findViewById(R.id.multiple_choice_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.options_btn).setClickable(false);
	}

	/**
	 * Compares the chosen text with the answer, ignoring case and surrounding spaces. A right
	 * choice turns green, advances progress like puzzleSolved and opens the answer screen at once;
	 * a wrong choice turns red and the other choices stay tappable.
	 */
	private void textOptionTapped(TextView tv){

		System.out.println("tappedOption text:---"+option1.getText());
		System.out.println("logo.getAnswer:---"+logo.getAnswer().trim().toUpperCase());
		if(tv.getText().toString().trim().toUpperCase().equals(logo.getAnswer().trim().toUpperCase())){

			tv.setBackgroundResource(R.drawable.multiplechoicegreen_button);

			if (isThisRewards) {
				userDetails.setLastAttemptedBonusQuestionIndex(userDetails.getLastAttemptedBonusQuestionIndex()+1);
			} else {
				userDetails.setLastAttemptedQuestionIndex(userDetails.getAttemptedQuestionIndex()+1);
			}
			Utils.log(TAG, "PUZZLE SOLVED");
			userDetails.setOptionsUsed(false);
			userDetails.playSecondarySounds(this, R.raw.correctanswersubtle);
			updateProgress(true);
			isAnswered = true;
			userDetails.setPlotHintUsed(false);
			
			loadAnswerAnimations();
			userDetails.clearDeletedHintsCount();
			userDetails.clearRevealedHints(); 

			// The Handler empties any tapped answer tiles 300 ms later on the main thread,
			// returning their keys.
			Handler delayHandler = new Handler(){
				public void handleMessage(Message msg) {
					for (int key : tileMap.keySet()) {
						answerTextClicked(findViewById(key));
					}
				}
			};
			delayHandler.sendEmptyMessageDelayed(1, 300);


		}else{

			tv.setBackgroundResource(R.drawable.multiplechoicered_button);
			userDetails.playSecondarySounds(this, R.raw.toing1);
		}
	}

	/**
	 * Starts the answer row's exit animation; optionsShowAnimation calls it as the keys begin to
	 * leave.
	 */
	private void answerKeyLayoutAnim(){

		findViewById(R.id.answer_row_layout).startAnimation(answerKeysAnim);
		findViewById(R.id.answer_row_layout).setAnimation(answerKeysAnim);
		answerKeysAnim.start();

	}

	/**
	 * Hides and locks the multiple choice layout and stops its animation, so the next question
	 * starts with letter tiles.
	 */
	private void resetOptions(){

		Utils.log(TAG, "multiple_choice_layout VISIBLITY BEFORE"+findViewById(R.id.multiple_choice_layout).getVisibility());
		findViewById(R.id.multiple_choice_layout).setVisibility(View.GONE);
		option1.setClickable(false);
		option2.setClickable(false);
		option3.setClickable(false);
		findViewById(R.id.multiple_choice_layout).clearAnimation();
		findViewById(R.id.multiple_choice_layout).setVisibility(View.GONE);
		Utils.log(TAG, "multiple_choice_layout VISIBLITY AFTER"+findViewById(R.id.multiple_choice_layout).getVisibility());
		
	}
	
}

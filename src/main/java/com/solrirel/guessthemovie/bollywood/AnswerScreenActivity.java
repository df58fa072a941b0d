/*
 * Shows the reward screen after a question is answered. It fills the movie images, category,
 * trivia and answer name from the launching intent's extras, drives a truck in, and flies coins
 * from a reference point into place. The coins then fly to the counter while the shared
 * UserDetails singleton is credited, and the trivia fades in. Animation listeners chain the steps:
 * truck-in end → bringCoins → last coin lands → startCoinAnimation → last coin reaches the counter
 * → showTriviaAnim, which unlocks the truck and back button. Tapping either plays the truck-out
 * animation and then returns RESULT_OK to the caller. The isLevelingUp and isThisRewards flags,
 * read once in onCreate, choose which coin views move and which reward is credited.
 */
package com.solrirel.guessthemovie.bollywood;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Suppresses lint's warnings about calls newer than the minimum SDK for the whole class.
 */
@SuppressLint("NewApi")
public class AnswerScreenActivity extends JuneBaseActivity implements OnClickListener{

	private static final String TAG = "ANSWER SCREEN ACTIVITY";
	private ImageView truckImage;
	private TextView answerCelebName;
	private TextView answerScreenCoins;
	private Animation inAnimation;
	private Animation outAnimation;
	/**
	 * Loaded in onCreate and played on the back button when it is tapped.
	 */
	private Animation disAbleAnimation=null;
	private Animation coinAnimation1;
	private Animation coinAnimation2;
	private Animation coinAnimation3;
	private Animation coinAnimation4;
	private ImageView backBtnImage;
	private TextView celebCategory;
	private ImageView celebIcon;
	private ImageView coinImage1;
	private ImageView coinImage2;
	private ImageView coinImage3;
	private ImageView coinImage4;
	private UserDetails answerScreenUserDetails=null;
	private Bundle extras;
	/**
	 * True when launched for the daily bonus question. It selects the bonus amount, hides the
	 * level text, gives the images the bonus background, and clears the daily flag once the coins
	 * land.
	 */
	private boolean isThisRewards=false;
	/**
	 * Set only when the last coin reaches the counter; until then onBackPressed does nothing.
	 */
	private boolean isAnimationEnd=false;
	private TextView triviaText;
	private TextView aLevelText;
	/**
	 * The five coin views flown for an ordinary or bonus answer. Array order sets the stagger:
	 * index i starts i*40 ms late in bringCoins and i*80 ms late in startCoinAnimation.
	 */
	private int[] answerCoins={R.id.coin_image1,R.id.coin_image2,R.id.coin_image3,R.id.coin_image4,R.id.coin_image5};
	/**
	 * The single view flown instead of answerCoins when the player levels up.
	 */
	private int[] levelUp={R.id.levlup_coin_layput};
	private boolean isLevelingUp=false;
	private ImageView questionImage1=null;
	private ImageView questionImage2=null;
	private ImageView questionImage3=null;
	private ImageView questionImage4=null;
	private TextView categoryLabel=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_screen);
	
		truckImage = (ImageView) findViewById(R.id.truck_image);
		triviaText=(TextView)findViewById(R.id.trivia_txt);
		answerCelebName = (TextView) findViewById(R.id.celeb_name);
		answerScreenCoins = (TextView) findViewById(R.id.coins_count);
		backBtnImage = (ImageView) findViewById(R.id.back_btn);
		aLevelText=(TextView) findViewById(R.id.level_text);

		Typeface mTypefaces=Typefaces.get(this);

		// The extras are assumed present; a missing FOUR_MOVIES key reads as false, so one image
		// is shown.
		extras = getIntent().getExtras();
		boolean fourMovieIcons=extras.getBoolean("FOUR_MOVIES");
		questionImage1 = (ImageView)findViewById(R.id.movie_icon);
		questionImage2 = (ImageView)findViewById(R.id.movie_icon2);
		questionImage3 = (ImageView)findViewById(R.id.movie_icon3);
		questionImage4 = (ImageView)findViewById(R.id.movie_icon4);
		categoryLabel=(TextView) findViewById(R.id.year_label_text_view1);
		categoryLabel.setTypeface(mTypefaces);
		// Must be read before initAnswerScreenMovieIcons, which uses it to pick the bonus
		// backgrounds.
		isThisRewards=getIntent().getBooleanExtra("DAILY_REWARD", false);
		initAnswerScreenMovieIcons(fourMovieIcons);
		
		((TextView) findViewById(R.id.lvl_multipier)).setTypeface(mTypefaces);
		answerScreenCoins.setTypeface(mTypefaces);
		triviaText=(TextView)findViewById(R.id.trivia_txt);
		triviaText.setTypeface(mTypefaces);
		triviaText.setText(extras.getString("MOVIE_TRIVIA"));

		isLevelingUp=getIntent().getExtras().getBoolean("IS_LEVELING_UP");
		answerCelebName.setText(extras.getString("celebname"));
		answerCelebName.setVisibility(View.INVISIBLE);
		answerCelebName.setTypeface(mTypefaces);
		disAbleAnimation=AnimationUtils.loadAnimation(this, R.anim.disabled_button_anim);
		((TextView) findViewById(R.id.lvl_multipier)).setTypeface(mTypefaces);
		// If both flags are set, the bonus amount written second is the one shown. This matches
		// bringCoins, which also credits the bonus first.
		if(isLevelingUp)
			((TextView) findViewById(R.id.lvl_multipier)).setText(""+Constants.COIN_REWARD_FOR_LEVEL);
		if(isThisRewards)
			((TextView) findViewById(R.id.lvl_multipier)).setText(""+Constants.COIN_REWARD_FOR_BONUS_ANSWER);
		answerScreenUserDetails=UserDetails.getInstance(this);
		answerScreenCoins.setTypeface(mTypefaces);
		aLevelText.setTypeface(mTypefaces);
		// Level and total are shown as they stand before the reward; bringCoins rewrites the total
		// after crediting.
		aLevelText.setText(String.valueOf(UserDetails.getInstance(this).getCurrentLevel()));
		System.out.println("answer Screen coins:----"+UserDetails.getInstance(this).getTotalCoins());
		answerScreenCoins.setText(""+UserDetails.getInstance(this).getTotalCoins());
		
		// coins_ref_img is made INVISIBLE rather than GONE, so it keeps its measured size and
		// screen position. getCoinAnimation uses that view as the coins' target size.
		if(UserDetails.getInstance(this).hasUnlimitedCoins()){
			answerScreenCoins.setVisibility(View.GONE);
			findViewById(R.id.coins_ref_img).setVisibility(View.VISIBLE);
		}else
			findViewById(R.id.coins_ref_img).setVisibility(View.INVISIBLE);
		
		// Coin views start INVISIBLE; a view group still draws an invisible child while an
		// animation is attached to it, which is how the coins appear during their flights.
		findViewById(R.id.coin_layout).setVisibility(View.INVISIBLE);
		for (int answerCoin : answerCoins) {
			findViewById(answerCoin).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.coin_layout).setVisibility(View.INVISIBLE);
		for (int levelupID : levelUp) {
			findViewById(levelupID).setVisibility(View.INVISIBLE);
		}
		// An ordinary or bonus answer shows the coin row; a level-up shows lvlup_layout and
		// removes coin_layout from layout.
		if(!isLevelingUp)
			findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
		else
		{
			findViewById(R.id.lvlup_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.coin_layout).setVisibility(View.GONE);
		}

		// setOnClickListener makes a view clickable, so setClickable(false) must come after it.
		// Taps stay ignored until truckOutAnimation re-enables them once the coins have finished.
		truckImage.setOnClickListener(this);
		truckImage.setClickable(false);
		backBtnImage.setOnClickListener(this);
		backBtnImage.setClickable(false);
		if(isThisRewards)
		{
			findViewById(R.id.level_text).setVisibility(View.INVISIBLE);
		}
		
		answerKeysAnimation();
		
		inAnimation=AnimationUtils.loadAnimation(this, R.anim.truck_in_anim);
		truckImage.startAnimation(inAnimation);
		// The listener is attached after startAnimation. It still gets the callbacks because they
		// fire during later drawing. The start callback reveals the name; the end callback starts
		// the coin flight.
		inAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) 
            {
            	celebNameAnimation();
            }


            @Override
            public void onAnimationRepeat(Animation animation) 
            {

            }

            @Override
            public void onAnimationEnd(Animation animation) 
            {
            	truckImage.setVisibility(View.VISIBLE);
            	bringCoins();
            }

		});

		final AnimationDrawable drawable = (AnimationDrawable)getResources().getDrawable(R.drawable.truck_anim_list);
		truckImage.setImageDrawable(drawable);
		// start is posted to the view's message queue so the frame animation begins after onCreate
		// returns and the view is attached.
		truckImage.post(new Runnable()
		{
			@Override
			public void run()
			{  
				drawable.start();
			}
		});
		Utils.log(TAG,"value of text trivia:------ "+triviaText.getText());
		Utils.log(TAG,"visibilty of trivia layout:----- "+findViewById(R.id.trivia_layout).getVisibility());
		Utils.log(TAG,"visibilty of trivia text:----- "+findViewById(R.id.trivia_txt).getVisibility());



	}




	/**
	 * Decodes the picture byte arrays from the extras: "picture" alone, or "picture" through
	 * "picture4" when four icons are asked for. A missing array fails on .length with a
	 * NullPointerException. A missing "category" is shown as the text "null", because null is
	 * concatenated to a string.
	 */
	private void initAnswerScreenMovieIcons(boolean fourMovieIcons) {

		if(fourMovieIcons){
			byte[] picture1=extras.getByteArray("picture");
			Bitmap answerCelebBitmap=BitmapFactory.decodeByteArray(picture1, 0, picture1.length);
			questionImage1.setImageBitmap(answerCelebBitmap);
			byte[] picture2=extras.getByteArray("picture2");
			Bitmap answerCelebBitmap2=BitmapFactory.decodeByteArray(picture2, 0, picture2.length);
			questionImage2.setImageBitmap(answerCelebBitmap2);
			byte[] picture3=extras.getByteArray("picture3");
			Bitmap answerCelebBitmap3=BitmapFactory.decodeByteArray(picture3, 0, picture3.length);
			questionImage3.setImageBitmap(answerCelebBitmap3);
			byte[] picture4=extras.getByteArray("picture4");
			Bitmap answerCelebBitmap4=BitmapFactory.decodeByteArray(picture4, 0, picture4.length);
			questionImage4.setImageBitmap(answerCelebBitmap4);
			findViewById(R.id.movie_icon_row2_layout).setVisibility(View.VISIBLE);
			questionImage2.setVisibility(View.VISIBLE);
			String categoryText= extras.getString("category");
			categoryLabel.setText(""+categoryText);
			findViewById(R.id.year_side_bars1).setVisibility(View.VISIBLE);
			categoryLabel.setVisibility(View.VISIBLE);
			if(isThisRewards)
			{
				questionImage1.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage2.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage3.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
				questionImage4.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
			}
		}
		else
		{
			byte[] picture1=extras.getByteArray("picture");
			Bitmap answerCelebBitmap=BitmapFactory.decodeByteArray(picture1, 0, picture1.length);
			findViewById(R.id.movie_icon_row2_layout).setVisibility(View.GONE);
			questionImage2.setVisibility(View.GONE);
			questionImage1.setImageBitmap(answerCelebBitmap);
			Utils.log("ANSWER_SCREEN","+++++++value of isthisRewards:------- "+isThisRewards);
			if(isThisRewards)
			{
				questionImage1.setBackgroundResource(R.drawable.bonus_logo_bg_drawable);
			}
			categoryLabel.setVisibility(View.VISIBLE);
			String categoryText= extras.getString("category");
			categoryLabel.setText(""+categoryText);
			findViewById(R.id.year_side_bars1).setVisibility(View.VISIBLE);
		}

	}

	private void answerKeysAnimation() {
	}

	
	/**
	 * Plays celeb_anim on the name, which onCreate made invisible, as soon as the truck starts
	 * moving in.
	 */
	private void celebNameAnimation() {
		Animation showcelebNameAnimation = AnimationUtils.loadAnimation(this, R.anim.celeb_anim);
		answerCelebName.startAnimation(showcelebNameAnimation);
		
	}


	/**
	 * Plays no animation: it only makes the truck and back button respond to taps. showTriviaAnim
	 * calls it at the end of the coin sequence.
	 */
	private void truckOutAnimation() {

		truckImage.setClickable(true);
		backBtnImage.setClickable(true);
	}

	/**
	 * First flight: each coin moves from the reference view to its own place. The listener on the
	 * last coin's animation then starts the second flight and credits the reward.
	 */
	private void bringCoins() {
		// Ends as the last coin's animation; it is never null because both id arrays are
		// non-empty.
		Animation animationToListen = null;
		final int[] coinIDs = isLevelingUp ? levelUp : answerCoins;

		for (int i = 0; i < coinIDs.length; i++) {
			Animation toCoinAnim = coinShowAnimation(coinIDs[i]);
			// With five coins the starts are 0, 40, 80, 120 and 160 ms. Each flight lasts 1000 ms,
			// so the last ends at 1160 ms.
			toCoinAnim.setStartOffset(i * 40);
			animationToListen = toCoinAnim;
			findViewById(coinIDs[i]).startAnimation(toCoinAnim);
			toCoinAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// Plays the pickup sound as each coin starts moving.
					UserDetails.getInstance(AnswerScreenActivity.this).playSecondarySounds(AnswerScreenActivity.this, R.raw.coinpickup);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

			});
		}

		// the last coin's listener replaces its per-coin one and drives the reward step
		animationToListen.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				UserDetails.getInstance(AnswerScreenActivity.this).playSecondarySounds(AnswerScreenActivity.this, R.raw.coinpickup);
				// Runs the dummy animation on the coin parent for 1000 ms while the coins are
				// landing.
				Animation animation2 = AnimationUtils.loadAnimation(AnswerScreenActivity.this, R.anim.dummy);
				animation2.setDuration(1000);
				findViewById(R.id.coin_parent_layout).startAnimation(animation2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Crediting takes the first matching case: bonus, then level-up, then ordinary
				// answer. The counter text is refreshed afterwards so it shows the new total.
				startCoinAnimation(isLevelingUp);
				if(isThisRewards) {
					UserDetails.getInstance(AnswerScreenActivity.this).incrementCoins(
							Constants.COIN_REWARD_FOR_BONUS_ANSWER);
				} else if(isLevelingUp) {
					UserDetails.getInstance(AnswerScreenActivity.this).incrementCoins(
							Constants.COIN_REWARD_FOR_LEVEL);
				} else {
					UserDetails.getInstance(AnswerScreenActivity.this).incrementCoins(
							Constants.COIN_REWARD_FOR_ANSWER);
				}

				((TextView) findViewById(R.id.coins_count)).setText(""+UserDetails.getInstance(AnswerScreenActivity.this).getTotalCoins());

				// Only the bonus question clears the daily flag, so the bonus amount is paid once
				// and the next free-hint time is set only in that case.
				if(isThisRewards){
					UserDetails.getInstance(AnswerScreenActivity.this).setDailyRewardAvailable(AnswerScreenActivity.this, false);
					UserDetails.getInstance(AnswerScreenActivity.this).setNextTimeToFreeHints();
				}

			}

		});
	}

	/**
	 * Called when the last coin reaches the counter. The trivia layout stays INVISIBLE, but the
	 * fade-in is drawn while it runs, and setFillAfter keeps its final frame showing.
	 */
	protected void showTriviaAnim() {
		truckOutAnimation();
		findViewById(R.id.lvlup_layout).setVisibility(View.GONE);
		Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.trivia_anim);
		findViewById(R.id.trivia_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.trivia_layout).startAnimation(fadeInAnim);
		fadeInAnim.setFillAfter(true);
	}

	/**
	 * Builds a translation from the reference view's offset to zero, so the coin appears to fly
	 * from that point into its laid-out spot. For example, with the reference at (100,900) and the
	 * coin at (300,200), it starts shifted by (-200,700) and ends at (0,0). Screen positions are
	 * read at call time, so layout must be finished.
	 */
	private Animation coinShowAnimation(int id) {
		View animatingView = findViewById(id);
		View view =  findViewById(R.id.truck_image);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)(view.getContext().getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(dm);

		int[] viewPosition = new int[2];
		animatingView.getLocationOnScreen(viewPosition);

		View refrenceVIew = findViewById(R.id.coin_start_refrenceView);

		int[] coinScreenLocation = new int[2];
		refrenceVIew.getLocationOnScreen(coinScreenLocation);

		Utils.log(getClass().getCanonicalName(), "TO X " + coinScreenLocation[0] + " TO Y" + coinScreenLocation[1]);
		TranslateAnimation anim = new TranslateAnimation(
				(coinScreenLocation[0]-viewPosition[0]), 
				0.0f,
				(coinScreenLocation[1]-viewPosition[1]), 
				0.0f);


		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.setFillAfter(true);

		return set;
	}

	/**
	 * The loop bound uses bLevelUp while the ids come from isLevelingUp. The only caller passes
	 * isLevelingUp, so the two agree; a mismatch would index past levelUp's single entry.
	 */
	private void startCoinAnimation(boolean bLevelUp) {
		Animation animationToListen = null;

		int[] coinsId = isLevelingUp ? levelUp : answerCoins;

		// Shared by every coin. The last coin's listener is replaced below, so coinappear plays
		// for each coin except the last.
		AnimationListener coinReachedAnim = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				UserDetails.getInstance(AnswerScreenActivity.this).playSecondarySounds(AnswerScreenActivity.this, R.raw.coinappear);
			}

		};

		if (bLevelUp) {
			for (int i = 0; i < levelUp.length; i++) {
				Animation anim = getCoinAnimation(coinsId[i]);
				// Starts at 0, 80, 160, 240 and 320 ms; with five coins the last ends at 1320 ms.
				anim.setStartOffset(i * 80);
				animationToListen = anim;
				findViewById(coinsId[i]).startAnimation(anim);
				anim.setAnimationListener(coinReachedAnim);
			}
		} else {
			for (int i = 0; i < answerCoins.length; i++) {
				Animation anim = getCoinAnimation(coinsId[i]);
				anim.setStartOffset(i * 80);
				animationToListen = anim;
				findViewById(coinsId[i]).startAnimation(anim);
				anim.setAnimationListener(coinReachedAnim);
			}
		}

		animationToListen.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Unlocks onBackPressed before the trivia appears.
				isAnimationEnd=true;
				showTriviaAnim();
			}

		});

	}

	/**
	 * Second flight: the coin moves toward the screen's top-right, shrinks to the size of
	 * coins_ref_img, and fades out. The target is the screen width minus the reference width, at
	 * half the reference height, rather than the reference view's own position.
	 */
	private Animation getCoinAnimation(int id)
	{
		View animatingView = findViewById(id);
		View view =  findViewById(R.id.coins_ref_img);
		// The ratio of the reference size to the coin size; a 60 px reference and a 120 px coin
		// give 0.5.
		float scaleX = (float)view.getMeasuredWidth() / animatingView.getMeasuredWidth();
		float scaleY = (float)view.getMeasuredHeight() / animatingView.getMeasuredHeight();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)(view.getContext().getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(dm);

		int[] viewPosition = new int[2];
		view.getLocationOnScreen(viewPosition);

		int[] animationViewPosition = new int[2];
		animatingView.getLocationOnScreen(animationViewPosition);

		int xDest = dm.widthPixels;   
		xDest -= (view.getMeasuredWidth()); 
		int yDest = view.getMeasuredHeight() / 2; 

		// The set applies the scale on top of the translation, so each offset is divided by its
		// scale. Example: screen width 1080, reference width 60, so xDest is 1020. A coin at x=300
		// needs a shift of 720; at scaleX 0.5 the translation is 1440, which the scale brings back
		// to 720.
		TranslateAnimation anim = new TranslateAnimation(
				0.0f, 
				(xDest - animationViewPosition[0]) * (1 / scaleX), 
				0.0f, 
				(yDest - animationViewPosition[1]) * (1 / scaleY));
		Utils.log(getClass().getCanonicalName(), " TranslateAnimation FROM X " + (viewPosition[0]-animationViewPosition[0]) + " TO Y" + (viewPosition[1]-animationViewPosition[1]));
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		Utils.log("COIN SCALING FACTOR", "SCALEX ::" + scaleX + " SCALE Y" + scaleY );

		// The pivot values use the default absolute type, so the scale is anchored at pixel (1,0)
		// of the coin.
		ScaleAnimation scale = new ScaleAnimation(1, scaleX, 1, scaleY, 1f, 0.0f);
		scale.setDuration(1000);
		scale.setFillAfter(true);
		scale.setInterpolator(new AccelerateDecelerateInterpolator());

		Animation fadeOutAnim = AnimationUtils.loadAnimation(AnswerScreenActivity.this, android.R.anim.fade_out);
		fadeOutAnim.setDuration(400);
		// The fade starts at 600 ms and lasts 400 ms, so it ends together with the 1000 ms move
		// and scale.
		fadeOutAnim.setStartOffset(600);
		fadeOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeOutAnim.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.addAnimation(scale);
		set.addAnimation(fadeOutAnim);
		set.setFillAfter(true);

		return set;
	}

	@Override
	public void onClick(View view) {

		// Both views play the truck-out animation; the back button also plays its disabled-button
		// animation.
		switch (view.getId()) {


		case R.id.truck_image:
			startTruckOutAnim();

			break;

		case R.id.back_btn:

			findViewById(R.id.back_btn).startAnimation(disAbleAnimation);
			startTruckOutAnim();

			break;

		default:
			break;
		}


	}

	private void startTruckOutAnim() {
		Animation outAnimation=AnimationUtils.loadAnimation(this, R.anim.truck_out_anim);
		// Clears any animation still attached to the truck before the exit one starts.
		truckImage.clearAnimation();
		truckImage.startAnimation(outAnimation);
		outAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) 
			{
				
				Utils.log(getScreenName(), "onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{
				System.out.println("onAnimationRepeat");
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{
				continueButtonTapped();
			} 
        });
	}

	private void continueButtonTapped() {
		// The launching intent is reused as the result data, so the caller gets its original
		// extras back along with result=1.
		Intent returnIntent = getIntent();
		returnIntent.putExtra("result",1);
		setResult(RESULT_OK,returnIntent);
		finish();
		System.out.println("onAnimationEnd");
	}
	
	@Override
	public void onBackPressed()
	{
		// super is not called, so system back does nothing until the coins finish. After that it
		// returns the result at once, without the truck-out animation.
		if(isAnimationEnd)
		{
			continueButtonTapped();
		}
	}
	
	@Override
	public String getScreenName() {
		return getClass().getCanonicalName();
	}
}

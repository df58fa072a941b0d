/*
 * Runs the home screen: it wires the menu buttons, starts in-app billing and ads, shows a daily
 * bonus question, and claims server-side gifts. onCreate sets up views and launches CheckGiftTask.
 * That task posts the device id to a gift-check URL off the UI thread, claims each returned gift
 * through a second POST, and hands the claimed StoreItems back to the UI thread to be consumed and
 * announced. onStart rebuilds the store manager and buy helper that buyProduct and
 * onActivityResult depend on. onResume opens the questions database and picks a silhouetted or
 * plain bonus image from the stored next-reward timestamp.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;
import com.solrirel.adnet.universal.JuneAdManager;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreItem;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreManager;
import com.solrirel.guessthemovie.bollywood.pojo.StoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItemManager;
import com.obvorix.inapphelper_version3.InAppPurchaseListener;
import com.obvorix.inapphelper_version3.InappStartupHelper;
import com.obvorix.inapphelper_version3.SimpleBuyHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends JuneBaseActivity implements View.OnClickListener {

	/**
	 * View ids that onCreate registers with this activity as click listener; each id needs a
	 * branch in onClick to do anything.
	 */
	int[] clickable = new int[] { R.id.play_button,
			R.id.homescreen_claim_btn, R.id.homescreen_settings_btn,
			R.id.homescreen_store_btn, R.id.home_screen_ads_checkbox };
	/**
	 * Recreated in every onStart and shared by the in-app startup helper, the buy helper and
	 * buyProduct's listener registration.
	 */
	private GTMBStoreManager storeManager = null;
	public static final String TAG = "SPLASH ACTIVITY";
	

	public UserDetails userDetails = null;
	private SimpleBuyHelper buyHelper = null;
	/**
	 * Request code for QuestionActivity; its result is still forwarded to buyHelper in
	 * onActivityResult along with every other result.
	 */
	private int QUESTION_ACTIVITY_CODE = 999;

	private FrameLayout adLayout = null;

	private String homeScreenTrivia = null;
	private MovieLogo logo;
	/**
	 * Cleared and reloaded on each onResume that finds a bonus logo.
	 */
	public Bitmap logoBitmap = null;

	private ImageView bonusQuestion = null;
	private TextView bonusTrivia = null;
	private TextView bonusQuesTime = null;

	/**
	 * Opened lazily in onResume, reopened there if closed, and closed in onDestroy.
	 */
	private QuestionsDataSource datasource = null;

	private Typeface mTypeface;
	/**
	 * Built on the first getPost call and cached, so later requests reuse the same header value.
	 */
	private String userAgent = null;


	/**
	 * Constants are set before any view or manager is touched, and the clickable ids are bound
	 * before the gift task starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.init(this, getString(R.string.flurry_app_id));
		setContentView(R.layout.splash_layout);
		Constants.setConstants(this);

		for (int view : clickable) {
			this.findViewById(view).setOnClickListener(this);
		}
       
		userDetails = UserDetails.getInstance(this);
		UserDetails.getInstance(this).getTimeStampForFreeHints();

		Crittercism.initialize(getApplicationContext(), getString(R.string.crittercism_app_id));
		
		
		// Runs the network gift check in the background; results arrive later in onPostExecute on
		// the UI thread.
		new CheckGiftTask().execute();

		bonusQuestion = (ImageView) findViewById(R.id.daily_ques_image);
		bonusTrivia = (TextView) findViewById(R.id.daily_trivia_text);

		mTypeface = Typefaces.get(this);
		TextView tv = (TextView) findViewById(R.id.daily_trivia_text);
		tv.setTypeface(mTypeface);
		
		IncentivizedVideosManager.getInstance(this);
	}

	/**
	 * The store manager and buy helper are rebuilt on each start, so buyProduct and
	 * onActivityResult must only run after onStart.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		storeManager = new GTMBStoreManager(this);
		// for inapp
		InappStartupHelper inappHelper = new InappStartupHelper() {

			@Override
			public GenericStoreItemManager getStoreItemManager() {
				return storeManager;
			}
		};
		inappHelper.startup(this);
		buyHelper = new SimpleBuyHelper(this, storeManager);

		// Ads are started only when the user has not bought ad removal.
		if (UserDetails.getInstance(this).isAdRemoved()) {
			// DO NOT DO ANYTHING ADS ARE REMOVED..
		} else {
			JuneAdManager.startUp(this);
		}
	}

	/**
	 * Hides the remove-ads checkbox once ads are removed or the game is paid, so the purchase
	 * cannot be offered again.
	 */
	private void initAdsCheckBox() {
		if (UserDetails.getInstance(this).isAdRemoved()
				|| UserDetails.getInstance(this).isGamePaid(this)) {
			findViewById(R.id.home_screen_ads_checkbox).setVisibility(View.GONE);
		}
	}

	/**
	 * The same button sound is played before launching and again after startActivityForResult
	 * returns.
	 */
	public void startQuestionActivity() {
		UserDetails.getInstance(this).playSecondarySounds(this, R.raw.all_otherbuttons);
		Intent playIntent = new Intent(this, QuestionActivity.class);
		UserDetails.getInstance(this).getTimeStampForFreeHints();

		// Passes the availability flag that onResume stored, so the question screen knows whether
		// the daily reward may be claimed.
		playIntent.putExtra("DAILY_REWARD", UserDetails.getInstance(this)
				.isDailyRewardAvailable(this));
		startActivityForResult(playIntent, QUESTION_ACTIVITY_CODE);
		UserDetails.getInstance(this).playSecondarySounds(this, R.raw.all_otherbuttons);
	}

	/**
	 * Dispatches by view id across the ids listed in clickable; the store opens only when the
	 * package probe in checkForFreedomApp finds nothing.
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.play_button) {
			startQuestionActivity();
		} else if (id == R.id.homescreen_claim_btn) {
			startActivity(new Intent(this , GetFreeHintsActivity.class));
		} else if (id == R.id.homescreen_settings_btn) {
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
		} else if (id == R.id.homescreen_store_btn) {
			// When the probed package is installed, a dialog blocks the store and offers to
			// uninstall it instead.
			if (checkForFreedomApp(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Suspicious Activity Detected");
				builder.setMessage("We apologize for the inconvenience caused - but we do not allow purchases to be made from devices which have the Freedom In App Billing Cracker software installed. Please uninstall that software to make any purchases. If you think this is in error, please send us a support email. Thank you.");

				builder.setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends an ACTION_DELETE intent for the same package name that
						// checkForFreedomApp probes.
						Uri packageURI = Uri.parse("package:cc.cz.madkite.freedom");
						Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
						startActivity(uninstallIntent);

					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.create().show();

			} else {
				startActivity(new Intent(this, StoreActivity.class));
			}
		} else if (id == R.id.home_screen_ads_checkbox) {
			showAdsCheckBoxTapped();
		}
	}



	public void showAdsCheckBoxTapped() {
		buyProduct(StoreItem.REMOVE_ADS);
	}

	/**
	 * Starts the purchase for the item looked up by id, then registers a listener that shows the
	 * item's purchase message on success; failures show nothing.
	 */
	public void buyProduct(String itemId) {
		buyHelper.buyProduct(storeManager.getStoreItem(itemId));
		storeManager.registerPurchaseListener(new InAppPurchaseListener() {

			@Override
			public void onPurchaseSuccessfull(GenericStoreItem item) {
				Utils.getAlertBuilder(SplashActivity.this,
						((GTMBStoreItem) item).getPurchaseMessage(),
						null, 
						null, 
						"Awesome",null).show();
			}

			@Override
			public void onPurchaseFailed(GenericStoreItem item) {
			}
		});
	}

	/**
	 * Every activity result is handed to buyHelper, which needs it to finish billing flows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		buyHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true exactly when the package manager knows the named package; NameNotFoundException
	 * means it is absent.
	 */
	private static boolean checkForFreedomApp(Context ctx) {
		try {

			ctx.getPackageManager().getPackageInfo(
					"cc.cz.madkite.freedom", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Runs on every return to the home screen, refreshing button visibility and the daily bonus
	 * panel.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The claim and store buttons are hidden here, and the block at the end of this method
		// sets them INVISIBLE and unclickable, which overrides GONE, so they keep their layout
		// space.
		if (UserDetails.getInstance(this).hasUnlimitedCoins()) {
			findViewById(R.id.homescreen_claim_btn).setVisibility(View.GONE);
			findViewById(R.id.homescreen_store_btn).setVisibility(View.GONE);
		}

		initAdsCheckBox();
		// A next-reward timestamp in epoch milliseconds, compared with the current time below.
		long nextDailyRewardTime = UserDetails.getInstance(this)
				.getTimeStampForFreeHints();

		Calendar cal = Calendar.getInstance();
		SharedPreferences pref = getSharedPreferences(
				userDetails.PREFERENCE, Context.MODE_PRIVATE);
		// The bonus panel is built only once the key exists; the first resume just writes the key,
		// so the panel first shows on a later resume.
		if (pref.contains("IS_SECOND_LAUNCH")) {
			findViewById(R.id.rajni_sir_view).setVisibility(View.GONE);
			findViewById(R.id.daily_ques_layout).setVisibility(View.VISIBLE);

			// If opening the database throws SQLiteException, the data source is rebuilt with its
			// second argument set to true and opened again.
			if (datasource == null) {
				try {
					datasource = new QuestionsDataSource(this,false);
					datasource.open();
				} catch (SQLiteException e) {


					datasource = new QuestionsDataSource(this,true);
					datasource.open();

					Utils.log(TAG,"Recreated the database");
				}
			} else {
				// A data source that was closed is reopened rather than recreated.
				if(!datasource.isOpen()){
					datasource.open();
				}
			}

			if(datasource==null){
				Utils.log(TAG,"Unable to load database");
				System.exit(1);
			}
			logo = getLogo();

			// No bonus logo means no daily question, so the default view is restored and the
			// reward is marked unavailable.
			if(logo==null){
				findViewById(R.id.daily_ques_layout).setVisibility(View.GONE);
				findViewById(R.id.rajni_sir_view).setVisibility(View.VISIBLE);
				userDetails.setDailyRewardAvailable(this, false);
			}else{
				Utils.log(TAG,"Image name-:--------"+logo.getImageList().get(0)+" GET CURRENT LEVEL"+userDetails.getCurrentLevel());
				logoBitmap = null;
				Utils.log(TAG, "value od image0:----"+logo.getImageList().get(0)+",");

				// Example: if the next reward is due one hour from now, the reward is not yet
				// available and the image is shown as a black silhouette; once that time has
				// passed, the plain image is shown and the reward is marked available.
				if (cal.getTimeInMillis() < nextDailyRewardTime) {

					userDetails.setDailyRewardAvailable(this, false);
					String name =getHomeScreenImage(logo);
					logoBitmap = Utils.getDownSampledBitmap(this,name,
							null,"images/hs-images/");


					// reward not yet due: show the image as a black silhouette
					Drawable myIcon = new BitmapDrawable(logoBitmap);
				    // SRC_ATOP with black paints every visible pixel black and keeps transparency,
				    // leaving only the outline.
				    myIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
					((ImageView) findViewById(R.id.daily_ques_image))
					.setImageDrawable(myIcon);
					bonusQuestion.setImageDrawable(myIcon);
					Utils.log(TAG, "++++++value of logo:--- "+logo.toString());

					// Stored trivia holds a literal backslash-n sequence, which is turned into a
					// real line break for display.
					bonusTrivia.setText(logo.getHomeScreenLine().replace("\\n",
							"\n\r"));

				} else {

					// Same image lookup as above, but shown unfiltered because the reward is due.
					String name = getHomeScreenImage(logo);
					logoBitmap = Utils.getDownSampledBitmap(this,name,
							null,"images/hs-images/");
					userDetails.setDailyRewardAvailable(this, true);


					bonusQuestion.setImageBitmap(logoBitmap);
					Utils.log(TAG, "++++++value of logo:--- "+logo.toString());

					bonusTrivia.setText(logo.getHomeScreenLine().replace("\\n",
							"\n\r"));

				}
			}


		} else {
			// Commit writes the flag synchronously, so the next resume sees it.
			pref.edit().putBoolean("IS_SECOND_LAUNCH", true).commit();
		}
		if (userDetails.hasUnlimitedCoins()) {
			findViewById(R.id.homescreen_claim_btn)
			.setVisibility(View.INVISIBLE);
			findViewById(R.id.homescreen_claim_btn).setClickable(false);
			findViewById(R.id.homescreen_store_btn)
			.setVisibility(View.INVISIBLE);
			findViewById(R.id.homescreen_store_btn).setClickable(false);
		}

	}

	/**
	 * Resolves the on-disk image name from the logo's answer and first image entry; the list must
	 * be non-empty.
	 */
	private String getHomeScreenImage(MovieLogo logo) {
		String imageName =datasource.getImageNameFromDb
				(logo.getAnswer(), 
						logo.getImageList().get(0));
		return imageName;
	}

	/**
	 * A stored bonus level of 0 is replaced by UserDetails.BONUS_LEVEL_ID before the query, so the
	 * query never runs with level 0.
	 */
	private MovieLogo getLogo() {

		if (UserDetails.getInstance(this).getCurrentBonusLevel() == 0) {
			UserDetails.getInstance(this).setCurrentBonusLevel(UserDetails.BONUS_LEVEL_ID);
		}
		// The query uses the current bonus level and the last attempted bonus question index, and
		// returns null when nothing matches.
		logo = datasource
				.getDailyRewardsMovieLogo(UserDetails.getInstance(this)
						.getCurrentBonusLevel(), UserDetails.getInstance(this)
						.getLastAttemptedBonusQuestionIndex());

		return logo;
	}


	/**
	 * Posts the device id and app id as JSON and returns the body read line by line; on a non-200
	 * status or an I/O error it returns an empty string.
	 */
	private String checkGift() {
		StringBuilder builder = new StringBuilder();
		try {
			HttpClient client = new DefaultHttpClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("di", Utils.getDeviceId(this));
			dataMap.put("ai", "guessthemoviebollywood");

			HttpPost post = getPost(getRequestString(dataMap), Constants.GIFT_CHECK_URL);
			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			Utils.log("checkGift", "response Code" + statusCode);
			// Only a 200 response has its body read; any other status leaves the builder empty.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Utils.log("GIFT CHECK RESPONSE", builder.toString());
		// The caller treats the empty string as no gifts.
		return builder != null ? builder.toString() : null;
	}

	/**
	 * Builds a JSON POST with a fixed content type, accept header and a cached user agent.
	 */
	private HttpPost getPost(String requestString, String url) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-type", "application/json");
		httpPost.setHeader("Accept", "application/json");

		try {
			// The agent has the form package/version (unknown,Android OS sdk,manufacturer
			// model-product,Scale/1.0000).
			if (userAgent == null) {
				userAgent = getPackageName() + "/"
						+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " (unknown,Android OS "
						+ android.os.Build.VERSION.SDK_INT + "," + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
						+ "-" + android.os.Build.PRODUCT + ",Scale/1.0000)";
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Utils.log("USER AGEND", "USER AGENT"+userAgent);
		httpPost.setHeader("User-Agent", userAgent);
		StringEntity se;
		try {
			// The request string is sent as the raw body; an encoding failure leaves the post
			// without an entity.
			se = new StringEntity(requestString);
			httpPost.setEntity(se);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return httpPost;
	}

	// builds a flat JSON object; values that parse as integers are written unquoted
	private String getRequestString(Map<String, String> dataMap) {
		StringBuilder builder = new StringBuilder();

		// Keys follow the HashMap's iteration order, so field order in the JSON is not fixed.
		String keyset[] = dataMap.keySet().toArray(new String[dataMap.size()]);
		int i = 0;
		builder.append("{");
		// All entries but the last are written followed by a comma; the last is closed with a
		// brace after the loop, so the map needs at least one entry. Example: {gi=42} gives
		// {"gi":42}, while {di=abc} gives {"di":"abc"}.
		for (; i < dataMap.size() - 1; i++) {
			try{
				Integer number = Integer.valueOf(dataMap.get(keyset[i]));
				if(number!=null){
					builder.append("\"" + keyset[i] + "\"" + ":" + dataMap.get(keyset[i]) + ",");
				}
			}catch(NumberFormatException e){
				builder.append("\"" + keyset[i] + "\"" + ":" + "\"" + dataMap.get(keyset[i]) + "\",");
			}
		}
		// Here i equals size minus one, the index of the last key.
		try{
			Integer number = Integer.valueOf(dataMap.get(keyset[i]));
			if(number!=null){
				builder.append("\"" + keyset[i] + "\"" + ":" + dataMap.get(keyset[i])+"}");
			}
		}catch(NumberFormatException e){
			builder.append("\"" + keyset[i] + "\"" + ":" + "\"" + dataMap.get(keyset[i]) + "\"}");
		}

		return builder.toString();
	}

	/**
	 * URL-encodes the request as UTF-8 and wraps it under the single key payload; it returns null
	 * if encoding fails.
	 */
	private Map<String, String> constructMessage
	(String requestString) {
		Map<String, String> encodedPayload = null;
		try {
			requestString = URLEncoder.encode(requestString,"UTF-8");
			Utils.log("ENCODED", "URL ENCODED PAYLOAD"+requestString);
			encodedPayload = new HashMap<String, String>();
			encodedPayload.put("payload", requestString);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return encodedPayload;
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		UserDetails.getInstance(this).stoptBackgroundMusic();
	}

	/**
	 * doInBackground runs the network calls off the UI thread, and onPostExecute applies the
	 * claimed gifts on the UI thread.
	 */
	class CheckGiftTask extends AsyncTask<String, String, ArrayList<StoreItem>> {

		@Override
		protected void onPostExecute(ArrayList<StoreItem> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				for (StoreItem storeItem : result) {
					storeItem.consumeProduct(SplashActivity.this);
					Utils.getAlertBuilder(SplashActivity.this, storeItem.getPurchaseMessage(), 
							"Gifts",null,"Ok",null).show();
				}
			}
		}

		@Override
		protected ArrayList<StoreItem> doInBackground(String... params) {
			String response = checkGift();
			ArrayList<StoreItem> giftList = new ArrayList<StoreItem>();
			if (response != null && response.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(
							response);
					// Gifts are read only when the response's error flag is false.
					if (!jsonObject.getBoolean("error")) {
						JSONArray array = jsonObject
								.getJSONArray("gifts");
						if (array.length() > 0) {
							// generate gifts
							for (int i = 0; i < array
									.length(); i++) {
								// CLAIM ALL GIFTS BY
								// PROCESSING THE GIFT CODES
								// IN THE ARRAY ONE BY ONE
								if (claimGift(array
										.getJSONObject(i)
										.getString("gi"))) {
									StoreItem storeItem = null;
									// The tp field is matched case-insensitively against five
									// types: a coin type built from the hints count, and four
									// fixed store items.
									if (array
											.getJSONObject(
													i)
													.getString("tp")
													.equalsIgnoreCase(
															"Coins")) {
										// Example: a gift with tp Coins and hints 50 becomes an
										// item whose message reads You received 50 coins.
										storeItem = new StoreItem(
												false,
												array.getJSONObject(i).getInt("hints"), 
												false, 
												"You received "
												+ array.getJSONObject(i).getInt("hints") 
												+ " coins.");
									} else if (array
											.getJSONObject(
													i)
													.getString("tp")
													.equalsIgnoreCase(
															"premium")) {
										storeItem = StoreItem.init(StoreItem.BUY_PREMIUM);
									} else if (array
											.getJSONObject(
													i)
													.getString("tp")
													.equalsIgnoreCase(
															"mega")) {
										storeItem = StoreItem.init(StoreItem.BUY_MEGA_PACK);
									} else if (array
											.getJSONObject(
													i)
													.getString("tp")
													.equalsIgnoreCase(
													"removeads")) {
										storeItem = StoreItem.init(StoreItem.REMOVE_ADS);
									} else if (array
											.getJSONObject(
													i)
													.getString("tp")
													.equalsIgnoreCase(
															"unlimited")) {
										storeItem = StoreItem.init(StoreItem.BUY_UNLIMITED);
									}
									// Added only after claimGift succeeds, so gifts the server
									// refused to claim are left out.
									giftList.add(storeItem);
								}

							}
							return giftList;
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return giftList;
		}

		/**
		 * Posts the device id and gift id and returns true only when the reply parses as JSON
		 * whose error flag is false; a network failure leaves an empty body whose parse fails,
		 * giving false.
		 */
		private boolean claimGift(String gi)  {
			StringBuilder builder = new StringBuilder();
			try {
				HttpClient client = new DefaultHttpClient();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("di", Utils.getDeviceId(SplashActivity.this));
				dataMap.put("gi", gi);
				HttpPost post = getPost(getRequestString(dataMap), Constants.GIFT_CLAIM_URL);
				HttpResponse response = client.execute(post);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				Utils.log("claimGift", "response Code" + statusCode);
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					reader.close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Utils.log("GIFT CHECK RESPONSE", builder.toString());
			boolean isClaimed = false;
			if(builder!=null){
				try {
					// The result is the negation of error, so a reply of {"error":false} counts as
					// claimed.
					isClaimed = !(new JSONObject(builder.toString()).getBoolean("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return isClaimed;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (datasource != null)
			datasource.close();
	}

	@Override
	public String getScreenName() {
		return "Splash";
	}


}

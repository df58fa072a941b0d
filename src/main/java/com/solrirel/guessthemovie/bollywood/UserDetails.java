/*
 * Keeps the player's settings, hint and coin balances, level progress, ad pacing and flags in one
 * SharedPreferences file, and plays the background music and sound effects. getInstance builds one
 * shared instance and stores the latest Context in a static field that most methods use to reopen
 * the file, so getInstance must run before any other call, and getUserDetails returns null until
 * it has. Settings, hint counts, coins and level are read into fields once in the constructor;
 * each mutator then updates its field and commits the new value synchronously, while most other
 * flags and counters are read straight from the file on each call. Background music uses one
 * static MediaPlayer shared by the start, pause, resume and stop methods, and a nested receiver
 * pauses it when the screen turns off.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserDetails {

	/**
	 * setCurrentBonusLevel stores this constant under the BONUS_LEVEL_ID key, so after any call
	 * getCurrentBonusLevel returns 99.
	 */
	public static final int	BONUS_LEVEL_ID	= 99;

	/**
	 * Stays null until the first getInstance call, then holds the only instance for the life of
	 * the process.
	 */
	private static UserDetails	instance		= null;

	/**
	 * Replaced on every getInstance call, so preference reads and writes go through whichever
	 * Context was passed in last.
	 */
	private static Context		context			= null;
	/**
	 * The 20 only holds before the first instance exists; the constructor overwrites it with the
	 * stored HINTS value, or 0 when none is stored.
	 */
	private static int			hintsCount		= 20;
	/**
	 * Starting balance, used only when no TOTAL_COINS value is stored yet. It is static, so once a
	 * paid build raises it to 600 it stays 600 for the rest of the process.
	 */
	private static int			DEFAULT_COIN_COUNT	= 300;

	/**
	 * Countdown consumed by showAd. It lives only in memory, so each new process starts again at
	 * 3.
	 */
	private static int			adOffest		= 3;							// Showing Ad to user every 3rd
																				// display

	private static boolean		isScreenLarge		= false;

	/**
	 * Shared music player; null means none has been created yet or the last one was released.
	 */
	private static MediaPlayer	bgPlayer;

	/**
	 * Created and registered once, on the application context, by startBackgroundMusic.
	 */
	private BroadcastReceiver	mReceiver;

	/**
	 * Value the countdown is reset to right after showAd returns true.
	 */
	private static final int	DEFAULT_AD_OFFSET	= 3;
	/**
	 * Runtime class name, used as the log tag.
	 */
	protected final String		TAG				= this.getClass().getName();

	/**
	 * Set to true by checkInstalledApps when a matching package is found; that scan never sets it
	 * back to false.
	 */
	private boolean	isGTCInstalled;

	/**
	 * Same rule as isGTCInstalled, for the second package pattern.
	 */
	private boolean				isGTMInstalled;

	protected UserDetails(Context context) {
		// Every method here opens the same file.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		// Music and vibration fall back to the field initializers, which are true, so a fresh
		// install starts with both on.
		isVolumeOn = pref.getBoolean(MUSIC, isVolumeOn);
		isSoundEffectsOn = pref.getBoolean(SOUND_EFFECTS, true);
		isNotificationsOn = pref.getBoolean(NOTIFICATIONS_SETTINGS, true);
		isVibrationOn = pref.getBoolean(VIBRATION, isVibrationOn);

		// Each hint count defaults to 0 when no value is stored.
		hintsCount = pref.getInt("HINTS", 0);
		skipHint = pref.getInt("SKIP_HINTS", 0);
		deleteHint = pref.getInt("DELETE_HINTS", 0);
		revealHint = pref.getInt("REVEAL_HINTS", 0);
		// Example: on a paid build with no stored balance, TOTAL_COINS is missing and the player
		// starts with 600 coins; on a free build they start with 300.
		if (isGamePaid(context)) {
			DEFAULT_COIN_COUNT = 600;
		}
		// Once any coin change has been committed, the stored balance is used and the default no
		// longer matters.
		totalCoins = pref.getInt("TOTAL_COINS", DEFAULT_COIN_COUNT);

		// LEVELID defaults to 1; getLevel and setLevel use it, not the LAST_UNLOCKED_LEVEL key
		// that getCurrentLevel reads.
		level = pref.getInt("LEVELID", 1);

	}

	/**
	 * Updates the static context even when the instance already exists, but the constructor reads
	 * preferences only on the first call.
	 */
	public static UserDetails getInstance(Context con) {
		context = con;
		if (instance == null) {
			instance = new UserDetails(con);
		}
		return instance;
	}

	/**
	 * Returns null if getInstance has never been called.
	 */
	public static UserDetails getUserDetails() {
		return instance;
	}

	private final String	MUSIC				= "sound";
	private final String	SOUND_EFFECTS		= "SOUNDEFFECTS";
	private final String	NOTIFICATIONS_SETTINGS = "NOTIFICATIONS_SETTINGS";
	private final String	VIBRATION			= "VIBRATION";
	/**
	 * File name passed to every getSharedPreferences call in this class.
	 */
	public final String		PREFERENCE			= "LQM_PREFERNCES";

	private boolean			isVolumeOn			= true;
	private boolean			isSoundEffectsOn		= true;
	private boolean			isNotificationsOn		= true;
	private boolean			isVibrationOn		= true;

	/**
	 * In-memory copies of the stored counts, loaded in the constructor and written back by each
	 * increment or decrement.
	 */
	private int				skipHint				= 0;
	private int				deleteHint			= 0;
	private int				revealHint			= 0;
	private int				totalCoins			= 0;
	/**
	 * Coin prices of the hint actions, exposed as constants for callers.
	 */
	public static final int	SKIP_COST				= 300;
	public static final int	DELETE_LETTER_COST	= 80;
	public static final int	REVEAL_COST			= 60;
	public static final int	SHOW_OPTIONS_COST		= 300;
	public static final int	PLOT_COST				= 60;
	private int				level				= 0;
	/**
	 * Preference key names for question progress and the unlocked level.
	 */
	private String			LAST_ATTEMPTED_QUESTION_INDEX	= "LAST_ATTEMPTED_QUESTION_INDEX";
	private String			LAST_UNLOCKED_LEVEL		= "LAST_UNLOCKED_LEVEL";

	/**
	 * Re-reads the file on each call, using the current field as the fallback, so the field always
	 * matches the stored value.
	 */
	public boolean isMusicOn() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		isVolumeOn = pref.getBoolean(MUSIC, isVolumeOn);
		return isVolumeOn;
	}

	/**
	 * commit writes to disk synchronously before the field is updated, so the next read finds the
	 * new value.
	 */
	public void setMusicOn(boolean isVolumeOn) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(MUSIC, isVolumeOn);
		edit.commit();
		this.isVolumeOn = isVolumeOn;
	}

	public boolean isSoundFxOn() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		isSoundEffectsOn = pref.getBoolean(SOUND_EFFECTS, isSoundEffectsOn);
		return isSoundEffectsOn;
	}

	public void setSoundFxOn(boolean isEffectsOn) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(SOUND_EFFECTS, isEffectsOn);
		edit.commit();
		isSoundEffectsOn = isEffectsOn;
	}

	public boolean isNotificationsOn() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		isNotificationsOn = pref.getBoolean(NOTIFICATIONS_SETTINGS,
				isNotificationsOn);
		return isNotificationsOn;
	}

	public void setNotificationsOn(boolean isNotificationOn) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(NOTIFICATIONS_SETTINGS, isNotificationOn);
		edit.commit();
		isNotificationsOn = isNotificationOn;
	}

	/**
	 * Unlike the other three settings, this returns the field and does not re-read the file.
	 */
	public boolean isVibrationOn() {
		return isVibrationOn;
	}

	public void setVibrationOn(boolean isVibrationOn) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(VIBRATION, isVibrationOn);
		edit.commit();
		this.isVibrationOn = isVibrationOn;
	}

	/**
	 * When the object is garbage collected, writes vibration, music and the hint count back to the
	 * file.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(VIBRATION, isVibrationOn);
		edit.putBoolean(MUSIC, isVolumeOn);
		edit.putInt("HINTS", hintsCount);

		edit.commit();
	}

	public int getHints() {
		return hintsCount;
	}

	/**
	 * Adds to the in-memory count and commits it. A negative argument lowers the count, and no
	 * bound is enforced in either direction.
	 */
	public void incrementHint(int hint) {
		hintsCount += hint;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("HINTS", hintsCount);
		edit.commit();
	}

	/**
	 * Example: with 2 hints, decrementHint(3) stores -1; callers must check getHints first if the
	 * count must not go negative.
	 */
	public void decrementHint(int hints) {
		hintsCount -= hints;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("HINTS", hintsCount);
		edit.commit();
	}

	/**
	 * This and the five methods below follow the same pattern: change the field, then commit it
	 * under its own key.
	 */
	public void incrementSkipHint(int count) {
		skipHint += count;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("SKIP_HINTS", skipHint);
		edit.commit();
	}

	public void decrementSkipHint(int hints) {
		skipHint -= hints;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("SKIP_HINTS", skipHint);
		edit.commit();
	}

	public void incrementDeleteHint(int count) {
		deleteHint += count;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("DELETE_HINTS", deleteHint);
		edit.commit();
	}

	public void decrementDeleteHint(int hints) {
		deleteHint -= hints;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("DELETE_HINTS", deleteHint);
		edit.commit();
	}

	public void incrementRevealHint(int count) {
		revealHint += count;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("REVEAL_HINTS", revealHint);
		edit.commit();
	}

	public void decrementRevealHint(int hints) {
		revealHint -= hints;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("REVEAL_HINTS", revealHint);
		edit.commit();
	}

	/**
	 * Returns the balance loaded in the constructor plus every change made since.
	 */
	public int getTotalCoins() {
		return totalCoins;
	}

	/**
	 * Does not check the balance. Example: with 100 coins, decrementCoins(SKIP_COST) stores -200,
	 * so callers must compare against getTotalCoins first.
	 */
	public void decrementCoins(int count) {
		totalCoins -= count;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("TOTAL_COINS", totalCoins);
		edit.commit();
	}

	public void incrementCoins(int count) {
		totalCoins += count;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("TOTAL_COINS", totalCoins);
		edit.commit();
	}

	public int getRevealHint() {
		return revealHint;
	}

	public int getSkipHint() {
		return skipHint;
	}

	public int getDeleteHint() {
		return deleteHint;
	}

	/**
	 * Sets how many more showAd calls are needed before one returns true. With 6, the sixth call
	 * returns true.
	 */
	public void setAdOffset(int offset) {
		adOffest = offset;
	}

	/**
	 * Example with the default countdown of 3: successive calls leave 2 and return false, then 1
	 * and return false, then reach 0, reset to 3 and return true. The ad-removed check comes
	 * first, so the countdown does not move while ads are removed.
	 */
	public boolean showAd(Context contx) {
		if (isAdRemoved()) {
			return false;
		}
		// Needs a positive countdown. Starting at zero or below, the pre-decrement only moves
		// further from zero and never returns true.
		if (--adOffest == 0) {
			adOffest = DEFAULT_AD_OFFSET;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Also sets DEVICE_SIZE, which checkDeviceSize uses to tell whether either screen-size setter
	 * has run.
	 */
	public void setSmallScreen() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean("DEVICE_SIZE", true);
		edit.putBoolean("SMALL_DEVICE", true);

		edit.commit();
	}

	public boolean isScreenSmall() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getBoolean("SMALL_DEVICE", false);
	}

	/**
	 * Mode 0 is the same value as MODE_PRIVATE, so this opens the same file as the other methods.
	 */
	public boolean isAdRemoved() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, 0);
		return pref.getBoolean("ADREMOVED", false);
	}

	/**
	 * Only ever stores true; no method here clears the flag.
	 */
	public void setAdRemoved() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("ADREMOVED", true);
		edit.commit();
	}

	public boolean hasUnlimitedCoins() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, 0);
		return pref.getBoolean("hasUnlimitedCoins", false);
	}

	public void setUnlimitedCoins() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("hasUnlimitedCoins", true);
		edit.commit();
	}

	/**
	 * The flag is stored under the key GUESSTHEMOVIE and defaults to false.
	 */
	public boolean isLastLevelAvailable() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("GUESSTHEMOVIE", false);
	}

	public void setLastLevelAvailable(boolean status) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("GUESSTHEMOVIE", status);
		edit.commit();
	}

	public boolean isAppRated() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("APP_RATED", false);
	}

	public void setAppRated() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("APP_RATED", true);
		edit.commit();
	}

	public boolean isFacebookShared() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("FACEBOOK_SHARE", false);
	}

	public void setFacebookShare() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("FACEBOOK_SHARE", true);
		edit.commit();
	}

	public void setTwitterShare() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("TWITTER", true);
		edit.commit();
	}

	public boolean isTwitted() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("TWITTER", false);
	}

	/**
	 * The click count is stored, so it survives restarts. Example: clicks one to nine each push
	 * the next ad to the sixth display; the tenth click removes ads for good.
	 */
	public void incrementAdClicked() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("ADCLICKEDCOUNT", 0);
		++count;
		edit.putInt("ADCLICKEDCOUNT", count);
		edit.commit();

		if (count >= 10) {
			// Remove ads
			setAdRemoved();
		} else {
			// Delay the next ad to the 6th display
			setAdOffset(6);
		}
	}

	/**
	 * Sets the static flag as well as the stored ones; isScreenLarge reads only the stored
	 * LARGE_DEVICE value.
	 */
	public void setLargeScreen() {
		isScreenLarge = true;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean("DEVICE_SIZE", true);
		edit.putBoolean("LARGE_DEVICE", true);

		edit.commit();
	}

	public boolean isScreenLarge() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("LARGE_DEVICE", false);
	}

	public boolean checkDeviceSize() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getBoolean("DEVICE_SIZE", false);
	}

	/**
	 * Returns the stored link, or the built-in default until setAdLinkUrl has been called.
	 */
	public String getAdLinkUrl() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		String adUrl = pref.getString("AD_LINK_URL", "http://ad-link.example/app");
		return adUrl;
	}

	public void setAdLinkUrl(String url) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("AD_LINK_URL", url);
		edit.commit();
	}

	/**
	 * Same fallback rule as getAdLinkUrl, for the ad image address.
	 */
	public String getAdImageUrl() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		String adImageUrl = pref.getString("AD_IMAGE_URL",
				"http://ad-images.example/ad9.png");

		return adImageUrl;
	}

	public void setAdImageUrl(String url) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("AD_IMAGE_URL", url);
		edit.commit();
	}

	/**
	 * The first call scans the installed packages and caches the result under isGTMInstalled.
	 * Later calls return the cached value without scanning again, so a package installed
	 * afterwards is not seen unless setIsGTMInstalled overwrites the key.
	 */
	public boolean isGTMInstalled() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		if(!pref.contains("isGTMInstalled")){
			checkInstalledApps();
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("isGTMInstalled", isGTMInstalled);
			edit.commit();
			return isGTMInstalled;
		}else{
			return pref.getBoolean("isGTMInstalled", isGTMInstalled);
		}
	}

	/**
	 * Walks every installed application, logs its package name and launch intent, and matches
	 * package names by substring. Because of the else-if, a package that matches the first pattern
	 * is never checked against the second.
	 */
	private void checkInstalledApps() {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = new ArrayList<PackageInfo>();
		List<ApplicationInfo> appList = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : appList) {
			Log.d(TAG, "Installed package :" + packageInfo.packageName);
			Log.d(TAG, "Launch Activity :"
					+ pm.getLaunchIntentForPackage(packageInfo.packageName));
			if(packageInfo.packageName.contains("com.solrirel.guesstheceleb")){
				isGTCInstalled = true;
			}else if(packageInfo.packageName.contains("com.solrirel.guessthemovie")){
				isGTMInstalled = true;
			}
			
		}
	}

	/**
	 * Same caching rule as isGTMInstalled. A scan triggered by either getter sets both fields, but
	 * each getter commits only its own key.
	 */
	public boolean isGTCInstalled() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		if(!pref.contains("isGTCInstalled")){
			checkInstalledApps();
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("isGTCInstalled", isGTCInstalled);
			edit.commit();
			return isGTCInstalled;
		}else{
			return pref.getBoolean("isGTCInstalled", isGTCInstalled);
		}
	}
	
	/**
	 * Writing the key also makes isGTMInstalled skip its scan from then on.
	 */
	public void setIsGTMInstalled(boolean b){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("isGTMInstalled", b);
		edit.commit();
	}

	public void setIsGTCInstalled(boolean b){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("isGTCInstalled", b);
		edit.commit();
	}
	
	public int getLevel() {
		return level;
	}

	/**
	 * Updates the field and the stored LEVELID together, so getLevel and the next constructor
	 * agree.
	 */
	public void setLevel(int level) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		this.level = level;
		edit.putInt("LEVELID", level);
		edit.commit();
	}

	/**
	 * Returns the new total by reading it back after the synchronous commit. Example: the first
	 * call ever returns 1.
	 */
	public int incrementStartClicked() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("START_CLICK_COUNT", 0);
		++count;

		edit.putInt("START_CLICK_COUNT", count);
		edit.commit();
		return pref.getInt("START_CLICK_COUNT", 0);
	}

	public int getSkipPurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("SkipPurchaseCancelledCount", 0);
	}

	/**
	 * Adds one to the stored count on each call; the count is read from the file each time, not
	 * kept in a field.
	 */
	public void incrementSkipPurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("SkipPurchaseCancelledCount", 0);
		++count;

		edit.putInt("SkipPurchaseCancelledCount", count);
		edit.commit();
	}

	public int getDeletePurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("DeletePurchaseCancelledCount", 0);
	}

	public void incrementDeletePurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("DeletePurchaseCancelledCount", 0);
		++count;

		edit.putInt("DeletePurchaseCancelledCount", count);
		edit.commit();
	}

	public int getRevealPurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("RevealPurchaseCancelledCount", 0);
	}

	public void incrementRevealPurchaseCancelledCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("RevealPurchaseCancelledCount", 0);
		++count;

		edit.putInt("RevealPurchaseCancelledCount", count);
		edit.commit();
	}

	public void setGameFinished() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean("GAME_FINISHED", true);
		edit.commit();
	}

	public boolean isGameFinished() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getBoolean("GAME_FINISHED", false);
	}

	/**
	 * Appends one character to the stored string, and repeats are appended again. Example: from
	 * empty, passing 'a' then 'b' then 'a' stores "aba"; clearRevealedHints resets it to empty.
	 */
	public void setRevealedHints(char ch) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString("REVEALED_HINTS",
				pref.getString("REVEALED_HINTS", "") + ch);
		edit.commit();
	}

	public void clearRevealedHints() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString("REVEALED_HINTS", "");
		edit.commit();
	}

	public String getRevealedHints() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getString("REVEALED_HINTS", "");
	}

	/**
	 * Despite the name, adds one to the stored count on each call; clearDeletedHintsCount sets it
	 * back to 0.
	 */
	public void setDeletedHintsCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = pref.getInt("DeletedHintsCount", 0);
		++count;
		edit.putInt("DeletedHintsCount", count);
		edit.commit();

	}

	public void clearDeletedHintsCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putInt("DeletedHintsCount", 0);
		edit.commit();
	}

	public int getDeletedHintsCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("DeletedHintsCount", 0);
	}

	public void setPlotHintUsed(boolean isUsed) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean("HintUsed", isUsed);
		edit.commit();
	}

	/**
	 * Reports true whenever the unlimited-coins flag is set, whatever was stored under HintUsed.
	 */
	public boolean isPlotHintUsed() {
		if (hasUnlimitedCoins()) {
			return true;
		} else {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

			return pref.getBoolean("HintUsed", false);
		}
	}

	/**
	 * Defaults to 0 when no index has been saved.
	 */
	public int getAttemptedQuestionIndex() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getInt(LAST_ATTEMPTED_QUESTION_INDEX, 0);
	}
	
	/**
	 * Defaults to 1 and reads LAST_UNLOCKED_LEVEL, a different key from the LEVELID used by
	 * getLevel.
	 */
	public int getCurrentLevel() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getInt(LAST_UNLOCKED_LEVEL, 1);
	}
	public void setLastAttemptedQuestionIndex(int quizIndex) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		pref.edit().putInt(LAST_ATTEMPTED_QUESTION_INDEX, quizIndex)
				.commit();
	}

	public void setCurrentLevel(int levelId) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		pref.edit().putInt(LAST_UNLOCKED_LEVEL, levelId)
				.commit();
	}
	
	public int getIncentivizedAdPopupCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("IncentivizedAdPopupCount", 0);
	}

	/**
	 * Reads the current count through the getter, then commits that value plus one as a separate
	 * step.
	 */
	public void incrementIncentivizedAdPopupCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref
				.edit()
				.putInt("IncentivizedAdPopupCount",
						getIncentivizedAdPopupCount() + 1).commit();
	}

	public void resetIncentivizedAdPopupCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putInt("IncentivizedAdPopupCount", 0).commit();
	}

	/**
	 * Stores whatever Utils.getNextFreeCoinsTime returns, replacing any earlier value.
	 */
	public void setNextTimeToFreeHints() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putLong("NextTimeToFreeHints",
				Utils.getNextFreeCoinsTime()).commit();
	}

	/**
	 * On the first call the key is missing, so a fresh time is stored first. commit finishes
	 * before the read, so the value read back is that time rather than -1.
	 */
	public long getTimeStampForFreeHints() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		long nextTimeToFreeHints;
		if (pref.contains("NextTimeToFreeHints")) {
			nextTimeToFreeHints = pref.getLong("NextTimeToFreeHints", -1);
		} else {
			setNextTimeToFreeHints();
			nextTimeToFreeHints = pref.getLong("NextTimeToFreeHints", -1);
		}
		return nextTimeToFreeHints;
	}

	/**
	 * The context must be an Activity because of the cast. The player is static and created once,
	 * then prepared asynchronously, and playback starts in onPrepared. The screen receiver is
	 * registered on the application context, so it outlives the calling activity. It is
	 * registered once, with the first player built.
	 */
	public void startBackgroundMusic(final Context context) {
		// With music off, nothing happens, not even the volume-stream change.
		if (isMusicOn()) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// A null player means none has been created or the last one was released, so a new one
			// is built and prepared. Otherwise the existing player is resumed if it is paused.
			if (bgPlayer == null) {
				bgPlayer = new MediaPlayer();
				bgPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					// The data source is a resource URI built from the package name and the raw
					// resource id.
					bgPlayer
							.setDataSource(context.getApplicationContext(),
									Uri.parse("android.resource://"
											+ context.getPackageName() + "/"
											+ R.raw.lostinbollywood));
					bgPlayer.prepareAsync();
					// Looping keeps the track repeating until it is paused or stopped.
					bgPlayer.setLooping(true);
					bgPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									bgPlayer.start();
								}
							});
					IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
					filter.addAction(Intent.ACTION_SCREEN_OFF);
					if (mReceiver == null) {
						mReceiver = new ScreenReceiver();
						context.getApplicationContext().registerReceiver(mReceiver,
								filter);
					}
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				if (!bgPlayer.isPlaying()) {
					bgPlayer.start();
				}
			}
		}
	}
	
	/**
	 * Runs only while music is on and playing. If the top task's activity belongs to another
	 * package, the player is stopped, released and set to null, so the next startBackgroundMusic
	 * call builds a new one.
	 */
	public void checkForAudioPlayback(Context context) {
		if (isMusicOn()) {
			Utils.log(TAG, "checkForAudioPlayback");
			if (bgPlayer != null && bgPlayer.isPlaying()) {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// getRunningTasks(1) asks for at most one task, the one in front.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					ComponentName topActivity = taskInfo.get(0).topActivity;
					Utils.log(TAG, "checkForAudioPlayback" + taskInfo.get(0).topActivity);
					if (!topActivity.getPackageName().equals(
							context.getPackageName())) {
						bgPlayer.stop();
						bgPlayer.release();
						bgPlayer = null;
					}
				}
			}
		}
	}

	/**
	 * Each effect gets its own MediaPlayer, released when it completes, so overlapping effects do
	 * not share a player. Background music is then resumed if it was paused.
	 */
	public void playSecondarySounds(final Context context,
			final int resourceId) {
		try {
			if (isSoundFxOn()) {
				// create returns null when the resource cannot be loaded; the exception that
				// follows is caught by the empty handler, so the effect is silently skipped.
				MediaPlayer mp = MediaPlayer.create(context,
						resourceId);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				mp.start();
				resumeBackgroundAudio();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Stops and releases only while playing. A paused player is left in place, and
	 * resumeBackgroundAudio can restart it.
	 */
	public void stoptBackgroundMusic() {
		if (bgPlayer != null && bgPlayer.isPlaying()) {
			bgPlayer.stop();
			bgPlayer.release();
			bgPlayer = null;
		}
	}
	
	/**
	 * Pauses without releasing, so the same player can be started again later.
	 */
	public void stopBackgroundAudio() {
		if (bgPlayer != null && bgPlayer.isPlaying()) {
			bgPlayer.pause();
		}
	}

	/**
	 * Restarts only while music is on and a player exists; otherwise it does nothing.
	 */
	public void resumeBackgroundAudio() {
		if (isMusicOn() && bgPlayer != null && !bgPlayer.isPlaying()) {
			bgPlayer.start();
		}
	}

	/**
	 * parseBoolean returns true only for the text "true", in any letter case, so any other
	 * resource value means a free build.
	 */
	public boolean isGamePaid(Context cpntext) {
		return Boolean.parseBoolean(cpntext.getString(R.string.isPaid));
	}

	/**
	 * Uses the Context argument rather than the static one.
	 */
	public void setDailyRewardAvailable(Context context, boolean isAvailable) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("IS_DAILY_REWARD_AVAILABLE", isAvailable);
		edit.commit();
	}

	public boolean isDailyRewardAvailable(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getBoolean("IS_DAILY_REWARD_AVAILABLE", false);
	}

	/**
	 * Defaults to 0 until setCurrentBonusLevel has run.
	 */
	public int getCurrentBonusLevel() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getInt("BONUS_LEVEL_ID", 0);
	}

	/**
	 * Stores BONUS_LEVEL_ID, 99, whatever id is passed.
	 */
	public void setCurrentBonusLevel(int id) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putInt("BONUS_LEVEL_ID", BONUS_LEVEL_ID).commit();
	}

	public int getLastAttemptedBonusQuestionIndex() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getInt("BONUS_LEVEL_LAST_ATEEMPTED_QUESTIONS", 0);
	}

	public void setLastAttemptedBonusQuestionIndex(int value) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putInt("BONUS_LEVEL_LAST_ATEEMPTED_QUESTIONS", value)
				.commit();

	}

	/**
	 * Builds a map with one entry under the key QD. Example with nothing stored: "LV-Level
	 * 01,QX-1,QF-cars.jpg".
	 */
	public HashMap<String, String> getMovieParametersForFlurry() {
		HashMap<String, String> map = new HashMap<String, String>();
		String parametes = "LV-" + getCurrentLevelName() + ",QX-"
				+ getCurrentLogoId() + ",QF-" + getCurrentLogoImageName();
		map.put("QD", parametes);
		return map;
	}

	public String getResolveHintsUsedCount(Context context) {
		return null;
	}

	public String getTextHintsUsedCount(Context context) {
		return null;
	}

	public String getPlotsHintsUsedCount(Context context) {
		return null;
	}

	/**
	 * Adds one to the stored count on each call and returns the count from before the increment,
	 * as text. Example: the first call returns "0" and stores 1.
	 */
	public String getStoreShownCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int storeShownCount = pref.getInt("STORE_SHOWN_COUNT", 0);
		edit.putInt("STORE_SHOWN_COUNT", storeShownCount + 1);
		edit.commit();
		return storeShownCount + "";
	}

	public String getHintsUsed(Context context) {
		return null;
	}

	public String getQuestionsRemaining(String levelName) {

		return null;
	}

	/**
	 * Reads the current total through getPurchaseCount, which uses the static context, then
	 * commits that total plus one.
	 */
	public void incrementPurchaseCount() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("PurchaseCount", getPurchaseCount(context) + 1);
		edit.commit();
	}

	public int getPurchaseCount(Context con) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getInt("PurchaseCount", 0);
	}

	/**
	 * The level name, logo id and image name default to "Level 01", "1" and "cars.jpg" until their
	 * setters run.
	 */
	public String getCurrentLevelName() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString("CurrentLevelName", "Level 01");
	}

	public void setCurrentLevelName(String levelName) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("CurrentLevelName", levelName);
		edit.commit();
	}

	public void setCurrentLogoId(String id) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("CurrentLogoId", id);
		edit.commit();
	}

	public String getCurrentLogoId() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString("CurrentLogoId", "1");
	}

	public void setCurrentLogoImageName(String imageName) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("CurrentLogoImageName", imageName);
		edit.commit();
	}

	public String getCurrentLogoImageName() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		return pref.getString("CurrentLogoImageName", "cars.jpg");
	}

	public String getAdShownCount() {
		return null;
	}

	/**
	 * Returns the fractional number of days between the stored install time and now, as text.
	 * Example: an install time 2.5 days ago gives "2.5". With no stored time the fallback is 1 ms,
	 * so the result is close to the number of days since the Unix epoch.
	 */
	public String getDaysForEvents() {
		float days;
		long installedTimeStamp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
				.getLong("INSTALL_TIME_STAMP", 1);
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(installedTimeStamp));
		// 86,400,000 ms per day. The divisions are done in float, so day counts in the tens of
		// thousands are only accurate to about two thousandths of a day.
		float DAYS_MILLIS = 24 * 60 * 60 * 1000;
		Date today = new Date(System.currentTimeMillis());
		float currentDay = today.getTime() / DAYS_MILLIS;
		float installDay = new Date(installedTimeStamp)
				.getTime() / DAYS_MILLIS;
		days = currentDay - installDay;
		return days + "";
	}

	/**
	 * Remaining minutes and hours are stored as separate longs, and each defaults to 0.
	 */
	public void setRemaingMinutes(long minutes) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putLong("BONUS_QUESTION_REMAINING_MINS", minutes).commit();
	}

	public long getRemainingMinutes() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getLong("BONUS_QUESTION_REMAINING_MINS", 0);

	}

	public void setRemaingHours(long hours) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		pref.edit().putLong("BONUS_QUESTION_REMAINING_HRS", hours).commit();
	}

	public long getRemainingHours() {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		return pref.getLong("BONUS_QUESTION_REMAINING_HRS", 0);

	}

	/**
	 * An inner class, so it can call stopBackgroundAudio on the enclosing instance. Screen-off
	 * pauses the music; screen-on only records the state and does not resume playback.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

	    /**
	     * Tracks the last screen event received: false after screen-off, true after screen-on.
	     */
	    public boolean wasScreenOn = true;

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Utils.log(TAG, "ScreenReceiver " + intent.getAction());
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	stopBackgroundAudio();
	            wasScreenOn = false;
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	            wasScreenOn = true;
	        }

	    }

	}

	public void setOptionsUsed(boolean isUsed) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean("OPTIONS_USED", isUsed);
		edit.commit();
	}

	/**
	 * Like isPlotHintUsed, reports true whenever the unlimited-coins flag is set, whatever was
	 * stored under OPTIONS_USED.
	 */
	public boolean isOptionsUsed() {
		if (hasUnlimitedCoins()) {
			return true;
		} else {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

			return pref.getBoolean("OPTIONS_USED", false);
		}
	}
}

package com.solrirel.guessthemovie.bollywood;

import android.content.Context;

import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreItem;

/**
 * Game-wide settings. The gift server's addresses come from the gift_server_url string resource
 * and are set by setConstants when the home screen starts.
 */
public class Constants {

	public static String GIFT_CHECK_URL = null;
	public static String GIFT_CLAIM_URL = null;

	public static final int COIN_REWARD_FOR_ANSWER = 5;
	public static final int COIN_REWARD_FOR_LEVEL = 25;
	public static final int COIN_REWARD_FOR_BONUS_ANSWER = 50;

	// Plain placeholder, no working app id.
	public static final String FACEBOOK_APP_ID = "FACEBOOK_APP_ID";

	public static final String IN_APP_BUY_COINS = GTMBStoreItem.skuIds[0];
	public static final String IN_APP_BUY_PREMIUM = GTMBStoreItem.skuIds[1];
	public static final String IN_APP_BUY_MEGA_PACK = GTMBStoreItem.skuIds[2];
	public static final String IN_APP_BUY_UNLIMITED = GTMBStoreItem.skuIds[3];
	public static final String IN_APP_REMOVE_ADS = GTMBStoreItem.skuIds[4];

	// The parts of the store's purchase-verification key. No key is made, so they stay empty.
	public static final String APP_KEY_ONE = "";
	public static final String APP_KEY_TWO = "";
	public static final String APP_KEY_THREE = "";
	public static final String APP_KEY_FOUR = "";
	public static final String APP_KEY_FIVE = "";
	public static final String APP_KEY_SIX = "";
	public static final String APP_KEY_SEVEN = "";
	public static final String APP_KEY_EIGHT = "";

	public static void setConstants(Context context) {
		String server = context.getString(R.string.gift_server_url);
		GIFT_CHECK_URL = server + "/gift/check";
		GIFT_CLAIM_URL = server + "/gift/claim";
	}
}

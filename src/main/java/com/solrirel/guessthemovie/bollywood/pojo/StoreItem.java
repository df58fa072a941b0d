/*
 * Describes what a purchase grants (coins, ad removal, unlimited coins) together with a success
 * message, and applies that grant to the user's saved details. init maps a SKU id, ignoring case,
 * to one of five fixed products defined by the Constants ids, and consumeProduct writes the grant
 * into UserDetails.
 */
package com.solrirel.guessthemovie.bollywood.pojo;

import android.content.Context;

import com.solrirel.guessthemovie.bollywood.Constants;
import com.solrirel.guessthemovie.bollywood.UserDetails;

public class StoreItem {
	
	public static String BUY_COINS = Constants.IN_APP_BUY_COINS;
	public static String BUY_PREMIUM = Constants.IN_APP_BUY_PREMIUM;
	public static String BUY_MEGA_PACK = Constants.IN_APP_BUY_MEGA_PACK;
	public static String BUY_UNLIMITED = Constants.IN_APP_BUY_UNLIMITED;
	public static String REMOVE_ADS = Constants.IN_APP_REMOVE_ADS;
		
	private boolean shouldRemoveAd;
	/**
	 * -1 is only the initial value; the constructor always overwrites it.
	 */
	private int coinCount = -1;
	private boolean isUnlimited = false;
	private String purchaseSuccessMessage = null;

	public StoreItem(boolean shouldRemoveAd, int coins,
			boolean isUnlimitedCoinsRequired, String successMessage) {	
		this.shouldRemoveAd = shouldRemoveAd;
		this.coinCount = coins;	
		this.isUnlimited = isUnlimitedCoinsRequired;
		this.purchaseSuccessMessage = successMessage;
	}
	
	/**
	 * Returns null for an unknown id, and a null skuId throws NullPointerException at the first
	 * comparison. REMOVE_ADS is tested in a separate if, so it wins if its id equals one of the
	 * others.
	 */
	public static StoreItem init(String skuId){
		StoreItem mStoreItem = null;
		
		if(skuId.equalsIgnoreCase(BUY_COINS)){
			mStoreItem = new StoreItem(false, 350, false,
					"You received 350 coins.");			
		}
		else if(skuId.equalsIgnoreCase(BUY_PREMIUM)){
			mStoreItem = new StoreItem(true, 1000,
					false, "You received 1000 coins. Ads have now been disabled.");
		}
		else if(skuId.equalsIgnoreCase(BUY_MEGA_PACK)){
			mStoreItem = new StoreItem(true, 3000, false, "You received 3000 coins. Ads have now been disabled.");
		}
		else if(skuId.equalsIgnoreCase(BUY_UNLIMITED)){
			// Integer.MAX_VALUE is credited as coins on top of setting the unlimited flag.
			mStoreItem = new StoreItem(true, Integer.MAX_VALUE,
					true, "You have unlimited coins. Ads have now been disabled.");
		}
		
		if(skuId.equalsIgnoreCase(REMOVE_ADS)){
			mStoreItem = new StoreItem(true, 0, false,
					" Ads have now been disabled.");
		}
		
		return mStoreItem;
	}

	public void consumeProduct(Context context) {
		UserDetails mUserDetails = UserDetails.getInstance(context);
		// Coins are added even when the count is 0, as for remove-ads; the flags are only set,
		// never cleared.
		mUserDetails.incrementCoins(coinCount);
		if (shouldRemoveAd) {
			mUserDetails.setAdRemoved();
		}
		if(isUnlimited){
			mUserDetails.setUnlimitedCoins();
		}		
	}	

	public String getPurchaseMessage() {
		return purchaseSuccessMessage;
	}

}

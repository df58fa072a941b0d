/*
 * Store item for this game that turns a purchased SKU into its in-game effect. provisionPurchase
 * compares the item's SKU, ignoring case, with the fixed skuIds list and credits the user through
 * UserDetails: the item's quantity as coins, plus the ad-removal and unlimited-coin flags that SKU
 * calls for. getPurchaseMessage uses the same list to pick the text shown afterwards and returns
 * null for a SKU it does not know.
 */
package com.solrirel.guessthemovie.bollywood.inapp;

import android.content.Context;

import com.solrirel.guessthemovie.bollywood.UserDetails;
import com.solrirel.guessthemovie.bollywood.Utils;
import com.obvorix.inapphelper_version3.GenericStoreItem;

public class GTMBStoreItem extends GenericStoreItem {

	private static final String TAG = "GTMBStoreItem";

	/**
	 * Both methods pick products by index: 0 coins, 1 premium, 2 mega pack, 3 unlimited, 4 remove
	 * ads, so the order must stay fixed.
	 */
	public static String skuIds[] = new String[] {
			"com.solrirel.guessthemovie.bollywood.buycoins", 
			"com.solrirel.guessthemovie.bollywood.gopremium",
			"com.solrirel.guessthemovie.bollywood.buymegapack", 
			"com.solrirel.guessthemovie.bollywood.buyunlimited",
			"com.solrirel.guessthemovie.bollywood.removeads"			
	};
	

	@Override
	public void provisionPurchase(Context context) {
		// A SKU matching no entry provisions nothing. For example, index 4 credits getQuantity()
		// coins and sets the ad flag, while only index 3 also sets unlimited coins.
		if (skuIds[0].equalsIgnoreCase(getProductSKU())) {
			Utils.log(TAG, "PROVIONING " + this.getQuantity() + " COINS");
			this.consumeProduct(context, this.getQuantity(), false, false);
		} else if (skuIds[1].equalsIgnoreCase(getProductSKU())) {
			Utils.log(TAG, "PROVIONING " + this.getQuantity() + " PREMIUM");
			this.consumeProduct(context, this.getQuantity(), true, false);
		} else if (skuIds[2].equalsIgnoreCase(getProductSKU())) {
			Utils.log(TAG, "PROVIONING " + this.getQuantity() + " MEGA PACK");
			this.consumeProduct(context, this.getQuantity(), true, false);
		} else if (skuIds[4].equalsIgnoreCase(getProductSKU())) {
			Utils.log(TAG, "PROVIONING " + this.getQuantity() + " REMOVE ADS");
			this.consumeProduct(context, this.getQuantity(), true, false);
		} else if (skuIds[3].equalsIgnoreCase(getProductSKU())) {
			Utils.log(TAG, "PROVIONING " + this.getQuantity() + " UNLIMTED HINTS");
			this.consumeProduct(context, this.getQuantity(), true, true);
		}		
	}
	

	/**
	 * Coins are added even when the count is zero; the two flags are only ever set here, never
	 * cleared.
	 */
	private void consumeProduct(Context context, int coins,
			boolean shouldRemoveAd, boolean isUnlimitedCoinsRequired) {
		UserDetails mUserDetails = UserDetails.getInstance(context);
		mUserDetails.incrementCoins(coins);
		if (shouldRemoveAd) {
			mUserDetails.setAdRemoved();
		}
		if(isUnlimitedCoinsRequired){
			mUserDetails.setUnlimitedCoins();
		}		
	}	

	public String getPurchaseMessage() {

		// The coin figures in these messages are fixed text and are not read from getQuantity().
		if (skuIds[0].equalsIgnoreCase(getProductSKU())) {
			return "You received 350 coins.";
		} else if (skuIds[1].equalsIgnoreCase(getProductSKU())) {			
			return "You received 1000 coins. Ads have now been disabled.";
		} else if (skuIds[2].equalsIgnoreCase(getProductSKU())) {
			return "You received 3000 coins. Ads have now been disabled.";
		} else if (skuIds[3].equalsIgnoreCase(getProductSKU())) {
			return "You have unlimited coins. Ads have now been disabled";
		} else if (skuIds[4].equalsIgnoreCase(getProductSKU())) {
			return " Ads have now been disabled.";
		}
		return null;
	}

}

/*
 * Game-specific manager on top of GenericStoreItemManager that builds GTMBStoreItem objects from
 * JSON, looks items up by SKU and leaves provisioning to the item itself. A lookup checks the
 * cache first and reloads the JSON catalogue once before giving up. getId joins eight constant
 * parts into one string.
 */
package com.solrirel.guessthemovie.bollywood.inapp;

import android.content.Context;

import com.solrirel.guessthemovie.bollywood.Constants;
import com.solrirel.guessthemovie.bollywood.Utils;
import com.obvorix.inapphelper_version3.GenericStoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItemManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GTMBStoreManager extends GenericStoreItemManager {

	public GTMBStoreManager(Context context) {
		super(context);

	}

	@Override
	public GenericStoreItem getStoreItem(String SKU) {
		// A miss triggers one reload through getAllProductsFromJSON and a second lookup; if the
		// SKU is still missing, null is returned.
		GenericStoreItem item = getCachedStoreItem(SKU);

		if (item == null) {
			// try refreshing the catalog to see if we have products from json
			// before
			getAllProductsFromJSON();
			item = getCachedStoreItem(SKU);
		}

		return item;
	}

	@Override
	public void provisionPurchase(GenericStoreItem item) {
		// The manager's own context is passed on, so the item credits the same UserDetails store.
		item.provisionPurchase(getContext());
	}

	@Override
	public String getId() {
		// The eight pieces are joined in fixed order; changing that order changes the returned id.
		String id = Constants.APP_KEY_ONE + Constants.APP_KEY_TWO
				+ Constants.APP_KEY_THREE + Constants.APP_KEY_FOUR
				+ Constants.APP_KEY_FIVE + Constants.APP_KEY_SIX
				+ Constants.APP_KEY_SEVEN + Constants.APP_KEY_EIGHT;

		return id;
	}

	@Override
	public GenericStoreItem getStoreItem(JSONObject json) {
		GTMBStoreItem item = new GTMBStoreItem();
		// A JSONException is only printed, and the partly initialised item is still returned, so
		// this never returns null.
		try {
			item.initProductFromJSON(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	@Override
	public void onPurchaseFailed(GenericStoreItem item) {
		// The base handling runs first, then the failed SKU is logged.
		super.onPurchaseFailed(item);

		Utils.log("GTMBStoreManager",
				"PURCHASE FAILED for " + item.getProductSKU());
	}

}

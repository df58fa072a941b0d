/*
 * Keeps a SKU-keyed cache of catalog items and forwards purchase outcomes. The subclass decides
 * how an item is built from a SKU or from a catalog entry, what provisioning does, and which key
 * signatures are checked against. The context given at construction is used only to open the
 * catalog asset.
 */
package com.obvorix.inapphelper_version3;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the store catalog, read from store_catalog.json in the assets, and routes purchase results
 * to provisioning and to the registered listener.
 */
public abstract class GenericStoreItemManager {

	private static final String TAG = "GenericStoreItemManager";
	private static final String CATALOG = "store_catalog.json";

	private Context context = null;
	private InAppPurchaseListener listener = null;
	/**
	 * Holds one item per SKU, so a later catalog entry with the same productId replaces an earlier
	 * one. Only getAllProductsFromJSON fills it.
	 */
	private HashMap<String, GenericStoreItem> items = new HashMap<String, GenericStoreItem>();

	public GenericStoreItemManager(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void registerPurchaseListener(InAppPurchaseListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null for any SKU not cached, which includes every SKU before the catalog has loaded
	 * or after its load failed early.
	 */
	public GenericStoreItem getCachedStoreItem(String sku) {
		return items.get(sku);
	}

	/**
	 * Loads every product of the catalog into the cache, each made by getStoreItem(JSONObject).
	 */
	public void getAllProductsFromJSON() {
		// An unreadable asset or malformed JSON is logged and ends the load, but items put before
		// the error stay cached.
		try {
			InputStream in = context.getAssets().open(CATALOG);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The asset must be a JSON object whose "products" key holds an array of product
			// objects.
			JSONArray products = new JSONObject(out.toString("UTF-8")).getJSONArray("products");
			for (int i = 0; i < products.length(); i++) {
				GenericStoreItem item = getStoreItem(products.getJSONObject(i));
				items.put(item.getProductSKU(), item);
			}
		} catch (IOException e) {
			Log.e(TAG, "catalog not readable", e);
		} catch (JSONException e) {
			Log.e(TAG, "catalog not valid", e);
		}
	}

	/**
	 * Provisioning runs before the listener is told, so the listener already sees the granted
	 * purchase.
	 */
	public void onPurchaseSuccessfull(GenericStoreItem item) {
		provisionPurchase(item);
		if (listener != null) {
			listener.onPurchaseSuccessfull(item);
		}
	}

	public void onPurchaseFailed(GenericStoreItem item) {
		if (listener != null) {
			listener.onPurchaseFailed(item);
		}
	}

	public abstract GenericStoreItem getStoreItem(String sku);

	public abstract GenericStoreItem getStoreItem(JSONObject json);

	public abstract void provisionPurchase(GenericStoreItem item);

	/**
	 * The base64 public key that purchase signatures are verified against.
	 */
	public abstract String getId();
}

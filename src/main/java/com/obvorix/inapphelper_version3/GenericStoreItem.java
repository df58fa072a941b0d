package com.obvorix.inapphelper_version3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product of the store catalog: its SKU, the price text shown to the player and the quantity
 * that a purchase grants. Subclasses decide what provisioning gives.
 */
public abstract class GenericStoreItem {

	private String productSKU = null;
	private String price = null;
	private int quantity = 0;

	public void initProductFromJSON(JSONObject json) throws JSONException {
		productSKU = json.getString("productId");
		price = json.getString("price");
		quantity = json.getInt("quantity");
	}

	public String getProductSKU() {
		return productSKU;
	}

	public String getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}

	public abstract void provisionPurchase(Context context);
}

// Stand-in for the Play store's in-app billing service: nothing can be bought here. The purchase
// screen always answers unpaid and the owned-purchases query answers none.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class InAppBillingService {

	private static final String TAG = "InAppBillingService(stand-in)";

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	static final String EXTRA_SKU = "SKU";

	/**
	 * The intent of the purchase screen for one product.
	 */
	public static Intent getBuyIntent(Context context, String sku) {
		Log.d(TAG, "getBuyIntent " + sku);
		return new Intent(context, PurchaseActivity.class).putExtra(EXTRA_SKU, sku);
	}

	/**
	 * The purchases this player owns: none.
	 */
	public static Bundle getPurchases(Context context) {
		Log.d(TAG, "getPurchases for " + context.getPackageName());
		Bundle owned = new Bundle();
		owned.putInt(RESPONSE_CODE, RESULT_OK);
		owned.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
		owned.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
		return owned;
	}
}

/*
 * Re-provisions owned purchases at start. It walks the billing service's purchase-data list and
 * its signature list together by index, verifies each pair against the manager's key, and
 * provisions the item named by the data's productId.
 */
package com.obvorix.inapphelper_version3;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * At start, provisions the purchases that the billing service says this player owns, each only
 * when its signature verifies.
 */
public abstract class InappStartupHelper {

	public abstract GenericStoreItemManager getStoreItemManager();

	public void startup(Activity activity) {
		GenericStoreItemManager manager = getStoreItemManager();
		Bundle owned = InAppBillingService.getPurchases(activity);
		ArrayList<String> purchases = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
		ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
		for (int i = 0; i < purchases.size(); i++) {
			// An entry that fails verification is skipped without notice.
			if (!SimpleBuyHelper.verifyPurchase(manager.getId(), purchases.get(i), signatures.get(i))) {
				continue;
			}
			try {
				GenericStoreItem item = manager.getStoreItem(
						new JSONObject(purchases.get(i)).getString("productId"));
				if (item != null) {
					// provisionPurchase is called directly, not through onPurchaseSuccessfull, so
					// the listener is not told. An unknown productId gives a null item and is
					// skipped.
					manager.provisionPurchase(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

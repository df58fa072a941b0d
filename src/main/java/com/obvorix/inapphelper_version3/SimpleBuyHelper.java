package com.obvorix.inapphelper_version3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Sends a purchase to the billing service's purchase screen and reports its result to the
 * manager: successful only when the purchase data's signature verifies against the manager's key.
 */
public class SimpleBuyHelper {

	private static final String TAG = "SimpleBuyHelper";
	public static final int PURCHASE_REQUEST_CODE = 10001;

	/**
	 * Static, so that a helper made anew while the purchase screen was open (the activity starts
	 * again before it gets the result) still knows what was bought.
	 */
	private static String pendingSku = null;

	private Activity activity = null;
	private GenericStoreItemManager manager = null;

	public SimpleBuyHelper(Activity activity, GenericStoreItemManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	public void buyProduct(GenericStoreItem item) {
		pendingSku = item.getProductSKU();
		activity.startActivityForResult(
				InAppBillingService.getBuyIntent(activity, item.getProductSKU()),
				PURCHASE_REQUEST_CODE);
	}

	/**
	 * Returns false for a result that is not a purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST_CODE || pendingSku == null) {
			return false;
		}
		GenericStoreItem item = manager.getStoreItem(pendingSku);
		pendingSku = null;
		String purchaseData = null;
		String signature = null;
		int response = -1;
		if (data != null) {
			purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
			signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
			response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, -1);
		}
		if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK
				&& verifyPurchase(manager.getId(), purchaseData, signature)) {
			manager.onPurchaseSuccessfull(item);
		} else {
			Log.d(TAG, "purchase of " + item.getProductSKU() + " failed, response " + response);
			manager.onPurchaseFailed(item);
		}
		return true;
	}

	/**
	 * True only when signature is a SHA1withRSA signature of signedData by the base64 public key.
	 */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
				|| TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException e) {
			Log.e(TAG, "signature not verified", e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "signature not verified", e);
		}
		return false;
	}
}

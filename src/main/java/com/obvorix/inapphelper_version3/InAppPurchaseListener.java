package com.obvorix.inapphelper_version3;

/**
 * Told how a purchase ended.
 */
public interface InAppPurchaseListener {

	void onPurchaseSuccessfull(GenericStoreItem item);

	void onPurchaseFailed(GenericStoreItem item);
}

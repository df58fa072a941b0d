package com.solrirel.guessthemovie.bollywood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreItem;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {

	/** Taps a buy button and answers its purchase screen with what the billing stand-in says. */
	static void buyThroughBilling(Activity a, int button) {
		a.findViewById(button).performClick();
		idle(200);
		// The click must have started the purchase screen for result; otherwise this is null and
		// the test fails here.
		Intent buy = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get();
		shadowOf(a).receiveResult(buy, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
		idle(200);
	}

	@Test
	public void storeShowsCatalogPricesAndAnUnpaidPurchaseFails() {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		assertEquals("$0.99", text(store, R.id.store_buy_coins_btn));
		assertEquals("$2.99", text(store, R.id.store_premium_buy_btn));
		assertEquals("$4.99", text(store, R.id.store_mega_buy_btn));
		assertEquals("$9.99", text(store, R.id.store_unlimited_buy_btn));
		assertEquals(View.GONE, store.findViewById(R.id.mega_purchase_row).getVisibility());
		assertEquals("300", text(store, R.id.st_coins_count));

		buyThroughBilling(store, R.id.store_buy_coins_btn);
		assertEquals("PURCHASE FAILED", ShadowToast.getTextOfLatestToast());
		assertEquals(300, user().getTotalCoins());
		assertEquals("300", text(store, R.id.st_coins_count));
	}

	@Test
	public void removeAdsBoxPurchaseFailsAndAdsStay() {
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		buyThroughBilling(home, R.id.home_screen_ads_checkbox);
		assertFalse(user().isAdRemoved());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void crackerInstalledBlocksTheStore() {
		PackageInfo cracker = new PackageInfo();
		cracker.packageName = "cc.cz.madkite.freedom";
		shadowOf(app().getPackageManager()).installPackage(cracker);
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		home.findViewById(R.id.homescreen_store_btn).performClick();
		idle(200);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Suspicious Activity Detected", shadowOf(warning).getTitle().toString());
		// Nothing was started, so the store button did not open the store.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void purchaseWithAnUnverifiedSignatureIsRefused() {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		store.findViewById(R.id.store_premium_buy_btn).performClick();
		Intent buy = shadowOf(store).getNextStartedActivityForResult().intent;
		// A hand-made paid answer for skuIds[1] whose signature does not verify; RESULT_OK alone
		// must not grant anything.
		Intent paid = new Intent()
				.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK)
				.putExtra(InAppBillingService.INAPP_PURCHASE_DATA, "{\"productId\":\"" + GTMBStoreItem.skuIds[1] + "\"}")
				.putExtra(InAppBillingService.INAPP_DATA_SIGNATURE, "Ym9ndXM=");
		shadowOf(store).receiveResult(buy, Activity.RESULT_OK, paid);
		idle(200);
		assertEquals("PURCHASE FAILED", ShadowToast.getTextOfLatestToast());
		assertEquals(300, user().getTotalCoins());
		assertFalse(user().isAdRemoved());
	}

	@Test
	public void provisioningGrantsWhatEachProductSays() throws Exception {
		// sku index: coins, ads removed, unlimited
		Object[][] grants = { { 0, 350, false, false }, { 1, 1000, true, false }, { 2, 3000, true, false },
				{ 3, 0, true, true }, { 4, 0, true, false } };
		for (Object[] grant : grants) {
			// Each row starts from cleared preferences and no cached UserDetails, so grants from
			// earlier rows do not add up.
			app().getSharedPreferences("LQM_PREFERNCES", 0).edit().clear().commit();
			setStatic(UserDetails.class, "instance", null);
			String sku = GTMBStoreItem.skuIds[(Integer) grant[0]];
			GTMBStoreManager manager = new GTMBStoreManager(app());
			manager.onPurchaseSuccessfull(manager.getStoreItem(sku));
			// Expected coins are 300 plus the row's grant. For example, index 1 gives 1300 with
			// ads removed, and index 3 grants no coins but unlimited ones. The sku is the failure
			// message.
			assertEquals(sku, 300 + (Integer) grant[1], user().getTotalCoins());
			assertEquals(sku, grant[2], user().isAdRemoved());
			assertEquals(sku, grant[3], user().hasUnlimitedCoins());
		}
	}
}

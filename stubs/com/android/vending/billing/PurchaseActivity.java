// Stand-in for the Play store's purchase screen: it charges nothing and answers unpaid at once.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PurchaseActivity(stand-in)", "purchase of "
				+ getIntent().getStringExtra(InAppBillingService.EXTRA_SKU) + ": unpaid");
		setResult(RESULT_CANCELED, new Intent().putExtra(InAppBillingService.RESPONSE_CODE,
				InAppBillingService.RESULT_USER_CANCELED));
		finish();
	}
}

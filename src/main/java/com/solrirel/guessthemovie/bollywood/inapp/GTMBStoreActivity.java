package com.solrirel.guessthemovie.bollywood.inapp;

import android.content.Intent;
import android.os.Bundle;

import com.solrirel.guessthemovie.bollywood.JuneBaseActivity;
import com.obvorix.inapphelper_version3.GenericStoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItemManager;
import com.obvorix.inapphelper_version3.SimpleBuyHelper;

/**
 * Base of the store screen: purchases go through a SimpleBuyHelper bound to the subclass's
 * manager, and their results are routed back to it.
 */
public abstract class GTMBStoreActivity extends JuneBaseActivity {

	private SimpleBuyHelper buyHelper = null;

	public abstract GenericStoreItemManager getStoreItemManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buyHelper = new SimpleBuyHelper(this, getStoreItemManager());
	}

	public void buyProduct(GenericStoreItem item) {
		buyHelper.buyProduct(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		buyHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getScreenName() {
		return "Store";
	}
}

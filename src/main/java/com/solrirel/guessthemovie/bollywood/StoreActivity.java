/*
 * Shows a store screen with four purchase buttons, puts each item's price on its button, and
 * starts a purchase when a button is tapped. The store item manager is built lazily in
 * getStoreItemManager and cached in a field. Its subclass hands each purchase result to
 * purchaseSuccessfull or purchaseFailed, which refresh the coin display or show a toast. onCreate
 * also registers a separate listener that shows an alert with the item's purchase message on
 * success. Prices and the coin count are refreshed on every resume.
 */
package com.solrirel.guessthemovie.bollywood;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreActivity;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreItem;
import com.solrirel.guessthemovie.bollywood.inapp.GTMBStoreManager;
import com.solrirel.guessthemovie.bollywood.pojo.StoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItem;
import com.obvorix.inapphelper_version3.GenericStoreItemManager;
import com.obvorix.inapphelper_version3.InAppPurchaseListener;

public class StoreActivity extends GTMBStoreActivity implements View.OnClickListener {

	/**
	 * The order matters: initPricing sets prices by index, with 0 for coins, 1 for mega pack, 2
	 * for premium and 3 for unlimited.
	 */
	int[] clickables = new int[]{ R.id.store_buy_coins_btn,R.id.store_mega_buy_btn,
			R.id.store_premium_buy_btn,R.id.store_unlimited_buy_btn};
	
	
	int[] text_view_id = new int[]{ R.id.store_buy_coins_header,R.id.store_header,R.id.store_mega_header,
			R.id.store_mega_sub_header,R.id.store_premium_header,R.id.store_premium_sub_header,R.id.store_unlimited_row_header,
			R.id.store_unlimited_sub_header};
	private GTMBStoreManager manager = null;
	private boolean btnTapped = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_layout);
		Typeface mTypefaces  = Typefaces.get(this);
		for(int id : clickables)
		{
			// Each clickable id gets both the click listener and the font, so each of these views
			// must be a TextView or subclass, or the cast fails.
			findViewById(id).setOnClickListener(this);
			((TextView)findViewById(id)).setTypeface(mTypefaces);
		}
		for(int id : text_view_id)
		{
		
			((TextView)findViewById(id)).setTypeface(mTypefaces);
		}
		// This first call creates and caches the manager, so the listener is registered on the
		// same instance that later purchases use.
		getStoreItemManager().registerPurchaseListener(new InAppPurchaseListener() {
			
			@Override
			public void onPurchaseSuccessfull(GenericStoreItem item) {
				
				// The alert has no title and one "Awesome" button with no listener, so tapping it
				// only closes the dialog.
				Utils.getAlertBuilder(StoreActivity.this, ((GTMBStoreItem)item).getPurchaseMessage(), null, null, "Awesome", null).show();
			}
			
			@Override
			public void onPurchaseFailed(GenericStoreItem item) {
				
			}
		});
		// The mega row is hidden here, but initPricing still sets the mega button's price on each
		// resume.
		findViewById(R.id.mega_purchase_row).setVisibility(View.GONE);
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the prices and the coin total are current again after returning
		// from another screen.
		initPricing();
		findViewById(R.id.st_coins_count).invalidate();
			((TextView) findViewById(R.id.st_coins_count)).setText(""+UserDetails.getInstance(this).getTotalCoins());
	}
	/**
	 * Reads each price from the manager, so it needs getStoreItemManager to return a manager that
	 * already holds all four items.
	 */
	private void initPricing()
	{
		TextView tv = ((TextView)findViewById(clickables[0]));
		tv.setText(getStoreItemManager().getStoreItem(StoreItem.BUY_COINS).getPrice());
		
		tv = ((TextView)findViewById(clickables[1]));
		tv.setText(getStoreItemManager().getStoreItem(StoreItem.BUY_MEGA_PACK).getPrice());
		
		tv = ((TextView)findViewById(clickables[2]));
		tv.setText(getStoreItemManager().getStoreItem(StoreItem.BUY_PREMIUM).getPrice());
		
		tv = ((TextView)findViewById(clickables[3]));
		tv.setText(getStoreItemManager().getStoreItem(StoreItem.BUY_UNLIMITED).getPrice());
		
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through the switch and start no purchase.
		switch(v.getId())
		{
		case R.id.store_buy_coins_btn:
			buyProduct(getStoreItemManager().getStoreItem(StoreItem.BUY_COINS));
				break;
		case R.id.store_premium_buy_btn:
			buyProduct(getStoreItemManager().getStoreItem(StoreItem.BUY_PREMIUM));
				break;
		case R.id.store_mega_buy_btn:
			buyProduct(getStoreItemManager().getStoreItem(StoreItem.BUY_MEGA_PACK));
				break;
		case R.id.store_unlimited_buy_btn:
			buyProduct(getStoreItemManager().getStoreItem(StoreItem.BUY_UNLIMITED));
				break;
			
		}
	}
	
	@Override
	public GenericStoreItemManager getStoreItemManager() {
		// Built only on the first call; every later call in this activity returns the same
		// instance.
		if(manager==null)
		{
			manager = new GTMBStoreManager(this)
			{
				
				@Override
				public void onPurchaseFailed(GenericStoreItem item) {
					// The base handling runs before the activity's own UI update.
					super.onPurchaseFailed(item);
					StoreActivity.this.purchaseFailed(item);
				}
				@Override
				public void onPurchaseSuccessfull(GenericStoreItem item) {
					super.onPurchaseSuccessfull(item);
					StoreActivity.this.purchaseSuccessfull(item);
				}
			};
		}
		return manager;
	}
	public void purchaseSuccessfull(GenericStoreItem item)
	{

			// INVISIBLE hides the coin bar but keeps its space in the layout.
			if(UserDetails.getInstance(this).hasUnlimitedCoins())
			{
				findViewById(R.id.st_coins_bar).setVisibility(View.INVISIBLE);
				findViewById(R.id.st_coins_count).invalidate();
			}
			
			((TextView) findViewById(R.id.st_coins_count)).setText(String.valueOf(UserDetails.getInstance(this).getTotalCoins()));
			((TextView) findViewById(R.id.st_coins_count)).invalidate();
			
	}
	
	public void purchaseFailed(GenericStoreItem item)
	{
		// Clears the tap flag so the screen's state is reset after a failed purchase.
		btnTapped=false;
		Toast.makeText(this, "PURCHASE FAILED", Toast.LENGTH_SHORT).show();
		
	}
	

}

/*
 * Static helpers for the game: a network check, downsampled bitmap loading from assets, view
 * teardown, a device id, alert dialog building and a daily-bonus countdown. The bitmap loaders
 * decode each image twice. The first pass reads only the size, and the second decodes with the
 * power-of-two sample size from calculateInSampleSize. The countdown state lives in static fields,
 * including a single CountDownTimer, so a new countdown cancels the one started before it.
 */
package com.solrirel.guessthemovie.bollywood;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.UUID;

public class Utils {
	private static final String TAG = "UTILS";

	/*
	 * Timer variables
	 */
	private static long hours ;
	private static long minutes;
	private static long seconds;
	private static CountDownTimer countDownTimer = null;
	private static String key = "";

	/**
	 * Returns true when either Wi-Fi or mobile data is connected. Other network types are not
	 * checked, and a null NetworkInfo counts as not connected.
	 */
	public static boolean checkNetworkStatus(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifi, sim_nw;

		boolean isConnectedToNetwork = false;
		NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifi = ni != null && ni.isConnected();
		ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		sim_nw = ni != null && ni.isConnected();

		isConnectedToNetwork = wifi || sim_nw;

		return isConnectedToNetwork;
	}

	public static void log(String tag, String msg) {
	}

	/**
	 * Loads a down sampled image from the assets "images/" folder.
	 */
	public static Bitmap getDownSampledBitmap(Context mContext,
			String imageName, RectF frame) {

		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight. That
		// pass uses up the stream, so it is closed and the asset is opened again for the real
		// decode.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A null frame is replaced by a 200 by 200 target size.
		if (frame == null)
			frame = getDummyFrame();
		try {
			InputStream in = mContext.getAssets().open("images/" + imageName);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int w = opts.outWidth;
			int h = opts.outHeight;
			BitmapFactory.Options opts1 = new BitmapFactory.Options();
			opts1.inSampleSize = calculateInSampleSize(opts,
					(int) frame.width(), (int) frame.height());
			log(TAG, "IMAGE NAME " + imageName + " SIZE" + w + " height" + h
					+ " width required" + frame.width() + " :: height"
					+ frame.height() + " SAMPLE SIZE" + opts1.inSampleSize);
			in = mContext.getAssets().open("images/" + imageName);
			Bitmap bitmap = BitmapFactory.decodeStream(in, new Rect(10, 10, 10, 10),
					opts1);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			// Callers get null when the asset can't be opened or read.
			return null;
		}

	}
	/**
	 * Loads a down sampled image from the assets with the given location prefix.
	 */
	public static Bitmap getDownSampledBitmap(Context mContext, String imageName, RectF frame, String location) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		if (frame == null)
			frame = getDummyFrame();
		try {
			// The location is joined to the name with no separator added, so a folder location
			// must end with "/".
			InputStream in = mContext.getAssets().open(location+imageName);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int w = opts.outWidth;
			int h = opts.outHeight;
			BitmapFactory.Options opts1 = new BitmapFactory.Options();
			opts1.inSampleSize = calculateInSampleSize(opts,
					(int) frame.width(), (int) frame.height());
			log(TAG, "IMAGE NAME " + imageName + " SIZE" + w + " height" + h
					+ " width required" + frame.width() + " :: height"
					+ frame.height() + " SAMPLE SIZE" + opts1.inSampleSize);
			in = mContext.getAssets().open(location+imageName);
			Bitmap bitmap = BitmapFactory.decodeStream(in, new Rect(10, 10, 10, 10),
					opts1);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the largest power of two that keeps both decoded dimensions at or above the
	 * requested size. For a 1600x1200 image with a 200x200 request, the halves are 800 and 600.
	 * The value grows from 1 to 2 to 4, and stops because 600/4 = 150 is not above 200. The
	 * result, 4, decodes to 400x300.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size in either dimension keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	private static RectF getDummyFrame() {
		return new RectF(0, 0, 200, 200);
	}

	/**
	 * Depth-first: children are cleared before their parent's views are removed, and each
	 * background's callback is set to null along the way.
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// Some ViewGroups, such as AdapterView subclasses, throw UnsupportedOperationException
			// on removeAllViews, so the exception is ignored and the walk goes on.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException ex) {

			}
		}
	}
	/**
	 * Builds a unique id from the device id, SIM serial and Android id.
	 */
	public static String getDeviceId(Context mContext) {
		final TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Adding "" turns a null result into the string "null", so the hashCode calls below can't
		// throw.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
						mContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The high half comes from the Android id hash. The low half puts the device id hash in
		// the upper 32 bits and the SIM serial hash in the lower 32 bits. The same three inputs
		// always give the same id.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		String deviceId = deviceUuid.toString();
		log(TAG, "DeviceId is :" + deviceId);
		return deviceId;
	}
	public static String getDeviceType(){
		
		// Gives a string such as "Android: " followed by manufacturer, a space, the model, a dash
		// and the product.
		return "Android: "+ Build.MANUFACTURER + " " + Build.MODEL	+ "-"	+ Build.PRODUCT;
	}





	// ALERT BUILDER
	public static AlertDialog getAlertBuilder(Context context, String message,
			String title, DialogInterface.OnClickListener onClickListener, String positive,
			String negative) {
		// Only the parts that are non-null are set. Both buttons share one listener, which must
		// use its which argument to tell them apart. The dialog is created but not shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context,
						android.R.style.Theme_DeviceDefault_Light_Dialog));
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (positive != null) {
			builder.setPositiveButton(positive, onClickListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, onClickListener);
		}
		return builder.create();
	}

	public static long getNextFreeCoinsTime() {
		Calendar cal = Calendar.getInstance();
		// Adding 1440 minutes gives the time exactly 24 hours from now, in milliseconds.
		cal.add(Calendar.MINUTE, 24 * 60);
		System.out.println("added day" + cal.get(Calendar.DAY_OF_MONTH)
				+ "ALARM ID");
		System.out.println("day  " + cal.get(Calendar.DAY_OF_MONTH) + "  hour"
				+ cal.get(Calendar.HOUR_OF_DAY) + "  MINUTE"
				+ cal.get(Calendar.MINUTE) + "  month"
				+ cal.get(Calendar.MONTH) + " current milll"
				+ cal.getTimeInMillis() + " system time"
				+ Calendar.getInstance().getTimeInMillis());
		return cal.getTimeInMillis();
	}
	/**
	 * Initializes the daily bonus countdown shown in the given view.
	 */
	public static void initDailyBonusCountDown(final Context mContext, final TextView countDownView)
	{
		long nextTime = UserDetails.getInstance(mContext).getTimeStampForFreeHints();
		
		Calendar cal = Calendar.getInstance();
		// Only a stored time strictly earlier than now counts as available. An equal time goes to
		// the countdown branch with a zero duration.
		if(cal.getTimeInMillis() >nextTime)
		{
			log("FREE COINS AVAILABLE", "VAILABALE*********");
			
			countDownView.setText("Claim 20 coins");
			
			
		}
		else
		{
			// Ticks every second, but the text only shows whole hours and minutes. For example,
			// 5,400,000 ms is 90 minutes, shown as "1 : 30". The timer is kept in the shared
			// static field, and the one it held before is cancelled.
			if (countDownTimer != null)
				countDownTimer.cancel();
			// The duration is the time left until the stored timestamp, with one tick each second.
			countDownTimer = new CountDownTimer(nextTime -cal.getTimeInMillis(), 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates, so 5,399,999 ms becomes 89 minutes and is shown
					// as "1 : 29".
					minutes = (millisUntilFinished / (60 * 1000));
					hours = minutes / 60;
					minutes = minutes % 60;
					// Each tick saves the remaining hours and minutes to UserDetails, as well as
					// updating the shared static fields.
					UserDetails.getInstance(mContext).setRemaingMinutes(minutes);
					UserDetails.getInstance(mContext).setRemaingHours(hours);
					countDownView.setText("Next Bonus Question After "+hours+" : "+minutes);
				
				}
				
				@Override
				public void onFinish() {
					countDownView.setText("Claim 20 coins");
					
					
				}
			};
			countDownTimer.start();
			// The same split is worked out from the starting duration so the log line below has
			// values.
			minutes = ((nextTime -cal.getTimeInMillis()) / (60 * 1000));
			hours = minutes / 60;
			minutes = minutes % 60;
			
			log("FREE COINS WILL BE AVAILABLE AFTER", "VAILABALE*********"+hours+" :: "+ minutes);	
		}
		
	}
	/**
	 * Returns the current key.
	 */
	public static String getKey()
	{
		return key;
	}
}

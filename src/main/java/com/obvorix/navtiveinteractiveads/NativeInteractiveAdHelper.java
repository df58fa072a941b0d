/*
 * Builds the text, image names and store link for a small in-app quiz ad that promotes one of two
 * games, and launches an activity to show it. Parallel static arrays hold two entries each, and
 * the constructor copies one column into instance fields chosen by the ad type. The static show
 * methods store the given context, build the helper and pass it as a Serializable intent extra.
 * isInteractiveAdAvailable checks installed packages to decide whether there is still a listed
 * game the user lacks.
 */
package com.obvorix.navtiveinteractiveads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are sent through an Intent as a Serializable extra; only the instance String fields
 * travel, while the static context and arrays stay in the sending process.
 */
public class NativeInteractiveAdHelper implements Serializable
{
	/**
	 * Each array below holds exactly two entries, and entry 0 or 1 of every array belongs to the
	 * same ad, so adding an ad means appending to every array in the same order or the constructor
	 * will read out of bounds.
	 */
	private static final String startDialogArray[] = 
	{
		"TRY OUR MINI GAME AND WIN FREE CREDITS",
		"I am Ethan Hunt,Try our mini game and win free hints"
	};
	private static final String freebieBtnArray []=
	{
		"Get Free Credits",
		"Get Free Hints"
	};
	private static final String charScreenDialogArray []=
	{
		"Agent! Help me guess this movie!",
		"Agent! Help me guess this movie!"
	};
	private static final String charNameArray []=
	{
		"missionimpossible.png",
		"missionimpossible.png"
	};
	private static final String  rewardArray[]=
	{
		"Reward: 50 credits!",
		"Reward: 1 Hint!"
	};
	private static final String  failedRewardArray[]=
	{
		"Reward: 25 credits!",
		"Reward: 1 Hint!"
	};
	
	private static final String sucessDialogArray[]=
	{
		"Good job Agent! You will love Think if you choose to accept it.",
		"Good job Agent! You will love Think if you choose to accept it."
	};
	
	private static final String failedDialogArray[]=
	{
		"Very close Agent! Unfortuntely mission failed.",
		"Very close Agent! Unfortuntely mission failed."
	};
	
	private static final String  appIconArray[]=
	{
		    "guessthemovie_icon.png",
		    "think_icon.png"
	};
	
	private static final String appSubStringArray[]=
	{
		"Over 5 million users can't be wrong.",
		"Over 1.5 million users can't be wrong."		
	};
	
	private static final String ratingCountArray[]=
	{
		"(87,525)",
		"(81,453)"
	};
	
	private static final String  appNameArray[]=
	{
		"Guess The Movie",
		"Think"};
	
	private static final String  featureArray[]=
	{
		"Featured in over 100 countries.",
		"The smartest game on Play Store."
	};
	
	private static final String  briefDescriptionArray[]=
	{			
		"Guess the movies from their beautiful,\nminimalistic posters.",
		"A Minimalistic, beautifully designed \nvisual puzzle game."		
	};

	private static final String  correctAnswerArray[]=
	{			
		"Mission Impossible",
		"Fight Club"
	};

	private static final String  questionImageArray[]=
	{			
		"movie_mi.jpg",
		"fightclub.png"
	};
	private static final String  optionOneArray[]=
	{			
		"Mission Impossible",
		"Street Fighter"		
	};
	private static final String  optionTwoArray[]=
	{			
		"The Matrix",
		"Fight Club"
	};
	private static final String  optionThreeArray[]=
	{			
		"Die Hard",
		"The Fighter"
	};
	private static final String  startCharImageArray[]=
	{			
		"excited1.png",
		"missionimpossible.png"
	};
	private static final String  downloadLinkArray[]=
	{			
		"https://play.google.com/store/apps/details?id=com.solrirel.guessthemovie&referrer=utm_source%3DThink%2520%26utm_medium%3DNative%2520Ad",
		"https://play.google.com/store/apps/details?id=com.solrirel.think&referrer=utm_source%3DGTM%2520Free%26utm_medium%3DNative%2520Ad"
	};
	
	/**
	 * These package names line up with the store link arrays and are what isInteractiveAdAvailable
	 * compares against installed apps.
	 */
	private static final String  app_package_names[]=
	{
		"com.solrirel.guessthemovie",
		"com.solrirel.think",
	};
	
	private static final String  downloadAmazonLinkArray[]=
	{			
		"amzn://apps/android?p=com.solrirel.guessthemovie",
		"amzn://apps/android?p=com.solrirel.think"
	};
	
	private static final String TAG = null;
	
	static INativeInteractiveAdListener listener = null;
	/**
	 * Read by the constructor to load the isKindle resource, so it must be set before any instance
	 * is built; both show methods assign it first.
	 */
	private static Context mContext=null;
	public static String platform="ANDROID";
	private String startDialogImage = "speech_bubble.9.png";
	private String appIcon=null;
	private String appName=null;
	private String breifDesc=null;
	private String charName=null;
	private String charScreenDialog=null;
	private String failedReward=null;
	private String failedDialog=null;
	private String featureText=null;
	private String freebieBtnText=null;
	private String rewardText=null;
	private String startDialog=null;
	private String successDialog=null;
	private String correctAnswerString=null;
	private String optionOneString=null;
	private String optionTwoString=null;
	private String optionThreeStriong=null;	
	private String questionImage = null;
	private String startCharImage = null;	
	private String downloadLink = null;
	private String ratingCount = null;
	private String appSubString = null;
	/**
	 * Filled from the same array entry as breifDesc, so the two getters return the same text.
	 */
	private String appDescriptionString = null;

	
	public String getAppSubString()
	{
		return appSubString;
	}
	public String getAppDescriptionString()
	{
		return appDescriptionString;
	}
	public String getDownloadLink()
	{
		return downloadLink;
	}
	public String getratingCount()
	{
		return ratingCount;
	}
	public String getQuestionImage()
	{
		return questionImage;
	}
	public String getStartCharImage()
	{
		return startCharImage;
	}
	public String getStartDialogImage()
	{
		return startDialogImage;
	}
	public String getCorrectAnswerString() {
		return correctAnswerString;
	}
	public String getOptionOneString() {
		return optionOneString;
	}
	public String getOptionTwoString() {
		return optionTwoString;
	}
	public String getOptionThreeStriong() {
		return optionThreeStriong;
	}
	public String getAppIcon() 
	{
		return appIcon;
	}
	public String getAppName() 
	{
		return appName;
	}
	public String getBreifDesc() 
	{
		return breifDesc;
	}

	public String getCharName() 
	{	
		return charName;
	}

	public String getCharScreenDialog() 
	{
		return charScreenDialog;
	}

	public String getFailedReward() 
	{
		return failedReward;
	}

	public String getFailedDialog() 
	{
		return failedDialog;
	}

	public String getFeatureText() 
	{
		return featureText;
	}

	public String getFreebieBtnText() 
	{
		return freebieBtnText;
	}

	public String getRewardText() 
	{
		return rewardText;
	}

	public String getStartDialog() 
	{
		return startDialog;
	}

	public String getSuccessDialog() 
	{
		return successDialog;
	}
	
	/**
	 * The enum maps to an array index: GuessTheMovie gives 0 and any other value, including null
	 * since the check uses ==, gives 1, so Think reads the second entry of each array.
	 */
	public NativeInteractiveAdHelper(NativeInteractivAds adType)
	{	
		
		int index=0;
		
		if( adType == NativeInteractivAds.GuessTheMovie)
		{
			index=0;
		}
		else
		{
			index=1;
		}
		
		appIcon=appIconArray[index];
		appName=appNameArray[index];
		breifDesc=briefDescriptionArray[index];
		charName=charNameArray[index];
		charScreenDialog=charScreenDialogArray[index];
		failedReward=failedRewardArray[index];
		failedDialog=failedDialogArray[index];
		featureText=featureArray[index];
		freebieBtnText=freebieBtnArray[index];		
		rewardText=rewardArray[index];
		startDialog=startDialogArray[index];
		successDialog=sucessDialogArray[index];	
		correctAnswerString = correctAnswerArray[index];
		optionOneString = optionOneArray[index];
		optionTwoString = optionTwoArray[index];
		optionThreeStriong = optionThreeArray[index];
		questionImage = questionImageArray[index];
		startCharImage = startCharImageArray[index];
		
		// A resource string of "true" in any letter case selects the alternate store scheme link;
		// any other value, such as "false", selects the web store link for the same index.
		boolean isKindle = mContext.getResources().getString(R.string.isKindle).equalsIgnoreCase("true");
		if(isKindle)
		{
			downloadLink = downloadAmazonLinkArray[index];
		}
		else
		{
			downloadLink = downloadLinkArray[index];
		}
		ratingCount = ratingCountArray[index];
		appSubString = appSubStringArray[index];
		appDescriptionString = briefDescriptionArray[index];
	
	}
	
	/**
	 * Returns true as soon as one listed package is missing from the device, and false only when
	 * every listed package is installed or the list is empty.
	 */
	public static boolean isInteractiveAdAvailable(Context activity)
	{
		
		// For example, with both listed packages installed the inner loop finds each one, no early
		// return happens and the result is false; if only the first is installed, the second pass
		// finds nothing and the result is true.
		List<String> installedPackages = getAllInstalledPackages(activity);
		String[] nativeAdsPackages = getNativeAdPackageNames();
		
		for (int i = 0; i < nativeAdsPackages.length; i++)
		{
			boolean packagesFound = false;
			for (int j = 0; j < installedPackages.size(); j++)
			{
				// Matching ignores case, so a listed name in a different case still counts as
				// installed.
				if (  nativeAdsPackages[i].equalsIgnoreCase(installedPackages.get(j)) )
				{
					packagesFound = true;
					break;
				}
			}
			if (!packagesFound)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects the package name of every installed application reported by the PackageManager, in
	 * the order it returns them.
	 */
	private static List<String> getAllInstalledPackages(Context activity)
	{
		final List<String> installedPackageNames = new ArrayList<String>();

		final PackageManager pm = activity.getPackageManager();
		// get a list of installed apps.
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages)
		{
			installedPackageNames.add(packageInfo.packageName);
			
			Log.d(TAG, "Installed package :" + packageInfo.packageName);
			// The launch intent lookup is made only for logging and does not affect the returned
			// list.
			Log.d(TAG, "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));
		}
		
		return installedPackageNames;
	}

	private static String[] getNativeAdPackageNames()
	{
		return app_package_names;
	}
	
	/**
	 * Always returns true; the ad is shown by starting InteractiveAdShowActivity with the helper
	 * under the extra key "NATIVE_INTERACTIVE_ADSETTINGS", which the receiving activity has to
	 * read with the same key.
	 */
	public static boolean showNativeInteractiveAd(Context context, NativeInteractivAds adType)
	{
		// The static context is replaced on every call, so the most recent caller's context is the
		// one the constructor uses for its resource lookup.
		mContext=context;
		NativeInteractiveAdHelper ads = new NativeInteractiveAdHelper(adType);		
		Intent intent = new Intent(context, InteractiveAdShowActivity.class);
		intent.putExtra("NATIVE_INTERACTIVE_ADSETTINGS", ads);
		context.startActivity(intent);	
		return true;
	}
	
	/**
	 * Same as the two-argument form but starts the given activity class, which must read the
	 * helper under the same extra key.
	 */
	public static boolean showNativeInteractiveAd(Context context, NativeInteractivAds adType, Class<?> activityToStart)
	{
		mContext=context;
		NativeInteractiveAdHelper ads = new NativeInteractiveAdHelper(adType);		
		Intent intent = new Intent(context, activityToStart);
		intent.putExtra("NATIVE_INTERACTIVE_ADSETTINGS", ads);
		context.startActivity(intent);	
		return true;
	}
	
	
	/**
	 * The order of these constants matters only through the constructor's check, which treats
	 * every value other than GuessTheMovie as index 1.
	 */
	public enum NativeInteractivAds
	{
		GuessTheMovie,
		Think
	}
}

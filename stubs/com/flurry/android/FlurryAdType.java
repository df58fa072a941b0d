// Stand-in for the Flurry ads SDK: the kinds of ad passed to FlurryAdListener.shouldDisplayAd.
package com.flurry.android;

public enum FlurryAdType {
	WEB_BANNER,
	VIDEO_TAKEOVER
}

// Stand-in for the in-house ad network library: the kinds of ad JuneAdManager can be asked for.
package com.solrirel.adnet;

public enum AdType {
	ANAdNetAdTypeInterstitial
}

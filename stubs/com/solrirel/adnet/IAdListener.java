// Stand-in for the in-house ad network library: the listener JuneAdManager.showAd takes.
package com.solrirel.adnet;

public interface IAdListener {

	void adShown();

	void adClicked();

	void adCancelled();
}

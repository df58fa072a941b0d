package com.obvorix.junefyberlibrary;

/**
 * Told by FyberAdManager what became of a rewarded video it showed.
 */
public interface FyberAdListener {

	void adShown();

	void adFinishedForReward();

	void adClosed();
}

/*
 * Each constant carries a fixed event name, and getValue returns it unchanged. LEVEL_X_UNLOCKED,
 * LEVELX_COMPLETED and LEVELX_QUESTION_REMAINING are templates whose %s must be filled with the
 * level's name before use. For example, filling LEVELX_COMPLETED with "Level 2" gives "Level 2
 * Completed", while sent as is the name keeps a literal %s. Changing a string here changes the
 * name under which that event is reported, so a renamed event no longer matches its earlier
 * records.
 */
package com.solrirel.guessthemovie.bollywood;

/**
 * The analytics events that JuneFlurryHandler sends. getValue gives the event's name; the level
 * events hold one %s for the level's name.
 */
public enum FlurryEnums {
	LOGO_WRONG("Logo Wrong"),
	LOGO_ALMOST_CORRECT("Logo Almost Correct"),
	LOGO_RIGHT("Logo Right"),
	LOGO_SELECTED("Logo Selected"),
	GIFT_CLAIMED("Gift Claimed"),
	STORE_SHOWN("Store Shown"),
	STORE_PACKAGE_1_TAPPED("Store Package 1 Tapped"),
	STORE_UNLOCKALL_TAPPED("Store Unlockall Tapped"),
	STORE_PREMIUM_TAPPED("Store Premium Tapped"),
	STORE_UNLIMITED_TAPPED("Store Unlimited Tapped"),
	STORE_PACKAGE_3_TAPPED("Store Package 3 Tapped"),
	STORE_PACKAGE_2_TAPPED("Store Package 2 Tapped"),
	STORE_CLOSE_TAPPED("Store Close Tapped"),
	INAPP_PACKAGE_1_PURCHASED("Inapp Package 1 Purchased"),
	INAPP_PREMIUM_PURCHASED("Inapp Premium Purchased"),
	INAPP_PACKAGE_1_CANCELLED("Inapp Package 1 Cancelled"),
	INAPP_PREMIUM_CANCELLED("Inapp Premium Cancelled"),
	INAPP_PACKAGE_1_FAILED("Inapp Package 1 Failed"),
	INAPP_PREMIUM_FAILED("Inapp Premium Failed"),
	INAPP_STORE_PURCHASE_FAILED("Inapp Store Purchase Failed"),
	COMPLETE_GAME("Complete Game"),
	COMPLETE_GAME_SHARE("Complete Game Share"),
	INAPP_REMOVEADS_TAPPED("Inapp Removeads Tapped"),
	INAPP_REMOVEADS_CANCELLED("Inapp Removeads Cancelled"),
	INAPP_REMOVEADS_PURCHASED("Inapp Removeads Purchased"),
	INAPP_REMOVEADS_FAILED("Inapp Removeads Failed"),
	ARTIST_LINK_TAP("Artist Link Tap"),
	FREEHINTS_FACEBOOK_CANCELED("Freehints Facebook Canceled"),
	FREEHINTS_FACEBOOK_FAILED("Freehints Facebook Failed"),
	FREEHINTS_FACEBOOK_POST_SENT("Freehints Facebook Post Sent"),
	FREEHINTS_FACEBOOK_TAPPED("Freehints Facebook Tapped"),
	FREEHINTS_RATEUS_TAPPED("Freehints Rateus Tapped"),
	FREEHINTS_TWEET_TAP("Freehints Tweet Tap"),
	HOME_SHARE_BUTTON_TOUCH("Home Share Button Touch"),
	HOME_STORE_BUTTON_TOUCH("Home Store Button Touch"),
	RESOLVE_HINT_CONSUMED("Resolve Hint Consumed"),
	PLOT_HINT_CONSUMED("Plot Hint Consumed"),
	TEXT_HINT_CONSUMED("Text Hint Consumed"),
	HINT_USED("Hint Used"),
	REVEAL_LETTER("Reveal Letter"),
	QUIZ_SHARE("Quiz Share"),
	QUIZ_FACEBOOK_TAP("Quiz Facebook Tap"),
	QUIZ_FACEBOOK_POST_SENT("Quiz Facebook Post Sent"),
	QUIZ_FACEBOOK_CANCELED("Quiz Facebook Canceled"),
	QUIZ_FACEBOOK_FAILED("Quiz Facebook Failed"),
	QUIZ_TWEET_TAP("Quiz Tweet Tap"),
	SETTINGS_EMAIL_TAP("Settings Email Tap"),
	SETTINGS_SOUND_OFF("Settings Sound Off"),
	SETTINGS_SOUND_ON("Settings Sound On"),
	/**
	 * This and the two LEVELX constants below are the only templated names.
	 */
	LEVEL_X_UNLOCKED("%s Unlocked"),
	RESET_PROGRESS("Reset Progress"),
	LEVEL_STARTED("Level Started"),
	LEVEL_PAGE_COMPLETED("Level Page Completed"),
	LEVELX_COMPLETED("%s Completed"),
	LEVELX_QUESTION_REMAINING("%s Questions Remaining"),
	BUY_FULL_CLICKED("Buy Full Clicked"),
	BUY_FULL_CLICKED_LIST("Buy Full Clicked List"),
	LEVEL_USED("Level Used"),
	HOME_PLAY("Home Play"),
	HOME_THINK_TAP("Home Think Tap"),
	/**
	 * These two names begin with a space and are meant to follow a prefix. For example, a prefix
	 * of "3" gives "3 Day Notification Shown". Used alone, the name keeps the leading space.
	 */
	DAY_NOTIFICATION_SHOWN(" Day Notification Shown"),
	DAY_NOTIFICATION_CLAIMED(" Day Notification Claimed"),
	LEVEL_THINK_TAP("Level Think Tap"),
	RATE_US_POPUP_SHOWN("Rate Us Popup Shown"),
	RATE_US_POPUP_LATER("Rate Us Popup Later"),
	RATE_US_POPUP_NOW("Rate Us Popup Now"),
	RATE_US_POPUP_NEVER("Rate Us Popup Never"),
	FREEHINTS_THINK_TAPPED("Freehints Think Tapped"),
	FREEHINTS_TINY_RUN_TAPPED("Freehints Tiny Run Tapped"),
	FREEHINTS_LOGO_NINJA_TAPPED("Freehints Logo Ninja Tapped"),
	AD_SHOWN("Ad Shown"),
	AD_CLOSED("Ad Closed"),
	AD_CLICKED("Ad Clicked");

	/**
	 * Set once per constant by the constructor and never changed.
	 */
	private final String value;

	private FlurryEnums(String value) {
		this.value = value;
	}

	/**
	 * Returns the raw name, including any unfilled %s, so callers must format the templated ones
	 * themselves.
	 */
	public String getValue() {
		return value;
	}
}

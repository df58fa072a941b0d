/*
 * A plain bean with one getter and setter per value and no checks on what is stored. Every count
 * is kept as text, so a caller passes an already converted string, such as "12" for twelve hints.
 * Setters never reset other fields, so a reused instance carries values from an earlier event
 * until they are overwritten. The only numeric field is duration.
 */
package com.solrirel.guessthemovie.bollywood;

/**
 * The values that JuneFlurryHandler puts into an event's parameters. Each event needs only some of
 * them; the rest stay null.
 */
public class FlurryStats {

	private String attemptedLogo = null;
	/**
	 * The hint counts, like the other counts, are strings. A caller that needs a sum or difference
	 * must parse them first.
	 */
	private String newHintsCount = null;
	private String oldHintsCount = null;
	private String inAppPurchaseFailed = null;
	private String hintRemaining = null;
	private String purchaseCancelledCount = null;
	private String totalAnsweredLogos = null;
	private String levelsCompletedCount = null;
	private String levelName = null;
	private String logoName = null;
	private String levelPageParam = null;
	/**
	 * Defaults to 0 rather than null, so an unset duration cannot be told apart from a real zero.
	 */
	private float duration = 0;

	public String getAttemptedLogo() {
		return attemptedLogo;
	}

	public void setAttemptedLogo(String attemptedLogo) {
		this.attemptedLogo = attemptedLogo;
	}

	public String getNewHintsCount() {
		return newHintsCount;
	}

	public void setNewHintsCount(String newHintsCount) {
		this.newHintsCount = newHintsCount;
	}

	public String getOldHintsCount() {
		return oldHintsCount;
	}

	public void setOldHintsCount(String oldHintsCount) {
		this.oldHintsCount = oldHintsCount;
	}

	public String getInAppPurchaseFailed() {
		return inAppPurchaseFailed;
	}

	public void setInAppPurchaseFailed(String inAppPurchaseFailed) {
		this.inAppPurchaseFailed = inAppPurchaseFailed;
	}

	public String getHintRemaining() {
		return hintRemaining;
	}

	public void setHintRemaining(String hintRemaining) {
		this.hintRemaining = hintRemaining;
	}

	public String getPurchaseCancelledCount() {
		return purchaseCancelledCount;
	}

	public void setPurchaseCancelledCount(String purchaseCancelledCount) {
		this.purchaseCancelledCount = purchaseCancelledCount;
	}

	public String getTotalAnsweredLogos() {
		return totalAnsweredLogos;
	}

	public void setTotalAnsweredLogos(String totalAnsweredLogos) {
		this.totalAnsweredLogos = totalAnsweredLogos;
	}

	public String getLevelsCompletedCount() {
		return levelsCompletedCount;
	}

	public void setLevelsCompletedCount(String levelsCompletedCount) {
		this.levelsCompletedCount = levelsCompletedCount;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	public String getLevelPageParam() {
		return levelPageParam;
	}

	public void setLevelPageParam(String levelPageParam) {
		this.levelPageParam = levelPageParam;
	}

	public float getDuration() {
		return duration;
	}

	/**
	 * Any float is stored as given, including negative or NaN values.
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}
}

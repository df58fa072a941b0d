/*
 * Turns an app event code plus an optional FlurryStats holder into Flurry analytics events. The
 * public logEvent switches on the code and builds a string map from up to three sources: the movie
 * parameters returned by UserDetails.getInstance(context), user counters added by
 * getMissingFlurryParams for a key list chosen per event, and fields read from FlurryStats. Some
 * events send only a few FlurryStats fields, and some send no map at all. Every case that does not
 * throw ends in one of the two private-or-public logEvent overloads, which write a debug line
 * through Utils.log and then call FlurryAgent.logEvent. A few events build the Flurry event name
 * itself, either by formatting the code's value with a level name or by putting a duration in
 * front of it.
 */
package com.solrirel.guessthemovie.bollywood;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no instance state; all members are static, so callers use it directly with a Context and the
 * event code.
 */
public class JuneFlurryHandler {

	/**
	 * Tag given to Utils.log for the debug lines written by this class.
	 */
	private static final String TAG = "JuneFlurryHandler";

	/**
	 * Chooses what to send from eventCode alone; params is read only by the cases that use its
	 * getters, so cases such as LOGO_RIGHT, STORE_SHOWN or the default never touch it and would
	 * accept a null params. Cases that check a required field throw NullPointerException before
	 * anything is sent or logged.
	 */
	public static void logEvent(final Context context,
			final FlurryEnums eventCode, final FlurryStats params) {
		// Stays null for the events that send no map (the default, sound toggles, rate-us tap,
		// quiz Facebook failure, day notifications), which the debug line after the switch depends
		// on to print only the code.
		HashMap<String, String> parameters = null;

		switch (eventCode) {

		case LOGO_WRONG:

			parameters = new HashMap<String, String>();

			// The break sits inside the else branch, so the throw is what keeps the null path from
			// running into the next case.
			if (params.getAttemptedLogo() == null) {
				throw new NullPointerException();
			} else {
				// The fresh map from the line above is replaced here; the entries sent are the
				// movie parameters plus the counters added next.
				parameters = UserDetails.getInstance(context)
						.getMovieParametersForFlurry();
				parameters = getMissingFlurryParams(context, new String[] {
						"HU", "HR", "PC", "DS", "Res", "Txt", "Plt", "AT" },
						parameters);
				// Put after the counters are merged, so the attempted logo text is the last value
				// written under UI.
				parameters.put("UI", params.getAttemptedLogo());
				logEvent(eventCode.getValue(), parameters);
				break;
			}

		case LOGO_ALMOST_CORRECT:

			parameters = new HashMap<String, String>();

			if (params.getAttemptedLogo() == null) {
				throw new NullPointerException();
			} else {
				parameters = UserDetails.getInstance(context)
						.getMovieParametersForFlurry();
				parameters = getMissingFlurryParams(context, new String[] {
						"HU", "HR", "PC", "DS", "Res", "Txt", "Plt", "AT" },
						parameters);
				parameters.put("UI", params.getAttemptedLogo());
				logEvent(eventCode.getValue(), parameters);
				break;
			}

		// Both codes share one body and send the event under their own value, because
		// eventCode.getValue() is used rather than a fixed constant.
		case LOGO_RIGHT:
		case LOGO_SELECTED:

			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(eventCode.getValue(), parameters);
			break;

		case GIFT_CLAIMED:

			parameters = new HashMap<String, String>();

			// Both hint counts are required; the map sent holds only NHC and OHC, with no movie
			// parameters or user counters.
			if (params.getNewHintsCount() == null
					|| params.getOldHintsCount() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("NHC", params.getNewHintsCount());
				parameters.put("OHC", params.getOldHintsCount());

				logEvent(FlurryEnums.GIFT_CLAIMED.getValue(), parameters);
				break;
			}

		case STORE_SHOWN:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(FlurryEnums.STORE_SHOWN.getValue(), parameters);
			break;

		case STORE_PACKAGE_1_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			// Uses the longer key list that also requests the ad-related keys, unlike STORE_SHOWN
			// above which stops at AT.
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.STORE_PACKAGE_1_TAPPED.getValue(), parameters);
			break;
			
		case STORE_UNLOCKALL_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			
			// Calls params.toString(), so this case and the store cases below that do the same
			// need a non-null params even though they read no field from it.
			Utils.log("JuneFlurryHandlerPARAMS", params.toString());
			
			logEvent(FlurryEnums.STORE_UNLOCKALL_TAPPED.getValue(), parameters);
			break;
			
		case STORE_PREMIUM_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			Utils.log("JuneFlurryHandlerPARAMS", params.toString());
			logEvent(FlurryEnums.STORE_PREMIUM_TAPPED.getValue(), parameters);
			break;
		case STORE_UNLIMITED_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			Utils.log("JuneFlurryHandlerPARAMS", params.toString());
			logEvent(FlurryEnums.STORE_UNLIMITED_TAPPED.getValue(), parameters);
			break;
		case STORE_PACKAGE_2_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			Utils.log("JuneFlurryHandlerPARAMS", params.toString());
			logEvent(FlurryEnums.STORE_PACKAGE_2_TAPPED.getValue(), parameters);
			break;
		case STORE_PACKAGE_3_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			Utils.log("JuneFlurryHandlerPARAMS", params.toString());
			logEvent(FlurryEnums.STORE_PACKAGE_3_TAPPED.getValue(), parameters);
			break;

		// Uses the shorter key list without the ad keys, the same as STORE_SHOWN.
		case STORE_CLOSE_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(FlurryEnums.STORE_CLOSE_TAPPED.getValue(), parameters);
			break;

		// Purchases of either kind share this body and are told apart only by the event name taken
		// from eventCode.
		case INAPP_PACKAGE_1_PURCHASED:
		case INAPP_PREMIUM_PURCHASED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(eventCode.getValue(), parameters);
			break;

		case INAPP_PACKAGE_1_CANCELLED:
			// The package cancel and failure cases use the short key list, while the premium
			// cancel and failure cases below use the long one.
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(FlurryEnums.INAPP_PACKAGE_1_CANCELLED.getValue(),
					parameters);
			break;

		case INAPP_PREMIUM_CANCELLED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.INAPP_PREMIUM_CANCELLED.getValue(), parameters);
			break;

		case INAPP_PACKAGE_1_FAILED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(FlurryEnums.INAPP_PACKAGE_1_FAILED.getValue(), parameters);
			break;

		case INAPP_PREMIUM_FAILED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.INAPP_PREMIUM_FAILED.getValue(), parameters);
			break;

		case INAPP_STORE_PURCHASE_FAILED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			// The failure type is added straight onto the movie parameters; no counters are merged
			// for this event, and a null params would throw here.
			parameters.put("Type", params.getInAppPurchaseFailed());
			logEvent(FlurryEnums.INAPP_STORE_PURCHASE_FAILED.getValue(), parameters);
			break;

		case COMPLETE_GAME:
			parameters = new HashMap<String, String>();
			// Passing null instead of the movie parameters means the map holds only the user
			// counters, built fresh inside getMissingFlurryParams.
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, null);
			logEvent(FlurryEnums.COMPLETE_GAME.getValue(), parameters);
			break;

		case COMPLETE_GAME_SHARE:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, null);
			logEvent(FlurryEnums.COMPLETE_GAME_SHARE.getValue(), parameters);
			break;

		case INAPP_REMOVEADS_TAPPED:
			parameters = new HashMap<String, String>();
			// All four fields are required; any one null throws before the event is sent.
			if (params.getHintRemaining() == null
					|| params.getPurchaseCancelledCount() == null
					|| params.getTotalAnsweredLogos() == null
					|| params.getLevelsCompletedCount() == null) {
				throw new NullPointerException();
			} else {
				// HR here is the hints-remaining value carried in FlurryStats, not the hint count
				// that getMissingFlurryParams reads from UserDetails under the same key.
				parameters.put("HR", params.getHintRemaining());
				parameters.put("PCC", params.getPurchaseCancelledCount());
				parameters.put("MC", params.getTotalAnsweredLogos());
				parameters.put("VC", params.getLevelsCompletedCount());
				logEvent(FlurryEnums.INAPP_REMOVEADS_TAPPED.getValue(),
						parameters);
				break;
			}

		case INAPP_REMOVEADS_CANCELLED:
			parameters = new HashMap<String, String>();
			if (params.getHintRemaining() == null
					|| params.getPurchaseCancelledCount() == null
					|| params.getTotalAnsweredLogos() == null
					|| params.getLevelsCompletedCount() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("HR", params.getHintRemaining());
				parameters.put("PCC", params.getPurchaseCancelledCount());
				parameters.put("MC", params.getTotalAnsweredLogos());
				parameters.put("VC", params.getLevelsCompletedCount());
				logEvent(FlurryEnums.INAPP_REMOVEADS_CANCELLED.getValue(),
						parameters);
				break;
			}

		case INAPP_REMOVEADS_PURCHASED:
			parameters = new HashMap<String, String>();
			if (params.getHintRemaining() == null
					|| params.getPurchaseCancelledCount() == null
					|| params.getTotalAnsweredLogos() == null
					|| params.getLevelsCompletedCount() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("HR", params.getHintRemaining());
				parameters.put("PCC", params.getPurchaseCancelledCount());
				parameters.put("MC", params.getTotalAnsweredLogos());
				parameters.put("VC", params.getLevelsCompletedCount());
				logEvent(FlurryEnums.INAPP_REMOVEADS_PURCHASED.getValue(),
						parameters);
				break;
			}

		case INAPP_REMOVEADS_FAILED:
			parameters = new HashMap<String, String>();
			if (params.getHintRemaining() == null
					|| params.getPurchaseCancelledCount() == null
					|| params.getTotalAnsweredLogos() == null
					|| params.getLevelsCompletedCount() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("HR", params.getHintRemaining());
				parameters.put("PCC", params.getPurchaseCancelledCount());
				parameters.put("MC", params.getTotalAnsweredLogos());
				parameters.put("VC", params.getLevelsCompletedCount());
				logEvent(FlurryEnums.INAPP_REMOVEADS_FAILED.getValue(),
						parameters);
				break;
			}

		case ARTIST_LINK_TAP:
			parameters = new HashMap<String, String>();
			// The map sent holds only the logo name under LN.
			if (params.getLogoName() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("LN", params.getLogoName());
				logEvent(FlurryEnums.ARTIST_LINK_TAP.getValue(), parameters);
				break;
			}

			case FREEHINTS_FACEBOOK_CANCELED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.FREEHINTS_FACEBOOK_CANCELED.getValue(), parameters);
			break;
			
		case FREEHINTS_FACEBOOK_FAILED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.FREEHINTS_FACEBOOK_FAILED.getValue(), parameters);
			break;
			
		case FREEHINTS_FACEBOOK_POST_SENT:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.FREEHINTS_FACEBOOK_POST_SENT.getValue(), parameters);
			break;
		case FREEHINTS_FACEBOOK_TAPPED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.FREEHINTS_FACEBOOK_TAPPED.getValue(), parameters);
			break;
			
			
		case FREEHINTS_RATEUS_TAPPED:

			// Sent without any map, so the debug line after the switch prints only the code.
			logEvent(FlurryEnums.FREEHINTS_RATEUS_TAPPED.getValue());
			break;

			case FREEHINTS_TWEET_TAP:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.FREEHINTS_TWEET_TAP.getValue(), parameters);
			break;

		case HOME_SHARE_BUTTON_TOUCH:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, null);
			logEvent(FlurryEnums.HOME_SHARE_BUTTON_TOUCH.getValue(), parameters);
			break;

		case HOME_STORE_BUTTON_TOUCH:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, null);
			logEvent(FlurryEnums.HOME_STORE_BUTTON_TOUCH.getValue(), parameters);
			break;

		case RESOLVE_HINT_CONSUMED:

			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			// The three hint-consumption cases and REVEAL_LETTER request only AT, HU and HR on top
			// of the movie parameters.
			parameters = getMissingFlurryParams(context, new String[] { "AT",
					"HU", "HR" }, parameters);
			logEvent(FlurryEnums.RESOLVE_HINT_CONSUMED.getValue(), parameters);
			break;

		case PLOT_HINT_CONSUMED:

			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "AT",
					"HU", "HR" }, parameters);
			logEvent(FlurryEnums.PLOT_HINT_CONSUMED.getValue(), parameters);
			break;

		case TEXT_HINT_CONSUMED:

			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "AT",
					"HU", "HR" }, parameters);
			logEvent(FlurryEnums.TEXT_HINT_CONSUMED.getValue(), parameters);
			break;

		case HINT_USED:

			// parameters is still null at this point, so getMissingFlurryParams creates a new map;
			// this event carries only the per-type hint counts and HR, without movie parameters.
			parameters = getMissingFlurryParams(context, new String[] { "Res",
					"Txt", "Plt", "HR" }, parameters);

			logEvent(FlurryEnums.HINT_USED.getValue(), parameters);
			break;

		case REVEAL_LETTER:

			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "AT",
					"HU", "HR" }, parameters);
			logEvent(FlurryEnums.REVEAL_LETTER.getValue(), parameters);
			break;

		case QUIZ_SHARE:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, null);
			logEvent(FlurryEnums.QUIZ_SHARE.getValue(), parameters);
			break;

			
			
		case QUIZ_FACEBOOK_TAP:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.QUIZ_FACEBOOK_TAP.getValue(), parameters);
			break;

			case QUIZ_FACEBOOK_POST_SENT:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.QUIZ_FACEBOOK_POST_SENT.getValue(), parameters);
			break;

			case QUIZ_FACEBOOK_CANCELED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.QUIZ_FACEBOOK_CANCELED.getValue(), parameters);
			break;
			
		case QUIZ_FACEBOOK_FAILED:

			// Sent with no map, unlike the other quiz Facebook outcomes, which carry the full long
			// key list.
			logEvent(FlurryEnums.QUIZ_FACEBOOK_FAILED.getValue());
			break;	

			case QUIZ_TWEET_TAP:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.QUIZ_TWEET_TAP.getValue(), parameters);
			break;
			case SETTINGS_EMAIL_TAP:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT", "Ads","AdClo","AdClk" },
					parameters);
			logEvent(FlurryEnums.SETTINGS_EMAIL_TAP.getValue(), parameters);
			break;
			case SETTINGS_SOUND_OFF:

			// Both sound toggles send only the event name.
			logEvent(FlurryEnums.SETTINGS_SOUND_OFF.getValue());
			break;
			case SETTINGS_SOUND_ON:

			logEvent(FlurryEnums.SETTINGS_SOUND_ON.getValue());
			break;

		case LEVEL_X_UNLOCKED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			// The code's value is used as a String.format pattern with the level name as the
			// argument, so each level produces its own event name; a null level name is formatted
			// as the text null rather than throwing.
			logEvent(
					String.format(FlurryEnums.LEVEL_X_UNLOCKED.getValue(),
							params.getLevelName()), parameters);
			break;

		case RESET_PROGRESS:
			parameters = new HashMap<String, String>();
			// Only the answered-logo total is sent, under MC.
			if (params.getTotalAnsweredLogos() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("MC", params.getTotalAnsweredLogos());
				logEvent(FlurryEnums.RESET_PROGRESS.getValue(), parameters);
				break;
			}

		case LEVEL_STARTED:
			parameters = new HashMap<String, String>();
			// The level name is both required and the only entry sent, under LV.
			if ((params.getLevelName() == null)) {
				throw new NullPointerException();
			} else {
				parameters.put("LV", params.getLevelName());
				logEvent(FlurryEnums.LEVEL_STARTED.getValue(), parameters);
				break;
			}

		case LEVEL_PAGE_COMPLETED:
			parameters = new HashMap<String, String>();
			if (params.getLevelPageParam() == null) {
				throw new NullPointerException();
			} else {
				// The map holds the single LPN entry taken from the page parameter of FlurryStats.
				parameters.put("LPN", params.getLevelPageParam());

				logEvent(FlurryEnums.LEVEL_PAGE_COMPLETED.getValue(),
						parameters);
				break;

			}

		case LEVELX_COMPLETED:
			parameters = new HashMap<String, String>();
			if (params.getLevelName() == null) {
				throw new NullPointerException();
			} else {
				// After the level name check, the fresh map is replaced by movie parameters plus
				// counters; the level name goes only into the formatted event name, not into the
				// map.
				parameters = UserDetails.getInstance(context)
						.getMovieParametersForFlurry();
				parameters = getMissingFlurryParams(context, new String[] {
						"HU", "HR", "PC", "DS", "Res", "Txt", "Plt", "AT" },
						parameters);
				logEvent(
						String.format(
								FlurryEnums.LEVELX_COMPLETED.getValue(),
								params.getLevelName()), parameters);
				break;
			}

		case LEVELX_QUESTION_REMAINING:
			parameters = new HashMap<String, String>();
			// The remaining-questions value comes from UserDetails for the named level, and the
			// same level name is formatted into the event name; no null check guards it here.
			parameters.put(
					"UQ",
					UserDetails.getInstance(context).getQuestionsRemaining(
							params.getLevelName()));
			logEvent(
					String.format(
							FlurryEnums.LEVELX_QUESTION_REMAINING.getValue(),
							params.getLevelName()), parameters);
			break;

		// BUY_FULL_CLICKED has no body and falls through into BUY_FULL_CLICKED_LIST on purpose, so
		// both send the same counters under their own names.
		case BUY_FULL_CLICKED:

		case BUY_FULL_CLICKED_LIST:

			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "DS", "AT", "PC" }, null);
			logEvent(eventCode.getValue(), parameters);
			break;

		case LEVEL_USED:
			parameters = new HashMap<String, String>();
			if (params.getLevelName() == null) {
				throw new NullPointerException();
			} else {
				parameters.put("LV", params.getLevelName());
				logEvent(FlurryEnums.LEVEL_USED.getValue(), parameters);
				break;
			}
		// Home play sends only the counters for HU, HR and AT, built from a null map.
		case HOME_PLAY:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "AT" }, null);
			logEvent(FlurryEnums.HOME_PLAY.getValue(), parameters);
			break;

		case HOME_THINK_TAP:
			parameters = new HashMap<String, String>();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "DS", "AT" }, null);
			logEvent(eventCode.getValue(), parameters);
			break;

		case DAY_NOTIFICATION_SHOWN:
			// The duration is concatenated before the code's value, so a duration of 3 becomes the
			// text 3.0 and the event name is 3.0 followed by the value; no map is sent.
			float showNotifDays = params.getDuration();
			logEvent(showNotifDays + eventCode.getValue());
			break;
		case DAY_NOTIFICATION_CLAIMED:

			float claimNotifDays = params.getDuration();
			logEvent(claimNotifDays + eventCode.getValue());
			break;

		// Same as the LOGO_RIGHT pattern: movie parameters plus the short key list.
		case LEVEL_THINK_TAP:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(FlurryEnums.LEVEL_THINK_TAP.getValue(), parameters);
			break;

		case RATE_US_POPUP_SHOWN:
		case RATE_US_POPUP_LATER:
		case RATE_US_POPUP_NOW:
		case RATE_US_POPUP_NEVER:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			// POP maps to the store-shown count in getMissingFlurryParams; all four rate-us
			// outcomes share this map and differ only in event name.
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "DS", "POP", "AT" }, parameters);
			logEvent(eventCode.getValue(), parameters);
			break;

			case FREEHINTS_THINK_TAPPED:	
		case FREEHINTS_TINY_RUN_TAPPED:
		case FREEHINTS_LOGO_NINJA_TAPPED:
			// The three free-hint partner taps share one body and the short key list.
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC", "DS", "Res", "Txt", "Plt", "AT" }, parameters);
			logEvent(eventCode.getValue(), parameters);
			break;

		case AD_SHOWN:
		case AD_CLOSED:
			case AD_CLICKED:
			parameters = UserDetails.getInstance(context)
					.getMovieParametersForFlurry();
			// The three ad outcomes request the ad keys alongside HU, HR, PC and AT, with no
			// per-hint-type counts.
			parameters = getMissingFlurryParams(context, new String[] { "HU",
					"HR", "PC","AdClk","AdClo","Ads", "AT" }, parameters);
			logEvent(eventCode.getValue(), parameters);
			break;

		default:

			// Any code without its own case is sent by name only, with no map, and never reads
			// params.
			logEvent(eventCode.getValue());
			break;
		}

		// This runs after any case that did not throw and logs the enum constant followed by the
		// map as JSON, if the event had one.
		Utils.log(TAG, eventCode + (parameters == null ? "" : new JSONObject(parameters).toString()));
	}

	/**
	 * Writes the name and map as JSON to the debug log, then sends both to Flurry; every call in
	 * this class passes a non-null map, since each one was created, filled or written to before
	 * the call.
	 */
	private static void logEvent(String eventCode,
			Map<String, String> parameters) {
		// The JSON text is appended directly after the event name with no separator.
		Utils.log(TAG, eventCode + new JSONObject(parameters).toString());
		FlurryAgent.logEvent(eventCode, parameters);
	}

	/**
	 * Public so other classes can send a bare event name; it logs the name and forwards it to
	 * Flurry with no parameters.
	 */
	public static void logEvent(String eventCode) {
		Utils.log(TAG, eventCode);
		FlurryAgent.logEvent(eventCode);
	}

	// Adds the current user statistics for each requested key to the map.
	private static HashMap<String, String> getMissingFlurryParams(
			final Context context, final String[] requestedKeys,
			HashMap<String, String> parameters) {

		// A null map, as passed by the counter-only events, is replaced by a new one; otherwise
		// the given map is filled in place.
		if (parameters == null)
			parameters = new HashMap<String, String>();

		// Fetched once and reused for every key in the loop.
		final UserDetails userDetails = UserDetails.getInstance(context);

		// Each key is matched case-insensitively but stored exactly as requested, so a request for
		// hr would add an entry under hr, not HR; a key that matches no branch adds nothing, and a
		// key already in the map is overwritten with the counter. For example, with {HU, HR}, 4
		// hints used and 7 hints left, the map gains HU=4 and HR=7.
		for (String param : requestedKeys) {
			if (param.equalsIgnoreCase("Ads")) {
				// Every counter is stored as text through String.valueOf, because the map and
				// Flurry take only string values.
				parameters.put(param, String.valueOf(userDetails.getAdShownCount()));
			} else if (param.equalsIgnoreCase("HR")) {
				parameters.put(param, String.valueOf(userDetails.getHints()));

			} else if (param.equalsIgnoreCase("HU")) {
				// The hint-usage counters below need the Context passed through to UserDetails,
				// unlike the hint, ad and store counters, which are read without it.
				parameters.put(param, String.valueOf(userDetails.getHintsUsed(context)));
								
			} else if (param.equalsIgnoreCase("Plt")) {
				parameters.put(param, String.valueOf(userDetails.getPlotsHintsUsedCount(context)));
								
			} else if (param.equalsIgnoreCase("Res")) {
				parameters.put(param, String.valueOf(userDetails.getResolveHintsUsedCount(context)));
							
			} else if (param.equalsIgnoreCase("Txt")) {
				parameters.put(param, String.valueOf(userDetails.getTextHintsUsedCount(context)));
								
			} else if (param.equalsIgnoreCase("POP")) {
				// POP reports how many times the store has been shown.
				parameters.put(param, String.valueOf(userDetails.getStoreShownCount()));
								
			} else if (param.equalsIgnoreCase("PC")) {
				parameters.put(param, String.valueOf(userDetails.getPurchaseCount(context)));
								
			} else if (param.equalsIgnoreCase("DS")) {
				// DS takes the day count that UserDetails keeps for events.
				parameters.put(param, String.valueOf(userDetails.getDaysForEvents()));
				
			}
		}
		// Returns the same map object it filled, or the new one when the caller passed null.
		return parameters;
	}
}

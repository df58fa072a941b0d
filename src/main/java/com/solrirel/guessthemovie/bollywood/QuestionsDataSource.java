/*
 * Serves quiz content from a SQLite database that `DBHelper` provides. The constructor first makes
 * sure that database exists, rebuilding it when the stored app version differs or a rebuild is
 * forced. `open()` must then supply the connection that every query method reads. Question rows
 * from `tQuestions` become `MovieLogo` objects for a level, and the callers pick one by its index.
 * Other methods read and set unlock flags in `tLogos`, count questions per level and look up
 * home-screen image names.
 */
package com.solrirel.guessthemovie.bollywood;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;

import java.io.IOException;
import java.util.ArrayList;

public class QuestionsDataSource {
	// Database fields
	private SQLiteDatabase database;

	private final String VERSION_NAME = "VERSION_NAME";

	private static final String TAG = QuestionsDataSource.class.toString();

	public static final String TABLE_QUIZ = "tQuestions";
	public static final String TABLE_HomeImages = "tHomeImagesNames";

	private static final String KEY_ID = "ixId";
	private static final String KEY_LEVEL = "nLevelId";
	private static final String KEY_ORDER = "nOrderId";
	private static final String KEY_CATEGORY = "sCategory";
	private static final String KEY_ANSWER = "sAnswer";
	private static final String KEY_TRIVIA = "sTrivia";
	private static final String KEY_HINT = "sHint";
	private static final String KEY_HOMESCREEN_LINE = "sHomeScreenLine";
	private static final String KEY_IMAGE_URL = "sImageBitlyURL";
	private static final String KEY_IMAGE_NAMES = "sImageNames";
	private static final String KEY_OPTION2 = "sOption2";
	private static final String KEY_OPTION3 = "sOption3";
	private static final String KEY_QUESTION_TYPE = "sQuestionType";
	private static final String KEY_YEAR = "";

	private Context mContext = null;

	public QuestionsDataSource(Context aContext, boolean bForce) {
		mContext = aContext;
		try {
			String version = null;
			// The `GTMB_PREF` preference holds the version name seen at the last rebuild. Its
			// default of "None" makes a first launch take the rebuild branch.
			SharedPreferences userPrefs = aContext.getSharedPreferences("GTMB_PREF", Context.MODE_PRIVATE);
			PackageInfo pInfo;
			try {
				pInfo = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
				String version_res = pInfo.versionName;
				version = userPrefs.getString(VERSION_NAME, "None");

				// Recreate the database whenever the app version changes or a rebuild is forced
				if (bForce || !version_res.equalsIgnoreCase(version)) {
					DBHelper.createDatabaseIfNotExists(aContext, true);
					// The new version is saved only after `createDatabaseIfNotExists` returns. If
					// that call throws an `IOException`, the old value stays, so the next launch
					// tries the rebuild again.
					userPrefs.edit().putString(VERSION_NAME, version_res).commit();
				} else {
					DBHelper.createDatabaseIfNotExists(aContext, false);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the `iLevelId` values of `tLevel` rows whose `bStatus` is 1, in cursor order. It
	 * returns an empty list when no row matches.
	 */
	private ArrayList<Integer> getAllUnLockedLevels(){
		ArrayList<Integer> levels = new ArrayList<Integer>();
		String query = "select iLevelId from tLevel where bStatus = 1;";
		Cursor result = database.rawQuery(query, null);
		if(result.moveToFirst()){
			do{
				levels.add(result.getInt(0));
			}while(result.moveToNext());
		}
		result.close();
		return levels;
	}


	public void open() throws SQLiteDiskIOException {
		// Every query method uses `database`, so this must be called before any of them. Until
		// then the field is null.
		database = DBHelper.getStaticDb();
	}

	public void close() {
		try {
			database.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isOpen() {
		return database.isOpen();
	}

	/*
	 * return all unlocked logo Ids
	 */
	public ArrayList<Integer> getCurrentLogoStatus() {
		// Selects the `_id` of each row in `tLogos` whose `nStatus` is 1. An empty table or no
		// match yields an empty list.
		String query = "select _id from tLogos where nStatus = 1;";
		Cursor result = database.rawQuery(query, null);
		ArrayList<Integer> currStatus = new ArrayList<Integer>();
		if (result.moveToFirst()) {
			do {
				currStatus.add(result.getInt(0));
			} while (result.moveToNext());
		}
		result.close();
		return currStatus;
	}



	public void setUpdateResult(ArrayList<Integer> results,ArrayList<Integer> levels) {
		// The size check guarantees that at least one "id," was appended, so the character
		// replaced below is always a trailing comma.
		if(results !=null && results.size() >0) {
			ContentValues vals = new ContentValues();
			vals.put("nStatus", 1);
			StringBuffer buffer = new StringBuffer("(");
			for (Integer id : results) {
				buffer.append(id  + ",");
			}
			// This turns the final comma into the closing bracket. For example, ids [3, 7] build
			// "(3,7," and then become "(3,7)", which forms the IN list of the update.
			buffer.setCharAt(buffer.length() - 1,')');
			database.execSQL("update tLogos set nStatus = 1 where iLogoId in "+buffer.toString()+";");
		}
	}

	public ArrayList<MovieLogo> getAllLevelLogos(int nLevel) {
		ArrayList<MovieLogo> logos = new ArrayList<MovieLogo>();

		// Rows are ordered by `ixId`, so a list index is a stable question number within the
		// level. `getMovieLogo` and `getDailyRewardsMovieLogo` rely on this.
		Cursor cursor = database.query(TABLE_QUIZ, null, KEY_LEVEL + " = "
				+ nLevel, null, null, null, KEY_ID);
		MovieLogo logo = null;
		if (cursor.moveToFirst()) {
			do {
				logo = new MovieLogo();
				logo.setLogoId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
				logo.setnLevelId(nLevel);
				logo.setAnswer(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_ANSWER)));
				logo.setCategory(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_CATEGORY)));
				// The type text is compared case-insensitively against three names. Any other
				// value, including an unexpected one, maps to `DailyChallenge`.
				logo.setQuestionType(cursor
						.getString(
								cursor.getColumnIndexOrThrow(KEY_QUESTION_TYPE))
						.equalsIgnoreCase("QuestionType1Pic1Movie") ? QuestionType.QuestionType1Pic1Movie
						: cursor.getString(
								cursor.getColumnIndexOrThrow(KEY_QUESTION_TYPE))
								.equalsIgnoreCase(
										"QuestionType4Pics1Movie") ? QuestionType.QuestionType4Pics1Movie
								: cursor.getString(
										cursor.getColumnIndexOrThrow(KEY_QUESTION_TYPE))
										.equalsIgnoreCase(
												"Characters") ? QuestionType.Characters
										: QuestionType.DailyChallenge);

				logo.setHint(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_HINT)));

				/**
				 *
				 * Retrieving the Image names
				 */
				ArrayList<String> input_img_List = new ArrayList<String>();
				// Four-picture questions store several comma-separated names. For example,
				// "a.jpg,b.jpg" gives two entries, which are not trimmed. Every other type stores
				// one name, which is trimmed.
				if(logo.getQuestionType() == QuestionType.QuestionType4Pics1Movie){
					String image_name = cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE_NAMES));
					String [] temp = image_name.split(",");
					for(String name : temp){
						input_img_List.add(name);
					}
				}
				else
				{
					input_img_List.add(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE_NAMES)).trim());
				}


				logo.setImageList(input_img_List);
				logo.setTrivia((cursor
						.getString(cursor.getColumnIndexOrThrow(KEY_TRIVIA))
						.trim()));
				logo.setImageUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_IMAGE_URL)));
				logo.setOptionTwo(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_OPTION2)));
				logo.setOptionThree(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_OPTION3)));
				logo.setHomeScreenLine(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY_HOMESCREEN_LINE)));
				logos.add(logo);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return logos;
	}

	/**
	 * Matches on `iLogoId` and reads only the first row. Values are taken by position: column 0 as
	 * id, 1 as level, 2 as answer (trimmed and upper-cased) and 5 as image URL. It returns null
	 * when no row matches.
	 */
	public MovieLogo getLogo(Integer logo_id) {
		Cursor cursor = database.query(TABLE_QUIZ, null, "iLogoId = "
				+ logo_id, null, null, null, null);
		MovieLogo logo = null;
		if (cursor.moveToFirst()) {
			logo = new MovieLogo();
			logo.setLogoId(cursor.getInt(0));
			logo.setnLevelId(cursor.getInt(1));
			logo.setAnswer(cursor.getString(2).trim().toUpperCase());
			logo.setImageUrl(cursor.getString(5));
		}
		cursor.close();

		return logo;
	}

	/**
	 * When `questionNo` is past the end of the level, the next level is saved to `UserDetails` as
	 * the current level. Its first question is then returned. For example, level 2 with 10
	 * questions and `questionNo` 10 gives level 3, index 0. If that level has no rows, the result
	 * is null, but the level has still been advanced.
	 */
	public MovieLogo getMovieLogo(int currentLevel, int questionNo) {
		ArrayList<MovieLogo> movieLogos = this.getAllLevelLogos(currentLevel);
		MovieLogo mMovieLogo = null;
		if (questionNo < movieLogos.size()) {
			mMovieLogo = movieLogos.get(questionNo);
		} else {
			// go to next level
			currentLevel += 1;
			UserDetails.getInstance(mContext).setCurrentLevel(currentLevel);
			movieLogos = this.getAllLevelLogos(currentLevel);
			if (movieLogos != null && movieLogos.size() != 0) {
				mMovieLogo = movieLogos.get(0);
			}
		}
		return mMovieLogo;
	}

	public float getTotalMoviesFromLevel(int nLevel){
		// Counts the question rows whose `nLevelId` equals `nLevel`. The integer count is returned
		// widened to float.
		String query = "select count(" + KEY_ID + ") from " +TABLE_QUIZ+ " where "+ KEY_LEVEL + " = "+nLevel;
		Cursor mCursor = database.rawQuery(query, null);
		int mTotalMovies=0;
		if(mCursor.moveToFirst()){
			mTotalMovies = mCursor.getInt(0);
		}
		mCursor.close();
		return mTotalMovies;
	}

	/**
	 * Unlike `getMovieLogo`, this never moves to another level. An index at or past the level size
	 * simply returns null.
	 */
	public MovieLogo getDailyRewardsMovieLogo(int currLevel, int questionNo) {
		Utils.log(TAG, "VALUE OF CURR LEVEL:---"+currLevel);
		Utils.log(TAG, "VALUE OF attemptedQuestion index:---"+questionNo);

		ArrayList<MovieLogo> movieLogos = this.getAllLevelLogos(currLevel);
		MovieLogo mMovieLogo = null;
		if (questionNo < movieLogos.size()) {
			mMovieLogo = movieLogos.get(questionNo);
		} else {
			mMovieLogo=null;
		}
		return mMovieLogo;
	}

	/*
	 * method to get retrieve image name from db using movie name and logo name
	 * from db
	 */
	public String getImageNameFromDb(String movieName, String logoName) {
		String imgName=null;
		// Both values are bound as `?` parameters, so names containing quotes need no escaping.
		String query="select * from "+TABLE_HomeImages+" where "+KEY_ANSWER+"=? and "+KEY_IMAGE_NAMES+"= ?";
		Cursor cursor=database.rawQuery(query, new String[]{movieName,logoName});
		if(cursor.moveToFirst()){
		// Column 5 of the first matching row is the result. With no match, `imgName` stays null.
		imgName	= cursor.getString(5);
		}
		cursor.close();
		Utils.log(TAG, "value of image:---- "+imgName);
		return imgName;

	}
}

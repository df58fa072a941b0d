package com.solrirel.guessthemovie.bollywood;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the questions database from the SQL script in the assets and hands out the one open
 * handle that QuestionsDataSource reads.
 */
public class DBHelper {

	private static final String DB_NAME = "questions.db";
	private static final String DB_SCRIPT = "questions.sql";

	private static File dbFile = null;
	private static SQLiteDatabase staticDb = null;

	/**
	 * Runs the script into a new database when none exists yet, or always when force is set.
	 */
	public static void createDatabaseIfNotExists(Context context, boolean force) throws IOException {
		dbFile = context.getDatabasePath(DB_NAME);
		if (!force && dbFile.exists()) {
			return;
		}
		if (staticDb != null && staticDb.isOpen()) {
			staticDb.close();
		}
		staticDb = null;
		SQLiteDatabase.deleteDatabase(dbFile);
		dbFile.getParentFile().mkdirs();

		String script = readAsset(context, DB_SCRIPT);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		try {
			db.beginTransaction();
			for (String statement : script.split(";\\s*\n")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * The open database, reopened when a data source has closed it.
	 */
	public static SQLiteDatabase getStaticDb() {
		if (staticDb == null || !staticDb.isOpen()) {
			staticDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return staticDb;
	}

	private static String readAsset(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

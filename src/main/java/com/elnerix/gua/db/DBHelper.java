/*
 * Opens the elnerix.db SQLite file at version 11. On a fresh install it creates both tables; when
 * an older database is upgraded to 11, it adds only the race_message table.
 */
package com.elnerix.gua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, DBConstants.DB_COMMON_NAME, null,
				DBConstants.DB_COMMON_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBConstants.VIDEO_DRAFT);
		db.execSQL(DBConstants.RACE_MESSAGE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only race_message is created here and video_draft is left as it is. Any target version
		// other than 11 changes nothing.
		if(oldVersion < 11 && newVersion == 11){
			db.execSQL(DBConstants.RACE_MESSAGE);
		}

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}

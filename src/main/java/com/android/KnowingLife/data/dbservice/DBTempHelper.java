/*
 * Opens an unencrypted temporary database file at version 1 through the platform SQLiteOpenHelper;
 * creation and upgrade do nothing, so the code using it must create its own tables.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ClassName: DBTempHelper
 * Function: 未加密的临时数据库（DBConnectionTemp 使用），表由使用者自行创建
 */
public class DBTempHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "KnowingLifeTemp.db";
	private static final int DB_VERSION = 1;

	public DBTempHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

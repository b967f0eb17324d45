/*
 * Provides a second, unencrypted Android SQLite database, opened through DBTempHelper with the
 * application context. It exposes the same insert, query, delete, update and transaction calls as
 * DBConnection, but has no statement compiling. getInstance hands out one lazily created shared
 * instance, though the public constructor lets callers open more.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.KnowingLife.util.program.KLApplication;

/**
 * ClassName: DBConnectionTemp
 * Function: 数据库连接类
 *
 */
public class DBConnectionTemp {
    /**
     * The db.
     */
    private DBTempHelper mHelper;
    private SQLiteDatabase mDatabase;
    private static DBConnectionTemp _Instance;

    public DBConnectionTemp() {
        mHelper = new DBTempHelper(KLApplication.getInstance());
        // getWritableDatabase opens or creates the file at construction, so each new instance
        // holds its own open handle.
        mDatabase = mHelper.getWritableDatabase();
    }

    public static DBConnectionTemp getInstance() {
        if (_Instance == null) {
            _Instance = new DBConnectionTemp();
        }
        return _Instance;
    }

    protected int savaData(String table, String nullCoulmnHack, ContentValues cv) {
        long flag = mDatabase.insert(table, nullCoulmnHack, cv);
        // A result of -1 from insert means failure, and the cast keeps it as -1.
        return (int) flag;
    }

    /**
     * funcName:getCursor 根据SQL语句查询并返回游标
     */
    public Cursor getCursor(String sql, String[] selectionArgs) {
        Cursor c = mDatabase.rawQuery(sql, selectionArgs);
        return c;
    }

    public boolean deleteData(String tbName, String where, String[] persons) {
        int flag = mDatabase.delete(tbName, where, persons);
        return flag > 0 ? true : false;
    }

    public boolean updataDataByRequest(String table, ContentValues cv, String where,
                                       String[] wherepara) {
        int flag = mDatabase.update(table, cv, where, wherepara);
        return flag > 0 ? true : false;
    }

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    /**
     * Being protected, this can be called only from same-package code or subclasses. Without it,
     * endTransaction rolls the work back.
     */
    protected void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    protected void execSQL(String file) {
        mDatabase.execSQL(file);
    }
}

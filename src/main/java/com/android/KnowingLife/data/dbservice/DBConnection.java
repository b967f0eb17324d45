/*
 * Wraps one SQLCipher database that every instance shares through a static field. It forwards
 * inserts, raw queries, deletes, updates and transaction calls to that database. The first
 * constructor call opens it through DBCreateHelper; later instances reuse the open handle.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * ClassName: DBConnection
 * Function: 数据库连接类
 *
 */
public class DBConnection {
    /**
     * The db.
     */
    private static SQLiteDatabase dataBase;
    private static DBCreateHelper mDBHelper;

    public DBConnection() {
        try {
            mDBHelper = DBCreateHelper.getInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first instance opens the database; later constructions keep the handle already
        // stored.
        if (dataBase == null) {
            dataBase = mDBHelper.openDatabase();
        }
    }

    protected int savaData(String table, String nullCoulmnHack, ContentValues cv) {
        // insert yields the new row id, or -1 on failure, narrowed to int here.
        long flag = dataBase.insert(table, nullCoulmnHack, cv);
        return (int) flag;
    }

    /**
     * funcName:getCursor 根据SQL语句查询并返回游标
     */
    public Cursor getCursor(String sql, String[] selectionArgs) {
        Cursor c = dataBase.rawQuery(sql, selectionArgs);
        return c;
    }

    public boolean deleteData(String tbName, String where, String[] persons) {
        int flag = dataBase.delete(tbName, where, persons);
        // Returns true only when at least one row was deleted; updataDataByRequest applies the
        // same rule to updated rows.
        return flag > 0 ? true : false;
    }

    public boolean updataDataByRequest(String table, ContentValues cv, String where,
                                       String[] wherepara) {
        int flag = dataBase.update(table, cv, where, wherepara);
        return flag > 0 ? true : false;
    }

    /**
     * Callers pair this with setTransactionSuccessful and then endTransaction in a finally block,
     * as insertOrUpdateRegionInfo does.
     */
    public void beginTransaction() {
        dataBase.beginTransaction();
    }

    public SQLiteStatement compileStatement(String sql) {
        return dataBase.compileStatement(sql);
    }

    public void setTransactionSuccessful() {
        dataBase.setTransactionSuccessful();
    }

    public void endTransaction() {
        dataBase.endTransaction();
    }

    protected void execSQL(String file) {
        dataBase.execSQL(file);
    }
}

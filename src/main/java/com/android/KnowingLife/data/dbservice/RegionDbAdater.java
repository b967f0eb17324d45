/*
 * Looks up a location string for a phone-number key in the local SQLite file tel.db. Callers must
 * call open() first: it builds the inner DataBaseHelper and keeps its writable database in
 * myDataBase. GetSite then runs one single-row query against tel_location or mob_location, and
 * CloseDb releases the database. The outer class and the helper share myDataBase, and the helper's
 * close() also closes it.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RegionDbAdater {
    private final Context myContext;
    private SQLiteDatabase myDataBase;
    private String SiteID = "";
    private String CompanyID = "";
    private String Version = "";
    private static final String Region_PREFIX = "tel.db";

    public String getVersion() {
        return Version;
    }

    public RegionDbAdater(Context context) {
        this.myContext = context;
    }

    public String getCompanyID() {
        return CompanyID;
    }
    public  String getSiteID(){
        return SiteID;
    }
    
    /**
     * getWritableDatabase creates tel.db if it is missing, but onCreate adds no tables. A missing
     * table then makes GetSite's query throw, and GetSite returns "".
     */
    public void open() {
        dbHelper = new DataBaseHelper(myContext, RegionDbAdater.Region_PREFIX);
        myDataBase = dbHelper.getWritableDatabase();
    }
    
    DataBaseHelper dbHelper;

    /**
     * Opens the file at schema version 1. Its onCreate and onUpgrade do nothing, so the tables
     * must already be in the file.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        public DataBaseHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public synchronized void close() {
            if (myDataBase != null)
                myDataBase.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        }
    }

    /**
     * Returns "" when string is null, when no row matches, or when anything throws, including a
     * call made before open(). Example: string "0…" and strAlea "0123" query tel_location with _id
     * "123".
     */
    public String GetSite(String strAlea, String string) {
        String sReault = "";
        if (string == null) return sReault;

        Cursor cursor = null;
        try {
            StringBuffer sSql = new StringBuffer(
                    "select location from ");
            // The table depends on string: a leading "0" or "8" selects tel_location, keyed
            // without that first digit, and any other leading character selects mob_location.
            if (string.startsWith("0")) {
                sSql.append(" tel_location ");
                strAlea = strAlea.substring(1, strAlea.length());
            } else if (string.startsWith("8")) {
                sSql.append(" tel_location ");
                strAlea = strAlea.substring(1, strAlea.length());
            } else {
                sSql.append(" mob_location ");
            }
            sSql.append("where _id=?");

            cursor = myDataBase.rawQuery(sSql.toString(), new String[] { String.valueOf(strAlea) });
            if (cursor.moveToFirst()) {
                sReault = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return sReault;
    }
    
    public void CloseDb(){
    	if (myDataBase != null && myDataBase.isOpen())
            myDataBase.close();
    	if (myDataBase != null && myDataBase.isOpen())
    		dbHelper.close();
    }

}

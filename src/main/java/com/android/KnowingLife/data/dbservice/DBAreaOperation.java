/*
 * Stores and reads region records in tbAreaPartTable through the inherited dbConnection.
 * insertOrUpdateRegionInfo applies a list inside one transaction: it deletes entries flagged as
 * deleted and upserts the rest. getAreaInfo lists either grade-2 regions or the children of a
 * parent id. getAreaInfoName looks up a full name by region id.
 */
package com.android.KnowingLife.data.dbservice;

import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteStatement;

/**
 * ClassName:DBAreaOperation
 * Function: 区域的数据库操作类
 *
 */

public class DBAreaOperation extends DBOperation {
    public DBAreaOperation() {
    }
    /**
     * insertOrUpdateRegionInfo: 区域插入或者更新的数据库操作类
     */
    public boolean insertOrUpdateRegionInfo(List<MciRegionInfo> etRegionInfo, boolean isLargeData) {
        // REPLACE INTO makes SQLite delete a row that clashes on a unique key before inserting. If
        // the table has such a key, resent regions are updated rather than rejected.
        String sql = "REPLACE INTO tbAreaPartTable (FFullName,FGradeCode,FName,FOrderNo,FRID,FUpRID) VALUES " +
                "(?,?,?,?,?,?)";
        dbConnection.beginTransaction();
        // One compiled statement is reused for every row. Each round of binds overwrites the
        // previous values before execute runs.
        SQLiteStatement state = dbConnection.compileStatement(sql);
        try {
        if (etRegionInfo != null && etRegionInfo.size() > 0) {
            for (MciRegionInfo regionInfo : etRegionInfo) {
                // Deleted regions are removed by FRID and skip the bind step, so the statement
                // runs only for live ones.
                if (regionInfo.getIsFIsDeleted()) {
                    dbConnection.deleteData("tbAreaPartTable", " FRID=?",
                            new String[]{String.valueOf(regionInfo.getFRID())});
                } else {
                    // bindString does not accept null, so missing strings are stored as empty
                    // text.
                    state.bindString(1, regionInfo.getFFullName() == null ? "" : regionInfo.getFFullName());
                    state.bindLong(2, regionInfo.getFGradeCode());
                    state.bindString(3, regionInfo.getFName() == null ? "" : regionInfo.getFName());
                    state.bindLong(4, regionInfo.getFOrderNo());
                    state.bindString(5, regionInfo.getFRID() == null ? "" : regionInfo.getFRID());
                    state.bindString(6, regionInfo.getFUpRID() == null ? "" : regionInfo.getFUpRID());
                    state.execute();
                }
            }
        }
        // This line is reached only when no row threw. endTransaction then commits; otherwise the
        // finally block rolls every row back. A null or empty list commits an empty transaction
        // and still returns true.
        dbConnection.setTransactionSuccessful();
        } finally {
        dbConnection.endTransaction();
        state.close();
        }
        return true;
    }
    /**
     * getAreaInfo: 从本地获取区域信息的函数
     */
    public List<MciRegionInfo> getAreaInfo(boolean isProvince, String sUpId) {
        List<MciRegionInfo> mciRegionInfoList = new ArrayList<MciRegionInfo>();
        Cursor cursor = null;
        try {
            // Province mode takes grade-2 rows; otherwise it takes children of sUpId with grade
            // above 1. Grouping by FRID keeps one row per id. A null sUpId becomes the text "null"
            // through String.valueOf.
            if (isProvince) {
                String sql = "select * from tbAreaPartTable where FGradeCode = '2' group by FRID order by fOrderNo asc";
                cursor = dbConnection.getCursor(sql, null);
            } else {
                String sql = "select * from tbAreaPartTable where FGradeCode > 1 and FUpRID = ? "
                        + "group by FRID  order by fOrderNo asc";
                cursor = dbConnection.getCursor(sql, new String[]{String.valueOf(sUpId)});
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MciRegionInfo regionInfo = new MciRegionInfo();
                    regionInfo.setFFullName(cursor.getString(cursor.getColumnIndex("FFullName")));
                    regionInfo.setFGradeCode(cursor.getInt(cursor.getColumnIndex("FGradeCode")));
                    regionInfo.setFName(cursor.getString(cursor.getColumnIndex("FName")));
                    regionInfo.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
                    regionInfo.setFRID(cursor.getString(cursor.getColumnIndex("FRID")));
                    regionInfo.setFUpRID(cursor.getString(cursor.getColumnIndex("FUpRID")));
                    mciRegionInfoList.add(regionInfo);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mciRegionInfoList;
    }
    /**
     * getAreaInfoName: 根据区域id 从本地获取区域名称的函数
     */
    public String getAreaInfoName(String rId) {
        String fCode = "";
        String sql = "select * from tbAreaPartTable where FRID = ?";
        Cursor cursor = dbConnection.getCursor(sql, new String[]{String.valueOf(rId)});
        if (cursor != null && cursor.getCount() > 0) {
            // Every match is read and the last row's FFullName wins. With no match the result
            // stays empty.
            while (cursor.moveToNext()) {
                fCode = cursor.getString(cursor.getColumnIndex("FFullName"));
            }
        }
        if (cursor != null)
            cursor.close();
        return fCode;
    }
}

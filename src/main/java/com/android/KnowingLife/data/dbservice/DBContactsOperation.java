/*
 * Copies the device call log into the local tbCallLog table, tagging each call with a region
 * looked up in the tel.db file, and reads it back either grouped per number or as one number's
 * call history. initDataBase has to have placed tel.db in the database directory for regions to be
 * filled; without it sysCallLog still copies calls, with an empty region. sysCallLog keeps its
 * progress in shared preferences as the date of the newest copied call, so each run only reads
 * newer calls.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.Cursor;

/**
 * ClassName: DBContactsOperation
 * Function: 手机通话记录、号码归属地库和短信的操作
 */
public class DBContactsOperation extends DBOperation {

	/**
	 * Date (ms) of the newest phone call already copied into tbCallLog.
	 */
	private static final String CALL_LOG_SYNC_TIME = "callLogSyncTime";
	/**
	 * Asset name and database file name of the region database; sysCallLog checks that this file
	 * exists before opening it.
	 */
	private static final String REGION_DB = "tel.db";

	/**
	 * 将 assets 中的数据库文件复制到应用的数据库目录（已存在则不复制）
	 * @param dbName 数据库文件名，如 tel.db
	 */
	public static void initDataBase(String dbName) throws IOException {
		File dbFile = KLApplication.getInstance().getDatabasePath(dbName);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = KLApplication.getInstance().getAssets().open(dbName);
		// The copy goes to a .tmp file and is renamed only after every byte is written, so an
		// interrupted copy never leaves a partial tel.db that the exists() check above would
		// accept.
		File tmpFile = new File(dbFile.getPath() + ".tmp");
		OutputStream out = new FileOutputStream(tmpFile);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			if (!tmpFile.renameTo(dbFile)) {
				throw new IOException("Cannot rename " + tmpFile + " to " + dbFile);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * 打开短信应用给该号码发短信
	 */
	public static void sendSms(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
		context.startActivity(intent);
	}

	/**
	 * 将手机通话记录中上次同步之后的通话复制到 tbCallLog（含号码归属地）
	 */
	public void sysCallLog() {
		// A default of 0 makes the first run copy the whole call log.
		long syncTime = SharedPreferencesUtil.getLongValueByKey(CALL_LOG_SYNC_TIME, 0);
		// Ascending date order lets syncTime follow the last row read, so it ends on the newest
		// copied call; the DATE > ? filter skips calls up to the stored time.
		android.database.Cursor calls = KLApplication.getInstance().getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
						CallLog.Calls.DATE, CallLog.Calls.DURATION},
				CallLog.Calls.DATE + ">?", new String[]{String.valueOf(syncTime)},
				CallLog.Calls.DATE + " ASC");
		if (calls == null) {
			return;
		}
		RegionDbAdater regionDb = null;
		if (KLApplication.getInstance().getDatabasePath(REGION_DB).exists()) {
			regionDb = new RegionDbAdater(KLApplication.getInstance());
			regionDb.open();
		}
		// All inserts share one transaction; the sync time is saved only after the finally block,
		// so it advances only when the loop finished without throwing.
		dbConnection.beginTransaction();
		try {
			while (calls.moveToNext()) {
				// A null number becomes empty so getRegion's startsWith calls get a string.
				String number = calls.getString(0) == null ? "" : calls.getString(0);
				String name = calls.getString(1);
				long date = calls.getLong(3);
				ContentValues values = new ContentValues();
				values.put("number", number);
				values.put("name", name);
				values.put("callType", calls.getInt(2));
				values.put("date", String.valueOf(date));
				values.put("duration", calls.getInt(4));
				values.put("region", regionDb == null ? "" : getRegion(regionDb, number));
				// 不在通讯录中的号码可以添加为联系人
				values.put("isAdd", name == null || name.length() == 0 ? 1 : 0);
				values.put("FUID", UserUtil.getFUID());
				dbConnection.savaData("tbCallLog", null, values);
				syncTime = date;
			}
			dbConnection.setTransactionSuccessful();
		} finally {
			dbConnection.endTransaction();
			calls.close();
			if (regionDb != null) {
				regionDb.CloseDb();
			}
		}
		SharedPreferencesUtil.setLongValueByKey(CALL_LOG_SYNC_TIME, syncTime);
	}

	/**
	 * 号码归属地：手机号按前 7 位查，固话按 4 位或 3 位区号查
	 */
	private String getRegion(RegionDbAdater regionDb, String number) {
		// Mobile numbers use their first 7 digits, e.g. 13812345678 looks up 1381234; landlines
		// try a 4-digit area code and, on an empty result, a 3-digit one, e.g. 01012345678 tries
		// 0101 then 010. Any other number gets an empty region.
		if (number.startsWith("1") && number.length() == 11) {
			return regionDb.GetSite(number.substring(0, 7), number);
		}
		if (number.startsWith("0") && number.length() > 4) {
			String region = regionDb.GetSite(number.substring(0, 4), number);
			return region.length() > 0 ? region : regionDb.GetSite(number.substring(0, 3), number);
		}
		return "";
	}

	/**
	 * 获取通话记录，每个号码一条（最近一次通话，count 为通话次数），按时间倒序
	 * @param number 只取该号码的记录；null 取全部
	 */
	public ArrayList<CallEntry> getCallEntries(String number) {
		ArrayList<CallEntry> entries = new ArrayList<CallEntry>();
		// date is stored as text and cast to integer so it compares as a number; as text "999"
		// would sort above "1000". With one MAX aggregate, SQLite fills the bare columns from the
		// row holding the latest date, so each entry shows its most recent call while callCount
		// counts them all.
		String sql = "SELECT name, number, duration, MAX(CAST(date AS INTEGER)) AS lastDate, callType, region,"
				+ " job, cName, imageURL, siteMemberId, siteCode, isAdd, isCallCollect, isCollect,"
				+ " COUNT(*) AS callCount FROM tbCallLog"
				+ (number == null ? "" : " WHERE number=?")
				+ " GROUP BY number ORDER BY lastDate DESC";
		// The argument array is passed only when the WHERE placeholder was added, keeping the two
		// in step.
		Cursor cursor = dbConnection.getCursor(sql, number == null ? null : new String[]{number});
		while (cursor.moveToNext()) {
			CallEntry entry = new CallEntry();
			entry.setsName(cursor.getString(0));
			entry.setsPhoneNum(cursor.getString(1));
			entry.setiDuration(cursor.getInt(2));
			entry.setlDate(cursor.getLong(3));
			entry.setiCallType(cursor.getInt(4));
			entry.setsRegion(cursor.getString(5));
			entry.setJob(cursor.getString(6));
			entry.setsCName(cursor.getString(7));
			entry.setsImageURL(cursor.getString(8) == null ? "" : cursor.getString(8));
			entry.setSiteMemberId(cursor.getString(9));
			entry.setSiteCode(cursor.getString(10));
			entry.setIsAdd(cursor.getInt(11));
			entry.setIsCanCollect(cursor.getInt(12));
			entry.setIsCollect(cursor.getInt(13));
			entry.setCount(cursor.getInt(14));
			entries.add(entry);
		}
		cursor.close();
		return entries;
	}

	/**
	 * 该号码的每一次通话，按时间倒序
	 */
	public ArrayList<CallEntry> getCallLogs(String number) {
		ArrayList<CallEntry> entries = new ArrayList<CallEntry>();
		// The same integer cast puts the newest call first.
		Cursor cursor = dbConnection.getCursor("SELECT callType, date, duration FROM tbCallLog WHERE number=?"
				+ " ORDER BY CAST(date AS INTEGER) DESC", new String[]{number});
		while (cursor.moveToNext()) {
			CallEntry entry = new CallEntry();
			entry.setsPhoneNum(number);
			entry.setiCallType(cursor.getInt(0));
			entry.setlDate(cursor.getLong(1));
			entry.setiDuration(cursor.getInt(2));
			entries.add(entry);
		}
		cursor.close();
		return entries;
	}
}

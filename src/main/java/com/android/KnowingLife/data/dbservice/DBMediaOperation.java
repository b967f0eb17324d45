/*
 * Keeps the current user's self-media sites and their columns in local tables, together with
 * cached articles and headline ads; sites are scoped by FUID, columns and articles by FSCode and
 * FSCID. Server results replace local data wholesale inside a transaction, through
 * insertOrUpdateMediaSiteData for sites and columns and through
 * insertOrUpdateMediaNoticeAndHeadLine for one column's newest articles and headlines. Per-site
 * bookkeeping, the last article fetch time and the update count, sits on the site rows and is
 * carried across a site refresh. Readers page through the cached articles with getMediaNoticeRow.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

import com.android.KnowingLife.component.Media.MainMediaSiteColumn;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeAd;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeList;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRow;
import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.data.bean.webbean.MciMediaSiteColumn;
import com.android.KnowingLife.data.bean.webbean.MciMediaSiteData;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;

/**
 * ClassName: DBMediaOperation
 * Function: 自媒体相关表操作
 */
public class DBMediaOperation extends DBOperation {

	/**
	 * 退出登录时清除本地的自媒体站点、栏目和文章
	 */
	public void releaseMediaForLoginOut() {
		// All five tables are emptied in one transaction, for every user, not only the current
		// one.
		dbConnection.beginTransaction();
		dbConnection.deleteData("Tbuser_Media_Site", null, null);
		dbConnection.deleteData("TBMediaSiteBaseInfo", null, null);
		dbConnection.deleteData("TBMediaSiteColumn", null, null);
		dbConnection.deleteData("tbMediaNotice", null, null);
		dbConnection.deleteData("tbMediaNoticeAd", null, null);
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	/**
	 * 用户打开某自媒体站点后，将该站点的文章更新数清零
	 */
	public void UpdateMediaArticleNum(String uid, String FSCode) {
		ContentValues values = new ContentValues();
		// The user id comes from the caller here, while the other methods use uid().
		values.put("mediaArticleUpdateNum", 0);
		dbConnection.updataDataByRequest("TBMediaSiteBaseInfo", values, "FUID=? AND FSCode=?",
				new String[]{uid, FSCode});
	}

	/**
	 * The current FUID as text, for use as a selection argument.
	 */
	private static String uid() {
		return String.valueOf(UserUtil.getFUID());
	}

	/**
	 * 当前用户的自媒体站点；FSCode 为 null 时取全部
	 */
	public ArrayList<MciMediaSite> getMediaSite(String FSCode) {
		ArrayList<MciMediaSite> list = new ArrayList<MciMediaSite>();
		String sql = "select FSCode,FName,FMemo,FHeadURL,FSiteType,FRegionName,FOrderType,mediaArticleUpdateNum"
				+ " from TBMediaSiteBaseInfo where FUID=?" + (FSCode == null ? "" : " and FSCode=?") + " order by _id";
		// The argument array grows with the optional FSCode clause so placeholders and values line
		// up; rows come back in insertion order.
		Cursor cursor = dbConnection.getCursor(sql, FSCode == null ? new String[]{uid()} : new String[]{uid(), FSCode});
		while (cursor.moveToNext()) {
			MciMediaSite site = new MciMediaSite();
			site.setFSCode(cursor.getString(0));
			site.setFName(cursor.getString(1));
			site.setFMemo(cursor.getString(2));
			site.setFHeadURL(cursor.getString(3));
			site.setFSiteType(cursor.getInt(4));
			site.setFRegionName(cursor.getString(5));
			site.setFOrderType(cursor.getInt(6));
			site.setMediaHaveUpdateNum(cursor.getInt(7));
			list.add(site);
		}
		cursor.close();
		return list;
	}

	/**
	 * 站点的栏目，按序号排列
	 */
	public List<MainMediaSiteColumn> getColumn(String FSCode) {
		List<MainMediaSiteColumn> list = new ArrayList<MainMediaSiteColumn>();
		Cursor cursor = dbConnection.getCursor(
				"select FSCID,FName,FSCode,FType,FOrderNo from TBMediaSiteColumn where FSCode=? order by FOrderNo",
				new String[]{FSCode});
		while (cursor.moveToNext()) {
			MainMediaSiteColumn column = new MainMediaSiteColumn();
			column.setFSCID(cursor.getString(0));
			column.setFName(cursor.getString(1));
			column.setFSCode(cursor.getString(2));
			column.setFType(cursor.getInt(3));
			column.setFOrderNo(cursor.getInt(4));
			list.add(column);
		}
		cursor.close();
		return list;
	}

	/**
	 * 以服务器给出的站点列表替换当前用户的站点（保留各站点的信息获取时间和更新数），并替换这些站点的栏目
	 */
	public void insertOrUpdateMediaSiteData(MciMediaSiteData data) {
		// Fetch times and update counts are read before the delete below removes the rows that
		// hold them; e.g. a site whose mediaArticleUpdateNum was 3 is written back with 3, and a
		// site new to this user gets a null time and 0.
		Map<String, String> lastGetTimes = new HashMap<String, String>();
		Map<String, Integer> updateNums = new HashMap<String, Integer>();
		Cursor cursor = dbConnection.getCursor(
				"select FSCode,mediaNoticeLastGetTime,mediaArticleUpdateNum from TBMediaSiteBaseInfo where FUID=?",
				new String[]{uid()});
		while (cursor.moveToNext()) {
			lastGetTimes.put(cursor.getString(0), cursor.getString(1));
			updateNums.put(cursor.getString(0), cursor.getInt(2));
		}
		cursor.close();
		dbConnection.beginTransaction();
		// Sites of this user missing from the server list vanish here; a null site list leaves the
		// user with none.
		dbConnection.deleteData("TBMediaSiteBaseInfo", "FUID=?", new String[]{uid()});
		if (data.getLSites() != null) {
			for (MciMediaSite site : data.getLSites()) {
				ContentValues values = new ContentValues();
				values.put("FSCode", site.getFSCode());
				values.put("FName", site.getFName());
				values.put("FMemo", site.getFMemo());
				values.put("FHeadURL", site.getFHeadURL());
				values.put("FSiteType", site.getFSiteType());
				values.put("FRegionName", site.getFRegionName());
				values.put("FOrderType", site.getFOrderType());
				values.put("FUID", UserUtil.getFUID());
				values.put("mediaNoticeLastGetTime", lastGetTimes.get(site.getFSCode()));
				Integer num = updateNums.get(site.getFSCode());
				values.put("mediaArticleUpdateNum", num == null ? 0 : num);
				dbConnection.savaData("TBMediaSiteBaseInfo", null, values);
				// Clears each listed site's columns so the server's columns inserted below replace
				// them; columns of sites not in the list stay.
				dbConnection.deleteData("TBMediaSiteColumn", "FSCode=?", new String[]{site.getFSCode()});
			}
		}
		// Each column is inserted as sent, whether or not its FSCode is among the listed sites.
		if (data.getLColumns() != null) {
			for (MciMediaSiteColumn column : data.getLColumns()) {
				ContentValues values = new ContentValues();
				values.put("FSCID", column.getFSCID());
				values.put("FName", column.getFName());
				values.put("FSCode", column.getFSCode());
				values.put("FType", column.getFType());
				values.put("FOrderNo", column.getFOrderNo());
				dbConnection.savaData("TBMediaSiteColumn", null, values);
			}
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public String getMidiaNoticeLastUpDateTime(String siteCode) {
		String time = null;
		Cursor cursor = dbConnection.getCursor(
				"select mediaNoticeLastGetTime from TBMediaSiteBaseInfo where FUID=? and FSCode=?",
				new String[]{uid(), siteCode});
		// Stays null when this user has no row for the site or the time was never set.
		if (cursor.moveToFirst()) {
			time = cursor.getString(0);
		}
		cursor.close();
		return time;
	}

	public void setMidiaNoticeLastUpDateTime(String siteCode, String time) {
		ContentValues values = new ContentValues();
		values.put("mediaNoticeLastGetTime", time);
		dbConnection.updataDataByRequest("TBMediaSiteBaseInfo", values, "FUID=? and FSCode=?",
				new String[]{uid(), siteCode});
	}

	public ArrayList<MciMediaNoticeAd> getMediaNoticeAd(String FSCode, String FSCID) {
		ArrayList<MciMediaNoticeAd> list = new ArrayList<MciMediaNoticeAd>();
		// Returns every ad row of the column, headline or not, in insertion order.
		Cursor cursor = dbConnection.getCursor(
				"select FNID,FTitle,FTitleImgUrl from tbMediaNoticeAd where FSCode=? and FSCID=? order by _id",
				new String[]{FSCode, FSCID});
		while (cursor.moveToNext()) {
			MciMediaNoticeAd ad = new MciMediaNoticeAd();
			ad.setFNID(cursor.getString(0));
			ad.setFTitle(cursor.getString(1));
			ad.setFTitleImgUrl(cursor.getString(2));
			list.add(ad);
		}
		cursor.close();
		return list;
	}

	/**
	 * 栏目中第 pageNum 页（从 1 起）的信息；orderType 1 按发布时间，其他按最后评论时间，新的在前
	 */
	public ArrayList<MciMediaNoticeRow> getMediaNoticeRow(String FSCode, String FSCID, int orderType, int pageNum,
			int pageSize) {
		ArrayList<MciMediaNoticeRow> list = new ArrayList<MciMediaNoticeRow>();
		// The sort column is picked from two literals because a column name cannot be bound as a
		// parameter. The offset is (pageNum - 1) * pageSize, so page 3 with 20 per page skips 40
		// rows and returns rows 41 to 60.
		Cursor cursor = dbConnection.getCursor(
				"select FNID,FTitle,FTitleImgUrl,FPubTime,FRemarkCount,FLastRemarkTime,FBodyType from tbMediaNotice"
						+ " where FSCode=? and FSCID=? order by " + (orderType == 1 ? "FPubTime" : "FLastRemarkTime")
						+ " desc limit ? offset ?",
				new String[]{FSCode, FSCID, String.valueOf(pageSize), String.valueOf((pageNum - 1) * pageSize)});
		while (cursor.moveToNext()) {
			MciMediaNoticeRow row = new MciMediaNoticeRow();
			row.setFNID(cursor.getString(0));
			row.setFTitle(cursor.getString(1));
			row.setFTitleImgUrl(cursor.getString(2));
			row.setFPubTime(cursor.getString(3));
			row.setFRemarkCount(cursor.getInt(4));
			row.setFLastRemarkTime(cursor.getString(5));
			row.setFBodyType(cursor.getInt(6));
			list.add(row);
		}
		cursor.close();
		return list;
	}

	/**
	 * 以服务器给出的最新一页信息和头条替换该栏目本地保存的内容
	 */
	public void insertOrUpdateMediaNoticeAndHeadLine(String siteCode, String FSCID, MciMediaNoticeList list) {
		dbConnection.beginTransaction();
		// The column's articles and its headline ads (isHeadLine=1) are deleted first, while ads
		// stored with isHeadLine=0 stay; deletes and inserts share one transaction.
		deleteMediaNotice(siteCode, FSCID);
		deleteMediaNoticeHeadLine(siteCode, FSCID, true);
		if (list.getLNotices() != null) {
			for (MciMediaNoticeRow row : list.getLNotices()) {
				ContentValues values = new ContentValues();
				values.put("FNID", row.getFNID());
				values.put("FTitle", row.getFTitle());
				values.put("FTitleImgUrl", row.getFTitleImgUrl());
				values.put("FPubTime", row.getFPubTime());
				values.put("FRemarkCount", row.getFRemarkCount());
				values.put("FLastRemarkTime", row.getFLastRemarkTime());
				values.put("FBodyType", row.getFBodyType());
				values.put("FSCID", FSCID);
				values.put("FSCode", siteCode);
				dbConnection.savaData("tbMediaNotice", null, values);
			}
		}
		if (list.getLHeadLines() != null) {
			for (MciMediaNoticeAd ad : list.getLHeadLines()) {
				ContentValues values = new ContentValues();
				values.put("FNID", ad.getFNID());
				values.put("FTitle", ad.getFTitle());
				values.put("FTitleImgUrl", ad.getFTitleImgUrl());
				// Headlines are stored as ads flagged 1, which is what the delete above removes on
				// the next refresh.
				values.put("isHeadLine", 1);
				values.put("FSCID", FSCID);
				values.put("FSCode", siteCode);
				dbConnection.savaData("tbMediaNoticeAd", null, values);
			}
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public void deleteMediaNotice(String siteCode, String FSCID) {
		dbConnection.deleteData("tbMediaNotice", "FSCode=? and FSCID=?", new String[]{siteCode, FSCID});
	}

	public void deleteMediaNoticeHeadLine(String siteCode, String FSCID, boolean isHeadLine) {
		// The boolean becomes the text 1 or 0 to match the values stored in isHeadLine.
		dbConnection.deleteData("tbMediaNoticeAd", "FSCode=? and FSCID=? and isHeadLine=?",
				new String[]{siteCode, FSCID, isHeadLine ? "1" : "0"});
	}
}

/*
 * Records when the current user last fetched a site's member or directory data: both protected
 * methods write the given time into their own column of the user's Tbuser_Site row for that site
 * code and type, using the inherited dbConnection.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

import com.android.KnowingLife.util.program.UserUtil;

/**
 * ClassName: DBSiteAndMemberOperation
 * Function: 站点与成员的数据库操作基类
 */
public class DBSiteAndMemberOperation extends DBOperation {

	/**
	 * 记录当前用户某站点成员数据的最后获取时间
	 */
	protected void updateFMemberLastGetTimeBySiteCode(String lastGetTime, String siteCode, int type) {
		updateSiteLastGetTime("FMemberLastGetTime", lastGetTime, siteCode, type);
	}

	/**
	 * 记录当前用户某站点目录数据的最后获取时间
	 */
	protected void updateFDirLastGetTimeBySiteCode(String lastGetTime, String siteCode, int type) {
		updateSiteLastGetTime("FDirLastGetTime", lastGetTime, siteCode, type);
	}

	/**
	 * The column name goes into the values map, not the SQL text; if no row matches, nothing is
	 * written.
	 */
	private void updateSiteLastGetTime(String column, String lastGetTime, String siteCode, int type) {
		ContentValues values = new ContentValues();
		values.put(column, lastGetTime);
		dbConnection.updataDataByRequest("Tbuser_Site", values, "FScode=? AND type=? AND FUID=?",
				new String[]{siteCode, String.valueOf(type), String.valueOf(UserUtil.getFUID())});
	}
}

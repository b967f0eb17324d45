/*
 * Gives callers one entry point to the local database. User, IM, self-media, site and region calls
 * go straight to DBUserOperation, DBIMOperation, DBMediaOperation, DBSiteOperation and
 * DBAreaOperation, while the industry list, the business-assistant data dictionary, modules and
 * recommendations are written and read here. Each delegating call creates a new operation object,
 * and through the DBOperation constructor a new DBConnection. The tables written here are filled
 * batch by batch in one transaction each, through upsert, which updates by key and inserts when
 * the update reports false, while entries the server flags as deleted are removed instead.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcDataDict;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcModuleExt;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcRecommend;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciDataDict;
import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.localbean.SiteDirListItem;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.bean.webbean.MciJoinedSiteParam;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoJoin;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoUser;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberPhone;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRel;
import com.android.KnowingLife.data.bean.webbean.MciUserMemberCollect;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

/**
 * ClassName: DBService
 * Function: 数据库服务入口；构造时打开（首次则创建）主数据库
 */
public class DBService extends DBOperation {

	// ---------- 用户 ----------

	/**
	 * 该用户是否曾在本机登录过（Tbuser_VoIp 中有其用户信息）
	 */
	public boolean isExsitThisUser(int FUID) {
		// True when DBUserOperation finds a stored record for this FUID; it is the same read that
		// getUserInfo performs.
		return new DBUserOperation().getUserInfo(FUID) != null;
	}

	/**
	 * 读取本地保存的用户信息，没有则返回 null
	 */
	public MciUser getUserInfo(int FUID) {
		return new DBUserOperation().getUserInfo(FUID);
	}

	/**
	 * 保存登录用户信息（含登录密码）
	 */
	public boolean insertOrUpdateUserInfo(MciUser user, String password) {
		// Both the user record and the password go to DBUserOperation, and its boolean result is
		// returned unchanged.
		return new DBUserOperation().insertOrUpdateUserInfo(user, password);
	}

	public boolean insertOrUpdateUserVoipInfo(MciCloVoipInfo voipInfo) {
		return new DBUserOperation().insertOrUpdateUserVoipInfo(voipInfo);
	}

	public boolean deleteTBuserMessage() {
		return new DBUserOperation().deleteTBuserMessage();
	}

	// ---------- IM ----------

	public ArrayList<IMConversation> queryIMConversation() {
		// The conversations come back without Tbuser_VoIp details; pass the list to getUsersInfo
		// to fill them in.
		return new DBIMOperation().queryIMConversation();
	}

	public ArrayList<IMConversation> getUsersInfo(ArrayList<IMConversation> list) {
		return new DBIMOperation().getUsersInfo(list);
	}

	public void deleteIMMessageBySessionId(String sessionId) {
		new DBIMOperation().deleteIMMessageBySessionId(sessionId);
	}

	// ---------- 自媒体（交给 DBMediaOperation） ----------

	public ArrayList<com.android.KnowingLife.data.bean.webbean.MciMediaSite> getMediaSite(String FSCode) {
		// A null FSCode returns all of the current user's sites.
		return new DBMediaOperation().getMediaSite(FSCode);
	}

	public List<com.android.KnowingLife.component.Media.MainMediaSiteColumn> getColumn(String FSCode) {
		return new DBMediaOperation().getColumn(FSCode);
	}

	public void insertOrUpdateMediaSiteData(com.android.KnowingLife.data.bean.webbean.MciMediaSiteData data) {
		new DBMediaOperation().insertOrUpdateMediaSiteData(data);
	}

	public String getMidiaNoticeLastUpDateTime(String siteCode) {
		return new DBMediaOperation().getMidiaNoticeLastUpDateTime(siteCode);
	}

	public void setMidiaNoticeLastUpDateTime(String siteCode, String time) {
		new DBMediaOperation().setMidiaNoticeLastUpDateTime(siteCode, time);
	}

	public ArrayList<com.android.KnowingLife.data.bean.webbean.MciMediaNoticeAd> getMediaNoticeAd(String FSCode, String FSCID) {
		return new DBMediaOperation().getMediaNoticeAd(FSCode, FSCID);
	}

	public ArrayList<com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRow> getMediaNoticeRow(String FSCode,
			String FSCID, int orderType, int pageNum, int pageSize) {
		// pageNum starts at 1; orderType 1 sorts by publish time and any other value by last
		// remark time.
		return new DBMediaOperation().getMediaNoticeRow(FSCode, FSCID, orderType, pageNum, pageSize);
	}

	public void insertOrUpdateMediaNoticeAndHeadLine(String siteCode, String FSCID,
			com.android.KnowingLife.data.bean.webbean.MciMediaNoticeList list) {
		// Replaces the column's stored articles and headline ads with the given list in one
		// transaction.
		new DBMediaOperation().insertOrUpdateMediaNoticeAndHeadLine(siteCode, FSCID, list);
	}

	public void deleteMediaNotice(String siteCode, String FSCID) {
		new DBMediaOperation().deleteMediaNotice(siteCode, FSCID);
	}

	public void deleteMediaNoticeHeadLine(String siteCode, String FSCID, boolean isHeadLine) {
		new DBMediaOperation().deleteMediaNoticeHeadLine(siteCode, FSCID, isHeadLine);
	}

	// ---------- 站点与通讯录（交给 DBSiteOperation） ----------

	public List<SiteListItem> getSiteListItem() {
		return new DBSiteOperation().getSiteListItem();
	}

	public List<SiteListItem> getSiteInfoListBySiteCode(String siteCode) {
		return new DBSiteOperation().getSiteInfoListBySiteCode(siteCode);
	}

	public List<MciJoinedSiteParam> getJoinedSiteParams() {
		return new DBSiteOperation().getJoinedSiteParams();
	}

	public void saveSiteInfo(MciSiteInfoUser siteInfoUser) {
		new DBSiteOperation().saveSiteInfo(siteInfoUser);
	}

	public void insertorUpdateSiteInfoJoin(MciSiteInfoJoin siteInfoJoin) {
		new DBSiteOperation().insertorUpdateSiteInfoJoin(siteInfoJoin);
	}

	public String getFSiteDirLastGetTime(String siteCode, int type) {
		return new DBSiteOperation().getFSiteDirLastGetTime(siteCode, type);
	}

	public String getFSiteMemberLastGetTime(String siteCode, int type) {
		return new DBSiteOperation().getFSiteMemberLastGetTime(siteCode, type);
	}

	public void updateOldRighteCodeBySiteCode(String siteCode, int rightCode) {
		new DBSiteOperation().updateOldRighteCodeBySiteCode(siteCode, rightCode);
	}

	public void deleteRecSiteInfoBySiteCode(String siteCode) {
		new DBSiteOperation().deleteRecSiteInfoBySiteCode(siteCode);
	}

	public void updateSiteFRectype(String siteCode) {
		new DBSiteOperation().updateSiteFRectype(siteCode);
	}

	public void updateSiteOrder(List<SiteListItem> sites) {
		new DBSiteOperation().updateSiteOrder(sites);
	}

	public Cursor getSiteInfoBySCode(String siteCode) {
		// The Cursor is handed back open and nothing here closes it, so closing it falls to the
		// caller.
		return new DBSiteOperation().getSiteInfoBySCode(siteCode);
	}

	public void saveSiteDirData(MciSiteDirData data, String msg, String siteCode, int type) {
		new DBSiteOperation().saveSiteDirData(data, msg, siteCode, type);
	}

	public List<String> getSiteDirList(String siteCode) {
		return new DBSiteOperation().getSiteDirList(siteCode);
	}

	public List<SiteDirListItem> getSiteDirItems(String siteCode) {
		return new DBSiteOperation().getSiteDirItems(siteCode);
	}

	public boolean getFIsOpenRemarkBySCodeAndFSDID(String siteCode, String fsdid) {
		return new DBSiteOperation().getFIsOpenRemarkBySCodeAndFSDID(siteCode, fsdid);
	}

	public void saveSiteData(MciSiteMemberData data, String msg, String siteCode, int type) {
		new DBSiteOperation().saveSiteData(data, msg, siteCode, type);
	}

	public int getAllSiteMemberDetailsCount() {
		return new DBSiteOperation().getAllSiteMemberDetailsCount();
	}

	public ArrayList<SiteMemberDetail> getAllSiteMemberDetails() {
		return new DBSiteOperation().getAllSiteMemberDetails();
	}

	public ArrayList<SiteMemberDetail> getAllSiteMemberDetailsBySiteCode(String siteCode) {
		return new DBSiteOperation().getAllSiteMemberDetailsBySiteCode(siteCode);
	}

	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKeyForQuick(String key) {
		return new DBSiteOperation().getSiteMemberDetailsByKeyForQuick(key);
	}

	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKey(String key) {
		return new DBSiteOperation().getSiteMemberDetailsByKey(key);
	}

	public List<String> getSiteMemberPhoneByFSMID(String fsmid) {
		return new DBSiteOperation().getSiteMemberPhoneByFSMID(fsmid);
	}

	public List<MciSiteMemberPhone> getSiteMemberPhones(String fsmid) {
		return new DBSiteOperation().getSiteMemberPhones(fsmid);
	}

	public void updateSiteMemberRemark(String fsmid) {
		new DBSiteOperation().updateSiteMemberRemark(fsmid);
	}

	public void updateSiteMemberCollect(String fsmid, boolean isCollect) {
		new DBSiteOperation().updateSiteMemberCollect(fsmid, isCollect);
	}

	public List<String> getSiteCodesForMemberRel() {
		return new DBSiteOperation().getSiteCodesForMemberRel();
	}

	public List<String> getFirstSiteCodesForMemberRel() {
		return new DBSiteOperation().getFirstSiteCodesForMemberRel();
	}

	public void saveSiteMemberRel(List<MciSiteMemberRel> rels, String lastGetTime) {
		new DBSiteOperation().saveSiteMemberRel(rels, lastGetTime);
	}

	public List<MciSiteMemberRel> getSiteMemberRels(String mainSMID) {
		return new DBSiteOperation().getSiteMemberRels(mainSMID);
	}

	public void saveUserMemberCollect(MciUserMemberCollect collect, String lastGetTime) {
		new DBSiteOperation().saveUserMemberCollect(collect, lastGetTime);
	}

	public ArrayList<SiteMemberDetail> getUserMemberCollects() {
		return new DBSiteOperation().getUserMemberCollects();
	}

	// ---------- 地区 ----------

	public boolean insertOrUpdateRegionInfo(List<MciRegionInfo> regionInfos) {
		// Always passes false as the second argument to DBAreaOperation.insertOrUpdateRegionInfo.
		return new DBAreaOperation().insertOrUpdateRegionInfo(regionInfos, false);
	}

	public String getAreaInfoName(String rId) {
		return new DBAreaOperation().getAreaInfoName(rId);
	}

	// ---------- 行业（tbBusiness） ----------

	public void insertOrUpdateBusiness(List<MciDataDict> dataDicts) {
		// The whole list is applied in one transaction.
		dbConnection.beginTransaction();
		for (MciDataDict dict : dataDicts) {
			// An entry flagged deleted removes its tbBusiness row and is not written again; every
			// other entry is updated by FDDID, or inserted when that update reports false.
			if (dict.getFIsDeleted()) {
				dbConnection.deleteData("tbBusiness", "FDDID=?", new String[]{dict.getFDDID()});
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("FDDID", dict.getFDDID());
			values.put("FName", dict.getFName());
			values.put("FOrderNo", dict.getFOrderNo());
			values.put("FTypeCode", dict.getFTypeCode());
			upsert("tbBusiness", values, "FDDID=?", dict.getFDDID());
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public List<MciDataDict> getBusinessType() {
		List<MciDataDict> list = new ArrayList<MciDataDict>();
		// Rows are ordered by FOrderNo, and each column is read by its position in the select
		// list.
		Cursor cursor = dbConnection.getCursor(
				"select FDDID,FName,FOrderNo,FTypeCode from tbBusiness order by FOrderNo", null);
		while (cursor.moveToNext()) {
			MciDataDict dict = new MciDataDict();
			dict.setFDDID(cursor.getString(0));
			dict.setFName(cursor.getString(1));
			dict.setFOrderNo(cursor.getInt(2));
			dict.setFTypeCode(cursor.getInt(3));
			list.add(dict);
		}
		cursor.close();
		return list;
	}

	// ---------- 商务助手数据字典（tbDataDict） ----------

	public void insertOrUpdateDataDicts(List<MciCcDataDict> dataDicts) {
		dbConnection.beginTransaction();
		// Every entry is upserted; unlike the industry list, no delete flag is checked.
		for (MciCcDataDict dict : dataDicts) {
			ContentValues values = new ContentValues();
			values.put("FDDID", dict.getFDDID());
			values.put("FName", dict.getFName());
			values.put("FOrderNo", dict.getFOrderNo());
			values.put("FUpDDID", dict.getFUpDDID());
			upsert("tbDataDict", values, "FDDID=?", dict.getFDDID());
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public List<MciCcDataDict> getCcDataDictListItem() {
		List<MciCcDataDict> list = new ArrayList<MciCcDataDict>();
		Cursor cursor = dbConnection.getCursor(
				"select FDDID,FName,FOrderNo,FUpDDID from tbDataDict order by FOrderNo", null);
		while (cursor.moveToNext()) {
			// Constructor arguments follow the select order: FDDID, FName, FOrderNo, FUpDDID.
			list.add(new MciCcDataDict(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
					cursor.getString(3)));
		}
		cursor.close();
		return list;
	}

	// ---------- 商务助手模块（TbStModuleExt）与推荐（TbRecommend） ----------

	/**
	 * @param lastGetTime 本次获取的时间（由调用方记入偏好设置，表中不存）
	 */
	public void saveTbStModuleExtData(List<MciCcModuleExt> modules, String lastGetTime) {
		// A null list returns before any transaction is opened; an empty list runs an empty
		// transaction.
		if (modules == null) {
			return;
		}
		dbConnection.beginTransaction();
		for (MciCcModuleExt module : modules) {
			ContentValues values = new ContentValues();
			values.put("FCMID", module.getId());
			values.put("FUpCMID", module.getFUpCMID());
			values.put("FName", module.getFName());
			values.put("FSummer", module.getFSummer());
			values.put("FType", module.getFType());
			values.put("FGroupTag", module.getFGroupTag());
			// FEnabled is stored as 1 or 0, and getMciCcModuleExtListItem reads 1 back as true.
			values.put("FEnabled", module.isFEnabled() ? 1 : 0);
			values.put("FOrder", module.getFOrder());
			// Each row is stamped with the current FUID, yet the upsert matches on FCMID alone.
			values.put("FUID", UserUtil.getFUID());
			upsert("TbStModuleExt", values, "FCMID=?", module.getId());
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public List<MciCcModuleExt> getMciCcModuleExtListItem() {
		List<MciCcModuleExt> list = new ArrayList<MciCcModuleExt>();
		// Reads every row whatever its FUID; the select order differs from the insert order and is
		// mapped by position into the MciCcModuleExt constructor, whose last argument is left
		// null.
		Cursor cursor = dbConnection.getCursor("select FEnabled,FGroupTag,FName,FOrder,FSummer,FType,"
				+ "FUpCMID,FCMID from TbStModuleExt order by FOrder", null);
		while (cursor.moveToNext()) {
			list.add(new MciCcModuleExt(cursor.getInt(0) == 1, cursor.getInt(1), cursor.getString(2),
					cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6),
					cursor.getString(7), null));
		}
		cursor.close();
		return list;
	}

	/**
	 * @param lastGetTime 本次获取的时间（由调用方记入偏好设置，表中不存）
	 */
	public void saveTbRecommendData(List<MciCcRecommend> recommends, String lastGetTime) {
		if (recommends == null) {
			return;
		}
		dbConnection.beginTransaction();
		for (MciCcRecommend recommend : recommends) {
			// Deleted recommendations are removed by FRID; the rest are stored with FIsDeleted 0
			// and the current FUID.
			if (recommend.isFIsDeleted()) {
				dbConnection.deleteData("TbRecommend", "FRID=?", new String[]{recommend.getId()});
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("FRID", recommend.getId());
			values.put("FScode", recommend.getFSCode());
			values.put("FLogoUrl", recommend.getFLogoUrl());
			values.put("FIsDeleted", 0);
			values.put("FUID", UserUtil.getFUID());
			values.put("FOrder", recommend.getFOrder());
			upsert("TbRecommend", values, "FRID=?", recommend.getId());
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	/**
	 * 按 where（一个参数）更新，没有匹配的行则插入
	 */
	private void upsert(String table, ContentValues values, String where, String whereArg) {
		// The single whereArg fills the one placeholder in where; when the update returns false,
		// the same values are inserted as a new row, so they must include the key column for later
		// updates to find it.
		if (!dbConnection.updataDataByRequest(table, values, where, new String[]{whereArg})) {
			dbConnection.savaData(table, null, values);
		}
	}
}

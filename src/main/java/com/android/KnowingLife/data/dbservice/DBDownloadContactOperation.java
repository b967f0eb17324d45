/*
 * Writes downloaded directory and member data into the local SQLCipher tables TbSiteDir,
 * TbMemberDetail and TbMemberPhoneNumbers, with each row tagged with the current user id from
 * UserUtil.getFUID(). Each public insert method opens one transaction on the inherited
 * dbConnection and compiles one REPLACE statement. It passes every entry of the change list and
 * then of the full list to a per-entry helper. That helper either binds and executes the shared
 * statement, or deletes the row by its id when the entry is flagged deleted. The last-time update
 * methods only forward to inherited methods.
 */
package com.android.KnowingLife.data.dbservice;

import com.android.KnowingLife.data.bean.webbean.MciSiteDir;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMember;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberPhone;
import com.android.KnowingLife.util.entity.PinYinUtil;
import com.android.KnowingLife.util.entity.UnicodeGBK2Alpha;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Inherits dbConnection and the last-get-time methods from DBSiteAndMemberOperation, so every
 * statement here runs on that shared connection.
 */
public class DBDownloadContactOperation extends DBSiteAndMemberOperation {

	/**
	 * 处理部门组数据
	 * 
	 * @param mciSiteDirData
	 * @param downloadTime
	 * @param siteCode
	 * @param isFirstInsert
	 */
	public void insertSiteDir(MciSiteDirData mciSiteDirData,
			String downloadTime, String siteCode, boolean isFirstInsert) {

		// 测试代码
		long startTime = System.currentTimeMillis();

		int allDataCount = 0;
		int changeDataCount = 0;

		// 判断组织是否需要获取数据
		if (mciSiteDirData != null) {
			// Deletes compiled inside the loops run on the same connection, so they belong to this
			// one transaction with the inserts.
			dbConnection.beginTransaction();
			// The nine placeholders follow the column order here, and statementSiteDirExecute
			// binds by that position. REPLACE overwrites any existing row that conflicts on a
			// unique key, so downloading the same directory again updates it rather than adding a
			// copy.
			String sql_insert = "REPLACE INTO TbSiteDir (FSCode,FIsLeaf,FName,FRightCode,FSDID,FUpSDID,FOrderNo,FIsOpenRemark, FUID ) values  (?,?,?,?,?,?,?,?,?)";
			SQLiteStatement state_insert = dbConnection
					.compileStatement(sql_insert);
			// 将变化的组织写入数据表
			if (mciSiteDirData.getLChanges() != null) {
				// The change list is handled before the full list. An id present in both ends with
				// the values from the full list, since the later REPLACE or DELETE wins.
				for (MciSiteDir siteDir : mciSiteDirData.getLChanges()) {
					updateSiteDir(siteDir, isFirstInsert, state_insert);
					changeDataCount++;
				}
			}
			// 将全部组织写入数据表
			if (mciSiteDirData.getLDirs() != null) {
				// Entries of the full list can also carry the deleted flag and are then removed
				// rather than written.
				for (MciSiteDir siteDir : mciSiteDirData.getLDirs()) {
					updateSiteDir(siteDir, isFirstInsert, state_insert);
					allDataCount++;
				}
			}

			// Marking success before endTransaction commits every insert and delete made since
			// beginTransaction.
			dbConnection.setTransactionSuccessful();
			dbConnection.endTransaction();
			state_insert.close();
		}

		// 测试代码
		long endTime = System.currentTimeMillis();
	}

	/**
	 * Routes one directory entry by its FIsDeleted flag: live entries are upserted through the
	 * shared statement, deleted ones are removed by FSDID for the current user.
	 */
	private void updateSiteDir(MciSiteDir siteDir, boolean isFirstInsert,
			SQLiteStatement state_insert) {
		if (!siteDir.isFIsDeleted()) {
			statementSiteDirExecute(siteDir, state_insert);
		} else {
			deleteSiteDir(siteDir);
		}
	}

	/**
	 * Null strings are bound as empty text and booleans as 1 or 0. A directory without a name is
	 * stored with FName "" instead of SQL NULL.
	 */
	private void statementSiteDirExecute(MciSiteDir siteDir, SQLiteStatement state) {
		state.bindString(1, siteDir.getFSCode() == null ? "" : siteDir.getFSCode());
		state.bindLong(2, siteDir.isFIsLeaf() ? 1 : 0);
		state.bindString(3, siteDir.getFName() == null ? "" : siteDir.getFName());
		state.bindLong(4, siteDir.getFRightCode());
		state.bindString(5, siteDir.getFSDID() == null ? "" : siteDir.getFSDID());
		state.bindString(6, siteDir.getFUpSDID() == null ? "" : siteDir.getFUpSDID());
		state.bindLong(7, siteDir.getFOrderNo());
		state.bindLong(8, siteDir.isFIsOpenRemark() ? 1 : 0);
		// Every row is stamped with the current user id, so several users' data can share the
		// table and the deletes filter on it.
		state.bindLong(9, UserUtil.getFUID());
		state.execute();
	}
	
	/**
	 * 删除单条组织
	 * @param siteDir
	 * @return
	 */
	private long deleteSiteDir(MciSiteDir siteDir) {
		// Compiles its own statement per deleted entry, because the shared statement holds the
		// REPLACE. The finally block closes it even if the delete throws.
		String sql_delete = "DELETE FROM TbSiteDir WHERE FSDID=? AND FUID=?";
		SQLiteStatement state_delete = dbConnection.compileStatement(sql_delete);
		// String.valueOf turns a null FSDID into the text "null", so such an entry deletes only a
		// row stored with that literal id.
		state_delete.bindString(1, String.valueOf(siteDir.getFSDID()));
		state_delete.bindString(2, String.valueOf(UserUtil.getFUID()));
		try {
			return state_delete.executeUpdateDelete();
		} finally {
			state_delete.close();
		}
	}

	/**
	 * Same flow as insertSiteDir, but for members: changes first, then the full member list, all
	 * in one transaction and through one compiled statement.
	 */
	public void insertSiteData(MciSiteMemberData mciSiteMemberData,
			String downloadTime, String siteCode, boolean isFirstInsert) {
		// 测试代码
		long startTime = System.currentTimeMillis();

		int allDataCount = 0;
		int changeDataCount = 0;

		// 判断成员是否需要获取数据
		if (mciSiteMemberData != null) {
			dbConnection.beginTransaction();
			// Thirty-five columns and placeholders. The bind indexes in the private insertSiteData
			// must stay in this exact order when a column is added or moved.
			String sql_insert = "REPLACE INTO TbMemberDetail (FAddress,FAverCons,FAverScore,FBlookType,FCarNumber,FCName,FEmail,FFavorite,FHeadBackURL,FHeadBigURL,FHeadURL,FJob,FMemo,FMicroUrl,FMSN,FName,FOrderNo,FPhoneRightCode,FPosXY,FQQ,FRightCode,FSCode,FUID,FSDID,FSex,FSMID,FIsOpenRemark,FIsRemark,FIsCollect,FIsShowIntro,FIsShowUrl,FPinYin,FNID," +
					"FFirstPY,FJobFirstPY) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			SQLiteStatement stat = dbConnection.compileStatement(sql_insert);
			// 将变化的成员写入数据库
			if (mciSiteMemberData.getLChanges() != null) {
				for (MciSiteMember mciSiteMember : mciSiteMemberData
						.getLChanges()) {
					updateSiteMember(mciSiteMember, isFirstInsert, stat);
					changeDataCount++;
				}
			}
			// 将全部的成员写入数据库
			if (mciSiteMemberData.getLMembers() != null) {
				for (MciSiteMember mciSiteMember : mciSiteMemberData
						.getLMembers()) {
					updateSiteMember(mciSiteMember, isFirstInsert, stat);
					allDataCount++;
				}
			}

			dbConnection.setTransactionSuccessful();
			dbConnection.endTransaction();
			stat.close();
		}

		// 测试代码
		long endTime = System.currentTimeMillis();
	}

	/**
	 * Forwards unchanged to the inherited member last-get-time update.
	 */
	public void updateFMemberLastUpdateTimeBySiteCode(String lastUpdateTime,
			String siteCode, int type) {
		updateFMemberLastGetTimeBySiteCode(lastUpdateTime, siteCode,
				type);
	}

	/**
	 * Forwards unchanged to the inherited directory last-get-time update.
	 */
	public void updateFDirLastUpdateTimeBySiteCode(String lastUpdateTime,
			String siteCode, int type) {
		updateFDirLastGetTimeBySiteCode(lastUpdateTime, siteCode,
				type);
	}

	/**
	 * 处理单个成员数据
	 * 
	 * @param mciSiteMember
	 * @param isFirstInsert
	 * @param stat
	 */
	private void updateSiteMember(MciSiteMember mciSiteMember,
			boolean isFirstInsert, SQLiteStatement stat) {
		// Deleted members are removed by FSMID. Others get search keys derived from name and job,
		// then are upserted with their phones.
		if (!mciSiteMember.isFIsDeleted()) {
			String siteMemberName = mciSiteMember.getFName();
			String siteMemberJob = mciSiteMember.getFJob();
			String pinyin = "";
			String firstpy = "";
			String firstjbpy = "";
			
			// With a null name, pinyin and firstpy stay "" and are stored as empty text.
			if(siteMemberName != null){
				try {
					// The full pinyin is lowercased with Locale.ENGLISH so the result does not
					// depend on the device locale. If the format exception is thrown, pinyin stays
					// "" and the name's initials are still computed below.
					pinyin = PinYinUtil.getPinYin(siteMemberName).toLowerCase(
							Locale.ENGLISH);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				
				// The initials of the name go to FFirstPY, and the full pinyin goes to FPinYin.
				firstpy = UnicodeGBK2Alpha.getSimpleCharsOfString(siteMemberName);
			}
			
			if(siteMemberJob != null){
				firstjbpy = UnicodeGBK2Alpha.getSimpleCharsOfString(siteMemberJob);
			}
			
			// The member row is written before its phones, using the shared statement.
			insertSiteData(mciSiteMember, pinyin, firstpy, firstjbpy, stat);
			
			// A phone statement is compiled only when the member has at least one phone. It is
			// compiled once per member and reused for each number.
			if (mciSiteMember.getLSiteMemberPhones() != null
					&& !mciSiteMember.getLSiteMemberPhones().isEmpty()) {
				// Phone rows are keyed to the member through FSMID. FBindUID carries the current
				// user id.
				String sql_phone_insert = "REPLACE INTO TbMemberPhoneNumbers(FSMID,FFieldCode,FPhoneCode,FRegionName,FBindUID) VALUES (?,?,?,?,?)";
				SQLiteStatement stat_phone = dbConnection
						.compileStatement(sql_phone_insert);
				for (MciSiteMemberPhone siteMemberPhone : mciSiteMember
						.getLSiteMemberPhones()) {
					insertPhoneData(stat_phone, mciSiteMember,
							siteMemberPhone);
				}
				// Closed after the loop, because the statement is local to this member.
				stat_phone.close();
			}
		} else {
			// Only the member row in TbMemberDetail is deleted here. TbMemberPhoneNumbers is not
			// touched.
			deleteSiteData(mciSiteMember);
		}
	}

	/**
	 * Binds all 35 placeholders by position. Null strings become "", and booleans become 1 or 0.
	 */
	private void insertSiteData(MciSiteMember mciSiteMember, String pinyin,
			String firstpy, String firstjbpy, SQLiteStatement state) {
		state.bindString(1, mciSiteMember.getFAddress() == null ? "" : mciSiteMember.getFAddress());
		state.bindLong(2, mciSiteMember.getFAverCons());
		state.bindLong(3, mciSiteMember.getFAverScore());
		state.bindString(4, mciSiteMember.getFBlookType() == null ? "" : mciSiteMember.getFBlookType());
		state.bindString(5, mciSiteMember.getFCarNumber() == null ? "" : mciSiteMember.getFCarNumber());
		state.bindString(6, mciSiteMember.getFCName() == null ? "" : mciSiteMember.getFCName());
		state.bindString(7, mciSiteMember.getFEmail() == null ? "" : mciSiteMember.getFEmail());
		state.bindString(8, mciSiteMember.getFFavorite() == null ? "" : mciSiteMember.getFFavorite());
		state.bindString(9, mciSiteMember.getFHeadBackURL() == null ? "" : mciSiteMember.getFHeadBackURL());
		state.bindString(10, mciSiteMember.getFHeadBigURL() == null ? "" : mciSiteMember.getFHeadBigURL());
		state.bindString(11, mciSiteMember.getFHeadURL() == null ? "" : mciSiteMember.getFHeadURL());
		state.bindString(12, mciSiteMember.getFJob() == null ? "" : mciSiteMember.getFJob());
		state.bindString(13, mciSiteMember.getFMemo() == null ? "" : mciSiteMember.getFMemo());
		state.bindString(14, mciSiteMember.getFMicroUrl() == null ? "" : mciSiteMember.getFMicroUrl());
		state.bindString(15, mciSiteMember.getFMSN() == null ? "" : mciSiteMember.getFMSN());
		state.bindString(16, mciSiteMember.getFName() == null ? "" : mciSiteMember.getFName());
		state.bindLong(17, mciSiteMember.getFOrderNo());
		state.bindLong(18, mciSiteMember.getFPhoneRightCode());
		state.bindString(19, mciSiteMember.getFPosXY() == null ? "" : mciSiteMember.getFPosXY());
		state.bindString(20, mciSiteMember.getFQQ() == null ? "" : mciSiteMember.getFQQ());
		state.bindLong(21, mciSiteMember.getFRightCode());
		state.bindString(22, mciSiteMember.getFSCode() == null ? "" : mciSiteMember.getFSCode());
		state.bindLong(23, UserUtil.getFUID());
		// FSDID gets a fixed constant id when it is null or empty, so the column never holds ""
		// for a member.
		state.bindString(
				24,
				(mciSiteMember.getFSDID() != null && !mciSiteMember.getFSDID().equals("")) ? mciSiteMember
						.getFSDID() : "00000000-0000-0000-0000-000000000000");
		state.bindString(25, mciSiteMember.getFSex() == null ? "" : mciSiteMember.getFSex());
		state.bindString(26, mciSiteMember.getFSMID() == null ? "" : mciSiteMember.getFSMID());
		state.bindLong(27, mciSiteMember.isFIsOpenRemark() ? 1 : 0);
		state.bindLong(28, mciSiteMember.isFIsRemark() ? 1 : 0);
		state.bindLong(29, mciSiteMember.isFIsCollect() ? 1 : 0);
		state.bindLong(30, mciSiteMember.isFIsShowIntro() ? 1 : 0);
		state.bindLong(31, mciSiteMember.isFIsShowUrl() ? 1 : 0);
		// The null checks here repeat the caller's defaults, which already guarantee non-null
		// values.
		state.bindString(32, pinyin == null ? "" : pinyin);
		state.bindLong(33, mciSiteMember.isFNID() ? 1 : 0);
		state.bindString(34, firstpy == null ? "" : firstpy);
		state.bindString(35, firstjbpy == null ? "" : firstjbpy);
		state.execute();
	}

	/**
	 * Binds one phone for the given member. Null phone code or region become "", and the field
	 * code is stored as a number.
	 */
	private void insertPhoneData(SQLiteStatement state, MciSiteMember mciSiteMember,
			MciSiteMemberPhone siteMemberPhone) {
		state.bindString(1, mciSiteMember.getFSMID() == null ? "" : mciSiteMember.getFSMID());
		state.bindLong(2, siteMemberPhone.getFFieldCode());
		state.bindString(3, siteMemberPhone.getFPhoneCode() == null ? "" : siteMemberPhone.getFPhoneCode());
		state.bindString(4, siteMemberPhone.getFRegionName() == null ? "" : siteMemberPhone.getFRegionName());
		// The user id fills FBindUID, matching the FUID stamp on the member rows.
		state.bindLong(5, UserUtil.getFUID());
		state.execute();
	}
	
	/**
	 * 删除单个成员数据
	 * @param mciSiteMember
	 * @return
	 */
	private long deleteSiteData(MciSiteMember mciSiteMember) {
		// Filters on both FSMID and FUID, so only the current user's copy of the member is
		// removed.
		String sql_delete = "DELETE FROM TbMemberDetail WHERE FSMID=? AND FUID=?";
		SQLiteStatement state_delete = dbConnection.compileStatement(sql_delete);
		// As with directories, a null FSMID binds the text "null".
		state_delete.bindString(1, String.valueOf(mciSiteMember.getFSMID()));
		state_delete.bindLong(2, UserUtil.getFUID());
		try {
			return state_delete.executeUpdateDelete();
		} finally {
			state_delete.close();
		}
	}
}

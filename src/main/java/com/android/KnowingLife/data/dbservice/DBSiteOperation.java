/*
 * Reads and writes the current user's sites, site directories, member contacts, member relations
 * and collected members through the inherited dbConnection. Every query filters on, and every
 * insert is stamped with, the user id from UserUtil, so rows of different users can share the
 * tables. Server results are saved inside transactions. saveSiteInfo and saveUserMemberCollect
 * treat the response as the full set and remove local rows it lacks, while saveSiteMemberRel
 * applies changes pair by pair. Small helpers read columns by name, update or else insert, and
 * collect single-column results, and readMembers turns one shared member query shape into list
 * items with sort letters.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteDirListItem;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.bean.webbean.MciJoinedSiteParam;
import com.android.KnowingLife.data.bean.webbean.MciSiteDirData;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoJoin;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoUser;
import com.android.KnowingLife.data.bean.webbean.MciSiteMember;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberData;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberPhone;
import com.android.KnowingLife.data.bean.webbean.MciSiteMemberRel;
import com.android.KnowingLife.data.bean.webbean.MciUserMemberCollect;
import com.android.KnowingLife.util.entity.PinYinUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.sqlcipher.Cursor;

/**
 * ClassName: DBSiteOperation
 * Function: 当前用户的站点（Tbuser_Site、TBSiteBaseInfo、视图 TBSite）、目录与通讯录成员的读写
 */
public class DBSiteOperation extends DBSiteAndMemberOperation {

	/** 成员列表的列，FShowPhoneNumber 为该成员全部电话（空格分隔） */
	private static final String MEMBER_COLUMNS = "d.FSMID,d.FSCode,d.FSDID,d.FName,d.FJob,d.FHeadURL,d.FHeadBigURL,d.FMicroUrl,"
			+ "d.FNID,d.FIsShowIntro,d.FIsShowUrl,d.FIsCollect,d.FIsOpenRemark,";

	/**
	 * Returns the current user id as a string for bind arguments; every query below filters on it,
	 * so results follow whichever user UserUtil reports at call time.
	 */
	private String uid() {
		return String.valueOf(UserUtil.getFUID());
	}

	/**
	 * Looks the column up by name in the cursor's result, so the SELECT must return a column with
	 * exactly that name or alias; readMembers relies on the aliases FFirstPY and FShowPhoneNumber.
	 */
	private static String str(Cursor c, String column) {
		return c.getString(c.getColumnIndex(column));
	}

	private static int num(Cursor c, String column) {
		return c.getInt(c.getColumnIndex(column));
	}

	/** 按 where 更新，没有匹配的行则插入 */
	private void upsert(String table, ContentValues values, String where, String[] args) {
		// When the update reports false, the same values are inserted, so each values map passed
		// here must carry the key columns named in the where clause, as the calls in saveSiteInfo
		// and insertorUpdateSiteInfoJoin do.
		if (!dbConnection.updataDataByRequest(table, values, where, args)) {
			dbConnection.savaData(table, null, values);
		}
	}

	private List<String> strings(String sql, String[] args) {
		List<String> list = new ArrayList<String>();
		// Collects the first column of every row, nulls included, and closes the cursor; an empty
		// result gives an empty list, never null.
		Cursor c = dbConnection.getCursor(sql, args);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	// ---------- 站点 ----------

	/** 当前用户的全部站点，按排序页保存的顺序（FStickDate 大的在前） */
	public List<SiteListItem> getSiteListItem() {
		// Sorting by FStickDate descending puts the order saved by updateSiteOrder first; ties
		// fall back to type and then name.
		return readSites("SELECT * FROM TBSite WHERE FUID=? ORDER BY FStickDate DESC, type, FName", new String[]{uid()});
	}

	public List<SiteListItem> getSiteInfoListBySiteCode(String siteCode) {
		// One site code can have several rows of different type for one user, so this list may
		// hold more than one item.
		return readSites("SELECT * FROM TBSite WHERE FUID=? AND FSCode=?", new String[]{uid(), siteCode});
	}

	private List<SiteListItem> readSites(String sql, String[] args) {
		List<SiteListItem> list = new ArrayList<SiteListItem>();
		// Flag columns stored as integers become true only when exactly 1; any other value reads
		// as false.
		Cursor c = dbConnection.getCursor(sql, args);
		while (c.moveToNext()) {
			SiteListItem s = new SiteListItem();
			s.setFSCode(str(c, "FSCode"));
			s.setFName(str(c, "FName"));
			s.setFMemo(str(c, "FMemo"));
			s.setFLinkPhone(str(c, "FLinkPhone"));
			s.setFJoinNeedField(str(c, "FJoinNeedField"));
			s.setFHeadURL(str(c, "FHeadURL"));
			s.setFHeadBigURL(str(c, "FHeadBigURL"));
			s.setFStatusCode(num(c, "FStatusCode"));
			s.setIType(num(c, "type"));
			s.setFRecType(num(c, "FRecType"));
			s.setFRecommCode(num(c, "FRecommCode"));
			s.setFMembCount(num(c, "FMembCount"));
			s.setFOldRightCode(num(c, "FOldRightCode"));
			s.setFNewRightCode(num(c, "FNewRightCode"));
			s.setFSiteType(num(c, "FSiteType"));
			s.setFVerifyCode(num(c, "FVerifyCode"));
			s.setFIsGroupSite(num(c, "FIsGroupSite") == 1);
			s.setFIsNeedRedown(num(c, "FIsNeedRedown") == 1);
			s.setFIsRealAudit(num(c, "FIsRealAudit") == 1);
			list.add(s);
		}
		c.close();
		return list;
	}

	/** 已加入（含内置）站点及本地数据的权限，随 GetSiteList 上报 */
	public List<MciJoinedSiteParam> getJoinedSiteParams() {
		List<MciJoinedSiteParam> list = new ArrayList<MciJoinedSiteParam>();
		// Only rows with FStatusCode 2 and type 0 or 5 are reported, the same filter
		// getSiteCodesForMemberRel applies to the TBSite view; FOldRightCode is sent as the joined
		// right code.
		Cursor c = dbConnection.getCursor("SELECT FScode,type,FOldRightCode,FGroupRightCode,FIsGroupUser FROM Tbuser_Site"
				+ " WHERE FUID=? AND FStatusCode=2 AND type IN (0,5)", new String[]{uid()});
		while (c.moveToNext()) {
			MciJoinedSiteParam p = new MciJoinedSiteParam();
			p.setFSCode(c.getString(0));
			p.setFType(c.getInt(1));
			p.setFJoinedRightCode(c.getInt(2));
			p.setFGroupRightCode(c.getInt(3));
			p.setFIsGroupUser(c.getInt(4) == 1);
			list.add(p);
		}
		c.close();
		return list;
	}

	/** 保存 GetSiteList 的结果：它是当前用户的全部站点，本地多出的站点（及其目录、成员、关系）删除 */
	public void saveSiteInfo(MciSiteInfoUser siteInfoUser) {
		// Keys are site code and type joined by a newline, because one code may appear with
		// several types; every key still in the set after the loop names a local row the server no
		// longer returns.
		Set<String> old = new HashSet<String>();
		Cursor c = dbConnection.getCursor("SELECT FScode,type FROM Tbuser_Site WHERE FUID=?", new String[]{uid()});
		while (c.moveToNext()) {
			old.add(c.getString(0) + "\n" + c.getInt(1));
		}
		c.close();
		// The old keys are read before the transaction begins; all upserts and deletions after
		// this point commit together.
		dbConnection.beginTransaction();
		if (siteInfoUser != null && siteInfoUser.getLSites() != null) {
			for (MciSiteInfoJoin s : siteInfoUser.getLSites()) {
				ContentValues base = new ContentValues();
				base.put("FSCode", s.getFSCode());
				base.put("FName", s.getFName());
				base.put("FMemo", s.getFMemo());
				base.put("FLinkPhone", s.getFLinkPhone());
				base.put("FHeadURL", s.getFHeadURL());
				base.put("FHeadBigURL", s.getFHeadBigURL());
				base.put("FJoinNeedField", s.getFJoinNeedField());
				base.put("FVerifyCode", s.getFVerifyCode());
				base.put("FRecommCode", s.getFRecommCode());
				base.put("FIsGroupSite", s.isFIsGroupSite() ? 1 : 0);
				base.put("FIsRealAudit", s.isFIsRealAudit() ? 1 : 0);
				base.put("FIsOpenRemark", s.isFIsOpenRemark() ? 1 : 0);
				base.put("FSiteType", s.getFSiteType());
				base.put("FMembCount", s.getFMembCount());
				// TBSiteBaseInfo is matched by site code alone and carries no user column, so this
				// row is updated in place and never deleted here.
				upsert("TBSiteBaseInfo", base, "FSCode=?", new String[]{s.getFSCode()});
				ContentValues user = new ContentValues();
				user.put("FScode", s.getFSCode());
				user.put("FUID", UserUtil.getFUID());
				user.put("type", s.getFType());
				user.put("FUpSCode", s.getFUpSCode());
				user.put("FStatusCode", s.getFStatusCode());
				user.put("FRecType", s.getFRecType());
				user.put("FNewRightCode", s.getFNewRightCode());
				user.put("FIsNeedRedown", s.isFIsNeedRedown() ? 1 : 0);
				// The per-user row is matched on code, user and type, so the same code with
				// another type gets its own row.
				upsert("Tbuser_Site", user, "FScode=? AND FUID=? AND type=?",
						new String[]{s.getFSCode(), uid(), String.valueOf(s.getFType())});
				old.remove(s.getFSCode() + "\n" + s.getFType());
			}
		}
		// Example: local rows A with type 0 and B with type 2, response holds only A with type 0;
		// B's key remains, its Tbuser_Site row is deleted, and B's directories and members stay.
		for (String key : old) {
			String[] parts = key.split("\n");
			dbConnection.deleteData("Tbuser_Site", "FScode=? AND FUID=? AND type=?", new String[]{parts[0], uid(), parts[1]});
			// Types 2 and 3 are recommendation and ignored-recommendation rows, so only other
			// types trigger removal of the site's local directory, member and relation data.
			if (!parts[1].equals("2") && !parts[1].equals("3")) {
				deleteSiteData(parts[0]);
			}
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	/** 删除当前用户某站点的目录、成员（电话由触发器删除）和成员关系 */
	private void deleteSiteData(String siteCode) {
		String[] args = new String[]{siteCode, uid()};
		// Called from saveSiteInfo inside its transaction, so these deletions commit together with
		// the site changes.
		dbConnection.deleteData("TbMemberDetail", "FSCode=? AND FUID=?", args);
		dbConnection.deleteData("TbSiteDir", "FSCode=? AND FUID=?", args);
		dbConnection.deleteData("TbMemberRelative", "FSCode=? AND FUID=?", args);
		// 搜索用的全部成员缓存已过期，下次搜索时重新加载
		AllSiteMemberDetail.getInstance().setListSiteMemberDetails(null);
	}

	/** 加入站点后先在本地记下该站点（已加入或待审核） */
	public void insertorUpdateSiteInfoJoin(MciSiteInfoJoin siteInfoJoin) {
		// Only FSCode and FName are written to the base row, so fields saved earlier by
		// saveSiteInfo keep their values when the row exists.
		ContentValues base = new ContentValues();
		base.put("FSCode", siteInfoJoin.getFSCode());
		base.put("FName", siteInfoJoin.getFName());
		upsert("TBSiteBaseInfo", base, "FSCode=?", new String[]{siteInfoJoin.getFSCode()});
		ContentValues user = new ContentValues();
		user.put("FScode", siteInfoJoin.getFSCode());
		user.put("FUID", UserUtil.getFUID());
		// The user row is stored as type 0 whatever the join result carries, which is one of the
		// types getJoinedSiteParams reports as joined.
		user.put("type", 0);
		user.put("FUpSCode", siteInfoJoin.getFUpSCode());
		user.put("FStatusCode", siteInfoJoin.getFStatusCode());
		upsert("Tbuser_Site", user, "FScode=? AND FUID=? AND type=0", new String[]{siteInfoJoin.getFSCode(), uid()});
	}

	public String getFSiteDirLastGetTime(String siteCode, int type) {
		return lastGetTime("FDirLastGetTime", siteCode, type);
	}

	public String getFSiteMemberLastGetTime(String siteCode, int type) {
		return lastGetTime("FMemberLastGetTime", siteCode, type);
	}

	private String lastGetTime(String column, String siteCode, int type) {
		// The column name is concatenated into the SQL, so only the two fixed names from the
		// public getters reach it; no row and a null value both yield an empty string, as for a
		// site never fetched.
		List<String> list = strings("SELECT " + column + " FROM Tbuser_Site WHERE FScode=? AND type=? AND FUID=?",
				new String[]{siteCode, String.valueOf(type), uid()});
		return list.isEmpty() || list.get(0) == null ? "" : list.get(0);
	}

	public void updateOldRighteCodeBySiteCode(String siteCode, int rightCode) {
		ContentValues values = new ContentValues();
		values.put("FOldRightCode", rightCode);
		// The where clause has no type, so every row of this site for the current user gets the
		// new right code, whatever its type.
		dbConnection.updataDataByRequest("Tbuser_Site", values, "FScode=? AND FUID=?", new String[]{siteCode, uid()});
	}

	/** 忽略推荐：删除推荐记录 */
	public void deleteRecSiteInfoBySiteCode(String siteCode) {
		// Only the type 2 row goes; a joined type 0 row for the same code is untouched.
		dbConnection.deleteData("Tbuser_Site", "FScode=? AND FUID=? AND type=2", new String[]{siteCode, uid()});
	}

	/** 忽略本地推荐（FRecType 2、3）：记为已忽略（type 3），不再显示 */
	public void updateSiteFRectype(String siteCode) {
		ContentValues values = new ContentValues();
		values.put("FRecType", 0);
		values.put("type", 3);
		// Matches the type 2 row only; if the code has no recommendation row, nothing changes.
		dbConnection.updataDataByRequest("Tbuser_Site", values, "FScode=? AND FUID=? AND type=2", new String[]{siteCode, uid()});
	}

	/** 按给定顺序保存“我的组织”的排序：越靠前 FStickDate 越大 */
	public void updateSiteOrder(List<SiteListItem> sites) {
		// One timestamp is shared and each position subtracts its index: with a base of 1000 and
		// three sites the values are 1000, 999 and 998, which getSiteListItem's descending sort
		// returns in the same order.
		long base = System.currentTimeMillis();
		for (int i = 0; i < sites.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("FStickDate", String.valueOf(base - i));
			dbConnection.updataDataByRequest("Tbuser_Site", values, "FScode=? AND type=? AND FUID=?",
					new String[]{sites.get(i).getFSCode(), String.valueOf(sites.get(i).getIType()), uid()});
		}
	}

	public Cursor getSiteInfoBySCode(String siteCode) {
		// The caller receives an open cursor and must close it; the base row is not filtered by
		// user.
		return dbConnection.getCursor("SELECT * FROM TBSiteBaseInfo WHERE FSCode=?", new String[]{siteCode});
	}

	// ---------- 目录 ----------

	public void saveSiteDirData(MciSiteDirData data, String msg, String siteCode, int type) {
		// The msg string is both passed to the insert and stored as the directory last-get time,
		// which is recorded only after the insert returns.
		new DBDownloadContactOperation().insertSiteDir(data, msg, siteCode, true);
		updateFDirLastGetTimeBySiteCode(msg, siteCode, type);
	}

	public List<String> getSiteDirList(String siteCode) {
		// Returns directory ids only, with no ORDER BY; getSiteDirItems returns full rows sorted
		// by FOrderNo.
		return strings("SELECT FSDID FROM TbSiteDir WHERE FSCode=? AND FUID=?", new String[]{siteCode, uid()});
	}

	public List<SiteDirListItem> getSiteDirItems(String siteCode) {
		List<SiteDirListItem> list = new ArrayList<SiteDirListItem>();
		Cursor c = dbConnection.getCursor("SELECT * FROM TbSiteDir WHERE FSCode=? AND FUID=? ORDER BY FOrderNo",
				new String[]{siteCode, uid()});
		while (c.moveToNext()) {
			SiteDirListItem d = new SiteDirListItem();
			d.setFSCode(str(c, "FSCode"));
			d.setFSDID(str(c, "FSDID"));
			d.setFUpSDID(str(c, "FUpSDID"));
			d.setFName(str(c, "FName"));
			d.setFOrderNo(num(c, "FOrderNo"));
			d.setFIsLeaf(num(c, "FIsLeaf") == 1);
			d.setFIsOpenRemark(num(c, "FIsOpenRemark") == 1);
			list.add(d);
		}
		c.close();
		return list;
	}

	/** 目录是否允许评价；本地没有该目录（成员在站点根下）时允许 */
	public boolean getFIsOpenRemarkBySCodeAndFSDID(String siteCode, String fsdid) {
		List<String> list = strings("SELECT FIsOpenRemark FROM TbSiteDir WHERE FSCode=? AND FSDID=? AND FUID=?",
				new String[]{siteCode, fsdid, uid()});
		// Compares the stored text with "1": a stored 1 allows and 0 denies, while no row for the
		// code and id returns true.
		return list.isEmpty() || "1".equals(list.get(0));
	}

	// ---------- 成员 ----------

	public void saveSiteData(MciSiteMemberData data, String msg, String siteCode, int type) {
		// Uses the same order as saveSiteDirData: member rows are written first, then msg is
		// stored as the member last-get time for this site and type.
		new DBDownloadContactOperation().insertSiteData(data, msg, siteCode, true);
		updateFMemberLastGetTimeBySiteCode(msg, siteCode, type);
	}

	public int getAllSiteMemberDetailsCount() {
		Cursor c = dbConnection.getCursor("SELECT COUNT(*) FROM TbMemberDetail WHERE FUID=?", new String[]{uid()});
		// COUNT without grouping returns one row; the 0 fallback covers a cursor that cannot move
		// to it.
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	private ArrayList<SiteMemberDetail> members(String where, String[] args) {
		// The where fragment is appended after the user filter, so it must start with AND or ORDER
		// BY, and its bind args follow the user id; the subquery joins all of a member's numbers
		// with spaces, or yields null when there are none.
		return readMembers("SELECT " + MEMBER_COLUMNS + "d.FFirstPY AS FFirstPY,(SELECT group_concat(FPhoneCode,' ') FROM TbMemberPhoneNumbers p"
				+ " WHERE p.FSMID=d.FSMID AND p.FBindUID=d.FUID) AS FShowPhoneNumber FROM TbMemberDetail d WHERE d.FUID=? " + where, args);
	}

	private ArrayList<SiteMemberDetail> readMembers(String sql, String[] args) {
		ArrayList<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
		Cursor c = dbConnection.getCursor(sql, args);
		while (c.moveToNext()) {
			SiteMemberDetail m = new SiteMemberDetail();
			m.setFSMID(str(c, "FSMID"));
			m.setFSCode(str(c, "FSCode"));
			m.setFSDID(str(c, "FSDID"));
			m.setFName(str(c, "FName"));
			m.setFJob(str(c, "FJob"));
			m.setFHeadURL(str(c, "FHeadURL"));
			m.setFHeadBigURL(str(c, "FHeadBigURL"));
			m.setFMicroUrl(str(c, "FMicroUrl"));
			m.setFNID(num(c, "FNID") == 1);
			m.setFIsShowIntro(num(c, "FIsShowIntro") == 1);
			m.setFIsShowUrl(num(c, "FIsShowUrl") == 1);
			m.setFIsCollect(num(c, "FIsCollect") == 1);
			m.setFIsOpenRemark(num(c, "FIsOpenRemark") == 1);
			// A null first-pinyin becomes "", so the sort-letter logic below never sees null.
			String firstPY = str(c, "FFirstPY") == null ? "" : str(c, "FFirstPY");
			m.setFFirstPY(firstPY);
			// The sort letter is the upper-cased first character when it is A to Z, else "#": "zs"
			// gives Z, "" gives "#", and "3a" gives "3", which fails the pattern and also becomes
			// "#".
			String letter = firstPY.length() > 0 ? firstPY.substring(0, 1).toUpperCase(Locale.ENGLISH) : "#";
			m.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			// A member without phones gets a null concatenation, stored here as "".
			m.setFShowPhoneNumber(str(c, "FShowPhoneNumber") == null ? "" : str(c, "FShowPhoneNumber"));
			list.add(m);
		}
		c.close();
		return list;
	}

	public ArrayList<SiteMemberDetail> getAllSiteMemberDetails() {
		// Members of all sites are mixed and ordered by first-pinyin only.
		return members("ORDER BY d.FFirstPY", new String[]{uid()});
	}

	public ArrayList<SiteMemberDetail> getAllSiteMemberDetailsBySiteCode(String siteCode) {
		// Within one site, FOrderNo decides first and pinyin breaks ties.
		return members("AND d.FSCode=? ORDER BY d.FOrderNo, d.FFirstPY", new String[]{uid(), siteCode});
	}

	/** 快速搜索：姓名、全拼、拼音首字母或电话含关键字 */
	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKeyForQuick(String key) {
		// The key is lowercased and wrapped in % wildcards, and the same pattern is bound to every
		// LIKE after the user id; the EXISTS clause lists a member once even when several of its
		// numbers match.
		String like = "%" + key.toLowerCase(Locale.ENGLISH) + "%";
		return marked(members("AND (d.FName LIKE ? OR d.FPinYin LIKE ? OR d.FFirstPY LIKE ? OR EXISTS (SELECT 1 FROM TbMemberPhoneNumbers p"
				+ " WHERE p.FSMID=d.FSMID AND p.FBindUID=d.FUID AND p.FPhoneCode LIKE ?)) ORDER BY d.FFirstPY",
				new String[]{uid(), like, like, like, like}), key);
	}

	/** 高级搜索：姓名、拼音、职务、单位、地址、邮箱、备注或电话含关键字 */
	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKey(String key) {
		// Nine copies of the pattern follow the user id, one for each LIKE including the phone
		// subquery; adding a searched column needs one more placeholder and one more copy.
		String like = "%" + key.toLowerCase(Locale.ENGLISH) + "%";
		return marked(members("AND (d.FName LIKE ? OR d.FPinYin LIKE ? OR d.FFirstPY LIKE ? OR d.FJob LIKE ? OR d.FCName LIKE ?"
				+ " OR d.FAddress LIKE ? OR d.FEmail LIKE ? OR d.FMemo LIKE ? OR EXISTS (SELECT 1 FROM TbMemberPhoneNumbers p"
				+ " WHERE p.FSMID=d.FSMID AND p.FBindUID=d.FUID AND p.FPhoneCode LIKE ?)) ORDER BY d.FFirstPY",
				new String[]{uid(), like, like, like, like, like, like, like, like, like}), key);
	}

	/** 记下搜索关键字及拼音首字母匹配的位置，供列表高亮 */
	private ArrayList<SiteMemberDetail> marked(ArrayList<SiteMemberDetail> list, String key) {
		for (SiteMemberDetail m : list) {
			m.setKeyWord(key);
			// Both sides are lowercased, so key "ZS" on first-pinyin "lzs" finds index 1 and
			// records match index 1 and length 2.
			int index = m.getFFirstPY().toLowerCase(Locale.ENGLISH).indexOf(key.toLowerCase(Locale.ENGLISH));
			// A numeric key gets no pinyin highlight even when its digits appear in the
			// first-pinyin, though every member still gets the keyword.
			if (!StringUtil.isNumeric(key) && index > -1) {
				m.setFSearchPYType(1);
				m.setMatchIndex(index);
				m.setMatchLength(key.length());
			}
		}
		return list;
	}

	public List<String> getSiteMemberPhoneByFSMID(String fsmid) {
		// Plain number list for one member of the current user; getSiteMemberPhones adds field
		// code and region, ordered by field code.
		return strings("SELECT FPhoneCode FROM TbMemberPhoneNumbers WHERE FSMID=? AND FBindUID=?", new String[]{fsmid, uid()});
	}

	public List<MciSiteMemberPhone> getSiteMemberPhones(String fsmid) {
		List<MciSiteMemberPhone> list = new ArrayList<MciSiteMemberPhone>();
		Cursor c = dbConnection.getCursor("SELECT FFieldCode,FPhoneCode,FRegionName FROM TbMemberPhoneNumbers WHERE FSMID=? AND FBindUID=?"
				+ " ORDER BY FFieldCode", new String[]{fsmid, uid()});
		while (c.moveToNext()) {
			list.add(new MciSiteMemberPhone(c.getInt(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}

	public void updateSiteMemberRemark(String fsmid) {
		ContentValues values = new ContentValues();
		values.put("FIsRemark", 1);
		// Only sets the flag to 1; no method in this class clears it.
		dbConnection.updataDataByRequest("TbMemberDetail", values, "FSMID=? AND FUID=?", new String[]{fsmid, uid()});
	}

	public void updateSiteMemberCollect(String fsmid, boolean isCollect) {
		ContentValues values = new ContentValues();
		// Updates TbMemberDetail only; the collected-member tables are rebuilt only by
		// saveUserMemberCollect.
		values.put("FIsCollect", isCollect ? 1 : 0);
		dbConnection.updataDataByRequest("TbMemberDetail", values, "FSMID=? AND FUID=?", new String[]{fsmid, uid()});
	}

	// ---------- 成员关系 ----------

	/** 已加入（含内置）站点的代码 */
	public List<String> getSiteCodesForMemberRel() {
		// Reads the TBSite view with the same joined filter as getJoinedSiteParams;
		// saveSiteMemberRel stamps its fetch time on these sites.
		return strings("SELECT FSCode FROM TBSite WHERE FUID=? AND FStatusCode=2 AND type IN (0,5)", new String[]{uid()});
	}

	/** 其中还没有取过成员关系的站点 */
	public List<String> getFirstSiteCodesForMemberRel() {
		// Null and empty string both count as never fetched, because saveSiteMemberRel skips
		// stamping when lastGetTime is null or empty.
		return strings("SELECT FSCode FROM TBSite WHERE FUID=? AND FStatusCode=2 AND type IN (0,5)"
				+ " AND (FMemberRelLastGetTime IS NULL OR FMemberRelLastGetTime='')", new String[]{uid()});
	}

	/** 保存成员关系（FIsDeleted 的删除）；lastGetTime 不为空时记为各已加入站点的关系获取时间 */
	public void saveSiteMemberRel(List<MciSiteMemberRel> rels, String lastGetTime) {
		dbConnection.beginTransaction();
		if (rels != null) {
			for (MciSiteMemberRel rel : rels) {
				// Each pair is deleted first and reinserted only when not flagged deleted, so a
				// changed relation replaces the old row, a deleted one just disappears, and a pair
				// repeated in one list ends as its last entry.
				dbConnection.deleteData("TbMemberRelative", "FMainSMID=? AND FSlaveSMID=? AND FUID=?",
						new String[]{rel.getFMainSMID(), rel.getFSlaveSMID(), uid()});
				if (!rel.isFIsDeleted()) {
					ContentValues values = new ContentValues();
					values.put("FUID", UserUtil.getFUID());
					values.put("FIsDeleted", 0);
					values.put("FMainSMID", rel.getFMainSMID());
					values.put("FSlaveSMID", rel.getFSlaveSMID());
					values.put("FMemo", rel.getFMemo());
					values.put("FName", rel.getFName());
					values.put("FOrderNo", rel.getFOrderNo());
					values.put("FSCode", rel.getFSCode());
					values.put("FSlaveHeadURL", rel.getFSlaveHeadURL());
					dbConnection.savaData("TbMemberRelative", null, values);
				}
			}
		}
		// The stamp goes on TBSiteBaseInfo, keyed by site code alone, for every joined site
		// whether or not the list held relations of that site; a null or empty lastGetTime leaves
		// those sites listed by getFirstSiteCodesForMemberRel.
		if (lastGetTime != null && !lastGetTime.equals("")) {
			for (String siteCode : getSiteCodesForMemberRel()) {
				ContentValues values = new ContentValues();
				values.put("FMemberRelLastGetTime", lastGetTime);
				dbConnection.updataDataByRequest("TBSiteBaseInfo", values, "FSCode=?", new String[]{siteCode});
			}
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	public List<MciSiteMemberRel> getSiteMemberRels(String mainSMID) {
		List<MciSiteMemberRel> list = new ArrayList<MciSiteMemberRel>();
		Cursor c = dbConnection.getCursor("SELECT FSCode,FSlaveSMID,FName,FMemo,FSlaveHeadURL FROM TbMemberRelative"
				+ " WHERE FMainSMID=? AND FUID=? ORDER BY FOrderNo", new String[]{mainSMID, uid()});
		while (c.moveToNext()) {
			MciSiteMemberRel rel = new MciSiteMemberRel();
			rel.setFSCode(c.getString(0));
			rel.setFMainSMID(mainSMID);
			rel.setFSlaveSMID(c.getString(1));
			rel.setFName(c.getString(2));
			rel.setFMemo(c.getString(3));
			rel.setFSlaveHeadURL(c.getString(4));
			list.add(rel);
		}
		c.close();
		return list;
	}

	// ---------- 收藏的成员 ----------

	/** 保存 GetSiteUserMemberCollect 的结果：它是当前用户收藏的全部成员 */
	public void saveUserMemberCollect(MciUserMemberCollect collect, String lastGetTime) {
		dbConnection.beginTransaction();
		// The response is taken as the whole collection, so both tables are emptied for this user
		// first; members and phones missing from it are gone after commit, and a null collect
		// leaves both tables empty.
		dbConnection.deleteData("TbMemberCollectDetail", "FUID=?", new String[]{uid()});
		dbConnection.deleteData("TbMemberCollectPhoneNumbers", "FBindUID=?", new String[]{uid()});
		if (collect != null && collect.getLMembers() != null) {
			for (MciSiteMember m : collect.getLMembers()) {
				String pinyin = "";
				// A failed pinyin conversion is printed and leaves FPinYin empty; the member is
				// still saved.
				try {
					pinyin = PinYinUtil.getPinYin(m.getFName() == null ? "" : m.getFName()).toLowerCase(Locale.ENGLISH);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				values.put("FSMID", m.getFSMID());
				values.put("FSCode", m.getFSCode());
				values.put("FSDID", m.getFSDID());
				values.put("FName", m.getFName() == null ? "" : m.getFName());
				values.put("FJob", m.getFJob() == null ? "" : m.getFJob());
				values.put("FHeadURL", m.getFHeadURL() == null ? "" : m.getFHeadURL());
				values.put("FHeadBigURL", m.getFHeadBigURL());
				values.put("FMicroUrl", m.getFMicroUrl());
				values.put("FNID", m.isFNID() ? 1 : 0);
				values.put("FIsShowIntro", m.isFIsShowIntro() ? 1 : 0);
				values.put("FIsShowUrl", m.isFIsShowUrl() ? 1 : 0);
				values.put("FIsOpenRemark", m.isFIsOpenRemark() ? 1 : 0);
				// Every row saved here is marked collected, whatever flag the member carries.
				values.put("FIsCollect", 1);
				values.put("FPinYin", pinyin);
				values.put("FUID", UserUtil.getFUID());
				dbConnection.savaData("TbMemberCollectDetail", null, values);
				if (m.getLSiteMemberPhones() != null) {
					for (MciSiteMemberPhone phone : m.getLSiteMemberPhones()) {
						ContentValues p = new ContentValues();
						p.put("FSMID", m.getFSMID());
						p.put("FFieldCode", phone.getFFieldCode());
						p.put("FPhoneCode", phone.getFPhoneCode());
						p.put("FRegionName", phone.getFRegionName());
						p.put("FBindUID", UserUtil.getFUID());
						dbConnection.savaData("TbMemberCollectPhoneNumbers", null, p);
					}
				}
			}
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
	}

	/** 当前用户收藏的成员，按拼音排序 */
	public ArrayList<SiteMemberDetail> getUserMemberCollects() {
		// FPinYin is aliased as FFirstPY so readMembers can build sort letters from the full
		// lowercase pinyin, for example "zhangsan" gives Z; phone numbers come from the collected
		// phone table.
		return readMembers("SELECT " + MEMBER_COLUMNS + "d.FPinYin AS FFirstPY,(SELECT group_concat(FPhoneCode,' ') FROM TbMemberCollectPhoneNumbers p"
				+ " WHERE p.FSMID=d.FSMID AND p.FBindUID=d.FUID) AS FShowPhoneNumber FROM TbMemberCollectDetail d WHERE d.FUID=?"
				+ " ORDER BY d.FPinYin", new String[]{uid()});
	}
}

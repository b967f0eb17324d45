// Stand-in for the app's backend web service: the Site area (contact circles: site list, directories, members,
// joining, leaving, searching, registering, member collects, remarks, corrections and relations).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: sites (FIsBuiltIn: shown to everyone as type 5), siteDirs, siteMembers (with LSiteMemberPhones),
 * siteJoins (a user's membership: FStatusCode 0 awaiting audit, 2 joined; shared with the audit of UserActions),
 * siteManagers, siteRecommends (FUID, FSCode, FRecType, FRecommCode), siteMemberRels (per user), memberCollects,
 * memberRemarks, memberCorrects. Changing records carry FUpdateTime, the cursor of the incremental Gets.
 */
class SiteActions {

	/** Field codes a correction may name besides a phone's own FFieldCode. */
	private static final int FIELD_NAME = 1, FIELD_JOB = 2;

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetSiteList", this::siteList);
		actions.put("GetSiteDir", this::siteDir);
		actions.put("GetSiteData", this::siteData);
		actions.put("PostSiteOut", this::siteOut);
		actions.put("PostSiteIgnoreRecom", this::ignoreRecom);
		actions.put("PostSiteJoin", this::siteJoin);
		actions.put("GetSiteListLike", this::siteListLike);
		actions.put("PostSiteSearch", this::siteSearch);
		actions.put("PostSiteReg", this::siteReg);
		actions.put("GetSiteMemberRel", this::memberRel);
		actions.put("PostSiteMemberRel", this::postMemberRel);
		actions.put("PostSiteMemberRelMemo", this::postMemberRelMemo);
		actions.put("PostSiteMemberCollect", this::memberCollect);
		actions.put("GetSiteUserMemberCollect", this::userMemberCollect);
		actions.put("PostSiteMemberRemark", this::postRemark);
		actions.put("GetSiteMemberRemark", this::remarks);
		actions.put("PostSiteMemberCorrect", this::correct);
	}

	// ---------- helpers ----------

	private static String s(JsonObject o, String key) {
		return StandInServer.str(o, key);
	}

	private static boolean flag(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
	}

	private static int num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	private static List<String> strings(Request r, String name) {
		List<String> list = new ArrayList<String>();
		JsonElement e = r.param(name);
		if (e != null && e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) list.add(item.getAsString());
		}
		return list;
	}

	private static JsonObject site(Request r, String code) {
		JsonObject site = r.store.find("sites", "FSCode", code);
		if (site == null) throw new Reply.Fail("组织不存在");
		return site;
	}

	/** The user's membership of the site (awaiting audit or joined), or null. */
	private static JsonObject join(Request r, String code, JsonObject user) {
		if (user == null) return null;
		for (JsonObject row : r.store.rows("siteJoins", "FSCode", code)) {
			if (s(row, "FUID").equals(s(user, "FUID")) && (num(row, "FStatusCode") == 0 || num(row, "FStatusCode") == 2)) return row;
		}
		return null;
	}

	/** Built-in sites are open to everyone; other sites to their joined members. */
	private static void checkMember(Request r, JsonObject site) {
		JsonObject join = join(r, s(site, "FSCode"), r.caller);
		if (!flag(site, "FIsBuiltIn") && (join == null || num(join, "FStatusCode") != 2)) throw new Reply.Fail("您还不是该组织的成员");
	}

	private static JsonObject member(Request r, String mid) {
		JsonObject member = r.store.find("siteMembers", "FSMID", mid);
		if (member == null || flag(member, "FIsDeleted")) throw new Reply.Fail("成员不存在");
		return member;
	}

	private static int memberCount(Request r, String code) {
		int count = 0;
		for (JsonObject m : r.store.rows("siteMembers", "FSCode", code)) {
			if (!flag(m, "FIsDeleted")) count++;
		}
		return count;
	}

	private static String regionName(Request r, String rid) {
		JsonObject region = r.store.find("regions", "FRID", rid);
		return region == null ? "" : s(region, "FFullName");
	}

	/** The site as one row of GetSiteList (MciSiteInfoJoin). */
	private static JsonObject siteInfo(Request r, JsonObject site, int type, int status, int recType, int recommCode, int right,
			boolean redown) {
		JsonObject o = new JsonObject();
		for (String key : new String[]{"FSCode", "FName", "FMemo", "FLinkPhone", "FJoinNeedField"}) o.addProperty(key, s(site, key));
		o.addProperty("FHeadURL", s(site, "FHeadURL").isEmpty() ? "" : r.url(s(site, "FHeadURL")));
		o.addProperty("FHeadBigURL", s(site, "FHeadURL").isEmpty() ? "" : r.url(s(site, "FHeadURL")));
		o.addProperty("FVerifyCode", num(site, "FVerifyCode"));
		o.addProperty("FRecommCode", recommCode);
		o.addProperty("FIsGroupSite", flag(site, "FIsGroupSite"));
		o.addProperty("FIsRealAudit", flag(site, "FIsRealAudit"));
		o.addProperty("FIsOpenRemark", flag(site, "FIsOpenRemark"));
		o.addProperty("FSiteType", num(site, "FSiteType"));
		o.addProperty("FMembCount", memberCount(r, s(site, "FSCode")));
		o.addProperty("FType", type);
		o.addProperty("FStatusCode", status);
		o.addProperty("FRecType", recType);
		o.addProperty("FNewRightCode", right);
		o.addProperty("FIsNeedRedown", redown);
		o.addProperty("FUpSCode", "");
		return o;
	}

	/** The site as one row of a search (MciSiteInfoSearch / MciMyLikeSiteInfo). */
	private static JsonObject searchInfo(Request r, JsonObject site) {
		JsonObject o = siteInfo(r, site, 2, 1, 0, 0, 0, false);
		JsonObject info = new JsonObject();
		for (String key : new String[]{"FSCode", "FName", "FMemo", "FHeadURL", "FHeadBigURL", "FVerifyCode", "FJoinNeedField",
				"FRecommCode", "FIsGroupSite", "FRecType", "FMembCount"}) info.add(key, o.get(key));
		info.addProperty("FIsAllowVerifyJoin", false);
		info.addProperty("FRegionName", regionName(r, s(site, "FRID")));
		return info;
	}

	/** A member as the app stores it (MciSiteMember), with the caller's collect and remark marks. */
	private static JsonObject memberOut(Request r, JsonObject member) {
		JsonObject o = Store.without(member, "FUpdateTime");
		for (String key : new String[]{"FHeadURL", "FHeadBigURL", "FMicroUrl"}) {
			if (!s(member, key).isEmpty()) o.addProperty(key, r.url(s(member, key)));
		}
		String mid = s(member, "FSMID");
		boolean collect = false, remark = false;
		if (r.caller != null) {
			for (JsonObject c : r.store.rows("memberCollects", "FSMID", mid)) {
				collect |= s(c, "FUID").equals(s(r.caller, "FUID")) && !flag(c, "FIsDeleted");
			}
			for (JsonObject m : r.store.rows("memberRemarks", "FSMID", mid)) remark |= s(m, "FUID").equals(s(r.caller, "FUID"));
		}
		o.addProperty("FIsCollect", collect);
		o.addProperty("FIsRemark", remark);
		return o;
	}

	private static String maxTime(List<JsonObject> rows, String since) {
		String cursor = since;
		for (JsonObject row : rows) {
			if (s(row, "FUpdateTime").compareTo(cursor) > 0) cursor = s(row, "FUpdateTime");
		}
		return cursor;
	}

	private static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
		int from = Math.min(list.size(), pageIndex * pageSize);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + pageSize)));
	}

	// ---------- site list ----------

	/**
	 * allSites (the app's joined sites with the right code of its downloaded data), inSiteCode (an extra built-in
	 * site), lastGetTime: all the caller's sites — built-in (type 5), joined or awaiting audit (type 0),
	 * recommended (type 2); a guest gets the built-in ones.
	 */
	Reply siteList(Request r) {
		JsonObject user = r.caller;
		JsonArray sites = new JsonArray();
		Set<String> done = new HashSet<String>();
		JsonElement all = r.param("allSites");
		for (JsonObject site : r.store.table("sites")) {
			String code = s(site, "FSCode");
			int known = -1;
			if (all != null && all.isJsonArray()) {
				for (JsonElement e : all.getAsJsonArray()) {
					if (s(e.getAsJsonObject(), "FSCode").equals(code)) known = num(e.getAsJsonObject(), "FJoinedRightCode");
				}
			}
			JsonObject join = join(r, code, user);
			if (flag(site, "FIsBuiltIn") || code.equals(r.str("inSiteCode"))) {
				sites.add(siteInfo(r, site, 5, 2, 0, 0, 1, known >= 0 && known != 1));
			} else if (join != null) {
				int right = join.has("FRightCode") ? num(join, "FRightCode") : 1;
				sites.add(siteInfo(r, site, 0, num(join, "FStatusCode"), 0, 0, right, known >= 0 && known != right));
			} else if (user != null) {
				for (JsonObject rec : r.store.rows("siteRecommends", "FSCode", code)) {
					if (s(rec, "FUID").equals(s(user, "FUID")) && done.add(code)) {
						sites.add(siteInfo(r, site, 2, 1, num(rec, "FRecType"), num(rec, "FRecommCode"), 0, false));
					}
				}
			}
		}
		JsonObject content = new JsonObject();
		content.add("LSites", sites);
		return Reply.ok(content, Store.now());
	}

	/** siteCode: the caller leaves a joined site (or withdraws an application); built-in sites can't be left. */
	Reply siteOut(Request r) {
		JsonObject site = site(r, r.str("siteCode"));
		if (flag(site, "FIsBuiltIn")) throw new Reply.Fail("该组织为内置组织，不能退出");
		JsonObject join = join(r, r.str("siteCode"), r.user());
		if (join == null) throw new Reply.Fail("您不在该组织中");
		synchronized (r.store) {
			r.store.table("siteJoins").remove(join);
		}
		return Reply.ok(null, "");
	}

	/** siteCode: the caller no longer gets the site recommended. */
	Reply ignoreRecom(Request r) {
		JsonObject user = r.user();
		for (JsonObject rec : r.store.rows("siteRecommends", "FSCode", r.str("siteCode"))) {
			if (s(rec, "FUID").equals(s(user, "FUID"))) {
				synchronized (r.store) {
					r.store.table("siteRecommends").remove(rec);
				}
				return Reply.ok(null, "");
			}
		}
		throw new Reply.Fail("没有该推荐组织");
	}

	/**
	 * siteCode, name, mobiCode, mobiCodeIsTest, company, verifyCode: the caller joins the site (FStatusCode 2) or,
	 * where the site audits its members, applies (0, to GetSiteJoinAudit). Answers the MciSiteInfoJoin.
	 */
	Reply siteJoin(Request r) {
		JsonObject user = r.user();
		JsonObject site = site(r, r.str("siteCode"));
		String code = s(site, "FSCode");
		if (flag(site, "FIsBuiltIn") || join(r, code, user) != null) throw new Reply.Fail("您已加入或已申请加入该组织");
		String phone = r.str("mobiCode");
		if (!phone.matches("1\\d{10}")) throw new Reply.Fail("手机号码不正确");
		if ((num(site, "FVerifyCode") == 1 || r.str("mobiCodeIsTest").equals("true"))
				&& !r.server.checkVerifyCode(phone, r.str("verifyCode"))) {
			throw new Reply.Fail("验证码错误");
		}
		String need = s(site, "FJoinNeedField");
		if (need.contains("name") && r.str("name").isEmpty()) throw new Reply.Fail("请填写姓名");
		if (need.contains("company") && r.str("company").isEmpty()) throw new Reply.Fail("请填写单位");
		int status = flag(site, "FIsRealAudit") ? 0 : 2;
		JsonObject join = new JsonObject();
		join.addProperty("FSCode", code);
		join.add("FUID", user.get("FUID"));
		join.addProperty("FSerialNo", "A" + System.nanoTime());
		join.addProperty("FName", r.str("name").isEmpty() ? s(user, "FName") : r.str("name"));
		join.addProperty("FMobiCode", phone);
		join.addProperty("FCompany", r.str("company"));
		join.addProperty("FJoinTime", Store.now());
		join.addProperty("FStatusCode", status);
		join.addProperty("FRightCode", 1);
		synchronized (r.store) {
			r.store.table("siteJoins").add(join);
			for (JsonObject rec : r.store.rows("siteRecommends", "FSCode", code)) {
				if (s(rec, "FUID").equals(s(user, "FUID"))) r.store.table("siteRecommends").remove(rec);
			}
		}
		JsonObject info = new JsonObject();
		info.addProperty("FSCode", code);
		info.addProperty("FName", s(site, "FName"));
		info.addProperty("FStatusCode", status);
		info.addProperty("FUpSCode", "");
		return Reply.ok(info, "");
	}

	/** type (1: in the caller's city, else any), pageIndex, pageSize: sites the caller may join. */
	Reply siteListLike(Request r) {
		JsonObject user = r.user();
		String city = s(user, "FRID").length() >= 4 ? s(user, "FRID").substring(0, 4) : "";
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject site : r.store.table("sites")) {
			if (!flag(site, "FIsBuiltIn") && join(r, s(site, "FSCode"), user) == null
					&& (r.num("type") != 1 || s(site, "FRID").startsWith(city))) {
				list.add(searchInfo(r, site));
			}
		}
		return Reply.ok(page(list, r.num("pageIndex"), r.num("pageSize")), "");
	}

	/**
	 * serialNo, bid (trade), rid (region; a city or province matches the places under it), address, key (name or
	 * code; codeFullMatch: the code exactly): the matching sites.
	 */
	Reply siteSearch(Request r) {
		r.user();
		String key = r.str("key");
		String rid = r.str("rid");
		while (rid.endsWith("00")) rid = rid.substring(0, rid.length() - 2);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject site : r.store.table("sites")) {
			boolean keyOk = key.isEmpty() || (r.str("codeFullMatch").equals("true") ? s(site, "FSCode").equals(key)
					: s(site, "FName").contains(key) || s(site, "FSCode").contains(key));
			if (!flag(site, "FIsBuiltIn") && keyOk && (r.str("bid").isEmpty() || s(site, "FBID").equals(r.str("bid")))
					&& s(site, "FRID").startsWith(rid) && s(site, "FAddress").contains(r.str("address"))) {
				list.add(searchInfo(r, site));
			}
		}
		return Reply.ok(list, "");
	}

	/**
	 * siteName, siteMemo, bid, rid, contact, mobiCode, headData: a new site managed by the caller, who joins it and
	 * is its first member. Msg is the new site code.
	 */
	Reply siteReg(Request r) {
		JsonObject user = r.user();
		String name = r.str("siteName");
		if (name.isEmpty() || r.str("contact").isEmpty()) throw new Reply.Fail("请填写组织名称和联系人");
		if (r.store.find("sites", "FName", name) != null) throw new Reply.Fail("该组织名称已被使用");
		if (!r.str("mobiCode").matches("1\\d{10}")) throw new Reply.Fail("手机号码不正确");
		if (r.store.find("regions", "FRID", r.str("rid")) == null) throw new Reply.Fail("请选择地区");
		if (r.store.find("dataDicts", "FDDID", r.str("bid")) == null) throw new Reply.Fail("请选择行业");
		String code;
		synchronized (r.store) {
			int max = 1000;
			for (JsonObject site : r.store.table("sites")) {
				String c = s(site, "FSCode");
				if (c.matches("S\\d+")) max = Math.max(max, Integer.parseInt(c.substring(1)));
			}
			code = "S" + (max + 1);
			JsonObject site = new JsonObject();
			site.addProperty("FSCode", code);
			site.addProperty("FName", name);
			site.addProperty("FMemo", r.str("siteMemo"));
			site.addProperty("FRID", r.str("rid"));
			site.addProperty("FBID", r.str("bid"));
			site.addProperty("FLinkPerson", r.str("contact"));
			site.addProperty("FLinkPhone", r.str("mobiCode"));
			site.addProperty("FJoinNeedField", "name");
			site.addProperty("FIsRealAudit", true);
			site.addProperty("FIsOpenRemark", true);
			site.add("FCreator", user.get("FUID"));
			r.store.table("sites").add(site);
			JsonObject manager = new JsonObject();
			manager.addProperty("FSCode", code);
			manager.add("FUID", user.get("FUID"));
			manager.addProperty("FSiteName", name);
			manager.addProperty("FIsGroupSite", false);
			r.store.table("siteManagers").add(manager);
			JsonObject join = new JsonObject();
			join.addProperty("FSCode", code);
			join.add("FUID", user.get("FUID"));
			join.addProperty("FSerialNo", "A" + System.nanoTime());
			join.addProperty("FName", r.str("contact"));
			join.addProperty("FMobiCode", r.str("mobiCode"));
			join.addProperty("FJoinTime", Store.now());
			join.addProperty("FStatusCode", 2);
			join.addProperty("FRightCode", 1);
			r.store.table("siteJoins").add(join);
			JsonObject member = new JsonObject();
			member.addProperty("FSMID", code + "-M1");
			member.addProperty("FSCode", code);
			member.addProperty("FSDID", "");
			member.addProperty("FName", r.str("contact"));
			member.addProperty("FJob", "管理员");
			member.addProperty("FUpdateTime", Store.now());
			JsonArray phones = new JsonArray();
			JsonObject phone = new JsonObject();
			phone.addProperty("FFieldCode", 11);
			phone.addProperty("FPhoneCode", r.str("mobiCode"));
			phones.add(phone);
			member.add("LSiteMemberPhones", phones);
			r.store.table("siteMembers").add(member);
		}
		return Reply.ok(null, code);
	}

	// ---------- directories and members ----------

	/** A full download (no lastGetTime, or the right code changed) pages through all records; else the changes. */
	private static boolean full(Request r) {
		return r.str("lastGetTime").isEmpty() || r.num("oldRightCode") != r.num("newRightCode");
	}

	/** siteCode, downType, oldRightCode, newRightCode, isMicroSite, lastGetTime, pageIndex, pageSize: MciSiteDirData. */
	Reply siteDir(Request r) {
		JsonObject site = site(r, r.str("siteCode"));
		checkMember(r, site);
		List<JsonObject> dirs = r.store.rows("siteDirs", "FSCode", s(site, "FSCode"));
		dirs.sort(Comparator.comparingInt(d -> num(d, "FOrderNo")));
		String since = r.str("lastGetTime");
		JsonArray all = new JsonArray(), changes = new JsonArray();
		if (full(r)) {
			List<JsonObject> live = new ArrayList<JsonObject>();
			for (JsonObject d : dirs) {
				if (!flag(d, "FIsDeleted")) live.add(d);
			}
			for (JsonObject d : page(live, r.num("pageIndex"), r.num("pageSize"))) all.add(Store.without(d, "FUpdateTime"));
		} else if (r.num("pageIndex") == 0) {
			for (JsonObject d : dirs) {
				if (s(d, "FUpdateTime").compareTo(since) > 0) changes.add(Store.without(d, "FUpdateTime"));
			}
		}
		JsonObject content = new JsonObject();
		content.add("LDirs", all);
		content.add("LChanges", changes);
		return Reply.ok(content, maxTime(dirs, since.isEmpty() ? "2000-01-01 00:00:00" : since));
	}

	/** The same as GetSiteDir for the members (MciSiteMemberData) of the given dirs and of the site's root. */
	Reply siteData(Request r) {
		JsonObject site = site(r, r.str("siteCode"));
		checkMember(r, site);
		List<String> dirs = strings(r, "dirs");
		List<JsonObject> members = new ArrayList<JsonObject>();
		for (JsonObject m : r.store.rows("siteMembers", "FSCode", s(site, "FSCode"))) {
			if (dirs.isEmpty() || s(m, "FSDID").isEmpty() || dirs.contains(s(m, "FSDID"))) members.add(m);
		}
		members.sort(Comparator.comparingInt(m -> num(m, "FOrderNo")));
		String since = r.str("lastGetTime");
		JsonArray all = new JsonArray(), changes = new JsonArray();
		if (full(r)) {
			List<JsonObject> live = new ArrayList<JsonObject>();
			for (JsonObject m : members) {
				if (!flag(m, "FIsDeleted")) live.add(m);
			}
			for (JsonObject m : page(live, r.num("pageIndex"), r.num("pageSize"))) all.add(memberOut(r, m));
		} else if (r.num("pageIndex") == 0) {
			for (JsonObject m : members) {
				if (s(m, "FUpdateTime").compareTo(since) > 0) changes.add(memberOut(r, m));
			}
		}
		JsonObject content = new JsonObject();
		content.add("LMembers", all);
		content.add("LChanges", changes);
		return Reply.ok(content, maxTime(members, since.isEmpty() ? "2000-01-01 00:00:00" : since));
	}

	// ---------- member relations (the caller's own) ----------

	/** siteCodes, firstCodes (sites never fetched: all of theirs), lastGetTime, pageSize: MciSiteMemberRel rows. */
	Reply memberRel(Request r) {
		JsonObject user = r.user();
		List<String> codes = strings(r, "siteCodes"), first = strings(r, "firstCodes");
		String since = r.str("lastGetTime");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject rel : r.store.rows("siteMemberRels", "FUID", s(user, "FUID"))) {
			String code = s(rel, "FSCode");
			boolean all = since.isEmpty() || first.contains(code);
			if (codes.contains(code) && (all ? !flag(rel, "FIsDeleted") : s(rel, "FUpdateTime").compareTo(since) > 0)) list.add(rel);
		}
		list.sort(Comparator.comparing(rel -> s(rel, "FUpdateTime")));
		list = page(list, 0, r.num("pageSize") > 0 ? r.num("pageSize") : list.size());
		JsonArray out = new JsonArray();
		for (JsonObject rel : list) {
			JsonObject o = Store.without(rel, "FUID", "FUpdateTime");
			JsonObject slave = r.store.find("siteMembers", "FSMID", s(rel, "FSlaveSMID"));
			o.addProperty("FName", slave == null ? "" : s(slave, "FName"));
			o.addProperty("FSlaveHeadURL", slave == null || s(slave, "FHeadURL").isEmpty() ? "" : r.url(s(slave, "FHeadURL")));
			out.add(o);
		}
		return Reply.ok(out, maxTime(list, since));
	}

	private static JsonObject rel(Request r, JsonObject user, String main, String slave) {
		for (JsonObject rel : r.store.rows("siteMemberRels", "FMainSMID", main)) {
			if (s(rel, "FUID").equals(s(user, "FUID")) && s(rel, "FSlaveSMID").equals(slave)) return rel;
		}
		return null;
	}

	/** siteCode, mainSMID, slaveSMID (to add), delSlaveSMID (to remove): the caller's relations of a member. */
	Reply postMemberRel(Request r) {
		JsonObject user = r.user();
		JsonObject site = site(r, r.str("siteCode"));
		checkMember(r, site);
		String main = r.str("mainSMID");
		if (!s(member(r, main), "FSCode").equals(s(site, "FSCode"))) throw new Reply.Fail("成员不在该组织中");
		List<String> add = strings(r, "slaveSMID"), del = strings(r, "delSlaveSMID");
		if (add.isEmpty() && del.isEmpty()) throw new Reply.Fail("没有要修改的关系");
		synchronized (r.store) {
			for (String slave : add) {
				if (slave.equals(main) || !s(member(r, slave), "FSCode").equals(s(site, "FSCode"))) throw new Reply.Fail("成员不在该组织中");
				JsonObject rel = rel(r, user, main, slave);
				if (rel == null) {
					rel = new JsonObject();
					rel.add("FUID", user.get("FUID"));
					rel.addProperty("FSCode", s(site, "FSCode"));
					rel.addProperty("FMainSMID", main);
					rel.addProperty("FSlaveSMID", slave);
					rel.addProperty("FMemo", "");
					rel.addProperty("FOrderNo", r.store.rows("siteMemberRels", "FMainSMID", main).size() + 1);
					r.store.table("siteMemberRels").add(rel);
				}
				rel.addProperty("FIsDeleted", false);
				rel.addProperty("FUpdateTime", Store.now());
			}
			for (String slave : del) {
				JsonObject rel = rel(r, user, main, slave);
				if (rel == null || flag(rel, "FIsDeleted")) throw new Reply.Fail("没有该关系");
				rel.addProperty("FIsDeleted", true);
				rel.addProperty("FUpdateTime", Store.now());
			}
		}
		return Reply.ok(null, "");
	}

	/** mainSMID, slaveSMID, memo: the memo of one of the caller's relations. */
	Reply postMemberRelMemo(Request r) {
		JsonObject rel = rel(r, r.user(), r.str("mainSMID"), r.str("slaveSMID"));
		if (rel == null || flag(rel, "FIsDeleted")) throw new Reply.Fail("没有该关系");
		rel.addProperty("FMemo", r.str("memo"));
		rel.addProperty("FUpdateTime", Store.now());
		return Reply.ok(null, "");
	}

	// ---------- collects, remarks, corrections ----------

	/** mid, mode (0 collect, 1 cancel). */
	Reply memberCollect(Request r) {
		JsonObject user = r.user();
		JsonObject member = member(r, r.str("mid"));
		checkMember(r, site(r, s(member, "FSCode")));
		JsonObject collect = null;
		for (JsonObject c : r.store.rows("memberCollects", "FSMID", s(member, "FSMID"))) {
			if (s(c, "FUID").equals(s(user, "FUID"))) collect = c;
		}
		if (r.num("mode") == 1 && (collect == null || flag(collect, "FIsDeleted"))) throw new Reply.Fail("未收藏该成员");
		synchronized (r.store) {
			if (collect == null) {
				collect = new JsonObject();
				collect.add("FUID", user.get("FUID"));
				collect.addProperty("FSMID", s(member, "FSMID"));
				r.store.table("memberCollects").add(collect);
			}
			collect.addProperty("FIsDeleted", r.num("mode") == 1);
			collect.addProperty("FUpdateTime", Store.now());
		}
		return Reply.ok(null, "");
	}

	/** siteCodes, lastGetTime: the members the caller collected in those sites (MciUserMemberCollect). */
	Reply userMemberCollect(Request r) {
		JsonObject user = r.user();
		List<String> codes = strings(r, "siteCodes");
		JsonArray members = new JsonArray();
		for (JsonObject c : r.store.rows("memberCollects", "FUID", s(user, "FUID"))) {
			JsonObject member = r.store.find("siteMembers", "FSMID", s(c, "FSMID"));
			if (!flag(c, "FIsDeleted") && member != null && !flag(member, "FIsDeleted") && codes.contains(s(member, "FSCode"))) {
				members.add(memberOut(r, member));
			}
		}
		JsonObject content = new JsonObject();
		content.add("LMembers", members);
		return Reply.ok(content, Store.now());
	}

	/** mid, content, score (1-5), average (spend per head): a remark; the member's averages follow. */
	Reply postRemark(Request r) {
		JsonObject user = r.user();
		JsonObject member = member(r, r.str("mid"));
		JsonObject site = site(r, s(member, "FSCode"));
		checkMember(r, site);
		if (!flag(site, "FIsOpenRemark")) throw new Reply.Fail("该组织未开放评价");
		if (r.str("content").isEmpty()) throw new Reply.Fail("请填写评价内容");
		if (r.num("score") < 1 || r.num("score") > 5) throw new Reply.Fail("请打1到5分");
		synchronized (r.store) {
			JsonObject remark = new JsonObject();
			remark.addProperty("FSMID", s(member, "FSMID"));
			remark.add("FUID", user.get("FUID"));
			remark.addProperty("FName", s(user, "FNickName").isEmpty() ? s(user, "FName") : s(user, "FNickName"));
			remark.addProperty("FContent", r.str("content"));
			remark.addProperty("FScore", r.num("score"));
			remark.addProperty("FAverCons", r.num("average"));
			remark.addProperty("FRemarkTime", Store.now());
			r.store.table("memberRemarks").add(remark);
			int scores = 0, count = 0, spend = 0, spends = 0;
			for (JsonObject m : r.store.rows("memberRemarks", "FSMID", s(member, "FSMID"))) {
				scores += num(m, "FScore");
				count++;
				if (num(m, "FAverCons") > 0) {
					spend += num(m, "FAverCons");
					spends++;
				}
			}
			member.addProperty("FAverScore", scores / count);
			member.addProperty("FAverCons", spends == 0 ? 0 : spend / spends);
			member.addProperty("FUpdateTime", Store.now());
		}
		return Reply.ok(null, "");
	}

	/** mid, lastRemarkTime (older than; empty: newest), pageSize: remarks newest first (MciSiteMemberRemark). */
	Reply remarks(Request r) {
		String before = r.str("lastRemarkTime");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : r.store.rows("memberRemarks", "FSMID", r.str("mid"))) {
			if (before.isEmpty() || s(m, "FRemarkTime").compareTo(before) < 0) list.add(Store.without(m, "FSMID", "FUID"));
		}
		list.sort(Comparator.comparing((JsonObject m) -> s(m, "FRemarkTime")).reversed());
		list = page(list, 0, r.num("pageSize"));
		return Reply.ok(list, list.isEmpty() ? before : s(list.get(list.size() - 1), "FRemarkTime"));
	}

	/** siteCode, mid, fieldCode (1 name, 2 job, else a phone's), oldValue, newValue: kept for the site's managers. */
	Reply correct(Request r) {
		JsonObject user = r.user();
		JsonObject member = member(r, r.str("mid"));
		if (!s(member, "FSCode").equals(r.str("siteCode"))) throw new Reply.Fail("成员不在该组织中");
		checkMember(r, site(r, r.str("siteCode")));
		String old = r.str("oldValue"), now = r.str("newValue");
		if (now.isEmpty() || now.equals(old)) throw new Reply.Fail("请填写正确的内容");
		int field = r.num("fieldCode");
		boolean matches = field == FIELD_NAME ? s(member, "FName").equals(old) : field == FIELD_JOB && s(member, "FJob").equals(old);
		if (member.has("LSiteMemberPhones")) {
			for (JsonElement p : member.getAsJsonArray("LSiteMemberPhones")) {
				JsonObject phone = p.getAsJsonObject();
				matches |= num(phone, "FFieldCode") == field && s(phone, "FPhoneCode").equals(old);
			}
		}
		if (!matches) throw new Reply.Fail("原内容已变化，请刷新后再纠错");
		JsonObject correction = new JsonObject();
		correction.addProperty("FSCode", r.str("siteCode"));
		correction.addProperty("FSMID", s(member, "FSMID"));
		correction.add("FUID", user.get("FUID"));
		correction.addProperty("FFieldCode", field);
		correction.addProperty("FOldValue", old);
		correction.addProperty("FNewValue", now);
		correction.addProperty("FTime", Store.now());
		correction.addProperty("FStatusCode", 0);
		synchronized (r.store) {
			r.store.table("memberCorrects").add(correction);
		}
		return Reply.ok(null, "");
	}
}

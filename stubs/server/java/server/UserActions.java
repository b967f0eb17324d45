// Stand-in for the app's backend web service: the user center area (profile, password, logout, messages, today's
// tasks, ranking, interest tags, contacts backup, site join audit).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class UserActions {

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetSysUserInfo", this::userInfo);
		actions.put("PostSysUserHead", this::userHead);
		actions.put("PostSysUserInfo", this::postUserInfo);
		actions.put("PostSysUserBind", this::userBind);
		actions.put("PostSysUserOrgan", this::userOrgan);
		actions.put("GetSysTodayTask", this::todayTask);
		actions.put("PostSysModifyPassword", this::modifyPassword);
		actions.put("PostSysUserLogout", this::logout);
		actions.put("GetSysUserMessage", this::userMessage);
		actions.put("GetSysSingleUserMessage", this::singleMessage);
		actions.put("PostSysUpdateMsgRead", this::messageRead);
		actions.put("GetSiteJoinAudit", this::joinAudit);
		actions.put("PostSiteAudit", this::siteAudit);
		actions.put("PostSysUserLocal", this::postLocal);
		actions.put("GetSysUserLocal", this::getLocal);
		actions.put("GetSysUserTag", this::getTags);
		actions.put("PostSysUserTag", this::postTag);
		actions.put("GetSysUserRankList", this::rankList);
	}

	private static String uid(JsonObject user) {
		return StandInServer.str(user, "FUID");
	}

	private static int coin(JsonObject user) {
		return user.has("FCoin") ? user.get("FCoin").getAsInt() : 0;
	}

	/** The user's organisations (LOrgan, kept on the user record). */
	private static JsonArray organs(JsonObject user) {
		if (!user.has("LOrgan") || !user.get("LOrgan").isJsonArray()) user.add("LOrgan", new JsonArray());
		return user.getAsJsonArray("LOrgan");
	}

	/** The user as MciUser with the counts, grade and last unread message title worked out from the store. */
	Reply userInfo(Request r) {
		JsonObject row = r.user();
		JsonObject user = StartActions.user(row);
		user.addProperty("FHeadURL", r.url(StandInServer.str(row, "FHeadURL")));
		user.addProperty("FCoin", coin(row));
		user.add("LOrgan", organs(row).deepCopy());
		user.addProperty("FLocalCount", r.store.rows("localBooks", "FUID", uid(row)).size());
		int unfinished = 0;
		for (JsonObject task : tasks(r, row)) {
			if (!task.get("FIsFinish").getAsBoolean()) unfinished++;
		}
		user.addProperty("FUnTaskCount", unfinished);
		int[] unread = new int[4];
		JsonObject last = null;
		for (JsonObject message : r.store.rows("userMessages", "FUID", uid(row))) {
			if (!message.get("FIsRead").getAsBoolean()) {
				unread[message.get("FType").getAsInt()]++;
				if (last == null || StandInServer.str(message, "FSendTime").compareTo(StandInServer.str(last, "FSendTime")) > 0) {
					last = message;
				}
			}
		}
		user.addProperty("FUnReadUsrCount", unread[1]);
		user.addProperty("FUnReadSysCount", unread[2]);
		user.addProperty("FUnReadOrgCount", unread[3]);
		// the app cuts the trailing "{time}" off the title and shows the time apart
		user.addProperty("FLastMsgTitle", last == null ? "" : StandInServer.str(last, "FTitle") + "{" + StandInServer.str(last, "FSendTime") + "}");
		user.add("OUserGrade", grade(r, coin(row)));
		return Reply.ok(user, "");
	}

	/** Every 10 coins is a level; 4 stars make a moon, 4 moons a sun, 4 suns a crown; the name by the seed's userGrades. */
	private static JsonObject grade(Request r, int coin) {
		int level = coin / 10;
		JsonObject grade = new JsonObject();
		grade.addProperty("FCrownCount", level / 64);
		grade.addProperty("FSunCount", level / 16 % 4);
		grade.addProperty("FMoonCount", level / 4 % 4);
		grade.addProperty("FStarCount", level % 4);
		String name = "";
		int best = -1;
		for (JsonObject row : r.store.table("userGrades")) {
			int min = row.get("FMinCoin").getAsInt();
			if (min <= coin && min > best) {
				best = min;
				name = StandInServer.str(row, "FName");
			}
		}
		grade.addProperty("FName", name);
		return grade;
	}

	/** data: the new head picture, Base64. */
	Reply userHead(Request r) {
		JsonObject user = r.user();
		byte[] image;
		try {
			image = Base64.getDecoder().decode(r.str("data"));
		} catch (IllegalArgumentException e) {
			throw new Reply.Fail("图片数据有误");
		}
		if (image.length == 0) throw new Reply.Fail("图片数据为空");
		String url = "/Images/head/" + uid(user) + "_" + System.currentTimeMillis() + ".jpg";
		JsonObject head = new JsonObject();
		head.addProperty("FURL", url);
		head.addProperty("FData", r.str("data"));
		r.store.table("headImages").add(head);
		user.addProperty("FHeadURL", url);
		return Reply.ok(r.url(url), "");
	}

	/** type 1 name, 2 sex (男/女/保密), 3 region id; value. */
	Reply postUserInfo(Request r) {
		JsonObject user = r.user();
		String value = r.str("value").trim();
		switch (r.num("type")) {
		case 1:
			if (value.isEmpty()) throw new Reply.Fail("姓名不能为空");
			user.addProperty("FName", value);
			break;
		case 2:
			if (!value.equals("男") && !value.equals("女") && !value.equals("保密")) throw new Reply.Fail("性别有误");
			user.addProperty("FSex", value);
			break;
		case 3:
			if (r.store.find("regions", "FRID", value) == null) throw new Reply.Fail("地区不存在");
			user.addProperty("FRID", value);
			break;
		default:
			throw new Reply.Fail("未知的修改类型");
		}
		return Reply.ok("修改成功", "");
	}

	/** mobiCode, verifyCode: binds the phone (its code from PostSysSendVerifyCode) to the user. */
	Reply userBind(Request r) {
		JsonObject user = r.user();
		String phone = r.str("mobiCode");
		if (!phone.matches("1\\d{10}")) throw new Reply.Fail("手机号码格式不正确");
		for (JsonObject other : r.store.table("users")) {
			if (other != user && (StandInServer.str(other, "FMobiPhone").equals(phone) || StandInServer.str(other, "FUserName").equals(phone))) {
				throw new Reply.Fail("该手机号已被其他用户绑定");
			}
		}
		if (!r.server.checkVerifyCode(phone, r.str("verifyCode"))) throw new Reply.Fail("验证码错误");
		user.addProperty("FMobiPhone", phone);
		return Reply.ok("绑定成功", "");
	}

	/** operate 1 add, 2 remove; name: one of the user's organisations. */
	Reply userOrgan(Request r) {
		JsonArray organs = organs(r.user());
		String name = r.str("name").trim();
		if (name.isEmpty()) throw new Reply.Fail("组织名称不能为空");
		JsonPrimitive organ = new JsonPrimitive(name);
		if (r.num("operate") == 1) {
			if (organs.contains(organ)) throw new Reply.Fail("已在该组织中");
			organs.add(organ);
			return Reply.ok("添加成功", "");
		}
		if (r.num("operate") == 2) {
			if (!organs.remove(organ)) throw new Reply.Fail("不在该组织中");
			return Reply.ok("删除成功", "");
		}
		throw new Reply.Fail("未知的操作");
	}

	/** Today's tasks (the seed's userTasks), each done or not by the user's records. */
	private static List<JsonObject> tasks(Request r, JsonObject user) {
		String today = Store.now().substring(0, 10);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject def : r.store.table("userTasks")) {
			boolean done;
			switch (StandInServer.str(def, "FCode")) {
			case "info":
				done = !StandInServer.str(user, "FName").isEmpty() && !StandInServer.str(user, "FSex").isEmpty()
						&& !StandInServer.str(user, "FRID").isEmpty();
				break;
			case "head":
				done = !StandInServer.str(user, "FHeadURL").isEmpty();
				break;
			case "bind":
				done = !StandInServer.str(user, "FMobiPhone").isEmpty();
				break;
			case "backup":
				done = !r.store.rows("localBooks", "FUID", uid(user)).isEmpty();
				break;
			case "tag":
				done = !r.store.rows("userTags", "FUID", uid(user)).isEmpty();
				break;
			case "share":
				done = false;
				for (JsonObject log : r.store.rows("scoreLogs", "FUID", uid(user))) {
					done |= StandInServer.str(log, "FCreateTime").startsWith(today);
				}
				break;
			default:
				done = false;
			}
			JsonObject task = new JsonObject();
			task.add("FName", def.get("FName"));
			task.add("FCoin", def.get("FCoin"));
			task.addProperty("FIsFinish", done);
			list.add(task);
		}
		return list;
	}

	Reply todayTask(Request r) {
		return Reply.ok(tasks(r, r.user()), "");
	}

	/** oldPass, newPass: the old one must be the user's password. */
	Reply modifyPassword(Request r) {
		JsonObject user = r.user();
		if (!StandInServer.str(user, "FPassword").equals(r.str("oldPass"))) throw new Reply.Fail("原密码错误");
		if (r.str("newPass").isEmpty()) throw new Reply.Fail("新密码不能为空");
		user.addProperty("FPassword", r.str("newPass"));
		return Reply.ok("密码修改成功", "");
	}

	/** The device (the mobile param's serial number) stops receiving the user's pushes. */
	Reply logout(Request r) {
		JsonObject user = r.user();
		String serialNo = StandInServer.str(r.mobile, "FSerialNo");
		for (JsonObject reg : r.store.table("pushUsers")) {
			if (StandInServer.str(reg, "FSerialNo").equals(serialNo) && StandInServer.str(reg, "FUID").equals(uid(user))) {
				reg.addProperty("FUID", 0);
			}
		}
		user.addProperty("FLastLogoutTime", Store.now());
		return Reply.ok("已退出", "");
	}

	private static JsonObject message(JsonObject row) {
		return Store.without(row, "FUID", "FIsRead");
	}

	/** type (0 all, 1 personal, 2 system, 3 organisation), lastGetTime, pageSize: the next messages after the cursor, oldest first. */
	Reply userMessage(Request r) {
		JsonObject user = r.user();
		int type = r.num("type");
		String since = r.str("lastGetTime");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : r.store.rows("userMessages", "FUID", uid(user))) {
			if ((type == 0 || row.get("FType").getAsInt() == type) && StandInServer.str(row, "FSendTime").compareTo(since) > 0) {
				found.add(row);
			}
		}
		found.sort(Comparator.comparing(row -> StandInServer.str(row, "FSendTime")));
		int size = r.num("pageSize") > 0 ? Math.min(r.num("pageSize"), found.size()) : found.size();
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (JsonObject row : found.subList(0, size)) page.add(message(row));
		return Reply.ok(page, size == 0 ? since : StandInServer.str(found.get(size - 1), "FSendTime"));
	}

	private static JsonObject findMessage(Request r, String id) {
		for (JsonObject row : r.store.rows("userMessages", "FUID", uid(r.user()))) {
			if (StandInServer.str(row, "FID").equals(id)) return row;
		}
		throw new Reply.Fail("消息不存在");
	}

	Reply singleMessage(Request r) {
		return Reply.ok(message(findMessage(r, r.str("mid"))), "");
	}

	Reply messageRead(Request r) {
		findMessage(r, r.str("msgId")).addProperty("FIsRead", true);
		return Reply.ok("已读", "");
	}

	/** A site's name: from the sites table when it has the site, else from the manager record. */
	private static String siteName(Request r, JsonObject manager) {
		JsonObject site = r.store.find("sites", "FSCode", StandInServer.str(manager, "FSCode"));
		return site != null ? StandInServer.str(site, "FName") : StandInServer.str(manager, "FSiteName");
	}

	/** The sites the user manages (seed siteManagers) that have applicants awaiting audit (siteJoins FStatusCode 0). */
	Reply joinAudit(Request r) {
		JsonObject user = r.user();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject manager : r.store.rows("siteManagers", "FUID", uid(user))) {
			String code = StandInServer.str(manager, "FSCode");
			JsonArray applicants = new JsonArray();
			for (JsonObject join : r.store.rows("siteJoins", "FSCode", code)) {
				if (join.get("FStatusCode").getAsInt() != 0) continue;
				JsonObject apply = Store.without(join, "FSCode", "FStatusCode");
				JsonObject applicant = r.store.find("users", "FUID", StandInServer.str(join, "FUID"));
				apply.addProperty("FHeadURL", applicant == null ? "" : r.url(StandInServer.str(applicant, "FHeadURL")));
				applicants.add(apply);
			}
			if (applicants.size() == 0) continue;
			JsonArray groups = new JsonArray();
			for (JsonObject group : r.store.rows("siteUserGroups", "FSCode", code)) groups.add(Store.without(group, "FSCode"));
			JsonObject audit = new JsonObject();
			audit.addProperty("FSCode", code);
			audit.addProperty("FSiteName", siteName(r, manager));
			audit.addProperty("FIsGroupSite", manager.has("FIsGroupSite") && manager.get("FIsGroupSite").getAsBoolean());
			audit.add("LJoinUsers", applicants);
			audit.add("LUserGroups", groups);
			list.add(audit);
		}
		return Reply.ok(list, "");
	}

	/**
	 * siteCode, uid, serialNo, tryMonths (points), rightCode (0-3), groupId, groupRightCode (-1 none): approves an
	 * applicant of a site the user manages; the applicant is told by a message.
	 */
	Reply siteAudit(Request r) {
		JsonObject user = r.user();
		String code = r.str("siteCode");
		JsonObject manager = null;
		for (JsonObject row : r.store.rows("siteManagers", "FSCode", code)) {
			if (uid(row).equals(uid(user))) manager = row;
		}
		if (manager == null) throw new Reply.Fail("没有审核该圈子的权限");
		JsonObject join = null;
		for (JsonObject row : r.store.rows("siteJoins", "FSCode", code)) {
			if (uid(row).equals(r.str("uid")) && StandInServer.str(row, "FSerialNo").equals(r.str("serialNo"))
					&& row.get("FStatusCode").getAsInt() == 0) join = row;
		}
		if (join == null) throw new Reply.Fail("该申请已处理或不存在");
		if (r.num("rightCode") < 0 || r.num("rightCode") > 3) throw new Reply.Fail("查看权限有误");
		String groupId = r.str("groupId");
		boolean groupFound = groupId.isEmpty();
		for (JsonObject group : r.store.rows("siteUserGroups", "FSCode", code)) groupFound |= StandInServer.str(group, "FSUGID").equals(groupId);
		if (!groupFound) throw new Reply.Fail("用户分组不存在");
		join.addProperty("FStatusCode", 2);
		join.addProperty("FRightCode", r.num("rightCode"));
		join.addProperty("FPoints", r.num("tryMonths"));
		join.addProperty("FGroupId", groupId);
		join.addProperty("FGroupRightCode", r.num("groupRightCode"));
		join.addProperty("FAuditUID", user.get("FUID").getAsInt());
		join.addProperty("FAuditTime", Store.now());
		JsonObject message = new JsonObject();
		message.addProperty("FID", "M" + System.nanoTime());
		message.add("FUID", join.get("FUID"));
		message.addProperty("FType", 3);
		message.addProperty("FTitle", "入圈申请已通过");
		message.addProperty("FContent", "你加入“" + siteName(r, manager) + "”的申请已通过审核。");
		message.addProperty("FSender", StandInServer.str(user, "FName"));
		message.addProperty("FSendTime", Store.now());
		message.addProperty("FIsRead", false);
		r.store.table("userMessages").add(message);
		return Reply.ok("审核成功", "");
	}

	/** datas: the device's contacts (MciLocalBook), replacing the user's earlier backup. */
	Reply postLocal(Request r) {
		JsonObject user = r.user();
		JsonElement datas = r.param("datas");
		if (datas == null || !datas.isJsonArray() || datas.getAsJsonArray().size() == 0) throw new Reply.Fail("没有要备份的联系人");
		List<JsonObject> books = r.store.table("localBooks");
		synchronized (r.store) {
			books.removeAll(r.store.rows("localBooks", "FUID", uid(user)));
			for (JsonElement book : datas.getAsJsonArray()) {
				JsonObject row = book.getAsJsonObject().deepCopy();
				row.add("FUID", user.get("FUID"));
				books.add(row);
			}
		}
		return Reply.ok(datas.getAsJsonArray().size(), "");
	}

	/** backFlag: the user's backed-up contacts. */
	Reply getLocal(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : r.store.rows("localBooks", "FUID", uid(r.user()))) list.add(Store.without(row, "FUID"));
		return Reply.ok(list, "");
	}

	Reply getTags(Request r) {
		List<String> names = new ArrayList<String>();
		for (JsonObject row : r.store.rows("userTags", "FUID", uid(r.user()))) names.add(StandInServer.str(row, "FName"));
		return Reply.ok(names, "");
	}

	/** tagName, mode 1 add, 2 remove. */
	Reply postTag(Request r) {
		JsonObject user = r.user();
		String name = r.str("tagName").trim();
		if (name.isEmpty()) throw new Reply.Fail("标签不能为空");
		JsonObject found = null;
		for (JsonObject row : r.store.rows("userTags", "FUID", uid(user))) {
			if (StandInServer.str(row, "FName").equals(name)) found = row;
		}
		if (r.num("mode") == 1) {
			if (found != null) throw new Reply.Fail("已有该标签");
			JsonObject tag = new JsonObject();
			tag.add("FUID", user.get("FUID"));
			tag.addProperty("FName", name);
			r.store.table("userTags").add(tag);
			return Reply.ok("添加成功", "");
		}
		if (r.num("mode") == 2) {
			if (found == null) throw new Reply.Fail("没有该标签");
			r.store.table("userTags").remove(found);
			return Reply.ok("删除成功", "");
		}
		throw new Reply.Fail("未知的操作");
	}

	/** The users with the most coins, first 20 (open to guests). */
	Reply rankList(Request r) {
		List<JsonObject> users = new ArrayList<JsonObject>(r.store.table("users"));
		users.sort((a, b) -> coin(b) - coin(a));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = 0; i < Math.min(20, users.size()); i++) {
			JsonObject user = users.get(i);
			JsonObject rank = new JsonObject();
			rank.addProperty("FRank", i + 1);
			String name = StandInServer.str(user, "FName");
			rank.addProperty("FUserName", name.isEmpty() ? StandInServer.str(user, "FUserName") : name);
			rank.addProperty("FCoin", coin(user));
			list.add(rank);
		}
		return Reply.ok(list, "");
	}
}

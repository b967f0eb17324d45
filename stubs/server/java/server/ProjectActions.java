// Stand-in for the app's backend web service: business-assist entry (modules, recommended groups, supply
// categories), project matching (项目撮合) and supply and demand (供求).
package server;

import static server.Cc.name;
import static server.Cc.nextId;
import static server.Cc.page;
import static server.Cc.uid;
import static server.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ProjectActions {

	static final String PROJECTS = "ccProjects", SUPPLIES = "ccSupplies", REMARKS = "ccProjectRemarks";

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetCcModuleList", this::moduleList);
		actions.put("GetCcRecommendList", this::recommendList);
		actions.put("GetCcDataDictList", this::dataDictList);
		actions.put("GetCcProjectList", this::projectList);
		actions.put("GetCcProject", this::project);
		actions.put("GetCcMyPublishProjectList", r -> myProjects(r, false));
		actions.put("GetCcMyAttentionProjectList", r -> myProjects(r, true));
		actions.put("PostCcAddProject", r -> saveProject(r, null));
		actions.put("PostCcModifyProject", r -> saveProject(r, r.str("id")));
		actions.put("GetCcSupplyList", this::supplyList);
		actions.put("GetCcSupplyExtList", this::supplyExtList);
		actions.put("GetCcSupplyInfo", this::supplyInfo);
		actions.put("PostCcAddSupply", r -> saveSupply(r, null));
		actions.put("PostCcModifySupply", r -> saveSupply(r, r.str("id")));
		// Business help and lawyer questions use these actions too: the record is found by id alone, so an
		// id of a project or a supply entry is handled here and any other id by the handler registered before.
		share(actions, "PostCcChangeState", this::changeState, PROJECTS, SUPPLIES);
		share(actions, "PostCcAddAttention", r -> attention(r, true), PROJECTS, SUPPLIES);
		share(actions, "PostCcCancelAttention", r -> attention(r, false), PROJECTS, SUPPLIES);
		share(actions, "PostCcRemark", this::remark, PROJECTS);
		share(actions, "GetCcRemarkList", this::remarkList, PROJECTS);
	}

	private static void share(Map<String, StandInServer.Action> actions, String name, StandInServer.Action mine, String... tables) {
		StandInServer.Action before = actions.get(name);
		actions.put(name, r -> before == null || record(r, r.str("id"), tables) != null ? mine.run(r) : before.run(r));
	}

	// ---------------------------------------------------------------- common

	private static String str(JsonObject o, String key) {
		return StandInServer.str(o, key);
	}

	private static JsonObject record(Request r, String id, String... tables) {
		for (String table : tables) {
			JsonObject row = r.store.find(table, "Id", id);
			if (row != null) return row;
		}
		return null;
	}

	/** The record, unless it is missing or deleted (state 4). */
	private static JsonObject live(Request r, String id, String... tables) {
		JsonObject row = record(r, id, tables);
		if (row == null || row.get("FState").getAsInt() == 4) throw new Reply.Fail("信息不存在或已删除");
		return row;
	}

	/** The state as shown: a published record whose validity has passed is expired (5). */
	private static int state(JsonObject row) {
		int state = row.get("FState").getAsInt();
		return state == 2 && str(row, "FValidTime").compareTo(now()) < 0 ? 5 : state;
	}

	private static JsonArray followers(JsonObject row) {
		if (!row.has("FFollowers")) row.add("FFollowers", new JsonArray());
		return row.getAsJsonArray("FFollowers");
	}

	private static boolean follows(JsonObject row, int uid) {
		return uid != 0 && followers(row).contains(new JsonPrimitive(uid));
	}

	private static String required(JsonObject body, String key, String msg) {
		String value = str(body, key).trim();
		if (value.isEmpty()) throw new Reply.Fail(msg);
		return value;
	}

	/** Whether the region rid is the region rowRid or one of its parents. */
	private static boolean inRegion(Request r, String rowRid, String rid) {
		for (String at = rowRid; !at.isEmpty() && !at.equals("0"); ) {
			if (at.equals(rid)) return true;
			JsonObject region = r.store.find("regions", "FRID", at);
			at = region == null ? "" : str(region, "FUpRID");
		}
		return false;
	}

	/** Stored images [{id, Path}] as the app's [{id, Url}]. */
	private static JsonArray images(Request r, JsonObject row) {
		JsonArray out = new JsonArray();
		for (JsonElement e : row.getAsJsonArray("Images")) {
			JsonObject img = new JsonObject();
			img.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
			img.addProperty("Url", r.url(str(e.getAsJsonObject(), "Path")));
			out.add(img);
		}
		return out;
	}

	/** Removes the images whose ids are in deleteId, then keeps each Base64 picture of imgData as a new one. */
	private static void updateImages(Request r, JsonObject row) {
		if (!row.has("Images")) row.add("Images", new JsonArray());
		JsonArray imgs = row.getAsJsonArray("Images");
		JsonElement delete = r.param("deleteId");
		if (delete != null && delete.isJsonArray()) {
			for (JsonElement d : delete.getAsJsonArray()) {
				for (int i = imgs.size() - 1; i >= 0; i--) {
					if (imgs.get(i).getAsJsonObject().get("id").getAsInt() == d.getAsInt()) imgs.remove(i);
				}
			}
		}
		int next = 0;
		for (JsonElement e : imgs) next = Math.max(next, e.getAsJsonObject().get("id").getAsInt());
		JsonElement data = r.param("imgData");
		if (data != null && data.isJsonArray()) {
			for (JsonElement e : data.getAsJsonArray()) {
				if (imgs.size() >= 8) throw new Reply.Fail("最多只能添加8张图片");
				JsonObject img = new JsonObject();
				img.addProperty("id", ++next);
				img.addProperty("Path", "/Images/cc/" + str(row, "Id") + "-" + next + ".jpg");
				imgs.add(img);
				JsonObject file = new JsonObject();
				file.addProperty("Path", str(img, "Path"));
				file.addProperty("Data", e.getAsString());
				r.store.table("ccImages").add(file);
			}
		}
	}

	/** The list row (MciCcBasic / MciCcSupplyList) of a project or supply entry. */
	private static JsonObject row(Request r, JsonObject p, String sharePage) {
		JsonObject o = new JsonObject();
		o.addProperty("Id", str(p, "Id"));
		o.addProperty("FTitle", str(p, "FTitle"));
		o.addProperty("FType", p.get("FType").getAsInt());
		o.addProperty("FState", state(p));
		o.addProperty("ReRName", str(p, "ReRName"));
		o.addProperty("FPubTime", str(p, "FPubTime"));
		o.addProperty("LASTMODIFYTIME", str(p, "LASTMODIFYTIME"));
		o.addProperty("FAttentionCount", followers(p).size());
		o.addProperty("FIsRecommend", p.has("FIsRecommend") && p.get("FIsRecommend").getAsBoolean());
		o.addProperty("FPraiseCount", 0);
		o.addProperty("FShareUrl", r.url("/sharepage/" + sharePage + "?Id=" + str(p, "Id")));
		o.addProperty("FIsAttention", follows(p, uid(r.caller)));
		return o;
	}

	private static final Comparator<JsonObject> NEWEST = (a, b) -> str(b, "FPubTime").compareTo(str(a, "FPubTime"));
	private static final Comparator<JsonObject> LAST_CHANGED = (a, b) -> str(b, "LASTMODIFYTIME").compareTo(str(a, "LASTMODIFYTIME"));

	// ---------------------------------------------------------------- entry

	/** enabled, lastGetTime: the modules changed after lastGetTime (only the enabled ones when enabled is true). */
	Reply moduleList(Request r) {
		String since = r.str("lastGetTime"), cursor = since;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : r.store.table("ccModules")) {
			String time = str(m, "LASTMODIFYTIME");
			if (time.compareTo(since) > 0 && (!"true".equals(r.str("enabled")) || m.get("FEnabled").getAsBoolean())) {
				list.add(m.deepCopy());
				if (time.compareTo(cursor) > 0) cursor = time;
			}
		}
		return Reply.ok(list, cursor);
	}

	/** lastGetTime: the recommended groups changed after lastGetTime and not deleted (MciCcRecommend). */
	Reply recommendList(Request r) {
		String since = r.str("lastGetTime"), cursor = since;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : r.store.table("ccRecommends")) {
			String time = str(m, "FUpdateTime");
			if (time.compareTo(since) > 0 && !m.get("FIsDeleted").getAsBoolean()) {
				JsonObject o = Store.without(m, "FUpdateTime");
				o.addProperty("FLogoUrl", r.url(str(m, "FLogoUrl")));
				list.add(o);
				if (time.compareTo(cursor) > 0) cursor = time;
			}
		}
		return Reply.ok(list, cursor);
	}

	/** type, page, pageSize, lastTime: a page of the dictionary entries of that type changed after lastTime (MciCcDataDict). */
	Reply dataDictList(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject d : r.store.table("ccDataDicts")) {
			if (str(d, "FTypeCode").equals(r.str("type")) && str(d, "FUpdateTime").compareTo(r.str("lastTime")) > 0) {
				list.add(Store.without(d, "FTypeCode", "FUpdateTime"));
			}
		}
		Collections.sort(list, Comparator.comparingInt(d -> d.get("FOrderNo").getAsInt()));
		return Reply.ok(page(list, r.num("page"), r.num("pageSize")), "");
	}

	// ---------------------------------------------------------------- projects

	/** type ("" all, 0 企业, 1 政府), orderType (0 newest, 1 most followed), rid, isRecommend, page, pageSize: published projects. */
	Reply projectList(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : r.store.table(PROJECTS)) {
			if (state(p) == 2 && (r.str("type").isEmpty() || str(p, "FType").equals(r.str("type")))
					&& (r.str("rid").isEmpty() || inRegion(r, str(p, "FRID"), r.str("rid")))
					&& (!"true".equals(r.str("isRecommend")) || p.get("FIsRecommend").getAsBoolean())) {
				list.add(p);
			}
		}
		Collections.sort(list, r.num("orderType") == 1
				? Comparator.<JsonObject>comparingInt(p -> -followers(p).size()).thenComparing(NEWEST) : NEWEST);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : page(list, r.num("page"), r.num("pageSize"))) rows.add(row(r, p, "ProjectScan"));
		return Reply.ok(rows, "");
	}

	/** id, lastGetTime: the project (MciCcProjectBody); MSG "1" when it has remarks newer than lastGetTime the caller may see. */
	Reply project(Request r) {
		JsonObject p = live(r, r.str("id"), PROJECTS);
		JsonObject o = Store.without(p, "FFollowers", "Images", "FIsRecommend", "LASTMODIFYTIME");
		o.addProperty("FState", state(p));
		o.addProperty("FUName", name(r, p.get("FUID").getAsInt()));
		o.add("Images", images(r, p));
		o.addProperty("IsAttented", follows(p, uid(r.caller)) ? 1 : 0);
		List<JsonObject> remarks = remarks(r, p);
		o.addProperty("FRemarkCount", remarks.size());
		boolean fresh = false;
		for (JsonObject m : remarks) fresh |= str(m, "FTime").compareTo(r.str("lastGetTime")) > 0;
		return Reply.ok(o, fresh ? "1" : "0");
	}

	/** page, pageSize: the caller's projects (or those the caller follows), last changed first, deleted ones left out. */
	Reply myProjects(Request r, boolean followed) {
		int me = uid(r.user());
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : r.store.table(PROJECTS)) {
			if (p.get("FState").getAsInt() != 4 && (followed ? follows(p, me) : p.get("FUID").getAsInt() == me)) list.add(p);
		}
		Collections.sort(list, LAST_CHANGED);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : page(list, r.num("page"), r.num("pageSize"))) rows.add(row(r, p, "ProjectScan"));
		return Reply.ok(rows, "");
	}

	/** body (MciCcProjectBodyBase), imgData; for a change also id and deleteId. */
	Reply saveProject(Request r, String id) {
		JsonObject user = r.user();
		JsonObject body = r.param("body").getAsJsonObject();
		JsonObject p;
		if (id == null) {
			p = new JsonObject();
			p.addProperty("Id", nextId(r, PROJECTS, "P"));
			p.addProperty("FUID", uid(user));
			p.addProperty("FIsRecommend", false);
			p.add("FFollowers", new JsonArray());
		} else {
			p = live(r, id, PROJECTS);
			if (p.get("FUID").getAsInt() != uid(user)) throw new Reply.Fail("只能修改自己发布的项目");
		}
		JsonObject q = p.deepCopy();
		int state = body.get("FState").getAsInt(), type = body.get("FType").getAsInt();
		if (state != 1 && state != 2) throw new Reply.Fail("状态只能是草稿或发布");
		if (type != 0 && type != 1) throw new Reply.Fail("项目类型只能是企业或政府");
		q.addProperty("FTitle", required(body, "FTitle", "请输入项目名称"));
		q.addProperty("FContent", required(body, "FContent", "请输入项目详情"));
		q.addProperty("FContact", required(body, "FContact", "请输入联系方式"));
		q.addProperty("FRID", required(body, "FRID", "请选择区域"));
		q.addProperty("ReRName", str(body, "ReRName"));
		q.addProperty("FDDID", str(body, "FDDID"));
		q.addProperty("ReDName", str(body, "ReDName"));
		q.add("FMoney", body.get("FMoney"));
		q.addProperty("FType", type);
		if (!q.has("FPubTime") || state == 2 && q.get("FState").getAsInt() != 2) q.addProperty("FPubTime", now());
		q.addProperty("FState", state);
		q.addProperty("FValidTime", required(body, "FValidTime", "请选择有效期"));
		q.addProperty("LASTMODIFYTIME", now());
		updateImages(r, q);
		// 检查都通过后才改动记录
		for (Map.Entry<String, JsonElement> e : q.entrySet()) p.add(e.getKey(), e.getValue());
		if (id == null) r.store.table(PROJECTS).add(p);
		return Reply.ok(str(p, "Id"), id != null ? "项目修改成功" : state == 2 ? "项目发布成功" : "已存为草稿");
	}

	/** The project's remarks the caller may see (owner-only ones: the project's owner and the writer). */
	private static List<JsonObject> remarks(Request r, JsonObject p) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : r.store.rows(REMARKS, "FNID", str(p, "Id"))) {
			if (Cc.visible(r, p, m)) list.add(m);
		}
		return list;
	}

	/** id, pageSize, lastGetTime: the project's remarks newest first, older than lastGetTime (MciMediaNoticeRemark). */
	Reply remarkList(Request r) {
		JsonObject p = live(r, r.str("id"), PROJECTS);
		return Cc.remarkList(r, p, remarks(r, p));
	}

	/** id, replyId, remark, isOwnerVisible (true: only the project's owner and the writer see it); published projects only. */
	Reply remark(Request r) {
		JsonObject user = r.user();
		JsonObject p = live(r, r.str("id"), PROJECTS);
		if (state(p) != 2) throw new Reply.Fail("发布状态下才可操作！");
		String text = r.str("remark").trim();
		if (text.isEmpty()) throw new Reply.Fail("内容不能为空！");
		if (text.length() > 200) throw new Reply.Fail("限200字以内！");
		String replyName = "";
		if (!r.str("replyId").isEmpty()) {
			JsonObject to = r.store.find(REMARKS, "FNRID", r.str("replyId"));
			if (to == null || !str(to, "FNID").equals(str(p, "Id"))) throw new Reply.Fail("回复的评论不存在");
			replyName = name(r, to.get("FUID").getAsInt());
		}
		return Cc.addRemark(r, REMARKS, "PR", p, user, text, replyName);
	}

	// ---------------------------------------------------------------- projects and supply

	/** id, state: the owner publishes (2), pauses (3, published ones only) or deletes (4) a project or supply entry. */
	Reply changeState(Request r) {
		JsonObject row = live(r, r.str("id"), PROJECTS, SUPPLIES);
		if (row.get("FUID").getAsInt() != uid(r.user())) throw new Reply.Fail("只能操作自己发布的信息");
		int to = r.num("state");
		if (to == 3 && state(row) != 2) throw new Reply.Fail("只有发布的信息才能暂停");
		if (to == 2 && str(row, "FValidTime").compareTo(now()) < 0) throw new Reply.Fail("已过有效期，请修改有效期后再发布");
		if (to != 2 && to != 3 && to != 4) throw new Reply.Fail("不能改成该状态");
		row.addProperty("FState", to);
		row.addProperty("LASTMODIFYTIME", now());
		return Reply.ok(to, "操作成功");
	}

	/** id, type, infoType: the caller follows (or stops following) a published project or supply entry. */
	Reply attention(Request r, boolean follow) {
		int me = uid(r.user());
		JsonObject row = live(r, r.str("id"), PROJECTS, SUPPLIES);
		if (state(row) != 2) throw new Reply.Fail("发布状态下才可操作！");
		JsonArray list = followers(row);
		if (follow && !follows(row, me)) list.add(me);
		if (!follow) list.remove(new JsonPrimitive(me));
		return Reply.ok(null, follow ? "已关注" : "已取消关注");
	}

	// ---------------------------------------------------------------- supply and demand

	/** type ("" all, 1 供应, 2 求购), queryName, page, pageSize: published entries whose title has queryName. */
	Reply supplyList(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : r.store.table(SUPPLIES)) {
			if (state(s) == 2 && (r.str("type").isEmpty() || str(s, "FType").equals(r.str("type")))
					&& str(s, "FTitle").contains(r.str("queryName"))) {
				list.add(s);
			}
		}
		Collections.sort(list, NEWEST);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject s : page(list, r.num("page"), r.num("pageSize"))) rows.add(row(r, s, "SupplyScan"));
		return Reply.ok(rows, "");
	}

	/** type (0 mine, 1 followed), infoType ("" both, 1 供应, 2 求购), page, pageSize: last changed first, deleted ones left out. */
	Reply supplyExtList(Request r) {
		int me = uid(r.user());
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : r.store.table(SUPPLIES)) {
			if (s.get("FState").getAsInt() != 4 && (r.num("type") == 1 ? follows(s, me) : s.get("FUID").getAsInt() == me)
					&& (r.str("infoType").isEmpty() || str(s, "FType").equals(r.str("infoType")))) {
				list.add(s);
			}
		}
		Collections.sort(list, LAST_CHANGED);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject s : page(list, r.num("page"), r.num("pageSize"))) rows.add(row(r, s, "SupplyScan"));
		return Reply.ok(rows, "");
	}

	/** id: the entry (MciCcSupplyInfo). */
	Reply supplyInfo(Request r) {
		JsonObject s = live(r, r.str("id"), SUPPLIES);
		JsonObject o = Store.without(s, "Id", "FFollowers", "Images", "LASTMODIFYTIME");
		o.addProperty("FState", state(s));
		o.addProperty("FUName", name(r, s.get("FUID").getAsInt()));
		o.add("Images", images(r, s));
		return Reply.ok(o, "");
	}

	/** body (MciCcSupplyPostInfo), imgData; for a change also id and deleteId. */
	Reply saveSupply(Request r, String id) {
		JsonObject user = r.user();
		JsonObject body = r.param("body").getAsJsonObject();
		JsonObject s;
		if (id == null) {
			s = new JsonObject();
			s.addProperty("Id", nextId(r, SUPPLIES, "S"));
			s.addProperty("FUID", uid(user));
			s.add("FFollowers", new JsonArray());
		} else {
			s = live(r, id, SUPPLIES);
			if (s.get("FUID").getAsInt() != uid(user)) throw new Reply.Fail("只能修改自己发布的供求信息");
		}
		JsonObject q = s.deepCopy();
		int state = body.get("FState").getAsInt(), type = body.get("FType").getAsInt();
		if (state != 1 && state != 2) throw new Reply.Fail("状态只能是草稿或发布");
		if (type != 1 && type != 2) throw new Reply.Fail("类型只能是供应或求购");
		q.addProperty("FTitle", required(body, "FTitle", "请输入标题"));
		q.addProperty("FContent", required(body, "FContent", "请输入详情"));
		q.addProperty("FContact", required(body, "FContact", "请输入联系方式"));
		q.addProperty("FRID", required(body, "FRID", "请选择区域"));
		q.addProperty("ReRName", str(body, "ReRName"));
		q.addProperty("FDDID", required(body, "FDDID", "请选择类目"));
		q.addProperty("ReDName", str(body, "ReDName"));
		q.addProperty("FPrice", str(body, "FPrice"));
		q.addProperty("FNumberunit", str(body, "FNumberunit"));
		q.addProperty("FType", type);
		if (!q.has("FPubTime") || state == 2 && q.get("FState").getAsInt() != 2) q.addProperty("FPubTime", now());
		q.addProperty("FState", state);
		q.addProperty("FValidTime", required(body, "FValidTime", "请选择有效期"));
		q.addProperty("LASTMODIFYTIME", now());
		updateImages(r, q);
		// 检查都通过后才改动记录
		for (Map.Entry<String, JsonElement> e : q.entrySet()) s.add(e.getKey(), e.getValue());
		if (id == null) r.store.table(SUPPLIES).add(s);
		return Reply.ok(str(s, "Id"), id != null ? "修改成功" : state == 2 ? "发布成功" : "已存为草稿");
	}
}

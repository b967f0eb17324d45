// Stand-in for the app's backend web service: business-assist help groups (商帮), the private lawyer service and finance.
package server;

import static server.Cc.name;
import static server.Cc.nextId;
import static server.Cc.page;
import static server.Cc.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class HelpLawyerFinanceActions {

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetCcBusinessList", this::businessList);
		actions.put("GetCcBusinessHelpList", this::helpList);
		actions.put("GetCcBusinessHelpInfo", this::helpInfo);
		actions.put("PostCcAddBusinessHelp", this::addHelp);
		actions.put("GetCcConfigInfo", this::configInfo);
		actions.put("GetCcQuestionList", this::questionList);
		actions.put("GetCcLawyerQuestionList", this::lawyerQuestionList);
		actions.put("GetCcQuestionDetails", this::questionDetails);
		actions.put("PostCcAddQuestion", this::addQuestion);
		actions.put("PostCcLawyerAnswer", this::lawyerAnswer);
		actions.put("PostCallLog", this::callLog);
		actions.put("GetCcFinanceList", this::financeList);
		actions.put("GetCcFinanceImages", this::financeImages);
		actions.put("GetCcFinanceInfo", this::financeInfo);
		// Projects and supply use these actions too: the record is found by id alone, so an id of a help
		// (or a question, for likes) is handled here and any other id by the handler registered before.
		share(actions, "PostCcChangeState", "ccHelps", this::changeState);
		share(actions, "GetCcRemarkList", "ccHelps", this::remarkList);
		share(actions, "PostCcRemark", "ccHelps", this::remark);
		share(actions, "PostCcAddAttention", "ccQuestions", r -> like(r, true));
		share(actions, "PostCcCancelAttention", "ccQuestions", r -> like(r, false));
	}

	private static void share(Map<String, StandInServer.Action> actions, String name, String table, StandInServer.Action mine) {
		StandInServer.Action before = actions.get(name);
		actions.put(name, r -> before == null || r.store.find(table, "Id", r.str("id")) != null ? mine.run(r) : before.run(r));
	}

	// ---------------------------------------------------------------- common

	private static String str(JsonObject o, String key) {
		return StandInServer.str(o, key);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static boolean has(JsonArray list, int uid) {
		return list != null && list.contains(new JsonPrimitive(uid));
	}

	private static String required(String value, String msg) {
		if (value.trim().isEmpty()) throw new Reply.Fail(msg);
		return value.trim();
	}

	/** Stored images [{id, Path}] as the app's [{id, Url}]. */
	private static JsonArray images(Request r, JsonObject row) {
		JsonArray out = new JsonArray();
		if (row.has("Images")) {
			for (JsonElement e : row.getAsJsonArray("Images")) {
				JsonObject img = new JsonObject();
				img.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
				img.addProperty("Url", r.url(str(e.getAsJsonObject(), "Path")));
				out.add(img);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- business help (商帮)

	private static boolean visibleHelp(JsonObject help) {
		return help.get("FState").getAsInt() != 4;
	}

	private static JsonObject help(Request r, String id) {
		JsonObject help = r.store.find("ccHelps", "Id", id);
		if (help == null || !visibleHelp(help)) throw new Reply.Fail("该互助信息不存在或已删除");
		return help;
	}

	private static List<JsonObject> remarksOf(Request r, String helpId) {
		return r.store.rows("ccHelpRemarks", "FNID", helpId);
	}

	/** queryName, page, size: the groups whose name has the query (MciCcBusinessList). */
	Reply businessList(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject g : r.store.table("ccBusinessGroups")) {
			if (str(g, "FName").contains(r.str("queryName"))) rows.add(g);
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : page(rows, r.num("page"), r.num("size"))) {
			int remarks = 0;
			for (JsonObject h : r.store.table("ccHelps")) {
				if (str(h, "FSCode").equals(str(g, "Id")) && visibleHelp(h)) remarks += remarksOf(r, str(h, "Id")).size();
			}
			JsonObject o = new JsonObject();
			o.addProperty("Id", str(g, "Id"));
			o.addProperty("FName", str(g, "FName"));
			o.addProperty("FSummery", str(g, "FSummery"));
			o.addProperty("FLogUrl", str(g, "FLogUrl").isEmpty() ? "" : r.url(str(g, "FLogUrl")));
			o.addProperty("FMemberCount", g.getAsJsonArray("FMembers").size());
			o.addProperty("FIsJoin", has(g.getAsJsonArray("FMembers"), uid(r.caller)));
			o.addProperty("FRemarkCount", remarks);
			out.add(o);
		}
		return Reply.ok(out, "");
	}

	/** A help as a list row (MciCcBusinessHelp). */
	private static JsonObject helpRow(Request r, JsonObject h) {
		JsonObject o = new JsonObject();
		for (String key : new String[] { "Id", "FTitle", "FContent", "FPubTime", "FRName" }) o.addProperty(key, str(h, key));
		o.addProperty("FUID", h.get("FUID").getAsInt());
		o.addProperty("FState", h.get("FState").getAsInt());
		o.addProperty("FUName", name(r, h.get("FUID").getAsInt()));
		List<JsonObject> remarks = remarksOf(r, str(h, "Id"));
		o.addProperty("FRemarkCount", remarks.size());
		JsonObject last = null;
		for (JsonObject m : remarks) {
			if (!m.get("FOwnerOnly").getAsBoolean() && (last == null || str(m, "FTime").compareTo(str(last, "FTime")) > 0)) last = m;
		}
		if (last != null) {
			JsonObject lr = new JsonObject();
			lr.addProperty("FContent", str(last, "FRemark"));
			lr.addProperty("FTime", str(last, "FTime"));
			lr.addProperty("FUID", last.get("FUID").getAsInt());
			lr.addProperty("FUName", name(r, last.get("FUID").getAsInt()));
			o.add("FLastRemark", lr);
		}
		return o;
	}

	/** FSCode (group), Type (1 mine), queryName, orderType (1 most remarked), page, size. */
	Reply helpList(Request r) {
		boolean mine = r.num("Type") == 1;
		int me = mine ? uid(r.user()) : 0;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject h : r.store.table("ccHelps")) {
			if (str(h, "FSCode").equals(r.str("FSCode")) && visibleHelp(h) && str(h, "FTitle").contains(r.str("queryName"))
					&& (!mine || h.get("FUID").getAsInt() == me)) rows.add(helpRow(r, h));
		}
		Comparator<JsonObject> byTime = (a, b) -> str(b, "FPubTime").compareTo(str(a, "FPubTime"));
		Collections.sort(rows, r.num("orderType") == 1
				? (a, b) -> b.get("FRemarkCount").getAsInt() != a.get("FRemarkCount").getAsInt()
						? b.get("FRemarkCount").getAsInt() - a.get("FRemarkCount").getAsInt() : byTime.compare(a, b)
				: byTime);
		return Reply.ok(page(rows, r.num("page"), r.num("size")), "");
	}

	/** id, lastGetTime: the help (MciCcBusinessHelpInfo); MSG "1" when it has remarks newer than lastGetTime. */
	Reply helpInfo(Request r) {
		JsonObject h = help(r, r.str("id"));
		JsonObject o = new JsonObject();
		for (String key : new String[] { "FTitle", "FContent", "FContact", "FPubTime", "FRName" }) o.addProperty(key, str(h, key));
		o.addProperty("FUName", name(r, h.get("FUID").getAsInt()));
		List<JsonObject> remarks = remarksOf(r, str(h, "Id"));
		o.addProperty("FRemarkCount", remarks.size());
		o.add("Images", images(r, h));
		String news = "0";
		for (JsonObject m : remarks) {
			if (str(m, "FTime").compareTo(r.str("lastGetTime")) > 0) news = "1";
		}
		return Reply.ok(o, news);
	}

	/** body (MciCcBusinessHelpPostInfo), imgData (Base64 JPEGs): a new help in the group; the poster joins it. */
	Reply addHelp(Request r) {
		JsonObject user = r.user();
		JsonObject body = r.param("body") != null && r.param("body").isJsonObject() ? r.param("body").getAsJsonObject() : new JsonObject();
		JsonObject group = r.store.find("ccBusinessGroups", "Id", str(body, "FSCode"));
		if (group == null) throw new Reply.Fail("商帮不存在");
		JsonObject h = new JsonObject();
		String id = nextId(r, "ccHelps", "BH");
		h.addProperty("Id", id);
		h.addProperty("FSCode", str(group, "Id"));
		h.addProperty("FUID", uid(user));
		h.addProperty("FTitle", required(str(body, "FTitle"), "请输入互助信息名称"));
		h.addProperty("FRID", required(str(body, "FRID"), "请选择区域"));
		h.addProperty("FRName", str(body, "ReRName"));
		h.addProperty("FContent", required(str(body, "FContent"), "请输入互助信息详情"));
		h.addProperty("FContact", required(str(body, "FContact"), "请输入联系方式"));
		h.addProperty("FState", body.has("FState") ? body.get("FState").getAsInt() : 0);
		h.addProperty("FPubTime", now("yyyy-MM-dd HH:mm:ss.SSS"));
		JsonArray imgs = new JsonArray();
		JsonElement data = r.param("imgData");
		if (data != null && data.isJsonArray()) {
			for (JsonElement e : data.getAsJsonArray()) {
				JsonObject img = new JsonObject();
				img.addProperty("id", imgs.size() + 1);
				img.addProperty("Path", "/Images/cc/" + id + "-" + (imgs.size() + 1) + ".jpg");
				imgs.add(img);
				JsonObject file = new JsonObject();
				file.addProperty("Path", str(img, "Path"));
				file.addProperty("Data", e.getAsString());
				r.store.table("ccImages").add(file);
			}
		}
		h.add("Images", imgs);
		r.store.table("ccHelps").add(h);
		if (!has(group.getAsJsonArray("FMembers"), uid(user))) group.getAsJsonArray("FMembers").add(uid(user));
		JsonArray content = new JsonArray();
		content.add(id);
		return Reply.ok(content, "互助发布成功");
	}

	/** id, state: the owner changes the help's state (4 deletes it). */
	Reply changeState(Request r) {
		JsonObject h = help(r, r.str("id"));
		if (h.get("FUID").getAsInt() != uid(r.user())) throw new Reply.Fail("只能操作自己发布的互助信息");
		h.addProperty("FState", r.num("state"));
		return Reply.ok(r.num("state"), "操作成功");
	}

	/** id, pageSize, lastGetTime: the help's remarks newest first, older than lastGetTime (MciMediaNoticeRemark). */
	Reply remarkList(Request r) {
		JsonObject h = help(r, r.str("id"));
		return Cc.remarkList(r, h, remarksOf(r, str(h, "Id")));
	}

	/** id, replyId, remark, isOwnerVisible (true: only the help's owner and the writer see it). */
	Reply remark(Request r) {
		JsonObject user = r.user();
		JsonObject h = help(r, r.str("id"));
		String text = required(r.str("remark"), "内容不能为空！");
		if (text.length() > 200) throw new Reply.Fail("限200字以内！");
		String replyName = "";
		if (!r.str("replyId").isEmpty()) {
			JsonObject to = r.store.find("ccHelpRemarks", "FNRID", r.str("replyId"));
			if (to == null) throw new Reply.Fail("回复的评论不存在");
			replyName = name(r, to.get("FUID").getAsInt());
		}
		return Cc.addRemark(r, "ccHelpRemarks", "BR", h, user, text, replyName);
	}

	// ---------------------------------------------------------------- private lawyer

	private static boolean isLawyer(Request r, JsonObject user) {
		return r.store.find("ccLawyers", "FUID", String.valueOf(uid(user))) != null;
	}

	private static JsonObject question(Request r, String id) {
		JsonObject q = r.store.find("ccQuestions", "Id", id);
		if (q == null) throw new Reply.Fail("问题不存在");
		return q;
	}

	/** A question as a list row (MciCcQuestion); IsLiked is the caller's like. */
	private static JsonObject questionRow(Request r, JsonObject q) {
		JsonObject o = new JsonObject();
		for (String key : new String[] { "Id", "FTitle", "supplement", "FTime", "answer", "AnswerMan" }) o.addProperty(key, str(q, key));
		o.addProperty("FState", q.get("FState").getAsInt());
		o.addProperty("FCount", q.getAsJsonArray("FLikes").size());
		o.addProperty("IsLiked", has(q.getAsJsonArray("FLikes"), uid(r.caller)) ? 1 : 0);
		return o;
	}

	private static List<JsonObject> questions(Request r, boolean unansweredOnly, int uidOnly) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject q : r.store.table("ccQuestions")) {
			if (str(q, "FTitle").contains(r.str("queryName")) && (!unansweredOnly || q.get("FState").getAsInt() == 0)
					&& (uidOnly == 0 || q.get("FUID").getAsInt() == uidOnly)) rows.add(questionRow(r, q));
		}
		Collections.sort(rows, (a, b) -> str(b, "FTime").compareTo(str(a, "FTime")));
		return rows;
	}

	/** The caller's role: RoleType 1 for a lawyer, else 0; EffectiveTime (hours to answer) and LinkPhone. */
	Reply configInfo(Request r) {
		JsonObject user = r.user();
		List<JsonObject> config = r.store.table("ccLawyerConfig");
		JsonObject o = new JsonObject();
		o.addProperty("RoleType", isLawyer(r, user) ? 1 : 0);
		o.addProperty("EffectiveTime", config.isEmpty() ? 0 : config.get(0).get("EffectiveTime").getAsInt());
		o.addProperty("LinkPhone", config.isEmpty() ? "" : str(config.get(0), "LinkPhone"));
		return Reply.ok(o, "");
	}

	/** queryName, isGetMyQuestion, orderType (1 most liked first), page, pageSize. */
	Reply questionList(Request r) {
		boolean mine = "true".equals(r.str("isGetMyQuestion"));
		List<JsonObject> rows = questions(r, false, mine ? uid(r.user()) : 0);
		if (r.num("orderType") == 1) {
			Collections.sort(rows, (a, b) -> b.get("FCount").getAsInt() - a.get("FCount").getAsInt());
		}
		return Reply.ok(page(rows, r.num("page"), r.num("pageSize")), "");
	}

	/** For lawyers: queryName, type (0 unanswered, 1 all), page, pageSize. */
	Reply lawyerQuestionList(Request r) {
		if (!isLawyer(r, r.user())) throw new Reply.Fail("您不是律师");
		return Reply.ok(page(questions(r, r.num("type") == 0, 0), r.num("page"), r.num("pageSize")), "");
	}

	/** id: the question with its answers and the time left to answer (for the detail page). */
	Reply questionDetails(Request r) {
		JsonObject q = question(r, r.str("id"));
		JsonObject o = questionRow(r, q);
		o.addProperty("FUName", name(r, q.get("FUID").getAsInt()));
		String countDown = "已答复";
		if (q.get("FState").getAsInt() == 0) {
			long left = 0;
			try {
				long asked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(q, "FTime")).getTime();
				List<JsonObject> config = r.store.table("ccLawyerConfig");
				int hours = config.isEmpty() ? 0 : config.get(0).get("EffectiveTime").getAsInt();
				left = (asked + hours * 3600000L - System.currentTimeMillis()) / 3600000L;
			} catch (java.text.ParseException e) {
				left = 0;
			}
			countDown = left > 0 ? "倒计时:" + left + "小时" : "倒计时:已过期";
		}
		o.addProperty("CountDown", countDown);
		JsonArray answers = new JsonArray();
		if (!str(q, "answer").isEmpty()) {
			JsonObject a = new JsonObject();
			a.addProperty("FContent", str(q, "answer"));
			a.addProperty("FUName", str(q, "AnswerMan"));
			a.addProperty("FTime", str(q, "FAnswerTime"));
			a.addProperty("FType", 1);
			a.addProperty("FIsAccept", false);
			answers.add(a);
		}
		o.add("answers", answers);
		return Reply.ok(o, "");
	}

	/** question, supplement [text]: a new unanswered question of the caller. */
	Reply addQuestion(Request r) {
		JsonObject user = r.user();
		String title = required(r.str("question"), "标题不能为空");
		StringBuilder supplement = new StringBuilder();
		JsonElement s = r.param("supplement");
		if (s != null && s.isJsonArray()) {
			for (JsonElement e : s.getAsJsonArray()) {
				if (!e.getAsString().trim().isEmpty()) supplement.append(supplement.length() > 0 ? "\n" : "").append(e.getAsString().trim());
			}
		}
		JsonObject q = new JsonObject();
		String id = nextId(r, "ccQuestions", "Q");
		q.addProperty("Id", id);
		q.addProperty("FUID", uid(user));
		q.addProperty("FTitle", title);
		q.addProperty("supplement", supplement.toString());
		q.addProperty("FTime", now("yyyy-MM-dd HH:mm:ss"));
		q.addProperty("FState", 0);
		q.addProperty("answer", "");
		q.addProperty("AnswerMan", "");
		q.addProperty("FAnswerTime", "");
		q.add("FLikes", new JsonArray());
		r.store.table("ccQuestions").add(q);
		return Reply.ok(id, "提交成功");
	}

	/** qid, answer: a lawyer answers an unanswered question, which leaves the unanswered list. */
	Reply lawyerAnswer(Request r) {
		JsonObject user = r.user();
		if (!isLawyer(r, user)) throw new Reply.Fail("只有律师可以解答");
		JsonObject q = question(r, r.str("qid"));
		String answer = required(r.str("answer"), "内容不能为空");
		if (q.get("FState").getAsInt() != 0) throw new Reply.Fail("该问题已解答");
		q.addProperty("answer", answer);
		q.addProperty("AnswerMan", name(r, uid(user)));
		q.addProperty("FAnswerTime", now("yyyy-MM-dd HH:mm:ss"));
		q.addProperty("FState", 1);
		return Reply.ok(str(q, "Id"), "提交成功");
	}

	/** id, type, infoType: the caller likes (or no longer likes) the question; the content is the new count. */
	Reply like(Request r, boolean add) {
		JsonObject user = r.user();
		JsonArray likes = question(r, r.str("id")).getAsJsonArray("FLikes");
		JsonPrimitive me = new JsonPrimitive(uid(user));
		if (add && !likes.contains(me)) likes.add(me);
		if (!add) likes.remove(me);
		return Reply.ok(likes.size(), add ? "点赞成功" : "已取消点赞");
	}

	/** FMPhone: logs that the caller phones the service number. */
	Reply callLog(Request r) {
		JsonObject log = new JsonObject();
		log.addProperty("FUID", uid(r.user()));
		log.addProperty("FMPhone", required(r.str("FMPhone"), "电话号码为空"));
		log.addProperty("FTime", now("yyyy-MM-dd HH:mm:ss"));
		r.store.table("ccCallLogs").add(log);
		return Reply.ok(r.store.table("ccCallLogs").size(), "");
	}

	// ---------------------------------------------------------------- finance

	private static List<JsonObject> companies(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>(r.store.table("ccFinanceCompanies"));
		Collections.sort(rows, (a, b) -> a.get("FOrder").getAsInt() - b.get("FOrder").getAsInt());
		return rows;
	}

	/** page, size: the finance companies (FinanceList). */
	Reply financeList(Request r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : page(companies(r), r.num("page"), r.num("size"))) {
			JsonObject o = new JsonObject();
			for (String key : new String[] { "Id", "FTitle", "FSummary", "FAddress", "ReRName" }) o.addProperty(key, str(c, key));
			out.add(o);
		}
		return Reply.ok(out, "");
	}

	/** The banner (FinanceAdList): each ad opens its company (Id). */
	Reply financeImages(Request r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject ad : r.store.table("ccFinanceAds")) {
			if (r.store.find("ccFinanceCompanies", "Id", str(ad, "Id")) == null) continue;
			JsonObject o = new JsonObject();
			o.addProperty("Id", str(ad, "Id"));
			o.addProperty("FImageUrl", r.url(str(ad, "FImageUrl")));
			o.addProperty("FSummary", str(ad, "FSummary"));
			out.add(o);
		}
		return Reply.ok(out, "");
	}

	/** id: one company (FinanceCompanyDetails). */
	Reply financeInfo(Request r) {
		JsonObject c = r.store.find("ccFinanceCompanies", "Id", r.str("id"));
		if (c == null) throw new Reply.Fail("该机构不存在");
		JsonObject o = Store.without(c, "FOrder", "Images");
		o.add("Images", images(r, c));
		return Reply.ok(o, "");
	}
}

// Stand-in for the app's backend web service: the media area (site notices). Sites (mediaSites) with columns
// (mediaColumns), the users' subscriptions (mediaBooks), notices of types 1-6 (mediaNotices) and what users do with
// them: remarks, collections, votes, survey answers, receipts, sign-ups and up/down (media* tables).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class MediaActions {

	/** The column id that stands for every column of a site. */
	static final String ALL_COLUMNS = "00000000-0000-0000-0000-000000000000";

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetNoticeSiteList", this::siteList);
		actions.put("GetNoticeLeftSiteList", this::leftSiteList);
		actions.put("PostNoticeSiteBook", this::siteBook);
		actions.put("GetNoticeList", this::noticeList);
		actions.put("GetNoticeListUp", this::noticeListUp);
		actions.put("GetNoticeBody", this::noticeBody);
		actions.put("PostNoticeRemark", this::postRemark);
		actions.put("GetNoticeRemark", this::remarks);
		actions.put("PostNoticeCollect", this::collect);
		actions.put("GetNoticeCollectActicle", this::myCollects);
		actions.put("GetNoticeMyActicle", this::myArticles);
		actions.put("GetNoticeMyRemark", this::myRemarks);
		actions.put("PostNoticeVote", this::vote);
		actions.put("PostNoticeInvest", this::invest);
		actions.put("PostNoticeReceipt", this::receipt);
		actions.put("GetNoticeReceipt", this::receipts);
		actions.put("PostNoticeActiveSign", this::sign);
		actions.put("GetNoticeActiveSignList", this::signList);
		actions.put("PostNoticeActiveCancel", this::cancelSign);
		actions.put("PostNoticeUpDown", this::upDown);
		actions.put("PostNoticeBody", this::postNotice);
	}

	// ---------- helpers ----------

	private static String s(JsonObject o, String key) {
		return StandInServer.str(o, key);
	}

	private static boolean bool(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
	}

	private static String uid(Request r) {
		return r.caller == null ? "" : s(r.caller, "FUID");
	}

	/** The rows of a table whose keys have the values (pairs key, value; compared as text, ignoring case). */
	private static List<JsonObject> rows(Request r, String table, String... keyValues) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : r.store.table(table)) {
			boolean match = true;
			for (int i = 0; i < keyValues.length; i += 2) {
				match &= s(row, keyValues[i]).equalsIgnoreCase(keyValues[i + 1]);
			}
			if (match) list.add(row);
		}
		return list;
	}

	private static String name(JsonObject user) {
		return s(user, "FNickName").isEmpty() ? s(user, "FName") : s(user, "FNickName");
	}

	private static JsonObject site(Request r, String code) {
		JsonObject site = r.store.find("mediaSites", "FSCode", code);
		if (site == null) throw new Reply.Fail("该组织不存在");
		return site;
	}

	private static JsonObject notice(Request r, String nid) {
		for (JsonObject n : r.store.table("mediaNotices")) {
			if (s(n, "FNID").equalsIgnoreCase(nid)) return n;
		}
		throw new Reply.Fail("该信息不存在或已删除");
	}

	private static JsonObject noticeOfType(Request r, int type) {
		JsonObject n = notice(r, r.str("nid"));
		if (n.get("FBodyType").getAsInt() != type) throw new Reply.Fail("该信息不支持此操作");
		return n;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	/** The newest first of the rows, by the text of key, then by their order in the store. */
	private static List<JsonObject> newestFirst(List<JsonObject> list, final String key) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(list);
		java.util.Collections.reverse(sorted);
		sorted.sort(Comparator.comparing((JsonObject o) -> s(o, key)).reversed());
		return sorted;
	}

	/** At most pageSize rows from the newest-first list that are older than the cursor ("" = from the newest). */
	private static List<JsonObject> page(List<JsonObject> sorted, String key, String cursor, int pageSize) {
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (JsonObject row : sorted) {
			if (page.size() >= pageSize) break;
			if (cursor.isEmpty() || s(row, key).compareTo(cursor) < 0) page.add(row);
		}
		return page;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String key : keys) {
			if (from.has(key)) o.add(key, from.get(key).deepCopy());
		}
		return o;
	}

	private static int remarkCount(Request r, JsonObject n) {
		return rows(r, "mediaRemarks", "FNID", s(n, "FNID")).size();
	}

	private static String lastRemarkTime(Request r, JsonObject n) {
		String last = s(n, "FPubTime");
		for (JsonObject remark : rows(r, "mediaRemarks", "FNID", s(n, "FNID"))) {
			if (s(remark, "FTime").compareTo(last) > 0) last = s(remark, "FTime");
		}
		return last;
	}

	/** A site as MciMediaSite / MciMediaLeftSite. */
	private static JsonObject siteJson(Request r, JsonObject site) {
		JsonObject o = pick(site, "FSCode", "FName", "FMemo", "FSiteType", "FRegionName", "FOrderType");
		o.addProperty("FHeadURL", s(site, "FHeadURL").isEmpty() ? "" : r.url(s(site, "FHeadURL")));
		return o;
	}

	// ---------- sites ----------

	/** The caller's sites (a guest's: the default ones) with their columns (MciMediaSiteData); MSG = the time. */
	Reply siteList(Request r) {
		List<String> codes = new ArrayList<String>();
		if (r.caller == null) {
			for (JsonObject site : r.store.table("mediaSites")) {
				if (bool(site, "FIsDefault")) codes.add(s(site, "FSCode"));
			}
		} else {
			for (JsonObject book : rows(r, "mediaBooks", "FUID", uid(r))) codes.add(s(book, "FSCode"));
		}
		for (JsonElement code : r.param("siteCodes") != null && r.param("siteCodes").isJsonArray()
				? r.param("siteCodes").getAsJsonArray() : new JsonArray()) {
			if (!codes.contains(code.getAsString()) && r.store.find("mediaSites", "FSCode", code.getAsString()) != null) {
				codes.add(code.getAsString());
			}
		}
		JsonArray sites = new JsonArray(), columns = new JsonArray();
		for (String code : codes) {
			sites.add(siteJson(r, site(r, code)));
			for (JsonObject column : rows(r, "mediaColumns", "FSCode", code)) {
				columns.add(pick(column, "FSCID", "FName", "FSCode", "FType", "FOrderNo"));
			}
		}
		JsonObject data = new JsonObject();
		data.add("LSites", sites);
		data.add("LColumns", columns);
		return Reply.ok(data, Store.now());
	}

	/** Recommended and other sites to subscribe to (MciMediaLeftSiteList), each with the caller's FIsBook. */
	Reply leftSiteList(Request r) {
		JsonArray recommended = new JsonArray(), interest = new JsonArray();
		for (JsonObject site : r.store.table("mediaSites")) {
			JsonObject o = siteJson(r, site);
			o.addProperty("FIsBook", !rows(r, "mediaBooks", "FUID", uid(r), "FSCode", s(site, "FSCode")).isEmpty());
			(bool(site, "FIsRecommend") ? recommended : interest).add(o);
		}
		JsonObject data = new JsonObject();
		data.add("LRecommSites", recommended);
		data.add("LInterestSites", interest);
		return Reply.ok(data, "");
	}

	/** direction "1" subscribes the caller to the site, "2" unsubscribes. */
	Reply siteBook(Request r) {
		JsonObject user = r.user();
		site(r, r.str("siteCode"));
		List<JsonObject> books = rows(r, "mediaBooks", "FUID", uid(r), "FSCode", r.str("siteCode"));
		if (r.str("direction").equals("1")) {
			if (books.isEmpty()) {
				JsonObject book = new JsonObject();
				book.add("FUID", user.get("FUID"));
				book.addProperty("FSCode", r.str("siteCode"));
				book.addProperty("FTime", Store.now());
				r.store.table("mediaBooks").add(book);
			}
			return Reply.ok(null, "订阅成功");
		}
		if (!r.str("direction").equals("2")) throw new Reply.Fail("操作类型错误");
		r.store.table("mediaBooks").removeAll(books);
		return Reply.ok(null, "已取消订阅");
	}

	// ---------- notice lists ----------

	/** The published notices of a site's column (or of all its columns), newest first by the order type. */
	private static List<JsonObject> columnNotices(Request r, String orderKey) {
		site(r, r.str("siteCode"));
		String cid = r.str("cid");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : rows(r, "mediaNotices", "FSCode", r.str("siteCode"))) {
			if (cid.equalsIgnoreCase(ALL_COLUMNS) || s(n, "FSCID").equalsIgnoreCase(cid)) {
				JsonObject row = n.deepCopy();
				row.addProperty("FLastRemarkTime", lastRemarkTime(r, n));
				list.add(row);
			}
		}
		return newestFirst(list, orderKey);
	}

	private static JsonObject row(Request r, JsonObject n) {
		JsonObject o = pick(n, "FNID", "FTitle", "FPubTime", "FLastRemarkTime", "FBodyType");
		o.addProperty("FTitleImgUrl", s(n, "FTitleImgUrl").isEmpty() ? "" : r.url(s(n, "FTitleImgUrl")));
		o.addProperty("FRemarkCount", remarkCount(r, n));
		return o;
	}

	/**
	 * The column's newest page (MciMediaNoticeList: LNotices, and its headlines in LHeadLines); Content null when the
	 * column has no notice at all. MSG = "time,siteCode".
	 */
	Reply noticeList(Request r) {
		List<JsonObject> all = columnNotices(r, r.num("orderType") == 1 ? "FPubTime" : "FLastRemarkTime");
		String msg = Store.now() + "," + r.str("siteCode");
		if (all.isEmpty()) return Reply.ok(null, msg);
		JsonArray notices = new JsonArray(), headLines = new JsonArray();
		for (JsonObject n : all) {
			if (bool(n, "FIsHeadLine")) {
				if (headLines.size() < 5) headLines.add(pick(row(r, n), "FNID", "FTitle", "FTitleImgUrl"));
			} else if (notices.size() < r.num("pageSize")) {
				notices.add(row(r, n));
			}
		}
		JsonObject data = new JsonObject();
		data.add("LNotices", notices);
		data.add("LHeadLines", headLines);
		return Reply.ok(data, msg);
	}

	/** The next older page of the column's (non-headline) notices, after lastGetTime; headTopIds are left out. */
	Reply noticeListUp(Request r) {
		String key = r.num("orderType") == 1 ? "FPubTime" : "FLastRemarkTime";
		List<String> skip = new ArrayList<String>();
		for (JsonElement id : r.param("headTopIds") != null && r.param("headTopIds").isJsonArray()
				? r.param("headTopIds").getAsJsonArray() : new JsonArray()) {
			skip.add(id.getAsString().toLowerCase());
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : columnNotices(r, key)) {
			if (!bool(n, "FIsHeadLine") && !skip.contains(s(n, "FNID").toLowerCase())) list.add(n);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject n : page(list, key, r.str("lastGetTime"), r.num("pageSize"))) rows.add(row(r, n));
		return Reply.ok(rows, "");
	}

	// ---------- a notice ----------

	/** The notice as its type's detail (MciMediaNoticeText and subclasses) for the caller; MSG = the type 1-6. */
	Reply noticeBody(Request r) {
		JsonObject n = notice(r, r.str("snid"));
		String nid = s(n, "FNID"), me = uid(r);
		int type = n.get("FBodyType").getAsInt();
		JsonObject d = pick(n, "FNID", "FSCode", "FTitle", "FContent", "FPubTime", "FPubUID", "FBodyType",
				"FIsAllowShare", "FIsAllowRemark", "FIsNeedReceipt", "FOutUrl", "FVideoUrl");
		d.addProperty("FSName", s(site(r, s(n, "FSCode")), "FName"));
		d.addProperty("FRemarkCount", remarkCount(r, n));
		d.addProperty("FIsCollect", !rows(r, "mediaCollects", "FNID", nid, "FUID", me).isEmpty());
		d.addProperty("FIsReceipted", !rows(r, "mediaReceipts", "FNID", nid, "FUID", me).isEmpty());
		d.addProperty("FUpCount", rows(r, "mediaUpDowns", "FNID", nid, "FDirection", "1").size());
		d.addProperty("FDownCount", rows(r, "mediaUpDowns", "FNID", nid, "FDirection", "2").size());
		JsonArray images = new JsonArray();
		for (JsonElement e : array(n, "LImages")) {
			JsonObject image = e.getAsJsonObject().deepCopy();
			image.addProperty("FUrl", r.url(s(image, "FUrl")));
			images.add(image);
		}
		d.add("LImages", images);
		if (type == 3) {
			d.add("FMaxCount", n.get("FMaxCount"));
			d.addProperty("FIsVoted", !rows(r, "mediaVotes", "FNID", nid, "FUID", me).isEmpty());
			JsonArray items = new JsonArray();
			for (JsonElement e : array(n, "LVoteItems")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("FCount", rows(r, "mediaVotes", "FNID", nid, "FNVIID", s(item, "FNVIID")).size());
				items.add(item);
			}
			d.add("LVoteItems", items);
		} else if (type == 4) {
			d.addProperty("FIsInvested", !rows(r, "mediaInvests", "FNID", nid, "FUID", me).isEmpty());
			JsonArray questions = new JsonArray();
			for (JsonElement e : array(n, "LQuestions")) {
				JsonObject question = e.getAsJsonObject().deepCopy();
				for (JsonElement i : array(question, "LItems")) {
					JsonObject item = i.getAsJsonObject();
					item.addProperty("FCount", rows(r, "mediaInvests", "FNID", nid, "FNQIID", s(item, "FNQIID")).size());
				}
				questions.add(question);
			}
			d.add("LQuestions", questions);
		} else if (type == 5) {
			d.add("FActiveTime", n.get("FActiveTime"));
			d.add("FAddress", n.get("FAddress"));
			d.add("LActiveItems", array(n, "LActiveItems"));
			d.addProperty("FIsSigned", !rows(r, "mediaSigns", "FNID", nid, "FUID", me).isEmpty());
			d.addProperty("FSignCount", rows(r, "mediaSigns", "FNID", nid).size());
		} else if (type == 6) {
			JsonArray items = new JsonArray();
			for (JsonElement e : array(n, "LSaleItems")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("FImgUrl", r.url(s(item, "FImgUrl")));
				items.add(item);
			}
			d.add("LSaleItems", items);
		}
		return Reply.ok(d, String.valueOf(type));
	}

	/** A remark (or a reply to replyNrid) on a notice that allows them; isOwnerVisible keeps it between the two. */
	Reply postRemark(Request r) {
		JsonObject user = r.user();
		JsonObject n = notice(r, r.str("nid"));
		if (!bool(n, "FIsAllowRemark")) throw new Reply.Fail("该信息不允许评论");
		String text = r.str("remark").trim();
		if (text.isEmpty() || text.length() > 200) throw new Reply.Fail("评论内容须为1到200个字");
		JsonObject remark = new JsonObject();
		remark.addProperty("FNRID", UUID.randomUUID().toString());
		remark.addProperty("FNID", s(n, "FNID"));
		remark.add("FUID", user.get("FUID"));
		remark.addProperty("FName", name(user));
		remark.addProperty("FHeadURL", s(user, "FHeadURL"));
		remark.addProperty("FRemark", text);
		remark.addProperty("FTime", Store.now());
		remark.addProperty("FIsOwnerVisible", r.param("isOwnerVisible") != null && r.param("isOwnerVisible").getAsBoolean());
		if (!r.str("replyNrid").isEmpty()) {
			JsonObject replied = r.store.find("mediaRemarks", "FNRID", r.str("replyNrid"));
			if (replied == null) throw new Reply.Fail("回复的评论不存在");
			remark.addProperty("FReplyNRID", s(replied, "FNRID"));
			remark.addProperty("FReplyName", s(replied, "FName"));
		}
		r.store.table("mediaRemarks").add(remark);
		return Reply.ok(null, "评论成功");
	}

	/** A page of a notice's remarks older than lastRemarkTime; owner-only ones only for their writer and the publisher. */
	Reply remarks(Request r) {
		r.user();
		JsonObject n = notice(r, r.str("nid"));
		List<JsonObject> visible = new ArrayList<JsonObject>();
		for (JsonObject remark : rows(r, "mediaRemarks", "FNID", s(n, "FNID"))) {
			if (!bool(remark, "FIsOwnerVisible") || s(remark, "FUID").equals(uid(r)) || s(n, "FPubUID").equals(uid(r))) {
				visible.add(remark);
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject remark : page(newestFirst(visible, "FTime"), "FTime", r.str("lastRemarkTime"), r.num("pageSize"))) {
			JsonObject o = pick(remark, "FNRID", "FNID", "FUID", "FName", "FRemark", "FTime", "FReplyName");
			o.addProperty("FHeadURL", s(remark, "FHeadURL").isEmpty() ? "" : r.url(s(remark, "FHeadURL")));
			list.add(o);
		}
		return Reply.ok(list, "");
	}

	/** mode 1 collects the notice for the caller, 2 removes it. */
	Reply collect(Request r) {
		JsonObject user = r.user();
		JsonObject n = notice(r, r.str("nid"));
		List<JsonObject> mine = rows(r, "mediaCollects", "FNID", s(n, "FNID"), "FUID", uid(r));
		if (r.num("mode") == 1) {
			if (mine.isEmpty()) {
				JsonObject c = new JsonObject();
				c.add("FUID", user.get("FUID"));
				c.addProperty("FNID", s(n, "FNID"));
				c.addProperty("FTime", Store.now());
				r.store.table("mediaCollects").add(c);
			}
			return Reply.ok(null, "收藏成功");
		}
		if (r.num("mode") != 2) throw new Reply.Fail("操作类型错误");
		r.store.table("mediaCollects").removeAll(mine);
		return Reply.ok(null, "已取消收藏");
	}

	/** A notice's summary for the caller's own lists (MciMediaNoticeMetadata). */
	private static JsonObject metadata(Request r, JsonObject n) {
		JsonObject o = pick(n, "FNID", "FTitle");
		o.addProperty("FRemarkCount", remarkCount(r, n));
		o.addProperty("FSiteName", s(site(r, s(n, "FSCode")), "FName"));
		o.addProperty("FStatusCode", n.has("FStatusCode") ? n.get("FStatusCode").getAsInt() : 1);
		return o;
	}

	/** The caller's collected notices, newest first (MciMediaCollectArticle). */
	Reply myCollects(Request r) {
		r.user();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : page(newestFirst(rows(r, "mediaCollects", "FUID", uid(r)), "FTime"), "FTime",
				r.str("lastRemarkTime"), r.num("pageSize"))) {
			JsonObject o = metadata(r, notice(r, s(c, "FNID")));
			o.addProperty("FCollectTime", s(c, "FTime"));
			list.add(o);
		}
		return Reply.ok(list, "");
	}

	/** The notices the caller published, newest first (MciMediaMyArticle). */
	Reply myArticles(Request r) {
		r.user();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : page(newestFirst(rows(r, "mediaNotices", "FPubUID", uid(r)), "FPubTime"), "FPubTime",
				r.str("lastCreateTime"), r.num("pageSize"))) {
			JsonObject o = metadata(r, n);
			o.addProperty("FCreateTime", s(n, "FPubTime"));
			list.add(o);
		}
		return Reply.ok(list, "");
	}

	/** The caller's remarks with the notices' titles, newest first (MciMediaNoticeMyRemark). */
	Reply myRemarks(Request r) {
		r.user();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject remark : page(newestFirst(rows(r, "mediaRemarks", "FUID", uid(r)), "FTime"), "FTime",
				r.str("lastRemarkTime"), r.num("pageSize"))) {
			JsonObject n = notice(r, s(remark, "FNID"));
			JsonObject o = pick(remark, "FNRID", "FNID", "FRemark", "FTime");
			o.addProperty("FTitle", s(n, "FTitle"));
			o.addProperty("FSiteName", s(site(r, s(n, "FSCode")), "FName"));
			list.add(o);
		}
		return Reply.ok(list, "");
	}

	// ---------- by type ----------

	private static JsonObject record(JsonObject user, JsonObject n) {
		JsonObject o = new JsonObject();
		o.add("FUID", user.get("FUID"));
		o.addProperty("FNID", s(n, "FNID"));
		o.addProperty("FTime", Store.now());
		return o;
	}

	/** A vote: items are option ids of the notice, at least one and at most FMaxCount; once per user. */
	Reply vote(Request r) {
		JsonObject user = r.user();
		JsonObject n = noticeOfType(r, 3);
		if (!rows(r, "mediaVotes", "FNID", s(n, "FNID"), "FUID", uid(r)).isEmpty()) throw new Reply.Fail("您已投过票");
		JsonArray items = r.param("items") != null && r.param("items").isJsonArray() ? r.param("items").getAsJsonArray() : new JsonArray();
		if (items.size() == 0 || items.size() > n.get("FMaxCount").getAsInt()) throw new Reply.Fail("选项数目不对");
		List<String> valid = new ArrayList<String>();
		for (JsonElement e : array(n, "LVoteItems")) valid.add(s(e.getAsJsonObject(), "FNVIID").toLowerCase());
		for (JsonElement item : items) {
			if (!valid.contains(item.getAsString().toLowerCase())) throw new Reply.Fail("选项不存在");
		}
		for (JsonElement item : items) {
			JsonObject v = record(user, n);
			v.addProperty("FNVIID", item.getAsString().toLowerCase());
			r.store.table("mediaVotes").add(v);
		}
		return Reply.ok(null, "投票成功");
	}

	/** Survey answers [{FNQID, FNQIID, FText}] for the notice's questions; every question answered; once per user. */
	Reply invest(Request r) {
		JsonObject user = r.user();
		JsonObject n = noticeOfType(r, 4);
		if (!rows(r, "mediaInvests", "FNID", s(n, "FNID"), "FUID", uid(r)).isEmpty()) throw new Reply.Fail("您已参加过本次调查");
		JsonArray answers = r.param("items") != null && r.param("items").isJsonArray() ? r.param("items").getAsJsonArray() : new JsonArray();
		for (JsonElement e : array(n, "LQuestions")) {
			JsonObject question = e.getAsJsonObject();
			boolean answered = false;
			for (JsonElement a : answers) {
				JsonObject answer = a.getAsJsonObject();
				if (!s(answer, "FNQID").equalsIgnoreCase(s(question, "FNQID"))) continue;
				boolean known = question.get("FType").getAsInt() == 3 && !s(answer, "FText").isEmpty();
				for (JsonElement i : array(question, "LItems")) {
					known |= s(i.getAsJsonObject(), "FNQIID").equalsIgnoreCase(s(answer, "FNQIID"));
				}
				if (!known) throw new Reply.Fail("答案不正确");
				answered = true;
			}
			if (!answered) throw new Reply.Fail("还有问题没有回答");
		}
		for (JsonElement a : answers) {
			JsonObject answer = a.getAsJsonObject();
			JsonObject o = record(user, n);
			o.addProperty("FNQID", s(answer, "FNQID").toLowerCase());
			o.addProperty("FNQIID", s(answer, "FNQIID").toLowerCase());
			o.addProperty("FText", s(answer, "FText"));
			r.store.table("mediaInvests").add(o);
		}
		return Reply.ok(null, "提交成功");
	}

	/** The caller has read a notice that asks for a receipt. */
	Reply receipt(Request r) {
		JsonObject user = r.user();
		JsonObject n = notice(r, r.str("nid"));
		if (!bool(n, "FIsNeedReceipt")) throw new Reply.Fail("该信息不需要回执");
		if (rows(r, "mediaReceipts", "FNID", s(n, "FNID"), "FUID", uid(r)).isEmpty()) {
			JsonObject o = record(user, n);
			o.addProperty("FName", name(user));
			r.store.table("mediaReceipts").add(o);
		}
		return Reply.ok(null, "回执成功");
	}

	private static void checkPublisher(Request r, JsonObject n) {
		r.user();
		if (!s(n, "FPubUID").equals(uid(r))) throw new Reply.Fail("只有发布者可以查看");
	}

	/** Who sent a receipt for the publisher's notice (MciMediaReceipt), newest first. */
	Reply receipts(Request r) {
		JsonObject n = notice(r, r.str("nid"));
		checkPublisher(r, n);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : page(newestFirst(rows(r, "mediaReceipts", "FNID", s(n, "FNID")), "FTime"), "FTime",
				r.str("lastBackTime"), r.num("pageSize"))) {
			list.add(pick(o, "FUID", "FName", "FTime"));
		}
		return Reply.ok(list, "");
	}

	/** Signs the caller up for an activity: name, an 11-digit mobile and the counts of its items; once per user. */
	Reply sign(Request r) {
		JsonObject user = r.user();
		JsonObject n = noticeOfType(r, 5);
		if (!rows(r, "mediaSigns", "FNID", s(n, "FNID"), "FUID", uid(r)).isEmpty()) throw new Reply.Fail("您已报名");
		if (r.str("name").trim().isEmpty()) throw new Reply.Fail("请填写姓名");
		if (!r.str("mobiCode").matches("1\\d{10}")) throw new Reply.Fail("手机号不正确");
		StringBuilder items = new StringBuilder();
		for (JsonElement e : r.param("items") != null && r.param("items").isJsonArray() ? r.param("items").getAsJsonArray() : new JsonArray()) {
			JsonObject chosen = e.getAsJsonObject();
			String itemName = null;
			for (JsonElement i : array(n, "LActiveItems")) {
				if (s(i.getAsJsonObject(), "FNIID").equalsIgnoreCase(s(chosen, "FNIID"))) itemName = s(i.getAsJsonObject(), "FName");
			}
			if (itemName == null) throw new Reply.Fail("报名项目不存在");
			items.append(items.length() == 0 ? "" : "，").append(itemName).append("×").append(chosen.get("FCount").getAsInt());
		}
		JsonObject o = record(user, n);
		o.addProperty("FName", r.str("name").trim());
		o.addProperty("FMobiCode", r.str("mobiCode"));
		o.addProperty("FAddItems", items.toString());
		o.addProperty("FStatusCode", 1);
		r.store.table("mediaSigns").add(o);
		return Reply.ok(null, "报名成功");
	}

	/** The sign-ups of the publisher's activity (MciMediaActiveSignItem), newest first. */
	Reply signList(Request r) {
		JsonObject n = notice(r, r.str("nid"));
		checkPublisher(r, n);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : page(newestFirst(rows(r, "mediaSigns", "FNID", s(n, "FNID")), "FTime"), "FTime",
				r.str("lastSignTime"), r.num("pageSize"))) {
			list.add(pick(o, "FAddItems", "FMobiCode", "FName", "FStatusCode", "FTime", "FUID"));
		}
		return Reply.ok(list, "");
	}

	/** Takes back the caller's sign-up. */
	Reply cancelSign(Request r) {
		r.user();
		JsonObject n = noticeOfType(r, 5);
		List<JsonObject> mine = rows(r, "mediaSigns", "FNID", s(n, "FNID"), "FUID", uid(r));
		if (mine.isEmpty()) throw new Reply.Fail("您还没有报名");
		r.store.table("mediaSigns").removeAll(mine);
		return Reply.ok(null, "已撤销报名");
	}

	/** direction 1 up, 2 down; a user's later choice replaces the earlier one. */
	Reply upDown(Request r) {
		JsonObject user = r.user();
		JsonObject n = notice(r, r.str("nid"));
		int direction = r.num("direction");
		if (direction != 1 && direction != 2) throw new Reply.Fail("操作类型错误");
		r.store.table("mediaUpDowns").removeAll(rows(r, "mediaUpDowns", "FNID", s(n, "FNID"), "FUID", uid(r)));
		JsonObject o = record(user, n);
		o.addProperty("FDirection", String.valueOf(direction));
		r.store.table("mediaUpDowns").add(o);
		return Reply.ok(null, "");
	}

	/**
	 * Publishes a notice (MciMediaNoticeBody data) in a column of a site the caller subscribes to; its images (Base64
	 * JPEG) are kept as data URLs. Content = the new notice's id.
	 */
	Reply postNotice(Request r) {
		JsonObject user = r.user();
		String code = r.str("siteCode");
		site(r, code);
		if (rows(r, "mediaBooks", "FUID", uid(r), "FSCode", code).isEmpty()) throw new Reply.Fail("您不能在该组织发布信息");
		if (rows(r, "mediaColumns", "FSCode", code, "FSCID", r.str("columnId")).isEmpty()) throw new Reply.Fail("栏目不存在");
		JsonObject data = r.param("data") != null && r.param("data").isJsonObject() ? r.param("data").getAsJsonObject() : new JsonObject();
		int type = data.has("FBodyType") ? data.get("FBodyType").getAsInt() : 1;
		if (type < 1 || type > 6) throw new Reply.Fail("信息类型错误");
		if (s(data, "FTitle").trim().isEmpty() || s(data, "FTitle").length() > 22) throw new Reply.Fail("标题须为1到22个字");
		if (s(data, "FContent").trim().isEmpty()) throw new Reply.Fail("请输入内容");
		JsonObject n = pick(data, "FTitle", "FContent", "FActiveTime", "FAddress", "LActiveItems", "LSaleItems");
		String nid = UUID.randomUUID().toString();
		n.addProperty("FNID", nid);
		n.addProperty("FSCode", code);
		n.addProperty("FSCID", r.str("columnId"));
		n.addProperty("FBodyType", type);
		n.addProperty("FPubTime", Store.now());
		n.add("FPubUID", user.get("FUID"));
		n.addProperty("FIsAllowShare", true);
		n.addProperty("FIsAllowRemark", true);
		n.addProperty("FStatusCode", 1);
		JsonArray images = new JsonArray();
		for (JsonElement e : array(data, "LImages")) {
			JsonObject image = new JsonObject();
			image.addProperty("FTagName", s(e.getAsJsonObject(), "FTagName"));
			image.addProperty("FUrl", "data:image/jpeg;base64," + s(e.getAsJsonObject(), "FUrl"));
			images.add(image);
		}
		n.add("LImages", images);
		r.store.table("mediaNotices").add(n);
		return Reply.ok(nid, "发布成功");
	}
}

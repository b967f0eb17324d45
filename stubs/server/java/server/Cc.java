// Stand-in for the app's backend web service: what its business-assist actions (ProjectActions, HelpLawyerFinanceActions) share.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class Cc {

	static int uid(JsonObject user) {
		return user == null ? 0 : user.get("FUID").getAsInt();
	}

	/** A user's shown name: real name, else nickname, else user name. */
	static String name(Request r, int uid) {
		JsonObject u = r.store.find("users", "FUID", String.valueOf(uid));
		if (u == null) return "";
		for (String key : new String[] { "FName", "FNickName", "FUserName" }) {
			if (!StandInServer.str(u, key).isEmpty()) return StandInServer.str(u, key);
		}
		return "";
	}

	/** A page (1-based) of the rows. */
	static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return size <= 0 || from >= rows.size() ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** The prefix and one more than the highest number after it among the table's ids. */
	static String nextId(Request r, String table, String prefix) {
		int n = 0;
		for (JsonObject row : r.store.table(table)) {
			String id = StandInServer.str(row, "Id");
			if (id.startsWith(prefix)) n = Math.max(n, Integer.parseInt(id.substring(prefix.length())));
		}
		return prefix + (n + 1);
	}

	/** Whether the caller may see the remark on the record (owner-only ones: the record's owner and the writer). */
	static boolean visible(Request r, JsonObject record, JsonObject remark) {
		int me = uid(r.caller);
		return !remark.get("FOwnerOnly").getAsBoolean() || me == record.get("FUID").getAsInt() || me == remark.get("FUID").getAsInt();
	}

	/** pageSize, lastGetTime: those of the record's remarks the caller may see, newest first, older than lastGetTime (MciMediaNoticeRemark). */
	static Reply remarkList(Request r, JsonObject record, List<JsonObject> remarks) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : remarks) {
			if (visible(r, record, m) && (r.str("lastGetTime").isEmpty() || StandInServer.str(m, "FTime").compareTo(r.str("lastGetTime")) < 0)) {
				JsonObject o = Store.without(m, "FOwnerOnly");
				o.addProperty("FName", name(r, m.get("FUID").getAsInt()));
				JsonObject u = r.store.find("users", "FUID", StandInServer.str(m, "FUID"));
				o.addProperty("FHeadURL", u == null || StandInServer.str(u, "FHeadURL").isEmpty() ? "" : r.url(StandInServer.str(u, "FHeadURL")));
				rows.add(o);
			}
		}
		Collections.sort(rows, (a, b) -> StandInServer.str(b, "FTime").compareTo(StandInServer.str(a, "FTime")));
		return Reply.ok(page(rows, 1, r.num("pageSize")), "");
	}

	/** Keeps the user's remark on the record in the table, its id the prefix and the first free number; isOwnerVisible: only the owner and the writer see it. */
	static Reply addRemark(Request r, String table, String prefix, JsonObject record, JsonObject user, String text, String replyName) {
		int n = r.store.table(table).size() + 1;
		while (r.store.find(table, "FNRID", prefix + n) != null) n++;
		JsonObject m = new JsonObject();
		m.addProperty("FNRID", prefix + n);
		m.addProperty("FNID", StandInServer.str(record, "Id"));
		m.addProperty("FUID", uid(user));
		m.addProperty("FRemark", text);
		m.addProperty("FTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		m.addProperty("FReplyName", replyName);
		m.addProperty("FOwnerOnly", "true".equals(r.str("isOwnerVisible")));
		r.store.table(table).add(m);
		return Reply.ok("评论成功", "");
	}

	private Cc() {
	}
}

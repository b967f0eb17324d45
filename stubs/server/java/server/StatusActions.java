// Stand-in for the app's backend web service: the status area (a user's cloud-communication profile looked up by
// phone, and the home region of phone numbers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StatusActions {

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetSysCloVoipInfo", this::getCloVoipInfo);
		actions.put("GetSysLocalPhoneBelong", this::getLocalPhoneBelong);
	}

	/**
	 * The user's cloud-communication account (MciUserClo): the one kept on the user record, else a VoIP account
	 * given now (from the user's FUID) and kept on the record.
	 */
	static synchronized JsonObject cloAccount(JsonObject user) {
		JsonElement kept = user.has("OUserCloAcc") ? user.getAsJsonObject("OUserCloAcc").get("OVoipAccount") : null;
		if (kept != null && kept.isJsonObject()) return user.getAsJsonObject("OUserCloAcc");
		JsonObject voipAccount = new JsonObject();
		voipAccount.addProperty("VoipAccount", String.format("8001%010d", user.get("FUID").getAsInt()));
		JsonObject clo = new JsonObject();
		clo.addProperty("FMainAccount", "");
		clo.add("OVoipAccount", voipAccount);
		user.add("OUserCloAcc", clo);
		return clo;
	}

	/** mobiCode: the registered user with that phone as MciCloVoipInfo (grade zero when the user has none). */
	Reply getCloVoipInfo(Request r) {
		JsonObject user = r.store.find("users", "FMobiPhone", r.str("mobiCode"));
		if (user == null) throw new Reply.Fail("该号码未注册");
		JsonObject region = r.store.find("regions", "FRID", StandInServer.str(user, "FRID"));
		JsonObject grade = user.has("OUserGrade") ? user.getAsJsonObject("OUserGrade") : new JsonObject();
		if (!user.has("OUserGrade")) {
			grade.addProperty("FName", "");
			for (String key : new String[] {"FCrownCount", "FSunCount", "FMoonCount", "FStarCount"}) grade.addProperty(key, 0);
		}
		String head = StandInServer.str(user, "FHeadURL");
		JsonObject info = new JsonObject();
		info.add("FUID", user.get("FUID"));
		info.addProperty("FName", StandInServer.str(user, "FName"));
		info.addProperty("FUserName", StandInServer.str(user, "FUserName"));
		info.addProperty("FMobiPhone", StandInServer.str(user, "FMobiPhone"));
		info.addProperty("FHeadURL", head.isEmpty() ? "" : r.url(head));
		info.addProperty("FHeadBigURL", head.isEmpty() ? "" : r.url(head));
		info.addProperty("FSex", StandInServer.str(user, "FSex"));
		info.addProperty("FRegionName", StandInServer.str(region, "FFullName"));
		info.addProperty("FVoipAccount", StandInServer.str(cloAccount(user).getAsJsonObject("OVoipAccount"), "VoipAccount"));
		info.add("OUserGrade", grade);
		return Reply.ok(info, "");
	}

	/** phones: each number's home region (MciSysLocalBelong) by the longest number prefix in the seed's phoneBelongs. */
	Reply getLocalPhoneBelong(Request r) {
		JsonElement phones = r.param("phones");
		if (phones == null || !phones.isJsonArray()) throw new Reply.Fail("缺少号码");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : phones.getAsJsonArray()) {
			String phone = e.getAsString();
			String digits = phone.replaceAll("\\D", "").replaceFirst("^86(1\\d{10})$", "$1");
			JsonObject best = null;
			for (JsonObject row : r.store.table("phoneBelongs")) {
				String prefix = StandInServer.str(row, "FPrefix");
				if (digits.startsWith(prefix) && (best == null || prefix.length() > StandInServer.str(best, "FPrefix").length())) best = row;
			}
			JsonObject region = best == null ? null : r.store.find("regions", "FRID", StandInServer.str(best, "FRID"));
			JsonObject belong = new JsonObject();
			belong.addProperty("FPhone", phone);
			belong.addProperty("FRegionName", StandInServer.str(region, "FFullName"));
			list.add(belong);
		}
		return Reply.ok(list, "");
	}
}

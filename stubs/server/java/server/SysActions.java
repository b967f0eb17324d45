// Stand-in for the app's backend web service: the Sys area (system data, version).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SysActions {

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("GetSysData", this::getSysData);
		actions.put("GetSysVersion", this::getSysVersion);
	}

	/** type 1: regions (MciRegionInfo); other types: data dictionary entries of that FTypeCode (2 = trades). */
	Reply getSysData(Request r) {
		int type = r.num("type");
		String since = r.str("lastGetTime");
		String cursor = since;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : r.store.table(type == 1 ? "regions" : "dataDicts")) {
			String time = StandInServer.str(row, "FUpdateTime");
			if ((type == 1 || StandInServer.str(row, "FTypeCode").equals(String.valueOf(type))) && time.compareTo(since) > 0) {
				list.add(Store.without(row, "FUpdateTime"));
				if (time.compareTo(cursor) > 0) cursor = time;
			}
		}
		return Reply.ok(list, cursor);
	}

	/** The newest version record of the asked system (MciVersionInfo) and the welcome images not yet expired. */
	Reply getSysVersion(Request r) {
		JsonObject version = null;
		for (JsonObject row : r.store.table("versions")) {
			if (StandInServer.str(row, "FSys").equals(r.str("sys"))
					&& (version == null || row.get("FVersionNo").getAsInt() > version.get("FVersionNo").getAsInt())) {
				version = row;
			}
		}
		if (version == null) throw new Reply.Fail("没有该系统的版本信息");
		List<JsonObject> ads = new ArrayList<JsonObject>();
		String now = Store.now();
		for (JsonObject ad : r.store.table("faceAds")) {
			if (!ad.get("FIsDeleted").getAsBoolean() && StandInServer.str(ad, "FExpTime").compareTo(now) > 0) {
				JsonObject item = ad.deepCopy();
				item.addProperty("FImgUrl", r.url(StandInServer.str(ad, "FImgUrl")));
				ads.add(item);
			}
		}
		JsonObject info = new JsonObject();
		info.add("OVersionInfo", Store.without(version, "FSys", "FUpdateTime"));
		info.add("LFaceAd", StandInServer.GSON.toJsonTree(ads));
		return Reply.ok(info, StandInServer.str(version, "FUpdateTime"));
	}
}

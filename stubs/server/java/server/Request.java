// Stand-in for the app's backend web service: one call's action, caller and named params.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Request {

	final StandInServer server;
	final Store store;
	final String action;
	/** The decoded MciSignature and MciMobileParam (null when not sent). */
	final JsonObject signature, mobile;
	final JsonObject params;
	/** The caller's user record; null for a guest (FUID "0") and for PostSysUserLogin. */
	final JsonObject caller;
	private final String host;

	Request(StandInServer server, String action, JsonObject signature, JsonObject mobile, JsonObject params,
			JsonObject caller, String host) {
		this.server = server;
		this.store = server.store;
		this.action = action;
		this.signature = signature;
		this.mobile = mobile;
		this.params = params;
		this.caller = caller;
		this.host = host;
	}

	/** The logged-in user; a guest gets Success false. */
	JsonObject user() {
		if (caller == null) throw new Reply.Fail("请先登录");
		return caller;
	}

	/** A named param as text ("" when absent or null). */
	String str(String name) {
		return StandInServer.str(params, name);
	}

	/** A named param as a number (0 when absent or empty). */
	int num(String name) {
		String s = str(name);
		return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
	}

	JsonElement param(String name) {
		return params.get(name);
	}

	/** A path of this server (e.g. "/Images/x.png") as a full URL on the host the app called. */
	String url(String path) {
		return path.startsWith("/") ? "http://" + (host == null ? "127.0.0.1" : host) + path : path;
	}
}

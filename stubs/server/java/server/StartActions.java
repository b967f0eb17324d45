// Stand-in for the app's backend web service: the start area (login, register, verify codes, password reset,
// push registration, share score) and the install package served at downUrl.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StartActions {

	void register(Map<String, StandInServer.Action> actions) {
		actions.put("PostSysUserLogin", this::login);
		actions.put("PostSysSendVerifyCode", this::sendVerifyCode);
		actions.put("GetSysVoiceCode", this::sendVerifyCode);
		actions.put("PostSysUserReg", this::userReg);
		actions.put("PostSysResetPassord", this::resetPassword);
		actions.put("PostSysPushUserReg", this::pushUserReg);
		actions.put("PostSysUpdateUserScore", this::updateUserScore);
	}

	/** A user record as the app's MciUser: without the password, with its cloud account (StatusActions.cloAccount). */
	static JsonObject user(JsonObject row) {
		StatusActions.cloAccount(row);
		return Store.without(row, "FPassword");
	}

	private static JsonObject userByPhone(Request r, String phone) {
		JsonObject row = r.store.find("users", "FMobiPhone", phone);
		return row != null ? row : r.store.find("users", "FUserName", phone);
	}

	private static String phone(Request r, String name) {
		String phone = r.str(name);
		if (!phone.matches("1\\d{10}")) throw new Reply.Fail("手机号码格式不正确");
		return phone;
	}

	/** The credentials are the signature's FUID (user name or phone) and FPassword; no params. */
	Reply login(Request r) {
		JsonObject row = userByPhone(r, StandInServer.str(r.signature, "FUID"));
		if (row == null) throw new Reply.Fail("用户不存在");
		if (!StandInServer.str(row, "FPassword").equals(StandInServer.str(r.signature, "FPassword"))) {
			throw new Reply.Fail("密码错误");
		}
		JsonObject user = user(row);
		user.addProperty("FHeadURL", r.url(StandInServer.str(row, "FHeadURL")));
		return Reply.ok(user, "");
	}

	/** smsType, mobileCode, siteCode(, serialNo): makes a code for the phone (by SMS or by voice call). */
	Reply sendVerifyCode(Request r) {
		String phone = phone(r, "mobileCode");
		r.server.newVerifyCode(phone);
		return Reply.ok("验证码已发送至" + phone, "");
	}

	/** mobiCode, password, verifyCode: a new user whose user name is the phone. */
	Reply userReg(Request r) {
		String phone = phone(r, "mobiCode");
		if (userByPhone(r, phone) != null) throw new Reply.Fail("该手机号已注册");
		if (!r.server.checkVerifyCode(phone, r.str("verifyCode"))) throw new Reply.Fail("验证码错误");
		if (r.str("password").isEmpty()) throw new Reply.Fail("密码不能为空");
		int uid = 0;
		for (JsonObject row : r.store.table("users")) uid = Math.max(uid, row.get("FUID").getAsInt());
		JsonObject user = new JsonObject();
		user.addProperty("FUID", uid + 1);
		user.addProperty("FUserName", phone);
		user.addProperty("FPassword", r.str("password"));
		user.addProperty("FName", "");
		user.addProperty("FNickName", "");
		user.addProperty("FMobiPhone", phone);
		user.addProperty("FSex", "");
		user.addProperty("FHeadURL", "");
		user.addProperty("FRID", "");
		r.store.table("users").add(user);
		return Reply.ok("注册成功", "");
	}

	/** mobiCode, password, verifyCode: the phone's user gets the new password. */
	Reply resetPassword(Request r) {
		String phone = phone(r, "mobiCode");
		JsonObject user = userByPhone(r, phone);
		if (user == null) throw new Reply.Fail("该手机号未注册");
		if (!r.server.checkVerifyCode(phone, r.str("verifyCode"))) throw new Reply.Fail("验证码错误");
		if (r.str("password").isEmpty()) throw new Reply.Fail("密码不能为空");
		user.addProperty("FPassword", r.str("password"));
		return Reply.ok("密码已重置", "");
	}

	/** deviceType, serialNo, userToken (the push client id), deviceToken: the device's push registration. */
	Reply pushUserReg(Request r) {
		String cid = r.str("userToken");
		if (cid.isEmpty()) throw new Reply.Fail("推送标识为空");
		JsonObject reg = r.store.find("pushUsers", "FSerialNo", r.str("serialNo"));
		if (reg == null) {
			reg = new JsonObject();
			reg.addProperty("FSerialNo", r.str("serialNo"));
			r.store.table("pushUsers").add(reg);
		}
		reg.addProperty("FDeviceType", r.num("deviceType"));
		reg.addProperty("FClientId", cid);
		reg.addProperty("FUID", r.caller == null ? 0 : r.caller.get("FUID").getAsInt());
		reg.addProperty("FUpdateTime", Store.now());
		return Reply.ok(cid, "");
	}

	/** type (seed scoreRules: 3 share, 6 share a notice), flag: adds the rule's score to the user's coins. */
	Reply updateUserScore(Request r) {
		JsonObject user = r.user();
		JsonObject rule = r.store.find("scoreRules", "FType", r.str("type"));
		if (rule == null) throw new Reply.Fail("未知的积分类型");
		int score = rule.get("FScore").getAsInt();
		int coin = user.has("FCoin") ? user.get("FCoin").getAsInt() : 0;
		user.addProperty("FCoin", coin + score);
		JsonObject log = new JsonObject();
		log.add("FUID", user.get("FUID"));
		log.addProperty("FType", r.num("type"));
		log.addProperty("FFlag", r.num("flag"));
		log.addProperty("FScore", score);
		log.addProperty("FCreateTime", Store.now());
		r.store.table("scoreLogs").add(log);
		return Reply.ok(StandInServer.str(rule, "FName") + "，积分+" + score, "");
	}

	/** The install package of the newest app version (GET /download/KnowingLife.apk): a zip holding its version record. */
	static byte[] apk(Store store) throws IOException {
		JsonObject version = null;
		for (JsonObject row : store.table("versions")) {
			if (StandInServer.str(row, "FSys").equals("1")
					&& (version == null || row.get("FVersionNo").getAsInt() > version.get("FVersionNo").getAsInt())) {
				version = row;
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.json"));
			zip.write(StandInServer.GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}

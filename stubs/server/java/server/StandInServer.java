// Stand-in for the app's backend web service (the remote server the app's WebHttpPost talks to).
// A small JDK HTTP server on loopback: POST /{version}/{action} with the form fields signature, mobileParam
// and param, answered as MciResult JSON computed from the in-memory Store; GET /sms/{phone} shows the latest
// verify code the stand-in "sent" to that phone (the SMS gateway is a device that can't run here).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class StandInServer {

	/** Content whose JSON is over this many bytes is sent GZIP'd and Base64'd with ZIP true. */
	static final int ZIP_OVER = 4096;
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	/** The help page the app's settings open (GET /UseHelp.aspx). */
	static final String HELP_PAGE = "<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body>"
			+ "<h3>使用帮助</h3><p>动态：通话记录与聊天。</p><p>智媒体：已加入组织发布的资讯。</p>"
			+ "<p>组织：下拉刷新取得组织与成员，点组织查看通讯录。</p><p>我的：个人资料、消息、入圈审核、通讯录备份与设置。</p></body></html>";

	/** A handler: computes the reply to one action from the store and the request. */
	interface Action {
		Reply run(Request r);
	}

	final Store store;
	final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private HttpServer http;

	StandInServer(Store store) {
		this.store = store;
		new SysActions().register(actions);
		new SiteActions().register(actions);
		new MediaActions().register(actions);
		new UserActions().register(actions);
		new StatusActions().register(actions);
		new StartActions().register(actions);
		new HelpLawyerFinanceActions().register(actions);
		new ProjectActions().register(actions);
	}

	public static StandInServer start(int port) throws IOException {
		return start(port, Paths.get("stubs/server/seed.json"));
	}

	public static StandInServer start(int port, Path seed) throws IOException {
		StandInServer s = new StandInServer(new Store(seed));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		StandInServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
		System.out.println("Stand-in server at http://127.0.0.1:" + s.port());
	}

	/** Makes a 6-digit verify code for the phone, keeps it (readable at GET /sms/{phone}) and logs it. */
	synchronized String newVerifyCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[stand-in] SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	synchronized boolean checkVerifyCode(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String[] parts = ex.getRequestURI().getPath().split("/");
			if ("GET".equals(ex.getRequestMethod()) && parts.length == 3 && parts[1].equals("sms")) {
				String code;
				synchronized (this) {
					code = smsCodes.get(parts[2]);
				}
				send(ex, code == null ? 404 : 200, "text/plain", code == null ? "没有验证码" : code);
			} else if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/UseHelp.aspx")) {
				send(ex, 200, "text/html", HELP_PAGE);
			} else if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/download/KnowingLife.apk")) {
				// Although the Content-Type announces an Android package, StartActions.apk returns
				// only a zip holding the newest version record as version.json, so the download is
				// not an installable app.
				byte[] apk = StartActions.apk(store);
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, apk.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(apk);
				}
			} else if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/Images/")) {
				byte[] image = image(ex.getRequestURI().getPath());
				if (image == null) {
					send(ex, 404, "text/plain", "not found");
					return;
				}
				ex.getResponseHeaders().set("Content-Type", image.length > 0 && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
				ex.sendResponseHeaders(200, image.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(image);
				}
			} else if ("POST".equals(ex.getRequestMethod()) && parts.length == 3) {
				Map<String, String> form = form(new String(readAll(ex), StandardCharsets.UTF_8));
				Reply reply = call(parts[2], form, ex.getRequestHeaders().getFirst("Host"));
				System.out.println("[stand-in] " + parts[2] + " -> " + reply.success + " " + reply.msg);
				send(ex, 200, "application/json", toJson(reply));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	/** A stored picture at the path (uploaded or seeded: ccImages Path/Data, headImages FURL/FData, Base64), or null. */
	byte[] image(String path) {
		JsonObject row = store.find("ccImages", "Path", path);
		String data = row != null ? str(row, "Data") : str(store.find("headImages", "FURL", path), "FData");
		return data.isEmpty() ? null : Base64.getMimeDecoder().decode(data);
	}

	/** Checks the caller (signature's FUID and FPassword, FParamSign) and runs the action's handler. */
	Reply call(String name, Map<String, String> form, String host) {
		Action action = actions.get(name);
		if (action == null) return Reply.fail("未知的接口：" + name);
		JsonObject sig = decode(form.get("signature"));
		if (sig == null) return Reply.fail("签名错误，");
		String param = form.get("param") == null ? "EMPTY" : form.get("param");
		if (!param.equals("EMPTY") && !md5(param).equals(str(sig, "FParamSign"))) return Reply.fail("参数校验失败，");
		JsonObject user = null;
		String uid = str(sig, "FUID");
		if (!name.equals("PostSysUserLogin") && !uid.isEmpty() && !uid.equals("0")) {
			user = store.find("users", "FUID", uid);
			if (user == null) return Reply.passwordError("用户不存在，");
			if (!str(user, "FPassword").equals(str(sig, "FPassword"))) return Reply.passwordError("密码错误，");
		}
		JsonObject params = param.equals("EMPTY") ? new JsonObject() : JsonParser.parseString(param).getAsJsonObject();
		try {
			return action.run(new Request(this, name, sig, decode(form.get("mobileParam")), params, user, host));
		} catch (Reply.Fail f) {
			return Reply.fail(f.getMessage());
		}
	}

	static String toJson(Reply reply) throws IOException {
		JsonObject o = new JsonObject();
		String content = reply.content == null ? null : GSON.toJson(reply.content);
		boolean zip = content != null && content.getBytes(StandardCharsets.UTF_8).length > ZIP_OVER;
		o.addProperty("ZIP", zip);
		o.addProperty("Success", reply.success);
		o.addProperty("MSG", reply.msg == null ? "" : reply.msg);
		if (zip) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
				gz.write(content.getBytes(StandardCharsets.UTF_8));
			}
			o.addProperty("Content", Base64.getEncoder().encodeToString(bytes.toByteArray()));
		} else {
			o.add("Content", content == null ? null : JsonParser.parseString(content));
		}
		return GSON.toJson(o);
	}

	static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static JsonObject decode(String b64) {
		if (b64 == null || b64.isEmpty()) return null;
		try {
			return JsonParser.parseString(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) != -1; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}

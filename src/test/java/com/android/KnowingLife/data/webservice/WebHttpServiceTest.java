/*
 * Runs a local HttpServer that records each request's path and url-encoded form fields and always
 * answers with a failed MciResult. Tests can then see exactly what WebHttpService.getResult sends
 * and how it reads that failure. serverRoot is pointed at the server's port before each test, and
 * the server is stopped after. signatureSent decodes the Base64 signature field into JSON. A
 * separate test calls KLApplication.getSignatureInstence from three threads at once.
 */
package com.android.KnowingLife.data.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciSignature;
import com.android.KnowingLife.util.program.KLApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request WebHttpService builds and how it reads a failed reply, seen by a server that records the form. */
@RunWith(RobolectricTestRunner.class)
public class WebHttpServiceTest {
	private HttpServer http;
	/**
	 * The handler thread writes these fields. Keys from an earlier request in the same test stay
	 * unless overwritten.
	 */
	private final Map<String, String> form = new HashMap<String, String>();
	private String path;

	@Before
	public void recordingServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for serverRoot.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			InputStream in = exchange.getRequestBody();
			// The whole body is read as one token, then split on & and on the first = of each
			// pair, so a value that itself contains = stays whole.
			for (String pair : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			// Every request gets this same failed reply, so getResult always takes its failure
			// path here.
			byte[] reply = "{\"ZIP\":false,\"Success\":false,\"MSG\":\"参数错误\",\"Content\":null}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		http.start();
		// serverRoot is static, so every WebHttpService call in the test goes to this server.
		WebHttpPost.serverRoot = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@After
	public void stop() {
		http.stop(0);
	}

	private JsonObject signatureSent() {
		// The signature field is the signature's JSON, Base64-encoded without line wraps.
		String json = new String(Base64.decode(form.get("signature"), Base64.NO_WRAP));
		return new Gson().fromJson(json, JsonObject.class);
	}

	@Test
	public void namedParamsGoAsJsonSignedWithTheirMd5() {
		MciSignature signature = new MciSignature();
		// The names and values arrays pair up by index, giving type=1 and lastGetTime=null.
		MciResult result = new WebHttpService(null, null).getResult("v10", "GetSysData", signature, null,
				new String[]{"type", "lastGetTime"}, new Object[]{1, null});

		// The request path is the version followed by the method name.
		assertEquals("/v10/GetSysData", path);
		JsonObject param = new Gson().fromJson(form.get("param"), JsonObject.class);
		assertEquals(1, param.get("type").getAsInt());
		// A null value is sent as an empty string.
		assertEquals("", param.get("lastGetTime").getAsString());
		// FParamSign is the lowercase hex MD5 of the param field exactly as it was sent.
		assertEquals(md5(form.get("param")), signatureSent().get("FParamSign").getAsString());
		assertFalse(form.containsKey("mobileParam"));
		assertFalse(result.getSuccess());
		// The reply's Success false and MSG come back as getSuccess and getMsg.
		assertEquals("参数错误", result.getMsg());
	}

	@Test
	public void noParamsSendEmptyAndLeaveTheSignUnset() {
		new WebHttpService(null, null).getResult("v10", "GetSysUserInfo", new MciSignature(), null, null, null);

		// With null names and values, the param field is the literal EMPTY and no FParamSign is
		// set.
		assertEquals("EMPTY", form.get("param"));
		assertNull(signatureSent().get("FParamSign"));
	}

	/** The tasks a screen starts together each sign for their own user, none meeting a signature another is still building. */
	@Test
	public void tasksStartedTogetherEachGetAWholeSignature() throws Exception {
		// Any thread clears this on a foreign uid or a NullPointerException, and every loop then
		// stops early.
		AtomicBoolean whole = new AtomicBoolean(true);
		Thread[] tasks = new Thread[3];
		for (int t = 0; t < tasks.length; t++) {
			// The three threads use uids 1, 2 and 3.
			String uid = String.valueOf(t + 1);
			tasks[t] = new Thread(() -> {
				for (int i = 0; i < 2000 && whole.get(); i++) {
					try {
						MciSignature signature = KLApplication.getInstance().getSignatureInstence(uid, "123456");
						// Any uid other than this thread's own fails the test.
						if (!uid.equals(signature.getFUID())) whole.set(false);
					} catch (NullPointerException e) {
						whole.set(false);
					}
				}
			});
			tasks[t].start();
		}
		// All threads are joined before the flag is read.
		for (Thread task : tasks) task.join();
		assertTrue(whole.get());
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			// Each byte is masked to 0-255 so it prints as two hex digits: byte -1 gives ff.
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this wrap only turns the
			// checked exceptions into an unchecked one.
			throw new RuntimeException(e);
		}
	}
}

/*
 * Sends form-encoded POST requests to serverRoot/version/action and returns the reply body as
 * text. serverRoot is read from the server_root property once, when the class initialises, and
 * downUrl is built from it in the same step. initWebData creates the one shared instance that
 * getInstance hands out, so getInstance returns null until initWebData has run. An IOException, or
 * any status other than 200, comes back as an empty string rather than as an exception.
 */
package com.android.KnowingLife.data.webservice;

import android.content.Context;

import com.android.KnowingLife.util.entity.PropertiesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * @function 以 HTTP POST 调用服务器接口 {serverRoot}/{version}/{action}
 */
public class WebHttpPost {

	/**
	 * 服务器根地址（无结尾斜杠），取自配置项 server_root
	 */
	public static String serverRoot;
	/**
	 * 安装包下载地址
	 */
	public static String downUrl;
	private static final int TIMEOUT = 30000;
	private static WebHttpPost _instance;

	static {
		try {
			serverRoot = PropertiesUtil.getValueByKey("server_root");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// downUrl is computed only here, so a later change to serverRoot does not update it.
		downUrl = serverRoot + "/download/KnowingLife.apk";
	}

	/**
	 * @description  初始化WebHttpPost，重复调用无影响
	 */
	public static void initWebData(Context context) {
		if (_instance == null)
			_instance = new WebHttpPost();
	}

	public static WebHttpPost getInstance() {
		return _instance;
	}

	/**
	 * POSTs the form fields signature, mobileParam (left out when null) and param, UTF-8 encoded.
	 * @return the reply text, or "" when the network or the server fails
	 */
	public String getWebResultByHttpClient(String version, String action, String signature,
			String mobileParam, String param) {
		HttpURLConnection conn = null;
		try {
			// signature and param are always encoded, so they must not be null; only mobileParam
			// may be. Example: signature "a b", mobileParam null and param "x&y" give the body
			// "signature=a+b&param=x%26y".
			StringBuilder body = new StringBuilder("signature=").append(URLEncoder.encode(signature, "UTF-8"));
			if (mobileParam != null) {
				body.append("&mobileParam=").append(URLEncoder.encode(mobileParam, "UTF-8"));
			}
			body.append("&param=").append(URLEncoder.encode(param, "UTF-8"));
			byte[] data = body.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(serverRoot + "/" + version + "/" + action).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded only once the whole reply is in, so a multi-byte UTF-8
			// character split across two 4096-byte reads still decodes correctly.
			return new String(reply.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every exit, including the early empty-string returns.
			if (conn != null)
				conn.disconnect();
		}
	}
}

package com.android.KnowingLife.component.BusinessAssist;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.threadweb.LoginThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper for the business-assist screens: a WebView that keeps every URL and script the app loads into it
 * (use with @Config(shadows = PageScripts.class)), the web engine's "page loaded" step, and a log-in as the app does it.
 */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {
	private static final List<String> loaded = new ArrayList<String>();

	@Implementation
	protected void loadUrl(String url) {
		loaded.add(url);
		super.loadUrl(url);
	}

	@Resetter
	public static void reset() {
		ShadowWebView.reset();
		loaded.clear();
	}

	/** The last script call to the page's function (e.g. "InitPage"), or null. */
	public static String lastCall(String function) {
		for (int i = loaded.size() - 1; i >= 0; i--) {
			if (loaded.get(i).startsWith("javascript:" + function + "(")) return loaded.get(i);
		}
		return null;
	}

	/** Does what the web engine does when the page the view was told to load has finished loading. */
	public static void pageLoaded(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	/** The object the app gave the page under the name (window.name in the page's script). */
	public static Object bridge(WebView web, String name) {
		return shadowOf(web).getJavascriptInterface(name);
	}

	/** Logs in with PostSysUserLogin and keeps the user the way LoginActivity does. */
	public static void logIn(String phone, String password) throws Exception {
		final MciResult[] reply = new MciResult[1];
		Thread login = new Thread(new LoginThread(new WebThreadCallBackInterface() {
			public void onFailed(MciResult result) {
				reply[0] = result;
			}

			public void onSuccecss(MciResult result) {
				reply[0] = result;
			}
		}, phone, password));
		login.start();
		login.join();
		UserUtil.insertOrUpdateUserInfo((MciUser) reply[0].getContent(), password);
	}
}

package com.android.KnowingLife.component.BusinessAssist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper for the business-assist screens: a WebView that keeps every URL and script the app loads into it
 * (use with @Config(shadows = PageScripts.class)), and the objects the app gives the pages.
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

	/**
	 * Makes a call to an object the app gave the page on a thread of its own, as the page's script does (the web
	 * engine's bridge thread, which has no looper); then runs what the call handed to the main thread.
	 */
	public static void fromPage(Callable<Object> call) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(call);
		Thread page = new Thread(task);
		page.start();
		try {
			task.get();
		} catch (ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The object the app gave the page under the name (window.name in the page's script). */
	public static Object bridge(WebView web, String name) {
		return shadowOf(web).getJavascriptInterface(name);
	}
}

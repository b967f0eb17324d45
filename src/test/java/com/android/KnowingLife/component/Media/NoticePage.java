package com.android.KnowingLife.component.Media;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.KnowingLife.component.BusinessAssist.PageScripts;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine's part for the media screens' pages (use with @Config(shadows = NoticePage.class)): the scripts the
 * app runs in a page are kept, and the page's calls reach the app's bridge.
 */
@Implements(WebView.class)
public class NoticePage extends ShadowWebView {
	private static final List<String> scripts = new ArrayList<String>();
	private static int pages;

	/** A script runs in the page on screen; any other address is a page (re)loaded. */
	@Implementation
	protected void loadUrl(String url) {
		if (url.startsWith("javascript:")) {
			scripts.add(url);
		} else {
			pages++;
			super.loadUrl(url);
		}
	}

	@Implementation
	protected void reload() {
		pages++;
	}

	@Resetter
	public static void reset() {
		ShadowWebView.reset();
		scripts.clear();
		pages = 0;
	}

	/** How many times a page was loaded or reloaded so far. */
	static int pages() {
		return pages;
	}

	/** How many scripts the app has run in pages so far. */
	static int count() {
		return scripts.size();
	}

	/** The last call of any of the page's functions (e.g. "initNotice") since the count given, or null. */
	static String lastCall(int since, String... functions) {
		for (int i = scripts.size() - 1; i >= since; i--) {
			for (String function : functions) {
				if (scripts.get(i).startsWith("javascript:" + function + "(")) return scripts.get(i);
			}
		}
		return null;
	}

	/** Calls the method of the object the app gave the page as window.noticejs, as the page's script does (on its own thread). */
	static void call(WebView web, String name, Object... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("noticejs");
		for (java.lang.reflect.Method method : bridge.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length
					&& method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
				method.setAccessible(true);
				PageScripts.fromPage(() -> method.invoke(bridge, args));
				return;
			}
		}
		throw new AssertionError("no bridge method " + name);
	}
}

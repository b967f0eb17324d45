package com.android.KnowingLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.threadweb.LoginThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Test helper: the backend stand-in on a free loopback port, waiting for the app's background work, and what the
 * tests of every tab share (a log-in, a web task run, the screen started next, a toast, a verify code, a page loaded, the texts shown).
 */
public final class StandIn {
	private static StandInServer server;

	/** Starts a fresh stand-in (seed data) and points the app at it. */
	public static StandInServer restart() throws Exception {
		if (server != null) server.stop();
		server = StandInServer.start(0);
		WebHttpPost.serverRoot = "http://127.0.0.1:" + server.port();
		return server;
	}

	/** Runs the main looper until the condition holds (background threads finish meanwhile). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits for the condition while the main looper's clock moves on by the step each round (for delayed work). */
	public static void settle(long stepMillis, Callable<Boolean> done) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
			return done.call();
		});
	}

	/** Waits until the latest toast shows the text. */
	public static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits (as settle does) until the latest toast shows the text, then forgets the toasts, so that a later wait needs a new one. */
	public static void settleToast(long stepMillis, String text) throws Exception {
		settle(stepMillis, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** PostSysUserLogin with the phone and password; the user is kept the way LoginActivity keeps it. Null when refused. */
	public static MciUser logIn(String phone, String password) {
		final MciResult[] reply = new MciResult[1];
		new LoginThread(new WebThreadCallBackInterface() {
			public void onFailed(MciResult result) {
			}

			public void onSuccecss(MciResult result) {
				reply[0] = result;
			}
		}, phone, password).run();
		if (reply[0] == null) return null;
		MciUser user = (MciUser) reply[0].getContent();
		UserUtil.insertOrUpdateUserInfo(user, password);
		return user;
	}

	/** Runs one of the app's web tasks the way its screens start them, waits until it has succeeded and gives its content. */
	public static Object run(GetWebResult.TASK_ID_LIST task, Object... args) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		Object[] content = new Object[1];
		TaskCallBack callBack = (TaskCallBack) Proxy.newProxyInstance(StandIn.class.getClassLoader(),
				new Class<?>[] {TaskCallBack.class}, (proxy, method, params) -> {
					if (method.getName().equals("onSuccess")) {
						content[0] = params[1];
						done.set(true);
					}
					return null;
				});
		GetWebResult.getWebResultByCallBack(RuntimeEnvironment.getApplication(), task, new ArrayList<Object>(Arrays.asList(args)), callBack);
		waitFor(done::get);
		return content[0];
	}

	/** The screen the app started last, checked to be the expected one, then created and shown. */
	public static <T extends Activity> T next(Class<T> type) {
		return open(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The screen of the intent, checked to be the expected one, then created and shown. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Types the text into the screen's field. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The verify code the stand-in "sent" to the phone. */
	public static String smsCode(String phone) throws Exception {
		try (InputStream in = new URL(WebHttpPost.serverRoot + "/sms/" + phone).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** Does what the web engine does when the page the view was told to load has finished loading. */
	public static void pageLoaded(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	/** The texts of a view and its children, in order. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + " ";
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	private StandIn() {
	}
}

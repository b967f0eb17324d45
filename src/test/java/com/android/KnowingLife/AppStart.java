package com.android.KnowingLife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The start: does the host's part. Starts the backend stand-in on loopback, then launches the manifest's launcher
 * under Robolectric and follows the app from screen to screen, printing each screen's visible texts and writing its
 * picture to target/screens/. Where a screen waits for a person (the intro, the login form, the tabs), it acts as one:
 * it turns the intro's pages, logs in as the seed user 13800000001, opens each tab and picks the media tab's first site.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private int shot;

	@Test
	public void start() throws Exception {
		StandInServer server;
		try {
			server = StandInServer.start(8090);
		} catch (java.io.IOException busy) {
			server = StandInServer.start(0);
		}
		String configured = WebHttpPost.serverRoot;
		WebHttpPost.serverRoot = "http://127.0.0.1:" + server.port();
		WebHttpPost.downUrl = WebHttpPost.downUrl.replace(configured, WebHttpPost.serverRoot);
		System.out.println("Stand-in server at " + WebHttpPost.serverRoot);
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
		for (int step = 0; step < 8 && screen != null; step++) {
			Intent next = settle(screen, 5000);
			show(screen);
			if (next == null) next = actAsUser(screen);
			if (next == null) break;
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().visible().get();
		}
		server.stop();
	}

	/** What a person would do on a screen that waits for one; returns the screen it opens. */
	private Intent actAsUser(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		if (name.equals("ShowFunctionViewFlipperActivity")) {
			for (int i = 0; i < 5; i++) {
				screen.findViewById(R.id.show_function_btn_next).performClick();
				Intent next = settle(screen, 500);
				if (next != null) return next;
			}
		} else if (name.equals("LoginActivity")) {
			((EditText) screen.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText("13800000001");
			((EditText) screen.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText("123456");
			screen.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
			return settle(screen, 10000);
		} else if (name.equals("AppMainActivity")) {
			TabHost tabs = screen.findViewById(android.R.id.tabhost);
			for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
				tabs.setCurrentTab(i);
				settle(screen, 3000);
				View mediaTitle = screen.findViewById(R.id.media_main_fragment_title_name);
				if (mediaTitle != null && mediaTitle.isShown()) {
					// The media tab waits for a site to be picked from the title's list.
					mediaTitle.performClick();
					settle(screen, 2000);
					ListView sites = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
							.getContentView().findViewById(R.id.media_site_popupwindow_list);
					sites.performItemClick(null, 0, 0);
					settle(screen, 3000);
				}
				show(screen);
			}
		}
		return null;
	}

	/** Lets the app run (main looper and its background threads) until it opens another screen or time is up. */
	private Intent settle(Activity screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) return next;
			Thread.sleep(50);
		}
		return null;
	}

	private void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + screen.getClass().getName() + ": " + String.join(" | ", texts));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screens", String.format("%02d-%s.png", ++shot, screen.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}

package com.android.KnowingLife.component.Media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.threadweb.LoginThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the media tests share: a fresh stand-in and an empty local media store, a log-in, the screens the app opens. */
final class MediaScreens {

	/**
	 * A fresh stand-in, no settings or media rows kept from another test (the app keeps its first Application, so its
	 * settings outlive a test), and the user logged in (or a guest when phone is null).
	 */
	static void start(String phone, String password) throws Exception {
		StandIn.restart();
		PreferenceManager.getDefaultSharedPreferences(KLApplication.getInstance()).edit().clear().commit();
		for (String table : new String[] {"TBMediaSiteBaseInfo", "TBMediaSiteColumn", "tbMediaNotice", "tbMediaNoticeAd"}) {
			new DBConnection().deleteData(table, null, null);
		}
		if (phone != null) logIn(phone, password);
	}

	/** PostSysUserLogin, and the user kept the way LoginActivity keeps it. */
	static void logIn(String phone, String password) {
		final MciResult[] reply = new MciResult[1];
		new LoginThread(new WebThreadCallBackInterface() {
			public void onFailed(MciResult result) {
			}

			public void onSuccecss(MciResult result) {
				reply[0] = result;
			}
		}, phone, password).run();
		UserUtil.insertOrUpdateUserInfo((MciUser) reply[0].getContent(), password);
	}

	/** Waits for the condition while the main looper's clock moves on (the tab and the pages post delayed work). */
	static void settle(Callable<Boolean> done) throws Exception {
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.call();
		});
	}

	/** Waits for the toast, then forgets the toasts shown, so that a later wait is for a new one. */
	static void toast(String text) throws Exception {
		settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** The screen the app started last, checked to be the expected one, then created and shown. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private MediaScreens() {
	}
}

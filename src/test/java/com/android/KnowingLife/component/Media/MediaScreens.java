package com.android.KnowingLife.component.Media;

import android.preference.PreferenceManager;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.util.program.KLApplication;

import java.util.concurrent.Callable;

/** What the media tests share: a fresh stand-in and an empty local media store, a log-in, waits that let delayed work run. */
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
		if (phone != null) StandIn.logIn(phone, password);
	}

	/** Waits for the condition while the main looper's clock moves on (the tab and the pages post delayed work). */
	static void settle(Callable<Boolean> done) throws Exception {
		StandIn.settle(100, done);
	}

	/** Waits for the toast, then forgets the toasts shown, so that a later wait is for a new one. */
	static void toast(String text) throws Exception {
		StandIn.settleToast(100, text);
	}

	private MediaScreens() {
	}
}

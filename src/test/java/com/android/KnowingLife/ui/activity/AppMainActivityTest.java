/*
 * Exercises the main screen and the background work it starts, with seed user 1 logged in through
 * StandIn.logIn and every launch queued during that login drained. Robolectric only records
 * started activities and services, so tests read them from the application's shadow. started polls
 * launches until one matches an action or class name, and dialog polls shown dialogs for a
 * NormalTextDialog title. Each test presets the shared-preference keys its path reads before
 * building AppMainActivity, then follows the intents, services, broadcasts and dialogs that
 * result.
 */
package com.android.KnowingLife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.Media.MediaNoticeDetailActivity;
import com.android.KnowingLife.component.UserCenter.MyMessageInfoActivity;
import com.android.KnowingLife.component.UserCenter.SettingAtivity;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.service.GetSysDataService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The main screen and what runs behind it, logged in as seed user 1: tabs, version, data sync, push, back, logout, session error. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
	/**
	 * This is the Robolectric application of the running test, whose shadow records launches.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private MciUser user;

	@Before
	public void logIn() throws Exception {
		StandIn.restart();
		// LoginActivity's part: PostSysUserLogin, then the user is kept
		user = StandIn.logIn("13800000001", "123456");
		while (shadowOf(app).getNextStartedActivity() != null) ;
	}

	private Intent started(String screenOrAction) throws Exception {
		Intent[] intent = new Intent[1];
		// Each launch that doesn't match is taken off the queue and dropped, so a match must come
		// after whatever it skips.
		StandIn.waitFor(() -> {
			intent[0] = shadowOf(app).getNextStartedActivity();
			// && binds tighter than ||, so this reads as an action match, or a present component
			// whose class name matches.
			return intent[0] != null && (screenOrAction.equals(intent[0].getAction())
					|| intent[0].getComponent() != null && screenOrAction.equals(intent[0].getComponent().getClassName()));
		});
		return intent[0];
	}

	/** The NormalTextDialog with this title, once it shows. */
	private static Dialog dialog(String title) throws Exception {
		Dialog[] found = new Dialog[1];
		StandIn.waitFor(() -> {
			// Every shown dialog is scanned and only those still showing count. If several match,
			// the last in the list wins.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView tv = d.findViewById(R.id.normal_text_dialog_title);
				if (d.isShowing() && tv != null && tv.getText().toString().equals(title)) found[0] = d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void theMainScreenOpensOnTheStoredTabAndItsUpdateDownloadsTheNewVersion() throws Exception {
		SharedPreferencesUtil.setBooleanValueByKey("firstComIndex", false);
		// The stored page 1 must be the tab the screen opens on.
		SharedPreferencesUtil.setIntValueByKey("first_page", 1);
		// The update download is pointed at the server's APK.
		WebHttpPost.downUrl = WebHttpPost.serverRoot + "/download/KnowingLife.apk";
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup().get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals(1, tabs.getCurrentTab());

		// tab 3's label follows the page chosen on it
		tabs.setCurrentTab(3);
		// Tab 3's page fills asynchronously, so the test waits for its business-assist entry
		// before clicking it.
		StandIn.waitFor(() -> main.findViewById(R.id.find_two_business_assist) != null);
		main.findViewById(R.id.find_two_business_assist).performClick();
		// The tab label is the first child of tab 3's LinearLayout indicator.
		TextView label = (TextView) ((LinearLayout) tabs.getTabWidget().getChildAt(3)).getChildAt(0);
		assertEquals(main.getString(R.string.main_activity_tab_ba), label.getText().toString());

		// The update dialog's title carries the version, here 1.1.0.
		Dialog update = dialog("发现新版本 1.1.0");
		assertTrue(text(update, R.id.normal_text_dialog_msg).contains("新增商务助手"));
		update.findViewById(R.id.normal_text_dialog_positive).performClick();
		// The install intent is a VIEW with the APK mime type. Its data path must be a local file
		// that opens as a zip holding version.json.
		Intent install = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			assertNotNull(apk.getEntry("version.json"));
		}
	}

	@Test
	public void theVersionChecksWelcomeImageOpensItsNoticeOnTheNextStart() throws Exception {
		// The key is emptied so the wait below passes only once the main screen's version check
		// has filled it.
		SharedPreferencesUtil.setStringValueByKey("welcomeImage", "");
		Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		StandIn.waitFor(() -> !SharedPreferencesUtil.getStringValueByKey("welcomeImage", "").isEmpty());

		// Set to false, this skips the intro that WelcomeAndLoginTest reaches by setting it true,
		// so the welcome image can show.
		SharedPreferencesUtil.setBooleanValueByKey("IsShowVersionUpdate105", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
		View image = welcome.findViewById(R.id.iv_welcome_layout);
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		Intent notice = started(MediaNoticeDetailActivity.class.getName());
		// Clicking the image passes the notice id and fromWelCome 1.
		assertEquals("a0000000-0000-0000-0000-000000000002", notice.getStringExtra("noticeID"));
		assertEquals(1, notice.getIntExtra("fromWelCome", 0));
	}

	@Test
	public void theSysDataServiceSyncsRegionsAndTradesThenIsStopped() throws Exception {
		// Set to false, so the sync must run and then set it true itself.
		SharedPreferencesUtil.setBooleanValueByKey("SysDataInitialized", false);
		Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		// The loop polls started services until GetSysDataService's comes up, and it counts on
		// that service being in the queue.
		Intent service;
		while (!(service = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(GetSysDataService.class.getName())) ;
		// Robolectric does not run services, so the service is built from the captured intent and
		// given one start command with flags 0 and start id 1.
		Robolectric.buildService(GetSysDataService.class, service).create().startCommand(0, 1);
		StandIn.waitFor(() -> SharedPreferencesUtil.getBooleanValueByKey("SysDataInitialized", false));

		// After syncing, the service stops itself, so the next stopped service must be the same
		// component.
		assertEquals(service.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		assertTrue(new DBService().getAreaInfoName("320102").contains("玄武区"));
		assertEquals(4, new DBService().getBusinessType().size());
		// The region sync records the last-fetch time it got from the server.
		assertEquals("2015-06-15 09:30:00", SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", ""));
	}

	@Test
	public void pushRegistersTheClientIdAndItsPayloadsOpenTheirScreens() throws Exception {
		SharedPreferencesUtil.setStringValueByKey("getuiID", "");
		Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		// getuiID must end up holding the client id kept in the push_service preferences.
		StandIn.waitFor(() -> !SharedPreferencesUtil.getStringValueByKey("getuiID", "").isEmpty());
		assertEquals(app.getSharedPreferences("push_service", Context.MODE_PRIVATE).getString("clientid", null),
				SharedPreferencesUtil.getStringValueByKey("getuiID", ""));

		// Type 1 with id 3 opens notice 3. Type 2 with id 7 opens message 7 with index 1.
		push("{\"type\":1,\"id\":\"3\"}");
		assertEquals("3", started(MediaNoticeDetailActivity.class.getName()).getStringExtra("noticeID"));
		push("{\"type\":2,\"id\":\"7\"}");
		Intent message = started(MyMessageInfoActivity.class.getName());
		assertEquals("7", message.getStringExtra("messageId"));
		assertEquals(1, message.getIntExtra("index", 0));
	}

	/** A payload as the push service delivers it. */
	private void push(String payload) {
		// setPackage limits the broadcast to this app's receivers, and action 10001 marks it as a
		// payload delivery.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH_MESSAGE").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes()));
	}

	@Test
	public void twoBacksWithinThreeSecondsGoHomeAndTheNextStartShowsTheWelcomeScreen() throws Exception {
		// the device's home screen
		ComponentName home = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		// A launcher with a MAIN/HOME/DEFAULT filter is registered so that the home intent
		// resolves.
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(home, filter);

		ActivityController<AppMainActivity> main = Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		// The first back only shows the press-again toast.
		main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.get().getString(R.string.string_press_again_exit), ShadowToast.getTextOfLatestToast());
		// The second back, well within three seconds, starts the home activity but leaves the main
		// screen running.
		main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home, started(Intent.ACTION_MAIN).getComponent());
		assertTrue(!main.get().isFinishing());

		// Restarting the main screen after it was stopped must launch WelcomeActivity.
		main.pause().stop().restart();
		started(WelcomeActivity.class.getName());
	}

	@Test
	public void logoutClearsTheUsersDataAndReleasesTheImLogin() throws Exception {
		Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		// The wait covers both the IM login (a VoIP account) and push registration, so that logout
		// has both to release.
		StandIn.waitFor(() -> CCPHelper.getInstance().getVoipAccount() != null
				&& !SharedPreferencesUtil.getStringValueByKey("getuiID", "").isEmpty());

		Activity settings = Robolectric.buildActivity(SettingAtivity.class, new Intent()).setup().get();
		settings.findViewById(R.id.setting_btn_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
		started(LoginActivity.class.getName());
		// Logout sets userId to 0, keeps 1 as oldUserID, empties getuiID and sets firstComIndex
		// back to true.
		assertEquals(0, SharedPreferencesUtil.getIntValueByKey("userId", -1));
		assertEquals(1, SharedPreferencesUtil.getIntValueByKey("oldUserID", -1));
		assertEquals("", SharedPreferencesUtil.getStringValueByKey("getuiID", null));
		assertTrue(SharedPreferencesUtil.getBooleanValueByKey("firstComIndex", false));
		StandIn.waitFor(() -> CCPHelper.getInstance().getVoipAccount() == null);
	}

	@Test
	public void eachSessionErrorAsksToLogInAgain() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingAtivity.class, new Intent()).setup().get();
		// The loop runs twice so the relogin prompt must appear on each session error, not only
		// the first.
		for (int time = 1; time <= 2; time++) {
			// the password kept on the phone no longer holds on the server
			UserUtil.insertOrUpdateUserInfo(user, "changed-elsewhere-" + time);
			// Toasts are cleared so that the toast waited for below is this round's.
			ShadowToast.reset();
			settings.findViewById(R.id.setting_btn_logout).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();

			Dialog relogin = dialog("提示");
			assertEquals("密码错误，是否重新登陆", text(relogin, R.id.normal_text_dialog_msg));
			// Accepting the prompt opens LoginActivity, shows the password-error toast and drops
			// the kept user.
			relogin.findViewById(R.id.normal_text_dialog_positive).performClick();
			started(LoginActivity.class.getName());
			StandIn.waitForToast("密码错误，");
			assertNull(UserUtil.getUserInfo());
		}
	}
}

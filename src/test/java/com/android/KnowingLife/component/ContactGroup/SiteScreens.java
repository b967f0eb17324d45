package com.android.KnowingLife.component.ContactGroup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteGroup;
import com.android.KnowingLife.data.bean.localbean.SiteListItem;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** What the sites tests share: a clean start, a new user's sign-in with its first sync, the tab's rows, the screens it opens. */
final class SiteScreens {
	private static StandInServer ownServer;

	/** A fresh stand-in (the seed, changed by the given edit when not null), no site rows or users kept from another test. */
	static void start(Consumer<JsonObject> seedEdit) throws Exception {
		StandIn.restart();
		if (ownServer != null) ownServer.stop();
		ownServer = null;
		if (seedEdit != null) {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
			seedEdit.accept(seed);
			Path file = Files.createTempFile("seed", ".json");
			file.toFile().deleteOnExit();
			Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
			ownServer = StandInServer.start(0, file);
			WebHttpPost.serverRoot = "http://127.0.0.1:" + ownServer.port();
		}
		MainFragmentSite.isFirstDownSite = false;
		MainFragmentSite.isSiteChanged = false;
		MainFragmentSite.isPullDownRefresh = false;
		AllSiteMemberDetail.getInstance().setListSiteMemberDetails(null);
		PreferenceManager.getDefaultSharedPreferences(KLApplication.getInstance()).edit().clear().commit();
		UserUtil.logout();
		for (String table : new String[] {"Tbuser_VoIp", "Tbuser_Site", "TBSiteBaseInfo", "TbSiteDir", "TbMemberDetail",
				"TbMemberPhoneNumbers", "TbMemberRelative"}) {
			new DBConnection().deleteData(table, null, null);
		}
	}

	/** Logs in on the login screen as a user new to this device; the main screen opens on the sites tab. */
	static ActivityController<AppMainActivity> signIn(String phone, String password) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText(password);
		login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
		Intent[] main = new Intent[1];
		StandIn.waitFor(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(AppMainActivity.class, main[0]).setup();
	}

	/** A new user's first sync: the site list, the non-WiFi question answered yes, every joined site downloaded. */
	static ActivityController<AppMainActivity> signInAndSync(String phone, String password) throws Exception {
		ActivityController<AppMainActivity> main = signIn(phone, password);
		answer("非WiFi", true);
		StandIn.waitForToast("更新完成");
		return main;
	}

	/** How many of the site's members the app's database holds. */
	static int members(String siteCode) {
		return new DBService().getAllSiteMemberDetailsBySiteCode(siteCode).size();
	}

	/** On the join screen: asks for a verify code, types the one the stand-in sent, submits; the screen finishes. */
	static void joinWithCode(JoinSiteActivity join) throws Exception {
		join.findViewById(R.id.join_site_btn_verify).performClick();
		StandIn.waitForToast(join.getString(R.string.join_site_verify_sent));
		((EditText) join.findViewById(R.id.join_site_et_verify)).setText(StandIn.smsCode(UserUtil.getUserInfo().getFMobiPhone()));
		join.findViewById(R.id.join_site_submit).performClick();
		StandIn.waitFor(join::isFinishing);
	}

	/** Waits for the NormalTextDialog on screen whose message has the text. */
	static Dialog dialog(String text) throws Exception {
		StandIn.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			View msg = d == null ? null : d.findViewById(R.id.normal_text_dialog_msg);
			return msg != null && d.isShowing() && ((TextView) msg).getText().toString().contains(text);
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Presses the positive or negative button of that dialog. */
	static void answer(String text, boolean positive) throws Exception {
		dialog(text).findViewById(positive ? R.id.normal_text_dialog_positive : R.id.normal_text_dialog_negative).performClick();
	}

	static ExpandableListView list(Activity screen) {
		return ((PullToRefreshExpandableListView) screen.findViewById(R.id.site_main_list_lv)).getRefreshableView();
	}

	/** The tab's rows: each group title, then its sites' names (a placeholder row shows as ""). */
	static List<String> rows(Activity screen) {
		ExpandableListView list = list(screen);
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			rows.add(((SiteGroup) list.getExpandableListAdapter().getGroup(g)).getName());
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				String name = ((SiteListItem) list.getExpandableListAdapter().getChild(g, c)).getFName();
				rows.add(name == null ? "" : name);
			}
		}
		return rows;
	}

	/** The position in its group of the row showing the named site. */
	private static int child(Activity screen, int group, String name) {
		return rows(screen).indexOf(name) - rows(screen).indexOf(((SiteGroup) list(screen).getExpandableListAdapter().getGroup(group))
				.getName()) - 1;
	}

	/** The view of the group's row showing the named site. */
	static View row(Activity screen, int group, String name) {
		return list(screen).getExpandableListAdapter().getChildView(group, child(screen, group, name), false, null, list(screen));
	}

	private static int flat(Activity screen, int group, String name) {
		return list(screen).getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child(screen, group, name)));
	}

	static void tap(Activity screen, int group, String name) {
		int position = flat(screen, group, name);
		list(screen).performItemClick(row(screen, group, name), position, list(screen).getItemIdAtPosition(position));
	}

	static void longPress(Activity screen, int group, String name) {
		int position = flat(screen, group, name);
		ExpandableListView list = list(screen);
		list.getOnItemLongClickListener().onItemLongClick(list, row(screen, group, name), position, list.getItemIdAtPosition(position));
	}

	/** Pulls the tab's list down and waits until its refresh has ended. */
	static void pullDown(Activity screen) throws Exception {
		PullToRefreshExpandableListView list = screen.findViewById(R.id.site_main_list_lv);
		list.setRefreshing();
		StandIn.waitFor(() -> list.getScrollY() == 0);
	}

	/** Opens the tab's menu and picks the item at the position. */
	static void menu(Activity screen, int position) {
		screen.findViewById(R.id.site_main_menu).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	/** The screen started for a result has finished: the main screen comes back (restart, start), gets the result, resumes. */
	static void returnTo(ActivityController<? extends Activity> main, Intent request, Activity finished) {
		assertTrue(finished.isFinishing());
		main.pause().stop().restart();
		shadowOf(main.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		main.resume();
	}

	/** What each row of the list shows: all its texts, or (id not 0) those of its view with the id. */
	static List<String> lines(ListView list, int id) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(StandIn.texts(id == 0 ? row : row.findViewById(id)).trim());
		}
		return rows;
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private SiteScreens() {
	}
}

/*
 * Drives the app's sites tab under Robolectric. The @Before hook calls start(null), and some tests
 * call start again with a lambda that edits the seed JSON. Each test then signs in, or browses as
 * a guest, and clicks through the tab's rows, dialogs and child activities. It checks the visible
 * rows, toasts and what DBService has stored. Child activities started for a result are opened
 * with StandIn.open, and their result is passed back with returnTo so the following sync runs in
 * the main activity. Background work is awaited by polling with StandIn.waitFor or waitForToast.
 */
package com.android.KnowingLife.component.ContactGroup;

import static com.android.KnowingLife.StandIn.open;
import static com.android.KnowingLife.StandIn.texts;
import static com.android.KnowingLife.StandIn.waitForToast;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.answer;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.joinWithCode;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.longPress;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.members;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.pullDown;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.returnTo;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.row;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.rows;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.signIn;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.signInAndSync;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.start;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.entity.BottomMenuView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sites tab: its list, the first sync, leaving, joining and ignoring sites. */
@RunWith(RobolectricTestRunner.class)
public class SitesTabTest {

	/**
	 * Runs before every test with no seed editor; tests needing extra joined sites call start
	 * themselves with a lambda that edits the seed.
	 */
	@Before
	public void clean() throws Exception {
		start(null);
	}

	/** The download's progress dialog (the one with 取消下载) shown last. */
	private static ProgressDialog progress(ProgressDialog notThisOne) throws Exception {
		// A one-slot array lets the polling lambda record what it found, since a lambda may only
		// capture effectively final locals.
		ProgressDialog[] last = new ProgressDialog[1];
		StandIn.waitFor(() -> {
			// Scans every shown dialog and keeps the last ProgressDialog whose positive button
			// reads 取消下载, so when several downloads have shown one, the latest wins.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && "取消下载".equals(String.valueOf(
						((ProgressDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText()))) {
					last[0] = (ProgressDialog) d;
				}
			}
			// Passing an earlier download's dialog as notThisOne keeps the wait going until a
			// newer one appears; with null, any match ends it.
			return last[0] != null && last[0] != notThisOne;
		});
		return last[0];
	}

	/** Adds sites S2001.. that user 1 has joined, each with the given number of members (no phones). */
	private static void withJoinedSites(JsonObject seed, int count, int membersOfEach) {
		// Codes run upward from S2001; with count 8 this adds S2001 to S2008, each joined by user
		// 1 with FStatusCode 2 and FRightCode 1.
		for (int i = 1; i <= count; i++) {
			String code = "S" + (2000 + i);
			seed.getAsJsonArray("sites").add(JsonParser.parseString("{\"FSCode\":\"" + code + "\",\"FName\":\"测试组织" + i + "\"}"));
			seed.getAsJsonArray("siteJoins").add(JsonParser.parseString("{\"FSCode\":\"" + code
					+ "\",\"FUID\":1,\"FStatusCode\":2,\"FRightCode\":1}"));
			JsonArray members = seed.getAsJsonArray("siteMembers");
			// Member ids are the site code, a dash and the index, such as S2003-1, and FOrderNo
			// follows the same index.
			for (int m = 1; m <= membersOfEach; m++) {
				members.add(JsonParser.parseString("{\"FSMID\":\"" + code + "-" + m + "\",\"FSCode\":\"" + code + "\",\"FSDID\":\"\",\"FName\":\"成员"
						+ m + "\",\"FOrderNo\":" + m + ",\"FUpdateTime\":\"2024-04-01 09:00:00\",\"LSiteMemberPhones\":[]}"));
			}
		}
	}

	@Test
	public void aGuestPullsDownTheBuiltInSites() throws Exception {
		// Emptying tbBusiness first means the getBusinessType check at the end shows that the
		// pull-down refilled it.
		new DBConnection().deleteData("tbBusiness", null, null);
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// Guest path: the have-a-look link starts AppMainActivity, which is then opened from the
		// intent Robolectric recorded.
		login.findViewById(R.id.main_fragment_app_center_login_tv_have_a_look).performClick();
		Activity screen = open(AppMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Before the pull-down the guest's own group has count 0 and a blank row.
		assertEquals(Arrays.asList("我的组织(0)", "", "推荐组织(1)", "我感兴趣的组织"), rows(screen));

		// After pulling down, the one built-in site appears under 我的组织.
		pullDown(screen);
		assertEquals(Arrays.asList("我的组织(1)", "知生活客服中心", "推荐组织(1)", "我感兴趣的组织"), rows(screen));
		assertFalse(new DBService().getBusinessType().isEmpty());
	}

	@Test
	public void theTabShowsMySitesThoseAwaitingAuditAndRecommendedOnes() throws Exception {
		Activity screen = signInAndSync("13800000002", "654321").get();
		assertEquals(Arrays.asList("我的组织(3)", "宁波海曙美食联盟", "杭州互联网协会", "知生活客服中心", "推荐组织(2)", "西湖科技园企业通讯录",
				"我感兴趣的组织"), rows(screen));
		// A row's texts joined: name, description and member count, here 4人.
		assertEquals("宁波海曙美食联盟 海曙区特色餐馆，欢迎评价 4人 ", texts(row(screen, 0, "宁波海曙美食联盟")));
		// Group 0 is 我的组织; a site still awaiting audit is listed there and its texts end with 待审核.
		assertTrue(texts(row(screen, 0, "杭州互联网协会")).endsWith("待审核 "));
		// Rows in group 1, the recommended sites, carry a visible join button.
		assertEquals(View.VISIBLE, row(screen, 1, "西湖科技园企业通讯录").findViewById(R.id.site_item_join).getVisibility());
	}

	@Test
	public void theFirstSyncDownloadsEveryJoinedSiteWithItsProgress() throws Exception {
		// signIn, unlike signInAndSync, leaves the non-WiFi question to be answered by hand.
		signIn("13800000001", "123456");
		Dialog question = SiteScreens.dialog("非WiFi");
		answer("非WiFi", true);
		ProgressDialog progress = progress(null);
		waitForToast("更新完成");
		assertFalse(question.isShowing());
		// Progress ends at 100 and the dialog is then closed.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		// Each joined site's members were stored: 4, 5, 2 and 2 for S1001, S1002, S1003 and S1006.
		assertEquals(Arrays.asList(4, 5, 2, 2), Arrays.asList(members("S1001"), members("S1002"), members("S1003"), members("S1006")));
		assertEquals(3, new DBService().getSiteDirList("S1002").size());
	}

	/** Signs in a new user and answers the non-WiFi question while the network is down (the stand-in can't be reached). */
	private static String syncWithoutNetwork() throws Exception {
		signIn("13800000001", "123456");
		Dialog question = SiteScreens.dialog("非WiFi");
		// The real server root is saved and returned so the caller can restore it; the replacement
		// root makes the download fail once the question is confirmed.
		String root = WebHttpPost.serverRoot;
		WebHttpPost.serverRoot = "http://127.0.0.1:1";
		question.findViewById(R.id.normal_text_dialog_positive).performClick();
		return root;
	}

	@Test
	public void aSyncStoppedByANetworkErrorContinuesWhenAsked() throws Exception {
		String root = syncWithoutNetwork();
		// Restoring the root before pressing the error dialog's positive button lets the resumed
		// download succeed, storing 13 member details.
		Dialog error = SiteScreens.dialog("网络出现异常");
		WebHttpPost.serverRoot = root;
		error.findViewById(R.id.normal_text_dialog_positive).performClick();
		waitForToast("更新完成");
		assertEquals(13, new DBService().getAllSiteMemberDetailsCount());
	}

	@Test
	public void aSyncStoppedByANetworkErrorEndsWhenCancelled() throws Exception {
		syncWithoutNetwork();
		ProgressDialog progress = progress(null);
		SiteScreens.dialog("网络出现异常");
		// The progress dialog stays open while the network error question is shown.
		assertTrue(progress.isShowing());
		// Declining ends the sync: the progress closes and no member detail has been stored.
		answer("网络出现异常", false);
		StandIn.waitFor(() -> !progress.isShowing());
		assertEquals(0, new DBService().getAllSiteMemberDetailsCount());
	}

	@Test
	public void overTenSitesTheUserChoosesTheOnesToDownload() throws Exception {
		// Eight extra joined sites make 12 in all, so the app starts SiteDownloadChooseActivity
		// for a result instead of downloading at once.
		start(seed -> withJoinedSites(seed, 8, 1));
		ActivityController<AppMainActivity> main = signIn("13800000001", "123456");
		answer("非WiFi", true);
		IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
		SiteDownloadChooseActivity choose = open(SiteDownloadChooseActivity.class, request.intent);
		ListView sites = choose.findViewById(R.id.site_download_choose_lv);
		assertEquals(12, sites.getCount());
		// Items are matched by name prefix. Clicking selects 西湖科技园企业通讯录 (S1002) and 测试组织3 (S2003),
		// so only those two are downloaded; S1001 and S2001 stay at 0 members.
		for (String name : new String[] {"西湖科技园企业通讯录", "测试组织3"}) {
			for (int i = 0; i < sites.getCount(); i++) {
				if (((String) sites.getItemAtPosition(i)).startsWith(name)) sites.performItemClick(sites.getAdapter().getView(i, null, sites), i, i);
			}
		}
		choose.findViewById(R.id.site_download_choose_ok).performClick();
		// returnTo hands the chooser's result to the main activity, which then downloads the
		// picked sites.
		returnTo(main, request.intent, choose);

		waitForToast("更新完成");
		assertEquals(Arrays.asList(0, 5, 1, 0), Arrays.asList(members("S1001"), members("S1002"), members("S2003"), members("S2001")));
	}

	@Test
	public void pagingGoesOnAfterAFullPageAndStopsAtAShortOne() throws Exception {
		// One site with 1503 members needs several pages; every member is stored only if paging
		// goes on after each full page and stops after the short last one.
		start(seed -> withJoinedSites(seed, 1, 1503));
		signInAndSync("13800000001", "123456");
		assertEquals(1503, members("S2001"));
		assertEquals(4, members("S1001"));
	}

	@Test
	public void leavingASiteRemovesItWithItsDirectoriesMembersAndRelations() throws Exception {
		Activity screen = signInAndSync("13800000001", "123456").get();
		// Before leaving, member M1002-1 has one relation; leaving S1002 must remove it along with
		// the site's directories and members.
		assertEquals(1, new DBService().getSiteMemberRels("M1002-1").size());
		// The built-in site refuses a long-press exit with a toast.
		longPress(screen, 0, "知生活客服中心");
		assertEquals("该组织为内置组织，不允许退出该组织！", ShadowToast.getTextOfLatestToast());

		// This long-press opens a BottomMenuView whose btnMenu confirms leaving.
		longPress(screen, 0, "西湖科技园企业通讯录");
		((BottomMenuView) ShadowDialog.getLatestDialog()).btnMenu.performClick();
		waitForToast("已退出该组织");
		StandIn.waitFor(() -> !rows(screen).contains("西湖科技园企业通讯录"));
		assertEquals(Arrays.asList("我的组织(3)", "上城区社区服务中心", "杭州互联网协会", "知生活客服中心"), rows(screen).subList(0, 4));
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(members("S1002"), new DBService().getSiteDirList("S1002").size(),
				new DBService().getSiteMemberRels("M1002-1").size()));
		// Other sites are untouched: S1001 keeps its 4 members.
		assertEquals(4, members("S1001"));
	}

	@Test
	public void joiningARecommendedSiteDownloadsItWithItsProgressAgain() throws Exception {
		ActivityController<AppMainActivity> main = signIn("13800000001", "123456");
		answer("非WiFi", true);
		// The first download's dialog is kept so that progress(first) below waits for the new
		// dialog from the join's download.
		ProgressDialog first = progress(null);
		waitForToast("更新完成");
		row(main.get(), 1, "宁波海曙美食联盟").findViewById(R.id.site_item_join).performClick();
		IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
		JoinSiteActivity join = open(JoinSiteActivity.class, request.intent);
		// For this recommended site the company layout is hidden and the phone field is prefilled
		// with the signed-in number.
		assertEquals(View.GONE, join.findViewById(R.id.join_site_company_layout).getVisibility());
		assertEquals("13800000001", ((EditText) join.findViewById(R.id.join_site_et_phone)).getText().toString());
		joinWithCode(join);
		returnTo(main, request.intent, join);

		ProgressDialog second = progress(first);
		waitForToast("更新完成");
		assertEquals(4, members("S1004"));
		// After the join, the site's row moves above the 推荐组织 header, into the joined group.
		StandIn.waitFor(() -> rows(main.get()).indexOf("宁波海曙美食联盟") < rows(main.get()).indexOf("推荐组织(2)"));
	}

	@Test
	public void ignoringARecommendedSiteRemovesIt() throws Exception {
		Activity screen = signInAndSync("13800000001", "123456").get();
		// Ignoring asks 确定忽略吗 first; confirming removes the row from the recommended group.
		row(screen, 1, "杭州户外运动俱乐部").findViewById(R.id.site_item_ignore).performClick();
		answer("确定忽略吗", true);
		waitForToast("已忽略该组织");
		StandIn.waitFor(() -> !rows(screen).contains("杭州户外运动俱乐部"));
		assertEquals(Arrays.asList("推荐组织(2)", "宁波海曙美食联盟", "我感兴趣的组织"), rows(screen).subList(5, 8));
	}

	@Test
	public void aSiteJoinedFromTheInterestListIsDownloaded() throws Exception {
		ActivityController<AppMainActivity> main = signInAndSync("13800000001", "123456");
		// Tapping the 我感兴趣的组织 row starts SiteInterestActivity for a result.
		tap(main.get(), 1, "我感兴趣的组织");
		IntentForResult interesting = shadowOf(main.get()).getNextStartedActivityForResult();
		SiteInterestActivity interest = open(SiteInterestActivity.class, interesting.intent);
		ListView sites = interest.findViewById(R.id.site_interest_lv);
		// The interest list fills in the background, so the test waits for rows before counting
		// them.
		StandIn.waitFor(() -> sites.getCount() > 0);
		assertEquals(1, sites.getCount());
		sites.performItemClick(sites.getAdapter().getView(0, null, sites), 0, 0);
		IntentForResult joining = shadowOf(interest).getNextStartedActivityForResult();
		JoinSiteActivity join = open(JoinSiteActivity.class, joining.intent);
		// The join screen receives the chosen site, S1007, as a serializable extra and shows its
		// verification layout.
		assertEquals("S1007", ((MciSiteInfoSearch) join.getIntent().getSerializableExtra("site_join_activity_show")).getFSCode());
		assertEquals(View.VISIBLE, join.findViewById(R.id.join_site_verify_layout).getVisibility());
		joinWithCode(join);
		// Results travel back in two hops: the join result to the interest screen, then the
		// interest screen's result to the main activity, which starts the download.
		shadowOf(interest).receiveResult(joining.intent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
		returnTo(main, interesting.intent, interest);

		waitForToast("更新完成");
		assertEquals(1, members("S1007"));
	}
}

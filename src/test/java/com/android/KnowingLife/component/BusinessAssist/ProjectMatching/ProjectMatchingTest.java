/*
 * Tests the project-matching screens in Robolectric, with PageScripts recording every URL and
 * script loaded into a WebView. Each test logs in one of three accounts through
 * AssistScreens.start, opens the list through openProjects, and polls with settle until the
 * expected titles appear. A detail page counts as filled once the last recorded
 * "javascript:InitPage(" call contains the project's text. Page-side bridges are looked up by name
 * and invoked by reflection. The sort screen round trip needs its order kept: click the menu,
 * pause the list, press done, then resume the list so it reloads with the new settings. The
 * manager tests toggle pause, publish and delete on the account's own rows and check that the all
 * list follows.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.StandIn.type;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.reload;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.row;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.rowAction;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.settle;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.state;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.titles;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.waitForToast;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.AssistScreens;
import com.android.KnowingLife.component.BusinessAssist.PageScripts;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBodyBase;
import com.android.KnowingLife.component.BusinessAssist.finance.ShowWebImageActivity;
import com.android.KnowingLife.component.Media.MediaArticlePublicAlbumMultiSelectActivity;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.entity.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Project matching (项目撮合): the lists, sorting, a project's page, publishing and editing, and the project manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class ProjectMatchingTest {
	/**
	 * The all list shows these fixture titles as P3, P2, P1. P4 is a draft of account 13800000002
	 * and appears only in that account's manager until it is published.
	 */
	private static final String P1 = "西湖区文创园招商", P2 = "智能制造生产线合作", P3 = "连锁餐饮加盟", P4 = "上城区老旧小区改造项目";

	/**
	 * Kept as a field so sort(), sorted() and the publish test can pause and resume the same list
	 * activity.
	 */
	private ActivityController<ProjectMatchingActivity> screen;

	private ProjectMatchingActivity openProjects() throws Exception {
		screen = Robolectric.buildActivity(ProjectMatchingActivity.class).setup();
		ProjectMatchingActivity projects = screen.get();
		// Only waits for the first title to arrive; each test then asserts the exact contents.
		settle(() -> !titles(list(projects, R.id.main_projectmatching_all_project)).isEmpty());
		return projects;
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** Opens the sort screen from the list (which is paused meanwhile). */
	private ProjectSortActivity sort(ProjectMatchingActivity projects) {
		projects.findViewById(R.id.project_matching_sort_menu).performClick();
		// Pausing the list here and resuming it in sorted() mirrors leaving the list for the sort
		// screen and coming back.
		screen.pause();
		return next(ProjectSortActivity.class);
	}

	/** Leaves the sort screen with its done button; the list resumes and reads the new settings. */
	private void sorted(ProjectSortActivity sort) {
		sort.findViewById(R.id.project_matching_sort_success_menu).performClick();
		// Checks that done closed the sort screen before the list is resumed to read the new
		// settings.
		assertTrue(sort.isFinishing());
		screen.resume();
	}

	@Test
	public void tabsListPublishedProjectsAndSortingChangesTheirOrderAndRegion() throws Exception {
		AssistScreens.start("13800000001", "123456");
		ProjectMatchingActivity projects = openProjects();
		ListView all = list(projects, R.id.main_projectmatching_all_project);
		// Default order for account 13800000001: the newest entry first.
		assertEquals(asList(P3, P2, P1), titles(all));
		projects.findViewById(R.id.main_fragment_qiye_project).performClick();
		// Each tab fills its own ListView. Two projects fall under one type and one under the
		// other, and the recommended tab holds only P1.
		settle(() -> titles(list(projects, R.id.main_projectmatching_qiye_project)).equals(asList(P3, P2)));
		projects.findViewById(R.id.main_fragment_zhengfu_project).performClick();
		settle(() -> titles(list(projects, R.id.main_projectmatching_zhengfu_project)).equals(asList(P1)));
		projects.findViewById(R.id.main_fragment_tuijian_project).performClick();
		settle(() -> titles(list(projects, R.id.main_projectmatching_tuijian_project)).equals(asList(P1)));
		// Returns to the all tab so the sorting below is checked on the same list held in `all`.
		projects.findViewById(R.id.main_fragment_all_project).performClick();

		ProjectSortActivity byFollowers = sort(projects);
		byFollowers.findViewById(R.id.rb_sort_hot).performClick();
		sorted(byFollowers);
		// Sorting by the hot option moves P1 ahead of P3 and P2.
		settle(() -> titles(all).equals(asList(P1, P3, P2)));

		ProjectSortActivity byRegion = sort(projects);
		byRegion.findViewById(R.id.rb_region_appointinfo).performClick();
		byRegion.findViewById(R.id.choice_region_appointinfo_text_layout).performClick();
		// Turning the city wheel one step from its default gives the region asserted below. Of the
		// three fixtures, only P3 falls inside that region.
		AssistScreens.turn((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_city), 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_ok).performClick();
		assertEquals("浙江省.宁波市.海曙区", ((TextView) byRegion.findViewById(R.id.tv_region_appointinfo)).getText().toString());
		sorted(byRegion);
		settle(() -> titles(all).equals(asList(P3)));
	}

	@Test
	public void theListPagesTenAtATimeUntilNoneAreLeftAndPullingStartsAgain() throws Exception {
		AssistScreens.start("13800000001", "123456");
		// Adds eight projects through the add-project task, making 11 in total. The first page
		// holds 10, and the second page holds the one left over, P1, the oldest entry.
		for (int i = 1; i <= 8; i++) {
			StandIn.run(GetWebResult.TASK_ID_LIST.METHOD_POST_CcAddProject_TASK, new MciCcProjectBodyBase("13800000001", "合作内容" + i,
					"2001", null, "330102", 2, "新项目" + i, 0, "2030-01-01 00:00:00", "信息技术", "浙江省.杭州市.上城区"), new ArrayList<String>());
		}
		ProjectMatchingActivity projects = openProjects();
		ListView all = list(projects, R.id.main_projectmatching_all_project);
		List<String> firstPage = titles(all);
		assertEquals(10, firstPage.size());
		AssistScreens.loadMore(all);
		settle(() -> titles(all).size() == 11);
		// Loading more appends the page: the first ten rows stay in place and only position 10 is
		// new.
		assertEquals(firstPage, titles(all).subList(0, 10));
		assertEquals(P1, titles(all).get(10));
		AssistScreens.loadMore(all);
		// The second load-more finds nothing, so the footer shows the no-more-data text and the
		// count stays at 11.
		settle(() -> "没有更多数据了".equals(footer(all)));
		assertEquals(11, titles(all).size());

		// A pull refresh drops the appended row and reloads from the first page, giving the same
		// ten rows as before.
		projects.onRefresh();
		settle(() -> titles(all).size() == 10);
		assertEquals(firstPage, titles(all));
	}

	/** The project in the all list's row (counting from 0) opened, its page loaded and filled. */
	private ProjectDetailActivity openProject(ProjectMatchingActivity projects, int row, String title) throws Exception {
		// The click position is row + 1, so list position 0 is never a project row; for example,
		// row 2 clicks position 3, which opens P1.
		list(projects, R.id.main_projectmatching_all_project).performItemClick(null, row + 1, 0);
		ProjectDetailActivity detail = next(ProjectDetailActivity.class);
		StandIn.pageLoaded(detail.findViewById(R.id.projectdetail_webview));
		// String.valueOf turns the null that comes before any InitPage call into "null", which
		// contains no title, so settle keeps waiting instead of throwing.
		settle(() -> String.valueOf(PageScripts.lastCall("InitPage")).contains(title));
		return detail;
	}

	@Test
	public void aProjectIsUnfollowedFollowedAndCommentedAndItsCommentsListedAndRepliedTo() throws Exception {
		AssistScreens.start("13800000001", "123456");
		ProjectDetailActivity detail = openProject(openProjects(), 2, P1);
		assertTrue(PageScripts.lastCall("InitPage").contains("园区一期已建成"));
		// Account 13800000001 already follows P1, so the first click unfollows it and the second
		// follows it again.
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		waitForToast("已取消关注");
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		waitForToast("已关注");

		detail.findViewById(R.id.projectdetail_tool_bar_comment).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.projectdetail_rl_add_comment).getVisibility());
		((EditText) detail.findViewById(R.id.projectdetail_et_comment)).setText("租金怎么算？");
		detail.findViewById(R.id.projectdetail_add_comment_submit).performClick();
		waitForToast("评论成功");

		detail.findViewById(R.id.projectdetail_tool_bar_go_comment).performClick();
		ProjectDetailRemarkListActivity remarks = next(ProjectDetailRemarkListActivity.class);
		WebView page = remarks.findViewById(R.id.remarklist_webview);
		StandIn.pageLoaded(page);
		settle(() -> String.valueOf(PageScripts.lastCall("initComment_new")).contains("租金怎么算？"));
		assertTrue(PageScripts.lastCall("initComment_new").contains("请问园区有停车位吗？"));

		// Calls the "noticejs" bridge by reflection, as the remark page does. The fourth argument,
		// "李娜", is the name that then appears in the input's reply hint.
		Object bridge = PageScripts.bridge(page, "noticejs");
		bridge.getClass().getMethod("commentreply", String.class, String.class, String.class, String.class, String.class)
				.invoke(bridge, "PR2", "2.0", "李娜", "P1", "");
		settle(() -> "回复 ：李娜".equals(String.valueOf(((EditText) remarks.findViewById(R.id.projectdetail_et_comment)).getHint())));
		((EditText) remarks.findViewById(R.id.projectdetail_et_comment)).setText("谢谢");
		remarks.findViewById(R.id.projectdetail_add_comment_submit).performClick();
		waitForToast("评论成功");
		// The remark page is marked loaded again after the reply so that it is re-rendered. The
		// next initComment_new call must then carry the new remark and its reply name.
		StandIn.pageLoaded(page);
		settle(() -> String.valueOf(PageScripts.lastCall("initComment_new")).contains("\"FRemark\":\"谢谢\""));
		assertTrue(PageScripts.lastCall("initComment_new").contains("\"FReplyName\":\"李娜\""));
	}

	@Test
	public void aProjectsLinkIsCopiedAndSharedItsFontResizedAndAPictureShown() throws Exception {
		AssistScreens.start("13800000001", "123456");
		ProjectDetailActivity detail = openProject(openProjects(), 0, P3);
		detail.findViewById(R.id.projectdetail_tool_bar_more).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.projectdetail_more_function).getVisibility());
		detail.findViewById(R.id.projectdetail_more_function_copy_url).performClick();
		// The copied link is the server root plus the share path and the project's Id, here P3 for
		// row 0.
		assertEquals(WebHttpPost.serverRoot + "/sharepage/ProjectScan?Id=P3",
				((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		detail.findViewById(R.id.projectdetail_share_weixin).performClick();
		detail.findViewById(R.id.projectdetail_more_function_txt_size_lagrge).performClick();
		// The large font option sends 22; the small option sends 14 in the supply and demand
		// tests.
		assertEquals("javascript:setFontSizeExt(22)", PageScripts.lastCall("setFontSizeExt"));

		String picture = WebHttpPost.serverRoot + "/Images/cc/F1-1.png";
		Object bridge = PageScripts.bridge(detail.findViewById(R.id.projectdetail_webview), "seleimg");
		// The "seleimg" bridge opens the tapped picture in ShowWebImageActivity. The drawable
		// appears only once the picture at that URL has been read.
		bridge.getClass().getMethod("clickAndroid2", String.class).invoke(bridge, picture);
		ShowWebImageActivity shown = next(ShowWebImageActivity.class);
		settle(() -> ((ImageView) shown.findViewById(R.id.show_web_image_img)).getDrawable() != null);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aPublishedProjectShowsInTheListAndMyProjectsAndIsEditedFromTheManager() throws Exception {
		AssistScreens.start("13800000001", "123456");
		ProjectMatchingActivity projects = openProjects();
		projects.findViewById(R.id.publish_project).performClick();
		ProjectPublishActivity form = next(ProjectPublishActivity.class);
		type(form, R.id.project_publish_FTitle, "滨江区写字楼合作开发");
		form.findViewById(R.id.project_publish_FType_ZhengFu_RB).performClick();
		form.findViewById(R.id.project_publish_FDDID).performClick();
		// Picks item 1 of the type dialog, which reads back as "制造业" when the project is edited.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		form.findViewById(R.id.project_publish_FRID).performClick();
		// Accepting the region wheel without turning it keeps its default, "浙江省.杭州市.上城区", which is
		// asserted on edit.
		ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_ok).performClick();
		type(form, R.id.project_publish_FMoney, "1200");
		form.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB).performClick();
		type(form, R.id.project_publish_FContent, "写字楼约两万平方米，寻求合作开发。");
		type(form, R.id.project_publish_FContact, "13800000001");
		((android.widget.GridView) form.findViewById(R.id.project_publish_imgData_GV)).performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.wedget_get_image_from_storage).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaArticlePublicAlbumMultiSelectActivity.class.getName(), album.getComponent().getClassName());
		// Answers the album screen with one local photo path under the "dataList" extra, as the
		// form reads it.
		shadowOf(form).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("dataList", new ArrayList<String>(asList(AssistScreens.photo("site.png")))));
		form.findViewById(R.id.project_publish_Btn).performClick();
		// The form closes first, and the success toast is read only after that.
		settle(form::isFinishing);
		assertEquals("项目发布成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming the list makes it reload and pick up the new project at the top.
		screen.pause().resume();
		ListView all = list(projects, R.id.main_projectmatching_all_project);
		settle(() -> titles(all).equals(asList("滨江区写字楼合作开发", P3, P2, P1)));
		projects.findViewById(R.id.project_manager).performClick();
		ProjectManagerActivity manager = next(ProjectManagerActivity.class);
		ListView mine = list(manager, R.id.main_projectmanager_my_project);
		settle(() -> titles(mine).equals(asList("滨江区写字楼合作开发")));
		assertEquals("发布", state(mine, 0));

		rowAction(mine, 0, R.id.manager_list_item_modify);
		ProjectPublishActivity edit = next(ProjectPublishActivity.class);
		settle(() -> text(edit, R.id.project_publish_FTitle).equals("滨江区写字楼合作开发"));
		// The amount typed as "1200" comes back as "1200.0", so the form writes the money field
		// from a floating-point value.
		assertEquals(Arrays.asList("制造业", "浙江省.杭州市.上城区", "1200.0"), Arrays.asList(text(edit, R.id.project_publish_FDDID),
				text(edit, R.id.project_publish_FRID), text(edit, R.id.project_publish_FMoney)));
		assertTrue(((RadioButton) edit.findViewById(R.id.project_publish_FType_ZhengFu_RB)).isChecked());
		assertTrue(((RadioButton) edit.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB)).isChecked());
		android.widget.GridView photos = edit.findViewById(R.id.project_publish_imgData_GV);
		// After saving, the picture is a server path under /Images/cc/ instead of the local file
		// that was chosen.
		assertTrue(String.valueOf(photos.getAdapter().getItem(0)).endsWith("/Images/cc/P5-1.jpg"));
		photos.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
		// Tapping the photo and confirming the dialog removes it, dropping the adapter count to 1;
		// the saved project then has an empty Images array.
		assertEquals(1, photos.getAdapter().getCount());
		type(edit, R.id.project_publish_FTitle, "滨江区写字楼合作开发（二期）");
		edit.findViewById(R.id.project_publish_Btn).performClick();
		settle(edit::isFinishing);
		assertEquals("项目修改成功", ShadowToast.getTextOfLatestToast());

		manager.onRefresh();
		settle(() -> titles(mine).equals(asList("滨江区写字楼合作开发（二期）")));
		row(mine, 0).findViewById(R.id.my_project_list_item_linear).performClick();
		ProjectDetailActivity detail = next(ProjectDetailActivity.class);
		StandIn.pageLoaded(detail.findViewById(R.id.projectdetail_webview));
		settle(() -> String.valueOf(PageScripts.lastCall("InitPage")).contains("滨江区写字楼合作开发（二期）"));
		assertTrue(PageScripts.lastCall("InitPage").contains("\"Images\":[]"));

		detail.findViewById(R.id.project_detail_menu).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
		// The edit entry sits at menu position 4 with mID 21. Its view is built first so
		// performItemClick gets the same view and tag as a real tap.
		View editItem = items.getAdapter().getView(4, null, items);
		assertEquals(21, ((MenuAdapter.MenuItems) editItem.getTag()).mID);
		items.performItemClick(editItem, 4, 4);
		// Choosing edit closes the detail page before the form opens with the saved title.
		assertTrue(detail.isFinishing());
		ProjectPublishActivity again = next(ProjectPublishActivity.class);
		settle(() -> text(again, R.id.project_publish_FTitle).equals("滨江区写字楼合作开发（二期）"));
	}

	@Test
	public void aDraftIsListedOnlyAmongMyProjectsUntilItIsPublished() throws Exception {
		// The second account owns P4 as a draft, along with P3 and P1, which are published.
		AssistScreens.start("13800000002", "654321");
		ProjectMatchingActivity projects = openProjects();
		ListView all = list(projects, R.id.main_projectmatching_all_project);
		assertEquals(asList(P3, P2, P1), titles(all));
		projects.findViewById(R.id.project_manager).performClick();
		ProjectManagerActivity manager = next(ProjectManagerActivity.class);
		ListView mine = list(manager, R.id.main_projectmanager_my_project);
		settle(() -> titles(mine).equals(asList(P4, P3, P1)));
		assertEquals(asList("草稿", "发布", "发布"), asList(state(mine, 0), state(mine, 1), state(mine, 2)));

		// On a draft, the pause button publishes it, as the toast shows. reload then waits for the
		// row's state to read "发布".
		rowAction(mine, 0, R.id.manager_list_item_pause);
		waitForToast("项目已发布");
		reload(manager, mine, "发布");
		assertEquals(asList(P4, P3, P1), titles(mine));
		projects.onRefresh();
		// Once published, P4 enters the all list ahead of the other three after a refresh.
		settle(() -> titles(all).equals(asList(P4, P3, P2, P1)));
	}

	@Test
	public void theManagerListsMineAndFollowedAndPausesPublishesAgainAndDeletes() throws Exception {
		// The third account owns only P2 and follows P3 and P1.
		AssistScreens.start("13800000003", "111111");
		ProjectMatchingActivity projects = openProjects();
		projects.findViewById(R.id.project_manager).performClick();
		ProjectManagerActivity manager = next(ProjectManagerActivity.class);
		ListView mine = list(manager, R.id.main_projectmanager_my_project);
		settle(() -> titles(mine).equals(asList(P2)));
		manager.findViewById(R.id.project_manager_concerned).performClick();
		settle(() -> titles(list(manager, R.id.main_projectmanager_concerned_project)).equals(asList(P3, P1)));
		manager.findViewById(R.id.project_manager_my).performClick();

		rowAction(mine, 0, R.id.manager_list_item_pause);
		waitForToast("项目已暂停");
		reload(manager, mine, "暂停");
		row(mine, 0).findViewById(R.id.my_project_list_item_linear).performClick();
		ProjectDetailActivity paused = next(ProjectDetailActivity.class);
		StandIn.pageLoaded(paused.findViewById(R.id.projectdetail_webview));
		settle(() -> String.valueOf(PageScripts.lastCall("InitPage")).contains(P2));
		Object remarks = PageScripts.bridge(paused.findViewById(R.id.projectdetail_webview), "project");
		// fromPage runs the bridge call on its own looper-less thread, like the web engine does,
		// then runs the main-thread work it posted. A paused project answers with the toast below.
		PageScripts.fromPage(() -> remarks.getClass().getMethod("ClickOnAndroidToRemarkList").invoke(remarks));
		waitForToast("发布状态下才可操作！");
		projects.onRefresh();
		// The paused P2 drops out of the all list after a refresh.
		settle(() -> titles(list(projects, R.id.main_projectmatching_all_project)).equals(asList(P3, P1)));

		// Pressing the same button on a paused row publishes the project again.
		rowAction(mine, 0, R.id.manager_list_item_pause);
		waitForToast("项目已发布");
		reload(manager, mine, "发布");

		rowAction(mine, 0, R.id.manager_list_item_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
		waitForToast("项目已删除");
		manager.onRefresh();
		// After deleting the only project, the manager shows its no-data view and the list is
		// empty.
		settle(() -> manager.findViewById(R.id.tv_nodata_or_err_my).getVisibility() == View.VISIBLE);
		assertTrue(titles(mine).isEmpty());
	}

	private static String footer(ListView list) {
		// The footer is the adapter's last item; its hint text shows the paging state.
		return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_hint)).getText().toString();
	}

	@Test
	public void aProjectsToolsAnswerBeforeItsPageHasLoaded() throws Exception {
		AssistScreens.start("13800000001", "123456");
		// Position 3 is row 2, which is P1, opened without waiting for its page.
		list(openProjects(), R.id.main_projectmatching_all_project).performItemClick(null, 3, 0);
		ProjectDetailActivity detail = next(ProjectDetailActivity.class);
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		// Before InitPage arrives, the mark button answers with this toast instead of toggling.
		// After the page loads, the same button unfollows.
		waitForToast("发布状态下才可操作！");

		StandIn.pageLoaded(detail.findViewById(R.id.projectdetail_webview));
		settle(() -> String.valueOf(PageScripts.lastCall("InitPage")).contains(P1));
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		waitForToast("已取消关注");
	}
}

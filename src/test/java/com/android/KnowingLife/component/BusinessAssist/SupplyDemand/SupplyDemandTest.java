/*
 * Tests the supply-and-demand screens in Robolectric, with PageScripts recording WebView scripts
 * and bridges. Before each test, account 13800000001 logs in, the static search text is cleared,
 * and the list waits for S3, S2, S1. The screens reuse the project-matching view ids. The qiye
 * list holds supplies, the zhengfu list holds demands, and the manager uses the same list and
 * row-action ids as the project manager. Detail pages are opened through open(), which marks the
 * page loaded and waits for the InitPage script to carry the expected content. The other tests
 * publish through both forms, edit from the manager, and pause or delete the owner's entry,
 * checking that the all list follows each change.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.StandIn.type;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.reload;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.rowAction;
import static com.android.KnowingLife.component.BusinessAssist.AssistScreens.settle;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.AssistScreens;
import com.android.KnowingLife.component.BusinessAssist.PageScripts;
import com.android.KnowingLife.component.BusinessAssist.finance.ShowWebImageActivity;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Supply and demand (供求): the lists with search, an entry's page, publishing supply or demand, and the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class SupplyDemandTest {
	/**
	 * Default order S3, S2, S1. This account owns S3 and follows S1.
	 */
	private static final String S1 = "供应龙井新茶", S2 = "求购二手办公电脑", S3 = "求购装修用瓷砖";

	private SupplyDemandInfoActivity entries;

	@Before
	public void logIn() throws Exception {
		AssistScreens.start("13800000001", "123456");
		// queryName is static and outlives an activity, so a search left by an earlier test would
		// otherwise filter this list.
		SupplyDemandInfoActivity.queryName = "";
		entries = Robolectric.buildActivity(SupplyDemandInfoActivity.class).setup().get();
		settle(() -> titles(list(R.id.main_projectmatching_all_project)).equals(asList(S3, S2, S1)));
	}

	private ListView list(int id) {
		return (ListView) entries.findViewById(id);
	}

	/** The entry in the list's row (counting from 0) opened, its page loaded and filled. */
	private SupplyDemandInfoDetailActivity open(int listId, int row, String content) throws Exception {
		// The click position is row + 1, as in the project list; row 0 is the first entry.
		list(listId).performItemClick(null, row + 1, 0);
		SupplyDemandInfoDetailActivity detail = next(SupplyDemandInfoDetailActivity.class);
		StandIn.pageLoaded(detail.findViewById(R.id.sdinfodetail_webview));
		settle(() -> String.valueOf(PageScripts.lastCall("InitPage")).contains(content));
		return detail;
	}

	private static ListView menu() {
		// The latest popup window holds the menu ListView opened by the detail page's menu button.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
	}

	@Test
	public void tabsAndSearchListEntriesWhosePageIsFollowedCopiedSharedResizedAndShowsAPicture() throws Exception {
		entries.findViewById(R.id.supplydemand_supply_info).performClick();
		// The supply tab fills the qiye list, and the demand tab fills the zhengfu list.
		settle(() -> titles(list(R.id.main_projectmatching_qiye_project)).equals(asList(S1)));
		entries.findViewById(R.id.supplydemand_demand_info).performClick();
		settle(() -> titles(list(R.id.main_projectmatching_zhengfu_project)).equals(asList(S3, S2)));
		((EditText) entries.findViewById(R.id.supplydemand_et_search)).setText("求购");
		((EditText) entries.findViewById(R.id.supplydemand_et_search)).setText("电脑");
		// Only the last search text, "电脑", counts: the demand list narrows to S2 alone.
		settle(() -> titles(list(R.id.main_projectmatching_zhengfu_project)).equals(asList(S2)));

		SupplyDemandInfoDetailActivity detail = open(R.id.main_projectmatching_zhengfu_project, 0, "需要二十台二手办公电脑");
		assertEquals("需求信息", ((TextView) detail.findViewById(R.id.sdinfo_detail_title)).getText().toString());
		// This account does not follow S2, so the first click follows and the second unfollows;
		// the project test runs in the opposite order.
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		waitForToast("已关注");
		detail.findViewById(R.id.projectdetail_tool_bar_mark).performClick();
		waitForToast("已取消关注");

		detail.findViewById(R.id.projectdetail_tool_bar_go_comment).performClick();
		// On this page the comment button shows the share panel rather than a remark list.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.share_ll).getVisibility());
		detail.findViewById(R.id.projectdetail_share_sina).performClick();
		detail.findViewById(R.id.projectdetail_more_function_copy_url).performClick();
		// Built like the project link but with the supply share path and the entry's Id, S2.
		assertEquals(WebHttpPost.serverRoot + "/sharepage/SupplyScan?Id=S2",
				((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		detail.findViewById(R.id.projectdetail_tool_bar_more).performClick();
		detail.findViewById(R.id.projectdetail_more_function_txt_size_small).performClick();
		// The small font option sends 14.
		assertEquals("javascript:setFontSizeExt(14)", PageScripts.lastCall("setFontSizeExt"));

		Object bridge = PageScripts.bridge(detail.findViewById(R.id.sdinfodetail_webview), "seleimg");
		bridge.getClass().getMethod("clickAndroid2", String.class).invoke(bridge, WebHttpPost.serverRoot + "/Images/cc/F1-1.png");
		ShowWebImageActivity shown = next(ShowWebImageActivity.class);
		settle(() -> ((ImageView) shown.findViewById(R.id.show_web_image_img)).getDrawable() != null);

		detail.findViewById(R.id.sdinfo_detail_menu).performClick();
		// A viewer who does not own the entry gets a one-item menu; the owner's menu has four
		// items.
		assertEquals(1, menu().getAdapter().getCount());
	}

	@Test
	public void theOwnersMenuPausesAnEntryOutOfTheList() throws Exception {
		SupplyDemandInfoDetailActivity detail = open(R.id.main_projectmatching_all_project, 0, "新房装修");
		detail.findViewById(R.id.sdinfo_detail_menu).performClick();
		ListView items = menu();
		assertEquals(4, items.getAdapter().getCount());
		// Menu position 1 pauses the entry, and the paused S3 then drops out of the all list after
		// a refresh.
		View pause = items.getAdapter().getView(1, null, items);
		items.performItemClick(pause, 1, 1);
		waitForToast("项目已暂停");
		entries.onRefresh();
		settle(() -> titles(list(R.id.main_projectmatching_all_project)).equals(asList(S2, S1)));
	}

	/** Fills the supply or demand form and publishes it; the screen closes at once, the toast follows. */
	private void publish(SupplyDemandPublish2S form, String title) throws Exception {
		type(form, R.id.sdm_publish2s_FTitle, title);
		type(form, R.id.sdm_publish2s_FPrice, "600");
		type(form, R.id.sdm_publish2s_FNumberunit, "元/斤");
		form.findViewById(R.id.sdm_publish2s_FRID).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_ok).performClick();
		form.findViewById(R.id.sdm_publish2s_FDDID).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		form.findViewById(R.id.sdm_publish2s_FValidTime_SanGeYue_RB).performClick();
		type(form, R.id.sdm_publish2s_FContent, title + "，产地直供。");
		type(form, R.id.sdm_publish2s_FContact, "13800000001");
		GridView photos = form.findViewById(R.id.sdm_publish2s_imgData_GV);
		// The last grid cell is the one that adds a picture, so it is tapped whatever the count.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.wedget_get_image_from_storage).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("dataList", new ArrayList<String>(asList(AssistScreens.photo("tea.png")))));
		form.findViewById(R.id.sdm_publish2s_Btn).performClick();
		settle(form::isFinishing);
		// The demand form shows the same success toast as the supply form.
		waitForToast("供应信息发布成功");
	}

	@Test
	public void supplyAndDemandArePublishedIntoTheirTabsAndADemandIsEditedFromTheManager() throws Exception {
		StandIn.run(GetWebResult.TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK, 3, 1, 50, "");
		entries.findViewById(R.id.supplydemand_supply_publish).performClick();
		publish(next(SupplyDemandPublish2S.class), "供应安吉白茶");
		entries.findViewById(R.id.supplydemand_demand_publish).performClick();
		publish(next(SupplyDemandPublish2D.class), "求购有机大米");
		entries.findViewById(R.id.supplydemand_supply_info).performClick();
		settle(() -> titles(list(R.id.main_projectmatching_qiye_project)).equals(asList("供应安吉白茶", S1)));
		entries.findViewById(R.id.supplydemand_demand_info).performClick();
		settle(() -> titles(list(R.id.main_projectmatching_zhengfu_project)).equals(asList("求购有机大米", S3, S2)));

		entries.findViewById(R.id.supplydemand_manager).performClick();
		SupplyDemandInfoManagerActivity manager = next(SupplyDemandInfoManagerActivity.class);
		ListView mine = manager.findViewById(R.id.main_projectmanager_my_project);
		// The manager lists S3 plus the two new entries; their order is not asserted, so the
		// demand row is found by indexOf.
		settle(() -> titles(mine).size() == 3);
		int demand = titles(mine).indexOf("求购有机大米");
		rowAction(mine, demand, R.id.manager_list_item_modify);
		SupplyDemandPublish2D edit = next(SupplyDemandPublish2D.class);
		settle(() -> "求购有机大米".equals(((EditText) edit.findViewById(R.id.sdm_publish2s_FTitle)).getText().toString()));
		// The region accepted without turning the wheel comes back as the default "浙江省.杭州市.上城区".
		assertEquals("浙江省.杭州市.上城区", ((EditText) edit.findViewById(R.id.sdm_publish2s_FRID)).getText().toString());
		// The saved picture is now an http URL rather than the local file that was chosen.
		assertTrue(String.valueOf(((GridView) edit.findViewById(R.id.sdm_publish2s_imgData_GV)).getAdapter().getItem(0)).startsWith("http"));
		type(edit, R.id.sdm_publish2s_FTitle, "求购有机大米五百斤");
		edit.findViewById(R.id.sdm_publish2s_Btn).performClick();
		settle(edit::isFinishing);
		waitForToast("项目修改成功");
		entries.onRefresh();
		// The renamed demand keeps its place at the top of the demand tab.
		settle(() -> titles(list(R.id.main_projectmatching_zhengfu_project)).equals(asList("求购有机大米五百斤", S3, S2)));
	}

	@Test
	public void theManagerListsMineAndFollowedAndPausesPublishesAgainAndDeletes() throws Exception {
		entries.findViewById(R.id.supplydemand_manager).performClick();
		SupplyDemandInfoManagerActivity manager = next(SupplyDemandInfoManagerActivity.class);
		ListView mine = manager.findViewById(R.id.main_projectmanager_my_project);
		settle(() -> titles(mine).equals(asList(S3)));
		manager.findViewById(R.id.sdm_manager_concerned).performClick();
		settle(() -> titles(manager.findViewById(R.id.main_projectmanager_concerned_project)).equals(asList(S1)));
		manager.findViewById(R.id.sdm_manager_my).performClick();

		// The first press pauses S3, and the second publishes it again; reload waits for each
		// state to show.
		rowAction(mine, 0, R.id.manager_list_item_pause);
		waitForToast("项目已暂停");
		reload(manager, mine, "暂停");
		rowAction(mine, 0, R.id.manager_list_item_pause);
		waitForToast("项目已发布");
		reload(manager, mine, "发布");

		rowAction(mine, 0, R.id.manager_list_item_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
		waitForToast("项目已删除");
		manager.onRefresh();
		// After deleting the only owned entry, the manager shows its no-data view.
		settle(() -> manager.findViewById(R.id.tv_nodata_or_err_my).getVisibility() == View.VISIBLE);
		entries.onRefresh();
		// The deleted S3 is gone from the all list, leaving S2 and S1.
		settle(() -> titles(list(R.id.main_projectmatching_all_project)).equals(asList(S2, S1)));
	}
}

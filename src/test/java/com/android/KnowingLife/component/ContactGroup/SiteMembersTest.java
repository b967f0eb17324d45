/*
 * Robolectric tests that sign a user in through the shared SiteScreens helpers, wait for the first
 * sync, and then drive the site member screens by clicking views and reading back what rows and
 * dialogs show. The @Before method calls start(null), which resets the shared flags, the
 * preferences, the signed-in user and the site tables, so no test depends on another. The path
 * runs either from the main tab through the directory screen to a member card, or from the main
 * tab to the search screen. New screens are picked up with next. Started intents are read from the
 * application's shadow to check dial calls and detail screens without launching them.
 */
package com.android.KnowingLife.component.ContactGroup;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.StandIn.texts;
import static com.android.KnowingLife.StandIn.waitForToast;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.answer;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.click;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.lines;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.signInAndSync;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.start;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.Media.MediaNoticeDetailActivity;
import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.NoticeWebViewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A joined site's directories and members, a member's detail, and the member search. */
@RunWith(RobolectricTestRunner.class)
public class SiteMembersTest {

	/**
	 * With null, no seed edit is made and no separate server is started, so every test sees the
	 * same seeded sites and members.
	 */
	@Before
	public void clean() throws Exception {
		start(null);
	}

	/**
	 * Pops the next intent that the app asked to start. Each call consumes one intent, so calls
	 * have to follow the order in which clicks started activities. It returns null when none is
	 * queued.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** User 1 after the first sync, on the directory screen of 西湖科技园企业通讯录. */
	private static SiteMemberDirActivity openParkDirectory() throws Exception {
		// signInAndSync answers the non-WiFi prompt and waits for the update toast, so the park's
		// directory is already downloaded when its row in group 0 is tapped.
		Activity screen = signInAndSync("13800000001", "123456").get();
		tap(screen, 0, "西湖科技园企业通讯录");
		return next(SiteMemberDirActivity.class);
	}

	@Test
	public void aJoinedSiteListsItsDirectoriesAndAMemberOpensTheirCard() throws Exception {
		SiteMemberDirActivity dir = openParkDirectory();
		ListView list = dir.findViewById(R.id.site_member_dir_lv);
		// The root level lists departments first, marked with [部门], and then members shown as name
		// and job.
		assertEquals(Arrays.asList("[部门] 管委会", "[部门] 企业服务部", "吴昊 法律顾问"), lines(list, 0));
		// Position 1 is 企业服务部. Clicking a department reloads this same list with its children
		// instead of opening a new screen.
		click(list, 1);
		assertEquals(Arrays.asList("[部门] 招商组", "云帆科技 前台  0571-88881004"), lines(list, 0));
		click(list, 0);
		// After entering 招商组, the path label joins the site name and each level with " > ".
		assertEquals("西湖科技园企业通讯录 > 企业服务部 > 招商组", ((TextView) dir.findViewById(R.id.site_member_dir_path)).getText().toString());
		// The first row at this level is a member, so this click opens the member card instead of
		// going down a level.
		click(list, 0);

		SiteMemberDetailInfoActivity card = next(SiteMemberDetailInfoActivity.class);
		assertEquals("黄敏 招商经理 ", texts(card.findViewById(R.id.site_member_detail_name)) + texts(card.findViewById(R.id.site_member_detail_job)));
		View phones = card.findViewById(R.id.site_member_detail_phones);
		// Each phone shows its number and then its region.
		assertEquals("13922220003  浙江杭州 0571-88881003  浙江杭州", texts(phones).trim());
		((ViewGroup) phones).getChildAt(0).performClick();
		// Clicking the first phone row starts a dial intent whose tel: URI carries that number.
		assertEquals("tel:13922220003", started().getDataString());
	}

	@Test
	public void aMemberIsCollectedCorrectedAndRemarked() throws Exception {
		SiteMemberDirActivity dir = openParkDirectory();
		ListView list = dir.findViewById(R.id.site_member_dir_lv);
		// The first click enters the first department and the second opens its first member.
		click(list, 0);
		click(list, 0);
		SiteMemberDetailInfoActivity card = next(SiteMemberDetailInfoActivity.class);
		TextView collect = card.findViewById(R.id.site_member_detail_collect);
		// The collect button reports by toast and relabels itself, so the same button then undoes
		// the collection.
		collect.performClick();
		waitForToast("已收藏");
		assertEquals("取消收藏", collect.getText().toString());

		card.findViewById(R.id.site_member_detail_correct).performClick();
		// Item 1 of the correction list is chosen, and the edit dialog it opens is then the latest
		// dialog shown.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_dialog_content)).setText("园区主任");
		edit.findViewById(R.id.edit_dialog_ok).performClick();
		waitForToast(card.getString(R.string.site_member_correct_ok));

		((RatingBar) card.findViewById(R.id.site_member_detail_remark_score)).setRating(5);
		((EditText) card.findViewById(R.id.site_member_detail_remark_average)).setText("50");
		((EditText) card.findViewById(R.id.site_member_detail_remark_content)).setText("办事效率高");
		// A remark takes a score, a per-person spend and a text. Submitting is asynchronous, so
		// the test waits for the text to appear before checking how the entry renders its score
		// and spend.
		card.findViewById(R.id.site_member_detail_remark_submit).performClick();
		View remarks = card.findViewById(R.id.site_member_detail_remarks);
		StandIn.waitFor(() -> texts(remarks).contains("办事效率高"));
		// The new entry shows 阿伟, the score followed by 分, and the average followed by 元.
		assertTrue(texts(remarks), texts(remarks).contains("阿伟 5分 人均50元"));
	}

	@Test
	public void aMembersRelationsAreAddedNotedAndRemoved() throws Exception {
		SiteMemberDirActivity dir = openParkDirectory();
		ListView list = dir.findViewById(R.id.site_member_dir_lv);
		click(list, 0);
		click(list, 0);
		SiteMemberDetailInfoActivity card = next(SiteMemberDetailInfoActivity.class);
		ViewGroup rels = card.findViewById(R.id.site_member_detail_rels);
		// The member starts with one relation, shown as the name with its note in full-width
		// brackets.
		assertEquals("黄敏（负责招商对接）", texts(rels).trim());

		// The add button lists candidate members. Picking item 0 adds 刘洋, so the test waits for a
		// second relation row.
		card.findViewById(R.id.site_member_detail_rel_add).performClick();
		ShadowAlertDialog pick = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("刘洋  副主任", pick.getItems()[0].toString());
		pick.clickOnItem(0);
		StandIn.waitFor(() -> rels.getChildCount() == 2);
		// Clicking a relation row opens an edit dialog for that relation's note.
		rel(rels, "刘洋").performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_dialog_content)).setText("协助招商");
		edit.findViewById(R.id.edit_dialog_ok).performClick();
		StandIn.waitFor(() -> texts(rels).contains("刘洋（协助招商）"));

		// A long click opens a confirm dialog naming the member. The positive answer removes the
		// relation, leaving one row.
		rel(rels, "黄敏").performLongClick();
		answer("黄敏", true);
		StandIn.waitFor(() -> rels.getChildCount() == 1);
		assertEquals("刘洋（协助招商）", texts(rels).trim());
	}

	/**
	 * Returns the first relation row whose texts start with the name. When none does, the test
	 * fails with the current rows instead of getting null.
	 */
	private static View rel(ViewGroup rels, String name) {
		for (int i = 0; i < rels.getChildCount(); i++) {
			if (texts(rels.getChildAt(i)).startsWith(name)) return rels.getChildAt(i);
		}
		throw new AssertionError(name + " not in " + texts(rels));
	}

	@Test
	public void aSiteAwaitingAuditOffersToCallItsContact() throws Exception {
		// User 2 is used because 杭州互联网协会 is awaiting audit for them. Tapping it shows a dialog
		// with the site's contact number instead of the directory, and answering yes dials that
		// number.
		Activity screen = signInAndSync("13800000002", "654321").get();
		tap(screen, 0, "杭州互联网协会");
		answer("0571-88880001", true);
		assertEquals("tel:0571-88880001", started().getDataString());
	}

	/** User 1's member search, once the downloaded members are loaded for it. */
	private static SiteSearchActivity openSearch() throws Exception {
		Activity screen = signInAndSync("13800000001", "123456").get();
		// start() set the in-memory member list to null, so a non-null list means the main screen
		// has finished loading members for search.
		StandIn.waitFor(() -> AllSiteMemberDetail.getInstance().getListSiteMemberDetails() != null);
		screen.findViewById(R.id.site_main_search).performClick();
		return next(SiteSearchActivity.class);
	}

	/** Types the key into the search box and waits for the quick results. */
	private static List<String> quick(SiteSearchActivity search, String key, int expected) throws Exception {
		((EditText) search.findViewById(R.id.site_search_content_et)).setText(key);
		ListView list = search.findViewById(R.id.site_search_qkzd_lv);
		// Waits until the adapter has the expected count and its first item was matched on this
		// very key, so results left over from the previous key are not read as this key's results.
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected
				&& ((SiteMemberDetail) list.getAdapter().getItem(0)).getKeyWord().equals(key));
		return lines(list, 0);
	}

	@Test
	public void searchFindsMembersAndOpensWhatTheyShow() throws Exception {
		SiteSearchActivity search = openSearch();
		ListView list = search.findViewById(R.id.site_search_qkzd_lv);
		// Quick-search rows show name, job and phone, and two community offices match 社区.
		assertEquals(Arrays.asList("清波社区 服务站 0571-87001002", "西湖社区 居委会 0571-87001001"), quick(search, "社区", 2));
		// Position 1 (西湖社区) opens a notice detail screen carrying a notice id instead of a member
		// card, so what a result opens depends on the member.
		click(list, 1);
		Intent notice = started();
		assertEquals(MediaNoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("a0000000-0000-0000-0000-000000000001", notice.getStringExtra("noticeID"));

		quick(search, "云帆", 1);
		click(list, 0);
		Intent page = started();
		assertEquals(NoticeWebViewActivity.class.getName(), page.getComponent().getClassName());
		// 云帆 opens a web page whose url ends with that member's share page path.
		assertTrue(page.getStringExtra("url").endsWith("/sharepage/SiteMember?Id=M1002-4"));

		// A search by phone number finds 陈静. Its row opens a personal dialog whose detail button
		// starts the member detail screen, flagged as coming from search.
		assertTrue(quick(search, "13922220001", 1).get(0).startsWith("陈静 主任 "));
		click(list, 0);
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("陈静", ((TextView) card.findViewById(R.id.personal_dialog_name)).getText().toString());
		card.findViewById(R.id.personal_dialog_detail).performClick();
		Intent detail = started();
		assertEquals(SiteMemberDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("fromSiteSearchActivity", false));

		quick(search, "吴", 1);
		click(list, 0);
		// The row for 吴 starts the detail screen directly, with the SiteMemberDetail passed as a
		// serializable extra.
		assertEquals("吴昊", ((SiteMemberDetail) started().getSerializableExtra("site_member_detailinfo_activity_show")).getFName());

		// Advanced mode searches only when the button is pressed and shows its results in a
		// separate list. 秘书 matches one member by job title.
		search.findViewById(R.id.site_search_mode_item_advance_search_rb).performClick();
		((EditText) search.findViewById(R.id.site_search_content_et)).setText("秘书");
		search.findViewById(R.id.site_search_btn).performClick();
		ListView advanced = search.findViewById(R.id.site_search_advance_lv);
		StandIn.waitFor(() -> advanced.getAdapter() != null && advanced.getAdapter().getCount() > 0);
		assertEquals(1, advanced.getCount());
		assertTrue(lines(advanced, 0).get(0).startsWith("孙丽 秘书长 "));
	}

	@Test
	public void quickSearchMatchesPinyinInitialsAnywhereInTheNameIgnoringCase() throws Exception {
		SiteSearchActivity search = openSearch();
		ListView list = search.findViewById(R.id.site_search_qkzd_lv);
		// The uppercase SQ matches the pinyin initials of 社区 in the middle of a name, and the
		// matched characters are coloured with a ForegroundColorSpan.
		assertEquals(Arrays.asList("清波社区 服务站 0571-87001002", "西湖社区 居委会 0571-87001001"), quick(search, "SQ", 2));
		Spanned name = (Spanned) ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.site_member_search_item_name)).getText();
		ForegroundColorSpan marked = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals("社区", name.subSequence(name.getSpanStart(marked), name.getSpanEnd(marked)).toString());
		// The lowercase zw matches 张伟's initials.
		assertTrue(quick(search, "zw", 1).get(0).startsWith("张伟 会长 "));

		search.findViewById(R.id.site_search_mode_item_advance_search_rb).performClick();
		((EditText) search.findViewById(R.id.site_search_content_et)).setText("zhangwei");
		search.findViewById(R.id.site_search_btn).performClick();
		ListView advanced = search.findViewById(R.id.site_search_advance_lv);
		StandIn.waitFor(() -> advanced.getAdapter() != null && advanced.getAdapter().getCount() > 0);
		assertEquals(1, advanced.getCount());
		assertTrue(lines(advanced, 0).get(0).startsWith("张伟 会长 "));
	}
}

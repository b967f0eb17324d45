/*
 * Drives the business-help screens under Robolectric, with PageScripts installed as a shadow so
 * that the scripts each activity sends to its WebView can be read back through
 * PageScripts.lastCall, and its JavaScript bridges fetched and invoked directly. Each test starts
 * as a guest, logs in with StandIn.logIn where it needs an account, and then walks the screens as
 * a user would. openGroup searches Business_main and follows the started intent into a group's
 * Business_main_List_Item. openHelp clicks a row of that group's newest list and waits for the
 * detail page to load. Every hop between activities goes through next, and asynchronous loads are
 * awaited with StandIn.waitFor instead of being asserted at once.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.PageScripts;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessList;
import com.android.KnowingLife.component.Media.MediaArticlePublicAlbumMultiSelectActivity;
import com.android.KnowingLife.data.bean.webbean.MciRegionInfo;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Business help (商帮): groups, a group's helps, a help's page with comments, picture and delete, and asking for help. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class BusinessHelpTest {
	/** A 160 x 80 PNG, as a phone's album would hold. */
	private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAKAAAABQCAIAAAARP+ljAAAAj0lEQVR42u3RQREAAAzCMGQjHxN77VIJTarXxQLAAizAAizAAizAgAVYgAVYgAVYgAELsAALsAALsAALMGABFmABFmABFmDAAizAAizAAizAgAVYgAVYgAVYgAUYsAALsAALsAALMGABFmABFmABFmDAAizAAizAAizAAgxYgAVYgAVYgAUYsAALsAALsK4ays5UG/eWlaIAAAAASUVORK5CYII=";

	/**
	 * Runs StandIn.restart and then UserUtil.logout, so each test begins with no user logged in;
	 * tests that need an account call StandIn.logIn themselves.
	 */
	@Before
	public void startAsGuest() throws Exception {
		StandIn.restart();
		UserUtil.logout();
	}

	/**
	 * Logs out again after each test, so a login made inside a test is not left behind for
	 * whatever runs next.
	 */
	@After
	public void logOut() {
		UserUtil.logout();
	}

	/** The rows' titles (the list has a header and a footer row). */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// With a null adapter the loop does not run and the result is empty, so waitFor polls can
		// call this before a list has loaded; for example, an adapter count of 4 gives positions 1
		// and 2, which is two titles.
		for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
			Object row = list.getItemAtPosition(i);
			// Business_main rows are MciCcBusinessList groups and a group's rows are
			// MciCcBusinessHelp items, so one helper reads both kinds of list; any other row type
			// throws ClassCastException.
			titles.add(row instanceof MciCcBusinessList ? ((MciCcBusinessList) row).getFName() : ((MciCcBusinessHelp) row).getFTitle());
		}
		return titles;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call for
		// the same start would not find it again.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The new activity is built from the very intent the source started, so its extras reach
		// it as the app sent them; setup takes it through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Business_main, searched for the group, opens the group's helps. */
	private Business_main_List_Item openGroup(String search, String name) throws Exception {
		Business_main main = Robolectric.buildActivity(Business_main.class).setup().get();
		ListView groups = main.findViewById(R.id.business_main_list);
		// Waits for the unfiltered group list first, so the search text below filters loaded data
		// instead of running ahead of the first load.
		StandIn.waitFor(() -> !titles(groups).isEmpty());
		((EditText) main.findViewById(R.id.business_title_search)).setText(search);
		// The search must narrow the list to exactly the one expected group; position 1 is then
		// that group, because position 0 is the header.
		StandIn.waitFor(() -> titles(groups).equals(Arrays.asList(name)));
		groups.performItemClick(null, 1, 0);
		// Opening a group finishes Business_main, and this is checked before the started intent is
		// followed.
		assertTrue(main.isFinishing());
		return next(main, Business_main_List_Item.class);
	}

	/** The newest list of the group, then the help in the given row opened, its page loaded. */
	private Business_main_List_Item_Detail openHelp(Business_main_List_Item group, int row) throws Exception {
		ListView newest = group.findViewById(R.id.business_mainlist_item_newlist);
		// The list must hold more than row helps before the click, and the click uses row + 1 to
		// step over the header, so row 0 is the first help.
		StandIn.waitFor(() -> titles(newest).size() > row);
		newest.performItemClick(null, row + 1, 0);
		Business_main_List_Item_Detail detail = next(group, Business_main_List_Item_Detail.class);
		WebView page = detail.findViewById(R.id.business_detail_webview);
		// The detail page counts as opened once its WebView has been pointed at the bundled scan
		// page; StandIn.pageLoaded is called only after that, and the InitPage call that the tests
		// read comes after it.
		StandIn.waitFor(() -> "file:///android_asset/notice/BusinessHelpScan.html".equals(shadowOf(page).getLastLoadedUrl()));
		StandIn.pageLoaded(page);
		return detail;
	}

	@Test
	public void groupsOpenTheirHelpsNewestHottestAndAHelpsPage() throws Exception {
		Business_main_List_Item group = openGroup("杭州", "杭州浙商互助会");
		ListView newest = group.findViewById(R.id.business_mainlist_item_newlist);
		// Newest order puts the office-rental help first, and the hot tab below expects the same
		// two helps in the reverse order, so the two lists differ only in their sort.
		StandIn.waitFor(() -> titles(newest).equals(Arrays.asList("求租西湖区小型办公室", "寻找靠谱的物流合作伙伴")));
		group.findViewById(R.id.business_mainlist_item_text_hot).performClick();
		ListView hottest = group.findViewById(R.id.business_mainlist_item_hotlist);
		StandIn.waitFor(() -> titles(hottest).equals(Arrays.asList("寻找靠谱的物流合作伙伴", "求租西湖区小型办公室")));
		// Position 1 is the first data row under the header; its remark text is expected to be
		// Spanned and to carry exactly one ImageSpan.
		View row = hottest.getAdapter().getView(1, null, hottest);
		assertEquals("张伟:", ((TextView) row.findViewById(R.id.business_adapter_text_dfrname)).getText().toString());
		Spanned remark = (Spanned) ((TextView) row.findViewById(R.id.business_adapter_text_dfcontent)).getText();
		assertEquals(1, remark.getSpans(0, remark.length(), ImageSpan.class).length);
		((EditText) group.findViewById(R.id.business_mainlist_item_search)).setText("办公室");
		// The in-group search filters the hot list by keyword, and clearing the search must bring
		// both helps back.
		StandIn.waitFor(() -> titles(hottest).equals(Arrays.asList("求租西湖区小型办公室")));
		((EditText) group.findViewById(R.id.business_mainlist_item_search)).setText("");
		StandIn.waitFor(() -> titles(hottest).size() == 2);

		openHelp(group, 1);
		// InitPage receives the help as text handed to the page script; the checks look for its
		// content, a contact number, and a picture URL built from WebHttpPost.serverRoot.
		String page = PageScripts.lastCall("InitPage");
		assertTrue(page, page.contains("公司每月约有200吨货物发往华南") && page.contains("13800000002"));
		assertTrue(page, page.contains(WebHttpPost.serverRoot + "/Images/cc/BH1-1.png"));
		// The font-size call is compared as a whole javascript: URL, so both the function name and
		// the argument 18 must match.
		assertEquals("javascript:setFontSizeBusinessDetail(18)", PageScripts.lastCall("setFontSizeBusinessDetail"));
	}

	@Test
	public void aHelpsLinkIsCopiedAndItsCommentsTakeAReply() throws Exception {
		StandIn.logIn("13800000001", "123456");
		Business_main_List_Item_Detail detail = openHelp(openGroup("杭州", "杭州浙商互助会"), 1);
		// The share button reveals the share panel; copying the link there puts a sharepage URL
		// ending in the help's id BH1 on the clipboard.
		detail.findViewById(R.id.business_detail_item_details_fx).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.business_detail_share).getVisibility());
		detail.findViewById(R.id.business_detail_more_function_copy_url).performClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getText().toString().endsWith("/sharepage/BusinessHelpScan?Id=BH1"));

		detail.findViewById(R.id.business_detail_item_details_pl).performClick();
		// The comment button starts BusinessDetailRemarkListActivity; its page is marked loaded
		// before waiting for the loading call, and the first initComment_new must include comment
		// BR1.
		BusinessDetailRemarkListActivity remarks = next(detail, BusinessDetailRemarkListActivity.class);
		WebView page = remarks.findViewById(R.id.remarklist_webview);
		StandIn.pageLoaded(page);
		StandIn.waitFor(() -> PageScripts.lastCall("loading") != null);
		assertTrue(PageScripts.lastCall("initComment_new").contains("BR1"));

		// The noticejs object is taken from the WebView and its methods are called by reflection,
		// as page JavaScript would call them; the @JavascriptInterface checks matter because
		// methods without that annotation cannot be reached from page JavaScript on API 17 and
		// later.
		Object bridge = PageScripts.bridge(page, "noticejs");
		assertNotNull(bridge.getClass().getMethod("loadedmore").getAnnotation(JavascriptInterface.class));
		Method reply = bridge.getClass().getMethod("commentreply", String.class, String.class, String.class, String.class, String.class);
		assertNotNull(reply.getAnnotation(JavascriptInterface.class));
		// All arguments are passed as strings, as they arrive from JavaScript; idling the main
		// looper before the hint is read lets any work the bridge queued on the UI thread finish.
		reply.invoke(bridge, "BR1", "1.0", "张伟", "0", "BH1");
		shadowOf(Looper.getMainLooper()).idle();
		EditText text = remarks.findViewById(R.id.projectdetail_et_comment);
		assertEquals("回复  张伟", String.valueOf(text.getHint()));
		text.setText("谢谢，已联系");
		remarks.findViewById(R.id.projectdetail_add_comment_submit).performClick();
		StandIn.waitForToast("评论成功");
		// After the success toast the page is marked loaded again, and the refreshed
		// initComment_new must carry the new text and the replied-to name in FReplyName.
		StandIn.pageLoaded(page);
		StandIn.waitFor(() -> PageScripts.lastCall("initComment_new").contains("谢谢，已联系"));
		assertTrue(PageScripts.lastCall("initComment_new").contains("\"FReplyName\":\"张伟\""));
	}

	@Test
	public void onlyTheOwnerDeletesAHelp() throws Exception {
		StandIn.logIn("13800000001", "123456");
		// Row 1 is a help by someone else, so its more menu has three entries; row 0 below is the
		// logged-in user's own help, whose menu gains a fourth entry for delete.
		Business_main_List_Item_Detail other = openHelp(openGroup("杭州", "杭州浙商互助会"), 1);
		other.findViewById(R.id.business_detail_more).performClick();
		assertEquals(3, menu().getAdapter().getCount());

		// openGroup builds a fresh Business_main, so the group is reached again from the start
		// instead of going back through the first detail activity.
		Business_main_List_Item group = openGroup("杭州", "杭州浙商互助会");
		Business_main_List_Item_Detail mine = openHelp(group, 0);
		mine.findViewById(R.id.business_detail_more).performClick();
		ListView items = menu();
		assertEquals(4, items.getAdapter().getCount());
		View delete = items.getAdapter().getView(3, null, items);
		// The delete entry is recognised by its menu id 33, read from the MenuAdapter.MenuItems
		// tag on the row view; the click passes that view together with position 3.
		assertEquals(33, ((MenuAdapter.MenuItems) delete.getTag()).mID);
		items.performItemClick(delete, 3, 3);
		StandIn.waitForToast("删除成功");
		// A successful delete finishes the detail page, and a reopened group then lists only the
		// help that remains.
		assertTrue(mine.isFinishing());
		Business_main_List_Item again = openGroup("杭州", "杭州浙商互助会");
		StandIn.waitFor(() -> titles(again.findViewById(R.id.business_mainlist_item_newlist)).equals(Arrays.asList("寻找靠谱的物流合作伙伴")));
	}

	/**
	 * Reads the menu from the most recent PopupWindow that the application shadow recorded, so it
	 * must be called right after the more button has opened one.
	 */
	private static ListView menu() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
	}

	/**
	 * Native graphics mode makes Bitmap and Matrix do real work, so the image's proportions and
	 * its scale after a pinch can be measured.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureOpensZoomsAndIsSaved() throws Exception {
		// External storage is reported as mounted before the picture is saved by the download
		// button below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Business_main_List_Item_Detail detail = openHelp(openGroup("杭州", "杭州浙商互助会"), 1);
		Object bridge = PageScripts.bridge(detail.findViewById(R.id.business_detail_webview), "seleimg");
		// clickAndroid2 is invoked inside PageScripts.fromPage, and the test then polls until an
		// activity start appears, rather than expecting one at once.
		PageScripts.fromPage(() -> bridge.getClass().getMethod("clickAndroid2", String.class).invoke(bridge, WebHttpPost.serverRoot + "/Images/cc/BH1-1.png"));
		StandIn.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Business_SelectImageActivity picture = next(detail, Business_SelectImageActivity.class);
		DragImageView image = picture.findViewById(R.id.div_main);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The shown bitmap must keep the picture's 2 to 1 width-to-height ratio within 0.05.
		assertEquals(2.0, shown.getWidth() / (double) shown.getHeight(), 0.05);
		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);
		// First one finger goes down, then a second pointer goes down with the two fingers 100
		// apart (spread 50 each side of x 200). A move then spreads them to 200 apart, doubling
		// the distance, so the X scale in the image matrix must double.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 50));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 50));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, 100));
		image.getImageMatrix().getValues(after);
		assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);

		// The save toast carries the saved file's path after its 保存成功： prefix, and that file is
		// opened to check that it has content.
		picture.findViewById(R.id.notice_image_download).performClick();
		StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功："));
		File saved = new File(ShadowToast.getTextOfLatestToast().substring("保存成功：".length()));
		assertTrue(saved.length() > 0);
	}

	/** A touch with the fingers 2 x spread apart around (200, 200). */
	private static MotionEvent touch(int action, int fingers, float spread) {
		// Pointer ids run from 0 upward; finger 0 sits at x 200 - spread and every other finger at
		// 200 + spread, all at y 200.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 200 + (i == 0 ? -spread : spread);
			at[i].y = 200;
		}
		// The arguments are, in order: downTime and eventTime 0, the action, the pointer count,
		// properties and coords, metaState and buttonState 0, x and y precision 1, and zero for
		// deviceId, edgeFlags, source and flags.
		return MotionEvent.obtain(0, 0, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void askingForHelpShowsUnderMineAndNewest() throws Exception {
		// The region table is filled from the bundled area asset before the form opens, so that
		// the area wheel dialog has regions to offer; confirming it must give a
		// province.city.district path.
		@SuppressWarnings("unchecked")
		List<MciRegionInfo> regions = (List<MciRegionInfo>) JsonUtil.json2Any(FileService.readFileFromAssets("area"), new TypeToken<List<MciRegionInfo>>() {
		}.getType());
		new DBService().insertOrUpdateRegionInfo(regions);
		StandIn.logIn("13800000001", "123456");
		Business_main_List_Item group = openGroup("杭州", "杭州浙商互助会");
		StandIn.waitFor(() -> titles(group.findViewById(R.id.business_mainlist_item_newlist)).size() == 2);
		group.findViewById(R.id.business_mainlist_item_new_consult).performClick();
		// peekNextStartedActivity leaves the intent queued for next, and this copy is kept so the
		// form's result can later be delivered to the group against the same request.
		Intent ask = shadowOf(group).peekNextStartedActivity();
		BusinessAddHelpActivity form = next(group, BusinessAddHelpActivity.class);

		((EditText) form.findViewById(R.id.business_AddHelp_helpcontent)).setText("求购二手叉车");
		form.findViewById(R.id.business_addhelp_FRID).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_ok).performClick();
		assertEquals("浙江省.杭州市.上城区", ((EditText) form.findViewById(R.id.business_addhelp_FRID)).getText().toString());
		((EditText) form.findViewById(R.id.business_AddHelp_FContent)).setText("三吨电动叉车一台");
		((EditText) form.findViewById(R.id.business_AddHelp_FContact)).setText("13800000001");
		GridView grid = form.findViewById(R.id.project_publish_imgData_GV);
		// Clicking cell 0 of the picture grid opens a popup whose storage button starts the
		// multi-select album.
		grid.performItemClick(null, 0, 0);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.wedget_get_image_from_storage).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaArticlePublicAlbumMultiSelectActivity.class.getName(), album.getComponent().getClassName());
		// The picture is written to the cache directory, and its path is returned to the form
		// under the dataList extra as the album's result.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(Base64.getDecoder().decode(PHOTO));
		}
		shadowOf(form).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("dataList", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		form.findViewById(R.id.project_publish_Btn).performClick();
		StandIn.waitFor(form::isFinishing);
		assertEquals("互助发布成功", ShadowToast.getTextOfLatestToast());
		// The form finishes with result code 40 after publishing. Delivering that code and intent
		// to the group switches its pager to item 2, where the new help must head the user's own
		// list.
		assertEquals(40, shadowOf(form).getResultCode());

		shadowOf(group).receiveResult(ask, 40, shadowOf(form).getResultIntent());
		assertEquals(2, ((ViewPager) group.findViewById(R.id.business_mainlist_item_viewPager)).getCurrentItem());
		StandIn.waitFor(() -> titles(group.findViewById(R.id.business_mainlist_item_melist)).equals(Arrays.asList("求购二手叉车", "求租西湖区小型办公室")));
		group.findViewById(R.id.business_mainlist_item_text_news).performClick();
		StandIn.waitFor(() -> titles(group.findViewById(R.id.business_mainlist_item_newlist)).equals(Arrays.asList("求购二手叉车", "求租西湖区小型办公室", "寻找靠谱的物流合作伙伴")));
		openHelp(group, 0);
		assertTrue(PageScripts.lastCall("InitPage").contains("三吨电动叉车一台"));
		// The picture URL is matched by pattern because the help id comes from the server, and the
		// stored picture is expected under a .jpg name although a PNG was picked.
		assertTrue(PageScripts.lastCall("InitPage").matches(".*/Images/cc/BH\\d+-1\\.jpg.*"));
	}

	@Test
	public void aRefusedMineListLeavesTheOtherTabsLoading() throws Exception {
		Business_main_List_Item group = openGroup("杭州", "杭州浙商互助会");
		StandIn.waitFor(() -> titles(group.findViewById(R.id.business_mainlist_item_newlist)).size() == 2);
		// As a guest, the mine tab answers with a login toast and stays empty; the hot tab must
		// still load afterwards, so the refusal does not hold up the other tabs.
		group.findViewById(R.id.business_mainlist_item_text_me).performClick();
		StandIn.waitForToast("请先登录");
		assertTrue(titles(group.findViewById(R.id.business_mainlist_item_melist)).isEmpty());
		group.findViewById(R.id.business_mainlist_item_text_hot).performClick();
		ListView hottest = group.findViewById(R.id.business_mainlist_item_hotlist);
		StandIn.waitFor(() -> titles(hottest).equals(Arrays.asList("寻找靠谱的物流合作伙伴", "求租西湖区小型办公室")));
	}
}

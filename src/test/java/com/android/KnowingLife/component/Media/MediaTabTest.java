/*
 * Drives the media tab under Robolectric: a plain FragmentActivity hosts MainFragmentMedia, and
 * the server and local media store are reset by MediaScreens.start before each test. Helpers read
 * the tab through its views. pickSite opens the title popup and clicks a site by its row. column
 * finds the child MediaNoticeFragment whose getFSCID matches and whose view exists, and titles
 * reads that page's list adapter. Tests that touch the tab call openTab first, since host,
 * hostScreen and tab are set only there. Asynchronous loads are awaited with settle or toast while
 * the main looper's clock moves on, and remark or collect requests are run directly on the test
 * thread to change server data behind the screens.
 */
package com.android.KnowingLife.component.Media;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.component.Media.MediaScreens.settle;
import static com.android.KnowingLife.component.Media.MediaScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.PostNoticeCollectThread;
import com.android.KnowingLife.data.threadweb.PostNoticeRemarkThread;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.entity.CustomScrollView;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.MediaConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The media tab: the user's sites and a site's columns and notices, paging and refresh, subscribing, publishing, my notices. */
@RunWith(RobolectricTestRunner.class)
public class MediaTabTest {
	/**
	 * Column ids compared with each page's getFSCID: the events column is the pager's item 2 and
	 * the notices column its item 1 in the tests below.
	 */
	private static final String COLUMN_NOTICES = "c0000000-0000-0000-0000-000000000001";
	private static final String COLUMN_EVENTS = "c0000000-0000-0000-0000-000000000002";

	/**
	 * Kept so a test can pause and resume the host, which is how the tab is made to show a notice
	 * published elsewhere.
	 */
	private ActivityController<FragmentActivity> hostScreen;
	private FragmentActivity host;
	/**
	 * Set only by openTab; every helper that reads host or tab needs openTab to have run.
	 */
	private MainFragmentMedia tab;

	@Before
	public void logIn() throws Exception {
		// Runs before every test: clears settings and the four media tables, then logs this user
		// in; the my-notices test calls start again to log in as another user.
		MediaScreens.start("13800000001", "123456");
	}

	/** The tab in its host, once its first load is over (the user's sites kept, none picked yet). */
	private void openTab() throws Exception {
		// setup() takes the host through create, start and resume, so the fragment added below is
		// attached to a resumed activity.
		hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
		host = hostScreen.get();
		tab = new MainFragmentMedia();
		// commitNow attaches the tab at once, so its view exists before the wait for its first
		// load.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		// With no site picked yet, the first load ends with this toast; waiting for it also
		// forgets it, so a later toast wait needs a new one.
		toast("请选择组织");
	}

	private ListView popupList() {
		// The application's latest popup window, which is the site popup right after the title is
		// clicked.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.media_site_popupwindow_list);
	}

	private List<String> popupSites() {
		List<String> names = new ArrayList<String>();
		ListView list = popupList();
		// Names come in adapter order, so indexOf in pickSite gives the row position to click.
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((MciMediaSite) list.getAdapter().getItem(i)).getFName());
		return names;
	}

	/** The title opens the site popup; the site is picked in it. */
	private void pickSite(String name) throws Exception {
		host.findViewById(R.id.media_main_fragment_title_name).performClick();
		// The popup's list fills in later, so the wait polls until the name is among its rows.
		settle(() -> popupSites().contains(name));
		int row = popupSites().indexOf(name);
		// No row view is passed; the position and the id are both the row index.
		popupList().performItemClick(null, row, row);
		// Picking counts as done once the all column's page has a view; its notices may still be
		// loading.
		settle(() -> column(MediaConstant.columnIdAll) != null);
	}

	private List<String> tabs() {
		// The indicator's first child is the strip of tab text views, one per column, in pager
		// order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) host.findViewById(R.id.indicator)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) names.add(((TextView) strip.getChildAt(i)).getText().toString());
		return names;
	}

	/** The page of the column on screen (or kept beside it), or null. */
	private MediaNoticeFragment column(String columnId) {
		// The pager may keep pages beside the one on screen; a page without a view is skipped
		// because its list cannot be read.
		for (Fragment page : tab.getChildFragmentManager().getFragments()) {
			if (page instanceof MediaNoticeFragment && columnId.equals(((MediaNoticeFragment) page).getFSCID())
					&& page.getView() != null) {
				return (MediaNoticeFragment) page;
			}
		}
		return null;
	}

	private ListView list(String columnId) {
		// Throws a NullPointerException when column returns null, so callers use it only after a
		// wait has found the column.
		return (ListView) column(columnId).getView().findViewById(R.id.notice_list_item);
	}

	/** The titles the column's list shows (none while the column is not on screen). */
	private List<String> titles(String columnId) {
		List<String> titles = new ArrayList<String>();
		// Returns an empty list instead of failing, so a settle condition can poll before the page
		// exists.
		if (column(columnId) == null) return titles;
		MediaNoticeListViewAdapter rows = (MediaNoticeListViewAdapter) list(columnId).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) titles.add(rows.getItem(i).getFTitle());
		return titles;
	}

	private int remarks(String columnId, int row) {
		// The count the adapter's item holds, not the text the row view shows.
		return ((MediaNoticeListViewAdapter) list(columnId).getAdapter()).getItem(row).getFRemarkCount();
	}

	/** The rows' first text view (the title) in a list of "my notices". */
	private static List<String> rowTitles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// A null adapter ends the loop at once, giving an empty list; each row is built fresh with
		// no view to reuse.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.media_my_notice_item_title)).getText().toString());
		}
		return titles;
	}

	/** A finger drawn down the view: it scrolls the view back to its top, then pulls on. */
	private static void swipeDown(View view) {
		// All events share one down time, and each event's time grows with its y.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves at y = 40, 70, ... up to 1000 (33 events, x fixed at 100), then the finger lifts
		// at 1000.
		for (int y = 40; y <= 1000; y += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	/** Scrolls the column to its end, which asks for the next older page. */
	private void scrollToEnd(String columnId) throws Exception {
		CustomScrollView scroll = column(columnId).getView().findViewById(R.id.custom_scroll_view);
		// Waits until the content is laid out taller than the scroll view; otherwise scrolling to
		// the end would not move it and no older page would be asked for.
		settle(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getHeight() && scroll.getHeight() > 0);
		// Going to the top first makes the jump to the bottom a real change, since scrollTo
		// reports a scroll only when the offset changes.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
	}

	private static void remark(String nid, String text) {
		// The one-element array lets the anonymous callback hand its result out.
		final MciResult[] reply = new MciResult[1];
		new PostNoticeRemarkThread(new WebThreadCallBackInterface() {
			public void onSuccecss(MciResult result) {
				reply[0] = result;
			}

			public void onFailed(MciResult result) {
			}
		}, nid, "", 0, text, false).run();
		// Fails when only onFailed was called, since it leaves the reply empty.
		assertTrue(reply[0] != null);
	}

	@Test
	public void thePickedSiteShowsItsColumnsWithTheirNoticesAndHeadlines() throws Exception {
		openTab();
		// With no site picked, the tab shows its no-data image.
		assertEquals(View.VISIBLE, host.findViewById(R.id.img_main_fragment_media_no_data).getVisibility());

		pickSite("西湖社区");
		// Picking stores the site's id under MediaConstant.selectedMediaSite.
		assertEquals("20001", SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, ""));
		assertEquals("西湖社区", ((TextView) host.findViewById(R.id.media_main_fragment_title_name)).getText().toString());
		// The all column comes first, then the site's own columns.
		assertEquals(Arrays.asList("全部", "社区通知", "社区活动"), tabs());
		String all = MediaConstant.columnIdAll;
		settle(() -> titles(all).equals(Arrays.asList("停水通知", "评选最美庭院", "社区服务满意度调查", "周末亲子徒步", "社区团购：新鲜水果")));
		// The headline has its own view above the list and is not one of the list rows.
		assertEquals("垃圾分类进社区", ((TextView) column(all).getView().findViewById(R.id.tv_top_title)).getText().toString());

		((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(2);
		// Turning the pager to item 2 stores that column's id as the selected column.
		assertEquals(COLUMN_EVENTS, SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSiteColumn, ""));
		settle(() -> titles(COLUMN_EVENTS).equals(Arrays.asList("评选最美庭院", "社区服务满意度调查", "周末亲子徒步")));
		// Row 1 of the events column opens the detail screen with that notice's id and the site's
		// name as extras.
		list(COLUMN_EVENTS).performItemClick(null, 1, 1);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("a0000000-0000-0000-0000-000000000004", open.getStringExtra("noticeID"));
		assertEquals("西湖社区", open.getStringExtra("siteName"));
	}

	@Test
	public void aColumnKeepsTheListsTimeAndPagesOlderNoticesToTheEnd() throws Exception {
		openTab();
		pickSite("杭州新闻");
		String all = MediaConstant.columnIdAll;
		// A first page holds 20 notices, newest first.
		settle(() -> titles(all).size() == 20);
		assertEquals("地铁新线开通", titles(all).get(0));
		assertEquals("便民信息第3期", titles(all).get(19));
		// the reply's MSG is "time,site": the time is the site's cursor for the next GetNoticeList and the column's refresh time
		String cursor = new DBService().getMidiaNoticeLastUpDateTime("20002");
		assertTrue(cursor, cursor.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The refresh-time key joins LAST_REFRESH_TIME, the column id and the site id ("20002").
		assertEquals(cursor, SharedPreferencesUtil.getStringValueByKey(MediaConstant.LAST_REFRESH_TIME + MediaConstant.columnIdAll + "20002", ""));

		// Reaching the end asks for the next older page, which adds two notices as rows 20 and 21.
		scrollToEnd(all);
		settle(() -> titles(all).size() == 22);
		assertEquals(Arrays.asList("便民信息第2期", "便民信息第1期"), titles(all).subList(20, 22));
		// A second request finds nothing older: a toast, and the list stays at 22 rows.
		scrollToEnd(all);
		toast("没有更多");
		assertEquals(22, titles(all).size());
	}

	@Test
	public void aColumnShowsWhatItKeptUntilPulledDown() throws Exception {
		openTab();
		pickSite("西湖社区");
		String all = MediaConstant.columnIdAll;
		settle(() -> titles(all).size() == 5);
		// The first notice has one remark before the server gets another.
		assertEquals(1, remarks(all, 0));
		// Adds a remark on the server without the tab knowing.
		remark("a0000000-0000-0000-0000-000000000001", "周三也停吗？");

		// Pausing and resuming shows the kept rows again with the old count of 1; only the
		// pull-down below fetches the count of 2.
		hostScreen.pause().resume();
		settle(() -> titles(all).size() == 5);
		assertEquals(1, remarks(all, 0));
		swipeDown(column(all).getView().findViewById(R.id.custom_scroll_view));
		settle(() -> remarks(all, 0) == 2);
	}

	@Test
	public void subscribingChangesTheTabsSites() throws Exception {
		openTab();
		host.findViewById(R.id.media_main_subscribe).performClick();
		// The subscribe screen is started for a result, and the test builds that screen itself
		// from the captured intent.
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(MediaNoticeSubscribeActivity.class.getName(), asked.intent.getComponent().getClassName());
		MediaNoticeSubscribeActivity subscribe = Robolectric.buildActivity(MediaNoticeSubscribeActivity.class, asked.intent).setup().get();
		ListView recommended = null, interest = null;
		// Both pages of the subscribe screen use the same list id; MediaSlidRecomFragment's is the
		// recommended list, the other page's the interest list.
		for (Fragment page : subscribe.getSupportFragmentManager().getFragments()) {
			ListView sites = page.getView().findViewById(R.id.media_slid_fragment_list);
			if (page instanceof MediaSlidRecomFragment) recommended = sites;
			else interest = sites;
		}
		// Copied into final locals so the lambda below can read them.
		ListView recommendedSites = recommended, interestSites = interest;
		settle(() -> recommendedSites.getAdapter().getCount() == 2 && interestSites.getAdapter().getCount() == 2);

		// The toggle on interest row 0 subscribes and the one on recommended row 1 unsubscribes;
		// the screen then holds RESULT_OK.
		book(interestSites, 0);
		toast("订阅成功");
		book(recommendedSites, 1);
		toast("取消订阅成功");
		assertEquals(Activity.RESULT_OK, shadowOf(subscribe).getResultCode());

		// Handing the result to the host makes the tab reload the user's sites, which the local
		// store then lists as these two.
		shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, null);
		settle(() -> names(new DBService().getMediaSite(null)).equals(Arrays.asList("西湖社区", "科技前沿")));
		pickSite("科技前沿");
		assertEquals(Arrays.asList("全部", "科技资讯"), tabs());
		settle(() -> titles(MediaConstant.columnIdAll).equals(Arrays.asList("新品发布会预告")));
	}

	private static void book(ListView sites, int row) {
		// Clicks the toggle on a freshly built row view; its listener must act on that row's site
		// for the toasts above to come.
		sites.getAdapter().getView(row, null, sites).findViewById(R.id.media_slid_site_is_booked).performClick();
	}

	private static List<String> names(List<MciMediaSite> sites) {
		List<String> names = new ArrayList<String>();
		for (MciMediaSite site : sites) names.add(site.getFName());
		return names;
	}

	/** The tab's menu, and its item with the id (9 my notices, 10 publish) chosen. */
	private void menu(int id) {
		// The menu button opens a popup whose list holds the menu items.
		host.findViewById(R.id.media_main_menu).performClick();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View item = items.getAdapter().getView(i, null, items);
			// Each item's tag holds its MenuItems, and every item whose mID matches is clicked
			// with its freshly built view.
			if (((MenuAdapter.MenuItems) item.getTag()).mID == id) items.performItemClick(item, i, i);
		}
	}

	@Test
	public void aPublishedNoticeShowsInItsColumnAndInMyArticles() throws Exception {
		openTab();
		pickSite("西湖社区");
		menu(10);
		// The publish flow runs step one, step two, the overview and then publish.
		MediaArticlePublicStepOneActivity stepOne = next(MediaArticlePublicStepOneActivity.class);
		stepOne.findViewById(R.id.media_step_one_next).performClick();
		MediaArticlePublicStepTwoActivity stepTwo = next(MediaArticlePublicStepTwoActivity.class);
		// Step two's header shows the picked site's name.
		assertEquals("西湖社区", ((TextView) stepTwo.findViewById(R.id.media_article_content_title)).getText().toString());
		((EditText) stepTwo.findViewById(R.id.et_title)).setText("社区篮球赛报名");
		((EditText) stepTwo.findViewById(R.id.media_article_content_text)).setText("本周日下午三点开赛");
		stepTwo.findViewById(R.id.media_notice_public_go_overview).performClick();
		// The overview starts only after asynchronous work, so the wait polls until some activity
		// has been started.
		settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MediaNoticePublicOverViewActivity overview = next(MediaNoticePublicOverViewActivity.class);
		assertEquals("社区篮球赛报名", ((TextView) overview.findViewById(R.id.media_overview_title)).getText().toString());
		// The overview's content is trimmed and must end with the typed text.
		assertTrue(((TextView) overview.findViewById(R.id.media_overview_content)).getText().toString().trim().endsWith("本周日下午三点开赛"));

		overview.findViewById(R.id.media_overview_publish).performClick();
		toast("发布成功");
		// Publishing returns to AppMainActivity.
		assertEquals(AppMainActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
		// After a pause and resume the new notice heads the all column, then the notices column on
		// pager item 1.
		hostScreen.pause().resume();
		settle(() -> titles(MediaConstant.columnIdAll).indexOf("社区篮球赛报名") == 0);
		((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(1);
		settle(() -> titles(COLUMN_NOTICES).indexOf("社区篮球赛报名") == 0);

		menu(9);
		// Menu item 9 opens my notices, whose articles page must list the published notice.
		MediaMyNoticeActivity mine = next(MediaMyNoticeActivity.class);
		mine.findViewById(R.id.media_notice_my_notice_article).performClick();
		settle(() -> rowTitles(myList(mine, MediaMyArticleFragemnt.class)).equals(Arrays.asList("社区篮球赛报名")));
	}

	private static ListView myList(FragmentActivity screen, Class<?> page) {
		// Returns the list of the first fragment of the given class that has a view, or null.
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(fragment) && fragment.getView() != null) {
				return (ListView) fragment.getView().findViewById(R.id.my_notice_article_list);
			}
		}
		return null;
	}

	@Test
	public void myNoticesListMyCollectionsArticlesAndComments() throws Exception {
		// Logs in as the second user, replacing the user logged in by logIn.
		MediaScreens.start("13800000002", "654321");
		remark("a0000000-0000-0000-0000-000000000003", "我投3幢");
		// Collects notice …007 for this user; the collect request's reply is ignored.
		new PostNoticeCollectThread(new WebThreadCallBackInterface() {
			public void onSuccecss(MciResult result) {
			}

			public void onFailed(MciResult result) {
			}
		}, "a0000000-0000-0000-0000-000000000007", 1).run();

		// My notices is built directly, without the tab, and opens on the collections page.
		MediaMyNoticeActivity mine = Robolectric.buildActivity(MediaMyNoticeActivity.class).setup().get();
		settle(() -> rowTitles(myList(mine, MediaMyCollectFragment.class)).equals(Arrays.asList("地铁新线开通")));
		mine.findViewById(R.id.media_notice_my_notice_article).performClick();
		// The articles page lists these six notices in this order.
		settle(() -> rowTitles(myList(mine, MediaMyArticleFragemnt.class)).equals(Arrays.asList("停水通知", "垃圾分类进社区",
				"评选最美庭院", "社区服务满意度调查", "周末亲子徒步", "社区团购：新鲜水果")));
		mine.findViewById(R.id.media_notice_my_notice_comment).performClick();
		ListView comments = myList(mine, MediaMyCommentFragment.class);
		// The comments page lists the notice the user remarked on, with the remark as the row's
		// detail.
		settle(() -> rowTitles(comments).equals(Arrays.asList("评选最美庭院")));
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("我投3幢", ((TextView) row.findViewById(R.id.media_my_notice_item_detail)).getText().toString());
	}

	@Test
	public void aPhotoTakenForANoticeJoinsItsPictures() throws Exception {
		// External storage is set mounted so the photo can be given a file path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openTab();
		pickSite("西湖社区");
		menu(10);
		next(MediaArticlePublicStepOneActivity.class).findViewById(R.id.media_step_one_next).performClick();
		MediaArticlePublicStepTwoActivity stepTwo = next(MediaArticlePublicStepTwoActivity.class);
		GridView pictures = stepTwo.findViewById(R.id.gv_media_article_context_img);
		// Clicking picture 0 opens the popup whose take-photo item starts the camera for a result.
		pictures.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.wedget_get_image_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(stepTwo).getNextStartedActivityForResult();
		// The OK result carries an empty Intent, so the picture's path can come only from the
		// EXTRA_OUTPUT address the screen sent.
		shadowOf(stepTwo).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// The grid now has two items, the taken photo's path first.
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), pictures.getAdapter().getItem(0));
	}
}

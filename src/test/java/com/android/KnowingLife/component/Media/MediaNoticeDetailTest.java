/*
 * Exercises MediaNoticeDetailActivity and the screens it opens under Robolectric. NoticePage
 * shadows the web view; its count, pages and lastCall are queried to see which javascript calls
 * the screen made. NoticePage.call fires the page's own callbacks into the screen. Each test signs
 * in through MediaScreens.start, opens a notice by ID, marks the bundled notice.html page as
 * loaded and waits with settle until the notice's JSON has been passed to one of the BODY
 * functions. Actions such as commenting, collecting, voting or signing up are followed by loaded
 * again, because the screen reloads the page and passes refreshed JSON holding the new state.
 */
package com.android.KnowingLife.component.Media;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.component.Media.MediaScreens.settle;
import static com.android.KnowingLife.component.Media.MediaScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.getui.GetuiSdkPushReceiver;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.NoticeWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A notice's screen: its body by type, comments, collect, the more panel, and what its page asks of it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoticePage.class)
public class MediaNoticeDetailTest {
	/**
	 * Notice IDs for the six types; the first test checks which page function and content each one
	 * gets.
	 */
	private static final String TEXT = "a0000000-0000-0000-0000-000000000001";
	private static final String NEWS = "a0000000-0000-0000-0000-000000000002";
	private static final String VOTE = "a0000000-0000-0000-0000-000000000003";
	private static final String SURVEY = "a0000000-0000-0000-0000-000000000004";
	private static final String ACTIVITY = "a0000000-0000-0000-0000-000000000005";
	private static final String SALE = "a0000000-0000-0000-0000-000000000006";

	@Before
	public void logIn() throws Exception {
		MediaScreens.start("13800000001", "123456");
	}

	private static WebView page(Activity detail) {
		return (WebView) detail.findViewById(R.id.notice_detail_webview);
	}

	/** The notice's screen as a list row opens it, with its page loaded. */
	private static MediaNoticeDetailActivity open(String nid) throws Exception {
		MediaNoticeDetailActivity detail = Robolectric.buildActivity(MediaNoticeDetailActivity.class,
				new Intent().putExtra("noticeID", nid).putExtra("siteName", "西湖社区")).setup().get();
		return loaded(detail, "");
	}

	/**
	 * Page functions that receive a notice's data; a call to any of them counts as the notice
	 * being put into the page.
	 */
	private static final String[] BODY = {"initNotice", "initVote", "initInverst", "initActive", "initSale"};

	/** The page (re)loaded, and the screen's next call that puts the notice (holding the text) into it. */
	private static MediaNoticeDetailActivity loaded(MediaNoticeDetailActivity detail, String holding) throws Exception {
		// Every load, first or repeated, goes to the same asset page.
		assertEquals("file:///android_asset/notice/notice.html", shadowOf(page(detail)).getLastLoadedUrl());
		// Counting calls before marking the page loaded keeps body calls from an earlier load from
		// ending the wait.
		int since = NoticePage.count();
		StandIn.pageLoaded(page(detail));
		settle(() -> NoticePage.lastCall(since, BODY) != null && NoticePage.lastCall(since, BODY).contains(holding));
		return detail;
	}

	/** The last call that put a notice into a page. */
	private static String lastBody() {
		// Searching from 0 returns the latest body call of the whole test, whichever screen made
		// it.
		return NoticePage.lastCall(0, BODY);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void eachTypeFillsItsPageFunctionAndAFailureShowsItsText() throws Exception {
		// Each row gives a notice, the page function its type must use and a fragment expected in
		// the call. Text and news share initNotice; the other four types each have their own
		// function.
		String[][] types = {{TEXT, "initNotice", "停水通知"}, {NEWS, "initNotice", "\"LImages\":[{\"FTagName\""}, {VOTE, "initVote", "LVoteItems"},
				{SURVEY, "initInverst", "LQuestions"}, {ACTIVITY, "initActive", "\"FAddress\":\"社区东门集合\""}, {SALE, "initSale", "水蜜桃 3斤"}};
		for (String[] type : types) {
			open(type[0]);
			String call = lastBody();
			assertTrue(call, call.startsWith("javascript:" + type[1] + "({") && call.contains(type[2]) && call.contains(type[0]));
		}
		assertTrue(lastBody(), lastBody().contains("\"FPubTime\":\"2015-06-03 09:00\""));

		// An ID the server does not know still calls initNotice, but with the failure text and the
		// ID as plain arguments instead of JSON.
		open("a0000000-0000-0000-0000-0000000000ff");
		assertTrue(lastBody(), lastBody().startsWith("javascript:initNotice(\"网络连接失败，请检查网络设置\",\"a0000000-0000-0000-0000-0000000000ff\""));
	}

	@Test
	public void aCommentRaisesTheCountAndShowsInTheCommentsWhereItIsAnswered() throws Exception {
		MediaNoticeDetailActivity detail = open(TEXT);
		assertTrue(lastBody().contains("\"FRemarkCount\":1"));
		click(detail, R.id.media_notice_tool_bar_comment);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.notice_detail_rl_add_comment).getVisibility());
		((EditText) detail.findViewById(R.id.notice_detail_et_comment)).setText("已经储好水了");
		// pages counts page loads; submitting a comment must cause exactly one reload.
		int pages = NoticePage.pages();
		click(detail, R.id.notice_detail_add_comment_submit);
		toast("评论成功");
		assertEquals(pages + 1, NoticePage.pages());
		assertEquals(View.GONE, detail.findViewById(R.id.notice_detail_rl_add_comment).getVisibility());
		loaded(detail, "\"FRemarkCount\":2");

		// The comment list is its own screen. Its page is first sent loading, then
		// initComment_new, which lists the new comment ahead of the older answer.
		click(detail, R.id.media_notice_tool_bar_go_comment);
		MediaNoticeCommentsActivity comments = next(MediaNoticeCommentsActivity.class);
		WebView list = comments.findViewById(R.id.media_comments_webview);
		StandIn.pageLoaded(list);
		settle(() -> NoticePage.lastCall(0, "loading") != null);
		String shown = NoticePage.lastCall(0, "initComment_new");
		assertTrue(shown, shown.indexOf("已经储好水了") < shown.indexOf("收到，谢谢提醒") && shown.contains("FRemarkCount:2"));

		// Firing the page's commentreply callback by hand turns the comment box into a reply to
		// that commenter, as the hint shows.
		NoticePage.call(list, "commentreply", "r0000000-0000-0000-0000-000000000001", "3.0", "强子", "0", TEXT);
		EditText reply = comments.findViewById(R.id.media_comments_edit);
		assertEquals("回复 ：强子", String.valueOf(reply.getHint()));
		reply.setText("我家也收到了");
		click(comments, R.id.media_comments_send);
		toast("评论成功");
		StandIn.pageLoaded(list);
		// Sending the reply reloads the list, which then shows it with FReplyName set to the
		// commenter.
		settle(() -> NoticePage.lastCall(0, "initComment_new").contains("我家也收到了"));
		assertTrue(NoticePage.lastCall(0, "initComment_new").contains("\"FReplyName\":\"强子\""));
	}

	@Test
	public void aNoticeIsCollectedSizedCopiedAndShared() throws Exception {
		MediaNoticeDetailActivity detail = open(TEXT);
		// The mark button toggles: the first click collects, the second removes, and each is
		// followed by a reload with FIsCollect flipped.
		click(detail, R.id.media_notice_tool_bar_mark);
		toast("添加收藏成功");
		loaded(detail, "\"FIsCollect\":true");
		click(detail, R.id.media_notice_tool_bar_mark);
		toast("取消收藏成功");
		loaded(detail, "\"FIsCollect\":false");

		click(detail, R.id.media_notice_tool_bar_more);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.notice_detail_more_function).getVisibility());
		// The large-size option calls SetFontSize(22) and closes the more panel.
		click(detail, R.id.notice_detail_more_function_txt_size_lagrge);
		assertEquals("javascript:SetFontSize(22)", NoticePage.lastCall(0, "SetFontSize"));
		assertEquals(View.GONE, detail.findViewById(R.id.notice_detail_more_function).getVisibility());
		click(detail, R.id.notice_detail_more_function_copy_url);
		toast("复制文章链接成功");
		String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		// The copied link points at the server's s.aspx page with n set to the notice ID.
		assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/s\\.aspx\\?n=" + TEXT));
		click(detail, R.id.notice_detail_share_weixin);
		toast("分享成功");

		// The survey notice cannot be copied or shared, so both actions only show a refusal toast.
		MediaNoticeDetailActivity closed = open(SURVEY);
		click(closed, R.id.notice_detail_more_function_copy_url);
		toast("抱歉，本文链接不可复制");
		click(closed, R.id.notice_detail_share_sina);
		toast("抱歉，本文不可分享");
	}

	@Test
	public void aVoteAndASurveyAreSentOnceAndThePageShowsTheCounts() throws Exception {
		MediaNoticeDetailActivity vote = open(VOTE);
		assertTrue(lastBody().contains("\"FIsVoted\":false"));
		// An empty selection sent with 1 as the second argument is refused with a toast.
		NoticePage.call(page(vote), "submitvote", "[]", 1);
		toast("未能提交，您还有尚未填写的选项");
		int pages = NoticePage.pages();
		NoticePage.call(page(vote), "submitvote", "[\"b0000000-0000-0000-0000-000000000032\"]", 0);
		toast("投票成功");
		// A valid vote reloads the page once; a second vote for another item then fails.
		assertEquals(pages + 1, NoticePage.pages());
		loaded(vote, "\"FIsVoted\":true");
		assertTrue(lastBody().contains("\"FNVIID\":\"b0000000-0000-0000-0000-000000000032\",\"FName\":\"3幢李家\",\"FCount\":1"));
		NoticePage.call(page(vote), "submitvote", "[\"b0000000-0000-0000-0000-000000000031\"]", 0);
		toast("投票失败");

		MediaNoticeDetailActivity survey = open(SURVEY);
		// Choice answers pair FNQID with FNQIID, and the open question carries its text in FText.
		NoticePage.call(page(survey), "submitinverst", "[{\"FNQID\":\"d0000000-0000-0000-0000-000000000041\",\"FNQIID\":\"e0000000-0000-0000-0000-000000000411\",\"FText\":\"\"},"
				+ "{\"FNQID\":\"d0000000-0000-0000-0000-000000000042\",\"FNQIID\":\"e0000000-0000-0000-0000-000000000423\",\"FText\":\"\"},"
				+ "{\"FNQID\":\"d0000000-0000-0000-0000-000000000043\",\"FText\":\"多种树\"}]", 0);
		toast("调查提交成功");
		loaded(survey, "\"FIsInvested\":true");
		assertTrue(lastBody().contains("\"FNQIID\":\"e0000000-0000-0000-0000-000000000423\",\"FName\":\"健身设施\",\"FCount\":1"));
	}

	/** The rows of a name list screen. */
	private static String rows(Activity list) {
		ListView rows = list.findViewById(R.id.media_user_list_list);
		StringBuilder text = new StringBuilder();
		// The loop condition also covers a list that has no adapter yet, giving an empty string.
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) text.append(rows.getAdapter().getItem(i)).append('|');
		return text.toString();
	}

	@Test
	public void aReceiptIsSentAndThePublisherListsIt() throws Exception {
		MediaNoticeDetailActivity detail = open(TEXT);
		assertTrue(lastBody().contains("\"FIsNeedReceipt\":true,\"FIsReceipted\":false"));
		// Sending the receipt makes the screen call Readed on the page.
		NoticePage.call(page(detail), "submitreadback", TEXT);
		settle(() -> "javascript:Readed()".equals(NoticePage.lastCall(0, "Readed")));
		NoticePage.call(page(detail), "readbacklistredirect");
		// For a user who is not the publisher, the receipt list screen opens but only toasts and
		// stays empty, as the last assertion confirms.
		Activity notMine = next(MediaNoticeFeedBackListActivity.class);
		toast("只有发布者可以查看");

		// After switching to the publisher's account, the same page opens a list with one receipt.
		StandIn.logIn("13800000002", "654321");
		NoticePage.call(page(detail), "readbacklistredirect");
		Activity receipts = next(MediaNoticeFeedBackListActivity.class);
		settle(() -> rows(receipts).startsWith("阿伟\n"));
		assertEquals("共 1 人", ((TextView) receipts.findViewById(R.id.media_user_list_count)).getText().toString());
		assertTrue(rows(notMine).isEmpty());
	}

	@Test
	public void anActivityIsSignedUpListedAndCancelled() throws Exception {
		MediaNoticeDetailActivity detail = open(ACTIVITY);
		assertTrue(lastBody().contains("\"FIsSigned\":false"));
		NoticePage.call(page(detail), "submitactive");
		// Signing up starts EnterForActiivityActivity for a result, with the phone field prefilled
		// with the signed-in number.
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		EnterForActiivityActivity form = Robolectric.buildActivity(EnterForActiivityActivity.class, asked.intent).setup().get();
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.media_enter_phone)).getText().toString());
		// Each child of media_enter_items holds its EditText at index 1; entering 2 and 1 shows up
		// in the publisher's list as 成人×2，儿童×1.
		ViewGroup items = form.findViewById(R.id.media_enter_items);
		((EditText) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).setText("2");
		((EditText) ((ViewGroup) items.getChildAt(1)).getChildAt(1)).setText("1");
		click(form, R.id.media_enter_submit);
		toast("报名成功");
		assertTrue(form.isFinishing());
		int pages = NoticePage.pages();
		// Handing the form's result code back to the detail screen triggers a reload showing
		// FIsSigned true and FSignCount 1.
		shadowOf(detail).receiveResult(asked.intent, shadowOf(form).getResultCode(), null);
		settle(() -> NoticePage.pages() > pages);
		loaded(detail, "\"FIsSigned\":true");
		assertTrue(lastBody().contains("\"FSignCount\":1"));

		StandIn.logIn("13800000002", "654321");
		NoticePage.call(page(detail), "sureListredire");
		Activity signed = next(ActivityEnterForUserListActivity.class);
		settle(() -> rows(signed).startsWith("张伟  13800000001\n成人×2，儿童×1\n"));

		StandIn.logIn("13800000001", "123456");
		int before = NoticePage.pages();
		// Cancelling asks for confirmation; the dialog's positive button causes a reload with
		// FIsSigned false.
		NoticePage.call(page(detail), "cancelActive");
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_text_dialog_positive).performClick();
		settle(() -> NoticePage.pages() > before);
		loaded(detail, "\"FIsSigned\":false");
	}

	@Test
	public void upDownSaleLinksAndPicturesAreFollowed() throws Exception {
		MediaNoticeDetailActivity detail = open(TEXT);
		NoticePage.call(page(detail), "submitUpOrDown", 1);
		// open(TEXT) sits inside the condition, so each poll reopens the notice until its body
		// shows one up vote and no down vote.
		settle(() -> open(TEXT) != null && lastBody().contains("\"FUpCount\":1,\"FDownCount\":0"));

		MediaNoticeDetailActivity sale = open(SALE);
		// saleredirect starts NoticeWebViewActivity, passing the address in its url extra.
		NoticePage.call(page(sale), "saleredirect", "http://127.0.0.1:8090/sale/62");
		Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NoticeWebViewActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/sale/62", buy.getStringExtra("url"));

		MediaNoticeDetailActivity news = open(NEWS);
		// lookImg with index 1 opens the picture viewer on the second of two, shown as 2/2; the
		// wait ends once both pager pages have drawables.
		NoticePage.call(page(news), "lookImg", "1");
		NoticeImageActivity pictures = next(NoticeImageActivity.class);
		assertEquals("2/2", ((TextView) pictures.findViewById(R.id.notice_image_activity_index)).getText().toString());
		ViewGroup pager = pictures.findViewById(R.id.notice_image_activity_pager);
		StandIn.waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(1)).getDrawable() != null);
	}

	@Test
	public void aPushOrTheWelcomeImageOpensANotice() throws Exception {
		// A push with action 10001 and a type 1 payload naming a notice opens that notice's detail
		// screen, titled 推送智媒体.
		Intent push = new Intent().putExtra("action", 10001)
				.putExtra("payload", ("{\"type\":1,\"id\":\"" + TEXT + "\"}").getBytes("UTF-8"));
		new GetuiSdkPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		MediaNoticeDetailActivity pushed = loaded(next(MediaNoticeDetailActivity.class), "停水通知");
		assertEquals("推送智媒体", ((TextView) pushed.findViewById(R.id.media_detail_main_sitename)).getText().toString());

		// Opened with fromWelCome, the detail screen ignores other keys, but Back finishes it and
		// starts AppMainActivity.
		MediaNoticeDetailActivity welcome = Robolectric.buildActivity(MediaNoticeDetailActivity.class,
				new Intent().putExtra("fromWelCome", 1).putExtra("noticeID", TEXT).putExtra("siteName", "")).setup().get();
		loaded(welcome, "停水通知");
		welcome.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(welcome.isFinishing());
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(welcome.isFinishing());
		assertEquals(AppMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}

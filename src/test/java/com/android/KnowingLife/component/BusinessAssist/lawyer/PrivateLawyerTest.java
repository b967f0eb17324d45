/*
 * Exercises the private lawyer screens under Robolectric for two kinds of account: an ordinary
 * user, who can ask, like and call, and a lawyer, whose title, tabs and lists differ and who can
 * answer. open logs in and waits until Private_LawYer_Main has its pager adapter and a non-empty
 * first list. listView, list and titles then read page 0 or page 1 of that pager, skipping each
 * list's header and footer rows. Question pages are followed through questionPage, which builds
 * Private_LawYer_QuestionDetail from the started intent and waits for the bundled QuestionScan
 * page before marking it loaded. Two tests call a TaskCallBack's onFail directly to reach the
 * failure path.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.BusinessAssist.PageScripts;
import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingPagerAdapter;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The private lawyer service: the role decides the lists; users ask, like and call; lawyers answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class PrivateLawyerTest {

	@Before
	public void startAsGuest() throws Exception {
		StandIn.restart();
		UserUtil.logout();
		// queryName is static, so without this reset a search typed in one test would carry into
		// the next.
		Private_LawYer_Main.queryName = "";
	}

	@After
	public void logOut() {
		UserUtil.logout();
	}

	/** Private_LawYer_Main for the user, once GetCcConfigInfo has set it up for the role and the first list came. */
	private static Private_LawYer_Main open(String phone, String password) throws Exception {
		StandIn.logIn(phone, password);
		Private_LawYer_Main main = Robolectric.buildActivity(Private_LawYer_Main.class).setup().get();
		// Both conditions are polled together; list returns empty while its adapter is null, so
		// the check can run before anything has loaded.
		StandIn.waitFor(() -> ((ViewPager) main.findViewById(R.id.lawyer_viewPager)).getAdapter() != null && !list(main, 0).isEmpty());
		return main;
	}

	/** The list on the page (0: all or unanswered, 1: mine or all). */
	private static ListView listView(Private_LawYer_Main main, int page) {
		// The pager's pages are views held in ProjectMatchingPagerAdapter.getData; page 0 is
		// searched for lawyer_all_list, and any other index for lawyer_me_list.
		View view = ((ProjectMatchingPagerAdapter) ((ViewPager) main.findViewById(R.id.lawyer_viewPager)).getAdapter()).getData().get(page);
		return view.findViewById(page == 0 ? R.id.lawyer_all_list : R.id.lawyer_me_list);
	}

	private static List<MciCcQuestion> list(Private_LawYer_Main main, int page) {
		ListView list = listView(main, page);
		List<MciCcQuestion> rows = new ArrayList<MciCcQuestion>();
		// Positions 1 up to count - 2 are read, which skips the header and the footer; a null
		// adapter yields an empty list.
		for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
			rows.add((MciCcQuestion) list.getItemAtPosition(i));
		}
		return rows;
	}

	private static List<String> titles(Private_LawYer_Main main, int page) {
		List<String> titles = new ArrayList<String>();
		for (MciCcQuestion q : list(main, page)) titles.add(q.getFTitle());
		return titles;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A row's view as the list shows it. */
	private static View row(Private_LawYer_Main main, int page, int index) {
		ListView list = listView(main, page);
		// index + 1 skips the header; the adapter builds the view anew, so it shows the row's data
		// at the time of the call, which is why tests fetch it again after a change.
		return list.getAdapter().getView(index + 1, null, list);
	}

	/** The question in the row opened, its page loaded. */
	private static Private_LawYer_QuestionDetail openQuestion(Private_LawYer_Main main, int index) throws Exception {
		// Clicks position index + 1 on page 0; questionPage then follows the intent that click
		// started, which getNextStartedActivity takes off the queue.
		listView(main, 0).performItemClick(null, index + 1, 0);
		return questionPage(main);
	}

	private static Private_LawYer_QuestionDetail questionPage(Private_LawYer_Main main) throws Exception {
		Intent intent = shadowOf(main).getNextStartedActivity();
		Private_LawYer_QuestionDetail detail = Robolectric.buildActivity(Private_LawYer_QuestionDetail.class, intent).setup().get();
		WebView page = detail.findViewById(R.id.lawyer_questiondetail_webview);
		StandIn.waitFor(() -> "file:///android_asset/notice/QuestionScan.html".equals(shadowOf(page).getLastLoadedUrl()));
		StandIn.pageLoaded(page);
		return detail;
	}

	@Test
	public void theRoleDecidesTitleTabsAndLists() throws Exception {
		// The ordinary account gets the user title, the 全部 tab, the ask button, and both questions
		// on page 0; the lawyer below gets different tab names, no ask button, and one question.
		Private_LawYer_Main user = open("13800000001", "123456");
		assertEquals("私人律师", text(user, R.id.lawyer_main_titlemsg));
		assertEquals("全部", text(user, R.id.private_lawyer_text_all));
		assertEquals(View.VISIBLE, user.findViewById(R.id.lawyer_all_consult).getVisibility());
		assertEquals(Arrays.asList("公司拖欠工资怎么办？", "租房押金不退可以起诉吗？"), titles(user, 0));

		Private_LawYer_Main lawyer = open("13800000003", "111111");
		assertEquals("法律问题解答", text(lawyer, R.id.lawyer_main_titlemsg));
		assertEquals("未答复", text(lawyer, R.id.private_lawyer_text_all));
		assertEquals("全部问题", text(lawyer, R.id.private_lawyer_text_me));
		assertEquals(View.GONE, lawyer.findViewById(R.id.lawyer_all_consult).getVisibility());
		assertEquals(Arrays.asList("公司拖欠工资怎么办？"), titles(lawyer, 0));
	}

	@Test
	public void aUserSortsByLikesAndLikesAQuestion() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		// The sort control reorders page 0 by likes; row 1 after the sort is then liked, and a
		// freshly built row must show its count raised to 2.
		main.findViewById(R.id.private_lawyer_list_layout_sort).performClick();
		StandIn.waitFor(() -> titles(main, 0).equals(Arrays.asList("租房押金不退可以起诉吗？", "公司拖欠工资怎么办？")));
		View row = row(main, 0, 1);
		row.findViewById(R.id.lawyer_dz_layout).performClick();
		assertEquals("2", ((TextView) row(main, 0, 1).findViewById(R.id.lawyer_list_item_text_like)).getText().toString());

		// A new main screen loads the lists again, so the like must have been stored: the first
		// row in default order is now liked, with a count of 2.
		Private_LawYer_Main again = open("13800000001", "123456");
		StandIn.waitFor(() -> list(again, 0).get(0).getIsLiked() == 1);
		assertEquals(2, list(again, 0).get(0).getFCount());
	}

	@Test
	public void aLikeTappedAgainBeforeItsReplyLeavesTheRowAsTheServerKeepsIt() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		View like = row(main, 0, 0).findViewById(R.id.lawyer_dz_layout);
		// Three taps in a row without waiting for replies; whatever the server keeps, the first
		// screen's row must agree with what a reopened screen loads.
		like.performClick();
		like.performClick();
		like.performClick();

		Private_LawYer_Main again = open("13800000001", "123456");
		assertEquals(list(again, 0).get(0).getIsLiked(), list(main, 0).get(0).getIsLiked());
		assertEquals(list(again, 0).get(0).getFCount(), list(main, 0).get(0).getFCount());
	}

	@Test
	public void aSearchAnsweredAfterMovingToTheOtherTabFillsTheTabThatAsked() throws Exception {
		// The search text is set before the mine tab is opened; once the all tab is selected, the
		// search result must land on page 0.
		Private_LawYer_Main main = open("13800000002", "654321");
		((EditText) main.findViewById(R.id.private_lawyer_search)).setText("押金");
		main.findViewById(R.id.private_lawyer_text_me).performClick();
		StandIn.waitFor(() -> !list(main, 1).isEmpty());
		main.findViewById(R.id.private_lawyer_text_all).performClick();
		StandIn.waitFor(() -> titles(main, 0).equals(Arrays.asList("租房押金不退可以起诉吗？")));
	}

	@Test
	public void aFailedSubmitWithoutAMessageStillClosesItsProgress() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		// The phone button in the ask dialog shows a progress dialog, which is kept. onFail is
		// then called with a null message on the button's click listener, which is also the
		// TaskCallBack, and the progress must close.
		main.findViewById(R.id.lawyer_all_consult).performClick();
		View call = ShadowDialog.getLatestDialog().findViewById(R.id.lawyer_btphone);
		call.performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		((TaskCallBack) shadowOf(call).getOnClickListener()).onFail(TASK_ID_LIST.METHOD_GET_LawYer_Call_TASK, null);
		assertFalse(progress.isShowing());

		// The same check runs for a lawyer's answer: the answer dialog is reached from the row's
		// button, sent, and then failed with a null message.
		Private_LawYer_Main lawyer = open("13800000003", "111111");
		row(lawyer, 0, 0).findViewById(R.id.lawyer_list_lawyeritem_text_dfbtn).performClick();
		questionPage(lawyer);
		Dialog answer = ShadowDialog.getLatestDialog();
		((EditText) answer.findViewById(R.id.lawyer_et_sms_back_lscontent)).setText("可申请劳动仲裁");
		View send = answer.findViewById(R.id.lawyer_lssend);
		send.performClick();
		progress = ShadowDialog.getLatestDialog();
		((TaskCallBack) shadowOf(send).getOnClickListener()).onFail(TASK_ID_LIST.METHOD_GET_LawYer_LSQUESTION_TASK, null);
		assertFalse(progress.isShowing());
	}

	@Test
	public void aUsersQuestionShowsUnderMine() throws Exception {
		Private_LawYer_Main main = open("13800000002", "654321");
		main.findViewById(R.id.lawyer_all_consult).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.lawyer_describe)).setText("合同违约如何索赔？");
		((EditText) ask.findViewById(R.id.lawyer_et_sms_back_content)).setText("对方逾期交货两个月");
		// After 提交成功 the pager moves to page 1, where the new question must head the list with its
		// description stored as the supplement.
		ask.findViewById(R.id.lawyer_send).performClick();
		StandIn.waitForToast("提交成功");
		assertEquals(1, ((ViewPager) main.findViewById(R.id.lawyer_viewPager)).getCurrentItem());
		StandIn.waitFor(() -> titles(main, 1).equals(Arrays.asList("合同违约如何索赔？", "租房押金不退可以起诉吗？")));
		assertEquals("对方逾期交货两个月", list(main, 1).get(0).getSupplement());
	}

	@Test
	public void aCallIsLoggedThenDialled() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		main.findViewById(R.id.lawyer_all_consult).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.lawyer_btphone).performClick();
		StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://4008008080", call.getDataString());
	}

	@Test
	public void anAnswerMovesTheQuestionOutOfUnanswered() throws Exception {
		Private_LawYer_Main main = open("13800000003", "111111");
		// The row's answer button starts the question page, and the answer dialog is taken as the
		// latest dialog once that page is loaded.
		row(main, 0, 0).findViewById(R.id.lawyer_list_lawyeritem_text_dfbtn).performClick();
		Private_LawYer_QuestionDetail detail = questionPage(main);
		Dialog answer = ShadowDialog.getLatestDialog();
		((EditText) answer.findViewById(R.id.lawyer_et_sms_back_lscontent)).setText("可申请劳动仲裁，要求支付欠薪和经济补偿");
		answer.findViewById(R.id.lawyer_lssend).performClick();
		StandIn.waitForToast("提交成功");
		WebView page = detail.findViewById(R.id.lawyer_questiondetail_webview);
		// pageLoaded is repeated inside the poll, so InitPage is read from a load made after the
		// answer was stored.
		StandIn.waitFor(() -> {
			StandIn.pageLoaded(page);
			return PageScripts.lastCall("InitPage").contains("可申请劳动仲裁");
		});

		// The back button sets a result on the detail page, which is handed to main by hand; main
		// must then show lawyerall_nodata_or_err_my, and the other tab must hold both questions,
		// with an answerer and FState 1 on the first.
		detail.findViewById(R.id.private_lawyer_list_item_details_back).performClick();
		shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		StandIn.waitFor(() -> main.findViewById(R.id.lawyerall_nodata_or_err_my).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.private_lawyer_text_me).performClick();
		StandIn.waitFor(() -> titles(main, 1).size() == 2);
		assertEquals("王强", list(main, 1).get(0).getAnswerMan());
		assertEquals(1, list(main, 1).get(0).getFState());
	}

	@Test
	public void aQuestionsPageShowsTheAnswerTakesLikesAndCopiesItsLink() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		Private_LawYer_QuestionDetail detail = openQuestion(main, 1);
		assertTrue(PageScripts.lastCall("InitPage").contains("先保留好合同和转账凭证"));
		// SetPriseCount(2) gives the starting like count; tapping like then calls MinusPriseCount,
		// and a reopened list shows one like with IsLiked 0.
		assertEquals("javascript:SetPriseCount(2)", PageScripts.lastCall("SetPriseCount"));
		assertEquals("javascript:setFontSizeQuestionDetail(18)", PageScripts.lastCall("setFontSizeQuestionDetail"));

		detail.findViewById(R.id.lawyer_list_item_details_dz).performClick();
		assertEquals("javascript:MinusPriseCount()", PageScripts.lastCall("MinusPriseCount"));
		detail.findViewById(R.id.lawyer_list_item_details_fx).performClick();
		detail.findViewById(R.id.question_detail_more_function_copy_url).performClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getText().toString().endsWith("/sharepage/QuestionScan?Id=Q2"));

		Private_LawYer_Main again = open("13800000001", "123456");
		StandIn.waitFor(() -> list(again, 0).get(1).getFCount() == 1);
		assertEquals(0, list(again, 0).get(1).getIsLiked());
	}

	@Test
	public void aUserCannotAnswer() throws Exception {
		Private_LawYer_Main main = open("13800000001", "123456");
		Private_LawYer_QuestionDetail detail = openQuestion(main, 0);
		Object bridge = PageScripts.bridge(detail.findViewById(R.id.lawyer_questiondetail_webview), "qusetion");
		// clickOnAndroid on the qusetion bridge is called as the page would call it, and for an
		// ordinary user it must show a toast saying that ordinary users cannot answer.
		PageScripts.fromPage(() -> bridge.getClass().getMethod("clickOnAndroid").invoke(bridge));
		assertEquals("普通用户不能解答", ShadowToast.getTextOfLatestToast());
	}
}

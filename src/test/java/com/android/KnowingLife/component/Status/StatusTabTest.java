/*
 * Exercises the status tab of AppMainActivity and the screens it opens: a pager whose page 0
 * merges calls and chats, page 1 shows calls and page 2 shows chats. logIn clears settings and the
 * call-log, IM and VoIP tables, installs DeviceCallLog and DeviceContacts as the device's
 * providers, logs in through LoginActivity and keeps the intent that screen starts in main.
 * openStatusTab builds AppMainActivity from that intent. Calls are added with call and incoming
 * texts with receive before the tab opens, so its first load reads them. Every screen built
 * through open is kept in screens and torn down in close, followed by CCPHelper's release.
 */
package com.android.KnowingLife.component.Status;

import static com.android.KnowingLife.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.UserCenter.DeviceContacts;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.ContentInputActivity;
import com.android.KnowingLife.ui.activity.GroupChatStartActivity;
import com.android.KnowingLife.ui.activity.IMessageActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.util.program.KLApplication;
import com.hisun.phone.core.voice.model.im.IMTextMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The status tab (calls and chats) and the screens it opens, logged in as seed user 1, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusTabTest {

	/** The device's call log (the phone's CallLog provider): rows of number, name, type, date, duration, oldest first. */
	public static class DeviceCallLog extends ContentProvider {
		/**
		 * Rows are {number, name, type, date in ms, duration}; the list is static, shared by every
		 * provider instance, and cleared in logIn.
		 */
		static final List<Object[]> calls = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// addRow throws when a row's length differs from the projection's, so the app's
			// projection must name five columns in the rows' order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] call : calls) {
				// Keeps only calls whose date is later than the first selection argument read as
				// milliseconds.
				if ((Long) call[3] > Long.parseLong(args[0])) cursor.addRow(call);
			}
			return cursor;
		}

		public boolean onCreate() {
			// Returning true marks the provider as loaded; the write methods below change nothing.
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Seed users 2 and 3 (李娜, 王强): their VoIP accounts as the stand-in gives them. */
	private static final String LI_NA = "80010000000002", WANG_QIANG = "80010000000003";
	/**
	 * Fixed once per test, so every call and text time is measured from the same moment.
	 */
	private final long now = System.currentTimeMillis();
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	private Intent main;

	@Before
	public void logIn() throws Exception {
		StandIn.restart();
		// the app keeps its first Application, database and settings across tests: start each as a fresh install
		PreferenceManager.getDefaultSharedPreferences(KLApplication.getInstance()).edit().clear().commit();
		// Clears the call-log, IM message and VoIP user tables that an earlier test may have
		// filled.
		new DBConnection().deleteData("tbCallLog", null, null);
		new DBConnection().deleteData("TBIMMessage", null, null);
		new DBConnection().deleteData("Tbuser_VoIp", null, null);
		DeviceCallLog.calls.clear();
		// Registered under CallLog.AUTHORITY so the app's call-log queries reach DeviceCallLog.
		Robolectric.setupContentProvider(DeviceCallLog.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		// The login runs through the real screen, as a user would.
		Activity login = open(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText("123456");
		login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
		// Waits until login has started the next screen and keeps that intent for openStatusTab.
		StandIn.waitFor(() -> (main = next()) != null);
	}

	@After
	public void close() {
		// Each screen built through open is paused, stopped and destroyed so none runs on into the
		// next test.
		for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
		CCPHelper.getInstance().release();
	}

	private static Intent next() {
		// Consumes the next started intent; null when none is waiting.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	private Activity open(Intent intent) throws Exception {
		// Builds the activity named by the intent's component, with the intent itself.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private void call(String number, int type, long minutesAgo) {
		// minutesAgo 200 gives a date of now − 12,000,000 ms; the name stays null and the duration
		// is 65 s.
		DeviceCallLog.calls.add(new Object[] {number, null, type, now - minutesAgo * 60000, 65});
	}

	/** A text from another user's VoIP account, delivered the way the IM cloud delivers it. */
	private void receive(String from, String text, long minutesAgo) {
		// The date text uses the device's default time zone, matching the app's own formatting of
		// the same pattern.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(now - minutesAgo * 60000));
		// Hands the text to CCPHelper's receive callback as the IM cloud would, addressed to seed
		// user 1's account.
		CCPHelper.getInstance().onReceiveInstanceMessage(new IMTextMsg(text, date, from, "80010000000001", text, null));
	}

	/** Adds a contact by phone on the start-a-chat screen (the server's GetSysCloVoipInfo); returns the screen. */
	private GroupChatStartActivity addContacts(String... phones) throws Exception {
		GroupChatStartActivity start = open(GroupChatStartActivity.class, new Intent());
		ListView list = start.findViewById(R.id.group_chat_start_list);
		for (String phone : phones) {
			// Counts the rows before each add and waits for the list to grow past that count.
			int count = list.getCount();
			((EditText) start.findViewById(R.id.group_chat_start_phone)).setText(phone);
			start.findViewById(R.id.group_chat_start_add).performClick();
			StandIn.waitFor(() -> list.getCount() > count);
		}
		return start;
	}

	private Activity openStatusTab() throws Exception {
		AppMainActivity screen = open(AppMainActivity.class, main);
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		StandIn.waitFor(() -> page(screen, 0).getView() != null);
		return screen;
	}

	private static Fragment page(Activity screen, int index) {
		ViewPager pager = screen.findViewById(R.id.main_fragment_status_fragment);
		// Reads the page through the adapter's getItem; the waits on getView rely on it returning
		// the pager's existing fragment.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	private static ListView list(Activity screen, int page) {
		return (ListView) page(screen, page).getView().findViewById(
				page == 2 ? R.id.main_fragement_group_list_content : R.id.status_fragment_list);
	}

	private static View row(ListView list, int position) {
		// Builds the row afresh each time, with no view to reuse.
		return list.getAdapter().getView(position, null, list);
	}

	/** What each row of the list shows (its visible texts), top to bottom. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(row(list, i)));
		return rows;
	}

	/** Each row shows its part, in this order. */
	private static void assertRows(List<String> rows, String... parts) {
		assertEquals(rows.toString(), parts.length, rows.size());
		// Each row need only contain its part, so "13900000001 (2)" matches a merged row that
		// shows more text.
		for (int i = 0; i < parts.length; i++) assertTrue(rows.toString(), rows.get(i).contains(parts[i]));
	}

	private static void pickMenuItem(int position) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = popup.getContentView().findViewById(R.id.lv_menu);
		// The click passes the freshly built row view at that position.
		menu.performItemClick(row(menu, position), position, position);
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicks the positive button of the latest dialog shown.
		dialog.findViewById(R.id.normal_text_dialog_positive).performClick();
	}

	@Test
	public void theTabMergesCallsAndChatsNewestFirstAndDeleteClearsThePage() throws Exception {
		// Two calls from the same number and one from another, plus a text 120 minutes ago: newest
		// first, page 0 shows the call at 60, the text at 120 and the two calls at 180 and 200
		// merged as one row with "(2)".
		call("13900000001", CallLog.Calls.MISSED_TYPE, 200);
		call("13900000001", CallLog.Calls.INCOMING_TYPE, 180);
		call("13900000002", CallLog.Calls.OUTGOING_TYPE, 60);
		receive(LI_NA, "你好", 120);
		Activity screen = openStatusTab();
		StandIn.waitFor(() -> list(screen, 0).getCount() == 3);
		assertRows(rows(list(screen, 0)), "13900000002", "你好", "13900000001 (2)");

		screen.findViewById(R.id.main_fragment_chat_status).performClick();
		StandIn.waitFor(() -> page(screen, 2).getView() != null);
		// The calls page shows one row per number, newest first, and the chats page shows the
		// text.
		assertRows(rows(list(screen, 1)), "13900000002", "13900000001");
		assertRows(rows(list(screen, 2)), "你好");

		// Deleting from the title and confirming empties the calls page, which then shows its
		// empty text, while page 0 keeps the chat.
		screen.findViewById(R.id.main_faragment_status_title_delete).performClick();
		confirm();
		assertEquals(0, list(screen, 1).getCount());
		assertTrue(texts(page(screen, 1).getView()).contains("暂无通话记录"));
		assertRows(rows(list(screen, 0)), "你好");
	}

	@Test
	public void theCallPageTitleMenuFiltersByCallType() throws Exception {
		call("13900000001", CallLog.Calls.INCOMING_TYPE, 30);
		call("13900000002", CallLog.Calls.OUTGOING_TYPE, 20);
		call("13900000003", CallLog.Calls.MISSED_TYPE, 10);
		Activity screen = openStatusTab();
		screen.findViewById(R.id.main_fragment_chat_status).performClick();
		StandIn.waitFor(() -> list(screen, 1).getCount() == 3);
		// Indexed by menu item: 0 all calls newest first, 1 incoming, 2 outgoing, 3 missed; the
		// loop ends on 0 to check that all calls come back.
		String[][] shown = {{"13900000003", "13900000002", "13900000001"}, {"13900000001"}, {"13900000002"}, {"13900000003"}};
		for (int item : new int[] {1, 2, 3, 0}) {
			screen.findViewById(R.id.main_faragment_status_title).performClick();
			pickMenuItem(item);
			assertRows(rows(list(screen, 1)), shown[item]);
		}
	}

	@Test
	public void aChatRowOpensTheChatWhereASentTextIsConfirmedAndListed() throws Exception {
		// Adding 李娜 first makes the chat row show her name with the text.
		addContacts("13800000002");
		receive(LI_NA, "你好", 5);
		Activity screen = openStatusTab();
		screen.findViewById(R.id.main_fragment_call_status).performClick();
		StandIn.waitFor(() -> page(screen, 2).getView() != null && list(screen, 2).getCount() == 1);
		assertRows(rows(list(screen, 2)), "李娜 你好");
		list(screen, 2).performItemClick(row(list(screen, 2), 0), 0, 0);

		Activity chat = open(next());
		assertEquals("李娜", ((TextView) chat.findViewById(R.id.voip_im_chat_title)).getText().toString());
		ListView messages = chat.findViewById(R.id.voip_im_chat_list);
		((EditText) chat.findViewById(R.id.voip_im_chat_content)).setText("在吗");
		chat.findViewById(R.id.voip_im_chat_send).performClick();
		// The sent text is listed at once with the sending marker, which goes away once the send
		// is confirmed; the chats page then shows it at the top.
		assertRows(rows(messages), "你好", "在吗 发送中");
		StandIn.waitFor(() -> !texts(row(messages, 1)).contains("发送中"));
		StandIn.waitFor(() -> rows(list(screen, 2)).get(0).contains("在吗"));
	}

	@Test
	public void anAvatarOpensTheProfileRefreshedByTheServerAndSendsAnSms() throws Exception {
		addContacts("13800000002");
		receive(LI_NA, "你好", 5);
		Activity screen = openStatusTab();
		StandIn.waitFor(() -> list(screen, 0).getCount() == 1);
		row(list(screen, 0), 0).findViewById(R.id.status_all_list_item_image_iv).performClick();

		Activity profile = open(next());
		TextView region = profile.findViewById(R.id.user_chat_detail_address);
		// The region is filled in only after the server's reply, so the wait polls for its text.
		StandIn.waitFor(() -> region.getText().length() > 0);
		// Name, gender and phone are read from three views and joined, the phone trimmed.
		assertEquals("李娜 女 13800000002", texts(profile.findViewById(R.id.user_chat_detail_name)) + texts(
				profile.findViewById(R.id.user_chat_detail_count)) + texts(profile.findViewById(R.id.user_chat_detail_user_phonenumber)).trim());
		assertEquals("浙江省杭州市上城区", region.getText().toString());
		profile.findViewById(R.id.send_msg).performClick();
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getDataString());
	}

	@Test
	public void aCallRowDialsAndItsMenuTextsShowsTheDetailOrDeletesTheNumber() throws Exception {
		call("13900000001", CallLog.Calls.MISSED_TYPE, 200);
		call("13900000001", CallLog.Calls.INCOMING_TYPE, 180);
		call("13900000002", CallLog.Calls.OUTGOING_TYPE, 60);
		Activity screen = openStatusTab();
		// Two numbers give two rows; row 1 is 13900000001, whose two calls are merged.
		StandIn.waitFor(() -> list(screen, 0).getCount() == 2);
		ListView calls = list(screen, 0);
		// Clicking the row dials its number.
		row(calls, 1).findViewById(R.id.status_list_all).performClick();
		assertEquals("tel:13900000001", next().getDataString());

		menu(calls, 1).findViewById(R.id.status_list_item_sms).performClick();
		assertEquals("smsto:13900000001", next().getDataString());

		// The detail screen fills the region from the server and lists both calls of that number.
		menu(calls, 1).findViewById(R.id.status_list_item_info).performClick();
		Activity detail = open(next());
		TextView region = detail.findViewById(R.id.call_log_detail_region);
		StandIn.waitFor(() -> region.getText().length() > 0);
		assertEquals("江苏省南京市", region.getText().toString());
		assertEquals(2, ((ListView) detail.findViewById(R.id.call_log_detail_list)).getCount());

		// Deleting the number removes its row from page 0 and, once the calls page has reloaded,
		// from there too.
		menu(calls, 1).findViewById(R.id.status_list_item_delete).performClick();
		confirm();
		assertRows(rows(calls), "13900000002");
		screen.findViewById(R.id.main_fragment_all_status).performClick();
		StandIn.waitFor(() -> list(screen, 1).getCount() == 1);
		assertRows(rows(list(screen, 1)), "13900000002");
	}

	/** The row with its menu open (the menu icon toggles it). */
	private static View menu(ListView list, int position) {
		View row = row(list, position);
		// The menu icon toggles the menu and each click rebuilds the row, so at most two clicks
		// are made: if the first closed an open menu, the second opens it.
		for (int i = 0; i < 2 && row.findViewById(R.id.status_list_item_sms) == null; i++) {
			row.findViewById(R.id.status_all_list_item_menu).performClick();
			row = row(list, position);
		}
		return row;
	}

	@Test
	public void theChatMenuStartsAGroupChatWithPickedContacts() throws Exception {
		Activity screen = openStatusTab();
		screen.findViewById(R.id.main_fragment_call_status).performClick();
		StandIn.waitFor(() -> page(screen, 2).getView() != null);
		page(screen, 2).getView().findViewById(R.id.main_fragement_voip_btn_title_bar_menu).performClick();
		// Menu item 1 of the chats page starts the start-a-chat screen; addContacts then builds
		// its own copy.
		pickMenuItem(1);
		assertEquals(GroupChatStartActivity.class.getName(), next().getComponent().getClassName());

		GroupChatStartActivity start = addContacts("13800000002", "13800000003");
		((EditText) start.findViewById(R.id.group_chat_start_phone)).setText("13899999999");
		start.findViewById(R.id.group_chat_start_add).performClick();
		// An unknown phone gives this toast and adds no row.
		StandIn.waitForToast("未找到该用户");
		ListView contacts = start.findViewById(R.id.group_chat_start_list);
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < contacts.getCount(); i++) names.add(contacts.getItemAtPosition(i));
		assertEquals(Arrays.asList("李娜  13800000002", "王强  13800000003"), names);
		// Checking both contacts and confirming opens a group chat titled with their names joined
		// by "、".
		contacts.setItemChecked(0, true);
		contacts.setItemChecked(1, true);
		start.findViewById(R.id.group_chat_start_ok).performClick();

		Activity chat = open(next());
		assertEquals("李娜、王强", ((TextView) chat.findViewById(R.id.voip_im_chat_title)).getText().toString());
		((EditText) chat.findViewById(R.id.voip_im_chat_content)).setText("大家好");
		chat.findViewById(R.id.voip_im_chat_send).performClick();
		// Sending in the group chat adds one row to the chats page.
		StandIn.waitFor(() -> list(screen, 2).getCount() == 1);
		assertRows(rows(list(screen, 2)), "李娜、王强 大家好");
	}

	@Test
	public void searchFindsConversationsByNameOrTextAndTheMessageListShowsThemAll() throws Exception {
		addContacts("13800000002", "13800000003");
		receive(LI_NA, "明天开会", 10);
		receive(WANG_QIANG, "周末爬山", 5);
		Activity screen = openStatusTab();
		screen.findViewById(R.id.main_fragment_call_status).performClick();
		StandIn.waitFor(() -> page(screen, 2).getView() != null);
		page(screen, 2).getView().findViewById(R.id.main_fragement_voip_btn_title_bar_search).performClick();

		Activity search = open(next());
		EditText key = search.findViewById(R.id.content_input_key);
		ListView found = search.findViewById(R.id.content_input_list);
		// The search list filters as the key changes: by contact name, by text, or to no rows.
		key.setText("李娜");
		assertRows(rows(found), "明天开会");
		key.setText("爬山");
		assertRows(rows(found), "王强");
		key.setText("电影");
		assertRows(rows(found));

		// The message list shows every conversation newest first; row 1 opens 李娜's chat.
		Activity messages = open(IMessageActivity.class, new Intent());
		ListView all = messages.findViewById(R.id.status_fragment_list);
		assertRows(rows(all), "王强 周末爬山", "李娜 明天开会");
		all.performItemClick(row(all, 1), 1, 1);
		assertEquals("李娜", ((TextView) open(next()).findViewById(R.id.voip_im_chat_title)).getText().toString());
	}
}

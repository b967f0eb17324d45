/*
 * Robolectric tests of the sites tab's menu, add button, ordering screen and local contacts card,
 * each run after a fresh start and a signed-in first sync. DeviceContacts is registered in @Before
 * under the contacts authority, so the app's contact queries read two fixed contacts. Screens
 * started for a result are built with open, and their results go back through returnTo, which
 * restarts the main screen and delivers the result before resume. Checks then wait for the 更新完成
 * toast and inspect the database with members and the tab's rows.
 */
package com.android.KnowingLife.component.ContactGroup;

import static com.android.KnowingLife.StandIn.next;
import static com.android.KnowingLife.StandIn.open;
import static com.android.KnowingLife.StandIn.waitForToast;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.click;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.joinWithCode;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.lines;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.members;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.menu;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.pullDown;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.returnTo;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.rows;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.signInAndSync;
import static com.android.KnowingLife.component.ContactGroup.SiteScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciSiteInfoSearch;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tab's menu and card: finding and registering sites, ordering my sites, the device's contacts. */
@RunWith(RobolectricTestRunner.class)
public class SiteMenuTest {

	/** The device's contacts (the phone's contacts provider): each contact's id, name and phones (number, type). */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Each entry is {id, display name, phones}, and each phone is {number, Phone type}. 王芳's
		 * home number comes before her mobile, which sets the order her numbers appear in.
		 */
		static final Object[][] CONTACTS = {{1L, "陈晨", new Object[][] {{"13700000001", Phone.TYPE_MOBILE}}},
				{2L, "王芳", new Object[][] {{"0571-86660002", Phone.TYPE_HOME}, {"13700000002", Phone.TYPE_MOBILE}}}};
		/**
		 * Reads the contact id from a selection written as contact_id = N or contact_id in(N. Only
		 * the first id found is used.
		 */
		private static final Pattern CONTACT = Pattern.compile("contact_id\\s*(=|in\\()\\s*(\\d+)");

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// A null selection is matched as an empty string, so the matcher can be built even for
			// the contacts-table query.
			Matcher id = CONTACT.matcher(selection == null ? "" : selection);
			for (Object[] contact : CONTACTS) {
				if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
					// sort_key repeats the name, so sorting by it orders contacts by name.
					// has_phone_number is 1 for both contacts.
					cursor.addRow(row(projection, "_id", contact[0], "display_name", contact[1], "has_phone_number", 1, "sort_key", contact[1]));
				} else if (selection.contains(Phone.CONTENT_ITEM_TYPE) && id.find(0) && id.group(2).equals(contact[0].toString())) {
					for (Object[] phone : (Object[][]) contact[2]) {
						cursor.addRow(row(projection, "contact_id", contact[0], "data1", phone[0], "display_name", contact[1], "mimetype",
								Phone.CONTENT_ITEM_TYPE, "data2", String.valueOf(phone[1])));
					}
				}
			}
			return cursor;
		}

		/**
		 * Fills each projected column from name/value pairs given in turn. Columns that are not
		 * named stay null, and named columns that are not projected are dropped. For a projection
		 * {display_name, _id} and the pairs _id, 1, display_name, 陈晨, the row is {陈晨, 1}.
		 */
		private static Object[] row(String[] projection, Object... values) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				for (int v = 0; v < values.length; v += 2) {
					if (values[v].equals(projection[i])) row[i] = values[v + 1];
				}
			}
			return row;
		}

		/**
		 * Creation reports success. The write methods return null or 0 and change nothing.
		 */
		public boolean onCreate() {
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

	@Before
	public void clean() throws Exception {
		start(null);
		// Registered under ContactsContract.AUTHORITY, so the app's contact queries reach
		// DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
	}

	/** The main screen goes to the back while another screen shows, and comes back to the front. */
	private static void comeBack(ActivityController<AppMainActivity> main) {
		// Running the full pause, stop, restart and resume sequence lets a test check what the
		// main screen shows after coming back, without building it again.
		main.pause().stop().restart().resume();
	}

	/**
	 * Types the key, presses search and waits for exactly the expected count. For a non-empty
	 * result it also waits until a row contains the key, and with an empty key contains("") is
	 * always true.
	 */
	private static List<String> search(SiteFindingSiteActivity find, String key, int expected) throws Exception {
		((EditText) find.findViewById(R.id.site_finding_key)).setText(key);
		find.findViewById(R.id.site_finding_search).performClick();
		ListView list = find.findViewById(R.id.site_finding_lv);
		StandIn.waitFor(() -> list.getCount() == expected && (expected == 0 || lines(list, 0).toString().contains(key)));
		return lines(list, 0);
	}

	@Test
	public void findingSitesSearchesByKeyRegionAndTradeAndASiteRegisteredThereIsDownloaded() throws Exception {
		ActivityController<AppMainActivity> main = signInAndSync("13800000001", "123456");
		pullDown(main.get());
		// Menu item 0 starts the finder for a result. The request is taken from the shadow so the
		// finder can be built with its intent.
		menu(main.get(), 0);
		IntentForResult finding = shadowOf(main.get()).getNextStartedActivityForResult();
		SiteFindingSiteActivity find = open(SiteFindingSiteActivity.class, finding.intent);
		// Rows read as name with code, region, member count and description.
		assertEquals(Arrays.asList("杭州互联网协会（S1001） 浙江省杭州市西湖区 4人 杭州互联网企业的交流与合作平台",
				"杭州户外运动俱乐部（S1007） 浙江省杭州市西湖区 1人 周末徒步、骑行活动"), search(find, "杭州", 2));
		find.findViewById(R.id.site_finding_region).performClick();
		// Pressing OK on the area wheel without moving it picks 浙江省 杭州市 上城区, which narrows an
		// empty-key search to one site.
		ShadowDialog.getLatestDialog().findViewById(R.id.area_wheel_ok).performClick();
		assertEquals("浙江省 杭州市 上城区", ((TextView) find.findViewById(R.id.site_finding_region)).getText().toString());
		assertEquals(1, search(find, "", 1).size());
		find.findViewById(R.id.site_finding_trade).performClick();
		// Trade item 1 then leaves no site, so the wait is for zero rows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, search(find, "", 0).size());

		find.findViewById(R.id.site_finding_reg_show).performClick();
		((EditText) find.findViewById(R.id.site_finding_reg_name)).setText("上城读书会");
		((EditText) find.findViewById(R.id.site_finding_reg_contact)).setText("张伟");
		((EditText) find.findViewById(R.id.site_finding_reg_phone)).setText("13800000001");
		find.findViewById(R.id.site_finding_reg_submit).performClick();
		// The toast reports the new site's code, S1008, and the finder finishes itself.
		waitForToast("组织已创建，组织号：S1008");
		StandIn.waitFor(find::isFinishing);
		// Handing the finder's result to the main screen triggers a download that ends in 更新完成.
		// After it, S1008 has one member and the group title counts 5 sites.
		returnTo(main, finding.intent, find);

		waitForToast("更新完成");
		assertEquals(1, members("S1008"));
		StandIn.waitFor(() -> rows(main.get()).contains("上城读书会"));
		// Row 0 is the group title, which carries its site count.
		assertEquals("我的组织(5)", rows(main.get()).get(0));
	}

	@Test
	public void aSiteJoinedThroughTheFinderIsDownloaded() throws Exception {
		ActivityController<AppMainActivity> main = signInAndSync("13800000001", "123456");
		// The add button starts the same finder, for a result.
		main.get().findViewById(R.id.site_main_add_more).performClick();
		IntentForResult finding = shadowOf(main.get()).getNextStartedActivityForResult();
		SiteFindingSiteActivity find = open(SiteFindingSiteActivity.class, finding.intent);
		search(find, "户外", 1);
		click((ListView) find.findViewById(R.id.site_finding_lv), 0);
		// Clicking a found site starts the join screen for a result, with the site passed as an
		// MciSiteInfoSearch extra.
		IntentForResult joining = shadowOf(find).getNextStartedActivityForResult();
		JoinSiteActivity join = open(JoinSiteActivity.class, joining.intent);
		assertEquals("S1007", ((MciSiteInfoSearch) join.getIntent().getSerializableExtra("site_join_activity_show")).getFSCode());
		joinWithCode(join);
		// The join result is delivered to the finder by hand, and then the finder's result to the
		// main screen, following the order in which the screens were stacked.
		shadowOf(find).receiveResult(joining.intent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
		returnTo(main, finding.intent, find);

		waitForToast("更新完成");
		assertEquals(1, members("S1007"));
	}

	@Test
	public void orderingMySitesKeepsTheNewOrder() throws Exception {
		ActivityController<AppMainActivity> main = signInAndSync("13800000001", "123456");
		// subList(1, 5) skips the group title at row 0 and takes the four sites.
		assertEquals(Arrays.asList("上城区社区服务中心", "杭州互联网协会", "西湖科技园企业通讯录", "知生活客服中心"), rows(main.get()).subList(1, 5));
		menu(main.get(), 1);
		SiteOrderActivity order = next(SiteOrderActivity.class);
		ListView sites = order.findViewById(R.id.site_order_lv);
		// Row 3 up gives 上城, 杭州, 知生活, 西湖. Row 0 down then swaps the first two, giving the order
		// checked below.
		sites.getAdapter().getView(3, null, sites).findViewById(R.id.site_order_item_up).performClick();
		sites.getAdapter().getView(0, null, sites).findViewById(R.id.site_order_item_down).performClick();
		assertEquals(Arrays.asList("杭州互联网协会", "上城区社区服务中心", "知生活客服中心", "西湖科技园企业通讯录"),
				lines(sites, R.id.site_order_item_name));
		order.findViewById(R.id.site_order_save).performClick();

		// After saving, the main screen only has to come back to the front to show the new order.
		comeBack(main);
		assertEquals(Arrays.asList("杭州互联网协会", "上城区社区服务中心", "知生活客服中心", "西湖科技园企业通讯录"), rows(main.get()).subList(1, 5));
	}

	@Test
	public void theLocalContactsCardOpensTheDevicesContacts() throws Exception {
		Activity screen = signInAndSync("13800000001", "123456").get();
		TextView count = screen.findViewById(R.id.site_main_local_tv_counts);
		// The count equals the two contacts that DeviceContacts serves.
		assertEquals("2", count.getText().toString());
		View card = (View) count.getParent();
		long now = SystemClock.uptimeMillis();
		// The card is the count's parent. It is pressed with a touch down and then a touch up at
		// the same point, 50 ms apart.
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

		SiteLocalContactActivity contacts = next(SiteLocalContactActivity.class);
		assertEquals("共2位联系人", ((TextView) contacts.findViewById(R.id.site_local_contact_count)).getText().toString());
		ListView list = contacts.findViewById(R.id.site_local_contact_lv);
		// 王芳's two numbers share one row, home first, in the order DeviceContacts returns them.
		// Clicking her row dials that first number.
		assertEquals(Arrays.asList("陈晨 13700000001", "王芳 0571-86660002  13700000002"), lines(list, 0));
		click(list, 1);
		assertEquals("tel:0571-86660002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}
}

/*
 * Hosts MainFragmentAppCenter in a bare FragmentActivity and checks its header, its guest prompt
 * and the screens it opens. Each test restarts StandIn and logs out, since settings persist across
 * tests in the class. Logged-in tests wait for the last-message line before reading anything else.
 * Navigation is checked with AppUser.started, which takes the next started intent from the
 * application's queue, so each click's screen is checked in click order.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.ContactGroup.SiteUserMemberCollectActivity;
import com.android.KnowingLife.component.Media.MediaMyNoticeActivity;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.LoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user center tab: its header from GetSysUserInfo, a guest sent to login, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentAppCenterTest {
	/**
	 * Set by openTab, which must run before text() reads from it.
	 */
	private FragmentActivity host;

	@Before
	public void startServer() throws Exception {
		StandIn.restart();
		AppUser.guest();
	}

	private void openTab() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its views can be found in the host
		// immediately after this call.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragmentAppCenter()).commitNow();
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	private void openTabLoggedIn() throws Exception {
		assertTrue(AppUser.login("13800000001", "123456"));
		openTab();
		// Loading is asynchronous; the last-message line is the value waited on before the other
		// header labels are read.
		StandIn.waitFor(() -> text(R.id.main_fragement_app_centert_tv_my_message_last).startsWith("李娜给你留言"));
	}

	@Test
	public void theHeaderComesFromTheServerAndIsKept() throws Exception {
		openTabLoggedIn();

		assertEquals("2", text(R.id.main_fragment_app_center_tv_my_message_count));
		assertEquals("13800000001", text(R.id.main_fragement_app_center_tv_user_name));
		assertEquals("新手", text(R.id.main_fragment_app_center_user_grades_name));
		// of the seed's six tasks user 1 has done the profile, the head and the phone
		assertEquals("3" + host.getString(R.string.main_fragment_app_center_grade_task), text(R.id.main_fragment_app_center_no_finish_task_count));
		// DBService stores the fetched user under id 1; its unfinished task count matches the 3 on
		// the label.
		MciUser kept = new DBService().getUserInfo(1);
		assertEquals(3, kept.getFUnTaskCount());
		assertEquals(1, kept.getFUnReadUsrCount());
	}

	@Test
	public void aGuestIsSentToLogin() {
		openTab();
		assertEquals(View.VISIBLE, host.findViewById(R.id.main_fragement_app_center_login_alert).getVisibility());

		// Even the settings button asks a guest to log in; confirming the dialog must start
		// LoginActivity.
		host.findViewById(R.id.main_fragement_app_center_btn_title_bar_setting).performClick();
		AppUser.confirm();
		AppUser.started(LoginActivity.class);
	}

	@Test
	public void eachRowAndGridItemOpensItsScreen() throws Exception {
		openTabLoggedIn();
		int[] rows = {R.id.main_fragement_app_center_roundimage_user_image, R.id.main_fragement_app_center_btn_title_bar_setting,
				R.id.main_fragement_app_center_rl_my_message, R.id.main_fragement_app_center_site_helper};
		List<Class<? extends Activity>> rowScreens = Arrays.asList(UserCenterActivity.class, SettingAtivity.class, MyMessageActivity.class,
				AppCenterThankActivity.class);
		// rows and rowScreens are parallel: the i-th view must open the i-th screen, and each
		// check consumes one started intent.
		for (int i = 0; i < rows.length; i++) {
			host.findViewById(rows[i]).performClick();
			AppUser.started(rowScreens.get(i));
		}
		// Only the first GridView inside the function area is used, and its seven items must open
		// these screens in this order.
		GridView page = (GridView) ((ViewGroup) host.findViewById(R.id.main_fragement_app_center_function)).getChildAt(0);
		List<Class<? extends Activity>> gridScreens = Arrays.asList(JoinSiteVerifyActivity.class, MediaMyNoticeActivity.class,
				SiteUserMemberCollectActivity.class, AppContactBackUpActivity.class, AppMyInterestActivity.class, AppUserRankActivity.class,
				SocializeShareActivity.class);
		for (int i = 0; i < gridScreens.size(); i++) {
			// The item view comes from the adapter for position i and is passed with i as both
			// position and id.
			page.performItemClick(page.getAdapter().getView(i, null, page), i, i);
			AppUser.started(gridScreens.get(i));
		}
	}
}

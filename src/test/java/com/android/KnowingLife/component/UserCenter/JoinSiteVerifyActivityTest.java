/*
 * Logs in as a site manager and approves applicants from the join request screen. Each approve
 * button starts the user info screen for a result. The test builds that screen from the recorded
 * intent, confirms there, and hands its result back to the list screen. The list is an
 * ExpandableListView with a group per site and a child per applicant, so each approval leaves the
 * next applicant at child 0 of group 0.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.sht.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Join requests: each approved applicant (PostSiteAudit) leaves the list on return, and the site with its last one. */
@RunWith(RobolectricTestRunner.class)
public class JoinSiteVerifyActivityTest {

	@Before
	public void logInAsManager() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000001", "123456"));
	}

	/**
	 * Fetched from the view on every call, so it returns whatever adapter the screen has set by
	 * then.
	 */
	private static ExpandableListAdapter requests(JoinSiteVerifyActivity screen) {
		return ((ExpandableListView) screen.findViewById(R.id.join_site_verify_lv)).getExpandableListAdapter();
	}

	private static JoinSiteVerifyActivity open() throws Exception {
		JoinSiteVerifyActivity screen = Robolectric.buildActivity(JoinSiteVerifyActivity.class, new Intent()).setup().get();
		// Loading is asynchronous. The wait ends when a group arrives or when the empty view is
		// shown, so the helper also works when no requests remain.
		StandIn.waitFor(() -> requests(screen).getGroupCount() > 0 || screen.findViewById(R.id.join_site_verify_empty).getVisibility() == View.VISIBLE);
		return screen;
	}

	@Test
	public void anApprovedApplicantLeavesTheList() throws Exception {
		JoinSiteVerifyActivity screen = open();
		ExpandableListAdapter requests = requests(screen);
		assertEquals(2, requests.getChildrenCount(0));

		// Always child 0 of group 0: the approved applicant leaves the list on return, so the
		// second moves into that slot, and the array fixes the expected order.
		for (String applicant : new String[]{"王强", "李娜"}) {
			View row = requests.getChildView(0, 0, false, null, (ExpandableListView) screen.findViewById(R.id.join_site_verify_lv));
			assertEquals(applicant, ((TextView) row.findViewById(R.id.join_site_verfity_user_name)).getText().toString());
			row.findViewById(R.id.join_site_verfity_ok).performClick();
			// Robolectric only records the intent started for a result, so the info screen is
			// built by hand from it. Its result code and intent are delivered back with
			// receiveResult, and only then may the list drop the row.
			ShadowActivity.IntentForResult audit = shadowOf(screen).getNextStartedActivityForResult();
			JoinSiteVerifyUserInfoActivity info = Robolectric.buildActivity(JoinSiteVerifyUserInfoActivity.class, audit.intent).setup().get();
			assertEquals(applicant, ((TextView) info.findViewById(R.id.join_site_verify_user_info_name)).getText().toString());
			info.findViewById(R.id.join_site_verify_user_info_btn).performClick();
			AppUser.confirm();
			StandIn.waitFor(info::isFinishing);
			shadowOf(screen).receiveResult(audit.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		}

		// After two approvals the site has no applicants left, so its group is gone and the empty
		// view shows. A freshly opened screen must get no groups back either.
		assertEquals(0, requests.getGroupCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.join_site_verify_empty).getVisibility());
		assertEquals(0, requests(open()).getGroupCount());
	}

	@Test
	public void pointsTooLargeAreRefusedAndTheApplicantIsStillApproved() throws Exception {
		JoinSiteVerifyActivity screen = open();
		View row = requests(screen).getChildView(0, 0, false, null, (ExpandableListView) screen.findViewById(R.id.join_site_verify_lv));
		row.findViewById(R.id.join_site_verfity_ok).performClick();
		ShadowActivity.IntentForResult audit = shadowOf(screen).getNextStartedActivityForResult();
		JoinSiteVerifyUserInfoActivity info = Robolectric.buildActivity(JoinSiteVerifyUserInfoActivity.class, audit.intent).setup().get();

		// The data row opens an edit dialog. The value typed there must be refused with a toast,
		// and approval still goes through afterwards, which finishing the info screen shows.
		info.findViewById(R.id.user_center_rl_user_data).performClick();
		AppUser.enter("99999999999");
		StandIn.waitForToast("请输入有效的数字");
		info.findViewById(R.id.join_site_verify_user_info_btn).performClick();
		AppUser.confirm();
		StandIn.waitFor(info::isFinishing);
	}
}

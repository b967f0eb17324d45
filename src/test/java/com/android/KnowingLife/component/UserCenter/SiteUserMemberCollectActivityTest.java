/*
 * Checks that the saved-contacts screen lists the members seed user 1 collected in their joined
 * sites, ordered by pinyin, and that a row's more icon opens that member's detail. The setup
 * empties the local TbMemberCollectDetail table and runs the site-list task first. That way the
 * two rows can only come from what the screen fetches itself, not from rows an earlier test left.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.component.ContactGroup.SiteMemberDetailInfoActivity;
import com.android.KnowingLife.component.ContactGroup.SiteUserMemberCollectActivity;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.sht.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved contacts: the members the user collected in the joined sites (GetSiteUserMemberCollect), by pinyin. */
@RunWith(RobolectricTestRunner.class)
public class SiteUserMemberCollectActivityTest {

	@Before
	public void logInWithSites() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000001", "123456"));
		// Passing null for both the where clause and its arguments clears every row in the table.
		new DBConnection().deleteData("TbMemberCollectDetail", null, null);
		// the joined sites, as the site tab fetches them
		StandIn.run(TASK_ID_LIST.METHOD_GET_SITE_LIST_TASK, new DBService().getJoinedSiteParams(), "", "");
	}

	@Test
	public void savedContactsAreListedAndOneOpensItsDetail() throws Exception {
		SiteUserMemberCollectActivity screen = Robolectric.buildActivity(SiteUserMemberCollectActivity.class, new Intent()).setup().get();
		ListView list = screen.findViewById(R.id.site_usermember_collect_lv);
		// The list fills after the screen's fetch returns, and exactly two members are expected.
		StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
		// Rows are taken from the adapter rather than from the ListView's children, so they exist
		// without a layout pass.
		View first = list.getAdapter().getView(0, null, list);
		// Ordering is by pinyin: 黄 (huang) sorts before 孙 (sun).
		assertEquals("黄敏", ((TextView) first.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv)).getText().toString());
		assertEquals("孙丽", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv)).getText().toString());

		// The click goes to the row's more icon, not to the row itself.
		first.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv).performClick();
		SiteMemberDetailInfoActivity detail = StandIn.next(SiteMemberDetailInfoActivity.class);
		assertEquals("黄敏", ((TextView) detail.findViewById(R.id.site_member_detail_name)).getText().toString());
	}
}

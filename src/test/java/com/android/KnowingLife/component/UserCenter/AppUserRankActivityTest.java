/*
 * Logs in, shares from SocializeShareActivity and waits for its success toast. It then opens the
 * ranking and waits for three rows, with the sharer's line first.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.sht.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app earns coins (ShareManager), which the ranking (GetSysUserRankList) shows. */
@RunWith(RobolectricTestRunner.class)
public class AppUserRankActivityTest {

	@Test
	public void aShareLiftsTheSharerToTheTopOfTheRanking() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000003", "111111"));
		SocializeShareActivity share = Robolectric.buildActivity(SocializeShareActivity.class, new Intent()).setup().get();
		// The share's success toast must appear before the ranking is opened, so the coins are
		// counted when the list loads.
		share.findViewById(R.id.socialize_share_weixin).performClick();
		StandIn.waitForToast("分享成功");

		AppUserRankActivity screen = Robolectric.buildActivity(AppUserRankActivity.class, new Intent()).setup().get();
		ListView rows = screen.findViewById(R.id.app_user_rank_lv);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 3);
		// The whole formatted row is compared (rank, name, coins), so any change in the adapter's
		// spacing or wording breaks this assertion.
		assertEquals("1.  王强    5金币", rows.getAdapter().getItem(0));
	}
}

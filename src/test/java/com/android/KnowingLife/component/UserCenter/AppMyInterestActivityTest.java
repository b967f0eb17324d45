/*
 * Logs in through AppUser, adds a tag by typing it and pressing add, then removes it by clicking
 * its row and confirming. Both halves wait on the list adapter's count, because the requests
 * finish asynchronously.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.sht.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interest tags: one added (PostSysUserTag) comes back in GetSysUserTag, and goes when removed. */
@RunWith(RobolectricTestRunner.class)
public class AppMyInterestActivityTest {

	@Test
	public void aTagIsAddedAndRemoved() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000003", "111111"));
		AppMyInterestActivity screen = Robolectric.buildActivity(AppMyInterestActivity.class, new Intent()).setup().get();
		ListView tags = screen.findViewById(R.id.app_my_interest_lv);

		((EditText) screen.findViewById(R.id.app_my_interest_et)).setText("电子商务");
		screen.findViewById(R.id.app_my_interest_btn_add).performClick();
		// The count must go from 0 to exactly 1, and the single row must be the typed tag.
		StandIn.waitFor(() -> tags.getAdapter().getCount() == 1);
		assertEquals("电子商务", tags.getAdapter().getItem(0));

		// A click with a null view still reaches the list's item listener; position 0 is the tag
		// just added, and confirming the dialog removes it.
		tags.performItemClick(null, 0, 0);
		AppUser.confirm();
		StandIn.waitFor(() -> tags.getAdapter().getCount() == 0);
	}
}

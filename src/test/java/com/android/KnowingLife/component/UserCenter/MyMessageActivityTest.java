/*
 * Logs in and clears the local message table, so the list must come from the server. It then opens
 * the message list and checks that it is filled and stored locally. Finally it opens the first
 * message and waits for its content and for the server's unread count to drop to zero.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.sht.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My messages: the list from GetSysUserMessage kept in tbUserMessage; one opened is read on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

	@Before
	public void logIn() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000001", "123456"));
		// Clearing here means the three messages counted later can only have come from this test's
		// fetch.
		new DBUserOperation().deleteMessage();
	}

	@Test
	public void anOpenedMessageIsShownAndMarkedRead() throws Exception {
		MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, new Intent()).setup().get();
		ListView rows = screen.findViewById(R.id.my_message_lv);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 3);
		// All three fetched messages must already be in the local table once the list shows them.
		assertEquals(3, new DBUserOperation().getAllReadMessage(1, 10).size());
		assertEquals("李娜给你留言", ((MciUserMessage) rows.getAdapter().getItem(0)).getFTitle());
		// Before anything is opened, the server reports one unread message for this user.
		assertEquals(1, AppUser.onServer().getFUnReadUsrCount());

		rows.performItemClick(null, 0, 0);
		MyMessageInfoActivity message = StandIn.next(MyMessageInfoActivity.class);
		TextView content = message.findViewById(R.id.my_message_info_content);
		StandIn.waitFor(() -> content.getText().toString().equals("张总，下周的交流会请准时参加。"));
		// The unread count must fall from 1 to 0 after opening; waitFor keeps asking the server
		// until it does.
		StandIn.waitFor(() -> AppUser.onServer().getFUnReadUsrCount() == 0);
	}
}

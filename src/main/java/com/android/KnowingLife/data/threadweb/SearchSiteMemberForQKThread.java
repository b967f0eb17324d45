/*
 * Follows the same start, search, end sequence as the AD search above, but calls DBService's
 * quick-search query and uses message codes 8 and 18. The result list again travels under the key
 * "finish" in the end message's Bundle, and nothing is sent when the Handler is null.
 */
package com.android.KnowingLife.data.threadweb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;

import java.util.ArrayList;

public class SearchSiteMemberForQKThread extends BaseWebThread implements
		Runnable
{

	public final static int SEARCHQK_START_MESSAGE = 8;
	public final static int SEARCHQK_END_MESSAGE = 18;
	public static final String QKSEARCH_SITEMEMBERDETIL_FINISH="finish";

	// 传递过来的组的关键字
	private String mKey;
	
	// 显示基层站的集合
	private ArrayList<SiteMemberDetail> displaySiteMemberDetailForQKList;
	private Handler mHandler = null;

	public SearchSiteMemberForQKThread(Handler handler, String key) {
		mHandler = handler;
		mKey = key;
		displaySiteMemberDetailForQKList = new ArrayList<SiteMemberDetail>();
	}
	@Override
	public void run() {
		// The start message goes out before the query begins, so the receiver can handle it while
		// the database is still being read.
		sendStartMessage(SEARCHQK_START_MESSAGE);

		DBService dbService = new DBService();
		// Replaces the empty list built in the constructor; the end message carries exactly what
		// this query returns.
		displaySiteMemberDetailForQKList = dbService.getSiteMemberDetailsByKeyForQuick(mKey);
		sendEndMessage(SEARCHQK_END_MESSAGE, displaySiteMemberDetailForQKList);
	}

	// 开始消息
	private void sendStartMessage(int messageWhat) {
		Message message = new Message();
		message.what = messageWhat;
		if (mHandler != null)
		{
			mHandler.sendMessage(message);
		}
	}

	// 结束消息
	private void sendEndMessage(int messageWhat, ArrayList<SiteMemberDetail> result)
	{
		Message message = new Message();
		message.what = messageWhat;
		Bundle bundle = new Bundle();
		bundle.putSerializable(QKSEARCH_SITEMEMBERDETIL_FINISH, result);
		message.setData(bundle);
		// Without a Handler the end message and its Bundle are built but never delivered.
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}
	}
}

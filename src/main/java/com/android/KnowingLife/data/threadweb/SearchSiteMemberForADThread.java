/*
 * Runs a keyword search over site members in the local database and reports through a Handler. run
 * first posts a message with what 9, then queries DBService. It then posts a message with what 19,
 * carrying the result list under the key "finish" in the message Bundle. The Handler may be null;
 * both messages are then dropped while the search still runs.
 */
package com.android.KnowingLife.data.threadweb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;

import java.util.ArrayList;

public class SearchSiteMemberForADThread extends BaseWebThread implements
			Runnable 
{
		public final static int SEARCHAD_START_MESSAGE = 9;
		public final static int SEARCHAD_END_MESSAGE = 19;
		public static final String ADSEARCH_SITEMEMBERDETIL_FINISH="finish";

		// 传递过来的组的关键字
		private String mKey;
		
		// 显示基层站的集合
		private ArrayList<SiteMemberDetail> displaySiteMemberDetailForADList;
		private Handler mHandler = null;

		/**
		 * The empty list assigned here is replaced in run by whatever DBService returns.
		 */
		public SearchSiteMemberForADThread(Handler handler, String key) {
			mHandler = handler;
			mKey = key;
			displaySiteMemberDetailForADList = new ArrayList<SiteMemberDetail>();
		}
		@Override
		public void run() {
			sendStartMessage(SEARCHAD_START_MESSAGE);
			DBService dbService = new DBService();
			// 从本地数据库按关键字查询
			displaySiteMemberDetailForADList = dbService.getSiteMemberDetailsByKey(mKey);
			
			
			// The list goes in as a Serializable, so the receiver reads it back with
			// getSerializable("finish") and casts it to an ArrayList of SiteMemberDetail.
			sendEndMessage(SEARCHAD_END_MESSAGE, displaySiteMemberDetailForADList);
		}

		private void sendStartMessage(int messageWhat) {
			Message message = new Message();
			message.what = messageWhat;
			// Without a Handler the message is built but never sent.
			if (mHandler != null) 
			{
				mHandler.sendMessage(message);
			}
		}

		private void sendEndMessage(int messageWhat, ArrayList<SiteMemberDetail> result)
		{
			Message message = new Message();
			message.what = messageWhat;
			Bundle bundle = new Bundle();
			bundle.putSerializable(ADSEARCH_SITEMEMBERDETIL_FINISH, result);
			message.setData(bundle);
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
		}

}

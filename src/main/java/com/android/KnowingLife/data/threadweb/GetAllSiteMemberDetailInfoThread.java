package com.android.KnowingLife.data.threadweb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.KnowingLife.data.bean.localbean.AllSiteMemberDetail;
import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.data.dbservice.DBService;

import java.util.ArrayList;

/**
 * Loads every downloaded member of the current user from the local database into the shared
 * AllSiteMemberDetail list, reporting the start (what 7) and the end (what 17, Bundle "finish").
 */
public class GetAllSiteMemberDetailInfoThread extends BaseWebThread implements Runnable {

	public final static int LOAD_START_MESSAGE = 7;
	public final static int LOAD_END_MESSAGE = 17;

	private Handler mHandler;

	public GetAllSiteMemberDetailInfoThread(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void run() {
		mHandler.sendEmptyMessage(LOAD_START_MESSAGE);
		ArrayList<SiteMemberDetail> list = new DBService().getAllSiteMemberDetails();
		AllSiteMemberDetail.getInstance().setListSiteMemberDetails(list);
		Message message = new Message();
		message.what = LOAD_END_MESSAGE;
		Bundle bundle = new Bundle();
		bundle.putSerializable("finish", list);
		message.setData(bundle);
		mHandler.sendMessage(message);
	}
}

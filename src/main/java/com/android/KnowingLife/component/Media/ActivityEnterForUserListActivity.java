/*
 * Lists the sign-ups for one activity by running a sign-list request on the shared thread pool,
 * using the notice id from the "nid" extra. The result of the parent's open call is handed to the
 * thread, and line formats each returned item as text.
 */
package com.android.KnowingLife.component.Media;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.KnowingLife.data.bean.webbean.MciMediaActiveSignItem;
import com.android.KnowingLife.data.threadweb.GetNoticeActiveSignListThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;

/**
 * 活动的报名名单（GetNoticeActiveSignList）：姓名、手机、报名项目和时间
 */
public class ActivityEnterForUserListActivity extends MediaUserListActivity<MciMediaActiveSignItem> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThreadPool.getThreadPoolService().execute(new GetNoticeActiveSignListThread(open("报名名单", "还没有人报名", "获取报名名单失败"),
				getIntent().getStringExtra("nid")));
	}

	@Override
	protected String line(MciMediaActiveSignItem item) {
		// Two spaces separate name and mobile. The add-items line appears only when it is
		// non-empty, so without it the text is name and phone on one line and the time on the
		// next.
		return item.getFName() + "  " + item.getFMobiCode()
				+ (TextUtils.isEmpty(item.getFAddItems()) ? "" : "\n" + item.getFAddItems()) + "\n" + item.getFTime();
	}
}

/*
 * Shows who confirmed reading a notice. onCreate builds the list screen through open, then runs
 * GetNoticeReceiptThread on the shared pool for the notice id in the "nid" extra. Each receipt
 * becomes a line with the name, then a line with the time.
 */
package com.android.KnowingLife.component.Media;

import android.os.Bundle;

import com.android.KnowingLife.data.bean.webbean.MciMediaReceipt;
import com.android.KnowingLife.data.threadweb.GetNoticeReceiptThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;

/**
 * 信息的回执名单（GetNoticeReceipt）：谁在什么时间确认已读
 */
public class MediaNoticeFeedBackListActivity extends MediaUserListActivity<MciMediaReceipt> {

	/**
	 * Receipts asked for in the single request made here; no further page is requested.
	 */
	private static final int PAGE_SIZE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThreadPool.getThreadPoolService().execute(new GetNoticeReceiptThread(open("回执名单", "还没有人回执", "获取回执失败"),
				getIntent().getStringExtra("nid"), PAGE_SIZE, ""));
	}

	@Override
	protected String line(MciMediaReceipt receipt) {
		return receipt.getFName() + "\n" + receipt.getFTime();
	}
}

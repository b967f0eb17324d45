package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaReceipt;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeReceiptThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息的回执名单（GetNoticeReceipt）：谁在什么时间确认已读
 */
public class MediaNoticeFeedBackListActivity extends BaseActivity {

	private static final int PAGE_SIZE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_user_list_activity);
		((TextView) findViewById(R.id.media_user_list_title)).setText("回执名单");
		findViewById(R.id.media_user_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj instanceof String) {
					ToastUtil.showToast((String) msg.obj);
					return;
				}
				List<String> lines = new ArrayList<String>();
				for (MciMediaReceipt receipt : (List<MciMediaReceipt>) msg.obj) {
					lines.add(receipt.getFName() + "\n" + receipt.getFTime());
				}
				showLines(MediaNoticeFeedBackListActivity.this, lines, "还没有人回执");
			}
		};
		ThreadPool.getThreadPoolService().execute(new GetNoticeReceiptThread(new WebThreadCallBackInterface() {
			@Override
			public void onSuccecss(MciResult mResult) {
				handler.obtainMessage(0, mResult.getContent() == null ? new ArrayList<MciMediaReceipt>()
						: mResult.getContent()).sendToTarget();
			}

			@Override
			public void onFailed(MciResult mResult) {
				handler.obtainMessage(0, mResult == null || mResult.getMsg() == null ? "获取回执失败" : mResult.getMsg())
						.sendToTarget();
			}
		}, getIntent().getStringExtra("nid"), PAGE_SIZE, ""));
	}

	/**
	 * 名单的每行一个人；名单为空时显示 emptyText（报名名单也用它）
	 */
	static void showLines(Activity activity, List<String> lines, String emptyText) {
		ListView listView = (ListView) activity.findViewById(R.id.media_user_list_list);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lines));
		TextView tvEmpty = (TextView) activity.findViewById(R.id.media_user_list_empty);
		tvEmpty.setText(emptyText);
		tvEmpty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
		((TextView) activity.findViewById(R.id.media_user_list_count)).setText("共 " + lines.size() + " 人");
	}
}

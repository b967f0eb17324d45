package com.android.KnowingLife.component.Media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaActiveSignItem;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetNoticeActiveSignListThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的报名名单（GetNoticeActiveSignList）：姓名、手机、报名项目和时间
 */
public class ActivityEnterForUserListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_user_list_activity);
		((TextView) findViewById(R.id.media_user_list_title)).setText("报名名单");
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
				for (MciMediaActiveSignItem item : (List<MciMediaActiveSignItem>) msg.obj) {
					lines.add(item.getFName() + "  " + item.getFMobiCode()
							+ (TextUtils.isEmpty(item.getFAddItems()) ? "" : "\n" + item.getFAddItems()) + "\n" + item.getFTime());
				}
				MediaNoticeFeedBackListActivity.showLines(ActivityEnterForUserListActivity.this, lines, "还没有人报名");
			}
		};
		ThreadPool.getThreadPoolService().execute(new GetNoticeActiveSignListThread(new WebThreadCallBackInterface() {
			@Override
			public void onSuccecss(MciResult mResult) {
				handler.obtainMessage(0, mResult.getContent() == null ? new ArrayList<MciMediaActiveSignItem>()
						: mResult.getContent()).sendToTarget();
			}

			@Override
			public void onFailed(MciResult mResult) {
				handler.obtainMessage(0, mResult == null || mResult.getMsg() == null ? "获取报名名单失败" : mResult.getMsg())
						.sendToTarget();
			}
		}, getIntent().getStringExtra("nid")));
	}
}

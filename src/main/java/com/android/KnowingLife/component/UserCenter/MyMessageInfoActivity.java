/*
 * Shows one message and then marks it read. onCreate reads messageId from the intent and requests
 * the message. onSuccess fills the four text views and only then posts
 * METHOD_POST_SYS_UPDATE_MSG_READ with the same id. The reply to that second request also reaches
 * onSuccess but is skipped by the task check, so only its errors are shown. A failed fetch leaves
 * the views empty and sends no read mark.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条消息的详情（extra "messageId"）：取消息（GetSysSingleUserMessage）显示后标为已读（PostSysUpdateMsgRead）。
 * 由消息列表和推送打开。
 */
public class MyMessageInfoActivity extends BaseActivity implements TaskCallBack {

	/**
	 * Kept as a field because both requests send it.
	 */
	private String messageId;
	private TextView tvTitle, tvSender, tvTime, tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_info);
		findViewById(R.id.my_message_info_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.my_message_info_title);
		tvSender = (TextView) findViewById(R.id.my_message_info_sender);
		tvTime = (TextView) findViewById(R.id.my_message_info_time);
		tvContent = (TextView) findViewById(R.id.my_message_info_content);
		messageId = getIntent().getStringExtra("messageId");
		List<Object> list = new ArrayList<Object>();
		list.add(messageId);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_SINGLE_USER_MESSAGE, list, this);
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		// Only the fetch reply is handled here; checking the task id stops the read-mark reply
		// from being cast to MciUserMessage.
		if (taskId == TASK_ID_LIST.METHOD_GET_SYS_SINGLE_USER_MESSAGE) {
			MciUserMessage message = (MciUserMessage) retObject;
			tvTitle.setText(message.getFTitle());
			tvSender.setText(message.getFSender());
			tvTime.setText(message.getFSendTime());
			tvContent.setText(message.getFContent());
			List<Object> list = new ArrayList<Object>();
			list.add(messageId);
			GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_SYS_UPDATE_MSG_READ, list, this);
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST taskId) {
		ToastUtil.showToast("网络连接失败，请检查网络");
	}

	@Override
	public void onFail(TASK_ID_LIST taskId, String errMsg) {
		ToastUtil.showToast(errMsg);
	}
}

/*
 * Runs a text chat with one VoIP account, whose id serves as the session id. The other party's
 * details come either as a serialized object or as separate intent extras. onCreate logs in to the
 * messaging service, registers for refresh broadcasts and loads the session's messages from the
 * local database. Each broadcast or successful send reloads the whole list and marks it read.
 * MessageAdapter draws each message as a left or right bubble with its send state.
 */
package com.android.KnowingLife.component.Status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.IMMessageItem;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.dbservice.DBIMOperation;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.thirdpart.ccp.util.ChatTextView;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;

/**
 * 与一个 VoIP 用户（或群组）的聊天：显示 TBIMMessage 中该会话的消息，经云通讯发送文本消息
 */
public class VoipIMChatActivity extends BaseActivity implements View.OnClickListener {

	private MciCloVoipInfo voipInfo;
	/**
	 * Empty when the other party has no VoIP account; loading then does nothing and sending shows
	 * a toast.
	 */
	private String sessionId;
	private String name;
	private ListView lvMessage;
	private EditText etContent;
	private MessageAdapter adapter;

	/**
	 * 打开与该会话对方的聊天
	 */
	public static void startChat(Context context, IMConversation conversation) {
		MciCloVoipInfo info = new MciCloVoipInfo();
		info.setFUserName(conversation.getFUserName());
		info.setFHeadURL(conversation.getPhotoUrl());
		info.setFMobiPhone(conversation.getPhoneNumber());
		info.setFName(conversation.getName());
		info.setFUID(conversation.getFUID());
		info.setFVoipAccount(conversation.getId());
		Intent intent = new Intent(context, VoipIMChatActivity.class);
		intent.putExtra("remoteVoipUserInfo", info);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voip_im_chat);
		voipInfo = (MciCloVoipInfo) getIntent().getSerializableExtra("remoteVoipUserInfo");
		if (voipInfo == null) {
			// IMessageFragmentTwo 以单独的字段传入
			voipInfo = new MciCloVoipInfo();
			voipInfo.setFVoipAccount(getIntent().getStringExtra("groupId"));
			voipInfo.setFMobiPhone(getIntent().getStringExtra("phoneNumber"));
			voipInfo.setFName(getIntent().getStringExtra("name"));
			voipInfo.setFHeadURL(getIntent().getStringExtra("photoUrl"));
		}
		sessionId = voipInfo.getFVoipAccount();
		// The title falls back from the name to the user name and then to the phone number.
		name = !TextUtils.isEmpty(voipInfo.getFName()) ? voipInfo.getFName()
				: !TextUtils.isEmpty(voipInfo.getFUserName()) ? voipInfo.getFUserName() : voipInfo.getFMobiPhone();
		((TextView) findViewById(R.id.voip_im_chat_title)).setText(name);
		findViewById(R.id.voip_im_chat_back).setOnClickListener(this);
		findViewById(R.id.voip_im_chat_send).setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.voip_im_chat_content);
		lvMessage = (ListView) findViewById(R.id.voip_im_chat_list);
		adapter = new MessageAdapter();
		lvMessage.setAdapter(adapter);
		// When an ACTION_REFRESH broadcast arrives, onReceiveBroadcast reloads the messages.
		registerReceiver(new String[]{CCPHelper.ACTION_REFRESH});
		// 登录后才进入主界面的用户此时还未登录云通讯
		CCPHelper.getInstance().loginCCP();
		loadMessages();
	}

	@Override
	protected void onReceiveBroadcast(Intent intent) {
		loadMessages();
	}

	private void loadMessages() {
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}
		DBIMOperation operation = new DBIMOperation();
		// Marks the session read before fetching it, so that unread counts elsewhere drop when the
		// chat is opened.
		operation.setIMMessageRead(sessionId);
		// The adapter's list is replaced as a whole rather than merged.
		adapter.messages = operation.getIMMessages(sessionId);
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message, which is the last row.
		lvMessage.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voip_im_chat_back:
			finish();
			break;
		case R.id.voip_im_chat_send:
			String text = etContent.getText().toString().trim();
			// Input that is empty after trimming is ignored without a message.
			if (text.length() == 0) {
				return;
			}
			if (TextUtils.isEmpty(sessionId)) {
				ToastUtil.showToast("对方未开通云通讯，无法发送消息");
				return;
			}
			// A null return from sendTextMessage is treated as "not logged in", and the input is
			// kept.
			if (CCPHelper.getInstance().sendTextMessage(sessionId, text, voipInfo.getFMobiPhone(), name) == null) {
				ToastUtil.showToast("云通讯未登录，无法发送消息");
				return;
			}
			// After sending, the input is cleared and the list is rebuilt from the database.
			etContent.setText("");
			loadMessages();
			break;
		}
	}

	/**
	 * 消息行：自己发的靠右，对方的靠左；发送中、发送失败另有标注
	 */
	private class MessageAdapter extends BaseAdapter {

		/**
		 * Replaced on every loadMessages call.
		 */
		ArrayList<IMMessageItem> messages = new ArrayList<IMMessageItem>();

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.voip_im_chat_item, parent, false);
			}
			IMMessageItem message = messages.get(position);
			// A message is ours only when its sender equals our own VoIP account; a null sender
			// counts as the other party.
			boolean mine = message.getSender() != null && message.getSender().equals(CCPHelper.getInstance().getVoipAccount());
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			((TextView) convertView.findViewById(R.id.voip_im_chat_item_time)).setText(message.getCreateDate());
			ChatTextView content = (ChatTextView) convertView.findViewById(R.id.voip_im_chat_item_content);
			content.setEmojiText(message.getContent());
			content.setBackgroundResource(mine ? R.drawable.im_chat_bubble_mine : R.drawable.im_chat_bubble_other);
			TextView state = (TextView) convertView.findViewById(R.id.voip_im_chat_item_state);
			// State 0 shows "发送中", state -1 shows "发送失败", and state 1 hides the label; any other
			// value shows an empty label.
			state.setText(message.getState() == 0 ? "发送中" : message.getState() == -1 ? "发送失败" : "");
			state.setVisibility(message.getState() == 1 ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}
}

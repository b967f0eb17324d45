/*
 * Lets the user pick VoIP contacts stored on the device and start a chat with them. loadContacts
 * builds contacts and the list rows together, so a checked row position is also an index into
 * contacts. The add button looks up a phone number on a pool thread; on success the box is cleared
 * and the contacts are reloaded, and on failure a toast explains why. Confirming opens the chat
 * screen and then closes this one.
 */
package com.android.KnowingLife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.component.Status.VoipIMChatActivity;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBIMOperation;
import com.android.KnowingLife.data.threadweb.GetCloVoipInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;

/**
 * 发起聊天：从本机的云通讯联系人中选人（也可按手机号添加联系人），选一人为单聊，多人为群聊
 */
public class GroupChatStartActivity extends BaseActivity implements View.OnClickListener, WebThreadCallBackInterface {

	private ListView lvContact;
	private EditText etPhone;
	/**
	 * Row i of the list shows element i; both are replaced together in loadContacts.
	 */
	private ArrayList<MciCloVoipInfo> contacts = new ArrayList<MciCloVoipInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_chat_start);
		etPhone = (EditText) findViewById(R.id.group_chat_start_phone);
		lvContact = (ListView) findViewById(R.id.group_chat_start_list);
		lvContact.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvContact.setEmptyView(findViewById(R.id.group_chat_start_no_data));
		findViewById(R.id.group_chat_start_back).setOnClickListener(this);
		findViewById(R.id.group_chat_start_add).setOnClickListener(this);
		findViewById(R.id.group_chat_start_ok).setOnClickListener(this);
		loadContacts();
	}

	private void loadContacts() {
		contacts = new DBIMOperation().getVoipContacts(UserUtil.getFUID());
		ArrayList<String> names = new ArrayList<String>();
		for (MciCloVoipInfo info : contacts) {
			// Each row label is FName, or FUserName when FName is empty, followed by two spaces
			// and the mobile number.
			names.add((TextUtils.isEmpty(info.getFName()) ? info.getFUserName() : info.getFName()) + "  " + info.getFMobiPhone());
		}
		lvContact.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_chat_start_back:
			finish();
			break;
		case R.id.group_chat_start_add:
			String phone = etPhone.getText().toString().trim();
			// An empty number after trimming shows a toast and sends no request.
			if (phone.length() == 0) {
				ToastUtil.showToast("请输入手机号");
				return;
			}
			// The lookup runs on the shared pool, and its result comes back through onSuccecss or
			// onFailed.
			ThreadPool.getThreadPoolService().execute(new GetCloVoipInfoThread(this, new String[]{phone}));
			break;
		case R.id.group_chat_start_ok:
			startChat();
			break;
		}
	}

	private void startChat() {
		ArrayList<MciCloVoipInfo> chosen = new ArrayList<MciCloVoipInfo>();
		SparseBooleanArray checked = lvContact.getCheckedItemPositions();
		for (int i = 0; i < contacts.size(); i++) {
			// Positions that were never checked read as false.
			if (checked.get(i)) {
				chosen.add(contacts.get(i));
			}
		}
		if (chosen.size() == 0) {
			ToastUtil.showToast("请选择联系人");
			return;
		}
		// With exactly one choice, that contact itself is the chat target.
		MciCloVoipInfo target = chosen.get(0);
		if (chosen.size() > 1) {
			// 群聊：会话 id 为 g 开头的群组 id，名字为成员名
			StringBuilder name = new StringBuilder();
			for (MciCloVoipInfo info : chosen) {
				// Names are joined with "、", so A, B and C give "A、B、C"; each name falls back to
				// FUserName when FName is empty.
				name.append(name.length() == 0 ? "" : "、").append(TextUtils.isEmpty(info.getFName()) ? info.getFUserName() : info.getFName());
			}
			target = new MciCloVoipInfo();
			// CCPHelper files a received message whose receiver begins with "g" under the receiver
			// as a group session; the milliseconds give a time-based id.
			target.setFVoipAccount("g" + System.currentTimeMillis());
			target.setFName(name.toString());
		}
		Intent intent = new Intent(this, VoipIMChatActivity.class);
		intent.putExtra("remoteVoipUserInfo", target);
		startActivity(intent);
		// Closes this screen, so leaving the chat does not return to the picker.
		finish();
	}

	/**
	 * 按手机号找到的用户已由 GetCloVoipInfoThread 存入本机，重新读取联系人
	 */
	@Override
	public void onSuccecss(final MciResult result) {
		// The views are changed only on the UI thread, so this work is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				etPhone.setText("");
				loadContacts();
			}
		});
	}

	@Override
	public void onFailed(final MciResult result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null result is shown as a network failure; any other failure is shown as user
				// not found.
				ToastUtil.showToast(result == null ? "网络连接失败" : "未找到该用户");
			}
		});
	}
}

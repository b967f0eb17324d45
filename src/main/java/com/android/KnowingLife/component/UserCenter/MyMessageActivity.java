/*
 * Shows the user's messages from the local store and pulls new ones from the server in pages.
 * onCreate shows the cached list at once, then calls getNewMessages. Each successful page is saved
 * with insertOrUpdateMessage and the list is reloaded, and a full page of PAGE_SIZE triggers
 * another fetch. showMessages rebuilds mMessages from DBUserOperation for the current showType,
 * which the radio group sets, and reverses the order returned. Tapping an item opens
 * MyMessageInfoActivity with that item's FID.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的消息：从服务器取上次之后的新消息（GetSysUserMessage）存入 tbUserMessage，按类型（全部/个人/系统/组织）
 * 从本地显示，最新的在前；点一条打开 MyMessageInfoActivity。
 */
public class MyMessageActivity extends BaseActivity implements TaskCallBack, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Page size asked of the server. A reply of exactly this many items is taken to mean that more
	 * remain.
	 */
	private static final int PAGE_SIZE = 20;
	/** 本地一次显示的条数 */
	private static final int SHOW_SIZE = 200;

	private ListView lvMessage;
	private TextView tvEmpty;
	private ArrayAdapter<MciUserMessage> mAdapter;
	private List<MciUserMessage> mMessages = new ArrayList<MciUserMessage>();
	private DBUserOperation userOperation = new DBUserOperation();
	/**
	 * Stays 0 unless the user, sys or org radio button sets it to 1, 2 or 3.
	 */
	private int showType = 0;
	/**
	 * Created on the thread that creates the activity and used to queue the next page fetch.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		findViewById(R.id.my_message_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((RadioGroup) findViewById(R.id.my_message_rg)).setOnCheckedChangeListener(this);
		tvEmpty = (TextView) findViewById(R.id.my_message_empty);
		lvMessage = (ListView) findViewById(R.id.my_message_lv);
		// Uses simple_list_item_2 with text1 as the text field. super.getView fills text1 from
		// toString, getView then overwrites it with the title, and text2 gets the sender and send
		// time.
		mAdapter = new ArrayAdapter<MciUserMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				mMessages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				MciUserMessage message = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(message.getFTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(message.getFSender() + "  "
						+ message.getFSendTime());
				return view;
			}
		};
		lvMessage.setAdapter(mAdapter);
		lvMessage.setOnItemClickListener(this);
		// Local messages are shown before the network reply, so the list is not blank while
		// waiting.
		showMessages();
		getNewMessages();
	}

	/** 取上次之后的新消息；本地没有消息时（如重新登录后）从头取 */
	private void getNewMessages() {
		// The store is probed with a one-item query, and the saved userMessageLastTime is sent
		// only when the store holds something.
		String lastGetTime = userOperation.getAllReadMessage(1, 1).isEmpty() ? ""
				: SharedPreferencesUtil.getStringValueByKey("userMessageLastTime", "");
		List<Object> list = new ArrayList<Object>();
		// Request parameters in order: 0, the last fetch time and the page size.
		list.add(0);
		list.add(lastGetTime);
		list.add(PAGE_SIZE);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_SYS_USER_MESSAGE, list, this);
	}

	private void showMessages() {
		mMessages.clear();
		// Type 0 uses getAllReadMessage, and types 1-3 pass showType to getNoReadMessage. Both are
		// limited to SHOW_SIZE items.
		mMessages.addAll(showType == 0 ? userOperation.getAllReadMessage(1, SHOW_SIZE) : userOperation.getNoReadMessage(
				showType, 1, SHOW_SIZE));
		// The reversal happens after loading, so the rows shown are the first SHOW_SIZE returned
		// by the query, in the opposite order.
		Collections.reverse(mMessages);
		mAdapter.notifyDataSetChanged();
		tvEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.my_message_rb_user) {
			showType = 1;
		} else if (checkedId == R.id.my_message_rb_sys) {
			showType = 2;
		} else if (checkedId == R.id.my_message_rb_org) {
			showType = 3;
		} else {
			showType = 0;
		}
		showMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MyMessageInfoActivity.class);
		// position indexes mMessages directly because the adapter is backed by it and the list has
		// no header.
		intent.putExtra("messageId", mMessages.get(position).getFID());
		startActivity(intent);
	}

	@Override
	public void onTaskStart(TASK_ID_LIST taskId) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST taskId) {
	}

	@Override
	public void onSuccess(TASK_ID_LIST taskId, Object retObject) {
		@SuppressWarnings("unchecked")
		List<MciUserMessage> list = (List<MciUserMessage>) retObject;
		// An empty or null reply leaves the displayed list untouched.
		if (list != null && list.size() > 0) {
			userOperation.insertOrUpdateMessage(list);
			showMessages();
		}
		// Example: a reply of 20 items saves them and fetches again, while a reply of 19 saves
		// them and stops.
		if (list != null && list.size() == PAGE_SIZE) {
			// 还有更多：任务存好新的时间后再取下一页
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					getNewMessages();
				}
			});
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

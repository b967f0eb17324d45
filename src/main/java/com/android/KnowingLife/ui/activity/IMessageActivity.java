/*
 * Lists all IM conversations and opens the chat for the one that is tapped. The list is loaded in
 * onResume rather than in onCreate, so it is filled when first shown and again each time the user
 * comes back, for example after leaving a chat.
 */
package com.android.KnowingLife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.component.Status.VoipIMChatActivity;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.ui.widget.adapter.MessageGroupAdapter;

/**
 * 消息：全部 IM 会话，点开进入聊天
 */
public class IMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private MessageGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_fragment_list);
		TextView tvNoData = (TextView) findViewById(R.id.status_fragment_list_no_data);
		tvNoData.setText("暂无聊天记录");
		ListView lvConversation = (ListView) findViewById(R.id.status_fragment_list);
		lvConversation.setEmptyView(tvNoData);
		adapter = new MessageGroupAdapter(this);
		lvConversation.setAdapter(adapter);
		lvConversation.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DBService dbService = new DBService();
		// The result of getUsersInfo, built from the list that queryIMConversation returns,
		// replaces the adapter's contents.
		adapter.refreshApdapter(dbService.getUsersInfo(dbService.queryIMConversation()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VoipIMChatActivity.startChat(this, (IMConversation) adapter.getItem(position));
	}
}

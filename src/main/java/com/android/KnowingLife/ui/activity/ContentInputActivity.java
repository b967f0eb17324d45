/*
 * Filters IM conversations as the user types: each change to the search box reruns the search on
 * the main thread and replaces the list's contents. A conversation matches when the key appears in
 * its name or user name, or when its id is among the session ids the IM table returns for the key.
 * Tapping a result opens that chat.
 */
package com.android.KnowingLife.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.component.Status.IMConvAdapter;
import com.android.KnowingLife.component.Status.VoipIMChatActivity;
import com.android.KnowingLife.data.dbservice.DBIMOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;

import java.util.ArrayList;
import java.util.Set;

/**
 * 搜索聊天：按对方名字或消息内容查找会话
 */
public class ContentInputActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

	private IMConvAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_input);
		((EditText) findViewById(R.id.content_input_key)).addTextChangedListener(this);
		ListView lvResult = (ListView) findViewById(R.id.content_input_list);
		lvResult.setEmptyView(findViewById(R.id.content_input_no_data));
		adapter = new IMConvAdapter(this);
		lvResult.setAdapter(adapter);
		lvResult.setOnItemClickListener(this);
		findViewById(R.id.content_input_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The key is trimmed; a blank key leaves found empty, which clears the list and shows the
		// empty view.
		String key = s.toString().trim();
		ArrayList<IMConversation> found = new ArrayList<IMConversation>();
		if (key.length() > 0) {
			DBService dbService = new DBService();
			Set<String> ids = new DBIMOperation().getSessionIdsByText(key);
			// All conversations are reloaded, with their user details, on every change to the
			// text.
			for (IMConversation conversation : dbService.getUsersInfo(dbService.queryIMConversation())) {
				if (ids.contains(conversation.getId()) || contains(conversation.getName(), key)
						|| contains(conversation.getFUserName(), key)) {
					found.add(conversation);
				}
			}
		}
		adapter.refreshApdapter(found);
	}

	/**
	 * Null fields count as no match instead of throwing.
	 */
	private static boolean contains(String text, String key) {
		return text != null && text.contains(key);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes the adapter's current results.
		VoipIMChatActivity.startChat(this, (IMConversation) adapter.getItem(position));
	}
}

/*
 * Single-choice dialog over a list of strings. The constructor binds one
 * UserGroupSingleChoicAdapter both as the list adapter and as its item click listener, so the
 * adapter tracks the selection. getSelectItem reads the chosen index back from that adapter.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Context;

import com.android.KnowingLife.sht.R;

import java.util.List;

/**
 * 审核时选择查看权限的单选对话框。
 */
public class JoinSiteSingleChoiceDialog extends AbstractChoickDialogUserGroup<String> {

	private UserGroupSingleChoicAdapter<String> mSingleChoicAdapter;

	public JoinSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
		mSingleChoicAdapter = new UserGroupSingleChoicAdapter<String>(mContext, mList, R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);
	}

	public int getSelectItem() {
		return mSingleChoicAdapter.getSelectItem();
	}
}

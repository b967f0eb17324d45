/*
 * Single-choice dialog over a list of MciSiteUserGroup: after super(context, list), initData
 * builds one adapter on the inherited mContext and mList and installs it as both the adapter and
 * the item-click listener of mListView, so getSelectItem just asks that adapter for the recorded
 * choice.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Context;

import com.android.KnowingLife.data.bean.webbean.MciSiteUserGroup;
import com.android.KnowingLife.sht.R;

import java.util.List;

public class UserGroupSingleChoiceDialog extends AbstractChoickDialogUserGroup {


    private UserGroupSingleChoicAdapter<MciSiteUserGroup> mSingleChoicAdapter;

    public UserGroupSingleChoiceDialog(Context context, List<MciSiteUserGroup> list) {
        super(context, list);
        initData();
    }

    protected void initData() {
        mSingleChoicAdapter = new UserGroupSingleChoicAdapter<MciSiteUserGroup>(
                mContext, mList, R.drawable.selector_checkbox2);
        mListView.setAdapter(mSingleChoicAdapter);
        mListView.setOnItemClickListener(mSingleChoicAdapter);
    }
    /**
     * 获取用户选择的项
     */
    public int getSelectItem() {
        return mSingleChoicAdapter.getSelectItem();
    }
}

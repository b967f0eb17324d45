/*
 * Shows one business-assistant entry. A tap stores 0 under FindOrBATypeInfo, puts the fragment for
 * type 0 into the site_contact container, and asks the main activity to refresh its tabs with 0;
 * the preference is written before the fragment is created.
 */
package com.android.KnowingLife.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.KnowingLife.component.BusinessAssist.FindOrBAContactFragment;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

/**
 * 发现页：一个“商务助手”入口，点击后第四个标签换成商务助手
 */
public class MainFragmentFindTwo extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_find_two, container, false);
		view.findViewById(R.id.find_two_business_assist).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		SharedPreferencesUtil.setIntValueByKey("FindOrBATypeInfo", 0);
		// getFragmentManager here is the manager this fragment belongs to, so the swap happens in
		// the hosting container.
		getFragmentManager().beginTransaction().replace(R.id.site_contact, FindOrBAContactFragment.getCurrentFranment(0)).commit();
		AppMainActivity.getAppMainActivity().RefreshTab(0);
	}
}

/*
 * Shows one of two child fragments under a title, chosen by an int flag read from shared
 * preferences in onCreate. onCreate must run before onCreateView, because the title and the nested
 * fragment both depend on the flag and the fragment instance it stores. onCreateView then puts
 * that instance into the site_contact container through the child fragment manager.
 */
package com.android.KnowingLife.component.BusinessAssist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.fragment.MainFragmentFindTwo;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

public class FindOrBAContactFragment extends Fragment {
	private TextView tvTitle;
	private Activity ctxActivity;	
	/**
	 * 0 selects the business-assist view, and any other value selects the find view.
	 */
	private int currentViewFlag = 0;
	private Fragment fragment = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctxActivity = getActivity();
		// If the key has not been stored, the value falls back to 0.
		currentViewFlag = SharedPreferencesUtil.getIntValueByKey("FindOrBATypeInfo", 0);
		fragment = getCurrentFranment(currentViewFlag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView  = inflater.inflate(R.layout.findorba_contact_main_layout, container, false);		
		
		tvTitle = (TextView)contentView.findViewById(R.id.main_fragement_app_findorba_title_text);
		int titleId = currentViewFlag == 0 ? R.string.main_fragment_app_findorbusiness_title : R.string.main_fragment_app_find_title;
		tvTitle.setText(titleId);
		
		/** Fragment嵌套 */
		FragmentManager fmManager = getChildFragmentManager();
		FragmentTransaction ft = fmManager.beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		ft.replace(R.id.site_contact, fragment);
		ft.commit();
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 描述：获取当前显示的Fragment实例
	 * 方法名：getCurrentFranment 
	 * @param viewFlag 
	 * @return Fragment
	 */
	public static Fragment getCurrentFranment(int viewFlag){
		Fragment fragment;
		// Only 0 maps to the business-assist fragment, and every other value, including negatives,
		// gives the find fragment. Each call builds a new instance.
		if(viewFlag == 0){
			fragment = (Fragment)(new MainFragmentBusinessAssist());
		} 
		else {
			fragment = (Fragment)(new MainFragmentFindTwo());
		}
		return fragment; 
	}
	
}

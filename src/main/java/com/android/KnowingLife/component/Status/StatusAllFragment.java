/*
 * Shows the call-and-message list in a ListView backed by StatusAllAdapter, with a "no data" text
 * in its place when the list is empty. Data comes in through setAllListData and is kept in a
 * static list. Before the view exists the data is only stored; initView then pushes the stored
 * list, so data set early still appears once the view is built.
 */
package com.android.KnowingLife.component.Status;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciCallAndMsg;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;

public class StatusAllFragment extends Fragment implements AppMainFragmentListener {
	
	/**
	 * Set in onCreate and used as the adapter's context in initView, which the fragment lifecycle
	 * runs later.
	 */
	protected Activity ctxActivity;
	/**
	 * Static, so the list is shared by all instances and outlives a recreated fragment.
	 */
	private static ArrayList<MciCallAndMsg> callList = new ArrayList<MciCallAndMsg>();// 通话记录实体类集合，用来存放通话记录
	public  ListView lvCall;// 用来显示通话记录
	private TextView tvNoData;
	private StatusAllAdapter allCallAdapter;
	
	private boolean isInitView = false;

	
	
	/**
	 * 主界面中重写的函数
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view =  inflater.inflate(R.layout.status_fragment_list, container, false);
		// From here on, setAllListData may touch tvNoData and lvCall, which initView assigns on
		// the next line.
		isInitView = true;
		initView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctxActivity = getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	public void setAllListData(ArrayList<MciCallAndMsg> aCallList) {
		
		callList.clear();
		callList.addAll(aCallList);
		
		
		// Before the view is created, the views are still null, so the data is only stored.
		if(isInitView){
			refreshApdapter();
		}
	}
	private void refreshApdapter() {
		// An empty list swaps the ListView for the "no messages" text.
		if(callList.size()  == 0){
					
			tvNoData.setText("暂无消息记录");
			tvNoData.setVisibility(View.VISIBLE);
			lvCall.setVisibility(View.GONE);
		}else {
			tvNoData.setVisibility(View.GONE);
			lvCall.setVisibility(View.VISIBLE);
		}
		if (allCallAdapter != null){
			allCallAdapter.refreshApdapter(callList);//数据更新之后，重新刷新页面
		}
	}

	/**
	 * 
	 * 初始化所有页面中控件
	 */

	public void initView(View view) {

		
		tvNoData = (TextView) view.findViewById(R.id.status_fragment_list_no_data);
		lvCall = (ListView) view.findViewById(R.id.status_fragment_list);
		allCallAdapter = new StatusAllAdapter(ctxActivity);
		lvCall.setAdapter(allCallAdapter);
		refreshApdapter();
	}
	
	@Override
	public void onNewMsg() {
	}
}

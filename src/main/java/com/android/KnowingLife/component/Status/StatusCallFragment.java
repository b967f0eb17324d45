/*
 * Shows the call log as a list, with a no-data message when the list is empty. Entries can arrive
 * through the constructor or through setCallListData, and they are held in callList until the view
 * exists. refreshApdapter converts every CallEntry into an MciCallAndMsg row and hands the rows to
 * a StatusAllAdapter, which draws them.
 */
package com.android.KnowingLife.component.Status;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.data.bean.webbean.MciCallAndMsg;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;

/**
 * 通话记录页：每个号码一行（拨号、短信、详情、删除由 StatusAllAdapter 的通话行提供）
 */
@SuppressLint("ValidFragment")
public class StatusCallFragment extends Fragment {

	private ArrayList<CallEntry> callList = new ArrayList<CallEntry>();
	private ListView lvCall;
	private TextView tvNoData;
	private StatusAllAdapter callAdapter;

	/**
	 * A no-argument constructor lets the framework recreate the fragment.
	 */
	public StatusCallFragment() {
	}

	public StatusCallFragment(ArrayList<CallEntry> list) {
		if (list != null) {
			callList.addAll(list);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.status_fragment_list, container, false);
		tvNoData = (TextView) view.findViewById(R.id.status_fragment_list_no_data);
		lvCall = (ListView) view.findViewById(R.id.status_fragment_list);
		callAdapter = new StatusAllAdapter(getActivity());
		lvCall.setAdapter(callAdapter);
		refreshApdapter();
		return view;
	}

	/**
	 * 更新通话记录（复制一份，调用方之后再改它的列表不影响本页）
	 */
	public void setCallListData(ArrayList<CallEntry> list) {
		ArrayList<CallEntry> copy = new ArrayList<CallEntry>(list);
		callList.clear();
		callList.addAll(copy);
		// Before onCreateView the adapter is null, so the data is only stored; onCreateView
		// displays it later.
		if (callAdapter != null) {
			refreshApdapter();
		}
	}

	/**
	 * Needs the views from onCreateView. Even with no entries it passes an empty row list, which
	 * clears the adapter.
	 */
	private void refreshApdapter() {
		if (callList.size() == 0) {
			tvNoData.setText("暂无通话记录");
			tvNoData.setVisibility(View.VISIBLE);
			lvCall.setVisibility(View.GONE);
		} else {
			tvNoData.setVisibility(View.GONE);
			lvCall.setVisibility(View.VISIBLE);
		}
		// StatusAllAdapter takes MciCallAndMsg rows, so each field is copied across one by one.
		ArrayList<MciCallAndMsg> rows = new ArrayList<MciCallAndMsg>();
		for (CallEntry callEntry : callList) {
			MciCallAndMsg callMsg = new MciCallAndMsg();
			callMsg.setlDate(callEntry.getlDate());
			callMsg.setName(callEntry.getsName());
			callMsg.setsPhoneNum(callEntry.getsPhoneNum());
			callMsg.setJob(callEntry.getJob());
			callMsg.setsCName(callEntry.getsCName());
			callMsg.setiDuration(callEntry.getiDuration());
			callMsg.setiCallType(callEntry.getiCallType());
			callMsg.setIsAdd(callEntry.getIsAdd());
			callMsg.setsRegion(callEntry.getsRegion());
			callMsg.setIsCollect(callEntry.getIsCollect());
			callMsg.setIsCanCollect(callEntry.getIsCanCollect());
			callMsg.setsImageURL(callEntry.getsImageURL());
			callMsg.setCount(callEntry.getCount());
			callMsg.setSiteMemberId(callEntry.getSiteMemberId());
			callMsg.setSiteCode(callEntry.getSiteCode());
			rows.add(callMsg);
		}
		callAdapter.refreshApdapter(rows);
	}
}

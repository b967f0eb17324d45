/*
 * A popup listing subscribed sites. The constructor copies the sites into the adapter and wires
 * the refresh button, which shows progress text and asks the caller to refetch. The caller then
 * passes the new sites to refreshList, and its showList call hides that text or replaces it with
 * the empty hint. Tapping a row saves that site's code, dismisses the popup and tells the caller
 * to switch.
 */
package com.android.KnowingLife.component.Media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaSite;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MediaSiteListAdapter;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.MediaConstant;

import java.util.ArrayList;

/**
 * 传媒页标题下弹出的站点列表：选中一个站点即记为当前站点（偏好 selectedMediaSite）并切换过去；
 * “刷新”重新向服务器获取站点列表，获取结束后 showList 收起进度提示
 */
public class MediaSiteSelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface RefreshSiteCallBack {
		void refreshSiteData();

		void changeSite(boolean isChange, String FSCode);
	}

	private MediaSiteListAdapter adapter;
	private RefreshSiteCallBack callBack;
	private TextView tvState;
	private ListView listView;

	public static MediaSiteSelectPopupWindow getInstance(Context context, ArrayList<MciMediaSite> sites, String code,
			RefreshSiteCallBack callBack) {
		return new MediaSiteSelectPopupWindow(context, sites, callBack);
	}

	private MediaSiteSelectPopupWindow(Context context, ArrayList<MciMediaSite> sites, RefreshSiteCallBack callBack) {
		// Full width, content height, and focusable, so the back key closes the popup.
		super(LayoutInflater.from(context).inflate(R.layout.media_site_popupwindow, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.callBack = callBack;
		// With a background set and outside touches enabled, tapping outside the popup dismisses
		// it.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		View view = getContentView();
		listView = (ListView) view.findViewById(R.id.media_site_popupwindow_list);
		// Copies the list, so the caller can change its own list without altering the rows shown.
		adapter = new MediaSiteListAdapter(context, new ArrayList<MciMediaSite>(sites));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		tvState = (TextView) view.findViewById(R.id.media_site_popupwindow_state);
		view.findViewById(R.id.media_site_popupwindow_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvState.setText("正在刷新...");
				tvState.setVisibility(View.VISIBLE);
				// The fetch is the caller's job; the progress text stays until refreshList or
				// showList runs.
				MediaSiteSelectPopupWindow.this.callBack.refreshSiteData();
			}
		});
		showList();
	}

	public void refreshList(ArrayList<MciMediaSite> sites) {
		// Also copies the new list before handing it to the adapter.
		adapter.notifyDataSetChanged(new ArrayList<MciMediaSite>(sites));
		showList();
	}

	/**
	 * 收起进度提示；没有站点时提示去订阅
	 */
	public void showList() {
		// Decides from the adapter's count, so it must run after the adapter has the new sites, as
		// refreshList does.
		if (adapter.getCount() == 0) {
			tvState.setText("还没有订阅任何组织，点右上角订阅");
			tvState.setVisibility(View.VISIBLE);
		} else {
			tvState.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String code = adapter.getItem(position).getFSCode();
		// Saved before the callback runs, so the caller already finds the new site in the
		// preference.
		SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, code);
		adapter.setHaveUpdateNum(position);
		dismiss();
		// Always passes true, since a tap is treated as a switch even when the same site is chosen
		// again.
		callBack.changeSite(true, code);
	}
}

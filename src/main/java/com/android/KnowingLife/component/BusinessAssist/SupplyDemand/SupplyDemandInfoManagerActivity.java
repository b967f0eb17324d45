/*
 * A two-tab pager of supply-demand lists: tab 0 uses the adapter for the user's own entries and
 * tab 1 the adapter for followed ones, each with pull-to-refresh and load-more. Every load goes
 * through getList, which allows one request at a time; the request's tab and mode are remembered,
 * and a switch to another tab during a request is queued in pendingTab. Each result callback ends
 * in endLoad, which clears the task, stops the list's pull state and starts any queued tab. The
 * current tab reloads on resume, on a page change and on the refresh broadcast.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingPagerAdapter;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyList;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyExtListTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 供求管理：页卡 0 我发布的（可暂停、发布、修改、删除），页卡 1 我关注的；
 * 收到广播 cn.abel.action.broadcast.sdm 时重新获取当前页卡
 */
public class SupplyDemandInfoManagerActivity extends BaseActivity implements TaskCallBack,
		View.OnClickListener, ViewPager.OnPageChangeListener, XListView.IXListViewListener {

	/**
	 * The current tab, read by resume, refresh, load-more and the broadcast; reset to 0 in
	 * onCreate.
	 */
	public static int index = 0;
	/**
	 * A result of exactly this many rows means more may follow.
	 */
	private static final int PAGE_SIZE = 10;

	private TextView[] tabs = new TextView[2];
	private XListView[] listViews = new XListView[2];
	private TextView[] errorViews = new TextView[2];
	/**
	 * One backing list per tab, given to its adapter by reference; onSuccess changes them in place
	 * and then notifies the adapter.
	 */
	private List<List<MciCcSupplyList>> lists = new ArrayList<List<MciCcSupplyList>>();
	private BaseAdapter[] adapters = new BaseAdapter[2];
	/**
	 * Last page loaded per tab, starting at 1.
	 */
	private int[] pageIndex = {1, 1};
	private ViewPager viewPager;

	private GetCcSupplyExtListTask mSupplyExtListTask;
	/** 正在获取的页卡及是否为加载更多 */
	private int loadingTab;
	private boolean loadingMore;
	/** 请求进行中时切换到的页卡，-1 表示无 */
	private int pendingTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplydemand_manager_layout);
		index = 0;
		findViewById(R.id.sdm_manager_back).setOnClickListener(this);
		tabs[0] = (TextView) findViewById(R.id.sdm_manager_my);
		tabs[1] = (TextView) findViewById(R.id.sdm_manager_concerned);
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);

		List<View> pages = new ArrayList<View>();
		pages.add(getLayoutInflater().inflate(R.layout.project_manager_my_layout, null));
		pages.add(getLayoutInflater().inflate(R.layout.project_manager_concerned_layout, null));
		listViews[0] = (XListView) pages.get(0).findViewById(R.id.main_projectmanager_my_project);
		errorViews[0] = (TextView) pages.get(0).findViewById(R.id.tv_nodata_or_err_my);
		listViews[1] = (XListView) pages.get(1).findViewById(R.id.main_projectmanager_concerned_project);
		errorViews[1] = (TextView) pages.get(1).findViewById(R.id.tv_nodata_or_err_concerned);
		lists.add(new ArrayList<MciCcSupplyList>());
		lists.add(new ArrayList<MciCcSupplyList>());
		adapters[0] = new SupplyDemandInfoMyAdapter(this, lists.get(0));
		adapters[1] = new SupplyDemandInfoLVAdapter(this, lists.get(1));
		for (int i = 0; i < 2; i++) {
			listViews[i].setPullLoadEnable(true);
			listViews[i].setAdapter(adapters[i]);
			listViews[i].setXListViewListener(this);
		}
		listViews[1].setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is shifted by one, because the list view places one row before the
				// data.
				MciCcSupplyList item = lists.get(1).get(position - 1);
				Intent intent = new Intent(SupplyDemandInfoManagerActivity.this, SupplyDemandInfoDetailActivity.class);
				intent.putExtra("SDInfoID", item.getId());
				intent.putExtra("isFollow", item.isFIsAttention());
				startActivity(intent);
			}
		});
		viewPager = (ViewPager) findViewById(R.id.sdm_manager_viewPager);
		viewPager.setAdapter(new ProjectMatchingPagerAdapter(pages));
		viewPager.setOnPageChangeListener(this);

		// Registered here and unregistered in onDestroy, matching the activity's lifetime.
		registerReceiver(mRefreshReceiver, new IntentFilter("cn.abel.action.broadcast.sdm"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current tab each time the page comes back to the front.
		getList(index, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRefreshReceiver);
	}

	private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getList(index, false);
		}
	};

	/**
	 * type 0：我发布的，1：我关注的；infoType 为空表示供应和求购都要
	 */
	private void getList(int tab, boolean more) {
		if (mSupplyExtListTask == null) {
			loadingTab = tab;
			loadingMore = more;
			// A refresh asks for page 1; load-more asks for the page after the last one loaded,
			// e.g. 3 after pages 1 and 2.
			int page = more ? pageIndex[tab] + 1 : 1;
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(tab);
			objList.add("");
			objList.add(page);
			objList.add(PAGE_SIZE);
			mSupplyExtListTask = (GetCcSupplyExtListTask) GetWebResult.getWebResultByCallBack(this,
					TASK_ID_LIST.METHOD_GET_SupplyExt_LIST_TASK, objList, this);
		} else {
			// During a request, a call for the loading tab is dropped, including load-more, and a
			// call for the other tab becomes the pending one.
			pendingTab = tab != loadingTab ? tab : -1;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sdm_manager_back) {
			finish();
		} else {
			// Any view other than the first tab selects page 1.
			viewPager.setCurrentItem(v == tabs[0] ? 0 : 1);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Updated before the load so that refresh, load-more and the broadcast target the new tab.
		index = position;
		for (int i = 0; i < 2; i++) {
			tabs[i].setBackgroundResource(i == position ? R.drawable.ic_tabpager_indicator_sel : R.drawable.bgfffffff);
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.activity_font_color_blue
					: R.color.media_radioGroup_text_color_black));
		}
		getList(position, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRefresh() {
		getList(index, false);
	}

	@Override
	public void onLoadMore() {
		getList(index, true);
	}

	private void endLoad(boolean hasMore) {
		// Cleared before the pending load starts; otherwise getList would queue it again.
		mSupplyExtListTask = null;
		listViews[loadingTab].stopRefresh();
		listViews[loadingTab].stopLoadMore(hasMore);
		listViews[loadingTab].setRefreshTime(new Date().toLocaleString());
		// The queued tab loads as a refresh from page 1.
		if (pendingTab >= 0) {
			int tab = pendingTab;
			pendingTab = -1;
			getList(tab, false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		List<MciCcSupplyList> result = (List<MciCcSupplyList>) retObject;
		// A null result is treated as an empty page.
		if (result == null) {
			result = new ArrayList<MciCcSupplyList>();
		}
		List<MciCcSupplyList> list = lists.get(loadingTab);
		if (loadingMore) {
			// The page count rises only when rows came back, so an empty page is asked for again
			// next time.
			if (result.size() > 0) {
				pageIndex[loadingTab]++;
			}
		} else {
			// A refresh resets the page and replaces the list contents.
			pageIndex[loadingTab] = 1;
			list.clear();
		}
		list.addAll(result);
		adapters[loadingTab].notifyDataSetChanged();
		boolean empty = list.isEmpty();
		// An empty list hides the list view and shows the text view instead.
		errorViews[loadingTab].setVisibility(empty ? View.VISIBLE : View.GONE);
		listViews[loadingTab].setVisibility(empty ? View.GONE : View.VISIBLE);
		// Example: 10 rows pass true to stopLoadMore and 7 rows pass false.
		endLoad(result.size() == PAGE_SIZE);
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		// Failures pass true, unlike a short page.
		endLoad(true);
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		Toast.makeText(this, getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		endLoad(true);
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
		// A password error ends the load without any message.
		endLoad(true);
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
	}
}

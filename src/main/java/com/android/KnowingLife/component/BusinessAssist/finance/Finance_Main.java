/*
 * Finance home screen. On create it starts two callback tasks, one for banner ads and one for page
 * 1 of the institution list, and both results return through onSuccess, which tells them apart by
 * task id. Ads fill a ViewPager of image views, and list pages go into the shared data list that
 * the adapter shows. page, isRefresh and isHasData carry paging state between pull-to-refresh,
 * load-more and the callbacks. onLoad closes the progress dialog and resets the list header and
 * footer after each list result and after each failure or no-network callback.
 */
package com.android.KnowingLife.component.BusinessAssist.finance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.finance.adapter.Finance_Ad_List_Adapter;
import com.android.KnowingLife.component.BusinessAssist.finance.adapter.Finance_Main_List_Adapter;
import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceAdList;
import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceList;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 金融服务首页：顶部轮播广告（GetCcFinanceImages），下方分页的金融机构列表（GetCcFinanceList）
 */
public class Finance_Main extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, TaskCallBack {
	private ViewPager adPager;
	private XListView listView;
	private TextView nullpage;
	private List<FinanceList> data = new ArrayList<FinanceList>();
	private List<FinanceAdList> adData = new ArrayList<FinanceAdList>();
	private Finance_Main_List_Adapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Page last requested, starting at 1; onLoadMore increments it before sending the request, and
	 * a failed load-more steps it back.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Whether the pending list result replaces the data (refresh) or is appended to it (load
	 * more).
	 */
	private boolean isRefresh = true;
	/**
	 * Cleared when a page comes back shorter than pageSize; passed to stopLoadMore to mark the end
	 * of the list.
	 */
	private boolean isHasData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_main);
		findViewById(R.id.finance_main_back).setOnClickListener(this);
		adPager = (ViewPager) findViewById(R.id.finance_main_ad_pager);
		nullpage = (TextView) findViewById(R.id.finance_main_nodata);
		listView = (XListView) findViewById(R.id.finance_main_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new Finance_Main_List_Adapter(this, data);
		listView.setAdapter(adapter);
		// Dismissed in onLoad; touching outside can cancel it early, which onLoad allows for by
		// checking isShowing first.
		progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
		progressDialog.setCanceledOnTouchOutside(true);
		WebHttpPost.initWebData(this);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_FINANCEAD_LIST_TASK,
				new ArrayList<Object>(), this);
		getFinanceList(1);
	}

	/** 获取第 page 页金融机构 */
	private void getFinanceList(int page) {
		WebHttpPost.initWebData(this);
		List<Object> objList = new ArrayList<Object>();
		// Parameters are sent in this order: page number, then page size.
		objList.add(page);
		objList.add(pageSize);
		GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK, objList, this);
	}

	/** 显示轮播广告，每条一张图片，点击进入公司详情 */
	private void showAds() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.finance_ad_default)
				.showImageOnFail(R.drawable.finance_ad_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
		List<ImageView> views = new ArrayList<ImageView>();
		// One CENTER_CROP image per ad, in adData order, so the pager adapter can match each page
		// to its ad by index.
		for (FinanceAdList ad : adData) {
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setContentDescription(ad.getFSummary());
			ImageLoader.getInstance().displayImage(ad.getFImageUrl(), view, options);
			views.add(view);
		}
		adPager.setAdapter(new Finance_Ad_List_Adapter(this, views, adData));
		// The pager is hidden when no ads came back.
		adPager.setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void onLoad() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		listView.stopRefresh();
		listView.stopLoadMore(isHasData);
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page 1 and assumes there is more data until a short page says
		// otherwise.
		page = 1;
		isRefresh = true;
		isHasData = true;
		getFinanceList(page);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// page goes up before the call; onFail and onNoWeb undo the step so that a retry asks for
		// the same page.
		getFinanceList(++page);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		if (task_id == TASK_ID_LIST.METHOD_GET_FINANCEAD_LIST_TASK) {
			adData.clear();
			// A null ad result leaves the banner empty instead of failing.
			if (retObject != null) {
				adData.addAll((List<FinanceAdList>) retObject);
			}
			showAds();
		} else if (task_id == TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK) {
			List<FinanceList> list = (List<FinanceList>) retObject;
			if (isRefresh) {
				data.clear();
			}
			// A short page ends paging: with pageSize 10, a page of 7 sets isHasData to false, so
			// the footer stops offering more.
			if (list == null || list.size() < pageSize) {
				isHasData = false;
			}
			if (list != null) {
				data.addAll(list);
			}
			// Only a load-more that brings nothing shows the no-more toast; an empty refresh shows
			// the empty-page text instead.
			if (!isRefresh && (list == null || list.isEmpty())) {
				Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
			}
			nullpage.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
			onLoad();
		}
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Steps back only for a failed load-more of the list, so page matches what was loaded; a
		// refresh stays on page 1.
		if (task_id == TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK && !isRefresh && page > 1) {
			page--;
		}
		if (errMsg != null) {
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		}
		onLoad();
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		if (task_id == TASK_ID_LIST.METHOD_GET_FINANCE_LIST_TASK && !isRefresh && page > 1) {
			page--;
		}
		Toast.makeText(this, getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		onLoad();
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here leaves the
		// screen.
		finish();
	}
}

/*
 * Lists business entries fetched page by page from a web service, with a search box,
 * pull-to-refresh and load-more on an XListView. GetCcBusinessList sends queryname, the page
 * number and pagesize through GetWebResult, and the answer comes back through this activity's
 * TaskCallBack methods. onSuccess either replaces the list or appends to it. Each entry point
 * (onResume, a text change, onRefresh, onLoadMore) first resets or advances page and the flags
 * isRefresh, isFirstGet and isHasData, and the failure callbacks roll page back after a failed
 * load-more. Tapping a row opens Business_main_List_Item with that row's bean and finishes this
 * screen.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.business.adapter.Business_Main_List_Adapter;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessList;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetBusinessListTask;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Business_main extends Activity implements View.OnClickListener, XListView.IXListViewListener, TaskCallBack {
	EditText seach;
	ImageView back;
	/**
	 * Public static, trimmed search text sent with each request; onDestroy resets it to empty.
	 */
	public static String queryname = "";
	XListView listView;
	private TextView nullpage;
	private Business_Main_List_Adapter adapter;
	private List<MciCcBusinessList> data;
	private Handler mHandler;
	/**
	 * true means the next result replaces data, false means it is appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Decides whether GetCcBusinessList shows a progress dialog; it is cleared after the first
	 * successful load.
	 */
	private boolean isFirstGet = true;
	/**
	 * Passed to stopLoadMore to tell the list whether more pages may exist.
	 */
	private boolean isHasData = true;
	private GetBusinessListTask task;
	private ProgressDialog progressDialog;
	/**
	 * Rows asked for per request; a first page shorter than this marks isHasData false.
	 */
	private int pagesize = 10;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_main);
		initView();
		GetCcBusinessList(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Business_main.queryname = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			} else {
				this.finish();
			}
		}
		return false;
	}

	/**
	 * Resets paging state and re-reads the search text but starts no request; loads start from
	 * onCreate, a text change or a pull.
	 */
	protected void onResume() {
		this.listView.setPullLoadEnable(true);
		this.isRefresh = true;
		this.isFirstGet = true;
		this.isHasData = true;
		this.page = 1;
		Business_main.queryname = seach.getText().toString().trim();
		super.onResume();
	}

	private void initView() {
		this.data = new ArrayList<MciCcBusinessList>();
		this.mHandler = new Handler();
		nullpage = (TextView) this.findViewById(R.id.businessmain_nodata_or_err_my);
		back = (ImageView) findViewById(R.id.business_layout_back);
		back.setOnClickListener(this);
		seach = (EditText) findViewById(R.id.business_title_search);
		seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				Business_main.queryname = seach.getText().toString().trim();
				if (seach.getText().toString().trim().length() == 0) {
					Business_main.queryname = "";
				}
				isRefresh = true;
				isHasData = true;
				page = 1;
				listView.setPullLoadEnable(true);
				// Every text change starts a page-1 request as a refresh, so a successful result
				// replaces the whole list.
				GetCcBusinessList(1);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		listView = (XListView) this.findViewById(R.id.business_main_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(listener);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			peekDeco();
			Intent intent = new Intent(Business_main.this, Business_main_List_Item.class);
			Bundle mBundle = new Bundle();
			// The list has a header row, so positions are shifted by one
			mBundle.putSerializable("data", (Serializable) data.get(pos - 1));
			intent.putExtras(mBundle);
			startActivity(intent);
			Business_main.this.finish();

		}
	};

	/**
	 * The dialog is created only on a first get and only if none exists. The request is sent only
	 * while task is null.
	 */
	private void GetCcBusinessList(int page) {

		if (isFirstGet) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
				progressDialog.setCanceledOnTouchOutside(true);
			}
		}
		if (task == null) {
			WebHttpPost.initWebData(this);

			// Parameters go in this order: query text, page, page size; for example "abc", 2, 10
			// for the second page of a search.
			List<Object> objList = new ArrayList<Object>();
			objList.add(queryname);
			objList.add(page);
			objList.add(pagesize);
			GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_GET_Business_LIST_TASK, objList, this);
		}
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {

	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// onLoadMore has already incremented page, so a failed load-more moves it back: if page 2
		// fails, page returns to 1 and the next load-more asks for 2 again.
		if (!isRefresh) {
			page--;
		}
		// Only a non-null errMsg leads to the toast, the dialog dismissal and the stopping of the
		// list indicators.
		if (errMsg != null) {
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			this.listView.stopRefresh();
			this.listView.stopLoadMore(isHasData);
		}
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		// Same rollback as onFail, but the list's refresh and load indicators are not stopped
		// here.
		if (!isRefresh) {
			page--;
		}
		Toast.makeText(this, this.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {

	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		// A null result is treated as no network: page is rolled back like the other failures, and
		// onLoad stops the indicators.
		if (retObject == null) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!isRefresh) {
				page--;
			}
			this.onLoad();
			ToastUtil.show(this, "无网络信号");
		} else {
			if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Business_LIST_TASK) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				MciResult result = (MciResult) retObject;
				List<MciCcBusinessList> mBusinessList = (List<MciCcBusinessList>) result.getContent();
				if (isRefresh) {
					// Values 8 and 0 are View.GONE and View.VISIBLE. An empty first page hides the
					// list and shows nullpage instead.
					if (mBusinessList != null && mBusinessList.size() > 0) {
						nullpage.setVisibility(8);
						listView.setVisibility(0);
						data.clear();
						data.addAll(mBusinessList);
						adapter = new Business_Main_List_Adapter(this, data, android.R.layout.simple_list_item_1);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// For example, 7 rows means no more pages. Exactly 10 rows keeps load-more
						// on, and a later empty page clears isHasData in the append branch.
						if (mBusinessList.size() < pagesize) {
							isHasData = false;
						}
					} else {
						nullpage.setVisibility(0);
						listView.setVisibility(8);
					}
				} else {
					// Appending reuses the adapter built by an earlier refresh.
					if (mBusinessList != null && mBusinessList.size() > 0) {
						data.addAll(mBusinessList);
						adapter.notifyDataSetChanged();
					} else {
						isHasData = false;
						Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
					}
				}
				// Later requests skip the dialog until onRefresh or onResume sets isFirstGet
				// again.
				isFirstGet = false;
				onLoad();
			}
		}
	}

	@Override
	public void onRefresh() {
		this.listView.setPullLoadEnable(true);
		isRefresh = true;
		isFirstGet = true;
		isHasData = true;
		page = 1;
		peekDeco();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Set again because a load-more runnable that runs during the delay sets isRefresh
				// to false.
				isRefresh = true;
				GetCcBusinessList(1);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		peekDeco();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefresh = false;
				GetCcBusinessList(++page);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_layout_back:
			peekDeco();
			// Clearing the text fires onTextChanged, which starts a page-1 request before the
			// activity finishes.
			seach.setText("");
			finish();
			break;
		}
	}

	/**
	 * Hides the soft keyboard. peekDecorView gives null when the window has no decor yet, and then
	 * nothing is done.
	 */
	public void peekDeco() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Stops both list indicators, passes isHasData to the load-more footer and stamps the current
	 * time in locale format.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore(isHasData);
		listView.setRefreshTime(new Date().toLocaleString());
	}

}

/*
 * Shows two paged lists in a ViewPager: the user's own published projects on page 0 and followed
 * projects on page 1, each in an XListView with pull-to-refresh and load-more. Each tab keeps its
 * own page number, refresh-or-append flag and has-more flag. A request starts only while that
 * tab's task field is null, so the field also serves as an in-flight guard. Requests go out
 * through GetWebResult with a page number and size, and results come back through the TaskCallBack
 * methods, which fill or extend the tab's list and end the list's spinners. Resuming the activity
 * or receiving the refresh broadcast resets both tabs to page 1 and reloads the visible one.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcBasic;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcMyAttentionProjectListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcMyPublishProjectListTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.ui.widget.listview.XListView.IXListViewListener;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectManagerActivity extends BaseActivity implements TaskCallBack, OnClickListener,OnPageChangeListener,IXListViewListener{

	private ImageButton project_manager_back;
	private TextView project_manager_my, project_manager_concerned;
	private Button project_manager_publish;
	private ViewPager viewPager;
	/**
	 * Current tab, 0 or 1. It is static, so its value is shared by every instance of the activity,
	 * and the callbacks read it to choose which list to stop.
	 */
	public static int index = 0;
	private ProjectMatchingPagerAdapter machingAdapter;

	
	
	private ProgressDialog progressDialog;
	/**
	 * When true, the next load of the own-projects tab shows a progress dialog. A successful
	 * result sets it back to false and RefreshDialogP sets it to true. Static like index.
	 */
	public static boolean isFirstGet = true;
	public static boolean MyAttisFirstGet=true;
	/**
	 * Non-null while a request for that tab is pending; the load methods send nothing while it is
	 * set, and the callbacks reset it to null.
	 */
	private GetCcMyPublishProjectListTask ccMyPublishProjectListTask;
	private GetCcMyAttentionProjectListTask ccMyAttentionProjectListTask;
	
	private TextView mTvErrorMy,mTvErrorMyAtt;
	

	private XListView mMyListView;
	private XListView mMyAttListView;
	
	List<MciCcBasic> mMyProjectList;
	List<MciCcBasic> mMyAttProjectList;
	private Handler mHandler;
	/**
	 * Page size sent with both tabs' requests; a first page shorter than this marks the tab as
	 * having no more data.
	 */
	private int pageSize = 10;
	/**
	 * One-based page number of the own-projects tab; isRefresh chooses whether the next result
	 * replaces the list at page 1 or is appended after the page advances.
	 */
	private int pageIndex = 1;
	private boolean isRefresh = true;
	/**
	 * Passed to stopLoadMore to tell the list footer whether more pages can be fetched.
	 */
	private boolean isHasData = true;
	
	/**
	 * Same paging state as above, kept separately for the followed-projects tab.
	 */
	private int MyAttpageIndex = 1;
	private boolean MyAttisRefresh = true;
	private boolean MyAttisHasData = true;
	
	private ProjectManagerMyAdapter projectManagerMyAdapter;
	private ProjectMatchingLVAdapter MyAttProjectLVAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_project_manager_layout);
		// initView must run first, because it builds the pager pages and looks up both list views
		// that initData then binds adapters to.
		initView();
		initData();
		// Starts on the own-projects tab; onResume, which runs after onCreate, calls
		// RefreshDialogP and so loads this tab.
		index = 0;
		/**
		 * 注册刷新广播
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.broadcast");
		registerReceiver(mMyProjectRefreshBroadcastReceiver,
				intentFilter);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen resets both tabs to page 1 and reloads the visible one with
		// the progress dialog shown.
		RefreshDialogP();
	}

	private void initData() {
		mMyProjectList = new ArrayList<MciCcBasic>();
		mMyListView.setPullLoadEnable(true);
		
		projectManagerMyAdapter = new ProjectManagerMyAdapter(this, mMyProjectList);
		mMyListView.setAdapter(projectManagerMyAdapter);
		// Both lists share this activity as listener, so onRefresh and onLoadMore use index to
		// tell which list was pulled.
		mMyListView.setXListViewListener(this);
		
		mMyAttProjectList = new ArrayList<MciCcBasic>();
		mMyAttListView.setPullLoadEnable(true);
		
		
		MyAttProjectLVAdapter = new ProjectMatchingLVAdapter(this, mMyAttProjectList);
		mMyAttListView.setAdapter(MyAttProjectLVAdapter);
		mMyAttListView.setXListViewListener(this);
		
		mHandler = new Handler();
		
	}

	private void initView() {
		project_manager_back = (ImageButton) findViewById(R.id.project_manager_back);
		project_manager_back.setOnClickListener(this);
		project_manager_my = (TextView) findViewById(R.id.project_manager_my);
		project_manager_my.setOnClickListener(this);
		project_manager_concerned = (TextView) findViewById(R.id.project_manager_concerned);
		project_manager_concerned.setOnClickListener(this);
		project_manager_publish = (Button) findViewById(R.id.project_manager_publish);
		project_manager_publish.setOnClickListener(this);
		initViewpager();
		// Pages are read back from the pager adapter by position, so position 0 is the
		// own-projects layout and 1 the followed-projects layout, in the order initViewpager added
		// them.
		LinearLayout view_myproject = (LinearLayout) machingAdapter.getData().get(0);
		mMyListView = (XListView) view_myproject.findViewById(R.id.main_projectmanager_my_project);
		mTvErrorMy=(TextView) view_myproject.findViewById(R.id.tv_nodata_or_err_my);
		
		
		LinearLayout view_concerned = (LinearLayout) machingAdapter.getData().get(1);
		mMyAttListView = (XListView) view_concerned.findViewById(R.id.main_projectmanager_concerned_project);
		// Only the followed list gets an item click handler here.
		mMyAttListView.setOnItemClickListener(onItemClickListener);
		mTvErrorMyAtt=(TextView) view_concerned.findViewById(R.id.tv_nodata_or_err_concerned);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(mMyProjectRefreshBroadcastReceiver);
	}
	
	private void initViewpager() {
		viewPager = (ViewPager) findViewById(R.id.project_manager_viewPager);
		List<View> data = new ArrayList<View>();
		// The order of these two inflations decides which tab is which, since initView and
		// onColumnSelected rely on positions 0 and 1.
		data.add(getLayoutInflater().inflate(R.layout.project_manager_my_layout, null));
		data.add(getLayoutInflater().inflate(R.layout.project_manager_concerned_layout, null));
		machingAdapter = new ProjectMatchingPagerAdapter(data);
		viewPager.setAdapter(machingAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initMyPerject(){
		// The dialog opens only for a tab's first load and only when no dialog is already up, so
		// pull-to-refresh and load-more after the first result do not block the screen.
		if (isFirstGet && (progressDialog == null || !progressDialog.isShowing())) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		// While a request is pending, further calls send nothing. Example: a load-more with
		// pageIndex 1 and isRefresh false advances the page to 2 and sends [2, 10].
		if (ccMyPublishProjectListTask == null) {	
			if (!isRefresh) {
				pageIndex = pageIndex + 1 ;
			}
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();			
			// The task receives its arguments as a list in this order: page number, then page
			// size.
			objList.add(pageIndex);
			objList.add(pageSize);

			// The returned task is kept so the callbacks can cancel it and so the null check above
			// blocks duplicate sends.
			ccMyPublishProjectListTask = (GetCcMyPublishProjectListTask) GetWebResult.getWebResultByCallBack(
					this, GetWebResult.TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK, objList,
					this);
		}
	}
	
	private void initMyAttPerject(){
		// Mirrors initMyPerject for the followed tab, with its own flags and page number but the
		// shared progressDialog and pageSize.
		if (MyAttisFirstGet && (progressDialog == null || !progressDialog.isShowing())) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (ccMyAttentionProjectListTask == null) {	
			if (!MyAttisRefresh) {
				MyAttpageIndex = MyAttpageIndex + 1 ;
			}
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();			
			objList.add(MyAttpageIndex);
			objList.add(pageSize);

			ccMyAttentionProjectListTask = (GetCcMyAttentionProjectListTask) GetWebResult.getWebResultByCallBack(
					this, GetWebResult.TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK, objList,
					this);
		}
	}

	@SuppressLint("NewApi")
	private void onColumnSelected(int position) {
		// Highlights the chosen tab's label, greys the other, records the tab in index and loads
		// that tab with its current paging state.
		if (position == 0) {
			project_manager_my.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			project_manager_my.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			project_manager_concerned.setBackgroundResource(R.drawable.bgfffffff);
			project_manager_concerned.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			index = 0;
			initMyPerject();
		} else if (position == 1) {
			project_manager_concerned.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			project_manager_concerned.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			project_manager_my.setBackgroundResource(R.drawable.bgfffffff);
			project_manager_my.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			index = 1;
			initMyAttPerject();
			
		}
		
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Runs for swipes and for the setCurrentItem calls in onClick, so both routes load a tab
		// the same way.
		onColumnSelected(arg0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_manager_back:
			finish();
			break;
		case R.id.project_manager_my:
			viewPager.setCurrentItem(0);
			break;
		case R.id.project_manager_concerned:
			viewPager.setCurrentItem(1);
			break;
		case R.id.project_manager_publish:
			// Clears the "FromProjectManager" preference before opening the publish screen.
			SharedPreferencesUtil.setBooleanValueByKey("FromProjectManager", false);
			Intent publishintent=new Intent();
			publishintent.setClass(ProjectManagerActivity.this, ProjectPublishActivity.class);
			startActivity(publishintent);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 刷新广播接收器
	 */
	private BroadcastReceiver mMyProjectRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must match the one registered in onCreate; any other action is ignored.
			if (intent.getAction().equals("cn.abel.action.broadcast")) {
				RefreshDialogP();
			}
		}
	};
	/**
	 * Resets both tabs to page 1 in refresh mode with the dialog enabled, but loads only the
	 * visible tab. The other tab reloads from page 1 when it is next selected.
	 */
	public void RefreshDialogP() {
		isFirstGet=true;
		MyAttisFirstGet=true;
		isRefresh = true;
		pageIndex = 1;
		isHasData = true;
		MyAttisRefresh = true;
		MyAttpageIndex = 1;
		MyAttisHasData = true;
		if (index == 0) {
			initMyPerject();
		}else if (index == 1) {
			initMyAttPerject();
		}
		
		
	}
	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {

	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Shows the server's message, then clears only the failed tab's task so that tab can send
		// again.
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (task_id == TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK) {
			ccMyPublishProjectListTask = null;
		} else if (task_id == TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK) {
			ccMyAttentionProjectListTask = null;
		}
		// Ends the pull and footer spinners on the visible tab, which is chosen by index, not by
		// task_id.
		if (index == 0) {
			mMyListView.stopRefresh();
			mMyListView.stopLoadMore(isHasData);
		} else if (index == 1) {
			mMyAttListView.stopRefresh();
			mMyAttListView.stopLoadMore(MyAttisHasData);
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		Toast.makeText(this, getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Unlike onFail, this cancels and clears both pending tasks, whichever task reported.
		if (ccMyPublishProjectListTask != null) {
			ccMyPublishProjectListTask.cancel(true);
			ccMyPublishProjectListTask = null;
		}
		if (ccMyAttentionProjectListTask != null) {
			ccMyAttentionProjectListTask.cancel(true);
			ccMyAttentionProjectListTask = null;
		}
		if (index == 0) {
			mMyListView.stopRefresh();
			mMyListView.stopLoadMore(isHasData);
		} else if (index == 1) {
			mMyAttListView.stopRefresh();
			mMyAttListView.stopLoadMore(MyAttisHasData);
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// The finished task's field is cleared on every result, because the load methods only start a
		// request while their field is null; a field left set would block every later refresh or
		// page load on that tab.
		if (task_id == TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK && ccMyPublishProjectListTask != null) {
			ccMyPublishProjectListTask.cancel(true);
			ccMyPublishProjectListTask = null;
		}
		if (task_id == TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK && ccMyAttentionProjectListTask != null) {
			ccMyAttentionProjectListTask.cancel(true);
			ccMyAttentionProjectListTask = null;
		}
		// Results are routed by task_id, so a response goes to the list of the tab that asked
		// for it.
		if (task_id == TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK ||task_id == TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK) {
			// The result is cast unchecked to a list of MciCcBasic; null and empty are treated the
			// same below.
			List<MciCcBasic> mBasicList = (List<MciCcBasic>) retObject;
			if (task_id == TASK_ID_LIST.METHOD_GET_MYPROJECT_LIST_TASK) {
				// In refresh mode, a non-empty page replaces the list and binds a new adapter, and
				// an empty page hides the list and shows the no-data text. Example: 7 items with
				// pageSize 10 gives 7 < 10, so isHasData becomes false and the footer shows no
				// more pages.
				if (isRefresh) {
					if (null != mBasicList && mBasicList.size() > 0) {
						mTvErrorMy.setVisibility(View.GONE);
						mMyListView.setVisibility(View.VISIBLE);
						mMyProjectList.clear();
						mMyProjectList.addAll(mBasicList);
						projectManagerMyAdapter = new ProjectManagerMyAdapter(this, mMyProjectList);
						mMyListView.setAdapter(projectManagerMyAdapter);
						if (mBasicList.size() < pageSize) {
							isHasData = false;
						}
					} else {
						mTvErrorMy.setVisibility(View.VISIBLE);
						mMyListView.setVisibility(View.GONE);
					}
				} else {
					// In load-more mode, items are appended. Only an empty page ends paging; a
					// short non-empty page leaves isHasData true.
					if (null != mBasicList && mBasicList.size() > 0) {
						mMyProjectList.addAll(mBasicList);
						projectManagerMyAdapter.notifyDataSetChanged();
					} else {
						isHasData = false;
					}
					
				}
				// Set after any success, so later loads of this tab skip the progress dialog until
				// RefreshDialogP runs again.
				isFirstGet = false;
				mMyListView.stopRefresh();
				mMyListView.stopLoadMore(isHasData);
			}else if (task_id == TASK_ID_LIST.METHOD_GET_MYATTENTIONPROJECT_LIST_TASK) {
				// Same refresh and append handling for the followed tab, with its own flags and
				// adapter.
				if (MyAttisRefresh) {
					if (null != mBasicList && mBasicList.size() > 0) {
						mTvErrorMyAtt.setVisibility(View.GONE);
						mMyAttListView.setVisibility(View.VISIBLE);
						mMyAttProjectList.clear();
						mMyAttProjectList.addAll(mBasicList);
						MyAttProjectLVAdapter = new ProjectMatchingLVAdapter(this, mMyAttProjectList);
						mMyAttListView.setAdapter(MyAttProjectLVAdapter);
						if (mBasicList.size() < pageSize) {
							MyAttisHasData = false;
						}
					} else {
						mTvErrorMyAtt.setVisibility(View.VISIBLE);
						mMyAttListView.setVisibility(View.GONE);
					}
				} else {
					if (null != mBasicList && mBasicList.size() > 0) {
						mMyAttProjectList.addAll(mBasicList);
						MyAttProjectLVAdapter.notifyDataSetChanged();
					} else {
						MyAttisHasData = false;
					}
					
				}
				MyAttisFirstGet = false;
				mMyAttListView.stopRefresh();
				mMyAttListView.stopLoadMore(MyAttisHasData);
			}
			
			// onLoad repeats the stop calls for the visible tab and stamps the refresh time.
			onLoad();
		} 
	
	}
	
	/**
	 * Opens the detail screen for the clicked followed project, passing its id under the
	 * "projectID" extra.
	 */
	private OnItemClickListener onItemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 减去列表头所占的位置
			String projectID = mMyAttProjectList.get(position-1).getId();
			Intent intent=new Intent();
    	    intent.setClass(ProjectManagerActivity.this, ProjectDetailActivity.class);
			intent.putExtra("projectID", projectID);
			startActivity(intent);
		}
	};

	// 结束刷新和加载更多
	private void onLoad() {
		// The refresh time text is the current date, formatted for the device locale.
		if(index ==0){
			mMyListView.stopRefresh();
			mMyListView.stopLoadMore(isHasData);
			mMyListView.setRefreshTime(new Date().toLocaleString());
		}else if (index == 1) {
			mMyAttListView.stopRefresh();
			mMyAttListView.stopLoadMore(MyAttisHasData);
			mMyAttListView.setRefreshTime(new Date().toLocaleString());
		}
		
	}

	@Override
	public void onRefresh() {
		// Runs on the handler's thread after a 2000 ms delay. It resets the visible tab to page 1,
		// re-enables the footer and reloads.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index ==0){
					isRefresh = true;
					pageIndex = 1;
					isHasData = true;
					mMyListView.setPullLoadEnable(true);
					mMyListView.stopLoadMore(isHasData);
					initMyPerject();
				}else if (index == 1) {
					MyAttisRefresh = true;
					MyAttpageIndex = 1;
					MyAttisHasData = true;
					mMyAttListView.setPullLoadEnable(true);
					mMyAttListView.stopLoadMore(MyAttisHasData);
					initMyAttPerject();
					
				}
				
			}
		}, 2000);
		
	}

	@Override
	public void onLoadMore() {
		// After the same 2000 ms delay, switches the visible tab to append mode so the load method
		// advances the page before sending.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index ==0){
					isRefresh = false;
					initMyPerject();
				}else if (index == 1) {
					MyAttisRefresh = false;
					initMyAttPerject();
					
				}
			}
		}, 2000);
	}

	
	


}

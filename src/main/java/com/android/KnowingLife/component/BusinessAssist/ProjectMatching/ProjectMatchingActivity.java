/*
 * Shows project listings in four swipeable tabs (all, QiYe, ZF, TJ), each an XListView with its
 * own list, adapter, page counter and more-data flag, all paged through one list web task. Tab
 * taps and swipes end in onColumnSelected, which restyles the tab headers, stores the tab in index
 * and asks that tab's init method for data. Pull-to-refresh and load-more do the same after a
 * two-second delay, first switching the tab's mode. Only one request runs at a time:
 * mGetCcProjectListTask is non-null while one is in flight, and taskIndex and taskIsRefresh
 * remember which tab and mode it serves. onSuccess applies the result to that tab, stops its list
 * animations and resends a request if the selected tab or mode changed meanwhile; onFail and
 * onNoWeb undo a load-more page step, and onResume rereads the stored sort settings and restarts
 * every tab from page one.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcBasic;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcProjectListTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for web task results, taps, page changes, pull gestures and list item
 * taps, so each callback first works out which tab it concerns from index or taskIndex.
 */
public class ProjectMatchingActivity extends BaseActivity implements TaskCallBack,
View.OnClickListener,ViewPager.OnPageChangeListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {
	/**
	 * Static, so it outlives this activity instance. It holds the selected tab (0 all, 1 QiYe, 2
	 * ZF, 3 TJ), and every fetch and failure callback acts on whichever tab it names when it
	 * runs. A list result is applied to the tab that started the request.
	 */
	public static int index = 0;
	/**
	 * Per-tab first-fetch flags: while one is true, that tab's init method shows a progress
	 * dialog. onSuccess clears the flag of the tab it filled, and RefreshDialogP sets all four
	 * back, so the dialog shows again after every resume.
	 */
	public static boolean isFirstGet = true;//是否是第一次获取项目信息
	public static boolean QiYeisFirstGet = true;//是否是第一次获取项目信息
	public static boolean ZFisFirstGet = true;//是否是第一次获取项目信息
	public static boolean TJisFirstGet = true;//是否是第一次获取项目信息
	/**
	 * Kept in a field so the negative button's listener can dismiss the same login prompt.
	 */
	private NormalTextDialog dialog;
	private ImageButton ibBack;// 返回
	private TextView tvSortMenu;// 召唤排序Menu
	private Button publish_project;
	private Button project_manager;
	private TextView tvAllProject;
	private TextView tvQiYeproject;
	private TextView tvZhengFuproject;
	private TextView tvTuiJianproject;
	private ViewPager  viewPager;//页卡内容

    /**
     * Holds the four inflated tab pages in tab order; initView reads them back by positions 0 to
     * 3, so that order decides which list belongs to which tab.
     */
    private ProjectMatchingPagerAdapter machingAdapter;
    
    private XListView mAllListView;
	private XListView mQiYeListView;
	private XListView mZFListView;
	private XListView mTJListView;
	
	/**
	 * Shown in place of a tab's list when a refresh returns no items.
	 */
	private TextView mTvErrorAll;
	private TextView mTvErrorQiYe;
	private TextView mTvErrorZF;
	private TextView mTvErrorYJ;

	/**
	 * Backing lists for the four tabs: a refresh clears and refills one, a load-more appends to
	 * it, and onItemClick reads project ids from it.
	 */
	List<MciCcBasic> mAllProjectList;
	List<MciCcBasic> mQIYeProjectList;
	List<MciCcBasic> mZFProjectList;
	List<MciCcBasic> mTJProjectList;
	
	private ProjectMatchingLVAdapter projectMatchingAllLVAdapter;
	private ProjectMatchingLVAdapter projectMatchingQiYeLVAdapter;
	private ProjectMatchingLVAdapter projectMatchingZFLVAdapter;
	private ProjectMatchingLVAdapter projectMatchingTJLVAdapter;
	
	
	/**
	 * Non-null only while a list request is outstanding. Each init method sends a request only
	 * when it is null, and success, failure, no-network and onDestroy all clear it, so a second
	 * request is not sent while one runs.
	 */
	private GetCcProjectListTask mGetCcProjectListTask;
	/**
	 * Tab and mode of the outstanding request, saved when it is sent. onSuccess, onLoad and
	 * rollBackPageIndex read these rather than index, because the user may switch tabs while the
	 * request runs.
	 */
	private int taskIndex = 0;//当前请求所属的标签
	private boolean taskIsRefresh = true;//当前请求是否为刷新
	/**
	 * Shared by all tabs: init methods create it only when it is null, and success, failure and
	 * onDestroy dismiss and null it.
	 */
	private ProgressDialog progressDialog;
	
	private static final int REQUESTCODE = 1;//返回值requestcode
	/**
	 * Region id and sort type read from preferences in onResume and sent with every request; rid
	 * stays null when nothing is stored.
	 */
	private String rid = null;
	/**
	 * Parsed from the stored string, which defaults to "0" when absent.
	 */
	private int orderType = 0;
	
	//全部项目
	private int pageIndex = 1;
	/**
	 * Page size sent with each request and compared with the size of a refreshed first page: 7
	 * items under size 10 clears isHasData.
	 */
	private int pageSize = 10;
	/**
	 * True: the next request fetches page 1 and replaces the list. False: it fetches the following
	 * page and appends to the list.
	 */
	private boolean isRefresh = true;
	/**
	 * Passed to stopLoadMore so the list knows whether more pages remain.
	 */
	private boolean isHasData = true;
	
	//企业
	private int QiYepageIndex = 1;
	private int QiYepageSize = 10;
	/**
	 * Same roles as the all-tab fields above, for the QiYe tab; the ZF and TJ groups follow the
	 * same pattern.
	 */
	private boolean QiYeisRefresh = true;
	private boolean QiYeisHasData = true;
	//政府
	private int ZFpageIndex = 1;
	private int ZFpageSize = 10;
	private boolean ZFisRefresh = true;
	private boolean ZFisHasData = true;
	//推荐
	private int TJpageIndex = 1;
	private int TJpageSize = 10;
	private boolean TJisRefresh = true;
	private boolean TJisHasData = true;

	/**
	 * Created in onCreate, so it runs the delayed refresh and load-more work on the main thread;
	 * onDestroy removes its pending runnables.
	 */
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_project_maching_layout);
		initView();
		initData();
		// index is static and may hold another tab from an earlier instance; resetting it here
		// makes onResume, which runs next, fetch the all tab first.
		index = 0;
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Read again on every resume, so each request uses the latest stored sort values.
		rid = SharedPreferencesUtil.getStringValueByKey("SortRid", null);
		orderType = Integer.valueOf(SharedPreferencesUtil.getStringValueByKey("SortTimeOrHot", "0"));
		
		// Also runs right after onCreate, which makes it the screen's first request.
		RefreshDialogP();
	}
	private void initView() {
		tvAllProject = (TextView) findViewById(R.id.main_fragment_all_project);
		tvAllProject.setOnClickListener(this);
		tvQiYeproject = (TextView) findViewById(R.id.main_fragment_qiye_project);
		tvQiYeproject.setOnClickListener(this);
		tvZhengFuproject = (TextView) findViewById(R.id.main_fragment_zhengfu_project);
		tvZhengFuproject.setOnClickListener(this);
		tvTuiJianproject = (TextView) findViewById(R.id.main_fragment_tuijian_project);
		tvTuiJianproject.setOnClickListener(this);
		
		ibBack = (ImageButton) findViewById(R.id.project_matching_back);
		ibBack.setOnClickListener(this);
		
		tvSortMenu = (TextView) findViewById(R.id.project_matching_sort_menu);
		tvSortMenu.setOnClickListener(this);
		
		publish_project = (Button) findViewById(R.id.publish_project);
		publish_project.setOnClickListener(this);
		
		project_manager = (Button) findViewById(R.id.project_manager);
		project_manager.setOnClickListener(this);
		
		initViewpager();
		//全部项目
        LinearLayout layout1 = (LinearLayout) machingAdapter.getData().get(0);
        mAllListView = (XListView) layout1.findViewById(R.id.main_projectmatching_all_project);
        mAllListView.setOnItemClickListener(this);
        mTvErrorAll = (TextView) layout1.findViewById(R.id.tv_nodata_or_err_All);
        //企业项目
        LinearLayout layout2 = (LinearLayout) machingAdapter.getData().get(1);
        mQiYeListView = (XListView) layout2.findViewById(R.id.main_projectmatching_qiye_project);
        mQiYeListView.setOnItemClickListener(this);
        mTvErrorQiYe = (TextView) layout2.findViewById(R.id.tv_nodata_or_err_QiYe);
        //政府项目
        LinearLayout layout3 = (LinearLayout) machingAdapter.getData().get(2);
        mZFListView = (XListView) layout3.findViewById(R.id.main_projectmatching_zhengfu_project);
        mZFListView.setOnItemClickListener(this);
        mTvErrorZF = (TextView) layout3.findViewById(R.id.tv_nodata_or_err_ZF);
        //推荐项目
        LinearLayout layout4 = (LinearLayout) machingAdapter.getData().get(3);
        mTJListView = (XListView) layout4.findViewById(R.id.main_projectmatching_tuijian_project);
        mTJListView.setOnItemClickListener(this);
        mTvErrorYJ = (TextView) layout4.findViewById(R.id.tv_nodata_or_err_TJ);
	}
    /**
     * Inflates the four pages in tab order and registers the activity as page listener, so swipes
     * reach onPageSelected and then onColumnSelected.
     */
    private void initViewpager() {
        viewPager = (ViewPager)findViewById(R.id.maching_project_viewPager);
        List<View> data = new ArrayList<View>();
        data.add(getLayoutInflater().inflate(R.layout.project_maching_all_project, null));//全部项目
        data.add(getLayoutInflater().inflate(R.layout.project_maching_qiye_project, null));//企业项目
        data.add(getLayoutInflater().inflate(R.layout.project_maching_zhengfu_project, null));//政府项目
        data.add(getLayoutInflater().inflate(R.layout.project_maching_tuijian_project, null));//推荐项目
        
        machingAdapter = new ProjectMatchingPagerAdapter(data);

        viewPager.setAdapter(machingAdapter);
        viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Must run after initView, which finds the list views used here. Gives each list an empty
	 * backing list and an adapter, enables pull-to-load and routes pull gestures to this activity.
	 */
	private void initData() {
		//全部项目
		mAllProjectList = new ArrayList<MciCcBasic>();
		mAllListView.setPullLoadEnable(true);
		projectMatchingAllLVAdapter = new ProjectMatchingLVAdapter(this, mAllProjectList);
		mAllListView.setAdapter(projectMatchingAllLVAdapter);
		mAllListView.setXListViewListener(this);
		//企业项目
		mQIYeProjectList = new ArrayList<MciCcBasic>();
		mQiYeListView.setPullLoadEnable(true);
		projectMatchingQiYeLVAdapter = new ProjectMatchingLVAdapter(this, mQIYeProjectList);
		mQiYeListView.setAdapter(projectMatchingQiYeLVAdapter);
		mQiYeListView.setXListViewListener(this);		
		//政府项目
		mZFProjectList = new ArrayList<MciCcBasic>();
		mZFListView.setPullLoadEnable(true);
		projectMatchingZFLVAdapter = new ProjectMatchingLVAdapter(this, mZFProjectList);
		mZFListView.setAdapter(projectMatchingZFLVAdapter);
		mZFListView.setXListViewListener(this);	
		//推荐项目
		mTJProjectList = new ArrayList<MciCcBasic>();
		mTJListView.setPullLoadEnable(true);
		projectMatchingTJLVAdapter = new ProjectMatchingLVAdapter(this, mTJProjectList);
		mTJListView.setAdapter(projectMatchingTJLVAdapter);
		mTJListView.setXListViewListener(this);	
		
		mHandler=new Handler();	
	}
	//获取全部项目
	private void initAllPerject(){
		// Shown only for the tab's first fetch and only when no dialog is up, so a load-more or a
		// repeated tab tap opens no extra dialog.
		if(isFirstGet && progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		
		// While another request runs, this call sends nothing. After that request succeeds,
		// fetchSkippedRequest sends one for the selected tab if its tab or mode differ.
		if(mGetCcProjectListTask == null){
			// Load mode steps the page before sending: from pageIndex 1, a load-more asks for page
			// 2. rollBackPageIndex undoes the step if the request fails.
			if(!isRefresh){
				pageIndex++;
			}
			// Recorded before sending, since the callbacks read these fields and not the tab
			// selected when the result arrives.
			taskIndex = 0;
			taskIsRefresh = isRefresh;
			WebHttpPost.initWebData(this);
			// The all tab sends an empty type and an empty recommend value; the other tabs differ
			// only in these two values, their paging fields and taskIndex.
			String Type = "";
			String isRecommend = "";		
			List<Object> objList = new ArrayList<Object>();
			objList.add(Type);//类型ID
			objList.add(orderType);//排序类型
			objList.add(rid);//地区ID（可为空）
			objList.add(isRecommend);//是否是推荐招商（可为空）
			objList.add(pageIndex);//页数
			objList.add(pageSize);//每页条数
			// The activity is passed as the callback, and the returned task is kept to mark the
			// request as outstanding until a callback clears it.
			mGetCcProjectListTask = (GetCcProjectListTask) GetWebResult.getWebResultByCallBack(this, 
					GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK,
					objList, this);	
		}
	}
	//获取企业项目
	private void initQiYePerject(){
		if(QiYeisFirstGet && progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		
		if(mGetCcProjectListTask == null){
			if(!QiYeisRefresh){
				QiYepageIndex++;
			}
			taskIndex = 1;
			taskIsRefresh = QiYeisRefresh;
			WebHttpPost.initWebData(this);
			// Type "0" for the QiYe tab, with taskIndex 1.
			String Type = "0";
			String isRecommend = "";			
			List<Object> objList = new ArrayList<Object>();
			objList.add(Type);//类型ID
			objList.add(orderType);//排序类型
			objList.add(rid);//地区ID（可为空）
			objList.add(isRecommend);//是否是推荐招商（可为空）
			objList.add(QiYepageIndex);//页数
			objList.add(QiYepageSize);//每页条数
			mGetCcProjectListTask = (GetCcProjectListTask) GetWebResult.getWebResultByCallBack(this, 
					GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK,
					objList, this);	
		}
	}
	//获取政府项目
	private void initZFPerject(){
		if(ZFisFirstGet && progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		
		if(mGetCcProjectListTask == null){
			if(!ZFisRefresh){
				ZFpageIndex++;
			}
			taskIndex = 2;
			taskIsRefresh = ZFisRefresh;
			WebHttpPost.initWebData(this);
			// Type "1" for the ZF tab, with taskIndex 2.
			String Type = "1";
			String isRecommend = "";			
			List<Object> objList = new ArrayList<Object>();
			objList.add(Type);//类型ID
			objList.add(orderType);//排序类型
			objList.add(rid);//地区ID（可为空）
			objList.add(isRecommend);//是否是推荐招商（可为空）
			objList.add(ZFpageIndex);//页数
			objList.add(ZFpageSize);//每页条数
			mGetCcProjectListTask = (GetCcProjectListTask) GetWebResult.getWebResultByCallBack(this, 
					GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK,
					objList, this);	
		}
	}
	//获取推荐项目
	private void initTJPerject(){
		if(TJisFirstGet && progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		
		if(mGetCcProjectListTask == null){
			if(!TJisRefresh){
				TJpageIndex++;
			}
			taskIndex = 3;
			taskIsRefresh = TJisRefresh;
			WebHttpPost.initWebData(this);
			String Type = "";
			// The TJ tab sends an empty type with isRecommend "true", and taskIndex 3.
			String isRecommend = "true";			
			List<Object> objList = new ArrayList<Object>();
			objList.add(Type);//类型ID
			objList.add(orderType);//排序类型
			objList.add(rid);//地区ID（可为空）
			objList.add(isRecommend);//是否是推荐招商（可为空）
			objList.add(TJpageIndex);//页数
			objList.add(TJpageSize);//每页条数
			mGetCcProjectListTask = (GetCcProjectListTask) GetWebResult.getWebResultByCallBack(this, 
					GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK,
					objList, this);	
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
		// Swipes and tab taps both end here, since the tap handlers only move the pager.
		onColumnSelected(arg0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_matching_back:
			// 返回
			finish();
			break;
		case R.id.project_matching_sort_menu:
			// 排序
			Intent Sortintent = new Intent();
			Sortintent.setClass(this, ProjectSortActivity.class);
			startActivityForResult(Sortintent, REQUESTCODE);			
			break;
		case R.id.main_fragment_all_project:
			// 全部项目
			viewPager.setCurrentItem(0);
			break;
		case R.id.main_fragment_qiye_project:
			// 企业项目
			viewPager.setCurrentItem(1);
			break;
		case R.id.main_fragment_zhengfu_project:
			// 政府项目
			viewPager.setCurrentItem(2);
			break;
		case R.id.main_fragment_tuijian_project:
			// 推荐项目
			viewPager.setCurrentItem(3);
			break;
		case R.id.project_manager:
			// Managing and publishing both need a logged-in user; without one, a dialog offers to
			// open LoginActivity.
			if(!UserUtil.isUserLogin()){
				showIsLoginDialog();
				return;
			}
			Intent Managerintent = new Intent();
			Managerintent.setClass(this, ProjectManagerActivity.class);
			startActivity(Managerintent);			
			break;
		case R.id.publish_project:
			if(!UserUtil.isUserLogin()){
				showIsLoginDialog();
				return;
			}

			SharedPreferencesUtil.setBooleanValueByKey("FromProjectManager", false);
			Intent Publishintent = new Intent();
			Publishintent.setClass(this, ProjectPublishActivity.class);
			startActivity(Publishintent);	
			break;
		default:
			break;
		}
	}
	
	private void showIsLoginDialog() {
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog, getString(R.string.unlogin_toast), "登录", "取消", new DialogListener(){

			@Override
			public void onPositive() {
				Intent i = new Intent(ProjectMatchingActivity.this, LoginActivity.class);
				startActivity(i);
			}

			@Override
			public void onNegative() {
				dialog.dismiss();
			}			
		});
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
	}

	/**
	 * Resets every tab to refresh mode, page 1, more data and first fetch, then fetches only the
	 * selected tab; the other tabs reload when they are selected.
	 */
	public void RefreshDialogP(){
		isRefresh = true;
		pageIndex = 1;
		isHasData = true;
		QiYeisRefresh = true;
		QiYepageIndex = 1;
		QiYeisHasData = true;
		ZFisRefresh = true;
		ZFpageIndex = 1;
		ZFisHasData = true;
		TJisRefresh = true;
		TJpageIndex = 1;
		TJisHasData = true;
		isFirstGet = true;//是否是第一次获取项目信息
		QiYeisFirstGet = true;//是否是第一次获取项目信息
		ZFisFirstGet = true;//是否是第一次获取项目信息
		TJisFirstGet = true;//是否是第一次获取项目信息
		
		if(index == 0){//全部
			initAllPerject();
		}else if(index == 1){//企业
			initQiYePerject();
		}else if(index == 2){//政府
			initZFPerject();
		}else if(index == 3){//推荐
			initTJPerject();
		}		
	}
	
	/**
	 * Highlights the header at position, resets the other three, stores position in index and
	 * requests data for that tab in its current mode. fetchSkippedRequest also calls it to send a
	 * request that was skipped while another ran.
	 */
	@SuppressLint("NewApi")
	private void onColumnSelected(int position) {
		if(position == 0){
			tvAllProject.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			tvAllProject.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			
			tvQiYeproject.setBackgroundResource(R.drawable.bgfffffff);
			tvQiYeproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));	
			
			tvZhengFuproject.setBackgroundResource(R.drawable.bgfffffff);
			tvZhengFuproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			tvTuiJianproject.setBackgroundResource(R.drawable.bgfffffff);
			tvTuiJianproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			index = 0;
			initAllPerject();
		}else if(position == 1){ 
			tvAllProject.setBackgroundResource(R.drawable.bgfffffff);
			tvAllProject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			tvQiYeproject.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			tvQiYeproject.setTextColor(getResources().getColor(R.color.activity_font_color_blue));	
			
			tvZhengFuproject.setBackgroundResource(R.drawable.bgfffffff);
			tvZhengFuproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
				
			tvTuiJianproject.setBackgroundResource(R.drawable.bgfffffff);
			tvTuiJianproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			index = 1;
			initQiYePerject();
		}else if(position == 2){
			tvAllProject.setBackgroundResource(R.drawable.bgfffffff);
			tvAllProject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			tvQiYeproject.setBackgroundResource(R.drawable.bgfffffff);
			tvQiYeproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));	
			
			tvZhengFuproject.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			tvZhengFuproject.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			
			tvTuiJianproject.setBackgroundResource(R.drawable.bgfffffff);
			tvTuiJianproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			index = 2;
			initZFPerject();
		}else if(position == 3){
			tvAllProject.setBackgroundResource(R.drawable.bgfffffff);
			tvAllProject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			tvQiYeproject.setBackgroundResource(R.drawable.bgfffffff);
			tvQiYeproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));	
			
			tvZhengFuproject.setBackgroundResource(R.drawable.bgfffffff);
			tvZhengFuproject.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			
			tvTuiJianproject.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			tvTuiJianproject.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			
			index = 3;
			initTJPerject();
		}
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
		
	}
	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Shows the server's message, then releases the dialog and the task field so the next
		// request can start.
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
        }
        // Must run before any new request, while taskIndex and taskIsRefresh still describe the
        // failed one.
        rollBackPageIndex();
        if (mGetCcProjectListTask != null){
        	mGetCcProjectListTask.cancel(true);
        	mGetCcProjectListTask = null;
        }	
        
		// Stops the animations on the selected tab; failure leaves its more-data flag unchanged.
		if(index == 0){//全部
	        mAllListView.stopRefresh();
	        mAllListView.stopLoadMore(isHasData);
		}else if(index == 1){//企业
			mQiYeListView.stopRefresh();
			mQiYeListView.stopLoadMore(QiYeisHasData);
		}else if(index == 2){//政府
			mZFListView.stopRefresh();
			mZFListView.stopLoadMore(ZFisHasData);
		}else if(index == 3){//推荐
			mTJListView.stopRefresh();
			mTJListView.stopLoadMore(TJisHasData);
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		// Same clean-up as onFail, but with a fixed no-network message instead of the server's
		// text.
		Toast.makeText(this, getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
        }
        rollBackPageIndex();
        if (mGetCcProjectListTask != null){
        	mGetCcProjectListTask.cancel(true);
        	mGetCcProjectListTask = null;
        }		
		if(index == 0){//全部
	        mAllListView.stopRefresh();
	        mAllListView.stopLoadMore(isHasData);
		}else if(index == 1){//企业
			mQiYeListView.stopRefresh();
			mQiYeListView.stopLoadMore(QiYeisHasData);
		}else if(index == 2){//政府
			mZFListView.stopRefresh();
			mZFListView.stopLoadMore(ZFisHasData);
		}else if(index == 3){//推荐
			mTJListView.stopRefresh();
			mTJListView.stopLoadMore(TJisHasData);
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
		// Cleared before the result is handled, because fetchSkippedRequest at the end may send a
		// new request at once.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
        }
        // Clearing the field is what lets fetchSkippedRequest, or the next user action, start
        // another request.
        if (mGetCcProjectListTask != null){
        	mGetCcProjectListTask.cancel(true);
        	mGetCcProjectListTask = null;
        }

        if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Project_LIST_TASK) {
        	// The result is applied to the tab that started the request, in the mode it was sent
        	// with.
        	List<MciCcBasic> mBasicList = (List<MciCcBasic>)retObject;

        	if(taskIndex == 0){//全部
        		// Refresh: a non-empty page replaces the tab's list and gets a new adapter, and
        		// fewer items than the page size (say 4 of 10) means no more pages. A null or
        		// empty refresh hides the list and shows the tab's error text. Load-more: a
        		// non-empty page is appended; only an empty one clears the more-data flag, so a
        		// short last page leaves it set until the next load returns nothing.
        		if(taskIsRefresh){
					if(mBasicList != null && mBasicList.size() > 0){
						mTvErrorAll.setVisibility(View.GONE);
						mAllListView.setVisibility(View.VISIBLE);
						
						mAllProjectList.clear();
						mAllProjectList.addAll(mBasicList);
						projectMatchingAllLVAdapter = new ProjectMatchingLVAdapter(this, mAllProjectList);
						mAllListView.setAdapter(projectMatchingAllLVAdapter);			
						
						if(mBasicList.size() < pageSize){
							isHasData = false;//没有更多数据
						}				
					}else{
						mTvErrorAll.setVisibility(View.VISIBLE);
						mAllListView.setVisibility(View.GONE);
					}
				}else{
					if(mBasicList != null && mBasicList.size() > 0){
						mAllProjectList.addAll(mBasicList);
						projectMatchingAllLVAdapter.notifyDataSetChanged();
					}else{
						isHasData = false;//没有更多数据
					}
				}
        		// Cleared whatever the result, so later fetches of this tab show no dialog until
        		// RefreshDialogP resets the flag.
        		isFirstGet = false;
        	}else if(taskIndex == 1){//企业
        		if(taskIsRefresh){
					if(mBasicList != null && mBasicList.size() > 0){
						mTvErrorQiYe.setVisibility(View.GONE);
						mQiYeListView.setVisibility(View.VISIBLE);
						
						mQIYeProjectList.clear();
						mQIYeProjectList.addAll(mBasicList);
						projectMatchingQiYeLVAdapter = new ProjectMatchingLVAdapter(this, mQIYeProjectList);
						mQiYeListView.setAdapter(projectMatchingQiYeLVAdapter);			
						
						if(mBasicList.size() < QiYepageSize){
							QiYeisHasData = false;//没有更多数据
						}				
					}else{
						mTvErrorQiYe.setVisibility(View.VISIBLE);
						mQiYeListView.setVisibility(View.GONE);
					}
				}else{
					if(mBasicList != null && mBasicList.size() > 0){
						mQIYeProjectList.addAll(mBasicList);
						projectMatchingQiYeLVAdapter.notifyDataSetChanged();
					}else{
						QiYeisHasData = false;//没有更多数据
					}
				}
        		QiYeisFirstGet = false;
        	}else if(taskIndex == 2){//政府
        		if(taskIsRefresh){
					if(mBasicList != null && mBasicList.size() > 0){
						mTvErrorZF.setVisibility(View.GONE);
						mZFListView.setVisibility(View.VISIBLE);
						
						mZFProjectList.clear();
						mZFProjectList.addAll(mBasicList);
						projectMatchingZFLVAdapter = new ProjectMatchingLVAdapter(this, mZFProjectList);
						mZFListView.setAdapter(projectMatchingZFLVAdapter);			
						
						if(mBasicList.size() < ZFpageSize){
							ZFisHasData = false;//没有更多数据
						}				
					}else{
						mTvErrorZF.setVisibility(View.VISIBLE);
						mZFListView.setVisibility(View.GONE);
					}
				}else{
					if(mBasicList != null && mBasicList.size() > 0){
						mZFProjectList.addAll(mBasicList);
						projectMatchingZFLVAdapter.notifyDataSetChanged();
					}else{
						ZFisHasData = false;//没有更多数据
					}
				}
        		ZFisFirstGet = false;
        	}else if(taskIndex == 3){//推荐
        		if(taskIsRefresh){
					if(mBasicList != null && mBasicList.size() > 0){
						mTvErrorYJ.setVisibility(View.GONE);
						mTJListView.setVisibility(View.VISIBLE);
						
						mTJProjectList.clear();
						mTJProjectList.addAll(mBasicList);
						projectMatchingTJLVAdapter = new ProjectMatchingLVAdapter(this, mTJProjectList);
						mTJListView.setAdapter(projectMatchingTJLVAdapter);			
						
						if(mBasicList.size() < TJpageSize){
							TJisHasData = false;//没有更多数据
						}				
					}else{
						mTvErrorYJ.setVisibility(View.VISIBLE);
						mTJListView.setVisibility(View.GONE);
					}
				}else{
					if(mBasicList != null && mBasicList.size() > 0){
						mTJProjectList.addAll(mBasicList);
						projectMatchingTJLVAdapter.notifyDataSetChanged();
					}else{
						TJisHasData = false;//没有更多数据
					}
				}
        		TJisFirstGet = false;
        	}        	
        	// onLoad uses taskIndex, so the animations stop on the list that was loading even if
        	// the user has since switched tabs.
        	onLoad();
        	// Must follow the flag updates above and the clearing of the task field, because it
        	// may send the next request at once.
        	fetchSkippedRequest();
        }
	}
	/**
	 * 下拉刷新Listview 停止动画
	 */
	private void onLoad() {
		if(taskIndex == 0){//全部
	        mAllListView.stopRefresh();
	        mAllListView.stopLoadMore(isHasData);
	        mAllListView.setRefreshTime(new Date().toLocaleString());
		}else if(taskIndex == 1){//企业
			mQiYeListView.stopRefresh();
			mQiYeListView.stopLoadMore(QiYeisHasData);
			mQiYeListView.setRefreshTime(new Date().toLocaleString());
		}else if(taskIndex == 2){//政府
			mZFListView.stopRefresh();
			mZFListView.stopLoadMore(ZFisHasData);
			mZFListView.setRefreshTime(new Date().toLocaleString());
		}else if(taskIndex == 3){//推荐
			mTJListView.stopRefresh();
			mTJListView.stopLoadMore(TJisHasData);
			mTJListView.setRefreshTime(new Date().toLocaleString());
		}
	}
	@Override
	public void onRefresh() {
		// The reset runs two seconds later on the handler and acts on the tab selected at that
		// moment, not at the gesture.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index == 0){//全部
					isRefresh = true;
					pageIndex = 1;
					isHasData = true;
					// Re-enables pulling to load before fetching, so a tab that ran out of pages
					// can load again after a refresh.
					mAllListView.setPullLoadEnable(true);
					mAllListView.stopLoadMore(isHasData);
					initAllPerject();
				}else if(index == 1){//企业
					QiYeisRefresh = true;
					QiYepageIndex = 1;
					QiYeisHasData = true;
					mQiYeListView.setPullLoadEnable(true);
					mQiYeListView.stopLoadMore(QiYeisHasData);
					initQiYePerject();
				}else if(index == 2){//政府
					ZFisRefresh = true;
					ZFpageIndex = 1;
					ZFisHasData = true;
					mZFListView.setPullLoadEnable(true);
					mZFListView.stopLoadMore(ZFisHasData);
					initZFPerject();
				}else if(index == 3){//推荐
					TJisRefresh = true;
					TJpageIndex = 1;
					TJisHasData = true;
					mTJListView.setPullLoadEnable(true);
					mTJListView.stopLoadMore(TJisHasData);
					initTJPerject();
				}
				
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		// After two seconds, switches the selected tab to load mode, and its init method then
		// steps to the next page. If a request is still running, nothing is sent yet; the mode now
		// differs from taskIsRefresh, so fetchSkippedRequest sends the load once that request
		// succeeds.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index == 0){//全部
					isRefresh = false;
					initAllPerject();
				}else if(index == 1){//企业
					QiYeisRefresh = false;
					initQiYePerject();
				}else if(index == 2){//政府
					ZFisRefresh = false;
					initZFPerject();
				}else if(index == 3){//推荐
					TJisRefresh = false;
					initTJPerject();
				}
			}
		}, 2000);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		String projectID = "";
		if (index == 0) {
			// position minus one gives the list index, so position 1 opens the first project of
			// the selected tab; the id goes to ProjectDetailActivity as the projectID extra.
			projectID = mAllProjectList.get(position - 1).getId();
		} else if (index == 1) {
			projectID = mQIYeProjectList.get(position - 1).getId();
		} else if (index == 2) {
			projectID = mZFProjectList.get(position - 1).getId();
		} else if (index == 3) {
			projectID = mTJProjectList.get(position - 1).getId();
		}
		
		Intent intent = new Intent();
		intent.setClass(this, ProjectDetailActivity.class);
		intent.putExtra("projectID", projectID);
		startActivity(intent);
	}

	/**
	 * Undoes the page step of a failed load-more. It does nothing for a refresh, and for a
	 * load-more only while the tab that sent it is still in load mode. For example, QiYe steps
	 * from page 1 to 2; if that request fails, this returns it to 1, so the next load-more asks
	 * for page 2 again.
	 */
	private void rollBackPageIndex(){
		if(taskIsRefresh){
			return;
		}
		if(taskIndex == 0 && !isRefresh){
			pageIndex--;
		}else if(taskIndex == 1 && !QiYeisRefresh){
			QiYepageIndex--;
		}else if(taskIndex == 2 && !ZFisRefresh){
			ZFpageIndex--;
		}else if(taskIndex == 3 && !TJisRefresh){
			TJpageIndex--;
		}
	}

	/**
	 * Compares the selected tab and its current mode with the request that just finished; if
	 * either differs, a request may have been skipped while that one ran, and onColumnSelected
	 * sends it now. For example, if a QiYe refresh finishes after the user swiped to ZF, index 2
	 * differs from taskIndex 1, so the ZF fetch goes out.
	 */
	private void fetchSkippedRequest(){
		// Any index other than 0, 1 or 2 falls through to the TJ flag.
		boolean refreshNow = index == 0 ? isRefresh : index == 1 ? QiYeisRefresh : index == 2 ? ZFisRefresh : TJisRefresh;
		if(index != taskIndex || refreshNow != taskIsRefresh){
			onColumnSelected(index);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed refresh and load-more runnables so none runs after destroy, then
		// cancels any running task and closes the dialog.
		mHandler.removeCallbacksAndMessages(null);
		if (mGetCcProjectListTask != null){
			mGetCcProjectListTask.cancel(true);
			mGetCcProjectListTask = null;
		}
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}

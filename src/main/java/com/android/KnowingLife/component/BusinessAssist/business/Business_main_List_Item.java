/*
 * Shows the help posts of one business category in three swipeable tabs (newest, hottest, the
 * user's own), each a pull-to-refresh list that pages ten posts at a time and shares one search
 * box. Tab switches, search edits, pulls and resumes set the tab index, the Type and orderType
 * flags and a page number, then call GetCcBusinessHelpList, which sends at most one web request at
 * a time. The TaskCallBack methods take the answer, route it to the tab the request was sent for,
 * and either replace or append that tab's list. Tapping a post opens its detail screen; the
 * add-help and detail screens return here through onActivityResult, which clears the search.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingPagerAdapter;
import com.android.KnowingLife.component.BusinessAssist.business.adapter.Business_Main_HelpList_Adapter;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessList;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetCcBusinessHelpListTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.EmoticonUtil;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.listview.XListView;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Business_main_List_Item extends Activity implements View.OnClickListener,XListView.IXListViewListener,ViewPager.OnPageChangeListener,TaskCallBack{
	Business_Main_HelpList_Adapter adapter;
	private XListView  newlist,melist,hotlist;
	
	private TextView newlistnull,melistnull,hotlistnull;
	
	/**
	 * Backing lists for the newest, hottest and own tabs. The item listeners index them directly,
	 * so they must stay the lists the adapters were built on.
	 */
	private List<MciCcBusinessHelp> data,hotdata,medata;
	private Handler mHandler;
	
	/**
	 * True means the next response replaces the tab's list; false means it is appended as a
	 * further page.
	 */
	private boolean isRefresh=true;
	/**
	 * Per-tab "not loaded yet" flags: isFirstGet for the newest tab, isFirstGet2 for hot,
	 * isFirstGet3 for mine. A set flag makes a tab switch load page 1 and makes
	 * GetCcBusinessHelpList show the progress dialog.
	 */
	private boolean isFirstGet=true;
	private boolean isFirstGet2=true;
	private boolean isFirstGet3=true;
	/**
	 * Passed to stopLoadMore. It is false once a page comes back shorter than pagesize or empty.
	 */
	private boolean isHasData = true;
	private GetCcBusinessHelpListTask task;
	
	MciCcBusinessList mclist;
	private NormalTextDialog dialog;
	
	private int Type=0;   //  根据用户看的列表分别传 0  or 1
	private int orderType=0;
	/**
	 * Sent as the page size and compared with the result count: a first page of 7 items is below
	 * 10, so load-more is switched off.
	 */
	private int pagesize=10;
	private int judge=0;// current tab: 0 new, 1 hot, 2 mine
	private int taskJudge=0;// tab the running request was sent for
	/**
	 * Adapter last built for each tab, indexed by judge, so an appended page notifies that tab's
	 * adapter rather than the shared adapter field.
	 */
	private Business_Main_HelpList_Adapter[] tabAdapters=new Business_Main_HelpList_Adapter[3];
	/**
	 * Last page requested per tab. A refresh resets it to 1 and each sent load-more increments it.
	 */
	private int newpage=1;
	private int hotpage=1;
	private int mepage=1;
	/**
	 * Static, so the search text is shared by every instance of this screen. It is cleared on
	 * destroy and on back, and read from the search box on resume.
	 */
	public static String queryName="";
	/**
	 * Static; each item listener sets it to the index of the tab the tapped post came from.
	 */
	public static int isor=0;
	
	private ProgressDialog progressDialog;

	private ViewPager viewPager;
	ProjectMatchingPagerAdapter machingAdapter;
	
	private Button newconst,hotconst,meconst;
	
	TextView news,hot,me;
	ImageView back;
	EditText search;
	
	TextView titmsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business_main_listitem);
		initView();
		// First load of the newest tab; judge and Type are still 0 here.
		GetCcBusinessHelpList(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the refresh and load-more runnables still waiting on their 2-second delay, so none
		// fires against a finished activity.
		mHandler.removeCallbacksAndMessages(null);
		queryName="";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog=null;
				return false;
			}
			finish();
		}
		return false;
	}
	private void initView(){
		jkl=true;

		EmoticonUtil.initEmoji();
		mHandler = new Handler();
		data=new ArrayList<MciCcBusinessHelp>();
		hotdata=new ArrayList<MciCcBusinessHelp>();
		medata=new ArrayList<MciCcBusinessHelp>();
		// Precondition: the launching Intent must carry a MciCcBusinessList under "data". Its id
		// is sent with every request and its FName becomes the title.
		mclist=(MciCcBusinessList)this.getIntent().getExtras().get("data");
		search=(EditText)findViewById(R.id.business_mainlist_item_search);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Every edit, including setText from onActivityResult, restarts the search. The
				// running request is cancelled so the next call can send at once.
				if(progressDialog != null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if (task != null) {
					task.cancel(true);
					task = null;
				}
				progressDialog=ProgressDialog.show(Business_main_List_Item.this, null, "正在搜索...");
				progressDialog.setCanceledOnTouchOutside(true);
				// Only one of these three branches runs. Each sets the query, marks the other two
				// tabs as not loaded so they reload with the new query when shown, and requests
				// page 1 of the current tab.
				if(judge==0){
					isRefresh=true;
					isHasData = true;
					if(search.getText().toString().trim().length()==0){
						queryName="";
					}else{
						queryName=search.getText().toString().trim();
					}
					isFirstGet2=true;
					isFirstGet3=true;
					judge=0;Type=0;orderType=0;
					GetCcBusinessHelpList(1);
				}
				
				if(judge==1){
					isRefresh=true;
					isHasData = true;
					if(search.getText().toString().trim().length()==0){
						queryName="";
					}else{
						queryName=search.getText().toString().trim();
					}
					isFirstGet=true;
					isFirstGet3=true;
					judge=1;Type=0;orderType=1;
					GetCcBusinessHelpList(1);
				}
				if(judge==2){
					isRefresh=true;
					isHasData = true;
					if(search.getText().toString().trim().length()==0){
						queryName="";
					}else{
						queryName=search.getText().toString().trim();
					}
					isFirstGet2=true;
					isFirstGet=true;
					judge=2;Type=1;orderType=0;
					GetCcBusinessHelpList(1);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		newconst=(Button)findViewById(R.id.business_mainlist_item_new_consult);
		newconst.setOnClickListener(this);
		titmsg=(TextView)findViewById(R.id.business_mainlist_item_titlemsg);
		titmsg.setText(mclist.getFName());
		
		news=(TextView)findViewById(R.id.business_mainlist_item_text_news);
		news.setOnClickListener(this);
		hot=(TextView)findViewById(R.id.business_mainlist_item_text_hot);
		hot.setOnClickListener(this);
		me=(TextView)findViewById(R.id.business_mainlist_item_text_me);
		me.setOnClickListener(this);
		back=(ImageView)findViewById(R.id.business_mainlist_item_layout_back);
		back.setOnClickListener(this);
		
		initViewpager();
		
		// The pager pages are read back by index in the order initViewpager added them, so indices
		// 0, 1 and 2 match judge values 0, 1 and 2.
		LinearLayout layout1=(LinearLayout)machingAdapter.getData().get(0);
		newlist=(XListView)layout1.findViewById(R.id.business_mainlist_item_newlist);
		newlistnull=(TextView)layout1.findViewById(R.id.newlist_nodata_or_err_my);
		
		LinearLayout layout2=(LinearLayout)machingAdapter.getData().get(1);
		hotlist=(XListView)layout2.findViewById(R.id.business_mainlist_item_hotlist);
		hotlistnull=(TextView)layout2.findViewById(R.id.hotlist_nodata_or_err_my);
		
		LinearLayout layout3=(LinearLayout)machingAdapter.getData().get(2);
		melist=(XListView)layout3.findViewById(R.id.business_mainlist_item_melist);
		melistnull=(TextView)layout3.findViewById(R.id.melist_nodata_or_err_my);
		
		
		// Each list reports pull and load-more to this activity, which picks the target list by
		// judge.
		newlist.setPullLoadEnable(true);
		 newlist.setXListViewListener(this);
		melist.setXListViewListener(this);
		melist.setPullLoadEnable(true);
		hotlist.setXListViewListener(this);
		hotlist.setPullLoadEnable(true);
		
		newlist.setOnItemClickListener(listener);
		hotlist.setOnItemClickListener(listener2);
		melist.setOnItemClickListener(listener3);
	}
	boolean jkl=false;
	@Override
	protected void onResume() {
		queryName=search.getText().toString().trim();
		super.onResume();
		// isFirstGet is still true on the resume that follows onCreate, because the first load has
		// not answered yet. This keeps the first list from being requested twice. Later resumes
		// reload the current tab from page 1 with the query in the search box.
		if(!isFirstGet){
			if(judge==0){
				isRefresh=true;isFirstGet=true;
				isHasData = true;
				newpage=1;judge=0;Type=0;orderType=0;
				GetCcBusinessHelpList(1);
			}else  if(judge==1){
				isRefresh=true;isFirstGet=true;
				isHasData = true;
				hotpage=1;judge=1;Type=0;orderType=1;
				GetCcBusinessHelpList(1);
			}else if(judge==2){
				isRefresh=true;isFirstGet=true;
				isHasData = true;
				mepage=1;judge=2;Type=1;orderType=0;
				GetCcBusinessHelpList(1);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from a detail or add screen clears the search. Result code 40 also moves to
		// the own tab, and setText then fires the text watcher, which requests that tab afresh.
		queryName="";
		if(40==resultCode){
			viewPager.setCurrentItem(2);
		}
		
		search.setText("");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * page is 1-based. The dialog is shown only while the current tab's first-load flag is set,
	 * and a dialog that is already showing is reused.
	 */
	private void GetCcBusinessHelpList(int page) {	
		if(judge==0&&isFirstGet&&progressDialog==null){
			progressDialog=ProgressDialog.show(Business_main_List_Item.this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if(judge==1&&isFirstGet2&&progressDialog==null){
			progressDialog=ProgressDialog.show(Business_main_List_Item.this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if(judge==2&&isFirstGet3&&progressDialog==null){
			progressDialog=ProgressDialog.show(Business_main_List_Item.this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		// Only one request runs at a time: while task is non-null, further calls may show the
		// dialog but send nothing. task is cleared when a response or failure arrives, or when a
		// new search replaces it.
		if (task == null) {
			// Records which tab the request belongs to, so onSuccess can file the answer there
			// even if the user switches tabs before it arrives.
			taskJudge=judge;
			WebHttpPost.initWebData(this);
			// Argument order the list task expects: category id, Type, query, orderType, page,
			// page size.
			List<Object> objList = new ArrayList<Object>();
			objList.add(mclist.getId());
			objList.add(Type);
			objList.add(queryName);
			objList.add(orderType);
			objList.add(page);
			objList.add(pagesize);
			task = (GetCcBusinessHelpListTask) GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_BusinessHelp_LIST_TASK, objList, this);
		}
	}
	private void initViewpager() {
		viewPager = (ViewPager) findViewById(R.id.business_mainlist_item_viewPager);
		// Page order fixes the tab indices used everywhere: 0 newest, 1 hot, 2 mine.
		List<View> data = new ArrayList<View>();
		data.add(getLayoutInflater().inflate(R.layout.business_new_page, null));
		data.add(getLayoutInflater().inflate(R.layout.business_hot_page, null));
		data.add(getLayoutInflater().inflate(R.layout.business_me_page, null));
		
		machingAdapter = new ProjectMatchingPagerAdapter(data);
		viewPager.setAdapter(machingAdapter);
		viewPager.setOnPageChangeListener(this);
	
	}
	@SuppressLint("NewApi")
	private void onColumnSelected(int position) {
		// Restyles the three tab labels, sets judge, and loads page 1 only if the chosen tab has
		// not loaded yet. Otherwise the tab keeps its current list.
		peekDeco();
		if (position == 0) {
			news.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			news.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			hot.setBackgroundResource(R.drawable.bgfffffff);
			hot.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			me.setBackgroundResource(R.drawable.bgfffffff);
			me.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			judge=0;
			if(isFirstGet){
				newpage=1;isHasData=true;isRefresh=true;Type=0;orderType=0;
				GetCcBusinessHelpList(1);
			}
		} else if (position == 1) {
			news.setBackgroundResource(R.drawable.bgfffffff);
			news.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			me.setBackgroundResource(R.drawable.bgfffffff);
			me.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			hot.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			hot.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			judge=1;
			if(isFirstGet2){
				hotpage=1;isHasData=true;isRefresh=true;Type=0;orderType=1;
				GetCcBusinessHelpList(1);
			}

		}else if (position == 2) {
			news.setBackgroundResource(R.drawable.bgfffffff);
			news.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			me.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			me.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
			hot.setBackgroundResource(R.drawable.bgfffffff);
			hot.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
			judge=2;
			if(isFirstGet3){
				mepage=1;isHasData=true;isRefresh=true;Type=1;orderType=0;
				GetCcBusinessHelpList(1);
			}
		}
	}
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
			peekDeco();
			isor=0;
			judge=0;
			Intent intent=new Intent(Business_main_List_Item.this, Business_main_List_Item_Detail.class);
			Bundle mBundle= new Bundle();
			// XListView positions are one higher than list indices, so tap position 1 maps to data
			// index 0. The post is stamped with the category name and id before it is passed to
			// the detail screen.
			data.get(pos-1).setShName(mclist.getFName());
			data.get(pos-1).setFID(mclist.getId());
			mBundle.putSerializable("data", (Serializable)data.get(pos-1));
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
		}
		
	};
	AdapterView.OnItemClickListener listener2=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
			peekDeco();
			isor=1;
			judge=1;
			Intent intent=new Intent(Business_main_List_Item.this, Business_main_List_Item_Detail.class);
			Bundle mBundle= new Bundle();
			hotdata.get(pos-1).setShName(mclist.getFName());
			hotdata.get(pos-1).setFID(mclist.getId());
			mBundle.putSerializable("data", (Serializable)hotdata.get(pos-1));
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
		}
	};
	AdapterView.OnItemClickListener listener3=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
			peekDeco();
			isor=2;
			judge=2;
			Intent intent=new Intent(Business_main_List_Item.this, Business_main_List_Item_Detail.class);
			Bundle mBundle= new Bundle();
			medata.get(pos-1).setShName(mclist.getFName());
			medata.get(pos-1).setFID(mclist.getId());
			mBundle.putSerializable("data", (Serializable)medata.get(pos-1));
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
		}
	};

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// Only the task is cleared when errMsg is null. The dialog and list indicators are left as
		// they are.
		task=null;
		if(errMsg!=null){
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			// With a message, the dialog is closed and the current tab's pull indicators are
			// stopped, keeping its load-more state.
			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog=null;
			}
			if(judge==0){
				newlist.stopRefresh();
				newlist.stopLoadMore(isHasData);
			}
			if(judge==1){
				hotlist.stopRefresh();
				hotlist.stopLoadMore(isHasData);
			}
			if(judge==2){
				melist.stopRefresh();
				melist.stopLoadMore(isHasData);
			}
		}
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		// A null result is shown as having no network signal: the dialog closes, the request slot
		// frees and load-more is switched off on the current tab.
		if (retObject == null) {
			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog=null;
			}
			task=null;
			onLoad(false);
			ToastUtil.show(this, "无网络信号");
		}else if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_BusinessHelp_LIST_TASK) {
			// judge is switched to the request's tab while the answer is applied, then set back to
			// the tab on screen at the end.
			int shown=judge;
			judge=taskJudge;
			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog=null;
			}
			if (task != null) {
				task.cancel(true);
				task = null;
			}							
			// Resets a static flag on the detail screen once a fresh list has arrived.
			Business_main_List_Item_Detail.addhelp=false;
			MciResult result=(MciResult)retObject;
			@SuppressWarnings("unchecked")
			List<MciCcBusinessHelp> mBusinessList = (List<MciCcBusinessHelp>) result.getContent();
			// Refresh path: a non-empty answer replaces the tab's list and gets a new adapter; an
			// empty one hides the list and shows the tab's no-data text.
			if (isRefresh) {
				if (mBusinessList != null && mBusinessList.size() > 0) {
					switch (judge) {
					case 0:
						newlist.setVisibility(View.VISIBLE);
						newlistnull.setVisibility(View.GONE);
						data.clear();
						data.addAll(mBusinessList);
						adapter=new Business_Main_HelpList_Adapter(this,data,android.R.layout.simple_list_item_1);
						newlist.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						break;
					case 1:
						hotlist.setVisibility(View.VISIBLE);
						hotlistnull.setVisibility(View.GONE);
						hotdata.clear();
						hotdata.addAll(mBusinessList);
						adapter=new Business_Main_HelpList_Adapter(this,hotdata,android.R.layout.simple_list_item_1);
						hotlist.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						break;
					case 2:
						melist.setVisibility(View.VISIBLE);
						melistnull.setVisibility(View.GONE);
						medata.clear();
						medata.addAll(mBusinessList);
						adapter=new Business_Main_HelpList_Adapter(this,medata,android.R.layout.simple_list_item_1);
						melist.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						break;
					}
					tabAdapters[judge]=adapter;
					if(mBusinessList.size() < pagesize) {
						isHasData = false;
					} 
				}else{
					switch (judge) {
					case 0:
						newlist.setVisibility(View.GONE);
						newlistnull.setVisibility(View.VISIBLE);
						break;
					case 1:
						hotlist.setVisibility(View.GONE);
						hotlistnull.setVisibility(View.VISIBLE);
						break;
					case 2:
						melist.setVisibility(View.GONE);
						melistnull.setVisibility(View.VISIBLE);
						break;
					}
				}
			} else {
				// Load-more path: items are appended to the existing list. An empty page turns
				// load-more off and shows "no more"; the page counter has already been advanced.
				if (mBusinessList != null&&mBusinessList.size() > 0) { 
					if (judge == 0) {
						data.addAll(mBusinessList);
					}
					if (judge == 1) {
						hotdata.addAll(mBusinessList);
					}
					if (judge == 2) {
						medata.addAll(mBusinessList);
					}
					if(tabAdapters[judge]!=null){
						tabAdapters[judge].notifyDataSetChanged();
					}
				}else{
					isHasData = false;
					Toast.makeText(Business_main_List_Item.this, "没有更多", Toast.LENGTH_LONG).show();
				}
			}
			// Only the tab that received data is marked as loaded, so switching to the others
			// still triggers their first load.
			if(judge==0){
				isFirstGet=false;
			}
			if(judge==1){
				isFirstGet2=false;
			}
			if(judge==2){
				isFirstGet3=false;
			}
			onLoad(isHasData);
			judge=shown;
			// If the user moved to another tab during the request, that tab is loaded now, since
			// the request slot has just been freed.
			if(shown!=taskJudge){
				onColumnSelected(shown);
			}
		}
	}
	
	/**
	 * Acts on the list of the current judge only, so callers set judge to the target tab first.
	 * The refresh time is the device's local time.
	 */
	private void onLoad(boolean isha) {
		if(judge==0){
			newlist.stopRefresh();
			newlist.stopLoadMore(isha);
			newlist.setRefreshTime(new Date().toLocaleString());
		}
		if(judge==1){
			hotlist.stopRefresh();
			hotlist.stopLoadMore(isha);
			hotlist.setRefreshTime(new Date().toLocaleString());
		}
		if(judge==2){
			melist.stopRefresh();
			melist.stopLoadMore(isha);
			melist.setRefreshTime(new Date().toLocaleString());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		onColumnSelected(position);
	}
	
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		// Frees the request slot and closes the dialog. The lists' pull indicators are left
		// running.
		task=null;
		Toast.makeText(this, this.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		if(progressDialog != null&&progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	@Override
	public void onRefresh() {
		// Re-enables load-more on all three lists, since a refresh starts paging again.
		newlist.setPullLoadEnable(true);
		hotlist.setPullLoadEnable(true);
		melist.setPullLoadEnable(true);
		isRefresh = true;
		// Sets the newest tab's first-load flag whichever tab is pulled. This makes the next
		// resume skip its reload, and a switch to the newest tab reload it.
		isFirstGet=true;
		isHasData = true;
		peekDeco();
		// judge is read when the runnable fires after 2 seconds, so the tab on screen at that
		// moment is the one refreshed.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(judge==0){
					newpage=1; judge=0;Type=0;orderType=0;
				}
				if(judge==1){
					hotpage=1; judge=1;Type=0;orderType=1;
				}
				if(judge==2){
					mepage=1;   judge=2;Type=1;orderType=0;
				}
				GetCcBusinessHelpList(1);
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
				isHasData = true;
				if(judge==0){
					judge=0;Type=0;orderType=0;
					// The page counter advances only when a request can actually be sent. Example:
					// newpage 1 and no task gives page 2; with a task running, page 1 is passed
					// and nothing is sent.
					GetCcBusinessHelpList(task==null?++newpage:newpage);
				}
				if(judge==1){
					judge=1;Type=0;orderType=1;
					GetCcBusinessHelpList(task==null?++hotpage:hotpage);
				}
				if(judge==2){
					judge=2;Type=1;orderType=0;
					GetCcBusinessHelpList(task==null?++mepage:mepage);
				}
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_mainlist_item_layout_back:
			peekDeco();
			queryName="";
			Intent intent = new Intent(this, Business_main.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.business_mainlist_item_text_news:
			// Setting the pager item fires onPageSelected, which restyles the labels and loads the
			// tab if needed.
			viewPager.setCurrentItem(0);
			break;
		case R.id.business_mainlist_item_text_hot:
			viewPager.setCurrentItem(1);
			break;
		case R.id.business_mainlist_item_text_me:
			viewPager.setCurrentItem(2);
			break;
		case R.id.business_mainlist_item_new_consult:

			peekDeco();
			// Adding a help post requires a logged-in user; otherwise a dialog offers the login
			// screen.
			if(!UserUtil.isUserLogin()){
				showIsLoginDialog();
				return;
			}
			Intent intent2=new Intent(Business_main_List_Item.this, BusinessAddHelpActivity.class);
			Bundle mBundle= new Bundle();
			// Only the category id is passed; returning goes through onActivityResult.
			mBundle.putSerializable("data", mclist.getId());
			intent2.putExtras(mBundle);
			startActivityForResult(intent2, 0);
			break;
		default:
			break;
		}
	}
	public void peekDeco(){
		// Hides the soft keyboard; the decor view is null before the window is set up, and then
		// nothing happens.
		View view=getWindow().peekDecorView();
		if(view!=null){
		    InputMethodManager inputmanger=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	private void showIsLoginDialog() {
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				this.getString(R.string.unlogin_toast), "登录", "取消", new DialogListener() {

					@Override
					public void onPositive() {
						// Opens the login screen; the prompt itself stays open behind it.
						Intent i = new Intent(Business_main_List_Item.this, LoginActivity.class);
						startActivity(i);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}

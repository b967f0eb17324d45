/*
 * Builds the business-assist tab: a table of enabled top-level modules, grouped by group tag and
 * ordered within each group, plus a list of recommendations sorted by order. onCreateView fills
 * the table from the local database when it has rows, and otherwise fetches the modules over the
 * web behind a progress dialog; it always requests the recommendation and data-dictionary lists.
 * Each request runs as a task whose field doubles as an "in flight" guard: it is only started
 * while the field is null and is cancelled and cleared when its callback arrives. The onSuccess,
 * onFail and onNoWeb callbacks switch the content area and the error image.
 */
package com.android.KnowingLife.component.BusinessAssist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.ProjectMatching.ProjectMatchingActivity;
import com.android.KnowingLife.component.BusinessAssist.SupplyDemand.SupplyDemandInfoActivity;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcDataDict;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcModuleExt;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcRecommend;
import com.android.KnowingLife.component.BusinessAssist.business.Business_main;
import com.android.KnowingLife.component.BusinessAssist.finance.Finance_Main;
import com.android.KnowingLife.component.BusinessAssist.lawyer.Private_LawYer_Main;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcDataDictListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcModuleListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcRecommendListTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.ExitApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFragmentBusinessAssist extends Fragment implements TaskCallBack{
	private UITableView tableView;
	private View curView;
	private Activity mainActivity;
	private GetCcModuleListTask mGetCcModuleListTask;
	private GetCcRecommendListTask mGetCcRecommendListTask;
	/**
	 * Public static flag; nothing in this class reads or writes it.
	 */
	public static boolean userinfo = false;
	private GetCcDataDictListTask mccDataDictListTask;
	private NormalTextDialog dialog;
	CcRecommendAdapter ccRecommendAdapter;
	List<MciCcDataDict> data;
	List<MciCcModuleExt> mBusinessList;
	List<MciCcRecommend> mRecommendList;
	/**
	 * Holds the recommendation rows; its adapter is replaced on every successful recommendation
	 * response.
	 */
	private MyListView lvGroup;
	private TextView tv_join;//精品推荐
	private View tv_join_xian;//分割线
	/**
	 * Shown by onFail and onNoWeb in place of the content, and hidden again by any onSuccess.
	 */
	private ImageView errorIV;
	//显示改CC模块列表，需要一个最后获取时间
	String GetCcModulelastGetTime = "";
	//精品推荐最后时间
	String GetCcRecommendlastGetTime = "";
	private ProgressDialog progressDialog;

	/**
	 * Starts true and is set to false by onNoWeb.
	 */
	private boolean IsNoWeb = true;// 标识判断是否更新模块时的联网情况
	private ScrollView scrollView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers the hosting activity with ExitApplication so that it is tracked with the app's
		// other activities.
		super.onCreate(savedInstanceState);
		mainActivity = this.getActivity();
		ExitApplication.getInstance();
		ExitApplication.addActivity(mainActivity);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		curView = inflater.inflate(R.layout.main_fragment_business_assist, container, false);
		initView(curView);
		// A non-empty cached list is drawn at once with no web request for modules; only an empty
		// or null cache triggers the module download and its progress dialog.
		mBusinessList = new DBService().getMciCcModuleExtListItem();
		if (mBusinessList != null && mBusinessList.size()>0) {
			createList();
			tableView.commit();
		}else {
			initData();
		}
		// These two requests run on every view creation, whatever the module cache held.
		getGetCcRecommendData();
		getDataDictList();
		return curView;
	}
	
	
	private void initView(View convertView){
		lvGroup = (MyListView)convertView.
				findViewById(R.id.main_fragment_business_assist_group_list);
		// All three of these views start hidden; onSuccess shows the scroll view, and the
		// recommendation header only appears once a non-empty recommendation list arrives.
		lvGroup.setDivider(null);//去掉分割线
		tableView = (UITableView)convertView.findViewById(R.id.tableView);
		scrollView = (ScrollView)convertView.findViewById(R.id.scrollView);
		scrollView.setVisibility(View.GONE);
		tv_join = (TextView)convertView.findViewById(R.id.tv_join);
		tv_join.setVisibility(View.GONE);
		tv_join_xian = convertView.findViewById(R.id.tv_join_xian);
		tv_join_xian.setVisibility(View.GONE);
		errorIV = (ImageView)convertView.findViewById(R.id.errorIV);
	}
	
	/**
	 * Turns mBusinessList into table rows: keeps enabled items, keeps only those with no parent
	 * module, sorts by FGroupTag, splits runs of equal tags into groups, sorts each group by
	 * FOrder, then adds each group's rows through initViewList. Callers must commit the table
	 * afterwards. FGroupTag and FOrder must be non-null on the kept items, since compareTo is
	 * called on them.
	 */
	private void createList() {	
		
		CustomClickListener listener = new CustomClickListener();
		// A fresh listener is set on each build, so a rebuild after a web refresh replaces the
		// previous one.
		tableView.setClickListener(listener);
		List<MciCcModuleExt> mEnabledData = new ArrayList<MciCcModuleExt>();
		for (int i = 0; i < mBusinessList.size(); i++) {
			if (mBusinessList.get(i).isFEnabled()) {//判断是否有效
				mEnabledData.add(mBusinessList.get(i));
			}
		}	
		
		// An empty mBusinessList falls through to the else branch, which asks the user to refresh;
		// this can happen when a web response holds an empty list.
		if (mBusinessList.size()!=0 && mBusinessList != null)
		{
			//只保留没有上级模块的项
			List<MciCcModuleExt> mTempData = new ArrayList<MciCcModuleExt>();
			for (int i = 0; i < mEnabledData.size(); i++) {
				// A parent id that is null or an empty string both count as top level; "".equals
				// is null-safe, so the null item never reaches a method call here.
				if ("".equals(mEnabledData.get(i).getFUpCMID()) || mEnabledData.get(i).getFUpCMID() == null) {
					mTempData.add(mEnabledData.get(i));
				}
			}	
			
			
			Collections.sort(mTempData, new Comparator<MciCcModuleExt>() {

	            @Override  
	            public int compare(MciCcModuleExt arg0, MciCcModuleExt arg1) {
	                return arg0.getFGroupTag().compareTo(arg1.getFGroupTag());
	            }  
	        });	
	      List<List<MciCcModuleExt>> testGroupArr = new ArrayList<List<MciCcModuleExt>>();
	      List<MciCcModuleExt> currentArr = new ArrayList<MciCcModuleExt>();
	      // No enabled top-level items means nothing is added to the table at all, with no
	      // message.
	      if (mTempData.isEmpty()) {
	    	  return;
	      }
	      currentArr.add(mTempData.get(0));
	      testGroupArr.add(currentArr);
	      
	      // Because the list is sorted by tag, equal tags are adjacent. Each item is compared with
	      // the first item of the last group, which is always currentArr. Example: tags 1,1,2,3,3
	      // give the groups [1,1], [2], [3,3].
	      if(mTempData.size() > 1){
		        for(int x=1;x<mTempData.size();x++){
			       List<MciCcModuleExt> mme = testGroupArr.get(testGroupArr.size()-1);
			       Integer fGroupTag = mme.get(0).getFGroupTag();
			       MciCcModuleExt currmme = mTempData.get(x);
			       Integer currfGroupTag = currmme.getFGroupTag();
			       if(fGroupTag.equals(currfGroupTag)){
				       currentArr.add(currmme);
			       }else{
				       currentArr = new ArrayList<MciCcModuleExt>();
				       currentArr.add(currmme);
				       testGroupArr.add(currentArr);
			       }
		        }
	      }
	      
	      // Only the order inside a group changes here; the order of the groups comes from the
	      // earlier sort by FGroupTag.
	      for (List<MciCcModuleExt> mciCcModuleExt : testGroupArr) {
			Collections.sort(mciCcModuleExt, new Comparator<MciCcModuleExt>() {
	            @Override  
	            public int compare(MciCcModuleExt arg0, MciCcModuleExt arg1) {
	                return arg0.getFOrder().compareTo(arg1.getFOrder());
	            }  
	        });
	      }

		// Groups are written in sequence into the same table, so separator rows from initViewList
		// mark the ends of groups.
		for (int i = 0; i < testGroupArr.size(); i++)
		{
			List<MciCcModuleExt> list = testGroupArr.get(i);
			initViewList(list);		
		}
	
	}else {
		ToastUtil.show(mainActivity, "请刷新数据！");
	}				
	}
	
	/**
	 * Maps each module's FType to a title and a rounded icon and appends the row. Types 0 to 3 add
	 * a separator after the group's last item, while types 4 and 5 never add one. Type 6 adds its
	 * own row only when it is last in the group, but adds a separator every time. Any other FType
	 * adds nothing.
	 */
	private void initViewList(List<MciCcModuleExt> list)
	{
		BasicItem bi;
		// One empty, non-clickable-looking item is reused for every separator added during this
		// call.
		BasicItem line = new BasicItem("", "", false);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFType() == 0) {
		        bi = new BasicItem("项目撮合");
		        Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon1);
		        // Each icon is decoded from resources and rounded again on every build;
		        // GetRoundedCornerBitmap returns the original bitmap if rounding fails.
		        bmp = GetRoundedCornerBitmap(bmp);
		        bi.setDrawable(bmp);
		        tableView.addBasicItem(bi);
		        if ((list.size() -1) == i) {
		        	tableView.addBasicItem(line);
				}
			}else if(list.get(i).getFType() == 1){
		         bi = new BasicItem("私人律师");
		        Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon2);
		        bmp = GetRoundedCornerBitmap(bmp);
		        bi.setDrawable(bmp);
		        tableView.addBasicItem(bi);
		        if ((list.size() -1) == i) {
		        	tableView.addBasicItem(line);
				}
		    }else if(list.get(i).getFType() == 2){
			     bi = new BasicItem("供求信息");
			    Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon3);
			    bmp = GetRoundedCornerBitmap(bmp);
			    bi.setDrawable(bmp);
			    tableView.addBasicItem(bi);
			    if ((list.size() -1) == i) {
		        	tableView.addBasicItem(line);
				}
		    }else if(list.get(i).getFType() == 3){
				 bi = new BasicItem("金融服务");
				Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon4);
				bmp = GetRoundedCornerBitmap(bmp);
				bi.setDrawable(bmp);			
		         tableView.addBasicItem(bi);
		         if ((list.size() -1) == i) {
			        	tableView.addBasicItem(line);
					}
			}else if(list.get(i).getFType() == 4){
				 bi = new BasicItem("商帮");
				Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon5);
				bmp = GetRoundedCornerBitmap(bmp);
				bi.setDrawable(bmp);
				tableView.addBasicItem(bi);
			}else if(list.get(i).getFType() == 5){
				 bi = new BasicItem("发现");
				Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon7);
				bmp = GetRoundedCornerBitmap(bmp);
				bi.setDrawable(bmp);			
		         tableView.addBasicItem(bi);
			}else if(list.get(i).getFType() == 6){
				 bi = new BasicItem("小城小爱");
					Bitmap bmp = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.shb_icon6);
					bmp = GetRoundedCornerBitmap(bmp);
					bi.setDrawable(bmp);
					bi.setSubtitle("发现身边的小感动");
					if ((list.size() -1) == i) {
			        	tableView.addBasicItem(bi);
					}
					tableView.addBasicItem(line);
			}			
		}
	}

	/**
	 * Picks the screen by row index alone, not by the module's FType, so any change to which rows
	 * initViewList adds, or in what order, changes what each index opens. Indexes with no branch
	 * do nothing.
	 */
	private class CustomClickListener implements UITableView.ClickListener {
		//0项目撮合
		@Override
		public void onClick(int index) {
			if (index == 0) {
				Intent i = new Intent(mainActivity,ProjectMatchingActivity.class);
				startActivity(i);
			}else if (index == 2) {//私人律师
				
				// The lawyer screen needs both a logged-in user and a connected network; without a
				// login a dialog offers the login screen, and without a network a toast is shown.
				if(!UserUtil.isUserLogin()) {
					showIsLoginDialog();
				}else{
					
					//如果有网这进入对应页面
					if (isNetworkAvailable(mainActivity)) {
						Intent intent = new Intent(mainActivity,Private_LawYer_Main.class);
						startActivity(intent);
					}else {
						Toast.makeText(mainActivity, mainActivity.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
					}
				}
			}else if (index == 3) {
				Intent i = new Intent(mainActivity,SupplyDemandInfoActivity.class);
				startActivity(i);
			}else if (index == 4){
				Intent intent = new Intent(mainActivity,
						Finance_Main.class);
				startActivity(intent);
			}else if (index == 6) {
				Intent intent = new Intent(mainActivity,Business_main.class);
				startActivity(intent);				
			}else if (index == 8) {//发现
				// Stores 1 under FindOrBATypeInfo and puts the matching fragment into the
				// site_contact container, then switches the main activity's tab to 1 so that the
				// tab bar matches the fragment shown.
				SharedPreferencesUtil.setIntValueByKey("FindOrBATypeInfo",1);
				getFragmentManager().beginTransaction().replace(R.id.site_contact,FindOrBAContactFragment.getCurrentFranment(1)).commit();
				AppMainActivity.getAppMainActivity().RefreshTab(1);
			}
		}
		
	}
	
	private void initData()
	{
		getBusinessAssistData(true);
	}
	
	/**
	 * The progress dialog is shown before the guard and is dismissed by the module-list success,
	 * onFail or onNoWeb. The task receives isOk and the stored last fetch time, in that order.
	 */
	private void getBusinessAssistData(boolean isOk) {		
		progressDialog = ProgressDialog.show(mainActivity, null, "正在获取数据...");
		// Touching outside dismisses the dialog but leaves the request running.
		progressDialog.setCanceledOnTouchOutside(true);
		if (mGetCcModuleListTask == null) {
			// The time is read from preferences on each request; this class never writes it back.
			GetCcModulelastGetTime = SharedPreferencesUtil.getStringValueByKey("GetCcModulelastGetTime", "");
			WebHttpPost.initWebData(mainActivity);
		    List<Object> objList = new ArrayList<Object>();
		    objList.add(isOk);
		    objList.add(GetCcModulelastGetTime);
		    mGetCcModuleListTask = (GetCcModuleListTask)GetWebResult.getWebResultByCallBack(mainActivity, TASK_ID_LIST.METHOD_GET_Module_LIST_TASK, objList, this);
		}	
}
	
	/**
	 * Same pattern as the module request, passing only the stored last fetch time for
	 * recommendations.
	 */
	private void getGetCcRecommendData() {
		if (mGetCcRecommendListTask == null) {
			GetCcRecommendlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetCcRecommendlastGetTime", "");
			WebHttpPost.initWebData(mainActivity);
		    List<Object> objList = new ArrayList<Object>();
		    objList.add(GetCcRecommendlastGetTime);
		    mGetCcRecommendListTask = (GetCcRecommendListTask)GetWebResult.getWebResultByCallBack(mainActivity, TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK, objList, this);
		}	
	}
	
	private void getDataDictList() {
		if (mccDataDictListTask == null) {
			String GetCcDataDictlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetCcDataDictlastGetTime", "");			
			WebHttpPost.initWebData(mainActivity);
		    List<Object> objList = new ArrayList<Object>();
		    // The task gets three fixed integers followed by the stored last fetch time, in that
		    // order; this class never uses the response.
		    objList.add(3);
		    objList.add(1);
		    objList.add(50);
		    objList.add(GetCcDataDictlastGetTime);
		    mccDataDictListTask = (GetCcDataDictListTask)GetWebResult.getWebResultByCallBack(mainActivity, TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK, objList, this);
		}	
	}
	
	
	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		scrollView.setVisibility(View.GONE);
		tv_join.setVisibility(View.GONE);
		tv_join_xian.setVisibility(View.GONE);
		errorIV.setVisibility(View.VISIBLE);
		
		if (mGetCcModuleListTask != null) {
			mGetCcModuleListTask.cancel(true);
			mGetCcModuleListTask = null;
		}
		if (mGetCcRecommendListTask != null) {
			mGetCcRecommendListTask.cancel(true);	
			mGetCcRecommendListTask = null;
		}
		if (mccDataDictListTask != null) {
			mccDataDictListTask.cancel(true);
			mccDataDictListTask = null;
		}
		
		Toast.makeText(mainActivity, errMsg, Toast.LENGTH_LONG).show();
		
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		IsNoWeb = false;
		scrollView.setVisibility(View.GONE);
		tv_join.setVisibility(View.GONE);
		tv_join_xian.setVisibility(View.GONE);
		errorIV.setVisibility(View.VISIBLE);
		
		Toast.makeText(mainActivity, mainActivity.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		
		if (task_id == TASK_ID_LIST.METHOD_GET_Module_LIST_TASK) {
			if(mGetCcModuleListTask != null){
				mGetCcModuleListTask.cancel(true);
				mGetCcModuleListTask = null;
			}	
		}
		
		if (task_id == TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK) {
			if (mGetCcRecommendListTask != null) {
				mGetCcRecommendListTask.cancel(true);
				mGetCcRecommendListTask = null;
			}
		}
		
		if (mccDataDictListTask != null) {
			mccDataDictListTask.cancel(true);
			mccDataDictListTask = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {

	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {

	}

	@Override
	public void onSuccess( TASK_ID_LIST task_id, Object retObject) {
		scrollView.setVisibility(View.VISIBLE);
		errorIV.setVisibility(View.GONE);
		//判断获取那个接口的值
		if (task_id == TASK_ID_LIST.METHOD_GET_Module_LIST_TASK) {
			// A null result leaves the table as it is; the progress dialog is still dismissed and
			// the task cleared below.
			if (retObject != null){//判断是否有更新
				// createList adds rows to the table without clearing it here, so the table content
				// depends on what UITableView does with rows added before.
				mBusinessList = (List<MciCcModuleExt>) retObject;
	    		createList();
	    		tableView.commit();	    	
	    	}	
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (mGetCcModuleListTask != null) {
				mGetCcModuleListTask.cancel(true);
				mGetCcModuleListTask = null;
			}	
		}
		
		if (task_id == TASK_ID_LIST.METHOD_GET_Recommend_LIST_TASK) {			
			if (retObject != null) {
				mRecommendList = (ArrayList<MciCcRecommend>) retObject;	
				if (mRecommendList != null && mRecommendList.size() > 0) {
					tv_join.setVisibility(View.VISIBLE);
					tv_join_xian.setVisibility(View.VISIBLE);
					//按FOrder升序排序
					for (int i = 0; i < mRecommendList.size(); i++) {
						for (int j = i+1; j < mRecommendList.size(); j++) {
							if (mRecommendList.get(i).getFOrder()
									> mRecommendList.get(j).getFOrder()) {
								MciCcRecommend temp = mRecommendList.get(i);
								mRecommendList.set(i, mRecommendList.get(j));
								mRecommendList.set(j, temp);
							}
						}
					}
				}				
	    		// The adapter is set even for an empty list, which clears any earlier rows; the
	    		// header and divider then stay in their current visibility.
	    		ccRecommendAdapter = new CcRecommendAdapter(mainActivity, mRecommendList);
	    		lvGroup.setAdapter(ccRecommendAdapter);
			}			
			
			if (mGetCcRecommendListTask != null) {
				mGetCcRecommendListTask.cancel(true);
				mGetCcRecommendListTask = null;
			}		
		}
		
		// Only releases the task handle so that a later call can run the request again.
		if (task_id == TASK_ID_LIST.METHOD_GET_DataDict_LIST_TASK) {
			if (mccDataDictListTask != null) {
				mccDataDictListTask.cancel(true);
				mccDataDictListTask = null;
			}	
		}	
	}
	
	/***
	 * 判断网络是否正常
	 * 
	 * @param activity
	 * @return
	 */
	public   boolean isNetworkAvailable(Activity activity) {
		// Uses the application context so that the activity itself is not held. Returns true as
		// soon as any network reports CONNECTED, and false when the service or the network array
		// is missing or empty.
		Context context = activity.getApplicationContext();
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();

			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// Prints each network's state and type to standard output while searching.
					System.out.println(i + "===状态===" + networkInfo[i].getState());
					System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}

		}
		return connected;

	}
	
	private void showIsLoginDialog(){
		
		// The positive button opens the login screen; only the negative button dismisses the
		// dialog here.
		dialog = new NormalTextDialog(getActivity(),"提示",R.style.MyDialog,getString(R.string.unlogin_toast),"登录","取消",new DialogListener() {
			
			@Override
			public void onPositive() {
				Intent i = new Intent(getActivity(),LoginActivity.class);
				startActivity(i);
			}
			
			@Override
			public void onNegative() {
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
	}
	
	/** * 获取圆角位图的方法 * * @param bitmap 需要转化成圆角的位图 
	 * @return 处理后的圆角位图 */ 
	public Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff000000;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()));
			final float roundPx = 6;
			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent, so the corners outside the rounded shape
			// stay empty after SRC_IN.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());

			canvas.drawBitmap(bitmap, src, rect, paint);} catch (Exception e) {
				output = bitmap;
				}
			return output;
		}

		

}

/*
 * Shows the signed-in user's conversation list, or only a login button when nobody is signed in.
 * onCreateView inflates the layout, wires the listeners and the adapter, then sets isInitView.
 * After that, setChatListData pushes new data straight to the adapter. Before that, the data is
 * only stored in chatListData, and initView's first refresh picks it up. Title-bar buttons open a
 * search screen or a popup menu, and a row tap opens a chat screen for that conversation.
 * GetCallListTask reads conversations from the local database off the UI thread and reports back
 * through the TaskCallBack methods this fragment implements.
 */
package com.android.KnowingLife.component.Status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.ui.activity.ContentInputActivity;
import com.android.KnowingLife.ui.activity.GroupChatStartActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 * 
 * */
@SuppressLint("ValidFragment")
public class StatusChatFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, TaskCallBack,AdapterView.OnItemLongClickListener {
	/**
	 * Holds the list given to the list constructor by reference, so setChatListData refills the
	 * caller's own list in place. The no-argument constructor starts it as a new empty list.
	 */
	private ArrayList<IMConversation> chatListData;
	private ListView mGroupListLv;
	private Activity mContext;
	private IMConvAdapter mIMAdapter;
	public static final String KEY_GROUP_ID = "groupId";
	/**
	 * Holds the most recently started conversation-loading task.
	 */
	private GetCallListTask callListTask;
	private RelativeLayout tvNoData;
	private Button btnLogin;

	private final static int SUCCESS = 1;
	private final static int FAILED = 2;
	/**
	 * False until the view hierarchy exists; it guards refreshApdapter, which touches views that
	 * are null before initView runs.
	 */
	private boolean isInitView = false;
	/**
	 * Static, so a single handler is shared by every instance of this fragment. The no-argument
	 * Handler constructor binds it to the looper of the thread that initialises the class.
	 */
	private static Handler mHandler = new Handler() {

		@SuppressLint("ValidFragment")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				break;
			case FAILED:
				ToastUtil.showToast("请重试");
				break;
			default:
				break;
			}
			ToastUtil.showToast("请重试");
		}
	};
 

	/**
	 * Used when the system recreates the fragment. setRetainInstance(true) keeps this instance,
	 * and so chatListData, across configuration changes; the list constructor does not set it.
	 */
	public StatusChatFragment(){
		super();
		this.chatListData = new ArrayList<IMConversation>();
		setRetainInstance(true);
	}
	public StatusChatFragment(ArrayList<IMConversation> list) {
		super(); // 父类的无参数构造方法，如果 不写 super（参数） ，也会默认执行父类 的无参数构造方法
		this.chatListData = list;
	}
	/*
	 * 碎片的生命周期：碎片不是activitiy 但具有和activity相同的生命周期。
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

	}

	/**
	 * 碎片（fragment）创建其用户界面视图时调用，该方法返回的视图（View）是该碎片（fragment）的根视图（root view）。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before initView because the adapter, intents and popup menu are all built from
		// this activity.
		mContext = (Activity) this.getActivity();

		View curView = inflater.inflate(R.layout.main_fragment_chat, null);
		initView(curView);
		// Set only after initView, so a setChatListData call before view creation just fills
		// chatListData, and initView's refresh shows it.
		isInitView = true;
		return curView;
	}


	@Override
	public void onResume() {
		super.onResume();
		
	}

	// 数据更新后刷新
	public void setChatListData(ArrayList<IMConversation> list) {
		// Clearing before adding makes each call replace the contents rather than append: a call
		// with 3 items and then one with 2 leaves 2.
		if (this.chatListData != null) {
			this.chatListData.clear();
		}
		// A null or empty list leaves chatListData empty, so a signed-in user sees the no-data
		// panel.
		if(list != null && list.size() >0){
			this.chatListData.addAll(list);
		}
		if (isInitView) {
			refreshApdapter();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initView(View view) {
		tvNoData = (RelativeLayout) view
				.findViewById(R.id.main_fragment_chat_no_data_ll);
		mGroupListLv = (ListView) view
				.findViewById(R.id.main_fragement_group_list_content);
		btnLogin = (Button) view
				.findViewById(R.id.status_fragment_list_chat_btn_login);
		btnLogin.setOnClickListener(this);
		view.findViewById(R.id.main_fragement_voip_btn_title_bar_search).setOnClickListener(this);
		view.findViewById(R.id.main_fragement_voip_btn_title_bar_menu).setOnClickListener(this);
		mGroupListLv.setOnItemClickListener(this);
		//添加长按操作
		mGroupListLv.setOnItemLongClickListener(this);

		mIMAdapter = new IMConvAdapter(mContext);
		mGroupListLv.setAdapter(mIMAdapter);

		refreshApdapter();

	}

	 
	/**
	 * Picks one of three states. Signed out shows only the login button. Signed in with 0
	 * conversations shows the no-data panel. Signed in with 1 or more shows the list. The adapter
	 * is refreshed only when signed in.
	 */
	private void refreshApdapter() {
		if (UserUtil.isUserLogin()) {
			if(this.chatListData.size() == 0){
				tvNoData.setVisibility(View.VISIBLE);
				mGroupListLv.setVisibility(View.GONE);
				btnLogin.setVisibility(View.GONE);
			}else{
				tvNoData.setVisibility(View.GONE);
				mGroupListLv.setVisibility(View.VISIBLE);
				btnLogin.setVisibility(View.GONE);
			}
			if (mIMAdapter != null) {
				 
				mIMAdapter.refreshApdapter(this.chatListData);
			}
		} else {
			tvNoData.setVisibility(View.GONE);
			mGroupListLv.setVisibility(View.GONE);
			btnLogin.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 获取会话列表
	 * 
	 * @param type
	 */
	private void getCallList(int type) {

		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		callListTask = new GetCallListTask(this);
		callListTask.execute();

	}
 

	/**
	 * 初始化 弹出菜单
	 */
	private PopupMenu initPopupMenu(PopupMenu popupWindow) {

		// Built afresh on every menu-button click; taps are matched by label text, so item order
		// here does not affect dispatch.
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		list.add(new ContentIcon(R.string.chat_clear_message,
				R.drawable.icon_moremenu_del, 0));
		list.add(new ContentIcon(R.string.chat_create_group_chat,
				R.drawable.icon_moremenu_groupchat, 0));

		popupWindow = new PopupMenu(mContext, R.layout.menu_select, list,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {
						// Reads the row's MenuItems holder from the tapped view's tag to get the
						// label it shows.
						MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
						String itemName = item.mName.getText().toString();

						if (itemName.equals(mContext
								.getString(R.string.chat_clear_message))) {

						} else if (itemName.equals(mContext
								.getString(R.string.chat_create_group_chat))) {

							Intent intent = new Intent();
							intent.setClass(mContext, GroupChatStartActivity.class);
							startActivity(intent);

						}
					}

				});

		return popupWindow;
	}

	 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case  R.id.status_fragment_list_chat_btn_login:
			// 登陆
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.main_fragement_voip_btn_title_bar_search:
			//搜索
			Intent cIntent = new Intent();
			cIntent.setClass(mContext, ContentInputActivity.class);
			mContext.startActivity(cIntent);
			break;
		case R.id.main_fragement_voip_btn_title_bar_menu:
			// Passes null and shows the new menu the method returns, anchored below the menu
			// button.
			initPopupMenu(null).showAsDropDown(v);
			break;
		}

	}
	
	/**
	 * Inner class, so it holds a reference to the fragment.
	 */
	class GetCallListTask extends
	AsyncTask<Void, Void, ArrayList<IMConversation>> {

	private TaskCallBack mTaskCallBack;

	public GetCallListTask(TaskCallBack cb) {
		this.mTaskCallBack = cb;
	}

	@Override
	protected ArrayList<IMConversation> doInBackground(Void... param) {
		// Runs on a background thread, keeping the database read off the UI thread.
		ArrayList<IMConversation> chatList = new DBService()
				.queryIMConversation();
		return chatList;
	}

	@Override
	protected void onPostExecute(ArrayList<IMConversation> result) {
		super.onPostExecute(result);
		// 根据查询结果，返回列表
		if (result != null) {
			mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_CALL_LOG_TASK,
					result);
		} else {
			mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_CALL_LOG_TASK,
					"error");
		}
	}
}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies the conversation's fields into a MciCloVoipInfo; the conversation id becomes the
		// VoIP account. The extra key is the same one UserDetailActivity reads.
		IMConversation vSession = (IMConversation) mIMAdapter.getItem(position);
		// 从本地取用户信息显示
		MciCloVoipInfo voipInfo = new MciCloVoipInfo();
		voipInfo.setFUserName(vSession.getFUserName());
		voipInfo.setFHeadURL(vSession.getPhotoUrl());
		voipInfo.setFMobiPhone(vSession.getPhoneNumber());
		voipInfo.setFName(vSession.getName());
		voipInfo.setFUID(vSession.getFUID());
		voipInfo.setFVoipAccount(vSession.getId());
		// 打开聊天界面
		Intent intent = new Intent(mContext,
				VoipIMChatActivity.class);
		intent.putExtra("remoteVoipUserInfo", voipInfo);
		mContext.startActivity(intent);
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST taskID) {
		 

	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST taskID, Object retObject) {
		// Hands the loaded list to DBService.getUsersInfo, then asks the adapter to redraw the
		// rows it currently holds.
		ArrayList<IMConversation> globalIMList = (ArrayList<IMConversation>) retObject;
		new DBService().getUsersInfo(globalIMList);
		mIMAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST taskID, String errMsg) {		  

	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST taskID) {	  

	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST taskID, String errMsg) {
		 

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST taskID) {
		 

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Swaps the row's time panel and delete panel. isShown is true only when the view and all
		// its ancestors are visible. Returning true consumes the event, so onItemClick does not
		// also fire.
		LinearLayout ll1 = (LinearLayout)view.findViewById(R.id.update_time_count_ly);
		LinearLayout ll2 = (LinearLayout)view.findViewById(R.id.delete_button_ly);
		if(ll2.isShown()){
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
		}else{
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
		}
		return true;
	}
}

/*
 * Drives the chat tab. Each resume reloads the activity reference, asks GetWebResult for IM
 * messages with this fragment as the TaskCallBack, and rebinds the title-bar buttons, list and
 * empty warning. The chat button runs GetCloVoipInfoThread on the shared thread pool. Its results
 * either open VoipIMChatActivity with the returned VoIP info or post FAILED to a static handler
 * that shows a retry toast. The menu button shows a static popup whose items are matched by label,
 * and a failed message task clears the list and shows the empty-history warning.
 */
package com.android.KnowingLife.component.IM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import com.android.KnowingLife.component.Status.VoipIMChatActivity;
import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetCloVoipInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.ui.activity.ContentInputActivity;
import com.android.KnowingLife.ui.activity.GroupChatStartActivity;
import com.android.KnowingLife.ui.activity.IMessageActivity;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.adapter.MessageGroupAdapter;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.hisun.phone.core.voice.listener.OnIMListener;
import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.InstanceMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MainFragmentVoip extends Fragment implements OnIMListener,View.OnClickListener,WebThreadCallBackInterface,TaskCallBack{
	private Activity mContext;
	private ListView mGroupListLv;
	private Button btnMenu;
	private Button btnSearch;
	
	/**
	 * Static: it is built on the first menu tap and reused until a new instance is created. Its item
	 * listener stays bound to the fragment that built it.
	 */
	private static PopupMenu popupWindow;
	private LinearLayout llEmptyWarning;
	
	private MessageGroupAdapter adapter;
	private ArrayList<IMConversation> globalIMList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the shared popup makes showPopup build a new menu with this instance's context
		// and item listener.
		popupWindow = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(R.layout.main_fragment_voip, null);
        return curView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// initData must run first because it sets mContext, which the search button and the popup
		// menu use.
		initData();
		initView(getView());
	}
	
	private void initData() {
		mContext = getActivity();
		GetWebResult.getWebResultByCallBack(mContext, GetWebResult.TASK_ID_LIST.METHOD_GETIMMESSAGE_TASK, null, this);
	}
	
	private void initView(View view){
		mGroupListLv = (ListView) view.findViewById(R.id.main_fragement_voip_group_list_content);
		
		btnSearch = (Button) view.findViewById(R.id.main_fragement_voip_btn_title_bar_search);
		btnSearch.setOnClickListener(this);
		
		btnMenu = (Button) view.findViewById(R.id.main_fragement_voip_btn_title_bar_menu);
		btnMenu.setOnClickListener(this);
		
		llEmptyWarning = (LinearLayout) view.findViewById(R.id.main_fragement_voip_no_chat_history);
		
		Button chat = (Button) view.findViewById(R.id.main_fragement_voip_chat);
		chat.setOnClickListener(this);
	}
	private void messageDetail() {
		Intent intent = new Intent();
		
		intent.setClass(getActivity(), IMessageActivity.class);
		
		startActivity(intent);
		
	}
	/**
	 * 点击菜单
	 */
	private void showPopup(){
		// The menu is built on the first tap and reused after that; both branches show it 15
		// pixels below the menu button.
		if ( popupWindow == null ){
			popupWindow = initPopupMenu(popupWindow);
			popupWindow.showAsDropDown(btnMenu,0, 15);
		} else {
			popupWindow.showAsDropDown(btnMenu, 0, 15);
		}
	}
	
	/**
	 * The parameter is ignored; a new PopupMenu is returned with two items, clear messages and
	 * start group chat.
	 */
	private PopupMenu initPopupMenu(PopupMenu popupWindow){
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		list.add(new ContentIcon(R.string.chat_clear_message,R.drawable.icon_moremenu_del ,0 ));
		list.add(new ContentIcon(R.string.chat_create_group_chat,R.drawable.icon_moremenu_groupchat ,0 ));
		
		PopupMenu popupWindow1 = new PopupMenu(mContext,R.layout.menu_select,list,new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
				String itemName = item.mName.getText().toString();
				
				// Items are identified by comparing the row's displayed label with the string
				// resources, so labels and resources must stay in step.
				if ( itemName.equals(mContext.getString(R.string.chat_clear_message )) ) {
					
				} else if ( itemName.equals( mContext.getString( R.string.chat_create_group_chat)) ){
					Intent intent = new Intent();
					intent.setClass(mContext, GroupChatStartActivity.class);
					startActivity(intent);
				}
			}
		});
		return popupWindow1;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragement_voip_chat:
			// The lookup runs on a pool thread with a fixed one-element number array, and its
			// outcome arrives in onSuccecss or onFailed.
			GetCloVoipInfoThread therad = new GetCloVoipInfoThread(this, new String[]{"13000000000"});
			ExecutorService threadPool = ThreadPool.getThreadPoolService();
			threadPool.execute(therad);
			break;
		case R.id.main_fragement_voip_btn_title_bar_menu:
			showPopup();
			break;
		case R.id.main_fragement_voip_btn_title_bar_search:
			Intent intent = new Intent();
			intent.setClass(mContext, ContentInputActivity.class);
			mContext.startActivity(intent);
			break;
		}
	}

	@Override
	public void onConfirmIntanceMessage(CloopenReason arg0) {
		
	}

	@Override
	public void onDownloadAttached(CloopenReason arg0, String arg1) {
		
	}

	@Override
	public void onFinishedPlaying() {
		
	}

	@Override
	public void onReceiveInstanceMessage(InstanceMsg arg0) {
		
	}

	@Override
	public void onRecordingAmplitude(double arg0) {
		
	}

	@Override
	public void onRecordingTimeOut(long arg0) {
		
	}

	@Override
	public void onSendInstanceMessage(CloopenReason arg0, InstanceMsg arg1) {
		
	}

	private MciCloVoipInfo voipInfo;
	
	/**
	 * Message codes for mHandler; SUCCESS is received but triggers no action.
	 */
	private static final int SUCCESS=1;
	private static final int FAILED=2;
	
	@SuppressLint("HandlerLeak")
	private static Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				break;
			case FAILED:
				ToastUtil.showToast("请重试");
				break;
			}

		}
	};
	
	
	@Override
	public void onFailed(MciResult mResult) {
		// Failure goes through the handler, so the toast runs on the handler's thread rather than
		// the worker's.
		mHandler.sendEmptyMessage(FAILED);
	}

	@Override
	public void onSuccecss(MciResult mResult) {
		// The result content is cast to MciCloVoipInfo and handed to the chat activity as the
		// remoteVoipUserInfo extra.
		MciCloVoipInfo voipInfo = (MciCloVoipInfo)mResult.getContent();
		Intent intent = new Intent(mContext, VoipIMChatActivity.class);
		intent.putExtra("remoteVoipUserInfo", voipInfo);
		mContext.startActivity(intent);
	}
	
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// Dropping the adapter and showing the warning puts the empty-history view in place of any
		// earlier list.
		mGroupListLv.setAdapter(null);
		llEmptyWarning.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		
	}
}

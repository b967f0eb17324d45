/*
 * Shows the user's own supply/demand records as list rows with a type icon, a status label and a
 * date, and lets one row at a time open an action panel to publish or pause, edit or delete the
 * record. The adapter keeps the open row's position in a field; tapping a row's menu icon toggles
 * it and redraws the list. Publish, pause and delete go through getChangeState, which starts a web
 * task with this adapter as its callback and remembers the requested state so onSuccess can pick
 * its message. After starting a request, the row handlers send a broadcast and refresh the list
 * without waiting for the reply.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyList;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SupplyDemandInfoMyAdapter extends BaseAdapter implements TaskCallBack {
	private List<MciCcSupplyList> data;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Position of the row whose action panel is open, or -1 when none is.
	 */
	private int id = -1;
	boolean isVisible = true;
	private PostCcChangeStateTask mccChangeStateTask;
	/**
	 * State sent with the running request, read by onSuccess to choose the message.
	 */
	private int state;
	
	public SupplyDemandInfoMyAdapter(Context context, List<MciCcSupplyList> listdata) {
		this.mContext = context;
		this.data = listdata;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.supplydemand_mylist_item,null);
		}
		// No holder is kept in the tag, so every call repeats all view lookups, recycled rows
		// included.
		vh = new ViewHolder();
		vh.my_project_list_item_title = (TextView) convertView.findViewById(R.id.project_matching_title);
		vh.iv_icon = (ImageView) convertView.findViewById(R.id.supplydemand_icon);
		vh.my_project_list_item_Status = (TextView) convertView.findViewById(R.id.my_project_list_item_Status);
		vh.my_project_list_item_PubTime = (TextView) convertView.findViewById(R.id.my_project_list_item_PubTime);
		vh.my_project_list_item_menu = (ImageView) convertView.findViewById(R.id.my_project_list_item_menu);
		vh.my_project_list_item_linear = (LinearLayout) convertView.findViewById(R.id.my_project_list_item_linear);
		vh.my_project_list_item_menu_linear = (LinearLayout) convertView.findViewById(R.id.my_project_list_item_menu_linear);
		final MciCcSupplyList mccSupplyList = data.get(position);
		vh.my_project_list_item_title.setText(mccSupplyList.getFTitle());
		if(mccSupplyList.getFType() == 1){  
			vh.iv_icon.setBackgroundResource(R.drawable.icon_gq);
		}else{  
			vh.iv_icon.setBackgroundResource(R.drawable.icon_xq);
		}
		vh.my_project_list_item_Status.setText(ReturnState(mccSupplyList.getFState()));
		String PubTime;
		// Status 1 rows show their last modification time and all others their publish time; both
		// are cut at the first space, so a value "D T" shows as "D".
		if(mccSupplyList.getFState() == 1){
			PubTime = mccSupplyList.getLASTMODIFYTIME();
		}else{
			PubTime = mccSupplyList.getFPubTime();
		}
		if(PubTime != null){
			int indexOf = PubTime.indexOf(" ");
			if(indexOf >= 0){
				PubTime = PubTime.substring(0, indexOf);
			}
			vh.my_project_list_item_PubTime.setText(PubTime);
		}
		
		vh.my_project_list_item_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the open panel: with id at -1, tapping row 3 sets 3, tapping row 3 again
				// sets -1, and tapping row 5 while 3 is open moves it to 5. The redraw rebuilds
				// every row's panel from this value.
				id = ((id == position) ? -1 : position);
				notifyDataSetChanged();
			}
		});
		
			vh.my_project_list_item_linear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the record again by position when tapped and passes its ID and follow
					// flag to the detail screen.
					String SDInfoID = data.get(position).getId();
					boolean isFollow = data.get(position).isFIsAttention();
					Intent intent = new Intent();
					intent.setClass(mContext, SupplyDemandInfoDetailActivity.class);
					intent.putExtra("SDInfoID", SDInfoID);
					intent.putExtra("isFollow", isFollow);
					mContext.startActivity(intent);
				}
			});
		
		// Clearing first stops a recycled row from keeping an earlier panel; the panel layout is
		// inflated fresh, and only for the open row.
		vh.my_project_list_item_menu_linear.removeAllViews();
		if (id == position){
			vh.my_project_list_item_menu_linear.setVisibility(View.VISIBLE);
			vh.my_project_list_item_menu_linear.addView(inflater.inflate(R.layout.bg_manager_detail, null));
			final ImageView pauseOrissue = (ImageView) vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_pause);
			// States 0, 1, 3 and 5 get the publish-style background; state 2 keeps the layout's
			// default.
			if(mccSupplyList.getFState() == 0 || mccSupplyList.getFState() == 1 || mccSupplyList.getFState() == 3 || mccSupplyList.getFState() == 5){
				pauseOrissue.setBackgroundResource(R.drawable.issue_press_select);
			}
			pauseOrissue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Status 2 requests state 3, and statuses 0, 1, 3 and 5 request state 2; other
					// statuses do nothing. The broadcast and refresh follow at once, before the
					// request answers, and this code does not change the local record's status.
					if (mccSupplyList.getFState() == 2) {
						getChangeState(mccSupplyList.getId(), 3);
						Intent intentToFragment = new Intent("cn.abel.action.broadcast.sdm");
						mContext.sendBroadcast(intentToFragment);
						notifyDataSetChanged();
					} else if (mccSupplyList.getFState() == 0 || mccSupplyList.getFState() == 1 || mccSupplyList.getFState() == 3|| mccSupplyList.getFState() == 5) {
						getChangeState(mccSupplyList.getId(), 2);
						Intent intentToFragment = new Intent("cn.abel.action.broadcast.sdm");
						mContext.sendBroadcast(intentToFragment);
						notifyDataSetChanged();
					}
				}
			});
			vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_modify).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Sets a shared preference flag before opening the editor; type 1 opens one
					// publish screen, type 2 the other, and any other type opens nothing.
					SharedPreferencesUtil.setBooleanValueByKey("FromSDMManager", true);
					Intent intentToPublish = new Intent();
					//发布需求（Flag 1-供求 2-需求）
					if(mccSupplyList.getFType() == 1){
						intentToPublish.setClass(mContext, SupplyDemandPublish2S.class);
						intentToPublish.putExtra("SDInfoID", mccSupplyList.getId());
						mContext.startActivity(intentToPublish);
					}else if(mccSupplyList.getFType() == 2){
						intentToPublish.setClass(mContext, SupplyDemandPublish2D.class);
						intentToPublish.putExtra("SDInfoID",mccSupplyList.getId());
						mContext.startActivity(intentToPublish);
					}
				}
			});
			vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_delete).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showIsLoginDialog(mccSupplyList);
				}
			});
		}else{
			vh.my_project_list_item_menu_linear.setVisibility(View.GONE);
		}
		return convertView;
	}
	private NormalTextDialog dialog;
	
	/**
	 * The positive choice requests state 4 and sends the same broadcast and refresh as the other
	 * actions, while the negative choice only dismisses. The dialog is held in a field so the
	 * negative listener can reach it.
	 */
	private void showIsLoginDialog(final MciCcSupplyList mccSupplyList) {
		dialog = new NormalTextDialog(mContext,"提示",R.style.MyDialog,"确认删除？！","确定","取消",new DialogListener()
		{

			public void onPositive()
			{
				getChangeState(mccSupplyList.getId(), 4);
				Intent intentToFragment = new Intent("cn.abel.action.broadcast.sdm");
				mContext.sendBroadcast(intentToFragment);
				notifyDataSetChanged();
			}
			public void onNegative()
			{ 
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	
	}
	
	private class ViewHolder {
		TextView my_project_list_item_title;
		TextView my_project_list_item_Status;
		TextView my_project_list_item_PubTime;
		TextView my_project_list_item_AttentionCount;
		ImageView my_project_list_item_menu;
		ImageView iv_icon;
		LinearLayout my_project_list_item_menu_linear,my_project_list_item_linear;
	}
	
	/**
	 * Maps status codes 0 to 5 to display labels; any other code gives an empty string.
	 */
	private String ReturnState(int FState) {
		String str = "";
		if(FState == 0){
			str = "待审";
		}else if(FState == 1){
			str = "草稿";
		}else if(FState == 2){
			str = "发布";
		}else if(FState == 3){
			str = "暂停";
		}else if(FState == 4){
			str = "删除";
		}else if(FState == 5){
			str = "过期";
		}
		return str;
	}
	
	/**
	 * 获取 改变状态的 数据
	 */
	private void getChangeState(String fID, int fState){
		// Only one request runs at a time. While a task is held, further calls are ignored along
		// with their ID and state. The field is cleared when the task succeeds, fails or reports
		// no network.
		if (mccChangeStateTask == null) {
			state = fState;
			WebHttpPost.initWebData(mContext);
			List<Object> objList = new ArrayList<Object>();
			objList.add(fID);
			objList.add(fState);
			// The request carries the ID first and then the state, and this adapter receives the
			// callbacks.
			mccChangeStateTask = (PostCcChangeStateTask) GetWebResult.getWebResultByCallBack(mContext,
					TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK, objList, this);

		}
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		if(task_id == TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK){
			// The result is cast to Boolean, so the task must return one for this ID. A false
			// result shows no message but still frees the request slot.
			boolean IsSuccess = (Boolean)retObject;
			if(IsSuccess){
				if(state == 2){
					ToastUtil.show(mContext, "项目已发布");
				}else if(state == 3){
					ToastUtil.show(mContext, "项目已暂停");
				}else if(state == 4){
					ToastUtil.show(mContext, "项目已删除");
				}
			}
			if (mccChangeStateTask != null) {
				mccChangeStateTask.cancel(true);
				mccChangeStateTask = null;
			}
		}
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
		if (mccChangeStateTask != null) {
			mccChangeStateTask.cancel(true);
			mccChangeStateTask = null;
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		// Shows the no-network string; the slot is freed so a later action can try again.
		Toast.makeText(mContext, mContext.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		if (mccChangeStateTask != null) {
			mccChangeStateTask.cancel(true);
			mccChangeStateTask = null;
		}
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
		
	}
}

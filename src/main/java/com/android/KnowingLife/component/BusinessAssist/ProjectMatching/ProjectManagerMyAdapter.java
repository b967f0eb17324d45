/*
 * Shows the user's own projects as list rows, and each row can open a menu to publish or pause,
 * edit, or delete its project. getView binds each MciCcBasic to a row, and the field id records
 * the one row whose menu is open; tapping a row's menu icon toggles it and redraws the list. State
 * changes go through getChangeState, which runs one web task at a time with this adapter as its
 * callback. onSuccess, onFail and onNoWeb clear that task so the next request can start. Each
 * change also sends the "cn.abel.action.broadcast" intent at once, without waiting for the
 * server's reply.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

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

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcBasic;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：封装数据，并设置View
 */
public class ProjectManagerMyAdapter extends BaseAdapter implements TaskCallBack {
	
	/**
	 * The caller's list, kept by reference; rows show its current contents whenever the list is
	 * redrawn.
	 */
	private List<MciCcBasic> data;  
	private LayoutInflater inflater;
	
	//修改项目状态的任务
	private PostCcChangeStateTask mccChangeStateTask;  
	/**
	 * Kept as a field so the cancel button inside showIsLoginDialog can dismiss the dialog it
	 * belongs to.
	 */
	private NormalTextDialog dialog;
	private Context mContext;
	/**
	 * Target state of the most recent request. It is set before getChangeState is called.
	 */
	private int state;
	/**
	 * Target state of the request in flight. onSuccess reads it to pick the message.
	 */
	private int runningState;
	/**
	 * Position of the row whose menu is open, or -1 when none is, so at most one row shows its
	 * menu at a time.
	 */
	private int id = -1;
	boolean isVisible = true;
	
	public ProjectManagerMyAdapter(Context mContext, List<MciCcBasic> data){
		this.mContext = mContext;
		this.data = data;
		inflater = LayoutInflater.from(mContext);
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
		
		// Row ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		if(view == null){
			view = inflater.inflate(R.layout.project_manager_mylist_item, null);
		}
		
		// Every view is looked up again on each call, so a recycled row is bound exactly like a
		// freshly inflated one.
		ViewHolder vh = new ViewHolder();
		
		vh.my_project_list_item_title = (TextView) view.findViewById(R.id.my_project_list_item_title);
		vh.my_project_list_item_Status = (TextView) view.findViewById(R.id.my_project_list_item_Status);
		vh.my_project_list_item_PubTime = (TextView) view.findViewById(R.id.my_project_list_item_PubTime);
		vh.my_project_list_item_AttentionCount = (TextView) view.findViewById(R.id.my_project_list_item_AttentionCount);
		vh.my_project_list_item_menu = (ImageView) view.findViewById(R.id.my_project_list_item_menu);
		vh.my_project_list_item_linear = (LinearLayout) view.findViewById(R.id.my_project_list_item_linear);
		vh.my_project_list_item_menu_linear = (LinearLayout) view.findViewById(R.id.my_project_list_item_menu_linear);
		//根据posi设置View
		final MciCcBasic mciCcBasic = data.get(position);
		vh.my_project_list_item_title.setText(mciCcBasic.getFTitle());
		// ReturnState turns the numeric state into its label; an unknown value gives an empty
		// label.
		vh.my_project_list_item_Status.setText(ReturnState(mciCcBasic.getFState()));
		
		String PubTime;
		
		//判读项目状态,返回不同的时间
		if(mciCcBasic.getFState() == 1){
			PubTime =  mciCcBasic.getLASTMODIFYTIME();
		} else{
			PubTime =  mciCcBasic.getFPubTime();
		}
		
		if (PubTime != null) {
			// Only the text before the first space is kept, so "yyyy-MM-dd HH:mm:ss" shows as
			// "yyyy-MM-dd"; a value with no space is shown whole and null shows as empty.
			int indexOf = PubTime.indexOf(" ");
			if (indexOf >= 0) {
				PubTime = PubTime.substring(0, indexOf);
			}
			vh.my_project_list_item_PubTime.setText(PubTime);
		} else {
			vh.my_project_list_item_PubTime.setText("");
		}
	
		int AttentionCount = mciCcBasic.getFAttentionCount();
		// A count of 7 shows as "7人关注" (7 followers); zero hides the view entirely.
		if (AttentionCount != 0) {
			vh.my_project_list_item_AttentionCount.setText(""+ AttentionCount +"人关注");
			vh.my_project_list_item_AttentionCount.setVisibility(View.VISIBLE);
		}else{
			vh.my_project_list_item_AttentionCount.setVisibility(View.GONE);
		}
		
		/**
		 * 点击弹出菜单
		 */
		vh.my_project_list_item_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Toggles the open row: with id -1, tapping row 2 sets id to 2; tapping row 2
				// again sets it back to -1; tapping row 5 while row 2 is open moves the menu to
				// row 5.
				id = (id == position ? -1 : position);
				notifyDataSetChanged();
			}
		});
		
		/**
		 * 跳转到项目详情
		 */
		vh.my_project_list_item_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String projectID = data.get(position).getId();
				Intent intent = new Intent();
				intent.setClass(mContext, ProjectDetailActivity.class);
				intent.putExtra("projectID", projectID);
				mContext.startActivity(intent);
			}
		});
		
		/**
		 * 设置菜单项的显示，及其点击事件
		 */
		vh.my_project_list_item_menu_linear.removeAllViews();
		// The menu container was emptied just above because a recycled row may still hold a menu
		// inflated for another position; only the open row gets a fresh copy.
		if(id == position){
			vh.my_project_list_item_menu_linear.setVisibility(View.VISIBLE);
			vh.my_project_list_item_menu_linear.addView(inflater.inflate(R.layout.bg_manager_detail, null));
			ImageView pauseOrissue = (ImageView) vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_pause);
			// States 0, 1, 3 and 5 can be published, so the button shows the publish image; in
			// other states it keeps the image from the layout.
			if(mciCcBasic.getFState() == 0 || mciCcBasic.getFState() == 1 || mciCcBasic.getFState() == 3 || mciCcBasic.getFState() == 5 ){
				pauseOrissue.setBackgroundResource(R.drawable.issue_press_select);
			}
			pauseOrissue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A published project (2) is paused (3), and states 0, 1, 3 and 5 are
					// published (2); for deleted (4) or any other state a tap does nothing.
					if(mciCcBasic.getFState() == 2){
						state=3;
						getChangeState(mciCcBasic.getId(), state);
						Intent intentToFragment=new Intent("cn.abel.action.broadcast");
						mContext.sendBroadcast(intentToFragment);
						notifyDataSetChanged();
					}else if(mciCcBasic.getFState() == 0 || mciCcBasic.getFState() == 1 || mciCcBasic.getFState() == 3 || mciCcBasic.getFState() == 5 ){
						state=2;
						getChangeState(mciCcBasic.getId(), state);
						Intent intentToFragment=new Intent("cn.abel.action.broadcast");
						mContext.sendBroadcast(intentToFragment);
						notifyDataSetChanged();
					}
				}
			});
			
			//点击更新项目.
			vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_modify).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The flag is stored before the publish screen is started, so it is already
					// set by the time that screen is created.
					SharedPreferencesUtil.setBooleanValueByKey("FromProjectManager", true);
					Intent intentToPublish = new Intent();
					intentToPublish.setClass(mContext, ProjectPublishActivity.class);
					intentToPublish.putExtra("projectID", mciCcBasic.getId());
					mContext.startActivity(intentToPublish);
				}
			});
			
			//点击删除项目
			vh.my_project_list_item_menu_linear.findViewById(R.id.manager_list_item_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion only happens after the user confirms in the dialog.
					showIsLoginDialog(mciCcBasic);
				}
			});
		}else{
			vh.my_project_list_item_menu_linear.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * 删除确认Dialog
	 * @param mciCcBasic
	 */
	private void showIsLoginDialog(final MciCcBasic mciCcBasic) {
		// The positive button requests state 4 (deleted) and sends the same broadcast as the other
		// changes; the negative button only closes the dialog.
		dialog = new NormalTextDialog(mContext, "提示", R.style.MyDialog, "确认删除？！", "确定", "取消", new DialogListener() {
			@Override
			public void onPositive() {
				state=4;
				getChangeState(mciCcBasic.getId(), state);
				Intent intentToFragment=new Intent("cn.abel.action.broadcast");
				mContext.sendBroadcast(intentToFragment);
				notifyDataSetChanged();
			}
			@Override
			public void onNegative() {
				dialog.dismiss();
			}
		});
		// Touching outside the dialog also closes it without changing anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 内部类
	 */
	private class ViewHolder {
		TextView my_project_list_item_title;
		TextView my_project_list_item_Status;
		TextView my_project_list_item_PubTime;
		TextView my_project_list_item_AttentionCount;
		LinearLayout my_project_list_item_linear;
		ImageView my_project_list_item_menu;
		LinearLayout my_project_list_item_menu_linear;
	}


	/**
	 * 返回项目状态
	 * @param FState
	 * @return
	 */
	private String ReturnState(int FState) {
		// Maps 0 to 待审 (pending review), 1 to 草稿 (draft), 2 to 发布 (published), 3 to 暂停 (paused), 4
		// to 删除 (deleted) and 5 to 过期 (expired); any other value stays an empty string.
		String str = "";
		if (FState == 0) {
			str = "待审";
		} else if (FState == 1) {
			str = "草稿";
		} else if (FState == 2) {
			str = "发布";
		} else if (FState == 3) {
			str = "暂停";
		} else if (FState == 4) {
			str = "删除";
		} else if (FState == 5) {
			str = "过期";
		}
		return str;
	}

	
	//我的项目 修改状态（项目管家）
	private void getChangeState(String id , int state) {
		// Only one request runs at a time. While mccChangeStateTask is set, further calls are
		// ignored. The field is cleared in onSuccess, onFail and onNoWeb.
		if (mccChangeStateTask == null) {
			// Recorded at send time, so the reply is matched to the state this task asked for even
			// if state is set again before the reply arrives.
			runningState = state;
			WebHttpPost.initWebData(mContext);
			// The server call takes its arguments in this order: the project id first, then the
			// target state.
			List<Object> objList = new ArrayList<>();
			objList.add(id);
			objList.add(state);
			mccChangeStateTask = (PostCcChangeStateTask) GetWebResult.getWebResultByCallBack(
					mContext, GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK,
					objList, this);
		}
	}
	
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
		
	}
	
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// Shows the server's error text; clearing the task afterwards lets the next state change
		// be sent.
		Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
		if (mccChangeStateTask != null) {
			mccChangeStateTask.cancel(true);
			mccChangeStateTask = null;
		}
	}
	
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		Toast.makeText(mContext, mContext.getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (mccChangeStateTask != null) {
			mccChangeStateTask.cancel(true);
			mccChangeStateTask = null;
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
		// Only replies to the state-change task are handled, and their result is cast to Boolean.
		if(task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK){
			boolean IsSuccess = (Boolean)retObject;
			if(IsSuccess){
				// The message follows runningState: 2 shows published, 3 paused, 4 deleted; a
				// false result shows nothing, but the task is still cleared below.
				if(runningState == 2){
					ToastUtil.show(mContext, "项目已发布");
				}else if(runningState == 3){
					ToastUtil.show(mContext, "项目已暂停");
				}else if(runningState == 4){
					ToastUtil.show(mContext, "项目已删除");
				}
			}
			if (mccChangeStateTask != null) {
				mccChangeStateTask.cancel(true);
				mccChangeStateTask = null;
			}
		}
	}
}

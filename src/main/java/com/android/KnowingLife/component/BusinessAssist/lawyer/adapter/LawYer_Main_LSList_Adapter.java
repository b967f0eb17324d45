/*
 * Binds a list of MciCcQuestion items to row views and sends like and unlike requests for them.
 * getView fills a cached Holder for each row with the title (search term in red), the post date,
 * the answer state, the lawyer's reply and a countdown of hours left out of effectivetime. Row
 * taps go to onclick, which does one of three things: hands the position to the listener through
 * the static pos, opens a share dialog, or flips the like state locally and starts a web task. The
 * TaskCallBack methods null the finished task field, which lets the next like or unlike request
 * start.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.lawyer.LawYerUtils;
import com.android.KnowingLife.component.BusinessAssist.lawyer.Private_LawYer_Main;
import com.android.KnowingLife.component.BusinessAssist.lawyer.Private_LawYer_QuestionDetail;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.LawYer_Share_DiaLog;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.PriorityAdapterListener;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_dz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_qxdz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListAddDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListQXDZTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LawYer_Main_LSList_Adapter extends BaseAdapter implements TaskCallBack {
	/**
	 * Static, so every adapter instance shares it; it is set to the tapped row just before
	 * refreshListPriorityUI so the listener can read which question was chosen.
	 */
	public static int pos = 0;
	
	private Activity context ;
	private List<MciCcQuestion> data;
	private int layoutId;
	private LayoutInflater layoutInflater;
	private Animation animation;
	PriorityAdapterListener listener;
	int width;
	/**
	 * Hours a question stays open; getView compares it with the whole hours elapsed since the
	 * question's FTime.
	 */
	int effectivetime;
	
	/**
	 * Each task field is non-null while its request is pending; the Post methods start a new
	 * request only when the field is null, and clearTask or onSuccess reset it.
	 */
	private GetLawYerListAddDZTask addtask;
	private GetLawYerListQXDZTask qxtask;
	private ProgressDialog progressDialog;
	
	/**
	 * Id of the question being liked or unliked; onclick sets it from the tapped item, then a Post
	 * method sends it with type and infotype.
	 */
	private String id;
	private int type = 1;
	private int infotype = 0;
	
    Private_LawYer_QuestionDetail questionDetail = new Private_LawYer_QuestionDetail();
    
	public LawYer_Main_LSList_Adapter(Activity context,List<MciCcQuestion> data,int layoutId,int width,PriorityAdapterListener listener,int effectivetime) {
		super();
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
		layoutInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.width = width;
		this.effectivetime = effectivetime;
	}

	@Override
	public int getCount() {
		// Rows come straight from data, so changes to the list show only after
		// notifyDataSetChanged.
		return data.size();
	}

	@Override
	public MciCcQuestion getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Holder hoder;
		// Rows are recycled: a new row is inflated and its child views are cached in a Holder
		// stored as the tag, while a reused row gets its Holder back from the tag. A recycled row
		// keeps the previous item's state, so each visibility below is set in both branches.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.private_lawyer_main_lawyerlist_items, null);
			hoder = new Holder();
			/**得到各个控件的对象*/
			animation = AnimationUtils.loadAnimation(context, R.anim.nn);

			hoder.title = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_text_title);
			hoder.content = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_text_content);
			hoder.date = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_date);
			hoder.djsdate = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_djsdate);
			hoder.sfdf = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_text_sfdf);
			hoder.dfbtn = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_text_dfbtn);
			hoder.dfr = (TextView) convertView.findViewById(R.id.lawyer_list_lawyeritem_text_dfrname);
			hoder.imglike = (ImageView) convertView.findViewById(R.id.lawyer_list_item_img_lslike);
			hoder.like = (TextView) convertView.findViewById(R.id.lawyer_list_item_text_lslike);
			hoder.share = (ImageView) convertView.findViewById(R.id.lawyer_list_item_img_lsshare);
			hoder.layout = (LinearLayout) convertView.findViewById(R.id.lawyer_dz_lslayout);
			hoder.sharelayout = (LinearLayout) convertView.findViewById(R.id.lawyer_share_lslayout);
			hoder.lsdate = (TextView) convertView.findViewById(R.id.lawyer_list_item_lsdate);
			hoder.closestatelayout = (LinearLayout) convertView.findViewById(R.id.lawyer_ls_closestate_layout);
			hoder.statelayout1 = (LinearLayout) convertView.findViewById(R.id.lawyer_state1_layout);
			hoder.statelayout0 = (LinearLayout) convertView.findViewById(R.id.lawyer_state0_layout);

			convertView.setTag(hoder);
		}else {
			/** 通过tag找到缓存的布局*/
			hoder = (Holder) convertView.getTag();
		}
		MciCcQuestion question = data.get(position);
			if (question.getIsLiked() == 1) {
				hoder.imglike.setImageResource(R.drawable.lawyer_like);
			} else {
				hoder.imglike.setImageResource(R.drawable.icon_like_n);
			}
			// FTime must contain a space; the text before it is the date part. With no space,
			// indexOf gives -1 and substring throws.
			int indexOf2 = question.getFTime().indexOf(" ");
			String time2 = question.getFTime().substring(0,indexOf2);
			hoder.lsdate.setText(time2);
			hoder.like.setText(question.getFCount()+"");
			// queryName is matched as plain text. Each match is wrapped in a red
			// font tag and rendered as HTML.
			hoder.title.setText(Html.fromHtml(question.getFTitle().replace(Private_LawYer_Main.queryName, "<font color='#FF0000'>"+Private_LawYer_Main.queryName+"</font>")));
			hoder.content.setText(question.getSupplement());
			// Only an empty, non-null supplement hides the text; a null supplement leaves the view
			// visible.
			if (question.getSupplement()!=null && (question.getSupplement().length()==0)) {
				hoder.content.setVisibility(View.GONE);
			} else {
				hoder.content.setVisibility(View.VISIBLE);
			}
			// State 2 means closed: the closed layout replaces both state layouts. Any other state
			// shows those two and hides the closed layout.
			if (question.getFState() == 2) {
				hoder.statelayout1.setVisibility(View.GONE);
				hoder.statelayout0.setVisibility(View.GONE);
				hoder.closestatelayout.setVisibility(View.VISIBLE);
			} else {
				hoder.closestatelayout.setVisibility(View.GONE);
				hoder.statelayout1.setVisibility(View.VISIBLE);
				hoder.statelayout0.setVisibility(View.VISIBLE);
			}
			int indexOf = question.getFTime().indexOf(" ");
			// indexOf+6 keeps the date, the space and five more characters, so a yyyy-MM-dd
			// HH:mm:ss value is cut to yyyy-MM-dd HH:mm.
			String time = question.getFTime().substring(0,indexOf+6);
			hoder.date.setText(time);
			hoder.dfr.setText(question.getAnswerMan()+"律师：");
			// Only states 0, 1 and 2 set the state label and the button text.
			if (question.getFState() == 0) {
				hoder.sfdf.setText("还没人回答,");
				hoder.dfbtn.setText("我来解答");
			}
			if (question.getFState() == 1) {
				hoder.sfdf.setText("已有答复,");
				hoder.dfbtn.setText("我来确认");
			}
			if (question.getFState() == 2) {
				hoder.sfdf.setText("关闭");
				hoder.dfbtn.setText("");
			}
			// Whole hours elapsed since posting, now minus FTime. With effectivetime 72 and a
			// question posted 30 hours ago, date is 30 and the row shows 42 hours left; at 72
			// hours or more it shows expired. An FTime that fails to parse gives 0, so the full
			// effectivetime is shown.
			long date = LawYerUtils.getGapCount(LawYerUtils.getDate(), question.getFTime());
			if (effectivetime > date) {
				hoder.djsdate.setText("倒计时:" + (effectivetime - date)+ "小时");
			} else {
				hoder.djsdate.setText("倒计时:已过期");
			}
			// hfName, hfcontent and str are instance fields reused as scratch space on each bind;
			// a null or blank name or answer becomes an empty string.
			if (question.getAnswerMan() != null&& question.getAnswerMan().trim().length() > 0) {
				hfName = question.getAnswerMan();
			} else {
				hfName = "";
			}
			if (question.getAnswer() != null&& question.getAnswer().trim().length() > 0) {
				hfcontent = question.getAnswer();
			} else {
				hfcontent = "";
			}
			str = hfName + "律师:" + hfcontent;
			// The fixed label is three characters, so a length above 3 means the name or the
			// answer is non-blank; with both empty the reply line is hidden. This text replaces
			// the one set from getAnswerMan above.
			if (str.trim().length() > 3) {
				hoder.dfr.setVisibility(View.VISIBLE);
				// When there is an answer, each occurrence of its text in str is wrapped in a gray
				// font tag before HTML parsing; otherwise str is parsed as it is.
				hoder.dfr.setText(Html.fromHtml(hfcontent.length() == 0 ? str : str.replace(hfcontent, "<font color='#8a8a8a'>"+hfcontent+"</font>")));
			} else {
				hoder.dfr.setVisibility(View.GONE);
			}
			

        // New listeners are made on each bind so each one carries this row's current position, not
        // the position the recycled view was built for.
        hoder.dfbtn.setOnClickListener(new onclick(position));
        hoder.sharelayout.setOnClickListener(new onclick(position));
        hoder.layout.setOnClickListener(new onclick(position));
		return convertView;
	}
    String str;
    String hfName;
    String hfcontent;
	// 提交点赞请求
	private void PostCcAddAttention(){

		// While a like request is pending, further taps change only the local state and send
		// nothing.
		if(addtask == null){
			WebHttpPost.initWebData(this.context);
			List<Object> objList = new ArrayList<Object>();
			// Parameter order is id, type, infotype; onclick must set id before calling.
			objList.add(id);objList.add(type);objList.add(infotype);
			addtask = (GetLawYerListAddDZTask) GetWebResult.getWebResultByCallBack(this.context, GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK, objList, this);
		}
	}

	// 提交取消点赞请求
	private void PostCcQXAttention(){
		if(qxtask == null){
			WebHttpPost.initWebData(this.context);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);objList.add(type);objList.add(infotype);
			qxtask = (GetLawYerListQXDZTask) GetWebResult.getWebResultByCallBack(this.context, GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK, objList, this);
		}
	}
	public class onclick implements  OnClickListener {
		int count = 0;
		int pos;

		public onclick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(final View v) {
			// Dispatches on the clicked view's id; the answer button, share layout and like layout
			// all use this one listener type.
			switch (v.getId()) {

				// 点击底部的发言人回答
				case R.id.lawyer_list_lawyeritem_text_dfbtn:
					LawYer_Main_LSList_Adapter.pos = pos;
					listener.refreshListPriorityUI();
					break;

				// 分享
				case R.id.lawyer_share_lslayout:
					LawYer_Share_DiaLog dialog2 = new LawYer_Share_DiaLog(context, getItem(pos),width);
					dialog2.show();
					break;

				// 赞一下
				case R.id.lawyer_dz_lslayout:
					// Optimistic toggle: the model's like flag and count change at once and
					// notifyDataSetChanged redraws the row, without waiting for the server. A
					// Handler on the thread running onClick dismisses the popup after 1000 ms.
					if (getItem(pos).getIsLiked()==0) {
						getItem(pos).setIsLiked(1);
						// 向后台提交点赞
						id = getItem(pos).getId();
						PostCcAddAttention();
						final LawYer_dz_Pop po = new LawYer_dz_Pop(context);
						po.show(v, false);
						//图片自动关掉的消息
						new Handler().postDelayed(new Runnable() {
		                       public void run() {
		                     	      po.dismiss();
		                       }
		                     }, 1000);
						getItem(pos).setFCount(getItem(pos).getFCount()+1);
						notifyDataSetChanged();
					} // 取消赞一下
					else {
						// Unlike mirrors the like branch: the flag goes to 0, the count drops by
						// one, and a cancel request goes through the qxtask guard.
						getItem(pos).setIsLiked(0);
						id = getItem(pos).getId();
						PostCcQXAttention();
						final LawYer_qxdz_Pop po = new LawYer_qxdz_Pop(context);
						po.show(v, false);
						//图片自动关掉的消息
						new Handler().postDelayed(new Runnable() {
		                       public void run() {
		                     	      po.dismiss();
		                       }
		                     }, 1000);
						getItem(pos).setFCount(getItem(pos).getFCount()-1);
						notifyDataSetChanged();
					}
					count++;
					break;
			}
		}
	}
	/**
	 * Caches one row's child views so getView looks them up only when the row is first inflated.
	 */
	class Holder{
		TextView title;
		TextView content;
		TextView date;
		TextView dfnr;
		TextView lsdate;
		
		TextView djsdate;
		TextView sfdf;
		TextView dfbtn;
		TextView dfr;
		
		TextView like;
		ImageView imglike;
		ImageView share;
		LinearLayout layout;
		LinearLayout sharelayout;
		
        //案卷已关闭的布局
		LinearLayout closestatelayout;
		LinearLayout statelayout1;
		LinearLayout statelayout0;
		
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Clearing the task lets the next tap send a new request; the toast and dialog dismissal
		// happen only when errMsg is non-null.
		clearTask(task_id);
		if (errMsg != null) {
			Toast.makeText(context,errMsg,Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		clearTask(task_id);
		Toast.makeText(context,context.getString(R.string.task_no_web_tip),Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Maps a task id to its field and nulls it; ids of other tasks are ignored.
	 */
	private void clearTask(TASK_ID_LIST task_id) {
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK) {
			addtask = null;
		}
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK) {
			qxtask = null;
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
		
	}

	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		// A null result is treated as no network signal: the task is cleared, a toast is shown,
		// and the task-specific branches below are skipped.
		if (retObject == null) {
			clearTask(task_id);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			ToastUtil.show(context, "无网络信号");
			return;
		}
		// On success the finished task is cancelled and its field nulled, which reopens the guard
		// in the matching Post method.
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(addtask != null){
				addtask.cancel(true);
				addtask = null;
			}
		}
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(qxtask != null){
				qxtask.cancel(true);
				qxtask = null;
			}
		}
	}
}

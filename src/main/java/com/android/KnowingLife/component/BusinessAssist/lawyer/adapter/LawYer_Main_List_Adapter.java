/*
 * Binds a list of law questions to rows, each showing the title with the search term marked in
 * red, an optional supplement, the date part of the time, the like count and the lawyer's reply
 * line. Tapping the like area flips the item's like state and count at once, shows a popup for one
 * second, and sends an add or remove request through GetWebResult with this adapter as the
 * callback. Tapping the share area opens a share dialog for that item. The addtask and qxtask
 * fields hold the request in flight for each kind, and the callbacks clear them so the next
 * request of that kind can go out. The shared id field carries the item id from the click to the
 * request builder, so it must be set before the Post method runs.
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

import com.android.KnowingLife.component.BusinessAssist.lawyer.Private_LawYer_Main;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.LawYer_Share_DiaLog;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_dz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_qxdz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListAddDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListQXDZTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LawYer_Main_List_Adapter extends BaseAdapter implements TaskCallBack{
	
	/** 项目列表数据 */
	private List<MciCcQuestion> data;
	private Activity context;
	private LayoutInflater layoutInflater;
	private int layoutId;
	int width;
	private Animation animation;
	private GetLawYerListAddDZTask addtask;
	private GetLawYerListQXDZTask qxtask;
	/**
	 * Scratch values for the reply line, overwritten for each row in getView and not read anywhere
	 * else.
	 */
	String hfName;
	String hfcontent;
	String str;
	/**
	 * Sent as the second request parameter, after the item id.
	 */
	private int type=1;
	/**
	 * Sent as the third request parameter.
	 */
	private int infotype=0;
	/**
	 * Id of the item last tapped, set in onClick and read by the Post methods when they build the
	 * request.
	 */
	private String id;
	private ProgressDialog progressDialog;
	/** 构造函数 */
	public LawYer_Main_List_Adapter(Activity context, List<MciCcQuestion> data, int layoutId,int width) 
	{
		super();
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
		this.layoutInflater = LayoutInflater.from(context);
		this.width=width;
	}

	@Override
	public int getCount()  {return data.size();}

	@Override
	public MciCcQuestion getItem(int position)  {return data.get(position);}

	@Override
	public long getItemId(int position)  {return position;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        Holder hoder;
        // Views are looked up once per inflated row and kept in a Holder tag, so recycled rows
        // skip findViewById.
        if(convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.private_lawyer_main_list_items, null); 
            hoder=new Holder();
            animation = AnimationUtils.loadAnimation(context, R.anim.nn);
           hoder.title=(TextView) convertView.findViewById(R.id.lawyer_list_item_text_title);
           hoder.content=(TextView) convertView.findViewById(R.id.lawyer_list_item_text_content);
           hoder.date=(TextView) convertView.findViewById(R.id.lawyer_list_item_date);
           hoder.imglike=(ImageView) convertView.findViewById(R.id.lawyer_list_item_img_like);
           hoder.like=(TextView) convertView.findViewById(R.id.lawyer_list_item_text_like);
           hoder.share=(ImageView) convertView.findViewById(R.id.lawyer_list_item_img_share);
           hoder.layout=(LinearLayout) convertView.findViewById(R.id.lawyer_dz_layout);
           hoder.sharelayout=(LinearLayout) convertView.findViewById(R.id.lawyer_share_layout);
           hoder.dfr=(TextView) convertView.findViewById(R.id.lawyer_list_item_text_dfrname);
           convertView.setTag(hoder);
        }
        else
        {
            hoder = (Holder) convertView.getTag();
        }
       MciCcQuestion question=data.get(position);
       
       // Only the value 1 shows the liked icon; any other value shows the plain one.
       if (question.getIsLiked() == 1) {
    	   hoder.imglike.setImageResource(R.drawable.lawyer_like);
		} else {
			hoder.imglike.setImageResource(R.drawable.icon_like_n);
		}
       // Every occurrence of the search term is wrapped in a red font tag, and quoting keeps regex
       // characters in either string literal; for example, title "abcab" with term "ab" becomes a
       // red "ab", then "c", then a red "ab".
       String top=question.getFTitle().replaceAll(Pattern.quote(Private_LawYer_Main.queryName), Matcher.quoteReplacement("<font color='#FF0000'>"+Private_LawYer_Main.queryName+"</font>"));
       hoder.title.setText(Html.fromHtml(top));
       hoder.content.setText(question.getSupplement());
       // Only an empty string hides the supplement; a null supplement leaves the view visible.
       if (question.getSupplement()!=null&&question.getSupplement().length()==0) {
    	hoder.content.setVisibility(View.GONE);
	} else {
		hoder.content.setVisibility(View.VISIBLE);
	}
       // The date shown is the text before the first space of FTime, so "X Y" shows "X".
       int i=question.getFTime().indexOf(" ");
       String time=question.getFTime().substring(0,i);
      hoder.date.setText(time);
      // The like count is shown as plain text and is updated in place by onClick.
      hoder.like.setText(new StringBuilder().append(question.getFCount()).toString());
      if (question.getAnswerMan()!=null&&question.getAnswerMan().trim().length()>0) {
  		hfName=question.getAnswerMan();
  		} else {
  			hfName="";
  		}
  	if (question.getAnswer()!=null&&question.getAnswer().trim().length()>0) {
  		hfcontent=question.getAnswer();
  		} else {
  			hfcontent="";
  		}
  		// The reply line is the lawyer name, then "律师:", then the answer; that label alone is 3
  		// characters, so the line is shown only when a name or answer adds to it, e.g. name "A"
  		// with no answer gives "A律师:" of length 4.
  		str=new StringBuilder().append(hfName).append("律师:").append(hfcontent).toString();
  		if (str.trim().length()>3) {
  			// The answer part is wrapped in a grey font tag so it reads apart from the name.
  			hoder.dfr.setText(Html.fromHtml(str.replaceAll(Pattern.quote(hfcontent), Matcher.quoteReplacement("<font color='#8a8a8a'>"+hfcontent+"</font>"))));	
  			hoder.dfr.setVisibility(View.VISIBLE);
  		} else {
  			hoder.dfr.setVisibility(View.GONE);
  		}
      // A new listener carrying this row's position is set on every bind, so a recycled view acts
      // on the item it now shows.
      hoder.sharelayout.setOnClickListener(new onclick(position));
      hoder.layout.setOnClickListener(new onclick(position));
        return convertView;
	}
	/**
	 * Click handler for one row, told apart by the id of the view that was tapped.
	 */
	public class onclick implements OnClickListener
	{
		int pos;
		public onclick(int pos) {this.pos=pos;}
		int count=0;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lawyer_dz_layout:
                 
				// The row's like state and count change before any server reply. The callbacks
				// below never change them back. A tap while a request of the same kind is in flight
				// changes nothing, as that request would not be sent.
				if (getItem(pos).getIsLiked()== 0) {
					//加点赞
					if (addtask != null) break;
					getItem(pos).setIsLiked(1);
					// The id must be stored before the request is built, since the Post method
					// reads it from the field.
					id=getItem(pos).getId();
					PostCcAddAttention();
                  final LawYer_dz_Pop po=new LawYer_dz_Pop(context);
                  po.show(v, false);
                  // The popup is dismissed one second after it is shown.
                  new Handler().postDelayed(new Runnable() {
                    	public void run() {
                    		po.dismiss();	
                    	}
	          	      }, 1000);
                      // The count moves by one with the state, e.g. 5 becomes 6 here and 6 goes
                      // back to 5 on cancel; notifyDataSetChanged redraws the icon and number.
                      getItem(pos).setFCount(getItem(pos).getFCount()+1);
                       notifyDataSetChanged();
				} else {
					//取消
					if (qxtask != null) break;
					getItem(pos).setIsLiked(0);
					id=getItem(pos).getId();
					PostCcQXAttention();
					final LawYer_qxdz_Pop po=new LawYer_qxdz_Pop(context);
                    po.show(v, false);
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
			case R.id.lawyer_share_layout:
             // The dialog gets the whole item and the width passed in at construction.
             LawYer_Share_DiaLog dialog=new LawYer_Share_DiaLog(context, getItem(pos),width);
             dialog.show();
				break;
			default:
				break;
			}
		}
		
	}
	 	/**
		 * 网络访问
		 */
		private void PostCcAddAttention() {
			// Only one like request can be in flight at a time. onClick leaves the row unchanged
			// while addtask is set, so nothing is sent for it.
			if(addtask == null)/**如果不为空则抛弃事件*/
			{
				// Parameters go in the order id, type, infotype; the returned task is kept in
				// addtask until a callback clears it.
				WebHttpPost.initWebData(context);
					List<Object> objList = new ArrayList<Object>();
					objList.add(id);
					objList.add(type);
					objList.add(infotype);
					addtask = (GetLawYerListAddDZTask) GetWebResult.getWebResultByCallBack(
						context, 
						GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK, 
						objList, 
						this);
			}	
		}
		/**
		 * 网络访问取消点赞
		 */
		private void PostCcQXAttention() {
			if(qxtask == null)/**如果不为空则抛弃事件*/
			{
				WebHttpPost.initWebData(context);
					List<Object> objList = new ArrayList<Object>();
					objList.add(id);
					objList.add(type);
					objList.add(infotype);
					// Same parameters as the like request, but under the cancel task id, kept in
					// qxtask.
					qxtask = (GetLawYerListQXDZTask) GetWebResult.getWebResultByCallBack(
						context, 
						GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK, 
						objList, 
						this);
			}	
		}
	/**
	 * View cache stored as the row's tag.
	 */
	class Holder
	{
		TextView title,content,date,like,dfr,dfnr;
		ImageView imglike,share;
		LinearLayout layout,sharelayout;
	}
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// The task field of this kind is cleared, so later requests of that kind can be sent. A
		// failure with a null message shows nothing.
		clearTask(task_id);
		if(errMsg!=null)
		{
			Toast.makeText(context, errMsg,Toast.LENGTH_LONG).show();
			if(progressDialog!=null){
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id,
			String errMsg) {
		
	}

	/**
	 * The task field of this kind is cleared here too, so later requests of that kind can be sent.
	 */
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		clearTask(task_id);
		Toast.makeText(context, context.getString(R.string.task_no_web_tip),Toast.LENGTH_LONG).show();
		if(progressDialog!=null)
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		
	}

	/**
	 * Clears only the field of the matching kind; other task ids leave both fields as they are.
	 */
	private void clearTask(GetWebResult.TASK_ID_LIST task_id) {
		if(task_id==GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK)
			addtask=null;
		if(task_id==GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK)
			qxtask=null;
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		// A null result is reported as no network, and the task field of this kind is cleared.
		if(retObject==null)
		{
			clearTask(task_id);
			if(progressDialog!=null)
			{
				if(progressDialog.isShowing()==true)
				{
					progressDialog.dismiss();
				}
			}
			ToastUtil.show(context, "无网络信号");
		}
		else
		{
			// For a non-null result, the finished task of that kind is cancelled and cleared; the
			// result object itself is not read.
			if(task_id==GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK)
			{
				if(progressDialog!=null)
				{
					if(progressDialog.isShowing()==true)
					{
						progressDialog.dismiss();
					}
				}
				if(addtask!=null)
				{
					addtask.cancel(true);
					addtask=null;
				}
			}
			if(task_id==GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK)
			{
				if(progressDialog!=null)
				{
					if(progressDialog.isShowing()==true)
					{
						progressDialog.dismiss();
					}
				}
				if(qxtask!=null)
				{
					qxtask.cancel(true);
					qxtask=null;
				}
			}
		}
		
		
	}
}

/*
 * Shows the remarks on one business item in a WebView that renders a bundled HTML page, and lets a
 * logged-in user post a comment or a reply. onCreate reads a MciCcBusinessHelp extra, initData
 * derives the header fields from it, and initView wires the views before setWebView loads the
 * page. Each page load finishes by calling GetRemarkList, which requests up to 20 remarks;
 * onSuccess pushes them into the page through javascript calls and keeps the last remark time as
 * the cursor for the next request, which the page triggers through the noticejs bridge. A post
 * goes through submitComment; on success the cursor is reset and the page reloaded, which fetches
 * the first page again. The two task fields act as in-flight guards that the callbacks clear.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcRemarkListTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcRemarkTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRemark;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.AppPanel;
import com.android.KnowingLife.thirdpart.ccp.CCPEditText;
import com.android.KnowingLife.thirdpart.ccp.EmojiGrid;
import com.android.KnowingLife.thirdpart.ccp.EmoticonUtil;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.AddNoticeCommentView;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailRemarkListActivity extends BaseActivity implements View.OnClickListener, EmojiGrid.OnEmojiItemClickListener,TaskCallBack {
	/**
	 * Holds only the page most recently returned, not the whole list shown in the WebView.
	 */
	private List<MciMediaNoticeRemark> remarklist;
	private WebView remarklist_webview;
	private EditText remarklist_comment_rdt_write_comment;
	private ImageView projectdetail_comment_is_open;
	private AddNoticeCommentView addNoticeCommentView;
	private LinearLayout projectdetail_rl_add_comment;
	private LinearLayout remarklist_comment_function_bar;
	private ImageView projectdetail_comment_ib_face;
	private static final int PAGER_SIZE = 20;
	private InputMethodManager mInputMethodManager;
	private CCPEditText projectdetail_et_comment;
	/**
	 * Static scratch value written by replaceFormat; its recursive calls pass their output back
	 * through this field.
	 */
	private static String result;
	private NormalTextDialog dialog;
	/**
	 * Static reply target sent with each post: empty for a top-level comment, or the remark id set
	 * by commentreply.
	 */
	private static String replyid = "";
	/**
	 * isContain appends both resource arrays to these static lists on every call, and its search
	 * scans from the start, so a match returns an index within the first copy.
	 */
	private static List<String> arrayList = new ArrayList<String>();
	private static List<String> emojiList = new ArrayList<String>();
	private AppPanel projectdetail_chatting_app_panel;
	private ProgressDialog progressDialog;
	/**
	 * Paging cursor: empty on the first request, then the FTime of the last remark received; reset
	 * to empty after a successful post.
	 */
	String GetCcRemarkListlastGetTime = "";
	/**
	 * Toggled by the eye icon; submitComment sends its negation as the fourth request argument.
	 */
	private boolean commentIsOpen = true;
	private String projectID;
	private GetCcRemarkListTask mccRemarkListTask;
	private PostCcRemarkTask mccRemarkTask;
	private boolean hasComment = false;
	private boolean fromcommectreply = false;
	/**
	 * 1, 2 or 3 as passed to setMode; see the case comments there.
	 */
	private int mode;
	private String title;
	private String FPubTime;
	private String FSName;
	private int FUID;
	/**
	 * Filled with the escaped title, time and name plus the current page size, then passed as the
	 * fourth argument of initComment_new.
	 */
	private String topTitle = "{FTitle:\"%s\",FPubTime:\"%s\",FSName:\"%s\",FRemarkCount:\"%s\"}";
	/**
	 * Result code handed back by both back buttons.
	 */
	private int code = 20;// 跳转界面回传值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.business_detail_remarklist_layout);
		// The starting intent must carry a MciCcBusinessHelp under "data"; every later request
		// reads projectID from it.
		res = (MciCcBusinessHelp) getIntent().getExtras().get("data");
		// initData must run before initView, because the page load started there ends in
		// GetRemarkList, which needs projectID.
		initData();
		initView();
	}
	
	private void initData() {
		title = res.getFTitle();
		int indexOf = res.getFPubTime().indexOf(".");
		// Cuts three characters before the first '.': for a value shaped yyyy-MM-dd HH:mm:ss.SSS
		// the '.' is at 19, so this keeps yyyy-MM-dd HH:mm. A value without '.' gives -1 and
		// substring throws.
		String pubTime = res.getFPubTime().substring(0, indexOf-3);
		FPubTime=pubTime;
		FSName = res.getFUName();
		FUID = res.getFUID();
		projectID = res.getId();// 项目id
	}

	private void initView() {
		EmoticonUtil.initEmoji();
		ImageView remarklist_back = (ImageView)findViewById(R.id.remarklist_back);
		remarklist_back.setOnClickListener(this);
		ImageView remarklist_comment_img_back = (ImageView)findViewById(R.id.remarklist_comment_img_back);
		remarklist_comment_img_back.setOnClickListener(this);
		remarklist_comment_rdt_write_comment = (EditText)findViewById(R.id.remarklist_comment_rdt_write_comment);
		// Not focusable, so a tap fires onClick and this field works as a button that opens the
		// real input row.
		remarklist_comment_rdt_write_comment.setFocusable(false);
		remarklist_comment_rdt_write_comment.setOnClickListener(this);
		remarklist_comment_function_bar = (LinearLayout)findViewById(R.id.remarklist_comment_function_bar);
		projectdetail_rl_add_comment = (LinearLayout)findViewById(R.id.projectdetail_rl_add_comment);

		projectdetail_comment_is_open = (ImageView)findViewById(R.id.projectdetail_comment_is_open);
		projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
		projectdetail_comment_is_open.setOnClickListener(this);
		
		projectdetail_comment_ib_face = (ImageView)findViewById(R.id.projectdetail_comment_ib_face);
		projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
		projectdetail_comment_ib_face.setOnClickListener(this);
		
		projectdetail_et_comment = (CCPEditText)findViewById(R.id.projectdetail_et_comment);
		// When the real comment field loses focus, the input row is hidden and the function bar
		// comes back.
		projectdetail_et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					projectdetail_rl_add_comment.setVisibility(View.GONE);
					remarklist_comment_function_bar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		projectdetail_chatting_app_panel = (AppPanel)findViewById(R.id.projectdetail_chatting_app_panel);
		projectdetail_chatting_app_panel.setOnEmojiItemClickListener(this);
		ImageView projectdetail_add_comment_submit = (ImageView)findViewById(R.id.projectdetail_add_comment_submit);	
		projectdetail_add_comment_submit.setOnClickListener(this);		
				
		this.remarklist_webview = (WebView)this.findViewById(R.id.remarklist_webview);
		this.setWebView();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both back buttons return result code 20 with an intent naming
		// Business_main_List_Item_Detail.
		case R.id.remarklist_back:
			// 阅读后回传
			Intent intent = new Intent(this, Business_main_List_Item_Detail.class);
			setResult(code,intent);
			finish();
			break;
		case R.id.remarklist_comment_img_back:
			Intent btnIntent = new Intent(this, Business_main_List_Item_Detail.class);
			setResult(code,btnIntent);
			finish();
			break;
		case R.id.remarklist_comment_rdt_write_comment:
			if(!UserUtil.isUserLogin()) {
				this.showIsLoginDialog();
			}else {
				// Clears any reply state so the next post is a top-level comment.
				fromcommectreply = false;
				replyid = "";
				remarklist_comment_function_bar.setVisibility(View.GONE);
				projectdetail_rl_add_comment.setVisibility(View.VISIBLE);
				projectdetail_et_comment.requestFocus();
				InputMethodManager imm = (InputMethodManager)projectdetail_et_comment.getContext()  
		                    .getSystemService(Context.INPUT_METHOD_SERVICE);  
				// toggleSoftInput flips the keyboard's state rather than forcing it open.
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.projectdetail_comment_is_open:
			// Only the icon and flag change here; the flag takes effect when the next comment is
			// submitted.
			if (this.commentIsOpen) {
				projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_lz_n);
				commentIsOpen =false;
			} else {
				projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
				commentIsOpen = true;
			}
			break;
		case R.id.projectdetail_comment_ib_face:
			// 2: 文字输入, 3: 表情面板
			setMode(projectdetail_chatting_app_panel.isPanelVisible() ? 2 : 3, projectdetail_chatting_app_panel.isPanelVisible());
			break;			
		case  R.id.projectdetail_add_comment_submit:
			String replayId;
			// Both branches send the current replyid, so a reply and a top-level comment differ
			// only in what commentreply or the write tap stored there.
			if (this.fromcommectreply) {
				replayId = replyid;
				submitComment(replayId);
			} else {
				replayId = replyid;
				submitComment(replayId);
			}
			break;
		}
	}
	
	private void submitComment(String replyId) {
		String replayContent = projectdetail_et_comment.getText().toString();	
		// Blank text after trimming is rejected; the 200-character limit is checked on the raw
		// text, before emoji names are converted.
		if (replayContent.trim().isEmpty()) {
			ToastUtil.showToast("内容不能为空！");
		} else if(replayContent.length() > 200){
			ToastUtil.showToast("限200字以内！");
		} else {
			// A non-null task means a post is in flight, so further taps do nothing until
			// onSuccess, onFail or onNoWeb clears it.
			if (this.mccRemarkTask == null) {
				// Dismissed in onSuccess, in onNoWeb, or in onFail when an error message is given.
				this.progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
				WebHttpPost.initWebData(this);
				// The argument list is positional: project id, reply id, converted content, then
				// the flag.
				List<Object> objList = new ArrayList<Object>();
				objList.add(this.projectID);// 项目id
				objList.add(replyId);// 评论id
				objList.add(replaceFormat(replayContent));// 评论信息
				objList.add(!this.commentIsOpen);// 是否屏蔽文章贴主
				this.mccRemarkTask = (PostCcRemarkTask) GetWebResult.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK, objList, this);
			}
		}		
	}
	
	/**
	 * 设置输入模式
	 *
	 */
	public void setMode(int mode, boolean input) {
		// Mode 1 focuses the field and hides the panel; 2 hides the panel and resets the face
		// icon; 3 shows the emoji panel. The input flag then shows or hides the keyboard
		// independently.
		this.mode = mode;
		switch (mode) {
		case 1:
			projectdetail_et_comment.requestFocus();
			resetChatFooter(false);
			break;
		case 2:
			resetChatFooter(true, false);
			break;
		case 3:
			resetChatFooter(true, true);
			break;
		}
		if (input) {
			mInputMethodManager.showSoftInput(projectdetail_et_comment, 0);
		} else {
			mInputMethodManager.hideSoftInputFromWindow(projectdetail_et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Short form with isEmoji false; with isTools false this only hides the panel.
	 */
	private void resetChatFooter(boolean isTools) {
		resetChatFooter(isTools, false);
	}
	/**
	 * 设置底部显示项
	 * @param isTools
	 * @param isEmoji
	 */
	private void resetChatFooter(boolean isTools, boolean isEmoji) {
		// With isTools false the panel is hidden but the face icon and view visibility are left as
		// they are.
		if (!isTools) {
			projectdetail_chatting_app_panel.setPanelGone();
		} else if (isEmoji) {
			projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_p);
			projectdetail_chatting_app_panel.swicthToPanel(AppPanel.APP_PANEL_NAME_DEFAULT);
			projectdetail_chatting_app_panel.setVisibility(View.VISIBLE);
		} else {
			projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
			projectdetail_chatting_app_panel.setPanelGone();
			projectdetail_chatting_app_panel.setVisibility(View.GONE);
		}	
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}	
	/**
	 * 设置表情
	 * @param msg
	 * @return
	 */
	private static String replaceFormat(String msg) {
		// Examines only the first '[' and the first ']' after it. For "a[smile]b", pStart is 1 and
		// pEnd 7, giving matched "[smile]" and name "smile"; if that name is at index i, every
		// "[smile]" becomes getEmojiString(i + 1) and the text is scanned again. If the first
		// bracketed name is unknown, scanning stops, so in "[x][smile]" nothing is replaced.
		int index = -1;
		String matched = "";
		int pStart = msg.indexOf("[");
		int pEnd = msg.indexOf("]", pStart);
		if ((pStart >= 0) && (pEnd >= 0)) {
			matched = msg.substring(pStart, pEnd + 1);
			String name = msg.substring(pStart + 1, pEnd);
			index = isContain(name);			
			if (index > -1) {
				result = msg.replace(matched, StringUtil.getEmojiString(index+1));
				replaceFormat(result);
			} else {
				result = msg;
			}
		} else {
			result = msg;
		}
		return result;
	}
	/**通过文字获得表情图片
	 * @param tmp
	 * @return
	 */
	private static int isContain(String tmp) {
		// Names are matched against the entries of R.array.arr_emoji_text; emojiList is filled but
		// not read in this method.
		String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text); 
		String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji); 
		for(int i = 0; i < arrEmoji.length; ++i) {
			arrayList.add(arrEmoji[i]);
		}
		for(int j = 0; j < arrEmojiText.length; ++j) {
			emojiList.add(arrEmojiText[j]);
		}
		// Returns the first index whose entry equals the name exactly, or -1.
		for (int i = 0; i < arrayList.size(); i++) {
			String str = arrayList.get(i);
			if (str.equals(tmp)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void onEmojiItemClick(int emojiid, String emojiName) {
		// Inserts the picked emoji's name into the comment field; replaceFormat converts it when
		// the comment is posted.
		projectdetail_et_comment.setEmojiText(emojiName);	
	}

	@Override
	public void onEmojiDelClick() {
		// Deletion is simulated with a key-down and a key-up of KEYCODE_DEL on the field's input
		// connection.
		projectdetail_et_comment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		projectdetail_et_comment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		WebSettings Settings = this.remarklist_webview.getSettings();
		// JavaScript is needed both for the page's own functions and for the noticejs bridge
		// registered below.
		Settings.setJavaScriptEnabled(true);
		Settings.setDefaultTextEncodingName("gb2312");
		this.remarklist_webview.addJavascriptInterface(new runJavaScript(), "noticejs"); // js调用android
		this.remarklist_webview.loadUrl("file:///android_asset/notice/comment.html");

		WebViewClient wvc = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			// Runs after the first load and after each reload() that follows a post, so every load
			// requests a page using the current cursor.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				GetRemarkList();
			}
		};
		this.remarklist_webview.setWebViewClient(wvc);
	}
	
	/**
	 * The page calls these methods off the UI thread, so each one posts its view work with
	 * runOnUiThread.
	 */
	final class runJavaScript {
		int fuid;
		@android.webkit.JavascriptInterface
		public void loadedmore() {
			BusinessDetailRemarkListActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GetRemarkList();
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void commentreply(String replyNrid, String uid, String name,String id, String nid) {
			// Keeps the uid up to its first '.'. For "12.0" fuid becomes 12; a uid without '.'
			// makes substring throw.
			int indexOf = uid.indexOf(".");
			String uidStr = uid.substring(0, indexOf);
			fuid = Integer.valueOf(uidStr);
			BusinessDetailRemarkListActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!UserUtil.isUserLogin()) {
						BusinessDetailRemarkListActivity.this.showIsLoginDialog();
					}else {
						// The reply target's name becomes the field hint, and replyNrid becomes
						// the reply id for the next submit.
						String content = "回复  " + name;
						fromcommectreply = true;
						replyid = replyNrid;
						remarklist_comment_function_bar.setVisibility(View.GONE);
						projectdetail_rl_add_comment.setVisibility(View.VISIBLE);
						projectdetail_et_comment.setHint(content);
						projectdetail_et_comment.requestFocus();
						InputMethodManager imm = (InputMethodManager)projectdetail_et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
		}
	}
	
	private void GetRemarkList() {
		// Only one list request runs at a time. The field stays set until onSuccess, onFail or
		// onNoWeb clears it, and calls made meanwhile do nothing.
		if (this.mccRemarkListTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(projectID);// 项目id
			objList.add(PAGER_SIZE);// 每次加载条数
			objList.add(GetCcRemarkListlastGetTime);// 最后一条评论的评论时间            第一次请求传空
			this.mccRemarkListTask = (GetCcRemarkListTask) GetWebResult
					.getWebResultByCallBack(this, GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK, objList, this);
		}
	}
	
	

	private static String jsEscape(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
	
	}

	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
	
		if (progressDialog != null && progressDialog.isShowing()) { 
			progressDialog.dismiss(); 
        } 		
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK) {	
			
			// Unchecked cast; a list result is expected for this task id.
			this.remarklist = (List<MciMediaNoticeRemark>) retObject;
			
			if (this.remarklist == null || this.remarklist.size() == 0) {
				// An empty page sends an empty array and no header argument.
				remarklist_webview.loadUrl("javascript:initComment_new([]," + "true" + "," + "true" + ")");
				this.hasComment = false;
			} else {
				// The cursor starts as "" and is only ever replaced by a non-null FTime, so in
				// this class the first branch, with false as the third argument, is the one that
				// runs.
				if (GetCcRemarkListlastGetTime != null) {
					remarklist_webview.loadUrl("javascript:initComment_new(" + JsonUtil.toJson(remarklist) + "," + "true" + "," + "false" + "," 
								+ String.format(topTitle, jsEscape(title), jsEscape(FPubTime), jsEscape(FSName),String.valueOf(remarklist.size())) + ")");
				}else {
					remarklist_webview.loadUrl("javascript:initComment_new(" + JsonUtil.toJson(remarklist) + "," + "true" + "," + "true" + "," 
							+ String.format(topTitle, jsEscape(title), jsEscape(FPubTime), jsEscape(FSName),String.valueOf(remarklist.size())) + ")");
				}
				
				// Shows "load more" only when a full page arrived: 20 remarks give true, 13 give
				// false.
				remarklist_webview.loadUrl("javascript:loading(" + (this.remarklist.size() == PAGER_SIZE) + ")"); // 是否显示加载更多
				this.hasComment = true;
				
				// If the last remark has no FTime, the old cursor is kept.
				if (remarklist.get(remarklist.size() - 1).getFTime() != null)
					GetCcRemarkListlastGetTime = remarklist.get(remarklist.size() - 1).getFTime();
			}
			// Clearing the guard lets the next loadedmore or page load start a new request.
			if (this.mccRemarkListTask != null) {
				this.mccRemarkListTask.cancel(true);
				this.mccRemarkListTask = null;
			}
			
		}			
					
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK) {
			// A null result counts as no network; the guard is cleared so the user can post again,
			// while the typed text is kept.
			if(retObject == null){
				ToastUtil.show(this, "无网络信号");
				this.mccRemarkTask = null;
			} else {
				ToastUtil.show(this, "评论成功");
				projectdetail_et_comment.setText(null);
				projectdetail_rl_add_comment.setVisibility(View.GONE);
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);   
					
     			// Resetting the cursor before reload() makes onPageFinished fetch the first page,
     			// which includes the new comment.
     			GetCcRemarkListlastGetTime = "";
    			remarklist_webview.reload();
    			
    			if (this.progressDialog != null && this.progressDialog.isShowing()) { 
    				progressDialog.dismiss(); 
		        } 	
    			
    			if (this.mccRemarkTask != null) {
    				this.mccRemarkTask.cancel(true);
    				this.mccRemarkTask = null;
    			}
				
			}	

		}

	}
	
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// The progress dialog is dismissed only when an error message is given.
		if (errMsg != null) {
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			if (this.progressDialog != null && this.progressDialog.isShowing()) { 
				progressDialog.dismiss(); 
	        } 	
		}
		// Clears the guard of the failed task so it can be retried.
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK) {
			this.mccRemarkListTask = null;
		} else if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK) {
			this.mccRemarkTask = null;
		}
	}

	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		Toast.makeText(this, this.getString(R.string.task_no_web_tip),Toast.LENGTH_LONG).show();
		if (this.progressDialog != null && this.progressDialog.isShowing()) { 
			progressDialog.dismiss(); 
        } 	
		// Clears both guards whatever the task id, cancelling either pending task.
		if (this.mccRemarkListTask != null) {
			this.mccRemarkListTask.cancel(true);
			this.mccRemarkListTask = null;
		}
		if (this.mccRemarkTask != null) {
			this.mccRemarkTask.cancel(true);
			this.mccRemarkTask = null;
		}
		
	}

	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		
	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
		
	}
	/**
	 * Login opens LoginActivity and leaves this screen open underneath; cancel only closes the
	 * dialog.
	 */
	private void showIsLoginDialog() {
		dialog = new NormalTextDialog(this, "提示",R.style.MyDialog, this.getString(R.string.unlogin_toast), "登录", "取消", new DialogListener() {
			@Override
			public void onPositive() {
				Intent i = new Intent(BusinessDetailRemarkListActivity.this, LoginActivity.class);
				BusinessDetailRemarkListActivity.this.startActivity(i);
			}
			@Override
			public void onNegative() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Set in onCreate from the intent extra and read by initData.
	 */
	MciCcBusinessHelp res;
}

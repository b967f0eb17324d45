/*
 * Shows the comment list for one project inside a WebView and lets a logged-in user post a comment
 * or a reply to one. onCreate reads the project's title, publish time, source name and id from the
 * Intent, builds the views and loads a local HTML page. Once that page finishes loading,
 * GetRemarkList asks the server for a page of comments through GetWebResult, and onSuccess pushes
 * the result into the page by calling its script functions. The page calls back through the
 * "noticejs" bridge to fetch more comments or to start a reply, which sets the shared replyid that
 * submitComment sends. A successful post resets the paging cursor and reloads the page, so the
 * list is fetched again from the start.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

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

import com.android.KnowingLife.component.BusinessAssist.task.GetCcRemarkListTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcRemarkTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRemark;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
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

/**
 * 评论
 * @ClassName: ProjectDetailRemarkListActivity 
*
 */
public class ProjectDetailRemarkListActivity extends BaseActivity implements View.OnClickListener,EmojiGrid.OnEmojiItemClickListener, TaskCallBack{
	
	private InputMethodManager mInputMethodManager;
	/**
	 * Last mode given to setMode: 1 focuses the editor and hides the panel, 2 hides the emoji
	 * panel, 3 shows it.
	 */
	private int mode;
	
	private WebView remarklist_webview;
	private LinearLayout remarklist_comment_function_bar;
	private EditText remarklist_comment_rdt_write_comment;
	
	private AppPanel projectdetail_chatting_app_panel;
	// 发表评论
	private ImageView projectdetail_comment_is_open;
	private ImageView projectdetail_comment_ib_face;
	private LinearLayout projectdetail_rl_add_comment;
	private AddNoticeCommentView addNoticeCommentView;
	private CCPEditText projectdetail_et_comment;
	/**
	 * Holds the output of replaceFormat; because it is static, each nested replaceFormat call
	 * overwrites it, and the outermost call returns whatever the deepest call left here.
	 */
	private static String result;
	/**
	 * Id of the comment being replied to, sent as the second argument of a post; empty for a
	 * top-level comment. Being static, the value is shared by every instance of this activity.
	 */
	private static String replyid = "";
	private static List<String> arrayList = new ArrayList<String>();
	private static List<String> emojiList = new ArrayList<String>();
	/**
	 * Paging cursor sent with each list request: empty for the first page, then the FTime of the
	 * last comment received; reset to empty after a successful post.
	 */
	String GetCcRemarkListlastGetTime = "";
	private GetCcRemarkListTask mccRemarkListTask;
	private PostCcRemarkTask mccRemarkTask;
	private ProgressDialog progressDialog;
	
	private String title;
	private String FPubTime;
	private String FSName;
	private int FUID;
	private String projectID;
	private NormalTextDialog dialog;
	//评论打开 关闭 变更图标
	private boolean commentIsOpen = true;
	/**
	 * Page size sent with list requests; a result of exactly this many comments tells the page
	 * that more may follow.
	 */
	private static final int PAGER_SIZE = 20;
	
	private List<MciMediaNoticeRemark> remarklist;
	private  boolean hasComment=false;
	private boolean fromcommectreply=false;
	
	/**
	 * Header passed as the fourth argument of initComment_new; the four %s take the title, publish
	 * date, source name and the comment count of the current result, and the first three are
	 * escaped by escapeJs because they sit inside double quotes.
	 */
	private String topTitle = "{FTitle:\"%s\",FPubTime:\"%s\",FSName:\"%s\",FRemarkCount:\"%s\"}";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.project_detail_remarklist_layout);
		initData();
		initView();
	}
	
	private void initData(){
		title = getIntent().getStringExtra("title");
		FPubTime = getIntent().getStringExtra("FPubTime");
		//把时间后面的时分去掉
		int indexOf = FPubTime.indexOf(" ");
		if (indexOf >= 0) {
			FPubTime = FPubTime.substring(0, indexOf);
		}
		FSName = getIntent().getStringExtra("FSName");
		// -1 when the extra is absent.
		FUID = getIntent().getIntExtra("FUID", -1);
		projectID = getIntent().getStringExtra("projectIDID");
	}
	
	private void initView() {
		EmoticonUtil.initEmoji();
		
		ImageView remarklist_back = (ImageView) this.findViewById(R.id.remarklist_back);
		remarklist_back.setOnClickListener(this);
		ImageView remarklist_comment_img_back = (ImageView) this.findViewById(R.id.remarklist_comment_img_back);
		remarklist_comment_img_back.setOnClickListener(this);
		
		remarklist_comment_rdt_write_comment = (EditText) this.findViewById(R.id.remarklist_comment_rdt_write_comment);
		// Not focusable, so a tap raises a click handled in onClick, which opens the real input
		// row instead of typing here.
		remarklist_comment_rdt_write_comment.setFocusable(false);
		remarklist_comment_rdt_write_comment.setOnClickListener(this);
		
		remarklist_comment_function_bar = (LinearLayout) this.findViewById(R.id.remarklist_comment_function_bar);
		
		projectdetail_rl_add_comment = (LinearLayout) this.findViewById(R.id.projectdetail_rl_add_comment);
		
		projectdetail_comment_is_open = (ImageView) this.findViewById(R.id.projectdetail_comment_is_open);
		projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
		projectdetail_comment_is_open.setOnClickListener(this);
		
		projectdetail_comment_ib_face = (ImageView) this.findViewById(R.id.projectdetail_comment_ib_face);
		projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
		projectdetail_comment_ib_face.setOnClickListener(this);
		
		projectdetail_et_comment = (CCPEditText) this.findViewById(R.id.projectdetail_et_comment);
		projectdetail_et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the editor hides the input row and brings back the bar with the write
				// field and back button.
				if(!hasFocus){
					projectdetail_rl_add_comment.setVisibility(View.GONE);
					remarklist_comment_function_bar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		projectdetail_chatting_app_panel = (AppPanel) this.findViewById(R.id.projectdetail_chatting_app_panel);
		projectdetail_chatting_app_panel.setOnEmojiItemClickListener(this);
		ImageView projectdetail_add_comment_submit = (ImageView) this.findViewById(R.id.projectdetail_add_comment_submit);
		projectdetail_add_comment_submit.setOnClickListener(this);
		
		remarklist_webview = (WebView) this.findViewById(R.id.remarklist_webview);
		
		// setWebView starts the page load; the first comment request follows from onPageFinished.
		setWebView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.remarklist_back:
		case R.id.remarklist_comment_img_back:
			this.finish();
			break;
		case R.id.remarklist_comment_rdt_write_comment:
			// Writing needs a login; otherwise a dialog offers the login screen.
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			}else{
				// Clears reply state so the post goes out as a top-level comment with an empty
				// reply id.
				fromcommectreply=false;
				replyid="";
				remarklist_comment_function_bar.setVisibility(View.GONE);
				projectdetail_rl_add_comment.setVisibility(View.VISIBLE);
				projectdetail_et_comment.requestFocus();
				InputMethodManager imm = (InputMethodManager) projectdetail_et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.projectdetail_comment_is_open:
			// The flag is sent negated as the fourth post argument, so the closed-icon state posts
			// true.
			if(commentIsOpen){
				projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_lz_n);
				commentIsOpen = false;
			}else{
				projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
				commentIsOpen = true;
			}
			break;
		case R.id.projectdetail_comment_ib_face:
			// 3: 表情面板, 2: 工具面板
			setMode(!projectdetail_chatting_app_panel.isPanelVisible() ? 3 : 2, projectdetail_chatting_app_panel.isPanelVisible());
			break;
		case R.id.projectdetail_add_comment_submit:
			// Both branches send the current replyid, which commentreply sets for a reply and the
			// write field's click clears for a new comment.
			if(fromcommectreply){
				submitComment(replyid);
			}else{
				submitComment(replyid);
			}
		default:
			break;
		}
	}
	
	/**
	 * The positive button opens LoginActivity; the negative one only dismisses. The dialog is kept
	 * in a field so the negative listener can reach it.
	 */
	private void showIsLoginDialog(){
		dialog = new NormalTextDialog(ProjectDetailRemarkListActivity.this, "提示",R.style.MyDialog ,ProjectDetailRemarkListActivity.this.getString(R.string.unlogin_toast), "登录", "取消", 
				new DialogListener() {
			
					@Override
					public void onPositive() {
						Intent i = new Intent(ProjectDetailRemarkListActivity.this, LoginActivity.class);
						startActivity(i);
					}
					
					@Override
					public void onNegative() {
				
						dialog.dismiss();
					}
		});
		dialog.show();
	}
	
	private void submitComment(String replyid){
		// Blank or whitespace-only text and text over 200 characters are rejected with a toast
		// before any request; the length counts bracketed emoji keys as typed, before
		// replaceFormat converts them.
		String replayContent = projectdetail_et_comment.getText().toString();
		if (replayContent.trim().isEmpty()) {
			ToastUtil.showToast("内容不能为空！");
			return;
		}else{
			if (replayContent.length() > 200) {
				ToastUtil.showToast("限200字以内！");
				return;
			}
		}
		// A non-null task means a post is still running, so a second tap sends nothing. onSuccess
		// onFail and onNoWeb clear the field.
		if(mccRemarkTask == null)
            {
                // The dialog stays up until onSuccess, onFail or onNoWeb dismisses it.
                progressDialog = ProgressDialog.show(this, null, "正在获取数据..."); 
                WebHttpPost.initWebData(this);
                // Argument order for the post task: project id, reply id, text with emoji keys
                // converted, and a flag that is true when the comment toggle is in its closed
                // state.
                List<Object> objList = new ArrayList<Object>();
                objList.add(projectID);
                objList.add(replyid);
                objList.add(replaceFormat(replayContent));
                objList.add(!commentIsOpen);
                mccRemarkTask = (PostCcRemarkTask)GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_REMARK_TASK, objList, this);
            }
	}
	
	/**
	 * Sets the emoji panel for the mode, then shows the soft keyboard when input is true and hides
	 * it otherwise.
	 */
	public void setMode(int mode, boolean input) {
		this.mode = mode;
		switch (mode) {
		case 1:
			projectdetail_et_comment.requestFocus();
			resetChatFooter(false);
			break;
		case 2:
			resetChatFooter(true, false);
			break;
		// Falls through to default, which does nothing more.
		case 3:
			resetChatFooter(true, true);
		default:
			break;
		}

		if (input) {
			mInputMethodManager.showSoftInput(projectdetail_et_comment, 0);
		} else {
			mInputMethodManager.hideSoftInputFromWindow(
					projectdetail_et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void resetChatFooter(boolean isTools) {
		resetChatFooter(isTools, false);
	}

	/**
	 * The panel is shown, switched to the default app panel and given the pressed face icon only
	 * when both flags are true; any other combination hides it.
	 */
	private void resetChatFooter(boolean isTools, boolean isEmoji) {
		if (!isTools) {
			projectdetail_chatting_app_panel.setPanelGone();
		} else {
			if (isEmoji) {
				projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_p);
				projectdetail_chatting_app_panel
						.swicthToPanel(AppPanel.APP_PANEL_NAME_DEFAULT);
				projectdetail_chatting_app_panel.setVisibility(View.VISIBLE);
			} else {
				projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
				projectdetail_chatting_app_panel.setPanelGone();
				projectdetail_chatting_app_panel.setVisibility(View.GONE);
			}
	
		}
	}


	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * Converts bracketed emoji keys into emoji strings. Only the first "[" and the first "]" after
	 * it are checked; if the key is known, every occurrence of that bracketed text is replaced and
	 * the method recurses on the new text, so later keys follow in turn, stopping at the first
	 * unknown or unclosed key. Example: "hi[k]" where k is at position 0 of arr_emoji_text becomes
	 * "hi" followed by StringUtil.getEmojiString(1).
	 */
	private static String replaceFormat(String msg) {
		int pStart = msg.indexOf("[");
		int pEnd = msg.indexOf("]", pStart);
		if (pStart >= 0 && pEnd >= 0) {
			// 匹配到表情
			String matchedText = msg.substring(pStart, pEnd + 1);
			String emojiKey = msg.substring(pStart + 1, pEnd);
			// 查找arrayList集合中是否存在，如果存在则替换
			int index = isContain(emojiKey);
			if (index > -1) {
				result = msg.replace(matchedText,
						StringUtil.getEmojiString(index + 1));
				// The return value is not used here; the deeper call leaves its output in the
				// static result, which this call then returns.
				replaceFormat(result);
			} else {
				result = msg;
			}
		} else {
			result = msg;
		}
		return result;

	}
	
	/**
	 * 查找表情在列表中的位置
	 * @param key 表情Key
	 * @return 位置，不存在时返回-1
	 */
	private static int isContain(String key) {
		// The key is matched against the entries of arr_emoji_text, held here in arrEmoji; the
		// position found is one less than the number replaceFormat passes to getEmojiString.
		String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);
		String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
		int i;
		for (i = 0; i < arrEmoji.length; i++) {
			arrayList.add(arrEmoji[i]);
		}
		
		for (i = 0; i < arrEmojiText.length; i++) {
			emojiList.add(arrEmojiText[i]);
		}
		
		// Linear search returning the first position whose text equals the key, or -1 when none
		// does.
		for (i = 0; i < arrayList.size(); i++) {
			String emojiText = arrayList.get(i);
			if (emojiText.equals(key)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void onEmojiItemClick(int emojiid, String emojiName) {
		projectdetail_et_comment.setEmojiText(emojiName);
	}
	
	@Override
	public void onEmojiDelClick() {
		// Sends a key-down then a key-up of KeyEvent.KEYCODE_DEL (67) through the editor's input
		// connection, so the panel's delete button erases like the keyboard's backspace.
		projectdetail_et_comment.getInputConnection().sendKeyEvent(new KeyEvent(0, 67));
		projectdetail_et_comment.getInputConnection().sendKeyEvent(new KeyEvent(1, 67));
	}
	
	/***
	 * 初始化评论webview
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		WebSettings webSettings = remarklist_webview.getSettings();
		// JavaScript is needed both for the "noticejs" bridge and for the javascript: URLs that
		// onSuccess loads.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("gb2312");
		
		remarklist_webview.addJavascriptInterface(new runJavaScript(),"noticejs");
		remarklist_webview.loadUrl("file:///android_asset/notice/comment.html");
		
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after the first load and after every reload, so the reload that follows a
				// post triggers a fresh request with the cursor already reset to empty.
				GetRemarkList();
			}
		};
		remarklist_webview.setWebViewClient(wvc);
	}
	
	/**
	 * 供评论页面脚本调用的接口
	 */
	final class runJavaScript {

		/**
		 * Set by commentreply from its uid argument.
		 */
		int fuid;

		@android.webkit.JavascriptInterface
		public void loadedmore() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GetRemarkList();
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void commentreply(final String replyNrid, String uid,
				final String name, String id, String nid) {
			// Example: uid "12.0" gives uidStr "12" and fuid 12.
			int indexOf = uid.indexOf(".");
			String uidStr = uid.substring(0, indexOf);
			fuid = Integer.valueOf(uidStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!UserUtil.isUserLogin()) {
						showIsLoginDialog();
					} else {
						// Reply mode: the hint names the person being answered and replyid takes
						// replyNrid, which submitComment sends as the reply id.
						String content = "回复 ：" + name;
						fromcommectreply = true;
						replyid = replyNrid;
						remarklist_comment_function_bar.setVisibility(View.GONE);
						projectdetail_rl_add_comment
								.setVisibility(View.VISIBLE);
						projectdetail_et_comment.setHint(content);
						projectdetail_et_comment.requestFocus();
						InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
		}
	}
	
	/**
	 * 获取评论列表
	 */
	private void GetRemarkList()
    {
		// Only one list request at a time; calls from onPageFinished or loadedmore while one runs
		// are dropped.
		if(mccRemarkListTask == null)
        {
            WebHttpPost.initWebData(this);
            List<Object> objList = new ArrayList<Object>();            
            // Arguments in task order: project id, page size, paging cursor.
            objList.add(projectID);
            objList.add(PAGER_SIZE);
            objList.add(GetCcRemarkListlastGetTime);
            mccRemarkListTask = (GetCcRemarkListTask)GetWebResult.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK, objList, this);
        }
    }

	/**
	 * 转义字符串，使其可放入脚本中的双引号字符串
	 */
	private static String escapeJs(String s) {
		// Example: a"b\c becomes a\"b\\c, so the value stays inside its double-quoted slot in
		// topTitle; null is returned as is and String.format then prints "null".
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

    @Override
    public void onTaskStart(TASK_ID_LIST task_id)
    {
    }

    @Override
    public void onFail(TASK_ID_LIST task_id, String errMsg)
    {
    	// Shows the server message, then clears only the task of the failing kind so that kind of
    	// request can be sent again.
    	Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
    	if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if(task_id == TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK && mccRemarkListTask != null)
        {
            mccRemarkListTask.cancel(true);
            mccRemarkListTask = null;
        }
        if(task_id == TASK_ID_LIST.METHOD_POST_REMARK_TASK && mccRemarkTask != null)
        {
            mccRemarkTask.cancel(true);
            mccRemarkTask = null;
        }
    }

    @Override
    public void onNoWeb(TASK_ID_LIST task_id)
    {
    	Toast.makeText(this, this.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
    	if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // With no network, both tasks are cleared, whichever one reported.
        if(mccRemarkListTask != null)
        {
            mccRemarkListTask.cancel(true);
            mccRemarkListTask = null;
        }
        if(mccRemarkTask != null)
        {
            mccRemarkTask.cancel(true);
            mccRemarkTask = null;
        }
    }

    @Override
    public void onPasswordError(TASK_ID_LIST task_id, String errMsg)
    {
    }

    @Override
    public void onTaskEnd(TASK_ID_LIST task_id)
    {
    }

    @Override
    public void onSuccess(TASK_ID_LIST task_id, Object retObject)
    {
    	 if(task_id == TASK_ID_LIST.METHOD_GET_REMARKLIST_TASK){
    		 remarklist = (List<MciMediaNoticeRemark>) retObject;
    		 // A null or empty result still calls initComment_new, with an empty array and no
    		 // header.
    		 if(remarklist==null || remarklist.size()==0){
    			 remarklist_webview.loadUrl("javascript:initComment_new([],true,true)");
    			 hasComment=false;
    		 }else{
    			 
    			 // The two branches pass the comments as JSON plus the header and differ only in
    			 // the third argument.
    			 if(GetCcRemarkListlastGetTime!=null){
    				 remarklist_webview.loadUrl("javascript:initComment_new("+JsonUtil.toJson(remarklist)+",true,false,"+ String.format(topTitle, escapeJs(title),escapeJs(FPubTime),escapeJs(FSName),String.valueOf(remarklist.size()))+")");
    			 }else{
    				 remarklist_webview.loadUrl("javascript:initComment_new("+JsonUtil.toJson(remarklist)+",true,true,"+ String.format(topTitle, escapeJs(title),escapeJs(FPubTime),escapeJs(FSName),String.valueOf(remarklist.size()))+")");
    			 }
    			 // loading(true) when a full page of 20 arrived, telling the page more may follow;
    			 // a shorter page passes false.
    			 remarklist_webview.loadUrl("javascript:loading("+(remarklist.size() == PAGER_SIZE)+")");
    			 hasComment=true;
    			 // The last comment's FTime becomes the cursor for the next page; a null FTime
    			 // keeps the previous cursor, so the next request sends it again.
    			 if (remarklist.get(remarklist.size() - 1).getFTime() != null) {
    				 GetCcRemarkListlastGetTime = remarklist.get(remarklist.size() - 1).getFTime();
                 }
    		 }
    		 // Clearing the task lets GetRemarkList send the next page request.
    		 if(mccRemarkListTask != null)
    	        {
    	            mccRemarkListTask.cancel(true);
    	            mccRemarkListTask = null;
    	        }
    	 }
    	 if(task_id == TASK_ID_LIST.METHOD_POST_REMARK_TASK){
    		 ToastUtil.show(this, "评论成功");
    		 // Clears the text and hides the input row; the cursor is reset before the reload so
    		 // onPageFinished fetches from the first page.
    		 projectdetail_et_comment.setText(null);
    		 projectdetail_rl_add_comment.setVisibility(View.GONE);
    		 InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    		 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    		 GetCcRemarkListlastGetTime = "";
    		 remarklist_webview.reload();
    		 if(progressDialog != null && progressDialog.isShowing())
    	        {
    	            progressDialog.dismiss();
    	        }
    		 if(mccRemarkTask != null)
    	        {
    	            mccRemarkTask.cancel(true);
    	            mccRemarkTask = null;
    	        }
    	 }
    }
}

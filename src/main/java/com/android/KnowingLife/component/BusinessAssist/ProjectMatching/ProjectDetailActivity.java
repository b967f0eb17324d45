/*
 * Shows one project's details in a WebView page bundled with the app, and lets the user follow or
 * unfollow it, comment on it, share it, change the text size and, as owner, change the project's
 * state. On every resume, initData reads projectID and initView rebinds the views and reloads the
 * page. When the page finishes loading, getCcProject is called, and its result in onSuccess fills
 * mciCcProjectBody, updates the follow icon and passes the body as JSON to the page's InitPage
 * function. Each server call goes through GetWebResult with this activity as the TaskCallBack. A
 * field for each kind of request is non-null while that request runs, which blocks repeats, and
 * the callbacks clear it again. Most actions need a logged-in user and a loaded body whose FState
 * is 2.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBody;
import com.android.KnowingLife.component.BusinessAssist.finance.ShowWebImageActivity;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcProjectTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcCancelAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcRemarkTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciResult;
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
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.MenuUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TaskCallBack,
		EmojiGrid.OnEmojiItemClickListener, SharedHelper.SharedCallBack {

	/**
	 * Flipped by the projectdetail_comment_is_open button, which also swaps its icon;
	 * submitComment sends the negation of this flag as the fourth request parameter.
	 */
	private boolean commentIsOpen=true;//评论开关
	private ImageButton project_detail_back;
	private ImageView project_detail_menu;AppPanel projectdetail_chatting_app_panel;
	private ImageView projectdetail_tool_bar_mark, projectdetail_tool_bar_back,
			projectdetail_tool_bar_more, projectdetail_tool_bar_comment,
			projectdetail_tool_bar_go_comment;private ImageView projectdetail_comment_is_open;
	private ImageView projectdetail_comment_ib_face;
	private LinearLayout projectdetail_rl_add_comment,
			projectdetail_more_function;
	private NormalTextDialog dialog;
	
	private WebView projectdetail_webview;
	/**
	 * Stays null until the first successful METHOD_GET_Project_TASK; most click handlers check it,
	 * and check that FState is 2, before they act.
	 */
	private MciCcProjectBody mciCcProjectBody = null;
	
	/**
	 * Each task field below is non-null only while its request is running; the request methods do
	 * nothing while it is set, and onSuccess, onFail or onNoWeb set it back to null.
	 */
	private GetCcProjectTask mccProjectTask;
	private PostCcChangeStateTask mccChangeStateTask;
	private PostCcAddAttentionTask mccAddAttentionTask;
	private PostCcCancelAttentionTask mccCancelAttentionTask;
	private PostCcRemarkTask mccRemarkTask;
	
	/**
	 * Taken from the "projectID" intent extra; it is used in the share link and as the first
	 * parameter of every request.
	 */
	private String projectID;
	/**
	 * Set from getIsAttented() != 0 when the project loads and flipped by the follow callbacks; it
	 * picks the mark icon and whether the menu offers item 16 or item 17.
	 */
	private boolean isfollow;
	private PopupMenu popupWindowMenuMore; // 设置菜单
	private InputMethodManager mInputMethodManager;
	/**
	 * Target state of the last change-state request; onSuccess reads it to choose a toast and to
	 * decide whether to reload. Menu actions use 2 to publish, 3 to pause and 4 to delete.
	 */
	private int state;
	/**
	 * Shared by several requests; a new request replaces the reference, so the callbacks can
	 * dismiss only the most recent dialog.
	 */
	private ProgressDialog progressDialog;

	@SuppressWarnings("unused")
	private ProjectManagerActivity projectManagerActivity;
	
	/**
	 * Used here only in onActivityResult, to find the SSO handler for a returning authorization.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",RequestType.SOCIAL);
	/**
	 * Default share image; the share handlers replace it with the project's first image URL when
	 * one exists, and initData resets it.
	 */
	UMImage image = new UMImage(ProjectDetailActivity.context, R.drawable.ic_shb);
	/**
	 * Prefix of the public project page; projectID is appended for both the copied link and the
	 * shared link.
	 */
	private String shareHttp = WebHttpPost.serverRoot+"/sharepage/ProjectScan?Id="
			;// 分享链接
	private String strContent = "这个项目真不错！！";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only sets the layout, stores isComeNotice = 1 and configures the share platforms; views
		// are bound in onResume, so they are rebound every time the activity returns.
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.project_detail_layout);
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1); 
		SharedHelper.getInstance().configPlatforms(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running on each resume reloads the page, which leads to a new getCcProject, so follow
		// state and project state are fresh after returning from login or the remark list.
		initData();
	}
	/**
	 * 初始化传过来的数据
	 */
	private void initData() {
		image = new UMImage(ProjectDetailActivity.context, R.drawable.ic_shb);
		// If the extra is missing, the previous projectID is kept.
		if (getIntent().getStringExtra("projectID") != null
				&& "" != getIntent().getStringExtra("projectID")) {
			projectID = getIntent().getStringExtra("projectID");
		}
		initView();
	}

	/**
	 * 初始化页面
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// Safe to repeat on every resume because findViewById returns the same views, and each
		// listener set here replaces the old one. The comment bar starts hidden and the
		// open-comment icon is reset.
		EmoticonUtil.initEmoji();
		projectdetail_chatting_app_panel = (AppPanel) findViewById(R.id.projectdetail_chatting_app_panel);
		projectdetail_chatting_app_panel
				.setOnEmojiItemClickListener(this);
		project_detail_back = (ImageButton) findViewById(R.id.project_detail_back);
		project_detail_back.setOnClickListener(this);
		project_detail_menu = (ImageView) findViewById(R.id.project_detail_menu);
		project_detail_menu.setOnClickListener(this);
		
		projectdetail_tool_bar_more = (ImageView) findViewById(R.id.projectdetail_tool_bar_more);
		projectdetail_tool_bar_more.setOnClickListener(this);
		projectdetail_tool_bar_mark = (ImageView) findViewById(R.id.projectdetail_tool_bar_mark);
		// Before the project loads this uses the current isfollow, which is false on the first
		// run.
		refreshFollowToIcon();
		projectdetail_tool_bar_mark.setOnClickListener(this);
		projectdetail_tool_bar_back = (ImageView) findViewById(R.id.projectdetail_tool_bar_back);
		projectdetail_tool_bar_back.setOnClickListener(this);
		projectdetail_tool_bar_go_comment = (ImageView) findViewById(R.id.projectdetail_tool_bar_go_comment);
		projectdetail_tool_bar_go_comment.setOnClickListener(this);
		
		projectdetail_tool_bar_comment = (ImageView) findViewById(R.id.projectdetail_tool_bar_comment); 
		projectdetail_tool_bar_comment.setOnClickListener(this);
		projectdetail_rl_add_comment = (LinearLayout) findViewById(R.id.projectdetail_rl_add_comment);
		projectdetail_comment_is_open = (ImageView) findViewById(R.id.projectdetail_comment_is_open);
		projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
		projectdetail_comment_is_open.setOnClickListener(this);
		projectdetail_rl_add_comment.setVisibility(View.GONE);
		projectdetail_comment_ib_face = (ImageView) findViewById(R.id.projectdetail_comment_ib_face);
		projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
		projectdetail_comment_ib_face.setOnClickListener(this);
		
		
		ImageView projectdetail_share_sina = (ImageView) findViewById(R.id.projectdetail_share_sina);
		projectdetail_share_sina.setOnClickListener(this);
		
		ImageView projectdetail_share_qqzore = (ImageView) findViewById(R.id.projectdetail_share_qqzore);
		projectdetail_share_qqzore.setOnClickListener(this);
		ImageView projectdetail_share_weixin = (ImageView) findViewById(R.id.projectdetail_share_weixin);
		projectdetail_share_weixin.setOnClickListener(this);
		ImageView projectdetail_share_weixinship = (ImageView) findViewById(R.id.projectdetail_share_weixinship);
		projectdetail_share_weixinship.setOnClickListener(this);
		
		projectdetail_et_comment = (CCPEditText) findViewById(R.id.projectdetail_et_comment);
		// The comment bar is shown only while the edit box has focus, so other handlers open or
		// close the bar by calling requestFocus or clearFocus.
		projectdetail_et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!projectdetail_et_comment.hasFocus()){
					projectdetail_rl_add_comment.setVisibility(View.GONE);
				} else {
				
				projectdetail_rl_add_comment.setVisibility(View.VISIBLE);
				}
			}
		});

		ImageView projectdetail_add_comment_submit = (ImageView) findViewById(R.id.projectdetail_add_comment_submit);
		projectdetail_add_comment_submit.setOnClickListener(this);
		
		projectdetail_webview = (WebView)findViewById(R.id.projectdetail_webview);
		// Touches on the page close the more-function strip and the comment bar; see
		// onTouchListener.
		projectdetail_webview.setOnTouchListener(onTouchListener);
		setWebView();
		
		initMoreFunctionView();
	}

	/**
	 * 根据关注状态显示不同图标
	 */
	private void refreshFollowToIcon() {
		// The pressed icon means the user follows the project; called after every change to
		// isfollow.
		if (isfollow) {
			projectdetail_tool_bar_mark
					.setImageResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			projectdetail_tool_bar_mark
					.setImageResource(R.drawable.btn_smartinfo_attention);
		}
	}



	/**
	 * Text-size choices for the more-function strip; onClick highlights exactly one of them.
	 */
	private TextView projectdetail_more_function_txt_size_small,
			projectdetail_more_function_txt_size_middle,
			projectdetail_more_function_txt_size_lagrge;

	/**
	 * 初始化更多功能按钮
	 */
	private void initMoreFunctionView() {
		projectdetail_more_function = (LinearLayout) findViewById(R.id.projectdetail_more_function);
		projectdetail_more_function_txt_size_small = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_small);
		projectdetail_more_function_txt_size_middle = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_middle);
		projectdetail_more_function_txt_size_lagrge = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_lagrge);
		ImageView projectdetail_more_function_copy_url = (ImageView) findViewById(R.id.projectdetail_more_function_copy_url);
		projectdetail_more_function_txt_size_small.setOnClickListener(this);
		projectdetail_more_function_txt_size_middle.setOnClickListener(this);
		projectdetail_more_function_txt_size_lagrge.setOnClickListener(this);
		projectdetail_more_function_copy_url.setOnClickListener(this);
	}

	/**
	 * 响应控件点击事件
	 */
	@Override
	public void onClick(View view) {
		// Routes clicks from the toolbar, the comment bar, the share icons and the more-function
		// strip; several cases return early after showing the login dialog.
		switch (view.getId()) {
		case R.id.projectdetail_comment_is_open:
				// The icon changes together with commentIsOpen, so the icon always shows the value
				// that the next comment will use.
				if (commentIsOpen) {
					projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_lz_n);
					commentIsOpen=false;
				} else {
					projectdetail_comment_is_open.setImageResource(R.drawable.icon_chat_open_n);
					commentIsOpen=true;
				}
			break;
		case R.id.projectdetail_comment_ib_face:
				// 2：键盘，3：表情面板
				setMode(projectdetail_chatting_app_panel.isPanelVisible()?2:3,projectdetail_chatting_app_panel.isPanelVisible());
			break;
		case R.id.projectdetail_add_comment_submit:
			if(!UserUtil.isUserLogin()){
				showIsLoginDialog();
				return;
			}
			submitComment();
			break;
		case R.id.project_detail_back:
		case R.id.projectdetail_tool_bar_back:
			finish();
			break;
		// Closes the more-function strip and the comment bar before checking login and the
		// published state, so the popup never opens on top of them.
		case R.id.project_detail_menu:
			projectdetail_more_function.setVisibility(View.GONE);
			projectdetail_tool_bar_more
			.setBackgroundResource(R.drawable.btn_smartinfo_more);
			if (projectdetail_rl_add_comment.getVisibility() == View.VISIBLE) {
				projectdetail_et_comment.clearFocus();
				projectdetail_rl_add_comment.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current visibility; here it goes with
				// hiding the bar, because the keyboard opens together with the bar.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				if (mciCcProjectBody == null || mciCcProjectBody.getFState()!=2) {
					ToastUtil.show(this, "发布状态下才可操作！");
				} else {
				showSettingPopupWindow();
				}
			}
			break;

		case R.id.projectdetail_more_function_txt_size_small:
			// The chosen size gets the #0E97E6 background and white text, and the other two are
			// cleared, so only one choice looks selected.
			projectdetail_more_function_txt_size_small
			.setBackgroundColor(Color.parseColor("#0E97E6"));
			projectdetail_more_function_txt_size_small.setTextColor(Color
											.parseColor("#ffffff"));
			projectdetail_more_function_txt_size_middle
			.setBackgroundColor(Color.parseColor("#00000000"));
			projectdetail_more_function_txt_size_middle
			.setTextColor(Color.parseColor("#000000"));
			projectdetail_more_function_txt_size_lagrge
			.setBackgroundColor(Color.parseColor("#00000000"));
			projectdetail_more_function_txt_size_lagrge
			.setTextColor(Color.parseColor("#000000"));
			// Calls setFontSizeExt inside the bundled page; the three buttons pass 14, 18 and 22.
			projectdetail_webview.loadUrl("javascript:setFontSizeExt(14)");
											break;
		case R.id.projectdetail_more_function_txt_size_middle:
						projectdetail_more_function_txt_size_small
			.setBackgroundColor(Color.parseColor("#00000000"));
								projectdetail_more_function_txt_size_small
			.setTextColor(Color.parseColor("#000000"));
								projectdetail_more_function_txt_size_middle
			.setBackgroundColor(Color.parseColor("#0E97E6"));
								projectdetail_more_function_txt_size_middle
			.setTextColor(Color.parseColor("#ffffff"));
								projectdetail_more_function_txt_size_lagrge
			.setBackgroundColor(Color.parseColor("#00000000"));
								projectdetail_more_function_txt_size_lagrge
			.setTextColor(Color.parseColor("#000000"));
						projectdetail_webview.loadUrl("javascript:setFontSizeExt(18)");
											break;
		case R.id.projectdetail_more_function_txt_size_lagrge:
						projectdetail_more_function_txt_size_small
									.setBackgroundColor(Color.parseColor("#00000000"));
								projectdetail_more_function_txt_size_small
									.setTextColor(Color.parseColor("#000000"));
								projectdetail_more_function_txt_size_middle
									.setBackgroundColor(Color.parseColor("#00000000"));
								projectdetail_more_function_txt_size_middle
									.setTextColor(Color.parseColor("#000000"));
								projectdetail_more_function_txt_size_lagrge
									.setBackgroundColor(Color.parseColor("#0E97E6"));
								projectdetail_more_function_txt_size_lagrge
									.setTextColor(Color.parseColor("#FFFFFF"));
						projectdetail_webview.loadUrl("javascript:setFontSizeExt(22)");
				break;
		case R.id.projectdetail_more_function_copy_url:
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
            // For example, projectID "57" copies serverRoot + "/sharepage/ProjectScan?Id=57".
            cmb.setText(shareHttp+projectID);
            ToastUtil.show(this, "已复制到剪切板");
			break;

		case R.id.projectdetail_share_sina:
			// Sina receives the link appended to strContent as its text; QZone and both WeChat
			// targets receive strContent alone, with the link as the target URL. Each share passes
			// this as the SharedCallBack, which reaches onSharedComplete.
			if (mciCcProjectBody.getImages()!=null&&mciCcProjectBody.getImages().size()>0) {
				image = new UMImage(ProjectDetailActivity.context, ((MciCcImage) mciCcProjectBody.getImages().get(0)).getUrl());	
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.SINA,   mciCcProjectBody.getFTitle(), strContent+"  "+shareHttp+projectID,shareHttp+projectID,image, this);
			break;

		case R.id.projectdetail_share_qqzore:
			if (mciCcProjectBody.getImages()!=null&&mciCcProjectBody.getImages().size()>0) {
				image = new UMImage(ProjectDetailActivity.context, ((MciCcImage) mciCcProjectBody.getImages().get(0)).getUrl());	
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.QZONE,   mciCcProjectBody.getFTitle(), strContent,shareHttp+projectID,image, this);
			
			break;
		case R.id.projectdetail_share_weixin:
			if (mciCcProjectBody.getImages()!=null&&mciCcProjectBody.getImages().size()>0) {
				image = new UMImage(ProjectDetailActivity.context, ((MciCcImage) mciCcProjectBody.getImages().get(0)).getUrl());	
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.WEIXIN,   mciCcProjectBody.getFTitle(), strContent,shareHttp+projectID,image, this);
			
			break;
		case R.id.projectdetail_share_weixinship:
			if (mciCcProjectBody.getImages()!=null&&mciCcProjectBody.getImages().size()>0) {
				image = new UMImage(ProjectDetailActivity.context, ((MciCcImage) mciCcProjectBody.getImages().get(0)).getUrl());	
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.WEIXIN_CIRCLE,   mciCcProjectBody.getFTitle(), strContent,shareHttp+projectID,image, this);
			 
			break;

		case R.id.projectdetail_tool_bar_comment:
			projectdetail_more_function.setVisibility(View.GONE);
			projectdetail_tool_bar_more
					.setBackgroundResource(R.drawable.btn_smartinfo_more);
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
				return;
			} else {
				if (mciCcProjectBody == null || mciCcProjectBody.getFState()!=2) {
					ToastUtil.show(this, "发布状态下才可操作！");
				return;
				} else {
				// FUID 0 is treated as project data that has not loaded, and in that case no
				// comment bar is opened.
				if (mciCcProjectBody != null && mciCcProjectBody.getFUID() != 0) {
					if (projectdetail_rl_add_comment.getVisibility() == View.GONE) {
						projectdetail_rl_add_comment.setVisibility(View.VISIBLE);
						// requestFocus makes the focus listener show the bar; the toggle after it
						// brings up the keyboard.
						projectdetail_et_comment.requestFocus();
						
						InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						projectdetail_et_comment.clearFocus();
						projectdetail_rl_add_comment.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
	
					}
	
				} else {
					ToastUtil.showToast("未能获取文章信息！");
	
					}
				}
			}
			break;
		case R.id.projectdetail_tool_bar_go_comment:
			// Opens the remark list without a login check; the project id goes under the key
			// "projectIDID".
			if (mciCcProjectBody != null && mciCcProjectBody.getFUID() != 0) {
				if (mciCcProjectBody.getFState()!=2) {
					ToastUtil.show(this, "发布状态下才可操作！");
				return;
				
				} else {
				Intent intent = new Intent();
				intent.putExtra("projectIDID",projectID);
				intent.putExtra("title", mciCcProjectBody.getFTitle());
				intent.putExtra("FPubTime",mciCcProjectBody.getFPubTime());
				intent.putExtra("FSName", mciCcProjectBody.getFUName());
				intent.putExtra("FUID", mciCcProjectBody.getFUID());
				intent.setClass(ProjectDetailActivity.this,
						ProjectDetailRemarkListActivity.class);
				startActivity(intent);
				}
			} else {
				ToastUtil.showToast("未能获取文章信息！");
			}
			break;
		case R.id.projectdetail_tool_bar_mark:
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
				return;
			} else {
				if (mciCcProjectBody == null || mciCcProjectBody.getFState()!=2) {
					ToastUtil.show(this, "发布状态下才可操作！");
				return;
				} 

				// Calls the request that matches the current isfollow; the success callback flips
				// isfollow and the icon.
				if (isfollow) {
					GetCancelAttention(projectID);
				
				} else {
					GetAddAttention(projectID);
					
				}
			}

			break;
		case R.id.projectdetail_tool_bar_more:
			if (projectdetail_rl_add_comment.getVisibility() == View.VISIBLE) {
				projectdetail_et_comment.clearFocus();
				projectdetail_rl_add_comment.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
				return;
			} else {
				if (mciCcProjectBody == null || mciCcProjectBody.getFState()!=2) {
					ToastUtil.show(this, "发布状态下才可操作！");
				} else {
			// Toggles the strip and its button background; menu item 18 does the same thing.
			if (projectdetail_more_function.getVisibility() == View.GONE) {
				projectdetail_more_function.setVisibility(View.VISIBLE);
				projectdetail_tool_bar_more
						.setBackgroundResource(R.drawable.btn_smartinfo_more_p);
			} else {
				projectdetail_more_function.setVisibility(View.GONE);
				projectdetail_tool_bar_more
						.setBackgroundResource(R.drawable.btn_smartinfo_more);
			}
				}
		}
			break;

		default:
			break;
		}
	}	
	/**
	 * 分享调用的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			/**使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			// Requests that belong to no SSO handler, such as the remark list's request code 0,
			// skip this and go only to the base class.
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示未登录dialog
	 */
	private void showIsLoginDialog() {
		// The login button opens LoginActivity without dismissing the dialog; only cancel or a
		// touch outside closes it.
		dialog = new NormalTextDialog(this, "提示",
				R.style.MyDialog, getString(R.string.unlogin_toast),
				"登录", "取消", new DialogListener() {

					@Override
					public void onPositive() {
						Intent i = new Intent(ProjectDetailActivity.this,
								LoginActivity.class);
						startActivity(i);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	private void submitComment() {
		// A trimmed empty text is rejected, and so is text longer than 200 chars counted before
		// trimming; for example "   " is empty, and 201 characters is too long.
		String replayContent = projectdetail_et_comment.getText().toString();
		if (replayContent.trim().isEmpty()) {
			ToastUtil.showToast("内容不能为空！");
		} else if (replayContent.length() > 200) {
			ToastUtil.showToast("限200字以内！");
		} else {
		// While a remark request is running, further submits are ignored.
		if (mccRemarkTask==null) {
			progressDialog= ProgressDialog.show(this, null, "正在获取数据...");
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(projectID);
			// Request parameters are the project id, an empty string, the text after emoji
			// conversion, and !commentIsOpen.
			objList.add("");
			objList.add(replaceFormat(replayContent));
			objList.add(!commentIsOpen);
			mccRemarkTask = (PostCcRemarkTask) GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK, objList, this);
		}
		}
	}
	
	@Override
	public void onEmojiItemClick(int emojiid,String emojiName) {
		// Inserts the emoji's name into the edit box through CCPEditText.
		projectdetail_et_comment.setEmojiText(emojiName);
	}

	@Override
	public void onEmojiDelClick() {
		// Sends the down and up events of a delete key through the input connection, so the edit
		// box deletes as if the key were pressed.
		projectdetail_et_comment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)); // 模拟删除
		projectdetail_et_comment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	/**
	 * mode：1 输入框，2 键盘，3 表情面板
	 */
	public void setMode(int mode,boolean input) {
		this.mode = mode;
		switch (mode) {
		case 1:
			projectdetail_et_comment.requestFocus();
			resetChatFooter(false);
			break;
			
		case 2:
			resetChatFooter(true,false);
			break;
		case 3://表情
			resetChatFooter(true,true);
			break;
		}
		if(input){
			mInputMethodManager.showSoftInput(projectdetail_et_comment, 0);
		}else{
			mInputMethodManager.hideSoftInputFromWindow(projectdetail_et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void resetChatFooter(boolean isTools) {
		// With isTools false, only the panel is hidden and the face icon is left as it is.
		resetChatFooter(isTools,false);
	}

	private void resetChatFooter(boolean isTools, boolean isEmoji) {
		if(!isTools){
			projectdetail_chatting_app_panel.setPanelGone();
		}else{
			if(isEmoji){
				projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_p);
				// Switches the panel to its default page before showing it.
				projectdetail_chatting_app_panel.swicthToPanel(AppPanel.APP_PANEL_NAME_DEFAULT);
				projectdetail_chatting_app_panel.setVisibility(View.VISIBLE);
			}else {
				projectdetail_comment_ib_face.setImageResource(R.drawable.icon_chat_face_n);
				projectdetail_chatting_app_panel.setPanelGone();
				projectdetail_chatting_app_panel.setVisibility(View.GONE);
			}
		}
	}
	
	private int mode;
	private CCPEditText projectdetail_et_comment;
	/**
	 * On ACTION_DOWN, if any view has focus or the strip or comment bar is showing, it hides the
	 * strip, resets the more icon, and closes the comment bar with its keyboard. Returning false
	 * lets the WebView still scroll and handle the touch.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				if(ProjectDetailActivity.this.getCurrentFocus()!= null || projectdetail_more_function.getVisibility()==View.VISIBLE||projectdetail_rl_add_comment.getVisibility()==View.VISIBLE) {
					projectdetail_more_function
					.setVisibility(View.GONE);
			projectdetail_tool_bar_more
					.setBackgroundResource(R.drawable.btn_smartinfo_more);
			if (projectdetail_rl_add_comment.getVisibility() == View.VISIBLE) {
				projectdetail_et_comment.clearFocus();
				projectdetail_rl_add_comment.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) projectdetail_et_comment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
							}
				}
				
			return false;
		}
	};
	/**
	 * mode is only stored by setMode; nothing in this class reads it except this getter.
	 */
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	 public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	 
	 	private IWXAPI wxApi;
	 /**
	  * A flag of 0 sends to a WeChat chat, and any other value sends to the timeline. The current
	  * time in milliseconds serves as the transaction id, and the title, description and URL are
	  * fixed strings.
	  */
	 private void wechatShare(int flag){
	     wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_SHARE_APP_ID");
	     wxApi.registerApp("YOUR_WECHAT_SHARE_APP_ID");
	        
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = "这里填写链接url";
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = "这里填写标题";
	        msg.description = "这里填写内容";

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
	        wxApi.sendReq(req);
	    }
	/**
	 * 项目编辑弹出框
	 * 菜单项：16 取消关注，17 关注，18 更多功能，19 我的项目，20 暂停，
	 * 21 编辑，22 开始，23 删除，24 重新提交
	 */
	private void showSettingPopupWindow() {
		// Owners, whose user FUID equals the project's FUID, get the follow item (16 when
		// following, 17 when not), then 18 and 19, then a state action (22 for FState 3, 20 for 2,
		// 24 for 0, 1 or 5), then 21 and 23. Other users get only the follow item, 18 and 19. The
		// only caller opens this menu when FState is 2, so an owner who follows sees 16, 18, 19,
		// 20, 21, 23.
		int[] items = null;
		 
		if (UserUtil.getFUID() == mciCcProjectBody.getFUID()) {if (isfollow) {
			if (mciCcProjectBody.getFState()==3) {
				items = new int[] {					
						16,
						18,
						19, 
						22,
						21,23};
			}else if (mciCcProjectBody.getFState()==2) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						16,
						18, 19,
						20,
						21,23};
			}else if (mciCcProjectBody.getFState()==1||mciCcProjectBody.getFState()==5) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						16,
						18, 19,
						24,
						21,23};
			}else if (mciCcProjectBody.getFState()==0) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						16,
						18, 19,
						24,
						21,23};
			}
		} else {
			if (mciCcProjectBody.getFState()==3) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						17,
						18,
						19, 
						22,
						21,23 };
			}else if (mciCcProjectBody.getFState()==2) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						17,
						18,
						19, 
						20,
						21,23 };
			}else if (mciCcProjectBody.getFState()==1||mciCcProjectBody.getFState()==5) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						17,
						18,
						19, 
						24,
						21,23 };
			}else if (mciCcProjectBody.getFState()==0) {
				items = new int[] {
						// 顺序添加控件，就会按照所写顺序显示
						17,
						18,
						19, 
						24,
						21,23 };
			}
		}
		} else {
			if (isfollow) {
				items = new int[] { 16,
						18,
						19 };
			} else {
				items = new int[] { 17,
						18,
						19 };
		}
		}

		
		// The item list order is the display order; the popup opens below the menu icon, 5 pixels
		// down, with this activity as the item click listener.
		popupWindowMenuMore = new PopupMenu(this, R.layout.menu_select,
				MenuUtil.getPopWindowItems(items), this);
		popupWindowMenuMore.showAsDropDown(project_detail_menu, 0, 5);
	}

	/**
	 * 编辑弹出框ITEM点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items are recognized by the MenuItems tag on the row view, not by the clicked position.
		MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
		switch (item.mID) {
		case 16:
			GetCancelAttention(projectID);
			popupWindowMenuMore.dismiss();
			break;
		case 17:
			GetAddAttention(projectID);
			popupWindowMenuMore.dismiss();
			break;
		case 18:
			if (projectdetail_more_function.getVisibility() == View.GONE) {
				projectdetail_more_function.setVisibility(View.VISIBLE);
				projectdetail_tool_bar_more
						.setBackgroundResource(R.drawable.btn_smartinfo_more_p);
			} else {
				projectdetail_more_function.setVisibility(View.GONE);
				projectdetail_tool_bar_more
						.setBackgroundResource(R.drawable.btn_smartinfo_more);
			}
			popupWindowMenuMore.dismiss();
			break;
		case 19:
			ToastUtil.show(this, "我的项目");
			Intent intentToMyProject = new Intent();
			intentToMyProject.setClass(this, ProjectManagerActivity.class);
			startActivity(intentToMyProject);
			// The activity finishes after starting the project list, so going back does not return
			// here.
			finish();
			popupWindowMenuMore.dismiss();
			break;
		case 20:
			// Pausing sends state 3, and only from FState 2.
			if (mciCcProjectBody.getFState()==2) {
				state=3;
				getChangeState(projectID, state);
			} else {
				ToastUtil.show(this, "只有发布的项目才能暂停");

			}
			popupWindowMenuMore.dismiss();
			break;
		case 23:
			// The popup stays open until the delete dialog's confirm button dismisses it.
			showIsDelete();
			break;
		case 24:
			// Resubmit (24) and start (22) both ask for state 2.
			state=2;
			getChangeState(projectID, state);
			popupWindowMenuMore.dismiss();
			break;
		case 22:
			state=2;
			getChangeState(projectID, state);
			popupWindowMenuMore.dismiss();
			break;
		case 21:
			// Sets the FromProjectManager flag before opening the publish screen for this
			// projectID; this activity then finishes.
			SharedPreferencesUtil.setBooleanValueByKey("FromProjectManager", true);	
			Intent intentToPublish = new Intent();
			intentToPublish.setClass(this, ProjectPublishActivity.class);
			intentToPublish.putExtra("projectID", projectID);
			startActivity(intentToPublish);
			finish();
			popupWindowMenuMore.dismiss();
			break;
		default:
			break;
		}
	}
	private void showIsDelete() {
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				"确认删除？！", "确定", "取消", new DialogListener() {
					@Override
					public void onPositive() {
						// Sends state 4 and finishes at once, without waiting for the server's
						// answer.
						state=4;
						getChangeState(projectID, state);
						popupWindowMenuMore.dismiss();
						finish();

					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/*--------------------------------数据请求-------------------------------*/

	/**
	 * 获取项目详情
	 */
	private void getCcProject(String id) {
		// Sends the id and the value saved under "GetCcModulelastGetTime" (default ""); a second
		// call while one is running does nothing, so no second progress dialog appears.
		if(mccProjectTask==null){
			progressDialog= ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		 	String GetCcProjectlastGetTime="";
		 	GetCcProjectlastGetTime = SharedPreferencesUtil.getStringValueByKey(
					"GetCcModulelastGetTime", "");
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(GetCcProjectlastGetTime);
			Log.i("id", id);
			mccProjectTask = (GetCcProjectTask) GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK, objList, this);
		}
	}
	
	private void GetAddAttention(String id) {		
		// Follow and unfollow both send the id followed by 0 and 1; follow shows its progress
		// dialog before the running-task check.
		progressDialog= ProgressDialog.show(this, null, "正在获取数据...");
		progressDialog.setCanceledOnTouchOutside(true);
		if(mccAddAttentionTask==null){
					WebHttpPost.initWebData(this);
					List<Object> objList = new ArrayList<Object>();
					objList.add(id);
					objList.add(0);
					objList.add(1);
					mccAddAttentionTask = (PostCcAddAttentionTask) GetWebResult.getWebResultByCallBack(this,
							GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK, objList, this);
				}
	}
	private void GetCancelAttention(String id) {
		if(mccCancelAttentionTask==null){
					progressDialog= ProgressDialog.show(this, null, "正在获取数据...");
					progressDialog.setCanceledOnTouchOutside(true);
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(0);
			objList.add(1);
			mccCancelAttentionTask = (PostCcCancelAttentionTask) GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK, objList, this);
		}
	}
	private void getChangeState(String id,int state) {
		// No progress dialog is shown for state changes; the outcome appears only as a toast in
		// onSuccess.
		if(mccChangeStateTask==null){
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(state);
			mccChangeStateTask = (PostCcChangeStateTask) GetWebResult.getWebResultByCallBack(this,
					GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK, objList, this);
		}
	}
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		// Turns on JavaScript, reads the page as gb2312, loads the bundled page, and registers
		// three bridges the page can call: "project", "tel" and "seleimg".
		WebSettings webSettings = projectdetail_webview.getSettings();
		// 支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		/** 解决乱码的方法 */
		webSettings.setDefaultTextEncodingName("gb2312");
		projectdetail_webview
				.loadUrl("file:///android_asset/projectDetail/projectDetail1.html");

		// Opens the remark list for a result with request code 0; onActivityResult passes that
		// code on to the base class.
		projectdetail_webview.addJavascriptInterface(new Object() {  
	        @SuppressWarnings("unused")  
			@JavascriptInterface  
	        public void ClickOnAndroidToRemarkList() {
	        	if (mciCcProjectBody.getFState()!=2) {
					// The page calls this on its own thread, so the toast is shown on the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(ProjectDetailActivity.this, "发布状态下才可操作！");
						}
					});
				return;
				
				} else {
	        	Intent intent = new Intent();
				intent.putExtra("projectIDID", projectID);
				intent.putExtra("title", mciCcProjectBody.getFTitle());
				intent.putExtra("FPubTime",mciCcProjectBody.getFPubTime());
				intent.putExtra("FSName", mciCcProjectBody.getFUName());
				intent.putExtra("FUID", mciCcProjectBody.getFUID());
				intent.setClass(ProjectDetailActivity.this,
						ProjectDetailRemarkListActivity.class);
				startActivityForResult(intent, 0);
				}
	        }  
	    }, "project");
		projectdetail_webview.addJavascriptInterface(new Object() {  
	       
			@JavascriptInterface  
	        public void getTel(String url) {
	        	Intent intent = new Intent(
						Intent.ACTION_DIAL, Uri.parse("tel://"+url));
				startActivity(intent);
	        }  
	    }, "tel");
		
		projectdetail_webview.addJavascriptInterface(new Object() {  
		       
			@SuppressWarnings("unused")
			@JavascriptInterface  
	        public void clickAndroid2(String url) {  
				Intent intent = new Intent();
	        	intent.putExtra("image", url);
				intent.setClass(ProjectDetailActivity.this, ShowWebImageActivity.class);
				ProjectDetailActivity.this.startActivity(intent);
	        }  
	    }, "seleimg");

		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The details are requested only after the page, which defines InitPage, has
				// loaded; reload() after a comment therefore fetches the project again.
				getCcProject(projectID);
			}
		};
		projectdetail_webview.setWebViewClient(wvc);
	}
	/**
	 * No start or end handling; progress dialogs are closed in the result callbacks instead.
	 */
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {
	}
	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {

	}
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		// Shows the server's message and clears only the failed request's field, so that one
		// request can be retried while others stay blocked.
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK) mccProjectTask = null;
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) mccChangeStateTask = null;
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK) mccAddAttentionTask = null;
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK) mccCancelAttentionTask = null;
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK) mccRemarkTask = null;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		// Cancels and clears every running request whatever task_id is, so all actions can be used
		// again once the network returns.
		Toast.makeText(this, this.getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (mccProjectTask != null) {
			mccProjectTask.cancel(true);
			mccProjectTask = null;
		}
		if (mccChangeStateTask != null) {
			mccChangeStateTask.cancel(true);
			mccChangeStateTask = null;
		}
		if (mccAddAttentionTask != null) {
			mccAddAttentionTask.cancel(true);
			mccAddAttentionTask = null;
		}
		if (mccCancelAttentionTask != null) {
			mccCancelAttentionTask.cancel(true);
			mccCancelAttentionTask = null;
		}
		if (mccRemarkTask != null) {
			mccRemarkTask.cancel(true);
			mccRemarkTask = null;
		}
	}
	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {
	}
	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Project_TASK) {
			MciResult mciResult = (MciResult) retObject;
			// If the content is null, the icon and the page are left as they were, but the
			// progress dialog is still closed.
			mciCcProjectBody = (MciCcProjectBody) mciResult.getContent();
			if (mciCcProjectBody != null) {
				isfollow = (mciCcProjectBody.getIsAttented() != 0);
				refreshFollowToIcon();
				projectdetail_webview
						.loadUrl("javascript:InitPage("+JsonUtil.toJson(mciCcProjectBody)+")");
			}

			if (mciResult.getSuccess()) {
				// A message of "0" or "1" picks one of two comment icons; any other message leaves
				// the icon as it is.
				if (mciResult.getMsg().equals("0")) {
					projectdetail_tool_bar_go_comment
							.setImageResource(R.drawable.btn_smartinfo_comment);
				} else if (mciResult.getMsg().equals("1")) {
					projectdetail_tool_bar_go_comment
							.setImageResource(R.drawable.btn_smartinfo_comments);
				}
			}
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The finished task is cleared so that the next getCcProject, for example after a
			// state change or a reload, can run.
			if(mccProjectTask!=null){
				mccProjectTask.cancel(true);
				mccProjectTask=null;
			}
		}
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) {
			// States 2 and 3 fetch the project again so the page and the menu show the new state;
			// state 4 only shows a toast, since the delete path has already finished the activity.
			boolean IsSuccess = (Boolean) retObject;
			if (IsSuccess) {	
				if (state==2) {
					getCcProject(projectID);
					ToastUtil.show(this, "项目已发布");
				}else if (state==3) {
					getCcProject(projectID);
					ToastUtil.show(this, "项目已暂停");
				}else if (state==4) {
					ToastUtil.show(this, "项目已删除");
				}
			}
			if(mccChangeStateTask!=null){
				mccChangeStateTask.cancel(true);
				mccChangeStateTask=null;
			}
		}
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK) {
			boolean IsSuccess = (Boolean) retObject;
			if (IsSuccess) {
				isfollow=true;
				refreshFollowToIcon();
				ToastUtil.show(this, "已关注");
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(mccAddAttentionTask!=null){
				mccAddAttentionTask.cancel(true);
				mccAddAttentionTask=null;
			}
		}
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK) {
			// A null result counts as a failure here and gives the failure toast.
			boolean IsSuccess =false;
			if (retObject!=null) {
			 IsSuccess = (Boolean) retObject;
			}
			if (IsSuccess) {
				isfollow=false;
				refreshFollowToIcon();
				ToastUtil.show(this, "已取消关注");
			}else {
				ToastUtil.show(this, "取消关注失败");
				
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				if(mccCancelAttentionTask!=null){
					mccCancelAttentionTask.cancel(true);
					mccCancelAttentionTask=null;
				}
		}
		
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_REMARK_TASK) {
			String content=(String) retObject;
			// Only a non-empty server message is shown; after that the input is cleared, the bar
			// and keyboard are closed, and the page reloads, which fetches the project again.
			if (content!="" && content!=null) {
				ToastUtil.show(this, content);
			}
			projectdetail_et_comment.setText(null);
			projectdetail_et_comment.clearFocus();
			projectdetail_rl_add_comment.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			projectdetail_webview.reload();
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
				if(mccRemarkTask!=null){
					mccRemarkTask.cancel(true);
					mccRemarkTask=null;
				}
		} 
	}
	
	
	 /**
	  * Written by input's download thread before message 1 opens
	  * ProjectDetail_SelectImageActivity.
	  */
	 public static Bitmap bitmap=null;
	    ProgressDialog dialogs;
		/**
		 * Built while the activity is being constructed, so its messages run on the main thread.
		 * Message 1 closes the wait dialog and opens the image screen; message 2 closes it and
		 * shows a download failure toast.
		 */
		private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				dialogs.dismiss();
				Intent intent = new Intent(ProjectDetailActivity.this, ProjectDetail_SelectImageActivity.class);
				startActivity(intent);
				break;
			case 2:
				dialogs.dismiss();
				ToastUtil.show(ProjectDetailActivity.this, "图片下载失败");
				break;
	    }
	}
		};
		public void input(final String imgurl){
			
			//开启一个等待框框
			dialogs = ProgressDialog.show(this, "", "下载数据，请稍等 …", true, true);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection conn = null;
					InputStream inputStream = null;
					try {
						URL urls = new URL(imgurl);
						conn = (HttpURLConnection) urls.openConnection();
						conn.setDoInput(true);
						conn.connect();
						inputStream = conn.getInputStream();
						// decodeStream returns null for data it cannot decode, and message 1 is
						// still sent in that case.
						bitmap = BitmapFactory.decodeStream(inputStream);
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(2);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					} finally {
						// Runs on success and on failure, so the stream is closed and the
						// connection released either way.
						FileService.closeQuietly(inputStream);
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}).start();
		}
		/**
		 * Shared by all calls; the recursive call writes here, so the outer call returns the
		 * innermost result.
		 */
		private static String result;
		private  static List<String> arrayList = new ArrayList<String>();
		private static List<String> emojiList = new ArrayList<String>();

		/**
		 * Takes the first "[" and the next "]" after it. If the name between them is entry i of
		 * arr_emoji_text, every occurrence of that bracketed name becomes getEmojiString(i + 1),
		 * and the method runs again on the new text. For example, a name at entry 4 becomes
		 * getEmojiString(5). Processing stops at the first bracketed name that is not in the list.
		 */
		private static String replaceFormat(String msg) {
			int pStart = msg.indexOf("[");
			int pEnd = msg.indexOf("]", pStart);
			if (pStart >= 0 && pEnd >= 0) {
				String tmp0 = msg.substring(pStart, pEnd + 1);
				String tmp1 = msg.substring(pStart + 1, pEnd);
				int index = isContain(tmp1);
				if (index > -1) {
					result = msg.replace(tmp0,
							StringUtil.getEmojiString(index + 1));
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
		 * Each call appends both resource arrays to the static lists and then returns the first
		 * index whose entry equals tmp, or -1. Because the first match is returned, the appended
		 * copies never change the index found.
		 */
		private static int isContain(String tmp) {
			String[] arrEmoji = KLApplication.getInstance().getResources()
					.getStringArray(R.array.arr_emoji_text);
			String[] arrEmojiText = KLApplication.getInstance().getResources()
					.getStringArray(R.array.arr_emoji);
			for (int i = 0; i < arrEmoji.length; i++) {
				arrayList.add(arrEmoji[i]);
			}
			for (int i = 0; i < arrEmojiText.length; i++) {
				emojiList.add(arrEmojiText[i]);
			}
			for (int i = 0; i < arrayList.size(); i++) {
				String str = arrayList.get(i);
				if (str.equals(tmp)) {
					return i;
				}
			}
			return -1;
		}
		@Override
		public void onSharedComplete() {
			
		}
}

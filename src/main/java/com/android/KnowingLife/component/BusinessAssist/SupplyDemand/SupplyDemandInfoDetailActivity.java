/*
 * Shows one supply or demand entry in a WebView and lets the user follow it, share it, change its
 * font size, or publish, pause, edit or delete it. Each resume re-reads the entry id from the
 * intent and rebuilds the views, and setWebView reloads a local HTML page. When that page finishes
 * loading, getCcSupplyInfo asks the server for the entry, and onSuccess hands the result to the
 * page as JSON through a JavaScript call. Follow, unfollow and state changes run as separate
 * server tasks whose fields mark a request in flight; onSuccess, onFail and onNoWeb clear those
 * fields and the shared progress dialog. Most toolbar actions first need a logged-in user and a
 * loaded entry whose FState is 2.
 */
package com.android.KnowingLife.component.BusinessAssist.SupplyDemand;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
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
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyInfo;
import com.android.KnowingLife.component.BusinessAssist.finance.ShowWebImageActivity;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyInfoTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcCancelAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.MenuUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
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

/**
 * 供求信息Detail
 * 
 */
public class SupplyDemandInfoDetailActivity extends BaseActivity implements
		View.OnClickListener, TaskCallBack,
		AdapterView.OnItemClickListener, SharedHelper.SharedCallBack {

	/**
	 * Shows the local detail page; the entry data and the font-size changes both reach it through
	 * JavaScript calls made with loadUrl.
	 */
	private WebView sdinfodetail_webview;

	/**
	 * Each task field is non-null only while its request is running; the matching request method
	 * skips a new request until a callback sets the field back to null.
	 */
	private PostCcChangeStateTask mccChangeStateTask;
	private PostCcAddAttentionTask mccAddAttentionTask;
	private PostCcCancelAttentionTask mccCancelAttentionTask;
	private GetCcSupplyInfoTask mccSupplyInfoTask;
	/**
	 * One progress dialog is shared by the detail fetch and the follow and unfollow requests. It
	 * is created only when null, and it is dismissed and set to null when one of those tasks ends,
	 * so the first task to finish closes it for all.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Null until the first detail fetch succeeds; the toolbar cases check it before use, while the
	 * share cases read it directly.
	 */
	private MciCcSupplyInfo mciCcSupplyInfo;
	private PopupMenu popupWindowMenuMore;
	/**
	 * Reused for both the delete confirmation and the login prompt, so each onNegative dismisses
	 * whichever of the two was created last.
	 */
	private NormalTextDialog dialog;

	/**
	 * Entry id from the intent extra SDInfoID; it is appended to shareHttp for the shared and
	 * copied link, and it is sent with every server request.
	 */
	private String SDInfoID;
	/**
	 * Target state of the last change-state request, kept so onSuccess knows which reply to give:
	 * 2 and 3 reload the entry, 4 only shows a toast.
	 */
	private int state;
	/**
	 * Whether the user follows this entry; read from the intent only on the first resume, then
	 * changed only by successful follow or unfollow replies.
	 */
	private boolean isfollow;
	private LinearLayout fontsize_ll;
	/**
	 * Progress dialog for the image download in input, kept apart from progressDialog; the handler
	 * dismisses it when the download thread reports back.
	 */
	ProgressDialog dialogs;

	private ImageButton sdinfo_detail_back;
	private ImageView sdinfo_detail_menu;
	private TextView sdinfo_detail_title;

	private ImageView projectdetail_tool_bar_back;
	private ImageView projectdetail_tool_bar_comment;
	private ImageView projectdetail_tool_bar_mark;
	private ImageView projectdetail_tool_bar_more;
	private ImageView projectdetail_tool_bar_go_comment;

	private LinearLayout share_ll;

	TextView projectdetail_more_function_txt_size_small;
	TextView projectdetail_more_function_txt_size_middle;
	TextView projectdetail_more_function_txt_size_lagrge;

	private IWXAPI wxApi;
	/**
	 * Used here only to look up a single sign-on handler in onActivityResult.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	/**
	 * Base of the public link for this entry; the id is appended each time the link is used.
	 */
	private String shareHttp = WebHttpPost.serverRoot + "/sharepage/SupplyScan?Id=";

	/**
	 * Default share picture; replaced by the entry's first image URL when a share button is
	 * pressed and the entry has images.
	 */
	UMImage image = new UMImage(context, R.drawable.ic_shb);

	private String strContent = "这个信息太有帮助了！！";

	public static final String APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Holds the last image decoded by input; because it is static, it is not tied to this activity
	 * instance.
	 */
	public static Bitmap bitmap = null;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdinfo_detail_layout);
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		// Sets up the share platforms before any share button can call postShared.
		SharedHelper.getInstance().configPlatforms(this);
	}

	protected void onResume() {

		super.onResume();
		// Runs on every resume, including the return from login or another screen, so each time
		// the page is reloaded and the entry is fetched again.
		initData();
	}

	private void initData() {
		// An absent or empty id leaves SDInfoID as it was, which on first entry is null; the views
		// are still built in either case.
		if (getIntent().getStringExtra("SDInfoID") != null
				&& !"".equals(getIntent().getStringExtra("SDInfoID"))) {
			// SDInfoID is still null only on the first call, so the intent's isFollow flag is read
			// once; later resumes keep the follow state set by the user's own follow or unfollow
			// replies instead of resetting it.
			if (SDInfoID == null) {
				isfollow = getIntent().getBooleanExtra("isFollow", false);
			}
			SDInfoID = getIntent().getStringExtra("SDInfoID");
		}
		initView();
	}

	/**
	 * Looks up every view, attaches this activity as the click listener, sets the follow icon from
	 * isfollow, and finally configures and reloads the WebView.
	 */
	private void initView() {

		// 初始化分享的图片
		image = new UMImage(context, R.drawable.ic_shb);

		// 标题和顶部栏
		sdinfo_detail_title = (TextView) findViewById(R.id.sdinfo_detail_title);
		sdinfo_detail_back = (ImageButton) findViewById(R.id.sdinfo_detail_back);
		sdinfo_detail_back.setOnClickListener(this);
		sdinfo_detail_menu = (ImageView) findViewById(R.id.sdinfo_detail_menu);
		sdinfo_detail_menu.setOnClickListener(this);

		// 工具条
		projectdetail_tool_bar_back = (ImageView) findViewById(R.id.projectdetail_tool_bar_back);
		projectdetail_tool_bar_back.setOnClickListener(this);
		projectdetail_tool_bar_comment = (ImageView) findViewById(R.id.projectdetail_tool_bar_comment);
		projectdetail_tool_bar_comment.setOnClickListener(this);
		projectdetail_tool_bar_more = (ImageView) findViewById(R.id.projectdetail_tool_bar_more);
		projectdetail_tool_bar_more.setOnClickListener(this);
		projectdetail_tool_bar_go_comment = (ImageView) findViewById(R.id.projectdetail_tool_bar_go_comment);
		projectdetail_tool_bar_go_comment.setOnClickListener(this);
		projectdetail_tool_bar_mark = (ImageView) findViewById(R.id.projectdetail_tool_bar_mark);
		// The icon must match isfollow before the mark button is used, because the click handler
		// picks follow or unfollow from isfollow and not from the icon.
		refreshFollowToIcon();
		projectdetail_tool_bar_mark.setOnClickListener(this);

		// webview
		sdinfodetail_webview = (WebView) findViewById(R.id.sdinfodetail_webview);
		sdinfodetail_webview.setOnTouchListener(onTouchListener);

		// 更多按钮弹出框
		initMorefontsizeView();
		// 分享
		initShared();
		// 设置webview
		setWebView();
	}

    /**
     * The pressed drawable means followed and the normal drawable means not followed; this runs at
     * setup and after each successful follow or unfollow reply.
     */
    private void refreshFollowToIcon() {
        if (isfollow) {
            projectdetail_tool_bar_mark.setBackgroundResource(R.drawable.btn_smartinfo_attention_p);
        } else {
            projectdetail_tool_bar_mark.setBackgroundResource(R.drawable.btn_smartinfo_attention);
        }
    }

	/**
	 * Binds the three font-size buttons inside fontsize_ll; the more button shows and hides the
	 * panel itself.
	 */
	private void initMorefontsizeView() {
		fontsize_ll = (LinearLayout) findViewById(R.id.fontsize_ll);
		projectdetail_more_function_txt_size_small = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_small);
		projectdetail_more_function_txt_size_middle = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_middle);
		projectdetail_more_function_txt_size_lagrge = (TextView) findViewById(R.id.projectdetail_more_function_txt_size_lagrge);
		projectdetail_more_function_txt_size_small.setOnClickListener(this);
		projectdetail_more_function_txt_size_middle.setOnClickListener(this);
		projectdetail_more_function_txt_size_lagrge.setOnClickListener(this);
	}

	/**
	 * Binds the four share buttons and the copy-link button inside share_ll; the buttons are local
	 * variables because only their clicks are needed.
	 */
	private void initShared() {
		share_ll = (LinearLayout) findViewById(R.id.share_ll);
		ImageView projectdetail_share_sina = (ImageView) findViewById(R.id.projectdetail_share_sina);
		ImageView projectdetail_share_qqzore = (ImageView) findViewById(R.id.projectdetail_share_qqzore);
		ImageView projectdetail_share_weixin = (ImageView) findViewById(R.id.projectdetail_share_weixin);
		ImageView projectdetail_share_weixinship = (ImageView) findViewById(R.id.projectdetail_share_weixinship);
		ImageView projectdetail_more_function_copy_url = (ImageView) findViewById(R.id.projectdetail_more_function_copy_url);
		projectdetail_share_sina.setOnClickListener(this);
		projectdetail_share_qqzore.setOnClickListener(this);
		projectdetail_share_weixin.setOnClickListener(this);
		projectdetail_share_weixinship.setOnClickListener(this);
		projectdetail_more_function_copy_url.setOnClickListener(this);
	}

	/**
	 * Dispatches every click on the screen by view id. Font-size buttons restyle the row and
	 * resize the page, share buttons post through SharedHelper, and toolbar buttons toggle the
	 * panels or start server requests once the login and FState checks pass.
	 */
	public void onClick(View view) {

		switch (view.getId()) {

		// 更多按钮弹出框
		case R.id.projectdetail_more_function_txt_size_small:// 手机文字小
			// A blue background with white text marks the chosen size, and a transparent
			// background with black text resets the other two.
			projectdetail_more_function_txt_size_small
					.setBackgroundColor(Color.parseColor("#0E97E6"));
			projectdetail_more_function_txt_size_small
					.setTextColor(Color.parseColor("#ffffff"));
			projectdetail_more_function_txt_size_middle
					.setBackgroundColor(Color.parseColor("#00000000"));
			projectdetail_more_function_txt_size_middle
					.setTextColor(Color.parseColor("#000000"));
			projectdetail_more_function_txt_size_lagrge
					.setBackgroundColor(Color.parseColor("#00000000"));
			projectdetail_more_function_txt_size_lagrge
					.setTextColor(Color.parseColor("#000000"));
			// Nothing is stored here; the size lives only in the current page, which setWebView
			// reloads on each resume.
			sdinfodetail_webview.loadUrl("javascript:setFontSizeExt(14)");
			break;
		case R.id.projectdetail_more_function_txt_size_middle:// 手机文字中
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
			sdinfodetail_webview.loadUrl("javascript:setFontSizeExt(18)");
			break;
		case R.id.projectdetail_more_function_txt_size_lagrge:// 手机文字大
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
			sdinfodetail_webview.loadUrl("javascript:setFontSizeExt(22)");
			break;
		case R.id.projectdetail_more_function_copy_url:// 复制链接
			// Copies the same link that the share buttons send, built from shareHttp and the entry
			// id.
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(shareHttp + SDInfoID);
			ToastUtil.show(this, "已复制到剪切板");
			break;
		case R.id.projectdetail_share_sina:
			// The go-comment toggle makes the share buttons visible only after mciCcSupplyInfo has
			// passed a non-null check. If the entry has images, the first image's URL becomes the
			// share picture and stays in image for later shares.
			if (mciCcSupplyInfo.getImages() != null && mciCcSupplyInfo.getImages().size() > 0) {
				image = new UMImage(context, ((MciCcImage) mciCcSupplyInfo.getImages().get(0)).getUrl());
			}
			// Only the SINA share appends the link to the text; the other three pass strContent
			// alone and send the link as a separate argument.
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.SINA,mciCcSupplyInfo.getFTitle(),
					strContent + "  " + shareHttp + SDInfoID, shareHttp + SDInfoID, image, this);
			break;
		case R.id.projectdetail_share_qqzore:
			if (mciCcSupplyInfo.getImages() != null && mciCcSupplyInfo.getImages().size() > 0) {
				image = new UMImage(context, ((MciCcImage) mciCcSupplyInfo.getImages().get(0)).getUrl());
			}
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.QZONE,mciCcSupplyInfo.getFTitle(),
					strContent, shareHttp + SDInfoID, image, this);
			break;
		case R.id.projectdetail_share_weixin:
			if (mciCcSupplyInfo.getImages() != null && mciCcSupplyInfo.getImages().size() > 0) {
				image = new UMImage(context, ((MciCcImage) mciCcSupplyInfo.getImages().get(0)).getUrl());
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.WEIXIN,mciCcSupplyInfo.getFTitle(),
					strContent, shareHttp + SDInfoID, image, this);
			break;
		case R.id.projectdetail_share_weixinship:
			if (mciCcSupplyInfo.getImages() != null && mciCcSupplyInfo.getImages().size() > 0) {
				image = new UMImage(context, ((MciCcImage) mciCcSupplyInfo.getImages().get(0)).getUrl());
			}
			SharedHelper.getInstance().postShared(context, SHARE_MEDIA.WEIXIN_CIRCLE, mciCcSupplyInfo.getFTitle(),
					strContent, shareHttp + SDInfoID, image, this);
			break;
		case R.id.projectdetail_tool_bar_back:// 工具条返回
		case R.id.sdinfo_detail_back:// 顶部栏返回
			finish();
			break;
		case R.id.projectdetail_tool_bar_comment:// 去发布供应信息
			// Needs only a logged-in user, unlike the toolbar actions below that also need a
			// published entry; it stores false under FromSDMManager, while the edit menu item
			// stores true.
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				SharedPreferencesUtil.setBooleanValueByKey("FromSDMManager",
						false);
				Intent publish2sintent = new Intent();
				publish2sintent.setClass(this, SupplyDemandPublish2S.class);
				startActivity(publish2sintent);
			}
			break;
		case R.id.projectdetail_tool_bar_go_comment:// 去分享
			// Opening the share panel also closes the font-size panel and resets the more icon, so
			// only one panel shows at a time.
			fontsize_ll.setVisibility(View.GONE);
			projectdetail_tool_bar_more
					.setBackgroundResource(R.drawable.btn_smartinfo_more);
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else if (mciCcSupplyInfo == null || mciCcSupplyInfo.getFState() != 2) {
				ToastUtil.show(this, "发布状态下才可操作！");// 提示未发布不能分享
			} else {
				if (share_ll.getVisibility() == View.GONE) {
					// 分享
					share_ll.setVisibility(View.VISIBLE);
				} else {
					share_ll.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.projectdetail_tool_bar_more:// 更多按钮
			// Mirrors the share toggle: it closes the share panel, then toggles the font panel,
			// showing the pressed more icon while the panel is open.
			share_ll.setVisibility(View.GONE);
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else if (mciCcSupplyInfo == null || mciCcSupplyInfo.getFState() != 2) {
				ToastUtil.show(this, "发布状态下才可操作！");// 提示未发布不能改
			} else {
				if (fontsize_ll.getVisibility() == View.GONE) {
					// 文字大小
					fontsize_ll.setVisibility(View.VISIBLE);
					projectdetail_tool_bar_more
							.setBackgroundResource(R.drawable.btn_smartinfo_more_p);
				} else {
					fontsize_ll.setVisibility(View.GONE);
					projectdetail_tool_bar_more
							.setBackgroundResource(R.drawable.btn_smartinfo_more);
				}
			}
			break;
		case R.id.projectdetail_tool_bar_mark:// 关注事件
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else if (mciCcSupplyInfo == null || mciCcSupplyInfo.getFState() != 2) {
				ToastUtil.show(this, "发布状态下才可操作！");// 提示未发布不能改
			} else {
				// isfollow picks the request; the flag and the icon change only when the reply
				// reports success.
				if (isfollow)
					GetCancelAttention(SDInfoID);
				else
					GetAddAttention(SDInfoID);
			}
			break;
		case R.id.sdinfo_detail_menu:// 顶部删除、发布、暂停
			// Closes both panels and resets the more icon before the popup menu appears.
			fontsize_ll.setVisibility(View.GONE);
			projectdetail_tool_bar_more
					.setBackgroundResource(R.drawable.btn_smartinfo_more);
			share_ll.setVisibility(View.GONE);
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else if (mciCcSupplyInfo == null || mciCcSupplyInfo.getFState() != 2) {
				ToastUtil.show(this, "发布状态下才可操作！");// 提示未发布不能改
			} else {
				showSettingPopupWindow();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the share library's single sign-on handler for this request code,
		// if one exists, so a login started by a share can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 顶部菜单栏删除标记上的状态 确认删除对话框
	 */
	private void showIsDelete() {
		// On confirm, sends state 4, closes the popup menu and finishes at once without waiting
		// for the server; the delete toast comes from onSuccess if the reply still arrives.
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				"确认删除？！", "确定", "取消", new DialogListener() {
					public void onPositive() {
						getChangeState(SDInfoID, 4);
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

	/**
	 * 游客登陆对话框
	 */
	private void showIsLoginDialog() {
		// Shown wherever a logged-in user is needed; confirming opens the login screen, and the
		// next resume of this screen reloads the entry.
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				getString(R.string.unlogin_toast), "登录", "取消",
				new DialogListener() {
					public void onPositive() {
						Intent i = new Intent(SupplyDemandInfoDetailActivity.this,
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

	/**
	 * 顶部菜单栏popupwindow
	 */
	private void showSettingPopupWindow() {
        // Builds the menu ids from ownership and state. For the owner, state 3 gives 28, 34, 22,
        // 29, state 2 gives 28, 35, 34, 29, and states 0, 1 or 5 give 28, 36, 34, 29; a user who
        // is not the owner gets only 28. The only caller runs after the FState 2 check, so an
        // owner sees the state-2 list.
        int[] items = null;
        if (UserUtil.getFUID() == mciCcSupplyInfo.getFUID()) {
            if (mciCcSupplyInfo.getFState() == 3) {
                // 已暂停
                items = new int[]{28, 34, 22, 29};
            } else if (mciCcSupplyInfo.getFState() == 2) {
                // 已发布
                items = new int[]{28, 35, 34, 29};
            } else if (mciCcSupplyInfo.getFState() == 1
                    || mciCcSupplyInfo.getFState() == 5
                    || mciCcSupplyInfo.getFState() == 0) {
                // 待审核
                items = new int[]{28, 36, 34, 29};
            }
        } else {
            items = new int[]{28};
        }
		popupWindowMenuMore = new PopupMenu(this, R.layout.menu_select,
                MenuUtil.getPopWindowItems(items), this
				);
		// Drops the menu below the top menu button, 5 pixels lower.
		popupWindowMenuMore.showAsDropDown(sdinfo_detail_menu, 0, 5);
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The clicked row carries its MenuItems in the view tag; mID is the same id used to build
        // the list in showSettingPopupWindow.
        MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
		switch (item.mID) {
		// Opens the manager list and finishes this screen.
		case 28:// 列表管理
			Intent intentToManager = new Intent();
			intentToManager.setClass(this,
					SupplyDemandInfoManagerActivity.class);
			startActivity(intentToManager);
			finish();
			break;

		case 22:// 发布
			getChangeState(SDInfoID, 2);
			popupWindowMenuMore.dismiss();
			break;

		// Pause is sent only for a published entry; any other state gets a toast and no request.
		case 35:// 暂停
			if (mciCcSupplyInfo.getFState() == 2) {
				getChangeState(SDInfoID, 3);
			} else {
				ToastUtil.show(this, "只有发布的信息才能暂停");// 提示无法操作
			}
			popupWindowMenuMore.dismiss();
			break;

		// Type 1 opens the supply editor and any other type opens the demand editor; the entry id
		// and FromSDMManager true go along, and this screen then finishes.
		case 34:// 修改
			SharedPreferencesUtil.setBooleanValueByKey("FromSDMManager", true);
			Intent intentToPublish = new Intent();
			if (mciCcSupplyInfo.getFType() == 1) {
				intentToPublish.setClass(this, SupplyDemandPublish2S.class);
			} else {
				intentToPublish.setClass(this, SupplyDemandPublish2D.class);
			}
			intentToPublish.putExtra("SDInfoID", SDInfoID);
			this.startActivity(intentToPublish);
			this.finish();
			popupWindowMenuMore.dismiss();
			break;

		// Item 36 sends the same state 2 request as item 22.
		case 36:// 待审核状态下发布
			getChangeState(SDInfoID, 2);
			popupWindowMenuMore.dismiss();
			break;

		// Deleting waits for the confirmation dialog, whose confirm path dismisses the popup
		// itself.
		case 29:// 删除
			showIsDelete();
			break;
		}
	}

	/**
	 * 微信分享
	 */
	private void wechatShare(int flag) {
		// Sends a web-page message through the WeChat SDK; flag 0 targets a chat session and any
		// other value targets the timeline.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_SHARE_APP_ID");
		wxApi.registerApp("YOUR_WX_SHARE_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "这里填写链接url";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so each request carries
		// its own value.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	private void getChangeState(String id, int state) {
		// A non-null task field means that request is still running, so repeated calls are dropped
		// until onSuccess, onFail or onNoWeb clears it.
		if (mccChangeStateTask == null) {
			// Stored only when a request is actually sent, so a dropped duplicate call does not
			// overwrite the pending target state.
			this.state = state;
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(state);
			// Arguments go in order: entry id, then target state.
			mccChangeStateTask = (PostCcChangeStateTask) GetWebResult
					.getWebResultByCallBack(
							this,
							TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK,
							objList,
							this);
		}
	}

	/**
	 * 关注
	 */
	private void GetAddAttention(String id) {
		// The progress dialog is shown even while a follow request is already running; the request
		// itself is sent only if none is pending.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (mccAddAttentionTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			// Arguments are the entry id followed by 0 and 1, the same list the unfollow request
			// sends.
			objList.add(0);
			objList.add(1);
			mccAddAttentionTask = (PostCcAddAttentionTask) GetWebResult
					.getWebResultByCallBack(this, TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK, objList, this);
		}
	}

	/**
	 * 取消关注
	 */
	private void GetCancelAttention(String id) {
		// Unlike the follow path, here the dialog is shown only when a new unfollow request is
		// actually sent.
		if (mccCancelAttentionTask == null) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
				progressDialog.setCanceledOnTouchOutside(true);
			}
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(0);
			objList.add(1);
			mccCancelAttentionTask = (PostCcCancelAttentionTask) GetWebResult
					.getWebResultByCallBack(
							this,
							TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK,
							objList,
							this);
		}
	}

	/**
	 * 根据ID获得供求信息详情
	 * 
	 * @param id 供求信息ID
	 */
	private void getCcSupplyInfo(String id) {

		// Called from onPageFinished and after a successful publish or pause; it reuses an open
		// progress dialog and skips the request while an earlier fetch is pending.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (mccSupplyInfoTask == null) {
			WebHttpPost.initWebData(this);
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			mccSupplyInfoTask = (GetCcSupplyInfoTask) GetWebResult.getWebResultByCallBack(this,
					TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK, objList, this);
		}
	}

	/**
	 * 初始化webView
	 */
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void setWebView() {
		/***************************************************** webview相关设置 */
		WebSettings webSettings = this.sdinfodetail_webview.getSettings();
		// JavaScript is needed for InitPage, setFontSizeExt and the two bridges added below.
		webSettings.setJavaScriptEnabled(true);
		// Text that declares no charset is decoded as gb2312.
		webSettings.setDefaultTextEncodingName("gb2312");
		this.sdinfodetail_webview.loadUrl("file:///android_asset/projectDetail/SupplyScan.html");
		// Page scripts can call seleimg.clickAndroid2 with an image URL, which opens it in
		// ShowWebImageActivity under the extra name image.
		this.sdinfodetail_webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void clickAndroid2(String url) {
				Intent intent = new Intent();
				intent.putExtra("image", url);
				intent.setClass(SupplyDemandInfoDetailActivity.this,
						ShowWebImageActivity.class);
				startActivity(intent);
			}
		}, "seleimg");
		// tel.getTel opens the dialer with the number filled in; ACTION_DIAL does not place the
		// call itself.
		this.sdinfodetail_webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getTel(String url) {
				Intent intent = new Intent(
						Intent.ACTION_DIAL, Uri.parse("tel://" + url));
				startActivity(intent);
			}
		}, "tel");

		/***************************************************** 创建WebViewClient对象 */
		WebViewClient wvc = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns the default result, so links load inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The page must be loaded before InitPage can be called, so the fetch starts here;
				// it runs again on every reload, and so on every resume.
				getCcSupplyInfo(SDInfoID);
			}
		};
		this.sdinfodetail_webview.setWebViewClient(wvc);
	}

	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
		
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Shows the server's message and clears only the failed task's field, so that request can
		// be retried while other pending tasks stay guarded.
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (task_id == TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK) {
			this.mccSupplyInfoTask = null;
		} else if (task_id == TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK) {
			this.mccAddAttentionTask = null;
		} else if (task_id == TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK) {
			this.mccCancelAttentionTask = null;
		} else if (task_id == TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) {
			this.mccChangeStateTask = null;
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		Toast.makeText(this, getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Every pending task is cancelled and cleared so any request can be sent again once the
		// network is back; onFail clears only the task that failed.
		if (this.mccSupplyInfoTask != null) {
			this.mccSupplyInfoTask.cancel(true);
			this.mccSupplyInfoTask = null;
		}

		if (this.mccAddAttentionTask != null) {
			this.mccAddAttentionTask.cancel(true);
			this.mccAddAttentionTask = null;
		}

		if (this.mccCancelAttentionTask != null) {
			this.mccCancelAttentionTask.cancel(true);
			this.mccCancelAttentionTask = null;
		}

		if(this.mccChangeStateTask != null) {
			this.mccChangeStateTask.cancel(true);
			this.mccChangeStateTask = null;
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
		// 供求信息详情
		if (task_id == TASK_ID_LIST.METHOD_GET_SupplyInfo_TASK) {
			// For the fetch task, the result object is the entry itself.
			this.mciCcSupplyInfo = (MciCcSupplyInfo) retObject;
			// A null price becomes an empty string before conversion, so the page receives a
			// string for the price.
			if (this.mciCcSupplyInfo.getFPrice() == null)
				this.mciCcSupplyInfo.setFPrice("");

			// FType 1 titles the screen as a supply entry; any other value titles it as a demand
			// entry.
			this.sdinfo_detail_title.setText(this.mciCcSupplyInfo.getFType() == 1 ? "供应信息" : "需求信息");
			// The whole entry is serialized and passed to the page's InitPage function as a
			// JavaScript literal.
			this.sdinfodetail_webview.loadUrl("javascript:InitPage(" + JsonUtil.toJson(this.mciCcSupplyInfo) + ")");

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (this.mccSupplyInfoTask != null) {
				// The task has already delivered its result; clearing the field lets the next page
				// load fetch again.
				this.mccSupplyInfoTask.cancel(true);
				this.mccSupplyInfoTask = null;
			}
		}

		// 关注
		if (task_id == TASK_ID_LIST.METHOD_POST_ADDATTENTION_TASK) {
			// Follow and unfollow replies are booleans; on false only the dialog closes and the
			// field clears, and isfollow and the icon stay as they were.
			boolean IsSuccess = (Boolean) retObject;
			if (IsSuccess) {
				this.isfollow = true;
				this.refreshFollowToIcon();
				ToastUtil.show(this, "已关注");
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (this.mccAddAttentionTask != null) {
				this.mccAddAttentionTask.cancel(true);
				this.mccAddAttentionTask = null;
			}
		}

		// 取消关注
		if (task_id == TASK_ID_LIST.METHOD_POST_CANCLEATTENTION_TASK) {
			boolean IsSuccess = (Boolean) retObject;
			if (IsSuccess) {
				this.isfollow = false;
				this.refreshFollowToIcon();
				ToastUtil.show(this, "已取消关注");
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (this.mccCancelAttentionTask != null) {
				this.mccCancelAttentionTask.cancel(true);
				this.mccCancelAttentionTask = null;
			}
		}

		//修改状态
		if (task_id == TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) {
			// A state-change reply does not touch progressDialog. For 2 and 3 the entry is fetched
			// again so the page and FState show the new state; for 4 the activity has already
			// finished.
			boolean IsSuccess = (Boolean) retObject;
			if (IsSuccess) {
				if (state == 2) {// 已发布
					getCcSupplyInfo(SDInfoID);
					ToastUtil.show(this, "项目已发布");
				} else if (state == 3) {// 已暂停
					getCcSupplyInfo(SDInfoID);
					ToastUtil.show(this, "项目已暂停");
				} else if (state == 4) {// 已删除
					ToastUtil.show(this, "项目已删除");
				}
			}
			if (this.mccChangeStateTask != null) {
				this.mccChangeStateTask.cancel(true);
				this.mccChangeStateTask = null;
			}
		}
	}

	// 触摸网页时隐藏字号和分享面板
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// Returns false so the WebView still receives the touch for scrolling and links; only
		// ACTION_DOWN closes the panels.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fontsize_ll.setVisibility(View.GONE);
				projectdetail_tool_bar_more
						.setBackgroundResource(R.drawable.btn_smartinfo_more);
				share_ll.setVisibility(View.GONE);
			}
			return false;
		}
	};

	/**
	 * Created on the thread that builds the activity, which is the main thread, so handleMessage
	 * runs there and can touch views after the download thread posts a message.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Message 1 means the image was fetched, so it opens the image screen; message 2 means
			// the URL or the connection failed. Both close the download dialog.
			switch (msg.what) {
			case 1:
				dialogs.dismiss();
				Intent intent = new Intent(SupplyDemandInfoDetailActivity.this,
						SupplyDemandInfoDetali_SelectImageActivity.class);
				startActivity(intent);
				break;
			case 2:
				dialogs.dismiss();
				ToastUtil.show(SupplyDemandInfoDetailActivity.this, "图片下载失败");
				break;
			default:
				break;
			}
		}

	};

	public void input(final String imgurl) {
		// The dialog can be cancelled by the user, but the download thread keeps running and still
		// posts its message.
		dialogs = ProgressDialog.show(this, "", "下载数据，请稍等 …", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL urls;
				try {
					urls = new URL(imgurl);
					HttpURLConnection conn = (HttpURLConnection) urls
							.openConnection();
					try {
						conn.setDoInput(true);
						conn.connect();
						InputStream inputStream = conn.getInputStream();
						try {
							// decodeStream returns null for data it cannot decode; that case still
							// sends message 1, since only exceptions send message 2.
							bitmap = BitmapFactory.decodeStream(inputStream);
						} finally {
							// The nested finally blocks close the stream before disconnecting,
							// even when decoding throws.
							inputStream.close();
						}
					} finally {
						conn.disconnect();
					}

					// 通知handler处理
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onSharedComplete() {

	}
}

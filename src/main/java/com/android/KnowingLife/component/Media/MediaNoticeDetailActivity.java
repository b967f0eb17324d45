/*
 * Shows one notice in a WebView that loads a bundled HTML page, then fills the page by calling its
 * script functions. Each time that page finishes loading, a pooled thread fetches the article with
 * this activity as callback. onSuccecss parses the article by type and posts message 1 to
 * mHandler, whose main-thread handling calls initNoticeDetailView to push JSON and images into the
 * page. The page calls back through runJavaScript for votes, surveys, sign-ups, receipts, images
 * and comments, and network results return through mHandler codes. A toolbar adds commenting with
 * an emoji panel, bookmarking, sharing, font size and link copying.
 */
package com.android.KnowingLife.component.Media;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.localbean.NoticeImage;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeActive;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeImage;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeInvest;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeSale;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeSaleItem;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeText;
import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeVote;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.GetMediaNoticeArticleThread;
import com.android.KnowingLife.data.threadweb.PostNoticeActiveCancelThread;
import com.android.KnowingLife.data.threadweb.PostNoticeCollectThread;
import com.android.KnowingLife.data.threadweb.PostNoticeInvestThread;
import com.android.KnowingLife.data.threadweb.PostNoticeReceiptThread;
import com.android.KnowingLife.data.threadweb.PostNoticeRemarkThread;
import com.android.KnowingLife.data.threadweb.PostNoticeUpDownThread;
import com.android.KnowingLife.data.threadweb.PostNoticeVoteThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.AppPanel;
import com.android.KnowingLife.thirdpart.ccp.CCPEditText;
import com.android.KnowingLife.thirdpart.ccp.EmojiGrid;
import com.android.KnowingLife.thirdpart.ccp.EmoticonUtil;
import com.android.KnowingLife.ui.activity.AppMainActivity;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.activity.LoginActivity;
import com.android.KnowingLife.ui.activity.NoticeWebViewActivity;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.entity.ShareManager;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.FunctionUtil;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 信息详情界面
 */
public class MediaNoticeDetailActivity extends BaseActivity implements
		View.OnClickListener, WebThreadCallBackInterface, EmojiGrid.OnEmojiItemClickListener, SharedHelper.SharedCallBack {
	/**
	 * Public WeChat app id constant; wechatShare registers with its own literal rather than this
	 * field.
	 */
	public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
	
	/**
	 * Hosts the bundled notice page; after setup the article, images, font size and read state are
	 * pushed into it with javascript: URLs instead of loading new pages.
	 */
	private WebView noticeDetail;
	
	//微信分享需重要变量
	private IWXAPI wxApi;
	
	/**
	 * Social share controller; onActivityResult asks its config for an SSO handler so a share
	 * login started from this screen can finish.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	/**
	 * Id of the shown article; read from the intent in initData, sent with every post, and
	 * replaced by spreadredirect before a reload so the next fetch loads the linked notice.
	 */
	private String noticeID;
	
	private String siteName = "";
	// 关闭或开启评论
	private boolean commentIsOpen = true;

	private LinearLayout add_comment;

	//获取文章
	private MciMediaNoticeText notice;
	
	/**
	 * commentCount and isAllowShare are copied from the article in initNoticeDetailView; the share
	 * and copy cases read notice.isFIsAllowShare() directly.
	 */
	private int commentCount = 0;
	
	private boolean isAllowShare;
	
	/**
	 * Images in page order: the notice images, followed for sale notices by the sale item images;
	 * an index into this list is the position used by the page's imgLoad and by getimgbyid.
	 */
	private ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
	
	/**
	 * Only the notice's own images, handed to the full-screen viewer by lookImg, so sale item
	 * images are not part of that viewer's list.
	 */
	private ArrayList<NoticeImage> clickImages = new ArrayList<NoticeImage>();
 
	private ImageView imgMark;

	/**
	 * Request codes matched in onActivityResult; unlike ACTIVITY_REQUEST_CODE their cases take no
	 * action.
	 */
	private static final int RESULT_ACTIVITY = 1;

	private static final int RESULT_COMMENT = 2;
	
	private static final String COPY_OK = "复制文章链接成功";
	
	private static final String NO_COPY = "抱歉，本文链接不可复制";
	
	private static final String NO_SHARE = "抱歉，本文不可分享";
	
	// 未获得信息内容
	private final int NoNoticeDetailData = 10;

	// 提交评论失败
	private final int POST_COMMENT_FAILED = 20;

	// 提交评论成功
	private final int POST_COMMENT_SUCCESS = 21;

	// 添加收藏成功
	private final int COLLECT_OK = 41;

	// 取消收藏成功
	private final int CANCEL_COLLECT_OK = 40;

	// 添加收藏失败
	private final int COLLECT_FAILED = 42;

	// 取消收藏失败
	private final int CANCEL_COLLECT_FAILED = 43;
	
	// 跳转到报名返回码
	private final int ACTIVITY_REQUEST_CODE = 5;
	
	// 刷新当前页面
	private final int REFRESH_DATA = 6;
	
	// 调查提交成功
	private final int SUBMIT_INVERST_SUCCESS = 71;
	
	// 调查提交失败
	private final int SUBMIT_INVERST_FAILED = 70;
	
	// 投票成功
	private final int SUBMIT_VOTE_SUCCESS = 81;
	
	// 投票失败
	private final int SUBMIT_VOTE_FAILED = 80;
	
	//回执提交成功
	private final int SUBMIT_READED_SUCCESS = 90;
	
	//分享用URL
	private static final String pageUrl = WebHttpPost.serverRoot+"/s.aspx?n=";
	
	//表情解析结果
	private static String result;
	
	// 是否已提交评论
	private boolean isCommented = false;
	/**
	 * Icon for commentIsOpen; initView sets the open icon first to match the field's initial value
	 * of true.
	 */
	private ImageView ImgCommentIsOpen;
	private AppPanel mAppPanel;
	private ImageView ivFace;
	private InputMethodManager mInputMethodManager;
	/**
	 * Last footer mode given to setMode: 1 text input, 2 panel hidden, 3 emoji panel shown.
	 */
	private int mode;
	private CCPEditText editComment;
	/**
	 * Static lists that isContain fills from the two emoji string arrays; tag names are matched
	 * against arrayList.
	 */
	private static List<String> arrayList = new ArrayList<String>();
	private static List<String> emojiList = new ArrayList<String>();
	private LinearLayout moreFunctionLayout;
	private ImageView imgMore;
	/**
	 * Built in onCreate with 16-bit RGB_565 bitmaps and disk caching; showImage relies on the disk
	 * cache to give the page a local file path.
	 */
	private DisplayImageOptions options;
	private ArrayList<String> listEmojiText = new ArrayList<String>();
	/**
	 * 表情解析
	 */
	private static String replaceFormat(String msg) {
		// Takes the first '[' and the first ']' at or after it; a missing '[' gives -1, indexOf
		// then searches from 0, so the pStart check below is what rejects that case.
		int pStart = msg.indexOf("[");
		int pEnd = msg.indexOf("]", pStart);
		if (pStart >= 0 && pEnd >= 0) {
			// fullTag keeps the brackets for the replacement; tagName is the text between them
			// that is looked up among the emoji names.
			String fullTag = msg.substring(pStart, pEnd + 1);
			String tagName = msg.substring(pStart + 1, pEnd);
			//查找
			int index = isContain(tagName);
			if (index > -1) {
				// String.replace swaps every occurrence of the tag, not only the first, for the
				// emoji string at index+1; a name at index 4 becomes getEmojiString(5).
				result = msg.replace(fullTag, StringUtil.getEmojiString(index+1));
				// The return value of this call is not used; the call leaves its output in the
				// static field result, which the return below hands back, so later tags in the
				// text are converted too.
				replaceFormat(result);
			} else {
				// Unknown tag: keep the text through the '[' and convert the rest, so
				// 'a[xyz]b[smile]' keeps 'a[' and recurses on 'xyz]b[smile]', where a known later
				// tag is still replaced.
				result = msg.substring(0, pStart + 1) + replaceFormat(msg.substring(pStart + 1));
			}
		} else {
			result = msg;
		}
		return result;
	}
	/**
	 * 查找表情文字的位置，找不到返回-1
	 */
	private static int isContain(String tmp) {
		// Both arrays are read from resources on every call and appended to the static lists.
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
		// arrayList begins with the entries of arr_emoji_text, so the first match is that name's
		// index in that array; -1 when no entry equals tmp exactly.
		for (int i = 0; i < arrayList.size(); i++) {
			String str = arrayList.get(i);
			if (str.equals(tmp)) {
				return i;
			}
			
		}
		return -1;

	}
	/**
	 * 分享图片
	 */
	UMImage umImage = new UMImage(context, R.drawable.logo);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for setMode, which shows or hides the keyboard for the comment box.
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The layout must be set before initData, because initView looks up every view by id.
		setContentView(R.layout.media_notice_detail_activity);
		SharedHelper.getInstance().configPlatforms(this);
		// The logo is the default share image; the share cases replace it with the first article
		// image when one exists.
		umImage = new UMImage(context, R.drawable.logo);
		initData();
		// The same flag is set again before each WeChat share.
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		// Built after initData, but only showImage reads it, and that first runs once the page has
		// loaded and the article fetch has returned.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// initData runs again on every refresh, and rereading the extras resets noticeID to the
		// intent's value, replacing an id set by spreadredirect.
		noticeID = getIntent().getStringExtra("noticeID");
		siteName = getIntent().getStringExtra("siteName");
		// A value of 1 makes every back path open the main or login screen before finishing.
		fromWelcome = getIntent().getIntExtra("fromWelCome", 0);
		initView();
		// setWebView reloads the bundled page, whose onPageFinished starts a fresh article fetch,
		// so calling initData is how this screen refreshes.
		setWebView();
	}
	
	private int fromWelcome = 0;
	
	@SuppressLint("NewApi")
	private void initView() {
		// Emoji data is prepared before the panel that shows it is wired up.
		EmoticonUtil.initEmoji();
		mAppPanel = (AppPanel) findViewById(R.id.media_notice_chatting_app_panel);
		mAppPanel.setOnEmojiItemClickListener(this);
		
		LinearLayout mediaLayout = (LinearLayout) findViewById(R.id.media_detail_layout);
		mediaLayout.setOnClickListener(this);
		
		Button btBack = (Button) findViewById(R.id.media_detail_main_back);
		btBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.media_detail_main_sitename);
		tvTitle.setText(siteName);
				
		ImageView imgBack = (ImageView) findViewById(R.id.media_notice_tool_bar_back);
		imgBack.setOnClickListener(this);
		
		ImageView imgComment = (ImageView) findViewById(R.id.media_notice_tool_bar_comment);
		imgComment.setOnClickListener(this);
		
		ImageView imgCheckComment = (ImageView) findViewById(R.id.media_notice_tool_bar_go_comment);
		imgCheckComment.setOnClickListener(this);
		

		
		imgMark = (ImageView) findViewById(R.id.media_notice_tool_bar_mark);
		imgMark.setOnClickListener(this);
		
		imgMore = (ImageView) findViewById(R.id.media_notice_tool_bar_more);
		imgMore.setOnClickListener(this);
		
		add_comment = (LinearLayout) findViewById(R.id.notice_detail_rl_add_comment);
		
		// 关闭或开启评论
		ImgCommentIsOpen = (ImageView) findViewById(R.id.notice_detail_comment_is_open);
		ImgCommentIsOpen.setImageResource(R.drawable.icon_chat_open_n);
		ImgCommentIsOpen.setOnClickListener(this);

		// The comment bar starts hidden; the toolbar comment button shows it.
		add_comment.setVisibility(View.GONE);

		ImageView imgShareSina = (ImageView) findViewById(R.id.notice_detail_share_sina);
		imgShareSina.setOnClickListener(this);

		ImageView imgShareQQZone = (ImageView) findViewById(R.id.notice_detail_share_qqzore);
		imgShareQQZone.setOnClickListener(this);
			
		ImageView imgShareWeixin = (ImageView) findViewById(R.id.notice_detail_share_weixin);
		imgShareWeixin.setOnClickListener(this);
		//表情
		ivFace = (ImageView) findViewById(R.id.notice_detail_comment_ib_face);
		ivFace.setImageResource(R.drawable.icon_chat_face_n);
		ivFace.setOnClickListener(this);
		
		
		ImageView imgShareWeixinShip = (ImageView) findViewById(R.id.notice_detail_share_weixinship);
		imgShareWeixinShip.setOnClickListener(this);
		
		editComment = (CCPEditText) findViewById(R.id.notice_detail_et_comment);		
		editComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any loss of focus hides the comment bar, so moving focus elsewhere closes it.
				if (!editComment.hasFocus()) {
					add_comment.setVisibility(View.GONE);
				}
			}
		});
		
		ImageView addCommentSubmit = (ImageView) findViewById(R.id.notice_detail_add_comment_submit);
		addCommentSubmit.setOnClickListener(this);
		noticeDetail = (WebView) findViewById(R.id.notice_detail_webview);

		initMoreFunctionView();
		
		// Stores true under the notice id followed by the user id, e.g. notice 'abc' and user 12
		// give key 'abc12'; both branches of the ternary yield getFUID().
		SharedPreferencesUtil.setBooleanValueByKey(noticeID+(UserUtil.getFUID()==0?0:UserUtil.getFUID()), true);
		
	}
	
	/**
	 * 初始化更多功能界面
	 */
	private void initMoreFunctionView() {
		// The font size and copy link buttons share onClick with the rest of the screen.
		moreFunctionLayout = (LinearLayout) findViewById(R.id.notice_detail_more_function);
		
		TextView chageTextSizeSmall = (TextView) findViewById(R.id.notice_detail_more_function_txt_size_small);
		TextView chageTextSizeMiddle = (TextView) findViewById(R.id.notice_detail_more_function_txt_size_middle);
		TextView chageTextSizeLarge = (TextView) findViewById(R.id.notice_detail_more_function_txt_size_lagrge);		
		
		ImageView copyUrl = (ImageView) findViewById(R.id.notice_detail_more_function_copy_url);
		
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge.setOnClickListener(this);
		copyUrl.setOnClickListener(this);
	}
	
	private void initNoticeDetailView() {
		// Runs on the main thread from mHandler, after onSuccecss has set notice and noticeType.
		isAllowShare = notice.isFIsAllowShare();
		commentCount = notice.getFRemarkCount();
		
		// Only the collected state changes the icon here.
		if (notice.isFIsCollect()) {
			imgMark.setImageResource(R.drawable.btn_smartinfo_collected);
		}
		
		// Both lists are rebuilt from the notice images; clickImages is filled before the sale
		// item images are added to imageList below.
		if(notice.getLImages() != null && notice.getLImages().size() > 0){
					
			imageList.clear();
			clickImages.clear();
			for(int i=0;i<notice.getLImages().size();i++){
				NoticeImage image = new NoticeImage();
				image.setName(((MciMediaNoticeImage) notice.getLImages().get(i)).getFTagName());
				image.setUrl(((MciMediaNoticeImage) notice.getLImages().get(i)).getFUrl());
				
				imageList.add(image);
			}
			clickImages.addAll(imageList);		
			
		}		
		
		// Each type calls its own page function with the article as a JSON literal; types 1 and 2
		// share initNotice, which also gets the user id as a quoted string, e.g.
		// initNotice(json,null,"12").
		switch(noticeType){
			case 1:			
			case 2:{		
				String json = JsonUtil.toJson(notice);
				noticeDetail.loadUrl("javascript:initNotice("+json+",null,\""+UserUtil.getFUID()+"\")");
				break;
			}
			case 3:{
				String json = JsonUtil.toJson(notice);
				noticeDetail.loadUrl("javascript:initVote("+json+",true)");
				break;
			}
			case 4:{
				String json =JsonUtil.toJson(notice);
				noticeDetail.loadUrl("javascript:initInverst("+json+",true)");
				break;
			}
			case 5:{
				String json = JsonUtil.toJson(notice);
				noticeDetail.loadUrl("javascript:initActive("+json+",true)");
				break;
			}
			case 6:{
				String json = JsonUtil.toJson(notice);
				noticeDetail.loadUrl("javascript:initSale("+json+",true)");
				// The cast holds because onSuccecss parses type 6 into MciMediaNoticeSale; sale
				// item images are appended after the notice images, so their positions continue
				// the list.
				MciMediaNoticeSale noticeSale = (MciMediaNoticeSale)notice;
				List<MciMediaNoticeSaleItem> items = noticeSale.getLSaleItems();
				if(items != null && items.size() > 0){
					for(int i=0;i<items.size();i++){
						NoticeImage image = new NoticeImage();
						image.setName(items.get(i).getFName());
						image.setUrl(items.get(i).getFImgUrl());
						imageList.add(image);
					}
				}
				break;
			}
		}		
		
		// With the Wi-Fi-only preference on (its default) images load only on Wi-Fi; with it off
		// they always load. Preference on over mobile data gives false.
		boolean isAutoLoadImage = false;
		if(SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi", true)){
			if(FunctionUtil.isWIFIConnection()){
				isAutoLoadImage = true;
			}else{
				isAutoLoadImage = false;
			}
			
		}else{
			isAutoLoadImage = true;
		}
		// The page builds its image area before any imgLoad call reaches it.
		noticeDetail.loadUrl("javascript:creatImagPanel("+isAutoLoadImage+")");
		
		// With auto-load off showImage does nothing, and images load one at a time when the page
		// calls getimgbyid.
		for(int i=0;i<imageList.size();i++){
			showImage(i,isAutoLoadImage);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Cases that need the article return early with a toast when it is missing or its
		// publisher id is 0; such a return also skips the closing of the more panel at the end.
		switch (v.getId()) {
		case R.id.notice_detail_comment_is_open:
			// Only flips the flag and icon; the next comment is sent with the negation of this
			// flag.
			if (commentIsOpen) {
				ImgCommentIsOpen.setImageResource(R.drawable.icon_chat_lz_n);
				commentIsOpen = false;
			} else {
				ImgCommentIsOpen.setImageResource(R.drawable.icon_chat_open_n);
				commentIsOpen = true;
			}
			break;
		// submitComment rejects empty, over-long and repeated submissions.
		case R.id.notice_detail_add_comment_submit:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			// 提交评论
			submitComment();
			break;
		case R.id.media_detail_main_back:
			// When opened from the welcome flow, back goes to the main screen if logged in,
			// otherwise to login, then this screen finishes.
			if(fromWelcome == 1){
				Intent intent = new Intent();	
				if (UserUtil.isUserLogin()) {
					intent.setClass(this, AppMainActivity.class);
					AppMainActivity.isBackToWelCome = false;
				} else {
					intent.setClass(this, LoginActivity.class);
				}
				
				startActivity(intent);
			}
			finish();
			break;
		case R.id.notice_detail_more_function_txt_size_small:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			// The page script applies the font size: 14, 18 and 22 for small, middle and large.
			noticeDetail.loadUrl("javascript:SetFontSize(14)");
			break;
		case R.id.notice_detail_more_function_txt_size_middle:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			noticeDetail.loadUrl("javascript:SetFontSize(18)");
			break;
		case R.id.notice_detail_more_function_txt_size_lagrge:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			noticeDetail.loadUrl("javascript:SetFontSize(22)");			
			break;
		case R.id.notice_detail_more_function_copy_url:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			// Copying uses the same allow-share flag as sharing.
			if(!notice.isFIsAllowShare()){
				ToastUtil.showToast(NO_COPY);
				break;
			}
			ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	        // Copies the short link, e.g. serverRoot + "/s.aspx?n=" + "abc" for notice id abc.
	        cmb.setText(pageUrl + noticeID);
	        ToastUtil.showToast(COPY_OK);
	        break;
		case R.id.notice_detail_share_sina:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
			if(!notice.isFIsAllowShare()){
				ToastUtil.showToast(NO_SHARE);
				break;
			}
			// The first article image, if any, replaces the share image; otherwise the current
			// one, the logo at first, is used.
			if((imageList!=null) &&(imageList.size() >0 )){			
				umImage = new UMImage(context,imageList.get(0).getUrl());
			}
			// Sina gets no separate title or link; the title and link are joined into the text.
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.SINA, null, notice.getFTitle()+ pageUrl + noticeID,null,umImage,this);
			break;
		case R.id.notice_detail_share_qqzore:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
			if(!notice.isFIsAllowShare()){
				ToastUtil.showToast(NO_SHARE);
				break;
			}
			if((imageList!=null) &&(imageList.size() >0 )){			
				umImage = new UMImage(context,imageList.get(0).getUrl());
				Log.e("MediaNoticeDetailActivity", "imageList.size() > 0");
			}
			Log.e("MediaNoticeDetailActivity", "imageList.size() > 0:" + umImage);
			// QZone and both WeChat targets get title, body text and link as separate arguments,
			// with this activity passed as the SharedCallBack.
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.QZONE, notice.getFTitle(), notice.getFContent(), pageUrl + noticeID,umImage,this);
			break;
		case R.id.notice_detail_share_weixin:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
			if(!notice.isFIsAllowShare()){
				ToastUtil.showToast(NO_SHARE);
				break;
			}
			if((imageList!=null) &&(imageList.size() >0 )){			
				umImage = new UMImage(context,imageList.get(0).getUrl());
			}
			SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.WEIXIN, notice.getFTitle(), notice.getFContent(), pageUrl + noticeID,umImage,this);
			break;
		case R.id.notice_detail_share_weixinship:
			if(notice == null || notice.getFPubUID() == 0){
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
			if(!notice.isFIsAllowShare()){
				ToastUtil.showToast(NO_SHARE);
				break;
			}
			if((imageList!=null) &&(imageList.size() >0 )){				
				umImage = new UMImage(context,imageList.get(0).getUrl());
			}
			SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
			SharedHelper.getInstance().postShared(context,SHARE_MEDIA.WEIXIN_CIRCLE, notice.getFTitle(), notice.getFContent(), pageUrl + noticeID,umImage,this);
			break;
		case R.id.media_notice_tool_bar_back:
			if(fromWelcome == 1){
				Intent intent = new Intent();	
				if (UserUtil.isUserLogin()) {
					intent.setClass(this, AppMainActivity.class);
					AppMainActivity.isBackToWelCome = false;
				} else {
					intent.setClass(this, LoginActivity.class);
				}
				
				startActivity(intent);
			}
			finish();
			break;
		case R.id.media_notice_tool_bar_comment:			
			// Only articles that allow remarks can open the comment bar.
			if (notice != null && notice.getFPubUID() != 0) {
				if(!notice.isFIsAllowRemark()){
					ToastUtil.showToast("不能对该文章进行评论！");
					return;
				}
				// Shows the bar and focuses the box, or hides it; toggleSoftInput flips the
				// keyboard in both branches rather than setting a fixed state.
				if (add_comment.getVisibility() == View.GONE) {
					add_comment.setVisibility(View.VISIBLE);
					editComment.requestFocus();
					InputMethodManager imm = (InputMethodManager) editComment
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}else{
					add_comment.setVisibility(View.GONE);
					editComment.clearFocus();
					InputMethodManager imm = (InputMethodManager) editComment
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			} else {
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
		case R.id.media_notice_tool_bar_go_comment:
			if (notice != null && notice.getFPubUID() != 0) {
				Intent intent = new Intent();
				// The comment list screen gets the same extras as in goComments.
				intent.putExtra("pubUID", notice.getFPubUID());
				intent.putExtra("noticeID", noticeID);
				intent.putExtra("title", notice.getFTitle());
				intent.putExtra("FPubTime", notice.getFPubTime());
				intent.putExtra("FSName", notice.getFSName());
				intent.putExtra("FRemarkCount", notice.getFRemarkCount());
				intent.setClass(this, MediaNoticeCommentsActivity.class);
				startActivity(intent);
				break;
			} else {
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}			
		case R.id.media_notice_tool_bar_mark:
			// sendCollectRequest chooses add or remove from the current collect flag.
			if (notice != null && notice.getFPubUID() != 0) {
				// 发送收藏请求
				sendCollectRequest();
				break;
			} else {
				ToastUtil.showToast("未能获取文章信息！");
				return;
			}
			
		case R.id.media_notice_tool_bar_more:
			// Opening or closing the more panel first closes the comment bar and its keyboard.
			if(add_comment.getVisibility() == View.VISIBLE){
				add_comment.setVisibility(View.GONE);
				editComment.clearFocus();
				InputMethodManager imm = (InputMethodManager) editComment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if(moreFunctionLayout.getVisibility() == View.GONE){
				moreFunctionLayout.setVisibility(View.VISIBLE);
				imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more_p);
			}else{
				moreFunctionLayout.setVisibility(View.GONE);
				imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
			}
			break;
		case R.id.notice_detail_comment_ib_face:
			// 表情面板未显示时打开表情面板，否则收起
			setMode(mAppPanel.isPanelVisible() ? 2 : 3, mAppPanel.isPanelVisible());
			break;
		default:
			break;
		}
			// Every click that reaches here, except the more button itself, closes the more panel.
			if(moreFunctionLayout != null && (v.getId()!= R.id.media_notice_tool_bar_more)){
				if(moreFunctionLayout.getVisibility() == View.VISIBLE){
					moreFunctionLayout.setVisibility(View.GONE);
					imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
				}
			}		
	}

	public void setMode(int mode) {
		// The one-argument form always shows the keyboard.
		setMode(mode, true);
	}
	
	public void setMode(int mode, boolean input) {
        this.mode = mode;
        // Mode 1 focuses the text box and hides the panel, 2 hides the panel and resets the face
        // icon, 3 shows the default emoji panel with the pressed icon; any other value only
        // changes the keyboard.
        switch (mode) {
        case 1: {
        	editComment.requestFocus();
            resetChatFooter(false);
            break;
            }
        
        case 2:{
        	resetChatFooter(true, false);
        	break;
        }
        case 3:{
        	resetChatFooter(true, true);
        	break;
        }
        }
        // The keyboard follows input, not mode.
        if (input) {
        	mInputMethodManager.showSoftInput(editComment, 0);
		} else {
			mInputMethodManager.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
        
    }

    private void resetChatFooter(boolean isTools) {
        resetChatFooter(isTools, false);
    }

    private void resetChatFooter(boolean isTools, boolean isEmoji) {
        // isTools false hides the panel whatever isEmoji is.
        if (!isTools) {
            mAppPanel.setPanelGone();
        } else {
            if (isEmoji) {
                
            	ivFace.setImageResource(R.drawable.icon_chat_face_p);
                mAppPanel.swicthToPanel(AppPanel.APP_PANEL_NAME_DEFAULT);
                mAppPanel.setVisibility(View.VISIBLE);
            }else{
            	ivFace.setImageResource(R.drawable.icon_chat_face_n);
            	mAppPanel.setPanelGone();
                mAppPanel.setVisibility(View.GONE);
            }
		}
    }

    public int getMode() {
        return mode;
    }
	/**
	 * 微信分享
	 */
	private void wechatShare(int flag) 
	{ 

		// The API object is created and registered on each share.
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_SHARE_APP_ID_PLACEHOLDER");
		wxApi.registerApp("WECHAT_SHARE_APP_ID_PLACEHOLDER");
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = pageUrl + noticeID;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		
		// Needs a loaded notice; title and body come from it.
		msg.title = notice.getFTitle();
		msg.description = notice.getFContent();

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 sends to a chat, any other value to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;

		wxApi.sendReq(req);
	}
	
	/**
	 * 收藏/取消收藏接口
	 */
	private void sendCollectRequest() {
		// Action 1 adds the bookmark and 2 removes it; the handler flips the notice's flag on
		// success, so the next tap sends the opposite action.
		int action = 1;
		if (notice.isFIsCollect()) {
			action = 2;
		}
		// Copied into a final local so the anonymous callback can read it.
		final int mode = action;	
		
		// The callbacks only post message codes, leaving all view and notice changes to mHandler
		// on the main thread.
		ThreadPool.getThreadPoolService().execute(new PostNoticeCollectThread(new WebThreadCallBackInterface(){

			@Override
			public void onSuccecss(MciResult mResult) {
				if (mode == 1) {
					mHandler.sendEmptyMessage(COLLECT_OK);
				} else {
					mHandler.sendEmptyMessage(CANCEL_COLLECT_OK);
				}
			}

			@Override
			public void onFailed(MciResult mResult) {
				if (mode == 1) {
					mHandler.sendEmptyMessage(COLLECT_FAILED);
				} else {
					mHandler.sendEmptyMessage(CANCEL_COLLECT_FAILED);
				}
			}
			
		}, notice.getFNID(),action));
	}
	
	@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
	private void setWebView(){
		WebSettings webSettings = noticeDetail.getSettings();
		// Script must run, because the page is driven by javascript: calls and answers through the
		// interface added below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// The page reaches runJavaScript as window.noticejs.
		noticeDetail.addJavascriptInterface(new runJavaScript(), "noticejs");
		
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Bundled asset pages stay in the WebView.
				if (isLocalAssetPage(url)) {
					return super.shouldOverrideUrlLoading(view, url);
				}
				// Any other link goes to an external app; returning true keeps the WebView from
				// loading it, also when no app can open it or url is null.
				if (url != null) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.w("MediaNoticeDetailActivity", "no activity for " + url);
					}
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.v("onPageFinished", url);
				// Every finished load, including reload() after a comment or spreadredirect,
				// starts a new fetch for the current noticeID with this activity as callback.
				ThreadPool.getThreadPoolService().execute(new GetMediaNoticeArticleThread(MediaNoticeDetailActivity.this,noticeID));
			}
		};
		noticeDetail.setWebViewClient(wvc);
		noticeDetail.setWebChromeClient(new WebChromeClient());
		// Loading the bundled page starts the chain that fetches the article.
		noticeDetail.loadUrl("file:///android_asset/notice/notice.html");
		noticeDetail.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(moreFunctionLayout != null && moreFunctionLayout.getVisibility() == View.VISIBLE){
					moreFunctionLayout.setVisibility(View.GONE);
					imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
				}
				// Returning false leaves the touch to the WebView, so scrolling and taps still
				// work.
				return false;
			}
		});
	}
	
	/**
	 * 是否为应用内置的本地页面
	 */
	private static boolean isLocalAssetPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		return "file".equalsIgnoreCase(uri.getScheme())
				&& path != null
				&& path.startsWith("/android_asset/")
				&& !path.contains("..");
	}
	
	/**
	 * Methods the page script calls; they run on a WebView background thread, so most of them
	 * touch views or start screens through runOnUiThread.
	 */
	final class runJavaScript{
		@JavascriptInterface 
		public void getimgbyid(final String id){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The page sends the index as text; a non-number throws NumberFormatException.
					int iId = Integer.valueOf(id);
					showImage(iId,true);			
					
				}
			});
		}
		@JavascriptInterface 
		public void loadedmore(){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					goComments();
				}
			});
		}
		@JavascriptInterface 
		public void spreadredirect(final String id,final String url){
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A non-blank url opens in NoticeWebViewActivity; otherwise id is taken as
					// another notice, and the reload fetches it through onPageFinished.
					if(url!=null && !url.trim().equals("")){
						
						Intent intent = new Intent(MediaNoticeDetailActivity.this,NoticeWebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("id", id);
						startActivity(intent);
					}else{
						
						noticeID = id;
						noticeDetail.reload();
					}
				}
			});
		}
		@JavascriptInterface 
		public void submitreadback(String id){
			// Posts a receipt for the current noticeID; the id argument is not sent. On success
			// the handler calls the page's Readed().
			if(checkLogin()){
				ThreadPool.getThreadPoolService().execute(new PostNoticeReceiptThread(new WebThreadCallBackInterface() {
					
					@Override
					public void onSuccecss(MciResult mResult) {
						mHandler.sendEmptyMessage(SUBMIT_READED_SUCCESS);
					}
					
					@Override
					public void onFailed(MciResult mResult) {
						
					}
				}, noticeID));
			}
		}
		
		@JavascriptInterface 
		public void submitvote(final String item,int s){
			if(checkLogin()){
				// s of 1 from the page means some items are unanswered; nothing is sent.
				if(s==1){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast("未能提交，您还有尚未填写的选项");
						}
					});
				}else{
					
					// item is a JSON array of UUID strings, parsed into a List<UUID> for the vote
					// request.
					Type zipType = new TypeToken<List<UUID>>(){}.getType();			 
					List<UUID> list = (List<UUID>) JsonUtil.json2Any(item, zipType);
					ThreadPool.getThreadPoolService().execute(new PostNoticeVoteThread(new WebThreadCallBackInterface(){
	
						@Override
						public void onSuccecss(MciResult mResult) {
							mHandler.sendEmptyMessage(SUBMIT_VOTE_SUCCESS);
						}
			
						@Override
						public void onFailed(MciResult mResult) {
							mHandler.sendEmptyMessage(SUBMIT_VOTE_FAILED);
						}
						
					}, noticeID, list));
				}
			}
		}
		
		@JavascriptInterface 
		public void submitinverst(String d,int s){
			if(checkLogin()){
				if(s==1){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast("未能提交，您还有尚未填写的选项");
						}
					});
				}else{
					// d is forwarded exactly as the page produced it.
					ThreadPool.getThreadPoolService().execute(new PostNoticeInvestThread(new WebThreadCallBackInterface(){
	
						@Override
						public void onSuccecss(MciResult mResult) {
							mHandler.sendEmptyMessage(SUBMIT_INVERST_SUCCESS);						
						}
	
						@Override
						public void onFailed(MciResult mResult) {
							mHandler.sendEmptyMessage(SUBMIT_INVERST_FAILED);
						}	
					}, noticeID, d));
				}
			}
		}
		
		@JavascriptInterface
		public void readbacklistredirect(){
			if(checkLogin()){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent(MediaNoticeDetailActivity.this,MediaNoticeFeedBackListActivity.class);
						intent.putExtra("nid", noticeID);
						startActivity(intent);					
					}
				});
			}
		}
		
		@JavascriptInterface
		public void sureListredire(){//报名名单
			if(checkLogin()){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.putExtra("nid", noticeID);
						intent.setClass(MediaNoticeDetailActivity.this, ActivityEnterForUserListActivity.class);
						startActivity(intent);
					}
				});
			}
		}
		
		@JavascriptInterface
		public void submitactive(){
			if(checkLogin()){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {	
						Intent intent = new Intent();
						intent.setClass(MediaNoticeDetailActivity.this, EnterForActiivityActivity.class);
						// The whole notice is passed; a RESULT_OK from that screen refreshes this
						// one through onActivityResult.
						intent.putExtra("activity", notice);
						startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
					}
				});
			}
		}
		
		@JavascriptInterface
		public void cancelActive(){
			if(checkLogin()){
				runOnUiThread(new Runnable() {
				@Override
				public void run() {
				// Asks first, because the dialog warns that after cancelling, signing up again
				// needs an administrator.
				NormalTextDialog dialog = new NormalTextDialog(MediaNoticeDetailActivity.this, "警告",R.style.MyDialog, "活动报名撤消后需要联系管理员才能再次报名", "确定", "取消", new DialogListener() {
					
					@Override
					public void onPositive() {
						ThreadPool.getThreadPoolService().execute(new PostNoticeActiveCancelThread(new WebThreadCallBackInterface() {
							
							@Override
							public void onSuccecss(MciResult mResult) {
								// A successful cancel reruns initData, so the sign-up state is
								// fetched again.
								mHandler.sendEmptyMessage(REFRESH_DATA);
							}
							
							@Override
							public void onFailed(MciResult mResult) {
								// The failure toast is posted through mHandler so it runs on the
								// main thread.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToast("撤消报名失败");
									}
								});
							}
						}, noticeID));
					}
					
					@Override
					public void onNegative() {
						
					}
				});
				dialog.show();
				}
				});
			}
		}
		
		@JavascriptInterface 
		public void submitUpOrDown(int code){
			if(checkLogin()){
				// code is sent as given; neither outcome changes the screen.
				ThreadPool.getThreadPoolService().execute(new PostNoticeUpDownThread(new WebThreadCallBackInterface() {
					
					@Override
					public void onSuccecss(MciResult mResult) {
						
					}
					
					@Override
					public void onFailed(MciResult mResult) {
						
					}
				}, noticeID, code));
			}
		}
		
		@JavascriptInterface 
		public void saleredirect(String url){
			Intent intent = new Intent();
			intent.setClass(MediaNoticeDetailActivity.this, NoticeWebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void lookImg(final String id){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(MediaNoticeDetailActivity.this,NoticeImageActivity.class);
					
					
					Bundle bundle = new Bundle();
					// position indexes clickImages, which holds only the notice images.
					bundle.putInt("position", Integer.valueOf(id));
					bundle.putParcelableArrayList("images",clickImages);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void playVideo(final String url){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);      
					Uri uri = Uri.parse(url);      
					// Any installed app that handles video can open the link.
					intent.setDataAndType(uri, "video/*");      
					startActivity(intent); 
				}
			});
		}
	}
		
	/**
	 * Created on the main thread with the activity, so every message is handled there; code 1
	 * means onSuccecss has parsed the article.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initNoticeDetailView();
				break;
			case REFRESH_DATA:
				// REFRESH_DATA reruns initData, which reloads the page and fetches again.
				initData();
				break;
			case NoNoticeDetailData:
				// On fetch failure the page gets an error text, the notice id and the user id as
				// strings in place of article JSON.
				noticeDetail.loadUrl("javascript:initNotice(\""+getString(R.string.string_net_err)+"\",\""+noticeID+"\",\""+UserUtil.getFUID()+"\")");
				break;
			case POST_COMMENT_SUCCESS:
				ToastUtil.showToast("评论成功");
				editComment.setText(null);
				add_comment.setVisibility(View.GONE);
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
				 .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// The reload starts a new fetch in onPageFinished.
				noticeDetail.reload();
				break;
			case POST_COMMENT_FAILED:
				// obj is the MciResult from the failed callback; its message is shown only when
				// the result exists.
				MciResult result = (MciResult)msg.obj;
				if (result != null) {
					ToastUtil.showToast(result.getMsg());
				} 
				break;
			case CANCEL_COLLECT_OK:
				ToastUtil.showToast("取消收藏成功");
				imgMark.setImageResource(R.drawable.btn_smartinfo_collect);
				// Updating the flag makes the next bookmark tap send the opposite action.
				notice.setFIsCollect(false);
				break;
			case COLLECT_OK:
				ToastUtil.showToast("添加收藏成功");
				imgMark.setImageResource(R.drawable.btn_smartinfo_collected);
				notice.setFIsCollect(true);
				break;
			case COLLECT_FAILED:
				ToastUtil.showToast("添加收藏失败");
				break;
			case CANCEL_COLLECT_FAILED:
				ToastUtil.showToast("取消收藏失败");
				break;
			case SUBMIT_INVERST_FAILED:
				ToastUtil.showToast("调查提交失败");
				break;
			case SUBMIT_INVERST_SUCCESS:
				ToastUtil.showToast("调查提交成功");
				// Vote and survey success rerun initData, so the page is redrawn from freshly
				// fetched data.
				initData();
				break;
			case SUBMIT_VOTE_SUCCESS:
				ToastUtil.showToast("投票成功");
				initData();
				break;
			case SUBMIT_VOTE_FAILED:
				ToastUtil.showToast("投票失败");
				break;
			case SUBMIT_READED_SUCCESS:
				noticeDetail.loadUrl("javascript:Readed()");
				break;
			default:
				break;
			}
		}
	};
	
	// 信息类型
	private int noticeType;
	
	@Override
	public void onFailed(MciResult mResult) {
		// Failure callback of the article fetch; the handler shows the error inside the page.
		mHandler.sendEmptyMessage(NoNoticeDetailData);
	}

	@Override
	public void onSuccecss(MciResult mResult) {
		if (mResult != null) {
			String json;
			// The result's message carries the type as text, e.g. "3" picks the vote type;
			// non-numeric text throws NumberFormatException.
			noticeType = Integer.parseInt(mResult.getMsg());

			// Content is the article JSON, parsed below into the class for the type and stored as
			// MciMediaNoticeText.
			json = (String) mResult.getContent();
			String time;
			// An unknown type leaves notice unchanged, and initNoticeDetailView then calls no page
			// init function.
			switch (noticeType) {
			case 1:
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeText>() {
						}.getType());
				// Each type drops the last three characters of the publish time, e.g. "12:30:45"
				// becomes "12:30".
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 2:
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeText>() {
						}.getType());
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 3:
				// 投票类型
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeVote>() {
						}.getType());
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 4:
				// 调查类型
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeInvest>() {
						}.getType());
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 5:
				// 活动类型
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeActive>() {
						}.getType());
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 6:
				// 营销类型
				notice = (MciMediaNoticeText) JsonUtil.json2Any(json,
						new TypeToken<MciMediaNoticeSale>() {
						}.getType());
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			}
			
			// Views are touched only after this hop to mHandler.
			mHandler.sendEmptyMessage(1);
		}		
	}
	
	private String fortmatTimeHm(String time){
		try {
			// Cuts the last three characters; null, or a string shorter than three whose substring
			// throws, gives an empty string.
			if(time != null){
				return time.substring(0,time.length()-3);
			}						
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * 展示图片
	 */
	private void showImage(final int position,boolean isAuto) {
		// With isAuto false nothing happens; getimgbyid calls this with true for one image.
		if(isAuto){
			ImageLoader.getInstance().loadImage(imageList.get(position).getUrl(), options,
					new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Looks up the disk cache file for the URL so the page can read the
							// image locally.
							File file = DiskCacheUtils.findInCache(imageUri,  
									ImageLoader.getInstance().getDiskCache());  
							if (file != null) {  
							    String path = Uri.fromFile(file).getPath();							   
							    noticeDetail.loadUrl("javascript:imgLoad("+position+",\"file://"+path+"\")");
							}else{
								// Without a cache file, and on failure below, the page gets only
								// the position.
								noticeDetail.loadUrl("javascript:imgLoad("+position+")");
							}

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							noticeDetail.loadUrl("javascript:imgLoad("+position+")");
						}
				
			});
		}
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Share logins return here first; the SSO handler for the request code, when there is one,
		// completes them.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case ACTIVITY_REQUEST_CODE:
			// The sign-up screen returning RESULT_OK refreshes this page.
			if (resultCode == RESULT_OK) mHandler.sendEmptyMessage(REFRESH_DATA);
			break;
		case RESULT_ACTIVITY:
			
			break;

		case RESULT_COMMENT:
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交评论
	 */

	private void submitComment() {
		// isCommented blocks another submit while one is pending; each failed check and both
		// callbacks reset it.
		if (!isCommented) {
			isCommented = true;
			String replayContent = editComment.getText().toString();
			
			if (replayContent.trim().isEmpty()) {
				isCommented = false;
				ToastUtil.showToast("内容不能为空！");
			} else if (replayContent.length() > 200) {
				isCommented = false;
				ToastUtil.showToast("限200字以内！");
			} else {
				// Sends noticeID, an empty string, 0, the text with emoji tags converted by
				// replaceFormat, and the negation of commentIsOpen.
				ThreadPool
						.getThreadPoolService()
						.execute(
								new PostNoticeRemarkThread(
										new WebThreadCallBackInterface() {

											@Override
											public void onSuccecss(
													MciResult mResult) {
												isCommented = false;
												mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
											}

											@Override
											public void onFailed(
													MciResult mResult) {
												isCommented = false;
												Message msg = new Message();
												msg.obj = mResult;
												msg.what = POST_COMMENT_FAILED;
												mHandler.sendMessage(msg);
											}
										}, noticeID, "",
										0, replaceFormat(replayContent), commentIsOpen?false:true));
				
			}
		}
	}
	
	/**
	 * 进入评论界面
	 */
	private void goComments() {
		// Login comes first; a logged-out user gets the login prompt instead.
		if (checkLogin()) {
			if (notice != null && notice.getFPubUID() != 0) {
				Intent intent = new Intent();
				intent.putExtra("pubUID", notice.getFPubUID());
				intent.putExtra("noticeID", noticeID);
				intent.putExtra("title", notice.getFTitle());
				intent.putExtra("FPubTime", notice.getFPubTime());
				intent.putExtra("FSName", notice.getFSName());
				intent.putExtra("FRemarkCount", notice.getFRemarkCount());
				intent.setClass(this, MediaNoticeCommentsActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast("未能获取文章信息！");
			}
		}
	}
	
	/**
	 * 检查登录状态
	 * 
	 */
	private boolean checkLogin() {
		// Returns false at once without waiting for the prompt, and the callers then skip their
		// action.
		if (!UserUtil.isUserLogin()) {
			// The page's script calls this on its own thread, so the dialog is shown on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KLApplication.getInstance().pleaseLogin(MediaNoticeDetailActivity.this);
				}
			});
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onEmojiItemClick(int emojiid, String emojiName) {
		// Passes the picked emoji's name to the comment box.
		editComment.setEmojiText(emojiName);
		
	}
	@Override
	public void onEmojiDelClick() {
		// A down and up DEL pair deletes one character, like the keyboard's backspace.
		editComment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		editComment.getInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is handled here; other keys go to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		// Back behaves like the two back buttons.
		if(fromWelcome == 1){
			Intent intent = new Intent();	
			if (UserUtil.isUserLogin()) {
				intent.setClass(this, AppMainActivity.class);
				AppMainActivity.isBackToWelCome = false;
			} else {
				intent.setClass(this, LoginActivity.class);
			}
			startActivity(intent);
		}
		
		finish();	
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onSharedComplete() {
		if(UserUtil.isUserLogin()){
			// Runs only for logged-in users; 6 is passed as given along with this activity.
			ShareManager.initTask(6, MediaNoticeDetailActivity.this);
		}
	}
	
}

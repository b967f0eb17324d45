/*
 * Shows one legal question's details in a bundled HTML page inside a WebView and lets the user
 * like it, answer it, share it, copy its link and change the text size. The question arrives in
 * the launching intent. Its id drives a details request whose JSON result is passed into the page
 * once it finishes loading. Likes and unlikes are sent as separate requests and mirrored in the
 * page through JavaScript calls. The activity is the callback for its own web tasks, clicks and
 * shares, and it reports one of two result codes when the user leaves through either back button.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.component.BusinessAssist.lawyer.bean.MciCcQuestion;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.LawYer_LSHF_DiaLog;
import com.android.KnowingLife.component.BusinessAssist.lawyer.dialog.PriorityListener;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_dz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.pop.LawYer_qxdz_Pop;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListAddDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListItemDetailTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListQXDZTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener for every clickable view bound in initView, as the callback for each
 * web request it starts, and as the share callback passed to SharedHelper.
 */
public class Private_LawYer_QuestionDetail extends Activity implements
		TaskCallBack,View.OnClickListener,SharedHelper.SharedCallBack {

	/**
	 * Toolbar icons and share-panel buttons, all bound in initView; most click cases reset their
	 * backgrounds to transparent before highlighting one.
	 */
	ImageView back, titback, dz, pl, fx,gd,share_sina,share_qqzore,share_weixinship,share_weixin,copy_url;	
	TextView chageTextSizeLarge,chageTextSizeMiddle,chageTextSizeSmall;
	WebView webView;
	RelativeLayout prendlayout;
	/**
	 * JSON text of the last details result, kept so onPageFinished can pass it to the page's
	 * InitPage function.
	 */
	String  json ;
	/**
	 * Sent with id as the second parameter of both the like and the unlike request; fixed at 1.
	 */
	private int type=1;
	/**
	 * Sent as the third parameter of both the like and the unlike request; fixed at 0.
	 */
	private int infotype=0;
	LinearLayout layoutshare,layouttextsize,btmlayout;
	
	UMImage image;
	private String id;
	/**
	 * Result code chosen from Private_LawYer_Main.isor when leaving through a back button: 20 when
	 * set, otherwise 30.
	 */
	private int code;
	/**
	 * Like state, copied from the question at start and flipped locally on every like-button
	 * click, before any server reply.
	 */
	private int isliked;
	private String contentID="Content";
	private String applycontenID="ApplyContent";
	/**
	 * Bundled page that renders the question; it must define InitPage, SetPriseCount,
	 * setFontSizeQuestionDetail, AddPriseCount and MinusPriseCount, since the code calls these.
	 */
	private String fileurl ="file:///android_asset/notice/QuestionScan.html";
	private IWXAPI wxApi;
	private ProgressDialog progressDialog;
    /**
     * Used in onActivityResult to look up the social login handler for a returning request code.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
            RequestType.SOCIAL);
    Private_LawYer_Main lawYer_Main;
   Display display;
   int width;
   /**
    * The share link is this prefix with the question id appended, as used by every share button,
    * the copy button and wechatShare.
    */
   private String url="http://www.share-host.example/sharepage/QuestionScan?Id=";
   /**
    * Non-null while a details request is pending, which stops GetCcQuestionDetails from starting a
    * second one; every details callback path sets it back to null.
    */
   GetLawYerListItemDetailTask task;
   private GetLawYerListAddDZTask addtask;
   private GetLawYerListQXDZTask  qxtask;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry an MciCcQuestion extra under the key "data"; id and the
		// initial like state are read from it.
		res = (MciCcQuestion) this.getIntent().getExtras().get("data");	
		id=res.getId();
		isliked=res.getIsLiked();
		setContentView(R.layout.lawyer_questindetails);
		// initView must run before the request starts, because onSuccess uses webView and the
		// click handlers use the bound views.
		initView();		
		GetCcQuestionDetails();
		
		//获取屏幕宽度的代码
		WindowManager wm = this.getWindowManager();
         display = wm.getDefaultDisplay();
         // Screen width in pixels, passed to each answer dialog.
         width = display.getWidth();		
         // When this static flag is set, the answer dialog opens straight away. On a successful
         // answer the callback marks the question answered and fetches the details again.
         if(Private_LawYer_Main.pool){
       	   LawYer_LSHF_DiaLog dialog=new LawYer_LSHF_DiaLog(Private_LawYer_QuestionDetail.this,width, new PriorityListener() {				
   			@Override
   			public void refreshPriorityUI() {
   				res.setAnswer("123");
   				GetCcQuestionDetails();
   			}
   		},res);
		dialog.show();	
         }
		// Sets up the share platforms that the share buttons post to.
		SharedHelper.getInstance().configPlatforms(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A social login started during sharing comes back here; the matching handler, if any,
		// must get the result so the authorization completes.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible progress dialog. Only a second press finishes the activity,
		// and unlike the back buttons it sets no result code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
				
			} else {
				
				finish();
				
			}
		}
		return false;
	}

	private void initView() {
		
		// Stores 1 under "isComeNotice" in shared preferences each time the screen is built.
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		image = new UMImage(this, R.drawable.ic_shb);
		webView = (WebView) findViewById(R.id.lawyer_questiondetail_webview);
		// Touching the page clears every toolbar highlight and hides both the share and the
		// text-size panels.
		webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent arg1) {
					chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
					chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
					chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
					chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
					chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
					chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
					gd.setBackgroundColor(Color.parseColor("#00000000"));
					fx.setBackgroundColor(Color.parseColor("#00000000"));
					pl.setBackgroundColor(Color.parseColor("#00000000"));
					back.setBackgroundColor(Color.parseColor("#00000000"));
					dz.setBackgroundColor(Color.parseColor("#00000000"));
					if (layouttextsize.getVisibility() == 0) {
						layouttextsize.setVisibility(View.GONE);
					}
					if(layoutshare.getVisibility()==0){
						layoutshare.setVisibility(View.GONE);
					}
					// Returning false leaves the touch to the WebView, so scrolling and page
					// clicks still work.
					return false;
				}
			});
	   
		back = (ImageView) findViewById(R.id.lawyer_questiondetails_back);
		back.setOnClickListener(this);
		layoutshare = (LinearLayout) this
				.findViewById(R.id.lawyer_question_detail_layout_share);
		layouttextsize = (LinearLayout) this
				.findViewById(R.id.lawyer_question_detail_layout_settextsize);
		
		prendlayout = (RelativeLayout) this
				.findViewById(R.id.lawyer_question_details_pranlayout);
		    prendlayout.setOnClickListener(this);
		titback = (ImageView) this
				.findViewById(R.id.private_lawyer_list_item_details_back);
		titback.setOnClickListener(this);
		pl = (ImageView) this
				.findViewById(R.id.lawyer_list_item_details_pl);
		// Only role type 1 gets the active answer icon and a click listener; any other role sees
		// the inactive icon, and tapping it does nothing.
		if(!(Private_LawYer_Main.rolytype==1)){
			pl.setImageResource(R.drawable.btn_smartinfo_write_n);
		}else{
			pl.setImageResource(R.drawable.btn_smartinfo_write);
			pl.setOnClickListener(this);
		}
		fx = (ImageView) this
				.findViewById(R.id.lawyer_list_item_details_fx);

		fx.setOnClickListener(this);
		dz = (ImageView) this
				.findViewById(R.id.lawyer_list_item_details_dz);
		dz.setOnClickListener(this);
		gd = (ImageView) this
				.findViewById(R.id.lawyer_list_item_details_gd);
		gd.setOnClickListener(this);
		share_sina=(ImageView)this.findViewById(R.id.question_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore=(ImageView)this.findViewById(R.id.question_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);
		share_weixin=(ImageView)this.findViewById(R.id.question_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship=(ImageView)this.findViewById(R.id.question_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		copy_url=(ImageView)this.findViewById(R.id.question_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);
		chageTextSizeSmall = (TextView) findViewById(R.id.question_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle = (TextView) findViewById(R.id.question_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge = (TextView) findViewById(R.id.question_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);
	}
	
	/**
	 * The question passed in through the intent, shared by the click handlers, the answer dialogs
	 * and the page setup.
	 */
	MciCcQuestion res;
	/**
	 * 点赞接口
	 */
	private void PostCcAddAttention() {
		// Sends the question id, type and infotype, in that order, as the like request's
		// parameters.
		if(addtask==null){
		WebHttpPost.initWebData(this);
		List<Object> objList = new ArrayList<Object>();
		objList.add(id);
		objList.add(type);
		objList.add(infotype);
		GetWebResult.getWebResultByCallBack(
				Private_LawYer_QuestionDetail.this,
				GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTADDDZ_TASK, objList, this);
		}
	}
	/**
	 * 取消点赞
	 */
	private void PostCcQXAttention() {
		// Same parameters as the like request, sent to the unlike task.
		if(qxtask==null){
		WebHttpPost.initWebData(this);
		List<Object> objList = new ArrayList<Object>();
		objList.add(id);
		objList.add(type);
		objList.add(infotype);
		GetWebResult.getWebResultByCallBack(
				Private_LawYer_QuestionDetail.this,
				GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LISTQXDZ_TASK, objList, this);		
		}
	}
	
	@Override
	public void onTaskStart(TASK_ID_LIST task_id) {
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
		// A null result only closes the progress dialog and clears a pending details request.
		// Like and unlike results are not used beyond this check.
		if(retObject==null){
			// Clearing task lets a later GetCcQuestionDetails call start a new request.
			if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK) {
				task = null;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			return;
		}
		// Only the details result changes the screen.
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK) {
			json = JsonUtil.toJson(retObject);				
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// The finished request is cancelled and released so the next refresh can start a new
			// one.
			if(task!=null){
				task.cancel(true);
				task=null;
			}
			WebSettings setting = webView.getSettings();
			// JavaScript must be on for the page's functions and the "qusetion" bridge to run.
			setting.setJavaScriptEnabled(true);
			setting.setDefaultTextEncodingName("utf-8");
			webView.loadUrl(fileurl);
			lawYer_Main = new Private_LawYer_Main();
			// The answer bridge is added only when the answer is non-null but blank. For example,
			// "  " trims to length 0 and qualifies; "123" does not, and a null answer adds no
			// bridge either.
			if(res.getAnswer() !=null && res.getAnswer().toString().trim().length()==0){
			webView.addJavascriptInterface(new Object() {				
				@JavascriptInterface
				public void clickOnAndroid() {
					// 供js脚本调用的方法。The page calls it on its own thread, so the toast or dialog is
					// shown on the main thread.
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
					// Role type 0 gets only a toast, role type 1 gets the answer dialog, and any
					// other value does nothing.
					if(res.getRoleType()==0){
					ToastUtil.show(Private_LawYer_QuestionDetail.this,"普通用户不能解答");	
					}
					if(res.getRoleType()==1){
					LawYer_LSHF_DiaLog dialog=new LawYer_LSHF_DiaLog(Private_LawYer_QuestionDetail.this,width, new PriorityListener() {				
						@Override
						public void refreshPriorityUI() {
							// A non-blank answer makes the blank-answer checks fail from now on.
							// The details are then fetched again, so on the next result the bridge
							// is not added and the answer button shows its toast.
							res.setAnswer("123");
							GetCcQuestionDetails();
						}
					},res);
					dialog.show();
					}
					}
					});
				}
			}, "qusetion");
			}
			// The page functions exist only after the asset has loaded, so the data is passed in
			// from onPageFinished rather than right after loadUrl.
			WebViewClient wvc = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);			
					// InitPage fills the page with the details JSON first; then the like count
					// from the question is set.
					webView.loadUrl("javascript:InitPage(" + json+")");					
					webView.loadUrl("javascript:SetPriseCount(" + res.getFCount()+")");
					// Starts the page at size 18, the same value the middle text-size button
					// sends.
					webView.loadUrl("javascript:setFontSizeQuestionDetail("+18+")");
				}
			};
			webView.setWebViewClient(wvc);

		}
	}
	@Override
	public void onTaskEnd(TASK_ID_LIST task_id) {
	}

	@Override
	public void onFail(TASK_ID_LIST task_id, String errMsg) {
		// Clearing task here lets a retry through GetCcQuestionDetails start again.
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK) {
			task = null;
		}
		// When errMsg is null, no toast is shown and the progress dialog stays up.
		if (errMsg != null) {
			Toast.makeText(Private_LawYer_QuestionDetail.this, errMsg, Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onNoWeb(TASK_ID_LIST task_id) {
		// On no network the pending details request is released, a toast is shown and the progress
		// dialog is closed, whatever the task was.
		if (task_id == TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK) {
			task = null;
		}
		Toast.makeText(Private_LawYer_QuestionDetail.this, this
				.getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {
	}

	private void GetCcQuestionDetails() {
		// Only one progress dialog exists at a time; it is reused if already showing. Touching
		// outside it closes it, but the request keeps running.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(Private_LawYer_QuestionDetail.this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}
		// A request already in flight is not repeated; only the id is sent.
		if(task==null){
		WebHttpPost.initWebData(this);
		List<Object> objList = new ArrayList<Object>();
		objList.add(id);		
		task=(GetLawYerListItemDetailTask) GetWebResult.getWebResultByCallBack(
				Private_LawYer_QuestionDetail.this,
				GetWebResult.TASK_ID_LIST.METHOD_GET_LawYer_LIST_DETAILS_TASK,
				objList, this);
		}
	}
	private void wechatShare(int flag) {
		// Registers the app with the WeChat SDK on each call before sending.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url+id;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";
		Req req = new Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// A flag of 0 sends to a single chat; any other value sends to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the empty area clears all highlights and hides any open panel, as the WebView
		// touch listener does.
		case R.id.lawyer_question_details_pranlayout://点击空白处
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			// Visibility 0 is View.VISIBLE, so only an open panel is hidden.
			if(layouttextsize.getVisibility()==0){
				layouttextsize.setVisibility(View.GONE);
			}
			if(layoutshare.getVisibility()==0){
				layoutshare.setVisibility(View.GONE);
			}
			break;
		case R.id.private_lawyer_list_item_details_back:
			// The result code follows the shared isor flag: for example, true gives 20 and false
			// gives 30, sent back with an intent naming Private_LawYer_Main.
			if(Private_LawYer_Main.isor){
			   code=20;
	        }else{
			   code=30;
	        }
			 Intent intent = new Intent(Private_LawYer_QuestionDetail.this,Private_LawYer_Main.class); 
		     setResult(code, intent); 
		     Private_LawYer_QuestionDetail.this.finish();
		
			break;
		case R.id.question_detail_share_sina:
			// Only the Sina share puts the link into the text as well; the other platforms get the
			// link separately.
			SharedHelper.getInstance().postShared(Private_LawYer_QuestionDetail.this, SHARE_MEDIA.SINA, res.getFTitle(), "这个案例值得一看"+ url+id, url+id, image, this);
			break;
		case R.id.question_detail_share_qqzore:		
			SharedHelper.getInstance().postShared(Private_LawYer_QuestionDetail.this, SHARE_MEDIA.QZONE, res.getFTitle(), "这个案例值得一看", url+id, image, this);
			break;
		case R.id.question_detail_share_weixin:
			SharedHelper.getInstance().postShared(Private_LawYer_QuestionDetail.this, SHARE_MEDIA.WEIXIN, res.getFTitle(), "这个案例值得一看", url+id, image, this);
			break;
		case R.id.question_detail_share_weixinship:
			SharedHelper.getInstance().postShared(Private_LawYer_QuestionDetail.this, SHARE_MEDIA.WEIXIN_CIRCLE, res.getFTitle(), "这个案例值得一看", url+id, image, this);
			break;
		case R.id.question_detail_more_function_copy_url:
			// Copies the same link the share buttons use, then closes the share panel and clears
			// the share icon's highlight.
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			cmb.setText(url+id);
			Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
			 fx.setBackgroundColor(Color.parseColor("#00000000"));
			 layoutshare.setVisibility(View.GONE);
			 break;
			

		case R.id.question_detail_more_function_txt_size_small:
			// The chosen size button is filled with the highlight colour and white text while the
			// other two go transparent with black text; the small size sends 14 to the page.
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			webView.loadUrl("javascript:setFontSizeQuestionDetail("+14+")");
			break;

		case R.id.question_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			// The middle size sends 18, the size the page starts at.
			webView.loadUrl("javascript:setFontSizeQuestionDetail("+18+")");
			break;

		case R.id.question_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			// The large size sends 22.
			webView.loadUrl("javascript:setFontSizeQuestionDetail("+22+")");			
			break;
			
		// The lower back button clears the highlights, then leaves with the same 20 or 30 result
		// code as the title back button.
		case R.id.lawyer_questiondetails_back:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			    if(Private_LawYer_Main.isor){
					   code=20;
			        }else{
					   code=30;
			        }
					 Intent intent2 = new Intent(Private_LawYer_QuestionDetail.this,Private_LawYer_Main.class); 
				     setResult(code, intent2); 
				     Private_LawYer_QuestionDetail.this.finish();
			break;
		case R.id.lawyer_list_item_details_pl:
			if (layoutshare.getVisibility() == 0) {
				layoutshare.setVisibility(View.GONE);
			}
			if (layouttextsize.getVisibility() == 0) {
				layouttextsize.setVisibility(View.GONE);
			}

			// Answering is allowed only while the answer is non-null and blank; otherwise the icon
			// turns inactive and a toast is shown instead.
			if(res!=null && res.getAnswer()!=null && res.getAnswer().toString().trim().length()==0) {
				chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
				gd.setBackgroundColor(Color.parseColor("#00000000"));
				fx.setBackgroundColor(Color.parseColor("#00000000"));				
				back.setBackgroundColor(Color.parseColor("#00000000"));
				LawYer_LSHF_DiaLog dialog=new LawYer_LSHF_DiaLog(Private_LawYer_QuestionDetail.this,width, new PriorityListener() {					
					@Override
					public void refreshPriorityUI() {
						res.setAnswer("123");
						GetCcQuestionDetails();
					}
				},res);
				dialog.show();				
			} else {
				pl.setImageResource(R.drawable.btn_smartinfo_write_n);
				ToastUtil.show(Private_LawYer_QuestionDetail.this, "只能解答一次");
			}
			break;
		case R.id.lawyer_list_item_details_fx:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			// The share icon is highlighted with the same colour the size buttons use.
			fx.setBackgroundColor(Color.parseColor("#0E97E6"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			// Visibility 8 is View.GONE. A closed share panel opens and closes the text-size panel
			// first, so at most one panel shows at a time.
			if (layoutshare.getVisibility() == 0) {
				layoutshare.setVisibility(View.GONE);
			} else if (layoutshare.getVisibility() == 8) {
				layouttextsize.setVisibility(View.GONE);
				layoutshare.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.lawyer_list_item_details_dz:
			if (layoutshare.getVisibility() == 0) {
				layoutshare.setVisibility(View.GONE);
			}
			if (layouttextsize.getVisibility() == 0) {
				layouttextsize.setVisibility(View.GONE);
			}
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			// Like state 0 means not yet liked. The click shows a one-second popup, sends the like
			// request and raises the page's count by one without waiting for the server.
			if(isliked==0){
				isliked=1;
				final LawYer_dz_Pop po = new LawYer_dz_Pop(this);
				po.show(v, false);
				// Closes the popup after 1000 ms.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						po.dismiss();
					}
				}, 1000);
				PostCcAddAttention();
				webView.loadUrl("javascript:AddPriseCount()");

			}else{
				// Any value other than 0 counts as liked: the state resets to 0, the unlike
				// request is sent and the page's count drops by one.
				isliked=0;
				final LawYer_qxdz_Pop qxpp = new LawYer_qxdz_Pop(this);
				qxpp.show(v, false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						qxpp.dismiss();

					}

				}, 1000);
				PostCcQXAttention();
				webView.loadUrl("javascript:MinusPriseCount()");
			}

			break;
			

		case R.id.lawyer_list_item_details_gd:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));			
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			dz.setBackgroundColor(Color.parseColor("#00000000"));
			// Toggles the text-size panel, closing the share panel when it opens, in the same way
			// as the share icon.
			if(layouttextsize.getVisibility()==0){
				layouttextsize.setVisibility(View.GONE);
			} else if (layouttextsize.getVisibility() == 8) {
				layoutshare.setVisibility(View.GONE);
				layouttextsize.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Nothing is done once a share completes.
	 */
	@Override
	public void onSharedComplete() {
		
	}
}

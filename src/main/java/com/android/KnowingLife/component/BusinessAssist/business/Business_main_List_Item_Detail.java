/*
 * Shows the details of one business-help item passed in through the launching Intent. It fetches
 * the item from the server together with a saved "last fetch" time, then loads a local HTML page
 * in a WebView and fills it with the result through JavaScript. The page can call back into the
 * activity to open comments, dial a number or download an image. Toolbar buttons and a popup menu
 * change the page font size, share or copy the item link, start the add-help screen, or send a
 * state change and close. Every network call reports back through the TaskCallBack methods, where
 * onSuccess branches on the task id.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelpInfo;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetCcBusinessHelpInfoTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListAddDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListQXDZTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as click listener, network-task callback, popup-menu item listener and share callback all
 * at once, so every callback below runs on this single activity instance.
 */
public class Business_main_List_Item_Detail extends Activity implements View.OnClickListener,
		TaskCallBack, AdapterView.OnItemClickListener ,SharedHelper.SharedCallBack{
	//微信分享

	private IWXAPI wxApi;
	/**
	 * Created once by input and reused on later downloads; the handler dismisses it when a
	 * download ends.
	 */
	ProgressDialog dialogs;
	private String json;
	MciCcBusinessHelp res;
	private GetCcBusinessHelpInfoTask task; // 获取商帮详情网络连接Task
	private NormalTextDialog dialog;
	private LinearLayout layoutshare, layouttextsize, prendlayout;
	private PostCcChangeStateTask mccChangeStateTask;
	private String time;
	private ProgressDialog progressDialog = null;
	private TextView texttitle, chageTextSizeSmall, chageTextSizeMiddle,
			chageTextSizeLarge;
	private int isliked;
	private WebView webView;
	/**
	 * Result code handed to setResult when leaving; it keeps its last value when none of the isor
	 * branches match, and starts at 0.
	 */
	private int code = 0;
	private String id;
	private String imageurl;
	/**
	 * Local asset page that onSuccess loads and then fills with data through JavaScript.
	 */
	private String fileurl = "file:///android_asset/notice/BusinessHelpScan.html";
	private ImageView more, back, fb, pl, fx, dz, gd, share_sina, share_qqzore,
			share_weixin, share_weixinship, copy_url;
	// 分享的URL

	private String url = "http://www.share-site.example/sharepage/BusinessHelpScan?Id=";
	/**
	 * Neither this key nor the one below is read anywhere in this class.
	 */
	private String contentID = "Content";
	private String applycontenID = "ApplyContent";
	private int type = 1;
	private int infotype = 0;
	private MciCcBusinessHelpInfo helpinfo;
	private GetLawYerListQXDZTask qxtask;// 取消点赞
	private GetLawYerListAddDZTask addtask;// 添加点赞
	int width;
	Display display;
	private PopupMenu popupWindowMenuMore;

	 /**
	  * Public and static, so the last downloaded image outlives this activity instance and can be
	  * reached from other classes.
	  */
	 public static Bitmap bitmap = null;
	 /**
	  * Set to true before leaving for the add-help screen or sending the state change; this class
	  * only writes it.
	  */
	 public static boolean addhelp=false;

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so it is
	 * bound to the main Looper and handleMessage can touch dialogs and start activities even when
	 * the message comes from the download thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Message 1 means the download succeeded and message 2 means it failed; both come from
			// input.
			switch (msg.what) {
			// The image URL goes into the extras under "data", not the bitmap; the bitmap itself
			// stays in the static field.
			case 1:
				dialogs.dismiss();
				Intent intent = new Intent(Business_main_List_Item_Detail.this,
						Business_SelectImageActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("data", imageurl);
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			// Message 2 is sent for both a malformed URL and an I/O error, so the user sees the
			// same toast for either.
			case 2:
				dialogs.dismiss();
				Toast.makeText(Business_main_List_Item_Detail.this, "图片下载失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;

			}

		};

	};

	/**
	 * Social share controller; onActivityResult hands it SSO results so platform authorization can
	 * complete.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);
	// 分享的图片

	UMImage image;

	/**
	 * Order matters here: the item has to come from the extras before id is read, and readSD has
	 * to run before GetCcBusinessHelpInfo so the request carries the previously saved time. The
	 * view setup has to come before the fetch, because the callbacks use pl and webView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the Intent has no extras or no "data" entry; a caller must always supply a
		// serialized MciCcBusinessHelp.
		res = (MciCcBusinessHelp) getIntent().getExtras().get("data");
		
		// Stores the flag value 1 under the key "isComeNotice" in shared preferences each time
		// this screen opens.
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		// 获取商帮模块的更新时间
		id = res.getId();
		// An I/O failure here is only logged, and time keeps whatever value it had (null on the
		// first run), which is then sent with the request.
		try {
			readSD();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The layout is inflated only after readSD, and initView runs right after it because
		// findViewById needs the content view.
		setContentView(R.layout.business_questindetails);

		initView();
		GetCcBusinessHelpInfo();
		// Stores the default display width in pixels in width; the rest of this class does not
		// read it.
		WindowManager windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		width = display.getWidth();
		// Registers the share platforms with the shared helper before any share button can be
		// tapped.
		SharedHelper.getInstance().configPlatforms(this);

	}

	/**
	 * Back has two stages: while the loading dialog is up, the first back only closes it;
	 * otherwise back closes the screen. Other keys are ignored and false is returned for every
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Also nulls prendlayout, so the dialog close is kept apart from leaving the screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				prendlayout = null;
			} else {
				finish();
			}

		}

		return false;

	}

	/**
	 * Formats the current local time as "yyyy-MM-dd HH:mm:ss", always 19 characters; saveSD writes
	 * exactly this string.
	 */
	public static String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	// 将系统时间保存到SD卡中
	public void saveSD() throws IOException {
		// 保存到SD卡中 获取外存目录
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Overwrites plTime.txt in the root of external storage with one timestamp line;
			// nothing is written if storage is not mounted.
			File sdCardDir = Environment.getExternalStorageDirectory();
			File saveFile = new File(sdCardDir, "plTime.txt");
			FileOutputStream outStream = new FileOutputStream(saveFile);
			outStream.write(getDate().getBytes());

			outStream.close();
		}
	}

	// 从SD卡读取上次保存的时间
	public void readSD() throws IOException {
		// 获取外存目录
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Reads back the file saveSD writes, at the same location.
			File sdCardDir = Environment.getExternalStorageDirectory();
			File saveFile = new File(sdCardDir, "plTime.txt");
			// A missing file gives an empty time, while unmounted storage leaves time untouched;
			// these two cases send different values to the server.
			boolean isExists = saveFile.exists();
			if (isExists) {

				try {
					InputStream in = new FileInputStream(saveFile);

					InputStreamReader input = new InputStreamReader(in, "UTF-8");
					BufferedReader reader = new BufferedReader(input);
					String str;

					// Each line replaces the previous one, so only the last line is kept; saveSD
					// writes a single line, so that line is the saved time.
					while ((str = reader.readLine()) != null) {

						time = str;

					}
					reader.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// An empty string tells the fetch there is no earlier time, as on a first visit.
				time = "";
			}
		}
	}

	/**
	 * SSO results are passed on first, whatever the result code, and only then is resultCode 20
	 * checked to decide whether to refresh the item.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		
		// The social controller finds the SSO handler for this request code; it is null for
		// results that do not belong to a share login.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		
		// Result code 20 comes back, for example, from the comment list started with request code
		// 0. The screen then re-reads the saved time and fetches again, and that fetch only starts
		// if no fetch task is pending.
		if (20 == resultCode) {
			// 重新读取更新时间后刷新详情
			try {
				readSD();
			} catch (IOException e) {
				e.printStackTrace();
			}
			GetCcBusinessHelpInfo();
		}

		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Binds views and click listeners. The share image and the title come from res, so onCreate
	 * must set res before calling this.
	 */
	private void initView() {
		// 商帮详情分享至社交平台的图片
		image = new UMImage(this, R.drawable.ic_shb);
		// The title comes from the Intent item, not from the server reply, so it shows before the
		// fetch completes.
		texttitle = (TextView) findViewById(R.id.business_detail_title);
		texttitle.setText(res.getShName());
		more = (ImageView) findViewById(R.id.business_detail_more);
		more.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.business_detail_webview);
		// Any touch on the page clears the highlights on the font-size labels and toolbar buttons
		// and closes both slide-out panels.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				chageTextSizeSmall.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeMiddle.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

				gd.setBackgroundColor(Color.parseColor("#00000000"));
				fx.setBackgroundColor(Color.parseColor("#00000000"));
				pl.setBackgroundColor(Color.parseColor("#00000000"));
				back.setBackgroundColor(Color.parseColor("#00000000"));
				if (layouttextsize.getVisibility() == View.VISIBLE) {
					layouttextsize.setVisibility(View.GONE);
				}
				if (layoutshare.getVisibility() == View.VISIBLE) {
					layoutshare.setVisibility(View.GONE);
				}
				// Returning false leaves the touch unconsumed, so the WebView still scrolls and
				// gets clicks.
				return false;
			}

		});
		back = (ImageView) findViewById(R.id.lbusiness_detail_back);
		back.setOnClickListener(this);
		layoutshare = (LinearLayout) findViewById(R.id.business_detail_share);
		layouttextsize = (LinearLayout) findViewById(R.id.business_detail_detail_layout_settextsize);
		prendlayout = (LinearLayout) findViewById(R.id.business_detail_pranlayout);
		prendlayout.setOnClickListener(this);
		// titback is declared further down among the fields, but it is assigned here with the
		// other views.
		titback = (ImageView) findViewById(R.id.business_detail_imgback);
		titback.setOnClickListener(this);
		fb = (ImageView) findViewById(R.id.business_detail_item_details_fb);
		fb.setOnClickListener(this);
		pl = (ImageView) findViewById(R.id.business_detail_item_details_pl);
		pl.setOnClickListener(this);
		fx = (ImageView) findViewById(R.id.business_detail_item_details_fx);
		fx.setOnClickListener(this);
		gd = (ImageView) findViewById(R.id.business_detail_item_details_gd);
		gd.setOnClickListener(this);
		share_sina = (ImageView) findViewById(R.id.business_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore = (ImageView) findViewById(R.id.business_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);

		share_weixin = (ImageView) findViewById(R.id.business_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship = (ImageView) findViewById(R.id.business_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		copy_url = (ImageView) findViewById(R.id.business_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);

		chageTextSizeSmall = (TextView) findViewById(R.id.business_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle = (TextView) findViewById(R.id.business_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge = (TextView) findViewById(R.id.business_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);

	}

	// 网络连接
	private void GetCcBusinessHelpInfo() {

		// 打开网络加载进度条
		if (null == progressDialog) {
			// A dialog that already exists is reused rather than stacked; this call and
			// getChangeState share the one progressDialog field.
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
			progressDialog.setCanceledOnTouchOutside(true);
		}

		// While task is non-null a second call is ignored, which stops duplicate fetches. The
		// field is cleared in clearTask on failure and in onSuccess.
		if (null == task) {
			WebHttpPost.initWebData(this);
			// Argument order is item id, then the saved time.
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(time);
			task = (GetCcBusinessHelpInfoTask) GetWebResult
					.getWebResultByCallBack(
							this,
							GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK,
							objList, this);
		}
	}

	/**
	 * Resets only the field for the given task id so that kind of request can start again; any
	 * other id is ignored.
	 */
	private void clearTask(GetWebResult.TASK_ID_LIST task_id) {
		if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK) {
			task = null;
		} else if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) {
			mccChangeStateTask = null;
		}
	}

	/**
	 * The task slot is always freed, but the toast and the dialog dismissal happen only when
	 * errMsg is non-null; a null message leaves the loading dialog showing.
	 */
	@Override
	public void onFail(GetWebResult.TASK_ID_LIST task_id, String errMsg) {
		clearTask(task_id);
		// With a null errMsg no toast is shown and the dialog stays up.
		if (null != errMsg) {

			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Neither start nor end needs any handling; progress is shown and hidden by the request
	 * methods and the other callbacks.
	 */
	@Override
	public void onTaskStart(GetWebResult.TASK_ID_LIST task_id) {

	}

	@Override
	public void onTaskEnd(GetWebResult.TASK_ID_LIST task_id) {

	}

	/**
	 * Frees the task slot so a later request can retry, then removes the loading dialog.
	 */
	@Override
	public void onNoWeb(GetWebResult.TASK_ID_LIST task_id) {
		clearTask(task_id);
		Toast.makeText(this, getString(R.string.task_no_web_tip),
				Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * A password error gets no handling; the task field stays set, so later requests of that kind
	 * are skipped.
	 */
	@Override
	public void onPasswordError(GetWebResult.TASK_ID_LIST task_id, String errMsg) {

	}

	/* 将图片在线下载赋给bitmap */
	public void input(final String imgurl) {
		// The progress dialog can be cancelled by tapping outside it, but the download thread
		// keeps running whether or not it is.
		if (null == dialogs) {
			dialogs = ProgressDialog.show(Business_main_List_Item_Detail.this,
					"", "下载数据，请稍等 …", true, true);
			dialogs.setCanceledOnTouchOutside(true);
		}

		// The download runs on a plain background thread; results come back to the UI only through
		// handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL urls = null;
				HttpURLConnection conn = null;

				try {
					// A malformed URL throws before any connection is made and leads to message 2.
					urls = new URL(imgurl);
					conn = (HttpURLConnection) urls.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream inputStream = conn.getInputStream();
					// BitmapFactory.decodeStream returns null rather than throwing when the data
					// is not an image, so message 1 can still be sent with bitmap set to null.
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					// imageurl is assigned before message 1 is sent, so the handler reads the URL
					// of this download when it builds the extras.
					imageurl = imgurl;
					// msg.obj carries the URL too, but the handler reads imageurl instead.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = imgurl;
					handler.sendMessage(msg);

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					// Both failure paths send message 2. The finally block always disconnects
					// whether the download worked or not.
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}

			};
		}).start();

	}

	// 添加点击JavaScript事件类
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public void onSuccess(GetWebResult.TASK_ID_LIST task_id, Object retObject) {
		/*
		 * 添加了JavaScriptobject类
		 */
		if (null == retObject) {
			// A null result counts as "no network": the task slot is freed, the dialog closes and
			// a toast is shown.
			clearTask(task_id);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;

			}
			ToastUtil.show(this, "无网络信号");
		} else {
			// A state-change result closes the screen. That request is sent only from popup entry
			// 33, so popupWindowMenuMore has already been created by then.
			if (task_id == GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK) {

				// 关闭网络加载进度条
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;

				}
				// finish returns at once and the activity closes afterwards, so the popup
				// dismissal and the toast below still run.
				finish();
				popupWindowMenuMore.dismiss();
				Toast.makeText(Business_main_List_Item_Detail.this, "删除成功",
						Toast.LENGTH_SHORT).show();

			}
			// A detail result saves the current time first, so the next fetch sends the moment of
			// this successful fetch.
			if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_Business_HelpInfo_TASK) {
				MciResult mResult = (MciResult) retObject;
				try {
					// A save failure is only logged, and the page is still shown.
					saveSD();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The content is kept as an object for later use and also turned into JSON that
				// onPageFinished passes to the page.
				helpinfo = (MciCcBusinessHelpInfo) mResult.getContent();
				json = JsonUtil.toJson(mResult.getContent());
				// Message "1" and message "0" choose between two comment icons; any other value
				// leaves the icon unchanged.
				if (mResult.getMsg().equals("1")) {

					pl.setImageResource(R.drawable.btn_smartinfo_comments);
				}
				if (mResult.getMsg().equals("0")) {
					pl.setImageResource(R.drawable.btn_smartinfo_comment);

				}

				// Closes the loading dialog and nulls it, so the next request makes a new one.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// 如果还未完成，将它取消掉
				if (null != task) {
					// Cancels the task if it is still running and frees the slot, so a later
					// refresh, for example after result 20, can fetch again.
					task.cancel(true);
					task = null;
				}
				// 获取webview中的设置对象
				WebSettings setting = webView.getSettings();
				// 启动js
				setting.setJavaScriptEnabled(true);
				// 设置webview字体的默认格式
				setting.setDefaultTextEncodingName("utf-8");
				// android_asset目录是虚拟的，固定。

				webView.loadUrl(fileurl);
				// 添加点击事件类
				webView.addJavascriptInterface(new Object() {
					// "business" lets the page open the comment list for the current item, the
					// same screen the pl button opens, with request code 0.
					@JavascriptInterface
					public void clickOnAndroid() {
						Intent intent = new Intent(Business_main_List_Item_Detail.this,
								BusinessDetailRemarkListActivity.class);
						Bundle mBundle = new Bundle();// 存放数据
						mBundle.putSerializable("data", res);// 商帮详情
						intent.putExtras(mBundle);
						Business_main_List_Item_Detail.this.startActivityForResult(
								intent, 0);

					}
				}, "business");

				// "tel" opens the dialer with the number filled in through ACTION_DIAL; it does
				// not place the call. Uri.fromParts escapes the number text.
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void getTel(String nums) {
						// The number string from the page is used as it is, without checks.
						Intent intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.fromParts("tel", nums, null));
						startActivity(intent);
					}
				}, "tel");
				// "seleimg" hands an image URL from the page to input, which downloads it and then
				// opens the image selection screen.
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void clickAndroid2(final String url) {
						// The page calls this on its own thread; input shows its dialog on the main thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								input(url);
							}
						});
					}

				}, "seleimg");
				// 页面加载完成后填充数据并设置字体
				WebViewClient wvc = new WebViewClient() {

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);

						// The JSON goes in without quotes, so the page receives an object literal:
						// content {"a":1} becomes javascript:InitPage({"a":1}). This runs after
						// each page load, because the page's functions do not exist before then.
						webView.loadUrl("javascript:InitPage(" + json + ")");
						// Every page load resets the font to 18, the same value as the middle size
						// button, even when the user picked 14 or 22 earlier.
						webView.loadUrl("javascript:setFontSizeBusinessDetail(18)");
					}
				};
				// Setting the client after loadUrl still covers this load, because loading
				// finishes asynchronously after onSuccess returns.
				webView.setWebViewClient(wvc);

			}

		}

	};

	/**
	 * Back arrow image; its click returns the same result code as the other back button.
	 */
	private ImageView titback;
    
    
	/**
	 * Entries 30 to 32 are always offered. Entry 33, which onItemClick turns into the state
	 * change, is added only when the FUID of the item matches the FUID of the logged-in user.
	 */
	private void showSettingPopupWindow() {
		int[] items;
		// For example, a matching FUID gives four entries {30,31,32,33}; any other user gets
		// three.
		if (res.getFUID() == UserUtil.getFUID()) {
			items = new int[] { 30, 31, 32, 33 };
		} else {
			items = new int[] { 30, 31, 32 };
		}

		// MenuUtil turns the ids into menu items, and this activity receives the item clicks
		// through onItemClick.
		popupWindowMenuMore = new PopupMenu(
				Business_main_List_Item_Detail.this, R.layout.menu_select,
				MenuUtil.getPopWindowItems(items), this);
		// The popup drops down under the "more" button, 5 pixels lower.
		popupWindowMenuMore.showAsDropDown(more, 0, 5);
	}
	
	
	/**
	 * Sends the item link to the chat API. A flag of 0 targets a chat session, and any other value
	 * targets the timeline.
	 */
	private void wechatShare(int flag) {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		// The shared web page is the share URL with the item id appended, the same link the share
		// buttons and copy use.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url + id;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so each request gets its
		// own value.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// For example, flag 0 gives WXSceneSession, while 1 or any other number gives
		// WXSceneTimeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	// 监听事件
	@Override
	public void onClick(View v) {
		// Many cases below start by clearing the font-size label highlights and the toolbar button
		// backgrounds, so only the control just tapped stays highlighted.
		Intent intent;
		Bundle mBundle;

		// Ids are matched as switch constants, so this needs R ids to be compile-time constants,
		// as in an app module.
		switch (v.getId()) {
		// The background layout acts like a tap outside: it clears every highlight and closes both
		// panels, the same as a touch on the WebView.
		case R.id.business_detail_pranlayout:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);

			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			break;
		// The result code mirrors Business_main_List_Item.isor: 0 gives 20, 1 gives 30 and 2 gives
		// 40.
		case R.id.business_detail_imgback:
			// 点击图片返回到商帮列表中去
			if(Business_main_List_Item.isor==0){
				// Any other isor value keeps the previous code, so the result would be 0 unless
				// code was set earlier.
				code = 20;
			}
			if(Business_main_List_Item.isor==1){
				code = 30;
			}
			if(Business_main_List_Item.isor==2){
				code = 40;
			}
			// setResult is called before finish, because a result set after the activity ends does
			// not reach the caller.
			intent = new Intent(this, Business_main_List_Item.class);
			setResult(code, intent);
			finish();

			break;

		// The two checks together always hide both panels: share goes from visible to gone, and
		// then the second check, which is now always true, hides the font-size panel.
		case R.id.business_detail_more:
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			if (layoutshare.getVisibility() == View.GONE) {
				layouttextsize.setVisibility(View.GONE);
			}
			// Logged-out users get the login prompt instead of the menu.
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				showSettingPopupWindow();
			}
			break;
		// Highlights the small size label and tells the page to use 14; the next page load resets
		// it to 18.
		case R.id.business_detail_more_function_txt_size_small:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));

			// The page function is called through a javascript: URL, so it only works once the
			// asset page has finished loading.
			webView.loadUrl("javascript:setFontSizeBusinessDetail(14)");

			break;
		// Medium is 18, the same value onPageFinished applies.
		case R.id.business_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));

			webView.loadUrl("javascript:setFontSizeBusinessDetail(18)");
			break;
		// Large is 22, the largest of the three sizes.
		case R.id.business_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));

			webView.loadUrl("javascript:setFontSizeBusinessDetail(22)");
			break;
		// Only the first share target puts the link inside the text as well; the other three pass
		// it only as the target URL.
		case R.id.business_detail_share_sina:
			// Every share uses the item title, the drawable set up in initView, and this activity
			// as the completion callback.
			SharedHelper.getInstance().postShared(this, SHARE_MEDIA.SINA,
					res.getFTitle(), "快点来加入商帮吧!" + url + id, url + id, image, this);
			break;
		// The share calls differ only in the SHARE_MEDIA target, so new targets follow the same
		// pattern.
		case R.id.business_detail_share_qqzore:
			SharedHelper.getInstance().postShared(this, SHARE_MEDIA.QZONE,
					res.getFTitle(), "快点来加入商帮吧!", url + id, image, this);
			break;
		case R.id.business_detail_share_weixin:
			SharedHelper.getInstance().postShared(this, SHARE_MEDIA.WEIXIN,
					res.getFTitle(), "快点来加入商帮吧!", url + id, image, this);
			break;
		case R.id.business_detail_share_weixinship:
			SharedHelper.getInstance().postShared(this,
					SHARE_MEDIA.WEIXIN_CIRCLE, res.getFTitle(), "快点来加入商帮吧!",
					url + id, image, this);
			break;
		// Puts the full share link on the clipboard, clears the share button highlight and closes
		// the share panel.
		case R.id.business_detail_more_function_copy_url:
			// Uses the android.content ClipboardManager and its plain-text setText.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(url + id);
			Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			layoutshare.setVisibility(View.GONE);
			break;
		// Unlike the image back button, this one first clears the highlights, then picks the
		// result code from isor in the same way.
		case R.id.lbusiness_detail_back:
			// 点击返回到商帮列表中去

			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			pl.setBackgroundColor(Color.parseColor("#00000000"));
			// The same isor mapping as the other back button: 0 gives 20, 1 gives 30, 2 gives 40.
			if(Business_main_List_Item.isor==0){
				code = 20;
			}
			if(Business_main_List_Item.isor==1){
				code = 30;
			}
			if(Business_main_List_Item.isor==2){
				code = 40;
			}
			// The Intent only carries the result; setResult passes it and no activity is started.
			intent = new Intent(this, Business_main_List_Item.class);
			setResult(code, intent);
			finish();

			break;
		// The add-help button needs a login, then opens the add-help screen with the FID of the
		// item and closes this screen.
		case R.id.business_detail_item_details_fb:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));
			// Without a login only the dialog appears and the screen stays open.
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				// The flag is set before the new screen starts.
				addhelp=true;
				Intent intent1 = new Intent(Business_main_List_Item_Detail.this,
						BusinessAddHelpActivity.class);
				Bundle mBundle2 = new Bundle();// 存放数据
				mBundle2.putSerializable("data", res.getFID());
				intent1.putExtras(mBundle2);
				startActivity(intent1);
				// finish follows startActivity, so this detail screen is not on the back stack
				// under the add-help screen.
				finish();

			}

			break;

		// The comment button needs no login. It closes both panels, clears highlights and opens
		// the comment list with request code 0.
		case R.id.business_detail_item_details_pl:
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			}
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

			gd.setBackgroundColor(Color.parseColor("#00000000"));
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			back.setBackgroundColor(Color.parseColor("#00000000"));

			// The whole item goes along as "data"; a reply with result code 20 makes
			// onActivityResult refresh the details.
			intent = new Intent(this, BusinessDetailRemarkListActivity.class);
			mBundle = new Bundle();// 存放数据
			mBundle.putSerializable("data", res);// 商帮详情
			intent.putExtras(mBundle);

			// The request code is 0 here and also in the "business" page callback, so
			// onActivityResult cannot tell the two apart, and it only looks at resultCode.
			startActivityForResult(intent, 0);
			break;
		// After login the share button highlights itself and always ends with the share panel open
		// and the font-size panel closed.
		case R.id.business_detail_item_details_fx:
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				chageTextSizeSmall.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeMiddle.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

				gd.setBackgroundColor(Color.parseColor("#00000000"));
				fx.setBackgroundColor(Color.parseColor("#0E97E6"));
				pl.setBackgroundColor(Color.parseColor("#00000000"));
				back.setBackgroundColor(Color.parseColor("#00000000"));
				// For example, an open panel is first hidden and then, since it is now gone, shown
				// again, so the two checks never close it.
				if (layoutshare.getVisibility() == View.VISIBLE) {
					layoutshare.setVisibility(View.GONE);
				}
				// This check is always true by this point.
				if (layoutshare.getVisibility() == View.GONE) {
					layouttextsize.setVisibility(View.GONE);
					layoutshare.setVisibility(View.VISIBLE);
				}
			}
			break;
		// The "gd" button does the same as fx for the font-size panel: it always ends open, and
		// the share panel ends closed.
		case R.id.business_detail_item_details_gd:
			if (!UserUtil.isUserLogin()) {
				showIsLoginDialog();
			} else {
				chageTextSizeSmall.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeMiddle.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color
						.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

				fx.setBackgroundColor(Color.parseColor("#00000000"));
				pl.setBackgroundColor(Color.parseColor("#00000000"));
				back.setBackgroundColor(Color.parseColor("#00000000"));
				// Hiding and then re-checking means an open font-size panel stays open rather than
				// toggling shut.
				if (layouttextsize.getVisibility() == View.VISIBLE) {
					layouttextsize.setVisibility(View.GONE);
				}
				// Always true after the check above, so the panel ends up visible.
				if (layouttextsize.getVisibility() == View.GONE) {
					layoutshare.setVisibility(View.GONE);
					layouttextsize.setVisibility(View.VISIBLE);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends a state change for an item using the same single-request pattern as the detail fetch.
	 * This class only calls it with state 4 from menu entry 33, and onSuccess then closes the
	 * screen.
	 */
	private void getChangeState(String id, int state) {

		// 打开网络加载进度条
		if (null == progressDialog) {
			progressDialog = ProgressDialog.show(this, null, "删除中...");
			progressDialog.setCanceledOnTouchOutside(true);
		}

		// Requests are not queued: a second tap while one is pending is dropped until clearTask or
		// onSuccess handles the result.
		if (null == mccChangeStateTask) {
			WebHttpPost.initWebData(this);
			// Argument order is item id, then the state as a boxed integer.
			List<Object> objList = new ArrayList<Object>();
			objList.add(id);
			objList.add(state);
			mccChangeStateTask = (PostCcChangeStateTask) GetWebResult
					.getWebResultByCallBack(
							this,
							GetWebResult.TASK_ID_LIST.METHOD_POST_CHANGESTATE_RASK,
							objList, this);
		}
	}

	/**
	 * Dispatches on the id stored in the tapped row's tag, not on the position, so the row order
	 * in the menu does not matter.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		Intent intent;
		// The row tag must be a MenuAdapter.MenuItems; any other tag makes the cast fail.
		MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
		switch (item.mID) {
		// Entry 30 always ends with the share panel open, using the same hide-then-show steps as
		// the fx button, and then closes the popup.
		case 30:
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			// Always true here, because the check above has just hidden a visible panel.
			if (layoutshare.getVisibility() == View.GONE) {
				layouttextsize.setVisibility(View.GONE);
				layoutshare.setVisibility(View.VISIBLE);
			}
			popupWindowMenuMore.dismiss();
			break;
		// Entry 31 returns result code 40 to the caller whatever isor is, then closes.
		case 31:
			code = 40;
			intent = new Intent(this, Business_main_List_Item.class);
			setResult(code, intent);
			finish();
			popupWindowMenuMore.dismiss();
			break;
		// Entry 32 does what the add-help button does after login and also closes the popup.
		case 32:
			addhelp=true;
			intent = new Intent(this, BusinessAddHelpActivity.class);
			Bundle mBundle2 = new Bundle();// 存放数据
			mBundle2.putSerializable("data", res.getFID());
			intent.putExtras(mBundle2);
			startActivity(intent);
			finish();
			popupWindowMenuMore.dismiss();
			break;
		// Entry 33 leaves the popup open; onSuccess closes it when the state change succeeds.
		case 33:
			addhelp=true;
			// The item id comes from res, the item passed in, not from the fetched details.
			getChangeState(res.getId(), 4);
			break;
		default:
			break;
		}
	}

	// 弹出对话框，提示需要登录后才可操作,同时提供跳转到登录界面
	private void showIsLoginDialog() {
		// A new dialog replaces the field on each call, so onNegative always dismisses the most
		// recent one.
		dialog = new NormalTextDialog(this, "提示", R.style.MyDialog,
				getString(R.string.unlogin_toast), "登录", "取消",
				new DialogListener() {

					@Override
					public void onPositive() {
						// Positive opens the login screen without dismissing this dialog or ending
						// the activity.
						Intent i = new Intent(Business_main_List_Item_Detail.this,
								LoginActivity.class);
						Business_main_List_Item_Detail.this.startActivity(i);
					}

					@Override
					public void onNegative() {
						// Uses the field, which at this point holds the dialog this listener
						// belongs to.
						dialog.dismiss();
					}
				});

		dialog.show();
	}


	/**
	 * Share completion needs no follow-up here.
	 */
	@Override
	public void onSharedComplete() {
		
	}
}

/*
 * Loads the page named by the "url" intent extra into a WebView with JavaScript on, and offers
 * back, forward, reload/stop and close buttons. isReloading starts true for the first load, and
 * onPageFinished clears it, shows the refresh icon and hides the loading panel. The reload button
 * reads the flag to choose between stopping and reloading, then flips it.
 */
package com.android.KnowingLife.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;

/**
 * 通知运营富文本展示页
 */
public class NoticeWebViewActivity extends BaseActivity implements View.OnClickListener{
	private WebView wvPromation;
	private ImageView ivGoBack;
	private ImageView ivGoForward;
	private ImageView ivReload;
	private ImageView ivNotice;
	private LinearLayout llLoading;
	/**
	 * True while a load is in progress, false once onPageFinished has run. It drives the icon and
	 * action of the reload button.
	 */
	private boolean isReloading = true;
	
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_promation_layout);
		init();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		ivGoBack=(ImageView) findViewById(R.id.iv_go_back);
		ivGoForward=(ImageView) findViewById(R.id.iv_go_forward);
		ivReload=(ImageView) findViewById(R.id.iv_reload);
		ivNotice=(ImageView) findViewById(R.id.iv_notice);
		llLoading=(LinearLayout) findViewById(R.id.ll_loading);
		url=getIntent().getStringExtra("url");
		wvPromation=(WebView) findViewById(R.id.wv_promation);
		WebSettings webSettings=wvPromation.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Used only for pages that declare no charset of their own.
		webSettings.setDefaultTextEncodingName("gb2312");
		wvPromation.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isReloading=false;
				ivReload.setImageResource(R.drawable.iv_refresh);
				llLoading.setVisibility(View.GONE);
			}
			
		});
		
		wvPromation.loadUrl(url);
		ivGoBack.setOnClickListener(this);
		ivGoForward.setOnClickListener(this);
		ivReload.setOnClickListener(this);
		ivNotice.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The notice icon acts as the close button and finishes the activity.
		case R.id.iv_notice:
			finish();
			break;
		case R.id.iv_collect:
			ToastUtil.showToast("收藏");
			break;
		case R.id.iv_go_back:
			wvPromation.goBack();
			break;
		case R.id.iv_reload:
			// While loading, the button stops the load and shows the refresh icon. Otherwise it
			// reloads and shows the stop icon.
			if(isReloading){
				ivReload.setImageResource(R.drawable.iv_refresh);
				wvPromation.stopLoading();
			}else{
				ivReload.setImageResource(R.drawable.iv_stop);
				wvPromation.reload();
			}
			isReloading=!isReloading;
			break;
		case R.id.iv_go_forward:
			wvPromation.goForward();
			break;

		default:
			break;
		}
	}
}

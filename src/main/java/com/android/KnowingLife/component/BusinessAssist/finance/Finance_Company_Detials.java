/*
 * Shows a finance company's details in a bundled HTML page. The company id arrives as the "id"
 * intent extra, and a progress dialog is shown while GetWebResult fetches the details with this
 * activity as callback. On success the result is serialized to JSON, JavaScript is enabled and the
 * asset page is loaded; once the page finishes, the JSON is handed to its InitPage function. Two
 * JavaScript bridges let the page open an image viewer and start a phone dial. Failure and
 * no-network callbacks show a toast and close the dialog.
 */
package com.android.KnowingLife.component.BusinessAssist.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.KnowingLife.component.BusinessAssist.finance.task.GetFinanceCompanyDetailsTask;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.GetWebResult.TASK_ID_LIST;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Finance_Company_Detials extends Activity implements
        View.OnClickListener, TaskCallBack {
    private ImageView back;
    private WebView webView;
    private String id;
    private boolean isFirstGet = true;
    private ProgressDialog progressDialog;
    private String json;// 传给页面 InitPage 的JSON串
    private GetFinanceCompanyDetailsTask task;
    public static Bitmap bitmap = null;
    /**
     * The local asset page that renders the details; it must define the InitPage function that is
     * called after loading.
     */
    private String fileurl = "file:///android_asset/notice/FinancialScan.html";
    ProgressDialog dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_companydetail);
        initView();
        // initView must run first, because it reads the id that getCompanyDetails sends.
        getCompanyDetails();
    }

    /**
     * 获取公司详情
     */
    private void getCompanyDetails() {
        if (isFirstGet) {
            progressDialog = ProgressDialog.show(Finance_Company_Detials.this,
                    null, "正在获取数据...");

        }
        // A request starts only while task is null. The id is the single entry of the parameter
        // list.
        if (task == null) {
            WebHttpPost.initWebData(Finance_Company_Detials.this);
            List<Object> objList = new ArrayList<Object>();
            objList.add(id);
            GetWebResult.getWebResultByCallBack(
                    Finance_Company_Detials.this,
                    GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_COMPANYDETAIL_TASK,
                    objList, this);
        }

    }

    /**
     * 控件初始化
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.finance_companydetail_back);
        back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.finance_companydetail_webview);
        // This is null if the launching intent has no "id" extra, and is then sent as a null
        // parameter.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onTaskStart(TASK_ID_LIST task_id) {

    }

    @Override
    public void onNoWeb(TASK_ID_LIST task_id) {
        Toast.makeText(Finance_Company_Detials.this,
                getString(R.string.task_no_web_tip), Toast.LENGTH_LONG).show();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPasswordError(TASK_ID_LIST task_id, String errMsg) {

    }

    @Override
    public void onFail(TASK_ID_LIST task_id, String errMsg) {
        // A null error message skips the toast, but the dialog is still dismissed.
        if (null != errMsg) {
            Toast.makeText(Finance_Company_Detials.this, errMsg,
                    Toast.LENGTH_LONG).show();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTaskEnd(TASK_ID_LIST task_id) {

    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void onSuccess(TASK_ID_LIST task_id, Object retObject) {
        // Only the company-detail task is handled; callbacks for other task ids are ignored.
        if (task_id == GetWebResult.TASK_ID_LIST.METHOD_GET_FINANCE_COMPANYDETAIL_TASK) {
            // The JSON text is kept in a field because onPageFinished reads it later to call
            // InitPage.
            this.json = JsonUtil.toJson(retObject);
            Log.i("json", this.json);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            final WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);// 可用JS
            setting.setDefaultTextEncodingName("utf-8");// 设置字符编码
            webView.loadUrl(fileurl);
            // Exposed to page scripts under the name seleimg. clickAndroid2 opens
            // ShowWebImageActivity with the given string in the "image" extra.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickAndroid2(String img) {
                    Intent intent = new Intent();
                    intent.putExtra("image", img);
                    intent.setClass(Finance_Company_Detials.this,
                            ShowWebImageActivity.class);
                    startActivity(intent);
                    Log.i("img", img);
                }
            }, "seleimg");
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void getTel(String url) {
                    // ACTION_DIAL opens the dialer with the number filled in, so "12345" becomes
                    // tel:12345. It does not place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + url));
                    startActivity(intent);
                }
            }, "tel");
            WebViewClient wvc = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning the default result lets this WebView load links itself instead of
                    // handing them to another app.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This runs after every page load and injects the JSON as a literal argument,
                    // so a json of {"a":1} becomes javascript:InitPage({"a":1}).
                    webView.loadUrl("javascript:InitPage(" + json + ")");
                    Log.i("url", webView.getUrl());
                }
            };
            webView.setWebViewClient(wvc);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.finance_companydetail_back:
                finish();
                break;

            default:
                break;
        }
    }

}

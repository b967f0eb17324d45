/*
 * Shows the server's help page: onCreate sets the layout, makes the back image finish the activity
 * and loads WebHttpPost.serverRoot followed by /UseHelp.aspx into the WebView.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;

public class UserHelpActivity extends BaseActivity {

	 private ImageView btnBack;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.server_tips_layout);
		WebView webView= (WebView) findViewById(R.id.wv);
		btnBack = (ImageView) findViewById(R.id.server_tips_activity_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		webView.loadUrl(WebHttpPost.serverRoot + "/UseHelp.aspx");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware Back sets result code 1 before finishing, unlike the back image, which finishes
		// with no result; the event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

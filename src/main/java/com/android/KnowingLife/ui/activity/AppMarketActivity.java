/*
 * Shows the app market layout, whose back image finishes this activity; nothing else is wired up
 * here.
 */
package com.android.KnowingLife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.KnowingLife.sht.R;

public class AppMarketActivity extends BaseActivity {
	private ImageView ivBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_market_activity);
		
		initView();
	}

	private void initView(){
		ivBack = (ImageView)this.findViewById(R.id.main_fragement_app_center_market_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever activity launched this one.
				AppMarketActivity.this.finish();
			}
		});
		
	}
}

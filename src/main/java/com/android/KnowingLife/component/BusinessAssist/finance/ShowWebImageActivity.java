/*
 * Full-screen viewer for one web image: the shared ImageLoader loads the address from the "image"
 * extra into the image view, and the back button finishes the activity.
 */
package com.android.KnowingLife.component.BusinessAssist.finance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.KnowingLife.sht.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示网页里点中的图片（extra "image" 为图片地址）
 */
public class ShowWebImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_image);
		ImageView imageView = (ImageView) findViewById(R.id.show_web_image_img);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), imageView);
		findViewById(R.id.show_web_image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

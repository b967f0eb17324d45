/*
 * Shows one bitmap and, on the download button, saves it as a JPEG under knowinglife/image on
 * external storage. Subclasses change only which bitmap is shown, by overriding getBitmap.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.PictureUtil;
import com.android.KnowingLife.util.entity.ToastUtil;

/**
 * 显示详情页下载好的图片（ProjectDetailActivity.bitmap），可存到手机
 */
public class ProjectDetail_SelectImageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_image_layout);
		((ImageView) findViewById(R.id.select_image_view)).setImageBitmap(getBitmap());
		findViewById(R.id.select_image_back).setOnClickListener(this);
		findViewById(R.id.select_image_download).setOnClickListener(this);
	}

	/** 要显示的图片 */
	protected Bitmap getBitmap() {
		// This is a static field of the detail page, so it is null when that page holds no image;
		// the view is then left blank.
		return ProjectDetailActivity.bitmap;
	}

	@Override
	public void onClick(View v) {
		// Any click other than back counts as a download; with no bitmap it does nothing.
		if (v.getId() == R.id.select_image_back) {
			finish();
		} else if (getBitmap() != null) {
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/knowinglife/image/";
			// The file name is the current time in milliseconds, so repeated saves get separate
			// files. An empty returned path is reported as a failed save.
			String path = PictureUtil.savePicToSdcard(getBitmap(), dir, System.currentTimeMillis() + ".jpg");
			ToastUtil.show(this, path.isEmpty() ? "保存失败" : "保存成功：" + path);
		}
	}
}

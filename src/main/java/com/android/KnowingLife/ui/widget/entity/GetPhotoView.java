/*
 * A full-screen popup offering two caller-labelled choices and a cancel button that dismisses it.
 * Callers attach their own click listeners to the two public buttons, then call show to display it
 * at the bottom centre.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.KnowingLife.sht.R;

public class GetPhotoView extends PopupWindow {

	// 拍照
	public Button getPhotoByCamera;
	// 从文件夹选取
	public Button getPhotoByStorage;
	// 退出
	private Button cancel;
	//保存上下文
	private Context context;
	//view
	private View contentView;
	private String content;
	private String selectStr;
	public static final int CAMERA_TAKE = 1;
	public static final int CAMERA_SELECT = 2;


	public GetPhotoView(Context context,String content,String selectStr) {
		this.context = context;
		this.content = content;
		this.selectStr = selectStr;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		contentView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.wedget_get_image, null);
		// 设置弹出窗口需要显示的View
		this.setContentView(contentView);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		
		cancel = (Button) contentView.findViewById(R.id.wedget_get_image_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		//添加内容
		getPhotoByCamera = (Button) contentView.findViewById(R.id.wedget_get_image_take_photo);
		getPhotoByCamera.setText(content);
		getPhotoByStorage = (Button) contentView.findViewById(R.id.wedget_get_image_from_storage);
		getPhotoByStorage.setText(selectStr);
	}

	public void show() {
		// With width and height set to MATCH_PARENT, the window covers the whole screen, and its
		// content is placed at the bottom centre with no offset.
		this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}

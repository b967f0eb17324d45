/*
 * Builds a bottom-anchored, full-width dialog holding a title and one button. The button is public
 * so the caller can attach its own click listener, since nothing here reacts to the button or
 * dismisses the dialog.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

/**
 * 从屏幕底部弹出的菜单：一行标题和一个操作按钮，点外面关闭
 */
public class BottomMenuView extends Dialog {

	public Button btnMenu;

	public BottomMenuView(Context context, String title, String item) {
		super(context);
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bottom_menu_view);
		((TextView) findViewById(R.id.bottom_menu_title)).setText(title);
		btnMenu = (Button) findViewById(R.id.bottom_menu_btn);
		btnMenu.setText(item);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}
}

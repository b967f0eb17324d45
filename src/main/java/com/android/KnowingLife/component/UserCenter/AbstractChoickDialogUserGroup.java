/*
 * Builds a dialog in code from a title, a ListView and an OK button. Subclasses supply the list
 * contents: mList holds the items and mListView receives their adapter. Callers set the title,
 * colour and OK listener before calling show.
 */
package com.android.KnowingLife.component.UserCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

import java.util.List;

/**
 * 单选对话框的骨架：标题、列表和“确定”按钮；子类给 mListView 设置适配器，确定时回调监听器。
 */
public abstract class AbstractChoickDialogUserGroup<T> {

	protected Context mContext;
	protected List<T> mList;
	protected ListView mListView;
	private Dialog mDialog;
	private TextView mTitle;
	private DialogInterface.OnClickListener mOkListener;

	public AbstractChoickDialogUserGroup(Context context, List<T> list) {
		mContext = context;
		mList = list;
		mDialog = new Dialog(context, R.style.MyDialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.drawable.ui_dialog_bg);
		// The padding is given in raw pixels, not dp.
		root.setPadding(24, 24, 24, 24);
		// The dialog is at least four fifths of the screen width, for example 864 pixels on a
		// screen 1080 pixels wide.
		root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		root.addView(mTitle);
		mListView = new ListView(context);
		root.addView(mListView);
		Button ok = new Button(context);
		ok.setText(R.string.ui_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs; the listener gets the dialog and
				// BUTTON_POSITIVE.
				mDialog.dismiss();
				if (mOkListener != null) {
					mOkListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		root.addView(ok);
		mDialog.setContentView(root);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** 标题文字颜色（颜色资源） */
	public void setStyle(int colorRes) {
		mTitle.setTextColor(mContext.getResources().getColor(colorRes));
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOkListener = listener;
	}

	public void show() {
		mDialog.show();
	}
}

/*
 * Fills a message dialog in the constructor, hiding the title or the negative button when its text
 * is null. Button taps are routed to DialogListener's positive and negative callbacks.
 */
package com.android.KnowingLife.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.sht.R;

/**
 * 提示对话框：标题、内容、确定按钮和可选的取消按钮。按钮只回调监听器，由调用者关闭对话框。
 */
public class NormalTextDialog extends Dialog implements View.OnClickListener {

	private DialogListener listener;

	/**
	 * A null title hides the title; a null negative text hides the negative button.
	 */
	public NormalTextDialog(Context context, String title, int theme, String msg,
			String pos, String neg, DialogListener listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.normal_text_dialog);
		TextView tvTitle = (TextView) findViewById(R.id.normal_text_dialog_title);
		if (title == null) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		((TextView) findViewById(R.id.normal_text_dialog_msg)).setText(msg);
		Button btnPositive = (Button) findViewById(R.id.normal_text_dialog_positive);
		// The positive button is always shown and wired, whatever pos holds.
		btnPositive.setText(pos);
		btnPositive.setOnClickListener(this);
		Button btnNegative = (Button) findViewById(R.id.normal_text_dialog_negative);
		if (neg == null) {
			btnNegative.setVisibility(View.GONE);
		} else {
			btnNegative.setText(neg);
			// The click listener is attached only when the button is shown.
			btnNegative.setOnClickListener(this);
		}
	}

	public NormalTextDialog(Context context, int theme, String msg, String pos,
			String neg, DialogListener listener) {
		// Passes a null title, so dialogs built this way have no title.
		this(context, null, theme, msg, pos, neg, listener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.normal_text_dialog_positive) {
			listener.onPositive();
		} else {
			listener.onNegative();
		}
	}
}

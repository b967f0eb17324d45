/*
 * Sets the title, label and starting text once in the constructor. After that, the only behaviour
 * is routing the two button taps to the listener.
 */
package com.android.KnowingLife.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.EditDialogListener;
import com.android.KnowingLife.sht.R;

/**
 * 输入对话框：标题、输入项名称和带初值的输入框。确定回调输入内容，取消回调onEditCancel，由调用者关闭对话框。
 */
public class EditDialog extends Dialog implements View.OnClickListener {

	private EditDialogListener listener;
	private EditText etContent;

	public EditDialog(Context context, int theme, String title, String label,
			String content, EditDialogListener listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.edit_dialog);
		((TextView) findViewById(R.id.edit_dialog_title)).setText(title);
		((TextView) findViewById(R.id.edit_dialog_label)).setText(label);
		etContent = (EditText) findViewById(R.id.edit_dialog_content);
		etContent.setText(content);
		// Puts the cursor after the starting text, so typing appends to it.
		etContent.setSelection(etContent.getText().length());
		findViewById(R.id.edit_dialog_ok).setOnClickListener(this);
		findViewById(R.id.edit_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edit_dialog_ok) {
			// Leading and trailing blanks are dropped, so input made only of spaces arrives as an
			// empty string.
			listener.onEditSure(etContent.getText().toString().trim());
		} else {
			listener.onEditCancel();
		}
	}
}

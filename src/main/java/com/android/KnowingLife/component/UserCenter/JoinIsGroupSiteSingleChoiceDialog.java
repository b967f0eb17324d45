/*
 * Adds nothing to JoinSiteSingleChoiceDialog: the constructor passes the context and option
 * strings straight through, so it behaves the same way.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Context;

import java.util.List;

/**
 * 审核群集圈子时选择群集权限的单选对话框。
 */
public class JoinIsGroupSiteSingleChoiceDialog extends JoinSiteSingleChoiceDialog {

	public JoinIsGroupSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
	}
}

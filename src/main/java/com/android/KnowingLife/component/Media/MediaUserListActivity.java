/*
 * Base for screens that list the people tied to a notice. A subclass calls open from onCreate and
 * passes the returned callback to its request thread. The callback posts either the result rows or
 * an error text to a handler. The handler turns each row into text through line and fills the
 * list, the empty hint and the count.
 */
package com.android.KnowingLife.component.Media;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息的一份名单（回执名单、报名名单共用）：每行一个人，名单为空时显示一句话，另有人数
 */
public abstract class MediaUserListActivity<T> extends BaseActivity {

	/** 名单里一个人的一行 */
	protected abstract String line(T row);

	/**
	 * 显示标题和返回键，返回取名单的请求要用的回调：取到后列出名单，取不到时提示
	 */
	protected WebThreadCallBackInterface open(String title, final String emptyText, final String failText) {
		// Sets the layout, so open must run before any view lookup in this class.
		setContentView(R.layout.media_notice_user_list_activity);
		((TextView) findViewById(R.id.media_user_list_title)).setText(title);
		findViewById(R.id.media_user_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Bound to the thread that calls open, which is the UI thread when called from onCreate,
		// so the view updates happen there.
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// A String message is an error. Anything else is cast to the row list, so content
				// of another type would fail that cast.
				if (msg.obj instanceof String) {
					ToastUtil.showToast((String) msg.obj);
					return;
				}
				List<String> lines = new ArrayList<String>();
				for (T row : (List<T>) msg.obj) {
					lines.add(line(row));
				}
				showLines(lines, emptyText);
			}
		};
		return new WebThreadCallBackInterface() {
			@Override
			public void onSuccecss(MciResult mResult) {
				// A null content becomes an empty list, so the empty text shows and the count
				// reads 0.
				handler.obtainMessage(0, mResult.getContent() == null ? new ArrayList<T>()
						: mResult.getContent()).sendToTarget();
			}

			@Override
			public void onFailed(MciResult mResult) {
				// Used when the failure carries no message, e.g. "获取回执失败" on the receipts screen.
				handler.obtainMessage(0, mResult == null || mResult.getMsg() == null ? failText : mResult.getMsg())
						.sendToTarget();
			}
		};
	}

	/**
	 * 名单的每行一个人；名单为空时显示 emptyText
	 */
	private void showLines(List<String> lines, String emptyText) {
		ListView listView = (ListView) findViewById(R.id.media_user_list_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		TextView tvEmpty = (TextView) findViewById(R.id.media_user_list_empty);
		tvEmpty.setText(emptyText);
		// The count is the number of lines; for example, three rows give "共 3 人".
		tvEmpty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.media_user_list_count)).setText("共 " + lines.size() + " 人");
	}
}

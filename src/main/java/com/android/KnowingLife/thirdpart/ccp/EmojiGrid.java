/*
 * A six-column grid built in code, with one cell for each entry of EmoticonUtil's table plus a
 * final delete cell. Each tap goes to the listener either as an emoji, with its position plus one
 * and its code, or as a delete request; when no listener is set, taps are ignored.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情网格：每格一个表情，最后一格为删除
 */
public class EmojiGrid extends GridView implements AdapterView.OnItemClickListener {

	public interface OnEmojiItemClickListener {
		void onEmojiItemClick(int emojiid, String emojiName);

		void onEmojiDelClick();
	}

	private OnEmojiItemClickListener mListener;

	public EmojiGrid(Context context) {
		super(context);
		// The table must be loaded before the adapter is set, because the adapter's count and its
		// cells read it.
		EmoticonUtil.initEmoji();
		setNumColumns(6);
		setAdapter(new EmojiAdapter());
		setOnItemClickListener(this);
	}

	public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListener == null) {
			return;
		}
		// The position one past the last emoji is the delete cell; with 30 emoji it is position
		// 30.
		if (position == EmoticonUtil.emojiTexts.size()) {
			mListener.onEmojiDelClick();
		} else {
			// id 从 1 开始，与 "{:N:}" 的 N 相同
			mListener.onEmojiItemClick(position + 1, EmoticonUtil.emojiTexts.get(position));
		}
	}

	private class EmojiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell more than the table holds, for delete.
			return EmoticonUtil.emojiTexts.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(10);
				// Each new cell is 48 dp tall, which is 96 pixels at a density of 2.0.
				cell.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						(int) (48 * getResources().getDisplayMetrics().density)));
			}
			if (position == EmoticonUtil.emojiTexts.size()) {
				// A recycled cell may still carry an emoji icon, so the delete cell clears it.
				cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				cell.setText("删除");
			} else {
				cell.setCompoundDrawablesWithIntrinsicBounds(0, EmoticonUtil.emojiIds.get(position), 0, 0);
				String code = EmoticonUtil.emojiTexts.get(position);
				// Shows the code without its brackets, so "[X]" becomes "X".
				cell.setText(code.substring(1, code.length() - 1));
			}
			return cell;
		}
	}
}

/*
 * A vertical table whose rows come from BasicItem entries. addBasicItem only stores an item;
 * commit removes all current row views and inflates one view per stored item in order. Clickable
 * items get a title, an optional subtitle, an optional icon and a click handler, and the others
 * become separator rows.
 */
package com.android.KnowingLife.component.BusinessAssist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.sht.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的表格：addBasicItem 加行，commit 画出全部行；点击回调的序号按加入顺序数（分隔行也算）
 */
public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	/**
	 * Items stay after commit, so a second commit draws the earlier items again along with new
	 * ones.
	 */
	private List<BasicItem> mItemList = new ArrayList<BasicItem>();
	/**
	 * Read at click time, so it can be set before or after commit.
	 */
	private ClickListener mClickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setClickListener(ClickListener listener) {
		this.mClickListener = listener;
	}

	public void addBasicItem(BasicItem item) {
		mItemList.add(item);
	}

	public void commit() {
		// Clearing first keeps a repeated commit from stacking duplicate rows.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < mItemList.size(); i++) {
			BasicItem item = mItemList.get(i);
			View row;
			if (item.isClickable()) {
				row = inflater.inflate(R.layout.ui_table_view_item, this, false);
				((TextView) row.findViewById(R.id.ui_table_item_title)).setText(item.getTitle());
				TextView subtitle = (TextView) row.findViewById(R.id.ui_table_item_subtitle);
				subtitle.setText(item.getSubtitle());
				// A null subtitle hides its view instead of showing empty text.
				subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
				ImageView image = (ImageView) row.findViewById(R.id.ui_table_item_image);
				// Without a bitmap the image view keeps whatever the row layout gives it.
				if (item.getDrawable() != null) {
					image.setImageBitmap(item.getDrawable());
				}
				// The index counts separators too: for the items row, separator, row the clicks
				// report 0 and 2.
				final int index = i;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no listener set, a click does nothing.
						if (mClickListener != null) {
							mClickListener.onClick(index);
						}
					}
				});
			} else {
				row = inflater.inflate(R.layout.ui_table_view_separator, this, false);
			}
			addView(row);
		}
	}
}

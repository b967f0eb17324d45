/*
 * An ExpandableListView that, after drawing its rows, draws one extra header view over its top
 * edge for the group of the first visible row. The view comes from the listener once, when the
 * listener is set. On every draw the listener refills it for the current group, and it is
 * measured, laid out and drawn by hand because it is never added as a child.
 */
package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组列表：第一个可见项所在组的组头固定画在列表顶部，下一组的组头到来时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

	public interface OnHeaderUpdateListener {
		/** 返回固定在顶部的组头视图 */
		View getPinnedHeader();

		/** 按第一个可见组刷新组头的内容 */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private View mHeaderView;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView == null || getChildCount() == 0) {
			return;
		}
		int firstPos = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
		if (group == -1) {
			return;
		}
		// mHeaderUpdateListener is non-null here, since mHeaderView is only ever set from it.
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int headerHeight = mHeaderView.getMeasuredHeight();
		mHeaderView.layout(0, 0, getWidth(), headerHeight);

		// 下一组的组头进入顶部区域时，固定组头随之上移
		int offset = 0;
		if (getChildCount() > 1 && getPackedPositionType(getExpandableListPosition(firstPos + 1))
				== PACKED_POSITION_TYPE_GROUP) {
			int nextTop = getChildAt(1).getTop();
			if (nextTop < headerHeight) {
				// With a 40 px header and the next group header's top at 25, the offset is -15, so
				// only the lower 25 px of the pinned header show.
				offset = nextTop - headerHeight;
			}
		}
		canvas.save();
		canvas.translate(0, offset);
		mHeaderView.draw(canvas);
		canvas.restore();
	}
}

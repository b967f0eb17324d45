/*
 * Draws the items around a centre slot between two lines and moves them with the finger: a drag
 * changes offset, and every half item crossed shifts currentItem. On any action other than down or
 * move, the offset snaps back to zero, and listeners are told if the item differs from the one
 * held at the down. setItems and setCurrentItem change the item without calling listeners.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.KnowingLife.data.bean.localbean.OnWheelChangedListener;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列的文字项，居中一项为当前项；上下拖动换项，松手时当前项变了就通知监听器。
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private List<String> items = new ArrayList<String>();
	/**
	 * Index into items of the entry drawn in the centre slot.
	 */
	private int currentItem;
	private int itemHeight;
	/** How far the items are dragged off their rest position, in pixels. */
	private float offset;
	private float lastY;
	/**
	 * The item held when the finger went down, compared on release to decide whether to notify.
	 */
	private int startItem;
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = getResources().getDimensionPixelSize(R.dimen.ui_wheel_item_height);
		textPaint.setTextSize(getResources().getDimension(R.dimen.ui_wheel_text_size));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(getResources().getColor(R.color.ui_wheel_line));
	}

	public void setItems(List<String> items) {
		// The list is kept, not copied, and the selection returns to the first entry.
		this.items = items;
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// An index outside the list is ignored, leaving the current item as it was.
		if (index >= 0 && index < items.size()) {
			currentItem = index;
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * DEFAULT_VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The number of items drawn on each side of the centre, with one extra for partly visible
		// rows: height 500 and itemHeight 100 give 3.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= items.size()) {
				continue;
			}
			float y = centerY + (i - currentItem) * itemHeight + offset;
			textPaint.setColor(getResources().getColor(i == currentItem
					? R.color.ui_wheel_text_current : R.color.ui_wheel_text));
			CharSequence text = TextUtils.ellipsize(items.get(i), textPaint,
					width - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END);
			// Subtracting the midpoint of ascent and descent centres the text vertically on y.
			canvas.drawText(text, 0, text.length(), width / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			startItem = currentItem;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Example with itemHeight 100: an offset of 130 moves to the previous item and leaves
			// 30, so a finger moving down shows earlier items.
			while (offset > itemHeight / 2f && currentItem > 0) {
				currentItem--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2f && currentItem < items.size() - 1) {
				currentItem++;
				offset += itemHeight;
			}
			// The first and last items go no further than half an item past the centre.
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
			invalidate();
			break;
		default:
			// Reached for up, cancel and any other action, so the wheel settles on the centred
			// item without animation.
			offset = 0;
			invalidate();
			if (currentItem != startItem) {
				for (OnWheelChangedListener listener : changingListeners) {
					listener.onChanged(this, startItem, currentItem);
				}
			}
			break;
		}
		return true;
	}
}

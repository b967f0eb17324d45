/*
 * Shows one image that can be dragged with one finger and pinch-zoomed with two, all by editing a
 * single Matrix that the view applies through the MATRIX scale type. center() resets that matrix
 * to fit the drawable whenever the bitmap or the view size changes, and onTouchEvent then posts
 * translations and scales onto it. Dragging is limited by keepOnScreen, which does nothing until
 * setScreen_W and setScreen_H have been given the screen size. A tap that never moves past the
 * touch slop finishes the activity passed to setmActivity.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片；单击（未拖动）关闭所在界面
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	/**
	 * The one transform shared by centering, dragging and zooming; every change is posted onto it
	 * and then pushed with setImageMatrix.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * Last pointer position, used for drag deltas, and last finger spacing, used for pinch ratios;
	 * a lastDist of 0 means no pinch is in progress.
	 */
	private float lastX, lastY, lastDist;
	/**
	 * Set once the gesture drags past the slop or puts down a second finger, which turns ACTION_UP
	 * from a tap into a no-op.
	 */
	private boolean moved;
	private final int touchSlop;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view only honours setImageMatrix when the scale type is MATRIX.
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		center();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center();
	}

	/** 图片居中，完整显示 */
	private void center() {
		Drawable d = getDrawable();
		// Waits until the view has been laid out and the drawable reports a size; onSizeChanged
		// calls back here once the width is known.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// Fit example: a 1000x500 image in a 500x800 view gives min(0.5, 1.6) = 0.5, so it is
		// drawn at 500x250 and shifted down by (800 - 250) / 2 = 275.
		float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(s, s);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The spacing of the first two fingers becomes the base for the ratio computed on each
			// move.
			lastDist = distance(e);
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move scales by new spacing over old spacing, about the fingers' midpoint;
			// spacing going from 100 to 120 posts a 1.2 zoom, and lastDist is updated so that the
			// next ratio is incremental.
			if (e.getPointerCount() >= 2 && lastDist > 0) {
				float dist = distance(e);
				float f = dist / lastDist;
				matrix.postScale(f, f, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
				lastDist = dist;
			} else if (e.getPointerCount() == 1) {
				float dx = e.getX() - lastX, dy = e.getY() - lastY;
				// Once moved is set, every later move translates, so small steps after the slop
				// has been crossed still follow the finger.
				if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
					matrix.postTranslate(dx, dy);
					keepOnScreen();
					lastX = e.getX();
					lastY = e.getY();
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastDist = 0;
			// When one of two fingers lifts, the drag restarts from the finger that stays down, so
			// the next move does not jump the image.
			int rest = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(rest);
			lastY = e.getY(rest);
			break;
		case MotionEvent.ACTION_UP:
			// Only a gesture that stayed inside the slop and never used two fingers closes the
			// activity.
			if (!moved && mActivity != null) {
				mActivity.finish();
			}
			break;
		}
		return true;
	}

	/** 拖动时图片不能完全移出屏幕 */
	private void keepOnScreen() {
		Drawable d = getDrawable();
		if (d == null || screen_W == 0 || screen_H == 0) {
			return;
		}
		// Maps the drawable's bounds through the current matrix to find where the image lies on
		// screen.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = 0, dy = 0;
		// Keeps some of the image inside the middle half of the screen. On an 800-wide screen the
		// right edge may not be left of 200 and the left edge may not be right of 600, so a right
		// edge at 150 is pushed back by 50.
		if (r.right < screen_W / 4f) dx = screen_W / 4f - r.right;
		else if (r.left > screen_W * 3 / 4f) dx = screen_W * 3 / 4f - r.left;
		if (r.bottom < screen_H / 4f) dy = screen_H / 4f - r.bottom;
		else if (r.top > screen_H * 3 / 4f) dy = screen_H * 3 / 4f - r.top;
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Distance between pointers 0 and 1; it is only called when at least two pointers are down.
	 */
	private static float distance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1), y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}

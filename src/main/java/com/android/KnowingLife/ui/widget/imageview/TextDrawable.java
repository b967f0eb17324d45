/*
 * Paints a solid rounded rectangle and draws a short white text centred on it, sized to the bounds
 * on every draw. Instances come only from the nested builder: builder() starts with radius 0,
 * roundRect returns a new builder with that radius, and build fixes the text and the fill colour.
 */
package com.android.KnowingLife.ui.widget.imageview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.ShapeDrawable;

import java.util.Arrays;

/**
 * 纯色圆角矩形上居中写一段文字的图片（没有头像时以姓名的一个字代替）
 */
public class TextDrawable extends ShapeDrawable {

	private final String text;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextDrawable(String text, int color, float radius) {
		super(new RoundRectShape(radii(radius), null, null));
		this.text = text;
		getPaint().setColor(color);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
	 * filling all eight gives equal circular corners.
	 */
	private static float[] radii(float radius) {
		float[] radii = new float[8];
		Arrays.fill(radii, radius);
		return radii;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		// Text height is half the shorter side, so bounds of 100 by 80 give a size of 40.
		textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
		RectF bounds = new RectF(r);
		// Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
		// down until the glyphs sit centred on the middle line.
		canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

	public static IBuilder builder() {
		return new IBuilder(0);
	}

	/**
	 * 设定圆角后按文字和颜色生成图片
	 */
	public static class IBuilder {

		private final float radius;

		private IBuilder(float radius) {
			this.radius = radius;
		}

		public IBuilder roundRect(int radius) {
			return new IBuilder(radius);
		}

		public TextDrawable build(String text, int color) {
			return new TextDrawable(text, color, radius);
		}
	}
}

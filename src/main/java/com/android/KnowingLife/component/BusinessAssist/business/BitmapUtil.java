/*
 * Scales a bitmap by one uniform factor so the whole image fits inside a w by h box with its
 * aspect ratio kept, and returns the input untouched when it is null or either bound is not
 * positive.
 */
package com.android.KnowingLife.component.BusinessAssist.business;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片缩放工具
 */
public class BitmapUtil {

	/**
	 * 按比例缩放图片，使其完整显示在 w x h 内；bitmap 为空时返回 null
	 */
	public static Bitmap ReadBitmapById(Context context, Bitmap bitmap, int w, int h) {
		if (bitmap == null || w <= 0 || h <= 0) {
			return bitmap;
		}
		// The smaller ratio decides the fit: a 400x200 bitmap into 100x100 gives min(0.25, 0.5) =
		// 0.25, so the result is 100x50.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// Clamped to at least 1 pixel, because a very thin image could round to zero and
		// createScaledBitmap rejects a zero size.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}

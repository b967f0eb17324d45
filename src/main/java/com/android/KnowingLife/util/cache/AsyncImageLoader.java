/*
 * Shows a network image in an ImageView through the shared Universal Image Loader instance. One
 * placeholder resource serves while loading, for an empty url and on failure. Memory and disk
 * caching are on, with optional rounded corners and a target decode size.
 */
package com.android.KnowingLife.util.cache;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 异步加载网络图片：ImageLoader 在后台线程下载、解码并缓存，完成后在主线程显示
 */
public class AsyncImageLoader {

	private Context mContext;

	public AsyncImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * @param width  解码目标宽度，不大于 0 时按控件大小
	 * @param height 解码目标高度，不大于 0 时按控件大小
	 * @param roundPx 圆角半径，0 为直角
	 */
	public void LoadImage(ImageView imageView, String url, int defaultResId,
			int width, int height, float roundPx) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true)
				.cacheOnDisk(true);
		// The radius is cut to an int, so a roundPx of 0.5 passes this check but rounds by 0.
		if (roundPx > 0) {
			builder.displayer(new RoundedBitmapDisplayer((int) roundPx));
		}
		ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height)
				: null;
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imageView), builder.build(), size, null,
				null);
	}
}

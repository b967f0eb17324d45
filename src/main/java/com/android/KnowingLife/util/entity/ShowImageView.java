/*
 * Shows a network image in an ImageView through Universal Image Loader, caching it in memory and
 * on disk and using one placeholder for loading, an empty address and failure.
 */
package com.android.KnowingLife.util.entity;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示（经 ImageLoader 加载并缓存）
 */
public class ShowImageView {

	private Context mContext;

	public ShowImageView(Context context) {
		mContext = context;
	}

	/**
	 * 加载 url 的图片到 imageView，加载中、地址为空或失败时显示 defaultResId
	 */
	public static void setPicture(ImageView imageView, String url,
			int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Returns at once and the picture arrives later; ImageLoader must have been initialised
		// before this call.
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}

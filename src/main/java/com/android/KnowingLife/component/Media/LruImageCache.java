/*
 * Provides one process-wide memory cache of bitmaps keyed by URL for Volley's ImageLoader, created
 * lazily under a lock in instance(). The limit is an eighth of the VM's maximum heap, measured in
 * bytes.
 */
package com.android.KnowingLife.component.Media;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片加载用的内存缓存（最多占可用内存的八分之一），全应用一个
 */
public class LruImageCache implements ImageLoader.ImageCache {

	private static LruImageCache cache;
	private final LruCache<String, Bitmap> memoryCache;

	private LruImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Size is row bytes times height, so a 100x100 ARGB_8888 bitmap counts 40000 bytes
				// against the limit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized LruImageCache instance() {
		if (cache == null) {
			cache = new LruImageCache();
		}
		return cache;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return memoryCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}
}

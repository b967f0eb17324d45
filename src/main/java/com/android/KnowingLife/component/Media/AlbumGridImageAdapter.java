/*
 * Backs a grid of chosen images. Each string is a local file path, a server image URL, or an entry
 * containing "default" that shows the add cell instead of an image. getView chooses between the
 * add cell and an image. getUri turns a path into a file URI unless it matches the URL of one of
 * the images given through setImgs. Images load through the Universal Image Loader singleton and
 * fade in only the first time each URI finishes loading.
 */
package com.android.KnowingLife.component.Media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcImage;
import com.android.KnowingLife.sht.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布页的图片网格：列表里是本地图片路径或服务器图片地址，含 "default" 的一项是添加图片格
 */
public class AlbumGridImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> dataList;
	/** 服务器上已有的图片，它们按地址加载 */
	private List<MciCcImage> imgs;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public AlbumGridImageAdapter(Context context, ArrayList<String> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// Bitmaps are cached in memory and decoded as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 用新列表的内容替换原列表（调用方仍持有原列表对象）
	 */
	public void addList(ArrayList<String> list) {
		// Clearing and refilling keeps the same list object, so other holders of it see the new
		// contents. Passing this same list in would empty it before addAll runs.
		dataList.clear();
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	public void setDataList(ArrayList<String> dataList) {
		// Unlike addList, this swaps in the caller's list object itself.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setImgs(List<MciCcImage> imgs) {
		this.imgs = imgs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_grid_image_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.album_grid_image_item_img);
		View add = convertView.findViewById(R.id.album_grid_image_item_add);
		String path = dataList.get(position);
		// A path that contains "default" anywhere is treated as the add cell.
		if (path.contains("default")) {
			img.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
		} else {
			add.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(getUri(path), img, options, animateFirstListener);
		}
		return convertView;
	}

	private String getUri(String path) {
		if (imgs != null) {
			for (MciCcImage image : imgs) {
				if (path.equals(image.getUrl())) {
					return path;
				}
			}
		}
		return ImageDownloader.Scheme.FILE.wrap(path);
	}

	/**
	 * 图片第一次显示时淡入
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of displayed URIs is shared by every instance of
		 * this listener for the life of the process, and it only grows.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a given URI fades in over 500 ms; later loads
				// of it appear at once.
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}

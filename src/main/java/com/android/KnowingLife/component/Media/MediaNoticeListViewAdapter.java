/*
 * Binds notice rows to media_notice_list_item: the title, then a line with the type name, publish
 * time and comment count, and an optional title image loaded through the shared ImageLoader. Read
 * state comes from a boolean preference keyed by the notice id joined to the current user id. The
 * same notice can therefore be grey for one account and black for another. Images fade in only the
 * first time a given URL finishes loading, because the list of shown URLs is static and outlives
 * each adapter.
 */
package com.android.KnowingLife.component.Media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeRow;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.program.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 栏目信息列表：标题、发布时间、评论数和标题图；读过的信息（偏好 FNID+FUID 为真）标题显示为灰色
 */
public class MediaNoticeListViewAdapter extends BaseAdapter {

	/**
	 * Indexed by FBodyType. Index 0 is empty, and any type outside 1..6 also shows as an empty
	 * name.
	 */
	private static final String[] TYPE_NAMES = {"", "通知", "新闻", "投票", "调查", "活动", "微购物"};

	private Activity activity;
	private ArrayList<MciMediaNoticeRow> mNoticeRowList;
	private boolean isShowImage;
	private DisplayImageOptions options;
	/**
	 * One listener per adapter, but the URLs it remembers live in a static list shared by all
	 * adapters.
	 */
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	public MediaNoticeListViewAdapter(Activity activity, ArrayList<MciMediaNoticeRow> list, boolean isShowImage,
			DisplayImageOptions options) {
		this.activity = activity;
		this.mNoticeRowList = list;
		this.isShowImage = isShowImage;
		this.options = options;
	}

	/**
	 * Replaces the reference without copying, then redraws; the caller's list becomes the data
	 * source.
	 */
	public void setmNoticeRowList(ArrayList<MciMediaNoticeRow> list) {
		this.mNoticeRowList = list;
		notifyDataSetChanged();
	}

	/**
	 * 内存紧张时清掉图片的内存缓存
	 */
	public void resycle() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public int getCount() {
		return mNoticeRowList.size();
	}

	@Override
	public MciMediaNoticeRow getItem(int position) {
		return mNoticeRowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.media_notice_list_item, parent, false);
		}
		MciMediaNoticeRow row = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.media_notice_list_item_title);
		TextView info = (TextView) convertView.findViewById(R.id.media_notice_list_item_info);
		ImageView image = (ImageView) convertView.findViewById(R.id.media_notice_list_item_image);
		title.setText(row.getFTitle());
		// The key is the notice id followed by the user id, e.g. "N1" and "U9" give "N1U9". A
		// notice never marked defaults to unread, so it shows black.
		boolean isRead = SharedPreferencesUtil.getBooleanValueByKey(row.getFNID() + UserUtil.getFUID(), false);
		title.setTextColor(isRead ? Color.GRAY : Color.BLACK);
		// Reads the body type once per check. For example, type 3 gives "投票", while 0 or 7 give
		// "".
		String type = row.getFBodyType() > 0 && row.getFBodyType() < TYPE_NAMES.length ? TYPE_NAMES[row.getFBodyType()] : "";
		String time = row.getFPubTime() == null ? "" : row.getFPubTime();
		// A null time shows as empty, and a time longer than 16 characters is cut to its first 16.
		// For example, a 19-character time loses its last 3.
		info.setText(type + "  " + (time.length() > 16 ? time.substring(0, 16) : time) + "  评论 " + row.getFRemarkCount());
		// The image is set GONE whenever there is no URL or images are off, so a recycled row
		// doesn't keep showing a previous row's picture.
		if (isShowImage && !TextUtils.isEmpty(row.getFTitleImgUrl())) {
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(row.getFTitleImgUrl(), image, options, animateFirstListener);
		} else {
			image.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 图片第一次显示时淡入
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and never cleared here, so it gains one entry for each distinct URL that
		 * completes with a bitmap.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap doesn't mark the URL, so a later successful load of it still fades in.
			if (loadedImage != null && !displayedImages.contains(imageUri)) {
				FadeInBitmapDisplayer.animate(view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}

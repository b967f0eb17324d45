/*
 * Binds MciCcBusinessList items to recycled rows. Each row's views are looked up once, kept in a
 * Holder stored as the view's tag, and refilled on later calls. The logo loads through the
 * Universal Image Loader singleton with options built in the constructor, which fall back to a
 * default icon when the URL is empty or decoding fails. The name is rendered as HTML with the
 * search text from Business_main in red, and the join flag chooses between two attention icons.
 */
package com.android.KnowingLife.component.BusinessAssist.business.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.component.BusinessAssist.business.Business_main;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessList;
import com.android.KnowingLife.component.Media.AlbumGridImageAdapter;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.cache.AsyncImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class Business_Main_List_Adapter extends BaseAdapter {
	AsyncImageLoader loader;
	private LayoutInflater layoutInflater;
	private Activity context;
	private List<MciCcBusinessList> data;
	private int layoutId;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AlbumGridImageAdapter.AnimateFirstDisplayListener();

	public Business_Main_List_Adapter(Activity context, List<MciCcBusinessList> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
		layoutInflater = LayoutInflater.from(context);
		// Built once per adapter and reused for every row. RoundedBitmapDisplayer(6) rounds the
		// corners with a 6 pixel radius, and RGB_565 stores bitmaps without an alpha channel.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shb_icon01) // 图片链接为空时显示默认图片
				.showImageOnFail(R.drawable.shb_icon01) // 解码失败时显示默认图片
				.cacheInMemory(true) // 缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true) // 缓存在硬盘中
				.considerExifParams(true) // 根据EXIF信息旋转图片
				.displayer(new RoundedBitmapDisplayer(6)).build(); // 加载圆角图片
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MciCcBusinessList getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hoder;
		// Inflation and findViewById run only for a new row. A recycled row gets its Holder back
		// from the tag, so every view must be set again on each call or it keeps an earlier item's
		// values.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.business_main_list_items, null);
			hoder = new Holder();
			convertView.setTag(hoder);
			hoder.icon = (ImageView) convertView.findViewById(R.id.business_img_icon);
			hoder.title = (TextView) convertView.findViewById(R.id.business_list_item_text_title);
			hoder.content = (TextView) convertView.findViewById(R.id.business_list_item_text_content);
			hoder.personnel = (TextView) convertView.findViewById(R.id.business_personnels);
			hoder.comment = (TextView) convertView.findViewById(R.id.business_comment);
			hoder.join = (ImageView) convertView.findViewById(R.id.business_join);
			convertView.setTag(hoder);
		} else {
			hoder = (Holder) convertView.getTag();
		}
		MciCcBusinessList businessList = getItem(position);
		// A null entry in data clears every text view and shows the default icon and the
		// not-joined icon, so a reused row does not keep the previous item's content.
		if (businessList != null) {
			ImageLoader.getInstance().displayImage(businessList.getFLogUrl(), hoder.icon, options, animateFirstListener);
		} else {
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap("R.drawable.shb_icon01"), hoder.icon, options, animateFirstListener);
			hoder.title.setText("");
			hoder.content.setText("");
			hoder.personnel.setText("");
			hoder.comment.setText("");
			hoder.join.setImageResource(R.drawable.icon_attention_n);
			return convertView;
		}

		// Business_main.queryname is matched as plain text, and each match is wrapped in
		// red font.
		hoder.title.setText(Html.fromHtml(businessList.getFName().replace(Business_main.queryname, "<font color='#FF0000'>" + Business_main.queryname + "</font>")));
		hoder.content.setText(businessList.getFSummery());// 企业简介
		// The empty-string concatenation turns each count into its decimal text.
		hoder.personnel.setText(businessList.getFMemberCount() + "");
		hoder.comment.setText(businessList.getFRemarkCount() + "");
		// Both branches set the icon, which keeps a recycled row from showing the previous item's
		// join state.
		if (businessList.isFIsJoin()) {
			hoder.join.setImageResource(R.drawable.icon_attention);
		} else {
			hoder.join.setImageResource(R.drawable.icon_attention_n);
		}
		Log.i("Business_Main_List_Adapter", businessList.getFLogUrl() + "");
		return convertView;
	}

	class Holder {
		ImageView icon;
		TextView title;
		ImageView join;
		TextView content;
		TextView personnel;
		TextView comment;

	}

	/**
	 * Stores the position passed to its constructor. count starts at 0 and nothing shown here
	 * changes it.
	 */
	public class onclick implements View.OnClickListener {
		int pos;
		int count = 0;

		public onclick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			v.getId();
		}
	}
}

/*
 * Full-screen image viewer that reads the images and the start position from the Intent extras. It
 * shows one ImageView per page and keeps an "n/total" label in step with the current page. Each
 * page is built on demand: data URIs are decoded inline, and any other URL goes to the shared
 * ImageLoader. Pages are removed from the pager when it destroys them.
 */
package com.android.KnowingLife.component.Media;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.NoticeImage;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 信息图片的浏览：左右翻看，从点中的那张开始
 */
public class NoticeImageActivity extends BaseActivity {

	private ArrayList<NoticeImage> images;
	private TextView tvIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_image_activity);
		// Expects extras holding "images" and "position"; a missing "position" gives 0, the first
		// image.
		images = getIntent().getExtras().getParcelableArrayList("images");
		int position = getIntent().getExtras().getInt("position");
		findViewById(R.id.notice_image_activity_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvIndex = (TextView) findViewById(R.id.notice_image_activity_index);
		ViewPager pager = (ViewPager) findViewById(R.id.notice_image_activity_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int index) {
				ImageView image = new ImageView(NoticeImageActivity.this);
				String url = images.get(index).getUrl();
				if (url != null && url.startsWith("data:")) {
					// Everything after the first comma is decoded as Base64, so
					// "data:image/png;base64,<payload>" yields the payload bytes. With no comma,
					// indexOf returns -1 and the whole string is decoded.
					byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
					image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
				} else {
					ImageLoader.getInstance().displayImage(url, image);
				}
				// Returning the view itself as the page key pairs with isViewFromObject comparing
				// view == object.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int index, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				showIndex(index);
			}
		});
		// The page listener doesn't fire for a starting position of 0, so the label is also set
		// directly on the next line.
		pager.setCurrentItem(position);
		showIndex(position);
	}

	private void showIndex(int index) {
		// The label is 1-based; for example, index 2 of 5 images shows "3/5".
		tvIndex.setText((index + 1) + "/" + images.size());
	}
}

/*
 * Shows every image in the external media store, newest first, and toggles selections into
 * dataList. That list is received under the "dataList" extra and already holds earlier picks. A
 * tap adds or removes a path, refusing additions once MAX_COUNT is reached, then redraws the check
 * marks and the count on the done button. Done returns the whole list under the same key with
 * RESULT_OK, and back returns nothing.
 */
package com.android.KnowingLife.component.Media;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * 从相册选取图片（最多 8 张）。传入已选的 "dataList"，点完成后以 "dataList" 返回全部已选路径。
 */
public class MediaArticlePublicAlbumMultiSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int MAX_COUNT = 8;
	private ArrayList<String> dataList;
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private Button btnOk;
	private AlbumAdapter adapter;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_album_multi_select_activity);
		// The extra must be present, because dataList is used without a null check in refreshOk
		// and onItemClick.
		dataList = getIntent().getExtras().getStringArrayList("dataList");
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		loadImages();
		findViewById(R.id.album_multi_select_back).setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.album_multi_select_ok);
		btnOk.setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.album_multi_select_grid);
		adapter = new AlbumAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		refreshOk();
	}

	/**
	 * 读取相册里的全部图片，新的在前
	 */
	private void loadImages() {
		// Only the file path column is read, and sorting by date added in descending order puts
		// recent images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty instead of failing.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			imagePaths.add(cursor.getString(0));
		}
		cursor.close();
	}

	private void refreshOk() {
		// Counts every selected path, including those passed in, so 3 earlier picks show 3/8.
		btnOk.setText("完成(" + dataList.size() + "/" + MAX_COUNT + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = imagePaths.get(position);
		// Deselecting is always allowed. With 8 already chosen, a tap on a new image only shows a
		// toast and nothing is redrawn.
		if (dataList.contains(path)) {
			dataList.remove(path);
		} else if (dataList.size() >= MAX_COUNT) {
			ToastUtil.showToast("最多只能添加8张图片");
			return;
		} else {
			dataList.add(path);
		}
		adapter.notifyDataSetChanged();
		refreshOk();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_multi_select_back:
			finish();
			break;
		case R.id.album_multi_select_ok:
			Intent intent = new Intent();
			// The same list object that came in is returned, holding old and new picks together.
			intent.putExtra("dataList", dataList);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.media_album_multi_select_item, parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.album_multi_select_item_img);
			View check = convertView.findViewById(R.id.album_multi_select_item_check);
			String path = imagePaths.get(position);
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), img, options);
			// The mark is recomputed from dataList on each bind, so recycled cells never keep a
			// stale mark.
			check.setVisibility(dataList.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}

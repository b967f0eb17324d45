/*
 * Supplies a list view with one image row per recommendation entry. The count, items and rows all
 * come from the list passed to the constructor. Each row is inflated, its image view is measured,
 * and the shared async loader gets the entry's logo URL, a fallback drawable and the measured
 * size.
 */
package com.android.KnowingLife.component.BusinessAssist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcRecommend;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.cache.AsyncImageLoader;

import java.util.List;

public class CcRecommendAdapter extends BaseAdapter{
	private List<MciCcRecommend> mRecommendList;
	private Activity mContext;
	/**
	 * One loader, built from the activity, serves every row, so all image requests go through it.
	 */
	private AsyncImageLoader ImageLoader;

	public CcRecommendAdapter(Activity context, List<MciCcRecommend> mComservList) {
		this.mContext = context;
		mRecommendList = mComservList;
		ImageLoader =new AsyncImageLoader(mContext);
	}
	
	private class ViewHolder {
		ImageView IV;
	}
	@Override
	public int getCount() {
		return mRecommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
        // The position is used as the id, so an item's id changes if the list is reordered.
        return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh item view is inflated on every call; recycled views are not reused
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.ccrecommend_list_item, null);
		viewHolder.IV = (ImageView) convertView.findViewById(R.id.IV);
	
		convertView.setTag(viewHolder);
		MciCcRecommend micr = mRecommendList.get(position);
		// Measuring with UNSPECIFIED specs makes the image view report the size it asks for in its
		// layout, and that width and height are passed to the loader.
		int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
		viewHolder.IV.measure(w, h);
		int width = viewHolder.IV.getMeasuredWidth();
		int height = viewHolder.IV.getMeasuredHeight();
		ImageLoader.LoadImage(viewHolder.IV,micr.getFLogoUrl(),  R.drawable.shb_icon03,width,height,0.0F);	
		
		return convertView;
    }
}

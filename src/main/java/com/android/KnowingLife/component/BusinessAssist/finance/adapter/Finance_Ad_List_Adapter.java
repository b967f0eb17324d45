/*
 * Pages a ViewPager through a caller-supplied list of ImageViews, one page per view, and opens the
 * company detail screen for a tapped ad, passing the ad id found at the same index of the parallel
 * data list. The page count comes from the view list, so the two lists are read by shared
 * position.
 */
package com.android.KnowingLife.component.BusinessAssist.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.KnowingLife.component.BusinessAssist.finance.Finance_Company_Detials;
import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceAdList;

import java.util.List;

//finace ad list adapter
public class Finance_Ad_List_Adapter extends PagerAdapter {

	private List<ImageView> list = null;
	// the content of ads
	private List<FinanceAdList> adList;
	private Context context;

	public Finance_Ad_List_Adapter(Context context, List<ImageView> list,
			List<FinanceAdList> listData) {
		this.context = context;
		this.list = list;
		adList = listData;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This holds because instantiateItem returns the page view itself as the page's key
		// object.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// The listener is set each time the page is created, and position is final so each click
		// uses that page's own index.
		list.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the ad data list is empty, a tap does nothing.
				if (adList.size() > 0) {
					Intent intent = new Intent(context,
							Finance_Company_Detials.class);
					intent.putExtra("id",
							adList.get(position).getId());
					context.startActivity(intent);
				}

			}
		});
		container.addView(list.get(position), 0);
		return list.get(position);
	}

}

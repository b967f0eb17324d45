/*
 * Binds a list of finance entries to rows showing title, summary, address and a further name, and
 * opens the company detail screen with the entry's id when a row is tapped. getView keeps the
 * row's TextViews and the current id in a Holder stored as the view tag. The adapter is the click
 * listener for every row, and onClick reads the id back from that tag, so the tag must stay set
 * for clicks to work.
 */
package com.android.KnowingLife.component.BusinessAssist.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.component.BusinessAssist.finance.Finance_Company_Detials;
import com.android.KnowingLife.component.BusinessAssist.finance.bean.FinanceList;
import com.android.KnowingLife.sht.R;

import java.util.List;

//finace main list adapter
public class Finance_Main_List_Adapter extends BaseAdapter implements
View.OnClickListener {
	private Context context;
	private List<FinanceList> mList;

	public Finance_Main_List_Adapter(Context context, List<FinanceList> list) {

		this.context = context;
		this.mList = list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view;
		// Inflating and looking up views happens only for a new row; a recycled convertView
		// already carries its Holder in its tag.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.finance_main_list_item, null);
			holder.name = (TextView) view
					.findViewById(R.id.finance_list_item_name);
			holder.summary = (TextView) view
					.findViewById(R.id.finance_list_item_summary);
			holder.address = (TextView) view
					.findViewById(R.id.finance_list_item_address);
			holder.company = (TextView) view
					.findViewById(R.id.finance_list_item_rename);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		FinanceList mFinanceList = mList.get(position);

		holder.name.setText(mFinanceList.getFTitle());
		holder.summary.setText(mFinanceList.getFSummary());
		holder.address.setText(mFinanceList.getFAddress());
		holder.company.setText(mFinanceList.getReRName());
		// The id is rewritten on every bind, so a recycled row opens the entry it now shows, not
		// the one it was first built for.
		holder.financeListId = mFinanceList.getId();

		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {

		// v is the row view registered in getView, and its tag is the Holder set there.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.financeListId);
		intent.setClass(context, Finance_Company_Detials.class);
		context.startActivity(intent);
	}

	class Holder {
		TextView name;
		TextView summary;
		TextView address;
		TextView company;
		String financeListId;
	}

}

/*
 * Binds member details to rows that show an avatar, name, job and phone, and colors the matched
 * part of the name and phone. getView picks either a letter tile or a remote image for the avatar.
 * It then finds the match range from the member's keyword, falling back to the pinyin index and
 * length stored on the member, and passes each string to highlight. Only rows with a head URL get
 * a click handler, which sends the large-image URL to the listener set through
 * setOnASWidgetImageHeadClickListener.
 */
package com.android.KnowingLife.component.ContactGroup;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.SiteMemberDetail;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.imageview.TextDrawable;
import com.android.KnowingLife.util.cache.AsyncImageLoader;

import java.util.List;

/**
 * 成员搜索结果列表（本地快速搜索）：头像、姓名、职务、电话，匹配到的关键字标为蓝色；点头像看大图
 */
public class SiteMemberSearchAdapter extends BaseAdapter {

	public interface OnASWidgetImageHeadClickListener {
		void onImageHeadClick(String FHeadBigURL);
	}

	private Activity mContext;
	private List<SiteMemberDetail> mList;
	private AsyncImageLoader mImageLoader;
	/**
	 * One builder is shared by all rows, and each build call makes a new rounded-corner drawable.
	 */
	private TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().roundRect(10);
	private OnASWidgetImageHeadClickListener mHeadClickListener;

	public SiteMemberSearchAdapter(Activity context, List<SiteMemberDetail> list) {
		mContext = context;
		mList = list;
		mImageLoader = new AsyncImageLoader(context);
	}

	public void setOnASWidgetImageHeadClickListener(OnASWidgetImageHeadClickListener listener) {
		mHeadClickListener = listener;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.site_member_search_item, parent, false);
		}
		final SiteMemberDetail member = mList.get(position);
		ImageView ivHead = (ImageView) convertView.findViewById(R.id.site_member_search_item_head);
		String name = member.getFName() == null ? "" : member.getFName();
		String key = member.getKeyWord() == null ? "" : member.getKeyWord();
		// With no head URL the avatar is a tile of the name's last character, so a three-character
		// name shows only its third character and an empty name gives an empty tile. The click
		// listener is cleared because a recycled row may still hold the previous member's handler.
		if (member.getFHeadURL() == null || member.getFHeadURL().equals("")) {
			ivHead.setImageDrawable(mDrawableBuilder.build(name.length() > 0 ? name.substring(name.length() - 1) : "",
					mContext.getResources().getColor(R.color.site_member_blue)));
			ivHead.setOnClickListener(null);
		} else {
			mImageLoader.LoadImage(ivHead, member.getFHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80, 6.0F);
			ivHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mHeadClickListener != null) {
						mHeadClickListener.onImageHeadClick(member.getFHeadBigURL());
					}
				}
			});
		}
		// A plain substring match is tried first: keyword "13" in name "A13" gives start 1 and
		// length 2. An empty keyword skips matching and gives -1.
		int start = key.length() > 0 ? name.indexOf(key) : -1;
		int length = key.length();
		// When the keyword is not literally in the name and the member was matched by pinyin
		// (FSearchPYType 1), the stored match index and length are used instead.
		if (start < 0 && member.getFSearchPYType() == 1 && member.getMatchLength() > 0) {
			start = member.getMatchIndex();
			length = member.getMatchLength();
		}
		((TextView) convertView.findViewById(R.id.site_member_search_item_name)).setText(highlight(name, start, length));
		((TextView) convertView.findViewById(R.id.site_member_search_item_job)).setText(member.getFJob());
		// The phone is only matched literally against the keyword and never uses the pinyin range.
		String phone = member.getFShowPhoneNumber() == null ? "" : member.getFShowPhoneNumber();
		((TextView) convertView.findViewById(R.id.site_member_search_item_phone))
				.setText(highlight(phone, key.length() > 0 ? phone.indexOf(key) : -1, key.length()));
		return convertView;
	}

	/**
	 * Returns the plain text when there is nothing to mark. The end is clamped to the text length,
	 * so start 4 and length 5 on a 6-character string color only characters 4 and 5.
	 */
	private CharSequence highlight(String text, int start, int length) {
		if (start < 0 || length <= 0 || start >= text.length()) {
			return text;
		}
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.site_member_blue)), start,
				Math.min(text.length(), start + length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}

/*
 * Binds a list of IM conversations to rows for display. refreshApdapter replaces the adapter's own
 * list, and getView fills each row with an avatar, a display name, the last message, a time and an
 * unread badge. Tapping the avatar opens the other party's profile. The delete button removes the
 * conversation's messages from the database and from this list, then broadcasts a refresh so that
 * other screens reload.
 */
package com.android.KnowingLife.component.Status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.webbean.MciUserClo;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPHelper;
import com.android.KnowingLife.thirdpart.ccp.CCPTextView;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.util.entity.DateUtil;
import com.android.KnowingLife.util.entity.ShowImageView;

import java.util.ArrayList;

/**
 * IM 会话列表：头像（点开对方资料）、名字、最近消息、时间、未读数；长按行后显示的删除按钮删除该会话
 */
public class IMConvAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * The adapter keeps its own list; callers' lists are copied into it and never kept.
	 */
	private ArrayList<IMConversation> list = new ArrayList<IMConversation>();

	public IMConvAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument leaves the adapter empty.
	 */
	public void refreshApdapter(ArrayList<IMConversation> conversations) {
		list.clear();
		if (conversations != null) {
			list.addAll(conversations);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.im_chat_list_item, null);
		}
		final IMConversation conversation = list.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView updateTime = (TextView) convertView.findViewById(R.id.update_time);
		TextView unread = (TextView) convertView.findViewById(R.id.im_unread_count);
		CCPTextView lastMessage = (CCPTextView) convertView.findViewById(R.id.im_last_msg);
		Button deleteButton = (Button) convertView.findViewById(R.id.delete_button);
		// 复用的行可能停在删除状态
		convertView.findViewById(R.id.update_time_count_ly).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.delete_button_ly).setVisibility(View.GONE);

		// An id that starts with "g" counts as a group and gets the fixed group icon; any other id
		// loads the photo URL, with a default avatar as fallback.
		if (conversation.getId().startsWith("g")) {
			avatar.setImageResource(R.drawable.group_icon);
		} else {
			ShowImageView.setPicture(avatar, conversation.getPhotoUrl(), R.drawable.bg_group_member_avatar_defult);
		}
		// The label is the name if set, otherwise the user name, otherwise the phone number.
		name.setText(!TextUtils.isEmpty(conversation.getName()) ? conversation.getName()
				: !TextUtils.isEmpty(conversation.getFUserName()) ? conversation.getFUserName() : conversation.getPhoneNumber());
		updateTime.setText(DateUtil.getTimeForDate(conversation.getDateCreated()));
		// The badge is hidden for an empty count or "0"; any count longer than two characters,
		// such as "150", shows as "99+", while "42" shows as is.
		if (TextUtils.isEmpty(conversation.getUnReadNum()) || "0".equals(conversation.getUnReadNum())) {
			unread.setVisibility(View.GONE);
		} else {
			unread.setText(conversation.getUnReadNum().length() > 2 ? "99+" : conversation.getUnReadNum());
			unread.setVisibility(View.VISIBLE);
		}
		lastMessage.setEmojiText(conversation.getRecentMessage());

		// Builds a profile object from the conversation's fields, with the conversation id as the
		// main account, and passes it under "remoteVoipUserInfo".
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MciUser user = new MciUser();
				user.setOUserCloAcc(new MciUserClo());
				user.setFName(conversation.getName());
				user.setFUserName(conversation.getFUserName());
				user.setFMobiPhone(conversation.getPhoneNumber());
				user.setFHeadURL(conversation.getPhotoUrl());
				user.setFUID(conversation.getFUID());
				user.getOUserCloAcc().setFMainAccount(conversation.getId());
				Intent intent = new Intent(mContext, UserDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("remoteVoipUserInfo", user);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// Deletes the database messages first, then the row, then sends ACTION_REFRESH so that
		// other listeners reload their data.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DBService().deleteIMMessageBySessionId(conversation.getId());
				list.remove(conversation);
				notifyDataSetChanged();
				mContext.sendBroadcast(new Intent(CCPHelper.ACTION_REFRESH));
			}
		});
		return convertView;
	}
}

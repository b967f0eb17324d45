/*
 * Binds a list of combined call-log and chat entries to ListView rows, and picks one of two row
 * layouts for each entry by whether it has a VoIP id. Entries with a VoIP id appear as chat
 * sessions with an unread badge, the last message and a long-press delete button. The others
 * appear as call-log rows with a call-type icon, an address and a pop-up action menu. The fields
 * id and isVisible hold which row's menu is open for all rows together, and every change to them
 * calls notifyDataSetChanged so getView rebinds each row.
 */
package com.android.KnowingLife.component.Status;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciCallAndMsg;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.webbean.MciUserClo;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBContactsOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.util.ChatTextView;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.util.entity.CallUtil;
import com.android.KnowingLife.util.entity.DateUtil;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;
import com.android.KnowingLife.util.entity.ShowImageView;
import com.android.KnowingLife.util.program.FileService;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StatusAllAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter keeps its own list, filled by copying in refreshApdapter, so later changes to
     * the caller's list show only after the next refresh.
     */
    private ArrayList<MciCallAndMsg> callEntries = new ArrayList<MciCallAndMsg>();// 通话记录实体类数据集合
    
    private LayoutInflater inflater;
    /**
     * Kept in a field so the dialog's own listener can reach it to dismiss it.
     */
    private NormalTextDialog sdialog;
    /**
     * Position of the row whose action menu was last toggled; -1 means no row.
     */
    private int id = -1;
    /**
     * True means every menu is hidden; the menu of row id shows only while this is false.
     */
    boolean isVisible = true;
    private NormalTextDialog mNormalDialog;
    
    public StatusAllAdapter(Context context){
    	this.mContext = context;
    	inflater = LayoutInflater.from(context);
    }
    
    /**
     * Clears the list first, then copies in the given entries; the rows are redrawn only when a
     * non-null list is given.
     */
    public void refreshApdapter(List<MciCallAndMsg> aCallEntries) {
    	callEntries.clear();
		if (aCallEntries != null)
        {
			callEntries.addAll(aCallEntries);
            notifyDataSetChanged();
        }
	}

	@Override
	public int getCount() {
		return callEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return callEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when an entry is removed.
		return position;
	}

	/**
	 * A new holder is built on every getView call and is not stored on the view, so every
	 * findViewById lookup runs again each time a row is bound.
	 */
	private class ViewHolder {
		LinearLayout statusMenuAll;
		ImageView imageUser;
		TextView tvName;
		TextView tvJob;
		TextView tvAddress;
		TextView tvNumber;
		TextView tvTime;
		ImageView ivMenu;
		ImageView ivGoOrOut;
		LinearLayout llMenu;
		TextView tvNumberCount;
		TextView tvMsgCount;
		ChatTextView all_msg_text;
		Button btnDelete;
		LinearLayout updateTimeCountLayout;
		LinearLayout deleteButtonLayout;
    }
	
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views keep the visibility and listeners of whatever row they last showed, so
        // each branch below resets everything its layout depends on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.status_list_adapter, null);
        }
        // The click listeners below capture this holder, so each handler acts on the views of the
        // row it was bound to.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.statusMenuAll=(LinearLayout) convertView.findViewById(R.id.status_list_all);
        viewHolder.imageUser = (ImageView) convertView.findViewById(R.id.status_all_list_item_image_iv);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.status_all_list_item_user_name);
        viewHolder.tvJob = (TextView) convertView.findViewById(R.id.status_all_list_item_user_job);
        viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.status_all_list_item_address);
        viewHolder.ivGoOrOut = (ImageView) convertView.findViewById(R.id.status_all_list_item_out_or_go);
        viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.status_all_list_item_number);
        viewHolder.tvNumberCount=(TextView) convertView.findViewById(R.id.status_all_list_item_number_cout);
        viewHolder.all_msg_text = (ChatTextView)convertView.findViewById(R.id.all_last_msg);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.status_all_list_item_time);
        viewHolder.ivMenu = (ImageView) convertView.findViewById(R.id.status_all_list_item_menu);
        viewHolder.llMenu = (LinearLayout) convertView.findViewById(R.id.status_all_list_item_callLog_linear);
        viewHolder.tvMsgCount = (TextView) convertView.findViewById(R.id.all_unread_count);
        viewHolder.btnDelete = (Button)convertView.findViewById(R.id.all_delete_button);
        viewHolder.updateTimeCountLayout = (LinearLayout)convertView.findViewById(R.id.all_count);
        viewHolder.deleteButtonLayout = (LinearLayout)convertView.findViewById(R.id.all_delete_button_ly);
        
        final MciCallAndMsg mCallEntry = callEntries.get(position);
        final CallEntry mCallEntrys = new CallEntry();
        // Profile passed to the user detail screen when the avatar of a chat row is tapped.
        final MciUser voipUserInfo = new MciUser();
        voipUserInfo.setOUserCloAcc(new MciUserClo());
        voipUserInfo.setFName(mCallEntry.getName());
        voipUserInfo.setFMobiPhone(mCallEntry.getsPhoneNum());
        voipUserInfo.getOUserCloAcc().setFMainAccount(mCallEntry.getVoipId());
        voipUserInfo.setFHeadURL(mCallEntry.getsImageURL());
        voipUserInfo.setFUID(Integer.valueOf(mCallEntry.getFUID()));
        voipUserInfo.setFUserName(mCallEntry.getName());
        
        // An entry with a VoIP id is drawn as a chat session; any other entry is drawn as a
        // call-log row.
        if(mCallEntry.getVoipId() != null){
        	new ShowImageView(mContext);
        	ShowImageView.setPicture(viewHolder.imageUser, mCallEntry.getsImageURL(), R.drawable.icon_more_account_head);
        	long date = mCallEntry.getlDate();
        	// If formatting fails, the error is only printed and tvTime keeps the text of the row
        	// this view showed before.
        	try {
        		viewHolder.tvTime.setText(DateUtil.getTimeForDate(date));
        	} catch (Exception e1) {
        		e1.printStackTrace();
        	}
        	
        	String name = mCallEntry.getName();
        	if (name != null && !name.equals("")) {
        		viewHolder.tvName.setText(name);
        	} else {
        		viewHolder.tvName.setText("");
        	}
        	
        	// The badge is hidden for an empty or "0" count; a count string longer than two
        	// characters shows as "99+", so "150" becomes "99+" while "42" stays "42".
        	if (!TextUtils.isEmpty(mCallEntry.getUnReadNum()) && !"0".equals(mCallEntry.getUnReadNum())) {
        		
        		if(mCallEntry.getUnReadNum().length() > 2){
        			viewHolder.tvMsgCount.setText("99+");
        		}else{
        			viewHolder.tvMsgCount.setText(mCallEntry.getUnReadNum()+"");
        		}
        		viewHolder.tvMsgCount.setVisibility(View.VISIBLE);
        	} else {
        		viewHolder.tvMsgCount.setVisibility(View.GONE);
        	}
        	viewHolder.all_msg_text.setEmojiText(mCallEntry.getRecentMessage());
        	// Both the detail screen here and the chat screen below read the extra key
        	// "remoteVoipUserInfo", but they are given different object types.
        	viewHolder.imageUser.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			Intent intent = new Intent();
        			intent.setClass(mContext, UserDetailActivity.class);
        			Bundle bundle = new Bundle();
        			bundle.putSerializable("remoteVoipUserInfo", voipUserInfo);
        			intent.putExtras(bundle);
        			mContext.startActivity(intent);
        		}
        	});
        	viewHolder.statusMenuAll.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			MciCloVoipInfo voipUserInfo = new MciCloVoipInfo();
        			voipUserInfo.setFUserName(mCallEntry.getName());
        			voipUserInfo.setFHeadURL(mCallEntry.getsImageURL());
        			voipUserInfo.setFMobiPhone(mCallEntry.getsPhoneNum());
        			voipUserInfo.setFName(mCallEntry.getName());
        			voipUserInfo.setFUID(mCallEntry.getFUID());
        			voipUserInfo.setFVoipAccount(mCallEntry.getVoipId());
        			Intent intent = new Intent(mContext, VoipIMChatActivity.class);
        			intent.putExtra("remoteVoipUserInfo", voipUserInfo);
        			mContext.startActivity(intent);
        		}
        	});
        	
        	// Deletes the stored messages of this session by its VoIP id and broadcasts
        	// "ChatListFragmentRefresh"; this adapter's own list is left as it is, so the row goes
        	// away only when a listener reloads the data.
        	viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View arg0) {
        			
        			new DBService().deleteIMMessageBySessionId(mCallEntry.getVoipId());
        			viewHolder.deleteButtonLayout.setVisibility(View.GONE);
        			Intent intent = new Intent();
        			intent.setAction("ChatListFragmentRefresh");
        			mContext.sendBroadcast(intent);
        		}
        	});
        	// Long press swaps the time/count layout for the delete layout or back again;
        	// returning true consumes the press so the row's click does not also fire.
        	viewHolder.statusMenuAll.setOnLongClickListener(new View.OnLongClickListener() {
        		
        		@Override
        		public boolean onLongClick(View arg0) {
        			
        			if(viewHolder.deleteButtonLayout.isShown()){
        				
        				viewHolder.updateTimeCountLayout.setVisibility(View.VISIBLE);
        				viewHolder.deleteButtonLayout.setVisibility(View.GONE);
        			}else {
        				viewHolder.updateTimeCountLayout.setVisibility(View.GONE);
        				viewHolder.deleteButtonLayout.setVisibility(View.VISIBLE);
        			}
        			return true;
        		}
        	});
        	// Sets the chat-row layout explicitly, because this view may have been a call-log row
        	// with its menu or icons visible.
        	viewHolder.tvNumber.setVisibility(View.GONE);
        	viewHolder.all_msg_text.setVisibility(View.VISIBLE);
        	viewHolder.tvNumberCount.setVisibility(View.GONE);
        	viewHolder.tvAddress.setVisibility(View.GONE);
        	viewHolder.tvJob.setVisibility(View.GONE);
        	viewHolder.ivMenu.setVisibility(View.GONE);
        	viewHolder.ivGoOrOut.setVisibility(View.GONE);
        	viewHolder.btnDelete.setVisibility(View.VISIBLE);
        	viewHolder.llMenu.setVisibility(View.GONE);
        	viewHolder.updateTimeCountLayout.setVisibility(View.VISIBLE);
        	// The delete layout is hidden on every bind, so any notifyDataSetChanged closes an
        	// open delete button.
        	viewHolder.deleteButtonLayout.setVisibility(View.GONE);
        }else {
        	
        	
        	// Copies the call-log fields into the CallEntry that the detail screen receives under
        	// the extra "log".
        	mCallEntrys.setiDuration(mCallEntry.getiDuration());// 设置持续时间
        	mCallEntrys.setiCallType(mCallEntry.getiCallType());
        	mCallEntrys.setIsAdd(mCallEntry.getIsAdd());
        	mCallEntrys.setIsCanCollect(mCallEntry.getIsCanCollect());
        	mCallEntrys.setIsCollect(mCallEntry.getIsCollect());
        	mCallEntrys.setJob(mCallEntry.getJob());
        	mCallEntrys.setsImageURL(mCallEntry.getsImageURL());
        	mCallEntrys.setsCName(mCallEntry.getsCName());
        	mCallEntrys.setsPhoneNum(mCallEntry.getsPhoneNum());
        	mCallEntrys.setSiteMemberId(mCallEntry.getSiteMemberId());
        	// The owner uid comes from the logged-in user, or is 0 when there is no user info.
        	if(UserUtil.getUserInfo() == null)
        		mCallEntrys.setFuid(0);
        	else
        		mCallEntrys.setFuid(UserUtil.getUserInfo().getFUID());
        	mCallEntrys.setSiteCode(mCallEntry.getSiteCode());
        	mCallEntrys.setsRegion(mCallEntry.getsRegion());// 设置归宿地
        	mCallEntrys.setsName(mCallEntry.getName());
        	// Clears the chat-row state a recycled view may carry; the row's click listener is
        	// replaced further down.
        	viewHolder.btnDelete.setVisibility(View.GONE);
        	viewHolder.updateTimeCountLayout.setVisibility(View.VISIBLE);
        	viewHolder.deleteButtonLayout.setVisibility(View.GONE);
        	viewHolder.imageUser.setOnClickListener(null);
        	// setOnClickListener makes a view clickable even when the listener is null, so
        	// clickable is switched off afterward.
        	viewHolder.imageUser.setClickable(false);
        	viewHolder.statusMenuAll.setOnLongClickListener(null);
        	viewHolder.ivGoOrOut.setVisibility(View.VISIBLE);
        	viewHolder.tvMsgCount.setVisibility(View.GONE);
        	viewHolder.ivMenu.setVisibility(View.VISIBLE);
        	viewHolder.tvJob.setVisibility(View.VISIBLE);
        	viewHolder.tvAddress.setVisibility(View.VISIBLE);
        	viewHolder.tvNumberCount.setVisibility(View.VISIBLE);
        	viewHolder.tvNumber.setVisibility(View.VISIBLE);
        	viewHolder.all_msg_text.setVisibility(View.GONE);
        	viewHolder.ivGoOrOut.setImageResource(getLogTypeForType(mCallEntry.getiCallType()));// 设置呼出类型图标，未接，已接等
        	// An entry with no name shows its phone number in the name field instead.
        	if (mCallEntry.getName() != null && !mCallEntry.getName().equals("")) {
        		viewHolder.tvName.setText(mCallEntry.getName());
        	} else {
        		viewHolder.tvName.setText(mCallEntry.getsPhoneNum());
        	}
        	if (mCallEntry.getJob() != null && !mCallEntry.getJob().equals("")) {
        		viewHolder.tvJob.setText(mCallEntry.getJob());
        	} else {
        		viewHolder.tvJob.setText("");
        	}
        	String company = mCallEntry.getsCName();
        	String region = mCallEntry.getsRegion();
        	// The preference "IsLocalPriorityV2" (default true) sets the order: true puts region
        	// before company and tries the image URL before the contacts lookup; false puts
        	// company first and looks up contacts whenever there is no contact id.
        	boolean isLocalPriority = SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2", true);
        	if (isLocalPriority) {
        		if (!TextUtils.isEmpty(region)) {
        			viewHolder.tvAddress.setText(region);
        		} else {
        			if (!TextUtils.isEmpty(company)) {
        				viewHolder.tvAddress.setText(company);
        			} else {
        				viewHolder.tvAddress.setText("");
        			}
        		}
        		// A non-empty image URL loads the remote picture; otherwise an entry with no
        		// contact id is looked up in the device contacts by phone number.
        		if (!mCallEntry.getsImageURL().equals("")) {
        			new ShowImageView(mContext);// 设置联系人头像
        			ShowImageView.setPicture(viewHolder.imageUser, mCallEntry.getsImageURL(), R.drawable.icon_more_account_head);
        		} else {
        			if (TextUtils.isEmpty(mCallEntry.getContectId())) {
        				// The phone filter URI matches contacts by number; the first match's
        				// contact_id leads to its photo stream, which is decoded and then closed.
        				Uri uriNumber2Contacts = Uri
        						.parse("content://com.android.contacts/data/phones/filter/"
        								+ mCallEntry.getsPhoneNum());
        				Cursor cursorCantacts = mContext
        						.getContentResolver().query(
        								uriNumber2Contacts, null,
        								null, null, null);
        				if (cursorCantacts.getCount() > 0) {
        					cursorCantacts.moveToFirst();
        					Long contactID = cursorCantacts
        							.getLong(cursorCantacts
        									.getColumnIndex("contact_id"));
        					Uri uri = ContentUris
        							.withAppendedId(
        									ContactsContract.Contacts.CONTENT_URI,
        									contactID);
        					InputStream input = ContactsContract.Contacts
        							.openContactPhotoInputStream(
        									mContext
        									.getContentResolver(),
        									uri);
        					Bitmap bt = BitmapFactory.decodeStream(input);
        					FileService.closeQuietly(input);
        					Log.i("info",
        							"bt======" + bt);
        					// No photo, or a stream that cannot be decoded, falls back to the
        					// default head icon.
        					if (bt == null) {
        						viewHolder.imageUser
        						.setImageResource(R.drawable.icon_more_account_head);
        					} else {
        						viewHolder.imageUser
        						.setImageBitmap(bt);
        					}

        				} else {
        					viewHolder.imageUser
        					.setImageResource(R.drawable.icon_more_account_head);
        				}
        				// The cursor is closed on both paths, matched or not.
        				cursorCantacts.close();
        			} else {
        				// An entry with a contact id but no image URL gets the default icon.
        				viewHolder.imageUser
        				.setImageResource(R.drawable.icon_more_account_head);
        			}
        		}
        	} else {
        		if (!TextUtils.isEmpty(company)) {
        			viewHolder.tvAddress.setText(company);
        		} else {
        			if (!TextUtils.isEmpty(region)) {
        				viewHolder.tvAddress.setText(region);
        			} else {
        				viewHolder.tvAddress.setText("");
        			}
        		}
        		// In this mode the contacts lookup comes first and ignores any image URL; the URL
        		// is used only for entries that already have a contact id.
        		if (TextUtils.isEmpty(mCallEntry.getContectId())) {
        			Uri uriNumber2Contacts = Uri
        					.parse("content://com.android.contacts/data/phones/filter/"
        							+ mCallEntry.getsPhoneNum());
        			Cursor cursorCantacts = mContext.getContentResolver()
        					.query(uriNumber2Contacts, null, null, null, null);
        			if (cursorCantacts.getCount() > 0) {
        				cursorCantacts.moveToFirst();
        				Long contactID = cursorCantacts.getLong(cursorCantacts
        						.getColumnIndex("contact_id"));
        				Uri uri = ContentUris.withAppendedId(
        						ContactsContract.Contacts.CONTENT_URI, contactID);
        				InputStream input = ContactsContract.Contacts
        						.openContactPhotoInputStream(
        								mContext.getContentResolver(), uri);
        				Bitmap bt = BitmapFactory.decodeStream(input);
        				FileService.closeQuietly(input);
        				Log.i("info", "bt======" + bt);
        				if (bt == null) {
        					viewHolder.imageUser
        					.setImageResource(R.drawable.icon_more_account_head);
        				} else {
        					viewHolder.imageUser.setImageBitmap(bt);
        				}

        			} else {
        				viewHolder.imageUser
        				.setImageResource(R.drawable.icon_more_account_head);
        			}
        			cursorCantacts.close();
        		} else {
        			if (!mCallEntry.getsImageURL().equals("")) {
        				new ShowImageView(mContext);// 设置联系人头像
        				ShowImageView.setPicture(viewHolder.imageUser, mCallEntry.getsImageURL(), R.drawable.icon_more_account_head);
        			} else {
        				viewHolder.imageUser
        				.setImageResource(R.drawable.icon_more_account_head);
        			}
        		}
        	}
        	if (mCallEntry.getsPhoneNum() != null
        			&& !mCallEntry.getsPhoneNum().equals("")) {
        		viewHolder.tvNumber.setText(mCallEntry.getsPhoneNum());
        	} else {
        		viewHolder.tvNumber.setText("");
        	}
        	// A count of exactly 1 hides the badge; any other count shows in brackets, so 3 shows
        	// as "(3)".
        	if ((mCallEntry.getCount()==1)) {
        		viewHolder.tvNumberCount.setVisibility(View.GONE);
        	} else {
        		viewHolder.tvNumberCount.setVisibility(View.VISIBLE);
        		viewHolder.tvNumberCount.setText("(" + mCallEntry.getCount()
        				+ ")");
        	}
        	try {
        		String time;
        		time = DateUtil.getTimeForDate(mCallEntry.getlDate());
        		viewHolder.tvTime.setText(time);// 设置呼叫时间
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	viewHolder.ivMenu.setVisibility(View.VISIBLE);
        	// Opens this row's menu, or closes it when it is already open here. Trace: id=-1,
        	// isVisible=true; a tap on row 2 sets id=2, isVisible=false and row 2 shows its menu;
        	// a second tap sets id=-1 so no row matches; a tap on row 5 while row 2 is open moves
        	// the menu to row 5.
        	viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View view) {
        			id = (!isVisible && id == position) ? -1 : position;
        			isVisible = false;
        			notifyDataSetChanged();
        		}
        	});
        	// Tapping the row closes every menu and dials the entry's number.
        	viewHolder.statusMenuAll.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View view) {
        			isVisible = true;
        			viewHolder.llMenu.setVisibility(View.GONE);
        			CallPhone(mCallEntry.getsPhoneNum());
        			notifyDataSetChanged();
        		}
        	});
        	// The menu content is inflated again on each bind, so the old copy is removed first;
        	// without this a recycled row would stack several menus.
        	viewHolder.llMenu.removeAllViews();
        	// The menu shows only on row id, and only while isVisible is false.
        	if (isVisible || id != position) {
        		viewHolder.llMenu.setVisibility(View.GONE);
        	} else {
        		viewHolder.llMenu.setVisibility(View.VISIBLE);
        		viewHolder.llMenu.addView(inflater.inflate(
        				R.layout.bg_call_detail, null));
        		// These handlers hide their own menu and reset isVisible without calling
        		// notifyDataSetChanged, so other rows are not rebound.
        		viewHolder.llMenu.findViewById(R.id.status_list_item_sms).setOnClickListener(
        				new View.OnClickListener() {
        					@Override
        					public void onClick(View arg0) {
        						DBContactsOperation dbc = new DBContactsOperation();
        						dbc.sendSms(mContext, mCallEntry.getsPhoneNum());
        						viewHolder.llMenu
        						.setVisibility(View.GONE);
        						isVisible = true;
        					}
        				});
        		viewHolder.llMenu.findViewById(R.id.status_list_item_info).setOnClickListener(
        				new View.OnClickListener() {
        					@Override
        					public void onClick(View arg0) {
        						// The detail screen needs a logged-in user; without one the app
        						// prompts to log in and the menu still closes.
        						if (!UserUtil.isUserLogin()){
        							KLApplication.getInstance().pleaseLogin(mContext);
        						}else {
        							Intent intent = new Intent(
        									mContext,
        									CallLogDetailActivity.class);
        							intent.putExtra("log", mCallEntrys);
        							mContext.startActivity(intent);
        						}
        						viewHolder.llMenu
        						.setVisibility(View.GONE);
        						isVisible = true;
        					}
        				});
        		viewHolder.llMenu.findViewById(R.id.status_list_item_delete).setOnClickListener(
        				new View.OnClickListener() {
        					@Override
        					public void onClick(View v) {
        						showDialogByStrPoinit("确定要删除该条记录？", position, viewHolder.llMenu);
        					}
        				});
        	}
        	
        }
        return convertView;
    }
	
	/**
	 * Shows a confirm/cancel dialog; confirming deletes the entry's call-log records from storage
	 * and from the list.
	 */
	private void showDialogByStrPoinit(String msg, final int position, final View view){
		sdialog = new NormalTextDialog(mContext, mContext.getResources().getString(R.string.string_prompt),
				R.style.MyDialog,
				msg,
				mContext.getResources().getString(R.string.dialog_btn),
				mContext.getResources().getString(R.string.cell_btn),
				new DialogListener() {
			
			@Override
			public void onPositive() {
				
				DBConnection dbConnection = new DBConnection();
				// Deletes every tbCallLog row with this phone number, not just one call; the
				// number is read before the list entry is removed because the removal shifts later
				// positions.
				dbConnection.deleteData("tbCallLog", " number=?\t",
						new String[]{callEntries.get(position).getsPhoneNum() + ""});
				// The position is the one captured when the row was bound, and the removal is
				// followed by a full redraw.
				callEntries.remove(position);
				notifyDataSetChanged();
				view.setVisibility(View.GONE);
				isVisible = true;
				sdialog.dismiss();
			}
			
			@Override
			public void onNegative() {
				sdialog.dismiss();
			}
		});
		sdialog.show();
	}
	/**
	 * Passes the number on to CallUtil.DialPhone with this adapter's context.
	 */
	void CallPhone(String num) {
		CallUtil.DialPhone(mContext, num);
    }
	
	/**
	 * Type 1 maps to the dial-in icon, 2 to the dial-out icon, and any other value to the
	 * ignored-call icon.
	 */
	static int getLogTypeForType(int iCallType) {
		return (iCallType == 1 ? R.drawable.icon_dial_in : (iCallType == 2 ? R.drawable.icon_dial_out : R.drawable.icon_dial_ignore));
	}
}

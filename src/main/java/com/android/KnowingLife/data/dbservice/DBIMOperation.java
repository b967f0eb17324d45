/*
 * Stores IM text messages in TBIMMessage and builds the conversation list from them, one entry per
 * SESSIONID. queryIMConversation yields each session's latest message and unread count, and
 * getUsersInfo then fills names, phones and photos from Tbuser_VoIp rows whose voIpAccount matches
 * the conversation id. Messages enter through insertIMMessage, their send state is changed later
 * by IM_MESSAGE_ID through updateIMState, and setIMMessageRead clears a session's unread count.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;
import android.text.TextUtils;

import com.android.KnowingLife.data.bean.localbean.IMMessageItem;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.util.entity.DateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.sqlcipher.Cursor;

/**
 * ClassName: DBIMOperation
 * Function: IM 消息（TBIMMessage）与会话对方信息（Tbuser_VoIp）的操作
 */
public class DBIMOperation extends DBOperation {

	/** MSG_TYPE：文本 */
	public static final int MSG_TYPE_TEXT = 1;
	/** MSG_TYPE：应用（系统）消息 */
	private static final int MSG_TYPE_APP = 100;

	/**
	 * 会话列表：每个会话一条（最近一条消息、未读数），按最近消息时间倒序
	 */
	public ArrayList<IMConversation> queryIMConversation() {
		ArrayList<IMConversation> list = new ArrayList<IMConversation>();
		// Each session's latest message is the row with the largest _id; correlated subqueries add
		// the session's name and phone (MAX takes the largest non-null value) and its count of
		// ISREAD=0 rows.
		Cursor cursor = dbConnection.getCursor("SELECT t.SESSIONID, t.MSG_TYPE, t.SENDER, t.MSGCONTENT, t.CREATEDATE,"
				+ " (SELECT MAX(p.IM_NAME) FROM TBIMMessage p WHERE p.SESSIONID=t.SESSIONID),"
				+ " (SELECT MAX(p.PHONE_NUMBER) FROM TBIMMessage p WHERE p.SESSIONID=t.SESSIONID),"
				+ " (SELECT COUNT(*) FROM TBIMMessage p WHERE p.SESSIONID=t.SESSIONID AND p.ISREAD=0)"
				+ " FROM TBIMMessage t WHERE t._id IN (SELECT MAX(_id) FROM TBIMMessage GROUP BY SESSIONID)"
				+ " ORDER BY t.CREATEDATE DESC", null);
		while (cursor.moveToNext()) {
			// MSG_TYPE 100 maps to conversation type 2 and every other type to 1; the unread count
			// is passed as a string and CREATEDATE as milliseconds, 0 when it cannot be parsed.
			list.add(new IMConversation(cursor.getString(0), cursor.getInt(1) == MSG_TYPE_APP ? 2 : 1,
					cursor.getString(5), cursor.getString(6), cursor.getString(2), cursor.getString(3),
					toTime(cursor.getString(4)), String.valueOf(cursor.getInt(7))));
		}
		cursor.close();
		return list;
	}

	/**
	 * 用本地保存的对方信息（Tbuser_VoIp，按 VoIP 账号）补全会话的名字、手机号、头像和用户 id
	 */
	public ArrayList<IMConversation> getUsersInfo(ArrayList<IMConversation> list) {
		for (IMConversation conversation : list) {
			// One query per conversation; order by id desc limit 1 takes the most recently
			// inserted Tbuser_VoIp row for that account.
			Cursor cursor = dbConnection.getCursor("select FName,mobilePhone,FHeadURL,FUID,FUserName from Tbuser_VoIp"
					+ " where voIpAccount=? order by id desc limit 1", new String[]{conversation.getId()});
			if (cursor.moveToFirst()) {
				// Name and phone are replaced only by non-empty values, so the ones taken from the
				// messages survive; photo, FUID and user name are always overwritten when a row is
				// found.
				if (!TextUtils.isEmpty(cursor.getString(0))) {
					conversation.setName(cursor.getString(0));
				}
				if (!TextUtils.isEmpty(cursor.getString(1))) {
					conversation.setPhoneNumber(cursor.getString(1));
				}
				conversation.setPhotoUrl(cursor.getString(2));
				conversation.setFUID(cursor.getInt(3));
				conversation.setFUserName(cursor.getString(4));
			}
			cursor.close();
		}
		return list;
	}

	public void deleteIMMessageBySessionId(String sessionId) {
		dbConnection.deleteData("TBIMMessage", "SESSIONID=?", new String[]{sessionId});
	}

	/**
	 * 记入一条文本消息
	 * @param isRead 1 已读（自己发的消息也记为已读），0 未读
	 * @param state IM_STATE：-1 失败，0 发送中，1 成功
	 */
	public void insertIMMessage(String msgId, String sessionId, String sender, String content, String createDate,
			int isRead, int state, String phoneNumber, String name) {
		// CURDATE starts equal to CREATEDATE, and MSG_TYPE is always text here.
		ContentValues values = new ContentValues();
		values.put("IM_MESSAGE_ID", msgId);
		values.put("SESSIONID", sessionId);
		values.put("MSG_TYPE", MSG_TYPE_TEXT);
		values.put("SENDER", sender);
		values.put("ISREAD", isRead);
		values.put("IM_STATE", state);
		values.put("CREATEDATE", createDate);
		values.put("CURDATE", createDate);
		values.put("MSGCONTENT", content);
		values.put("PHONE_NUMBER", phoneNumber);
		values.put("IM_NAME", name);
		dbConnection.savaData("TBIMMessage", null, values);
	}

	public void updateIMState(String msgId, int state) {
		ContentValues values = new ContentValues();
		values.put("IM_STATE", state);
		// Matches on IM_MESSAGE_ID, so msgId must be the value that was given to insertIMMessage.
		dbConnection.updataDataByRequest("TBIMMessage", values, "IM_MESSAGE_ID=?", new String[]{msgId});
	}

	/**
	 * 一个会话的全部消息，按时间先后
	 */
	public ArrayList<IMMessageItem> getIMMessages(String sessionId) {
		ArrayList<IMMessageItem> list = new ArrayList<IMMessageItem>();
		// _id after CREATEDATE keeps insertion order among messages stamped with the same time.
		Cursor cursor = dbConnection.getCursor("select SENDER,MSGCONTENT,CREATEDATE,IM_STATE from TBIMMessage"
				+ " where SESSIONID=? order by CREATEDATE,_id", new String[]{sessionId});
		while (cursor.moveToNext()) {
			list.add(new IMMessageItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
		}
		cursor.close();
		return list;
	}

	public void setIMMessageRead(String sessionId) {
		ContentValues values = new ContentValues();
		values.put("ISREAD", 1);
		// Only unread rows are touched, and these are what queryIMConversation counts.
		dbConnection.updataDataByRequest("TBIMMessage", values, "SESSIONID=? and ISREAD=0", new String[]{sessionId});
	}

	/**
	 * 消息内容或会话名含 key 的会话 id
	 */
	public Set<String> getSessionIdsByText(String key) {
		Set<String> ids = new HashSet<String>();
		// key is wrapped in % on both sides so any substring matches, and a % or _ inside key also
		// acts as a wildcard; the set drops repeated session ids.
		Cursor cursor = dbConnection.getCursor("select distinct SESSIONID from TBIMMessage"
				+ " where MSGCONTENT like ? or IM_NAME like ?", new String[]{"%" + key + "%", "%" + key + "%"});
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		return ids;
	}

	/**
	 * 本机保存的有 VoIP 账号的联系人（不含自己）
	 */
	public ArrayList<MciCloVoipInfo> getVoipContacts(int selfFUID) {
		ArrayList<MciCloVoipInfo> list = new ArrayList<MciCloVoipInfo>();
		// voIpAccount<>'' also leaves out rows with a NULL account, since a comparison with NULL
		// is not true; group by yields one row per account, sorted by FName.
		Cursor cursor = dbConnection.getCursor("select FUID,FName,FUserName,mobilePhone,FHeadURL,voIpAccount"
				+ " from Tbuser_VoIp where voIpAccount<>'' and FUID<>? group by voIpAccount order by FName",
				new String[]{String.valueOf(selfFUID)});
		while (cursor.moveToNext()) {
			MciCloVoipInfo info = new MciCloVoipInfo();
			info.setFUID(cursor.getLong(0));
			info.setFName(cursor.getString(1));
			info.setFUserName(cursor.getString(2));
			info.setFMobiPhone(cursor.getString(3));
			info.setFHeadURL(cursor.getString(4));
			info.setFVoipAccount(cursor.getString(5));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转为毫秒，无法解析为 0
	 */
	private static long toTime(String date) {
		// Any exception while parsing yields 0 instead of propagating.
		try {
			return DateUtil.stringToDate(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}

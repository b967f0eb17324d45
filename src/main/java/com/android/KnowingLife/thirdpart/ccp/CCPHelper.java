/*
 * Holds one shared link to the cloud messaging SDK. loginCCP creates the Device for the current
 * user's VoIP account and registers this object as its IM listener; connection results reach the
 * RegistCallBack through onRegist, and release drops the Device so a later loginCCP can create a
 * new one. A sent message is written to the IM table at once, and its state is updated when the
 * SDK reports the send result; a received text message is written and announced by broadcast.
 * loginCCP, release and sendTextMessage synchronize on the instance.
 */
package com.android.KnowingLife.thirdpart.ccp;

import android.content.Intent;
import android.text.TextUtils;

import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.dbservice.DBIMOperation;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.UserUtil;
import com.hisun.phone.core.voice.CCPCall;
import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.DeviceListener;
import com.hisun.phone.core.voice.listener.OnIMListener;
import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.IMTextMsg;
import com.hisun.phone.core.voice.model.im.InstanceMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 云通讯帮助类：用当前用户的 VoIP 账号登录云通讯，收发 IM 文本消息并记入 TBIMMessage。
 * 消息有变化时发出广播 ACTION_REFRESH，会话列表和聊天界面据此刷新。
 */
public class CCPHelper implements DeviceListener, OnIMListener {

	public static final String ACTION_REFRESH = "ChatListFragmentRefresh";
	/** 收到新 IM 消息（AppMainActivity 据此通知当前页面） */
	private static final String ACTION_IM_RECEIVE = "com.android.KnowingLife.INTENT_IM_RECIVE";

	private static CCPHelper instance;
	/**
	 * Set by loginCCP and cleared only by release; a non-null value stops a second login and lets
	 * sendTextMessage send.
	 */
	private Device device;
	private String voipAccount;
	/**
	 * Must be set before loginCCP for a missing account to be seen, because that failure is
	 * reported from inside loginCCP itself.
	 */
	private RegistCallBack registCallBack;

	/**
	 * 登录结果：reason 0 成功，其他为失败码
	 */
	public interface RegistCallBack {
		void onRegistResult(int reason, String msg);
	}

	public static synchronized CCPHelper getInstance() {
		if (instance == null) {
			instance = new CCPHelper();
		}
		return instance;
	}

	public void setRegistCallback(RegistCallBack callBack) {
		registCallBack = callBack;
	}

	/**
	 * 用当前登录用户的 VoIP 账号登录云通讯（已登录则不重复登录）
	 */
	public synchronized void loginCCP() {
		if (device != null) {
			return;
		}
		MciUser user = UserUtil.getUserInfo();
		// A missing user, cloud account or VoIP record anywhere along the chain yields null, which
		// the next check reports as failure -1.
		String account = user == null || user.getOUserCloAcc() == null
				|| user.getOUserCloAcc().getOVoipAccount() == null ? null
				: user.getOUserCloAcc().getOVoipAccount().getVoipAccount();
		if (TextUtils.isEmpty(account)) {
			onRegist(-1, "未开通云通讯账号");
			return;
		}
		// Recorded before the Device is created, so onConnected can pass it as the success
		// message.
		voipAccount = account;
		device = CCPCall.createDevice(this, account, "");
		device.setOnIMListener(this);
	}

	/**
	 * 退出云通讯
	 */
	public synchronized void release() {
		if (device != null) {
			device.release();
		}
		// Cleared even when there was no Device, so getVoipAccount returns null after any release.
		device = null;
		voipAccount = null;
	}

	/**
	 * 已登录的 VoIP 账号，未登录为 null
	 */
	public String getVoipAccount() {
		return voipAccount;
	}

	/**
	 * 发送文本消息：记入 TBIMMessage（发送中），云端确认后改为成功或失败
	 * @return 消息 id；未登录云通讯时为 null
	 */
	public synchronized String sendTextMessage(String receiver, String text, String phoneNumber, String name) {
		if (device == null) {
			return null;
		}
		// The SDK's message id is the key that onSendInstanceMessage later passes to
		// updateIMState.
		String msgId = device.sendInstanceMessage(receiver, text, null);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		new DBIMOperation().insertIMMessage(msgId, receiver, voipAccount, text, now, 1, 0, phoneNumber, name);
		return msgId;
	}

	private void onRegist(int reason, String msg) {
		if (registCallBack != null) {
			registCallBack.onRegistResult(reason, msg);
		}
	}

	private void broadcast(String action) {
		KLApplication.getInstance().sendBroadcast(new Intent(action));
	}

	@Override
	public void onConnected() {
		onRegist(0, voipAccount);
	}

	@Override
	public void onDisconnect(CloopenReason reason) {
		// A disconnect goes to the same callback as login, carrying the SDK's reason code and
		// message.
		onRegist(reason.getReasonCode(), reason.getMessage());
	}

	@Override
	public void onSendInstanceMessage(CloopenReason reason, InstanceMsg msg) {
		if (msg instanceof IMTextMsg) {
			// Only text messages are tracked: the stored state becomes -1 on an error and 1
			// otherwise, and open lists are told to refresh.
			new DBIMOperation().updateIMState(((IMTextMsg) msg).getMsgId(), reason.isError() ? -1 : 1);
			broadcast(ACTION_REFRESH);
		}
	}

	@Override
	public void onReceiveInstanceMessage(InstanceMsg msg) {
		if (msg instanceof IMTextMsg) {
			IMTextMsg text = (IMTextMsg) msg;
			// 群消息的会话是群组 id（以 g 开头），单聊是发送方账号
			String sessionId = text.getReceiver() != null && text.getReceiver().startsWith("g") ? text.getReceiver()
					: text.getSender();
			// Example: receiver "g7" and sender "u1" are stored under session "g7"; receiver "u2"
			// and sender "u1" are stored under session "u1".
			new DBIMOperation().insertIMMessage(text.getMsgId(), sessionId, text.getSender(), text.getMessage(),
					text.getDateCreated(), 0, 1, null, null);
			broadcast(ACTION_IM_RECEIVE);
			broadcast(ACTION_REFRESH);
		}
	}

	/**
	 * Required by the listener interfaces; these events and the ones below are ignored.
	 */
	@Override
	public void onConfirmIntanceMessage(CloopenReason reason) {
	}

	@Override
	public void onDownloadAttached(CloopenReason reason, String fileName) {
	}

	@Override
	public void onFinishedPlaying() {
	}

	@Override
	public void onRecordingAmplitude(double amplitude) {
	}

	@Override
	public void onRecordingTimeOut(long millis) {
	}
}

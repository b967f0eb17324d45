/*
 * A plain holder for one conversation row: identity, kind, contact details, latest message and
 * unread count. The constructor sets the message fields; photoUrl, FUserName and FUID start unset
 * and, like name and phone number, are filled in later through setters.
 */
package com.android.KnowingLife.thirdpart.ccp;

/**
 * IM 会话：一个会话（对方的 VoIP 账号或群组 id）的最近一条消息、未读数和对方信息
 */
public class IMConversation {

	private String id;
	/** 1 聊天，2 系统消息 */
	private int type;
	private String name;
	private String phoneNumber;
	private String photoUrl;
	private String FUserName;
	private int FUID;
	private String sender;
	private String recentMessage;
	private long dateCreated;
	/**
	 * Held as text, exactly as passed to the constructor.
	 */
	private String unReadNum;

	public IMConversation(String id, int type, String name, String phoneNumber, String sender,
			String recentMessage, long dateCreated, String unReadNum) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.sender = sender;
		this.recentMessage = recentMessage;
		this.dateCreated = dateCreated;
		this.unReadNum = unReadNum;
	}

	public String getId() {
		return id;
	}

	/**
	 * 会话对方的账号（单聊即会话 id）
	 */
	public String getContact() {
		// Returns the same value as getId.
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getFUserName() {
		return FUserName;
	}

	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int fUID) {
		FUID = fUID;
	}

	public String getSender() {
		return sender;
	}

	public String getRecentMessage() {
		return recentMessage;
	}

	public long getDateCreated() {
		return dateCreated;
	}

	public String getUnReadNum() {
		return unReadNum;
	}
}

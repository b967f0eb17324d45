/*
 * Pairs a list of call entries with a list of chat conversations; both start null and are stored
 * and returned by reference, so changes made to a returned list show up in this object.
 */
package com.android.KnowingLife.data.bean.webbean;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;

import java.util.ArrayList;

public class MciCallAndMsgList {
	private ArrayList<CallEntry> callListData;
	private ArrayList<IMConversation> chatListData;
	public ArrayList<CallEntry> getCallListData() {
		return callListData;
	}
	public void setCallListData(ArrayList<CallEntry> callListData) {
		this.callListData = callListData;
	}
	public ArrayList<IMConversation> getChatListData() {
		return chatListData;
	}
	public void setChatListData(ArrayList<IMConversation> chatListData) {
		this.chatListData = chatListData;
	}
}

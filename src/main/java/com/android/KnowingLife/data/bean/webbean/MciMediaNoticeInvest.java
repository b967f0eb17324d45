/*
 * Holds a survey notice's detail: whether the user has answered, and its questions, each carrying
 * answer items with counts.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * 调查信息（类型 4）：每个问题 FType 1 单选、2 多选、3 填写
 */
public class MciMediaNoticeInvest extends MciMediaNoticeText {

	private boolean FIsInvested;
	private List<Question> LQuestions;
	/**
	 * Question and Item both implement Serializable, which Java serialization needs for every
	 * object reachable from a question.
	 */
	public static class Question implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FNQID;
		private String FTitle;
		private int FType;
		private List<Item> LItems;
	}
	public static class Item implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String FNQIID;
		private String FName;
		private int FCount;
	}
}

/*
 * Holds the data for one question row. The list adapter reads the title, supplement, time, count,
 * answer man, answer and like flag, and on a tap it writes the like flag and count. Being
 * Serializable lets the item be passed or stored as a whole.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.bean;

import java.io.Serializable;

public class MciCcQuestion implements Serializable {
		/**
		 * With a fixed version id, a stored form stays readable as long as the fields still match.
		 */
		private static final long serialVersionUID = 1L;
		   private  String AnswerMan;
		   /**
		    * The adapter treats 1 as liked and sets 0 when a like is taken back.
		    */
		   private int IsLiked;   
		   private boolean isconten=false;
		   private boolean isdf=false;
		   private  String answer;
		   public String getDjs() {
			return djs;
		}
		public void setDjs(String djs) {
			this.djs = djs;
		}

		public int getRoleType() {
			return roleType;
		}

		public void setRoleType(int roleType) {
			this.roleType = roleType;
		}

		   /**
		    * Like count, raised or lowered by one in the adapter before the server replies.
		    */
		   private int FCount;
		   private String FShareUrl;
		   private int FState;
		   /**
		    * Kept as text; the adapter shows only the part before its first space.
		    */
		   private String FTime;
		   /** 问答标题 */
		   private String FTitle;
		   private String Id;
		   /** 补充问题 */  
		   private String supplement;
		   private String djs;
		   private int roleType;
		   
		   
		public boolean isIsconten() {
			return isconten;
		}
		public void setIsconten(boolean isconten) {
			this.isconten = isconten;
		}
		public boolean isIsdf() {
			return isdf;
		}
		public void setIsdf(boolean isdf) {
			this.isdf = isdf;
		}
		public String getAnswer() {
			return answer;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		public int getFCount() {
			return FCount;
		}
		public void setFCount(int fCount) {
			FCount = fCount;
		}
		public String getFShareUrl() {
			return FShareUrl;
		}
		
/**
 * isconten, isdf, djs and roleType are not set here and keep their defaults of false, null and 0.
 */
public MciCcQuestion(String answer, int fCount, String fShareUrl,
				int fState, String fTime, String fTitle2, String id,
				String supplement, String answerMan,int isLiked) {
			super();
			this.answer = answer;
			FCount = fCount;
			FShareUrl = fShareUrl;
			FState = fState;
			FTime = fTime;
			FTitle = fTitle2;
			Id = id;
			this.supplement = supplement;
			AnswerMan = answerMan;
			IsLiked=isLiked;
		}
		public void setFShareUrl(String fShareUrl) {
			FShareUrl = fShareUrl;
		}
		public int getFState() {
			return FState;
		}
		public void setFState(int fState) {
			FState = fState;
		}
		public String getFTime() {
			return FTime;
		}
		public void setFTime(String fTime) {
			FTime = fTime;
		}
		public String getFTitle() {
			return FTitle;
		}
		public void setFTitle(String fTitle) {
			FTitle = fTitle;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {Id = id;}
		 public String getSupplement() {return supplement;}
		public void setSupplement(String supplement) {this.supplement = supplement;}
		public String getAnswerMan() {return AnswerMan;}
		public void setAnswerMan(String answerMan) {AnswerMan = answerMan;}
		public int getIsLiked() {return IsLiked;}
		public void setIsLiked(int isLiked) { IsLiked = isLiked;}
		
	}

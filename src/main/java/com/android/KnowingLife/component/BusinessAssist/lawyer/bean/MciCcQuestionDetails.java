/*
 * Holds one question's detail view: the list of its answers, a countdown string, a java.sql.Date
 * time, a title and a user name. It can be built empty or all at once, with each value read and
 * written through getters and setters.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.bean;

import java.sql.Date;
import java.util.List;

public class MciCcQuestionDetails {
		private List<MciCcAnswer> answers;
		public List<MciCcAnswer> getAnswers() {
			return answers;
		}
		public void setAnswers(List<MciCcAnswer> answers) {
			this.answers = answers;
		}
		public String getCountDown() {
			return CountDown;
		}
		/**
		 * The list passed in is stored as given, not copied, so later changes to it show through
		 * getAnswers.
		 */
		public MciCcQuestionDetails(List<MciCcAnswer> answers, String countDown,
				Date fTime, String fTitle, String fUName) {
			super();
			this.answers = answers;
			CountDown = countDown;
			FTime = fTime;
			FTitle = fTitle;
			FUName = fUName;
		}
		public MciCcQuestionDetails() {
			}
		public void setCountDown(String countDown) {
			CountDown = countDown;
		}
		public Date getFTime() {
			return FTime;
		}
		public void setFTime(Date fTime) {
			FTime = fTime;
		}
		public String getFTitle() {
			return FTitle;
		}
		public void setFTitle(String fTitle) {
			FTitle = fTitle;
		}
		public String getFUName() {
			return FUName;
		}
		public void setFUName(String fUName) {
			FUName = fUName;
		}
		/**
		 * These fields are declared after the methods but are set by the constructor and setters
		 * above.
		 */
		private String CountDown;
		private Date FTime;
		private String FTitle;
	    private String FUName;

}

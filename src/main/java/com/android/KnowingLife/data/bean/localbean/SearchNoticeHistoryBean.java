/*
 * Plain pair of a search word and a java.util.Date; the getter and setter pass the same mutable
 * Date object, not a copy.
 */
package com.android.KnowingLife.data.bean.localbean;

import java.util.Date;

public class SearchNoticeHistoryBean {

    public String getFWord() {
        return FWord;
    }

    public void setFWord(String FWord) {
        this.FWord = FWord;
    }

    public Date getFTime() {
        return FTime;
    }

    public void setFTime(Date FTime) {
        this.FTime = FTime;
    }

    private String FWord;
    private Date FTime;
}

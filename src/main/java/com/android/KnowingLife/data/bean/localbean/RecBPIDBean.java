/*
 * Plain pair of strings, FSCode and FBPID, each with a getter and setter and no checks; both are
 * null until set.
 */
package com.android.KnowingLife.data.bean.localbean;

public class RecBPIDBean {

    public String getFSCode() {
        return FSCode;
    }

    public void setFSCode(String FSCode) {
        this.FSCode = FSCode;
    }

    public String getFBPID() {
        return FBPID;
    }

    public void setFBPID(String FBPID) {
        this.FBPID = FBPID;
    }

    private String FSCode;
    private String FBPID;
}

/*
 * Plain record of string fields: fPRID, fBPID, fRBPID, an order string and the markers fIsAdd,
 * fIsPrivate and FIsUpdate. Most accessors drop the f prefix (getPRID, getBPID, getRBPID,
 * getIsAdd, getOrder, getIsPrivate), but FIsUpdate, spelled with a capital F, is reached by
 * getFIsUpdate. No value is checked or converted.
 */
package com.android.KnowingLife.data.bean.localbean;

public class PhoneRelation {



    private String fPRID;
    public String getFIsUpdate() {
        return FIsUpdate;
    }
    public void setFIsUpdate(String FIsUpdate) {
        this.FIsUpdate = FIsUpdate;
    }
    private String FIsUpdate;//更新标识（0：不更新 1：更新
    public String getPRID() {
        return fPRID;
    }
    public void setPRID(String fPRID) {
        this.fPRID = fPRID;
    }
    public String getIsAdd() {
        return fIsAdd;
    }
    public void setIsAdd(String fIsAdd) {
        this.fIsAdd = fIsAdd;
    }
    /**
     * The order is a String, so sorting on it as text puts "10" before "2".
     */
    public String getOrder() {
        return fOrder;
    }
    public void setOrder(String fOrder) {
        this.fOrder = fOrder;
    }
    public String getBPID() {
        return fBPID;
    }
    public void setBPID(String fBPID) {
        this.fBPID = fBPID;
    }
    public String getRBPID() {
        return fRBPID;
    }
    public void setRBPID(String fRBPID) {
        this.fRBPID = fRBPID;
    }
    private String fRBPID;
    private String fIsAdd;
    private String fOrder;
    private String fBPID;
    private String fIsPrivate;
    public String getIsPrivate() {
        return fIsPrivate;
    }
    public void setIsPrivate(String fIsPrivate) {
        this.fIsPrivate = fIsPrivate;
    }


}

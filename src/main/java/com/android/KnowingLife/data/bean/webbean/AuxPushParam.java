/*
 * Holds push-service registration values as plain fields, each read and written only through its
 * own getter and setter, with no checks or defaults beyond Java's: 0 for the ints and null for the
 * strings.
 */
package com.android.KnowingLife.data.bean.webbean;

public class AuxPushParam {

    /**
     * Stored as a plain int, so an unset value reads back as 0 rather than as absent.
     */
    private int FPushServer;
    private String FAppKey;
    private String FAppSecret;
    private int FDeviceType;
    private String FSerialNo;
    private String FUserToken;
    private String FDeviceToKen;
    private String FCustChanCode;

    public void setFPushServer(int FPushServer) {
        this.FPushServer = FPushServer;
    }

    public int getFPushServer() {
        return FPushServer;
    }

    public void setFAppKey(String FAppKey) {
        this.FAppKey = FAppKey;
    }

    public String getFAppKey() {
        return FAppKey;
    }

    public void setFAppSecret(String FAppSecret) {
        this.FAppSecret = FAppSecret;
    }

    public String getFAppSecret() {
        return FAppSecret;
    }

    public void setFDeviceType(int FDeviceType) {
        this.FDeviceType = FDeviceType;
    }

    public int getFDeviceType() {
        return FDeviceType;
    }

    public void setFSerialNo(String FSerialNo) {
        this.FSerialNo = FSerialNo;
    }

    public String getFSerialNo() {
        return FSerialNo;
    }

    public void setFUserToken(String FUserToken) {
        this.FUserToken = FUserToken;
    }

    public String getFUserToken() {
        return FUserToken;
    }

    /**
     * The accessor names keep the field's mixed casing FDeviceToKen, so callers must use this
     * exact spelling.
     */
    public void setFDeviceToKen(String FDeviceToKen) {
        this.FDeviceToKen = FDeviceToKen;
    }

    public String getFDeviceToKen() {
        return FDeviceToKen;
    }

    /**
     * Unlike the other setters, the parameter is named fCustChanCode, so the plain assignment
     * needs no this prefix.
     */
    public void setFCustChanCode(String fCustChanCode) {
        FCustChanCode = fCustChanCode;
    }

    public String getFCustChanCode() {
        return FCustChanCode;
    }
}

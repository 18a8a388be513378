/*
 * Plain bean of seven string account fields with a getter and setter each and no checks or
 * defaults. Every field stays null until its setter runs, so readers must handle null for any
 * value the host app did not fill in.
 */
package com.cyroza.im.config.bean;

/**
 * The staff app's account details that the IM reads after login.
 */
public class BangKeUserInfo {
    private String storeId;
    private String employeeId;
    private String gomeUserId;
    private String positionCode;
    /**
     * The description and the type are set separately; nothing here keeps the two matching each
     * other.
     */
    private String videoUserTypeDesc;
    private String videoUserType;
    private String ctx;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGomeUserId() {
        return gomeUserId;
    }

    public void setGomeUserId(String gomeUserId) {
        this.gomeUserId = gomeUserId;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getVideoUserTypeDesc() {
        return videoUserTypeDesc;
    }

    public void setVideoUserTypeDesc(String videoUserTypeDesc) {
        this.videoUserTypeDesc = videoUserTypeDesc;
    }

    public String getVideoUserType() {
        return videoUserType;
    }

    public void setVideoUserType(String videoUserType) {
        this.videoUserType = videoUserType;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

}

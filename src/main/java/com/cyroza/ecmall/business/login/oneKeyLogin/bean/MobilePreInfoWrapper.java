/*
 * Holds one cached phone-number prefetch result with the millisecond time it was taken, plus a
 * validity flag that starts true and changes only through its setter.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.bean;

public class MobilePreInfoWrapper {

    // 缓存手机预取号信息
    private String mobilePreInfo;
    // 预取号的时间
    private long lastCheckTime;

    /**
     * Volatile, so a value set on one thread is seen by reads on another; it is the only field
     * that can change after construction.
     */
    private volatile boolean infoValidation = true;

    public MobilePreInfoWrapper(String mobilePreInfo, long lastCheckTime) {
        this.mobilePreInfo = mobilePreInfo;
        this.lastCheckTime = lastCheckTime;
    }

    public String getMobilePreInfo() {
        return mobilePreInfo;
    }


    public long getLastCheckTime() {
        return lastCheckTime;
    }


    public boolean isInfoValidation() {
        return infoValidation;
    }

    public void setInfoValidation(boolean infoValidation) {
        this.infoValidation = infoValidation;
    }
}

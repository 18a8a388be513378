/*
 * Base envelope that every response class here extends. The server sends flags as strings; the
 * getters map "Y" to true and anything else to false, and choose one failure message from two
 * fields.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res;

import android.text.TextUtils;

import java.io.Serializable;

public class ZhiBoSDKResponse implements Serializable {

    public final static String TAG = "parser";
    /**
     * Compared case-insensitively by isSuccess, isExpired and isActivated.
     */
    public final static String sY = "Y";
    public String jsessionId;
    public String isSessionExpired;
    public String failCode;
    public String failReason;
    public String errorMassage;
    public String isSuccess;
    public String successMessage;
    public String isActivated;
    public String serverTime;
    public String disableVersions;
    public String logLevel;

    /**
     * Returns failReason when non-empty, else errorMassage, else "" so callers never get null;
     * e.g. failReason null and errorMassage "timeout" gives "timeout".
     */
    public String getFailReason() {

        if(!TextUtils.isEmpty(failReason)) {
            return failReason;
        } else {
            return !TextUtils.isEmpty(errorMassage) ? errorMassage : "";
        }
    }

    /**
     * Sets only failReason, which getFailReason returns ahead of errorMassage when non-empty.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }



    public boolean isSuccess() {
        // True only for a non-empty value equal to "Y" ignoring case: "y" passes; null, "N" or
        // "true" fail.
        return !TextUtils.isEmpty(isSuccess) && sY.equalsIgnoreCase(isSuccess);
    }

    public boolean isExpired() {
        return !TextUtils.isEmpty(isSessionExpired) && sY.equalsIgnoreCase(isSessionExpired);
    }

    public boolean isActivated() {
        return !TextUtils.isEmpty(isActivated) && sY.equalsIgnoreCase(isActivated);
    }


    @Override
    public String toString() {
        // Prints raw fields, so a null field appears as 'null' inside its quotes.
        return "ZhiBoSDKResponse{" +
                "jsessionId='" + jsessionId + '\'' +
                ", isSessionExpired='" + isSessionExpired + '\'' +
                ", failCode='" + failCode + '\'' +
                ", failReason='" + failReason + '\'' +
                ", errorMassage='" + errorMassage + '\'' +
                ", isSuccess='" + isSuccess + '\'' +
                ", successMessage='" + successMessage + '\'' +
                ", isActivated='" + isActivated + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", disableVersions='" + disableVersions + '\'' +
                ", logLevel='" + logLevel + '\'' +
                '}';
    }
}

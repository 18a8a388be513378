/*
 * Status fields that every reply shares, filled from JSON. The server sends each flag as a string,
 * and each is-method counts it as true only when it equals Y, ignoring case.
 */
package com.cyroza.abtestlib.http;

import android.text.TextUtils;

public class BaseResponse {

    public static final String TAG = "parser";

    public static final String sY = "Y";

    public String failReason;

    public String errorMassage;

    public String failCode;

    public String isActivated;

    /**
     * 是否成功,是返回Y
     */
    public String isSuccess;

    /**
     * 是否会话失效,是返回Y
     */
    public String isSessionExpired;
    public String jsessionId;
    public String successMessage;

    public String serverTime;

    /**
     * Prefers failReason and falls back to errorMassage; when both are null or empty it returns an
     * empty string, so callers never get null.
     */
    public String getFailReason() {

        if (!TextUtils.isEmpty(failReason)) {
            return failReason;
        } else if (!TextUtils.isEmpty(errorMassage)) {
            return errorMassage;
        } else {
            return "";
        }
    }

    public String getFailCode() {
        return failCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }



    public boolean isSuccess() {
        // For example, "Y" or "y" gives true, while "N", an empty string or null gives false;
        // isExpired and isActivated apply the same test to their fields.
        return !TextUtils.isEmpty(isSuccess) && sY.equalsIgnoreCase(isSuccess);
    }

    public boolean isExpired() {
        return !TextUtils.isEmpty(isSessionExpired) && sY.equalsIgnoreCase(isSessionExpired);
    }

    public boolean isActivated() {
        return !TextUtils.isEmpty(isActivated) && sY.equalsIgnoreCase(isActivated);
    }
}

/*
 * Holds the status fields shared by server responses as raw strings, turns the "Y"-flag fields
 * into booleans and merges the two error-text fields into one message.
 */
package com.cyroza.photo.photobuy.data.bean;

import android.text.TextUtils;

public class BaseResponse {
    public static final String TAG = "parser";
    public static final String sY = "Y";

    public String jsessionId;//会话id
    public String isSessionExpired;//会话是否超时
    public String failCode;//失败码
    public String failReason;//失败原因
    public String errorMassage;//错误消息
    public String isSuccess;//是否调用接口成功
    public String successMessage;//成功返回消息
    public String isActivated;
    public String serverTime;

    /**
     * Prefers failReason, falls back to errorMassage, and returns "" rather than null when both
     * are empty.
     */
    public String getFailReason() {
        if (!TextUtils.isEmpty(failReason)) {
            return failReason;
        }
        if (!TextUtils.isEmpty(errorMassage)) {
            return errorMassage;
        }
        return "";
    }

    public void setFailReason(String reason) {
        failReason = reason;
    }

    /**
     * The comparison ignores case, so "y" and "Y" both count as true, while null, empty or any
     * other text gives false. isExpired and isActivated follow the same rule.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(isSuccess) && sY.equalsIgnoreCase(isSuccess);
    }

    public boolean isExpired() {
        return !TextUtils.isEmpty(isSessionExpired) && sY.equalsIgnoreCase(isSessionExpired);
    }

    public boolean isActivated() {
        return !TextUtils.isEmpty(isActivated) && sY.equalsIgnoreCase(isActivated);
    }
}

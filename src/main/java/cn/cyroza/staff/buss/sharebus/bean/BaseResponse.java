/*
 * Holds the common status fields of a server reply as plain public strings, which callers read
 * directly or through the helper methods; getFailReason merges the two error-text fields into one
 * message.
 */
package cn.cyroza.staff.buss.sharebus.bean;

import android.text.TextUtils;

public class BaseResponse {

    public static final String TAG = "parser";

    public static final String EMPTY = "";

    /**
     * 失败提示信息 如："password is wrong!"
     */
    public String failReason;

    /**
     * 失败提示码 如："1"
     */
    public String failCode;

    /**
     * 成功提示信息
     */
    public String successMessage;

    /**
     * 返回成功失败的标识
     */
    public String isSuccess;

    /**
     * jsessionId
     */
    public String jsessionId;

    /**
     * 服务器处理时间
     */
    public String serverTime;

    public String errorMassage;

    public String isSessionExpired;

    public String isActivated;

    /**
     * Prefers failReason, falls back to errorMassage, and returns EMPTY rather than null when both
     * are null or empty, so callers can show the result without a null check.
     */
    public String getFailReason() {
        if (!TextUtils.isEmpty(failReason))
            return this.failReason;
        if (!TextUtils.isEmpty(errorMassage))
            return this.errorMassage;
        return EMPTY;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(this.isSuccess) && EMPTY.equalsIgnoreCase(this.isSuccess);
    }

    public boolean isExpired() {
        return !TextUtils.isEmpty(this.isSessionExpired) && EMPTY
                .equalsIgnoreCase(this.isSessionExpired);
    }

    public boolean isActivated() {
        return !TextUtils.isEmpty(this.isActivated) && EMPTY.equalsIgnoreCase(this.isActivated);
    }
}

/*
 * Holds the common fields of a parsed server response as strings and turns them into answers: the
 * three Y-flag fields become booleans, and the two error texts are merged into one failure reason.
 */
package com.cyroza.mobile.frame.ghttp.callback;

import android.text.TextUtils;

/**
 * 默认响应数据实体
 */
public class BaseResponse {

    public static final String TAG             = "parser";
    /**
     * Each flag check compares against this case-insensitively, so "y" and "Y" both count as true.
     */
    public static final String sY              = "Y";
    /**
     * 是否成功
     */
    public              String isSuccess;
    /**
     * 是否过期
     */
    public              String isSessionExpired;
    /**
     * 是否激活
     */
    public              String isActivated;
    /**
     * 错误信息
     */
    public              String errorMassage;
    /**
     * 错误原因
     */
    public              String failReason;
    /**
     * 成功信息
     */
    public              String successMessage;
    /**
     * 服务器时间
     */
    public              String serverTime;
    /**
     * 错误代码
     */
    public              String failCode;
    public              String jsessionId;

    public BaseResponse() {
    }

    /**
     * 优先级： {@link #failReason}>{@link #errorMassage}>空字符串
     *
     * @return 对外的失败原因
     */
    public String getFailReason() {
        // Falls back in order: failReason "a" wins over errorMassage "b"; with failReason null or
        // empty and errorMassage "b" the result is "b"; with both empty the result is "" rather
        // than null.
        return !TextUtils.isEmpty(failReason) ? failReason : !TextUtils.isEmpty(errorMassage) ? errorMassage : "";
    }

    /**
     * 直接添加失败原因供用户兜底
     *
     * @param failReason 失败原因
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * 请求是否返回成功的结果
     *
     * @return 成功/失败的结果，根据{@link #isSuccess}判断结果
     */
    public boolean isSuccess() {
        // Null, empty or any text other than Y gives false.
        return !TextUtils.isEmpty(isSuccess) && sY.equalsIgnoreCase(isSuccess);
    }

    /**
     * 请求是否返回退出登录的结果
     *
     * @return 是过期/正常的结果，根据{@link #isSessionExpired}判断结果
     */
    public boolean isExpired() {
        return !TextUtils.isEmpty(isSessionExpired) && sY.equalsIgnoreCase(isSessionExpired);
    }

    /**
     * 请求是否返回未激活的错误
     *
     * @return 是/否需要激活，根据{@link #isActivated}判断结果
     */
    public boolean isActivated() {
        return !TextUtils.isEmpty(isActivated) && sY.equalsIgnoreCase(isActivated);
    }

}

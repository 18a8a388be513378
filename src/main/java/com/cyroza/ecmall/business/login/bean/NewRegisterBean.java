/*
 * Holds a new registration's form values in public fields that callers set and read directly, with
 * no checks of its own.
 */
package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** A new registration's form. */
public class NewRegisterBean extends BaseResponse {
    public String mobile;
    public String passWord;
    public String verifyCodeCode;
    public String recommendCode;
    public String phoneImei;
    public String phoneMac;
}

/*
 * A bean of the SMS login request's public string fields, each null until set, with no methods of
 * its own.
 */
package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The SMS login request. */
public class FastLoginBean extends BaseResponse {
    public String mobile;
    public String verifyCode;
    public String captcha;
    public String type;
    public String appId;
    public String invokeFrom;
    public String reqTime;
    public String requestId;
}

package com.cyroza.im.chat.customexpression.task;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * Response of the mobile-secret request. Every flag arrives as a string such as "0" or "1", not as
 * a number or boolean.
 */
public class IMPrivacyBean extends BaseResponse {

    //0、不需要验证；1、需要验证
    public String addFrdCheck;
    //0、陌生人发消息时，不通知； 1、陌生人发消息时，通知好友
    public String recContFrd;
    //手机号码摘要
    public String userMobileContent;
    //是否生成手机号码摘要,默认值为空，0不生成手机号码摘要，1生成手机号码摘要
    public String userMobileSecret;
    //手机号明文链接地址
    public String userMobileUrl;
}

package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The picture captcha: the address of its image. */
public class ProFileCheckodeResponse extends BaseResponse {
    public String photoUrl;
}

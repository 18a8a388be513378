package com.cyroza.ecmall.business.login.authorization.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The authorization code (tcode) that the server issues for the app and the signed-in user. */
public class GetShortToken extends BaseResponse {
    public String tcode;

    /** The answer; null for an answer that is no JSON. */
    public static GetShortToken parseGetShortToken(String json) {
        try {
            return JSON.parseObject(json, GetShortToken.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.cyroza.ecmall.business.login.authorization.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The server's check of an app that asks for authorization: its name when it is known. */
public class CheckApp extends BaseResponse {
    public String appName;

    /** The answer; null for an answer that is no JSON. */
    public static CheckApp parseCheckApp(String json) {
        try {
            return JSON.parseObject(json, CheckApp.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.cyroza.ecmall.business.login.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.Map;

/** The password recovery's requests and its first step's answer. */
public class FindPassWordEntity {

    /** The first step's answer. */
    public static class FindPasswordStep1 extends BaseResponse {
    }

    /** The request's fields as JSON; a field without a value is left out. */
    public static String createRequestJson(Map<String, String> fields) {
        return JSON.toJSONString(fields);
    }

    /** The answer; null for an answer that is no JSON. */
    public static FindPasswordStep1 parseStep1Json(String json) {
        try {
            return JSON.parseObject(json, FindPasswordStep1.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

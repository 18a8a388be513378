/*
 * Builds the JSON request bodies for the mobile activation and the new password with fastjson, and
 * parses the activation's answer. The static methods share no state, so they can be called in any
 * order.
 */
package com.cyroza.ecmall.business.login.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The mobile activation's and the new password's requests, and the activation's answer. */
public class Register {

    /**
     * The keys are the fixed names the server reads. A null argument is put as a null value, and
     * fastjson's toJSONString leaves null values out by default, so that key is then absent from
     * the body.
     */
    public static String createActivateMobile(String mobile, String mobileCheck) {
        JSONObject json = new JSONObject();
        json.put("mobile", mobile);
        json.put("mobileCheck", mobileCheck);
        return json.toJSONString();
    }

    /** The answer; null for an answer that is no JSON. */
    public static PhoneActivation parseActivateMobile(String json) {
        // Any RuntimeException from fastjson, such as one from a malformed body, turns into null,
        // so callers must check for null before reading the answer.
        try {
            return JSON.parseObject(json, PhoneActivation.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Passes password and confirmPassword on unchanged, with no check that they match; the token
     * goes along as given.
     */
    public static String createRequestNewPassword(String selectId, String loginName, String password,
                                                  String confirmPassword, String token) {
        JSONObject json = new JSONObject();
        json.put("selectId", selectId);
        json.put("loginName", loginName);
        json.put("password", password);
        json.put("confirmPassword", confirmPassword);
        json.put("token", token);
        return json.toJSONString();
    }
}

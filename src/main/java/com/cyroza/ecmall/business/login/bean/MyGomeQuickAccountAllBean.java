package com.cyroza.ecmall.business.login.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/** The agreements that a login or register form shows. */
public class MyGomeQuickAccountAllBean extends BaseResponse {
    public List<MyGomeQuickAccountBean> contentList;

    /** The answer's agreements (content, url, type of each); null for an answer that is no JSON. */
    public static MyGomeQuickAccountAllBean parseMyGomeQuickAccountAllBean(String json) {
        try {
            return JSON.parseObject(json, MyGomeQuickAccountAllBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.cyroza.common.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The upload server's answer: success with code 0, and the addresses of the uploaded images.
 */
public class UpLoadPicEntity extends MResponse {
    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}

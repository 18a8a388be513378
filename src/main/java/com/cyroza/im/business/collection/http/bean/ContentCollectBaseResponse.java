package com.cyroza.im.business.collection.http.bean;

/**
 * The collection service's answer: code 200 is success (ContentCollectModel.handleResponse).
 */
public class ContentCollectBaseResponse {

    private int code;

    public int getCode() {
        return code;
    }
}

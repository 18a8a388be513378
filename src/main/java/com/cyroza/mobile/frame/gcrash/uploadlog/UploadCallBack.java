/*
 * Receives the outcome of an asynchronous crash upload: response text on success, error text
 * otherwise.
 */
package com.cyroza.mobile.frame.gcrash.uploadlog;

/**
 * 备注：上传结果回调的接口
 */

public interface UploadCallBack {
    void onSuccess(String bean);

    void onFailded(String errormsg);

}

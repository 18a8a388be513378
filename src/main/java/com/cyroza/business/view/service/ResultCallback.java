package com.cyroza.business.view.service;

/**
 * 请求结果回调
 * @param <T> 返回数据类型
 */
public abstract class ResultCallback<T> {

    /**
     * Services call onSuccess only when the body's isSuccess is "Y"; any other outcome goes to
     * onFail.
     */
    public abstract void onSuccess(T data);
    public abstract void onFail(String error);
}

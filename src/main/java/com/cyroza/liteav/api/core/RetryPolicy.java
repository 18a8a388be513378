package com.cyroza.liteav.api.core;

public interface RetryPolicy {

    /**
     * 获取超时时间
     * @return int 超时时间
     */
    int getCurrentTimeout();

    /**
     * 抛出异常
     * @param error 异常
     * @throws NetError 异常
     */
    void retry(NetError error) throws NetError;
}

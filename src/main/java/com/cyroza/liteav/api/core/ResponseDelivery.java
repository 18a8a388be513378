package com.cyroza.liteav.api.core;

/**
 * NetworkDispatcher calls one of these methods for each request it processes.
 */
public interface ResponseDelivery {

    /**
     * Parse the response and deliver it
     * @param request 请求的Request请求的封装
     * @param response Response 框架处理后的Response
     */
    void postResponse(Request<?> request, Response<?> response);

    /**
     * Parse the error and deliver it
     * @param request Request 请求的Request
     * @param error NetError 请求中出现的错误
     */
    void postError(Request<?> request, NetError error);
}

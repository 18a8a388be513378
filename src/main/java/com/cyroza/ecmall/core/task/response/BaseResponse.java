package com.cyroza.ecmall.core.task.response;

/**
 * The mall server's common reply (isSuccess, isSessionExpired, failReason...), as the frame's HTTP
 * layer reads it; the core tasks' replies extend it.
 */
public class BaseResponse extends com.cyroza.mobile.frame.ghttp.callback.BaseResponse {
}

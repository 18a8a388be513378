package com.cyroza.liteav.api.core;

/**
 * 请求超时异常
 */
@SuppressWarnings("serial")
public class TimeoutError extends NetError {
}

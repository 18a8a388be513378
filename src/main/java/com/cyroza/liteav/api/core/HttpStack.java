/*
 * Declares the one call that turns a Request and extra headers into a response body stream.
 */
package com.cyroza.liteav.api.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

// 执行HTTP请求并返回响应内容
public interface HttpStack {

    InputStream performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException;
}

/*
 * Turns one Request into a NetworkResponse and reports failures as NetError.
 */
package com.cyroza.liteav.api.core;

import java.io.IOException;

// 对Request发送出处理
public interface Network {

    NetworkResponse performRequest(Request<?> request) throws NetError, IOException;
}

/*
 * Six request methods, named after the HTTP verbs they spell.
 */
package com.dornezo.gomepaybsdk.util.network2.http;

/** 请求方式 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}

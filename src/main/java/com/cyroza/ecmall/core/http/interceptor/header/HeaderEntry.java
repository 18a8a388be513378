/*
 * A plain holder pairing an optional HTTP header name with its value, plus an internal key that
 * the getters do not expose.
 */
package com.cyroza.ecmall.core.http.interceptor.header;

public class HeaderEntry {

    /**
     * This form leaves headerName null, so the interceptor treats the entry as not to be sent.
     */
    public HeaderEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public HeaderEntry(String key, String headerName, String value) {
        this.key = key;
        this.headerName = headerName;
        this.value = value;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getValue() {
        return value;
    }

    private String key;
    private String headerName;
    private String value;

}

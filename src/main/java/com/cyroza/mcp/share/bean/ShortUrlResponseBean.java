/*
 * Response whose nested dataInfo holds one shortUrl string, on top of the fields of BaseResponse.
 */
package com.cyroza.mcp.share.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ShortUrlResponseBean extends BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String shortUrl;
    }
}

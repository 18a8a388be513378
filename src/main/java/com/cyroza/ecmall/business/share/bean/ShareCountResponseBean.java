/*
 * Response body for the share count request; both counts arrive as strings, not numbers.
 */
package com.cyroza.ecmall.business.share.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ShareCountResponseBean extends BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {

        public String incCount;
        public String totalCount;
    }
}

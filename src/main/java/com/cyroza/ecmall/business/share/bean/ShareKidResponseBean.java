/*
 * Response body for the share kid request, holding the kid string under dataInfo.
 */
package com.cyroza.ecmall.business.share.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ShareKidResponseBean extends BaseResponse {


    public DataInfoBean dataInfo;

    public static class DataInfoBean {

        public String kid;
    }
}

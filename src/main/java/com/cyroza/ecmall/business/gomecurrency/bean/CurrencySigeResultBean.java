/*
 * Response bean for the upstream signing result, with the outcome held in a nested Result made of
 * plain String fields.
 */
package com.cyroza.ecmall.business.gomecurrency.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 上行签约结果
 */
public class CurrencySigeResultBean extends BaseResponse{

    public Result result;

    public class Result{
        public String proResult;
        public String failNoticeAddr;
        public String failReason;
        public String formData;
        public String syncNotificationAddr;
    }
}

/*
 * Result of saving an appraisal, with dataInfo carrying the server's result code and message.
 */
package com.cyroza.im.customerservice.appraise.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ImSaveGroupChatAppraiseResponse extends BaseResponse {
    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String resCode;
        public String resMsg;
    }
}

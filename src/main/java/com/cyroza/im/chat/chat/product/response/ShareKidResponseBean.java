/*
 * Response model carrying a single kid string inside its dataInfo object.
 */
package com.cyroza.im.chat.chat.product.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ShareKidResponseBean extends BaseResponse {

    public DataInfoBean dataInfo;

    public static class DataInfoBean {

        public String kid;
    }
}

/*
 * Request parameters for loading one consultation's appraisal by its consultId.
 */
package com.cyroza.im.customerservice.appraise.bean;

import retrofit2.BaseRequest;

public class ImGetGroupChatAppraiseRequest extends BaseRequest {
    /**
     * 会话id
     */
    public String consultId;
}

/*
 * Extends BaseRequest with three public ints, pageIndex, businessType and appType, which callers
 * set directly.
 */
package com.cyroza.im.business.templet.system.model.request;

import retrofit2.BaseRequest;

/**
 * 请求历史消息
 */

public class TempleteRequest extends BaseRequest {
    public int pageIndex;
    public int businessType;
    public int appType;
}

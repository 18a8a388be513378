/*
 * Request carrying one key, keyProms, for the CMS home page.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.request;

import retrofit2.BaseRequest;

/**
 * CMS首页请求数据接口
 */
public class HomeKeywordRequest extends BaseRequest {
    public String keyProms;//pageId
}

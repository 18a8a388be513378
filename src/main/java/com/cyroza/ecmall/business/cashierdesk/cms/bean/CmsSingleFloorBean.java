/*
 * Request fields for loading one CMS floor by promotion and template.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import retrofit2.BaseRequest;

/**
 * 单个楼层模块接口
 */
public class CmsSingleFloorBean extends BaseRequest {
    public String keyProms;//促销Id
    public String templetId;//模板ID
}

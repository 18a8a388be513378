/*
 * CMS floor request fields: a channel plus province, city and district IDs.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.request;

import retrofit2.BaseRequest;

/**
 * CMS模板楼层数据
 */
public class CmsUrlRequest extends BaseRequest {
    public String channel;  //渠道
    public String cityId;
    public String districtId;
    public String provinceId;
}

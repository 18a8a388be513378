/*
 * Request fields for a CMS page query, scoped by region, channel and user status.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

public class CmsUrlRequest extends BaseRequest {
    public String cityId;
    public String districtId;
    public String provinceId;
    public String channel;
    public String userStatus;
}

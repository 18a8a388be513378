/*
 * Carries a user identifier, four location identifiers and three other identifiers, all as public
 * strings, on top of BaseRequest.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import retrofit2.BaseRequest;

public class BigDataNotifyBean extends BaseRequest {
    public String userId;
    public String provinceId;
    public String cityId;
    public String districtId;
    public String townId;
    public String clickidc;
    public String disdingkId;
    public String distinctId;
}

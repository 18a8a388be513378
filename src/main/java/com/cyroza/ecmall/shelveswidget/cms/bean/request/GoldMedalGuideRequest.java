/*
 * Request fields for the gold medal guide query, scoped by store, district and category, all held
 * as strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

public class GoldMedalGuideRequest extends BaseRequest {
    public String filter;//"2"为cms接口请求的DynamicInfo

    public String stId;//当前门店的更是门店id

    public String townId;//当前区县id

    public String categoryId;//当前分类的id

    public String category;//是否分类,1:分类,0:全部
}

/*
 * One tab of an area tab template, with its two logo images, display window and link data, all
 * held as plain strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

public class CmsAreaTabBean {
    public String defaultImageUrl;//默认显示Logo图
    public String endDate;
    public String isWap;
    public String keyProms;
    public String scheme;
    public String selectImageUrl;//鼠标点击选中logo图
    public String startDate;
    public String tagId;
    public String tagName;
}

/*
 * Image URL, promotion key, scheme and three long timestamps for one activity picture.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

public class EnergyActivityImgInfo {
    public String imgUrl;
    public String keyProms;
    public String scheme;
    public long auditDate;
    public long startDate;
    public long endDate;
}

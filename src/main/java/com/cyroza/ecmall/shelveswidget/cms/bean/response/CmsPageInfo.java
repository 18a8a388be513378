/*
 * Page-level settings from the CMS response, such as share details and the one-screen image. Dates
 * and the share flag are kept as raw strings and are not parsed here.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

public class CmsPageInfo{
    public String endDate;//活动结束时间
    public String keyProms;

    public String oneScreenImgUrl;//ONE屏幕图
    public String oneScreenUrl;//ONE屏点击的url
    public String pageBackColor;//背景颜色
    public String promoName;
    public String promoRemark;//描述
    public String publishDate;
    public String shareImgUrl;//分享图片
    public String sharePromo;//是否可分享
    public String shareUrl;//分享url
    public String startDate;//活动开始时间
    public String updateDate;
}

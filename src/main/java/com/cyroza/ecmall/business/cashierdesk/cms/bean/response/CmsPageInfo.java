/*
 * Page-level CMS data: title, background color, share fields and promotion details. All dates are
 * kept as raw strings, and nothing here parses them.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

public class CmsPageInfo {
    public String title;
    public String pageBackColor;
    public String shareImgUrl;//shareImageURL
    public String shareUrl;
    public String sharePromo; //促销描述
    public String promoName; //促销名称
    public String promoRemark; //促销备注
    public String keyProms; //促销Id
    public String startDate; //促销开始时间
    public String endDate; //促销结束时间
    public String updateDate; // 修改时间
    public String publishDate; //发布时间
}

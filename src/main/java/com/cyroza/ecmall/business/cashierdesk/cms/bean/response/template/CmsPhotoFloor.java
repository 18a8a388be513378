/*
 * Floor entry that adds a promotion word, a tag word and two free string fields, volatile1 and
 * volatile2.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class CmsPhotoFloor extends CmsFloorAbs {
    public String promoWord;

    public String volatile2;

    public String volatile1;

    public String tagWord;//标签名
}

/*
 * One activity entry: a type string plus a dynamic photo floor, an image floor and rush-buy data.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class CmsDynamicActivityInfo {
    public String activeType;
    public CmsPhotoDynamicFloor goodThing;
    public CmsPhotoFloor img;
    public CmsRushBuyBean rushBuy;
}

/*
 * One dynamic activity; activeType names its kind, and the object fields hold the content for the
 * matching kind.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsListBean;

public class CmsDynamicActivityInfo {
    public String activeType; //1大图;2商品;3图文混排;4专辑图文混排5视频6团购 7社区长图
    public CmsRushBuyBean rushBuy; //团购 
    public CmsGoodInfoBean goodInfo;
    public CmsPhotoFloor img;
    /**
     * Video content reuses CmsPhotoFloor as its type.
     */
    public CmsPhotoFloor videoBean;
    public CmsPhotoDynamicFloor goodThing;
    public CmsGoodsListBean dyImgProduct;

}

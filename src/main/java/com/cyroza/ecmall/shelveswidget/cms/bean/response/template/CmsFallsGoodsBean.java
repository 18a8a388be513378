/*
 * Serializable goods bean for the vertical waterfall feed, joining sku identity, price, member tag
 * and tag list.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.io.Serializable;
import java.util.List;

/**
 *竖版商详-cms商品
 */
public class CmsFallsGoodsBean implements Serializable{
    public String categoryId;
    public String energyState;//能效标识
    public List<String> extColorArray;
    public String extProperty;//商品大促标签
    public CmsMemberTagInfo memberTagInfo;
    /**
     * CmsFallsPriceBean and CmsMemberTagInfo also implement Serializable, as does each
     * CmsGoodsTagBean in tagList.
     */
    public CmsFallsPriceBean priceBean;
    public String productID;
    public String skuID;
    public String skuName;
    public String skuNo;
    public String skuThumbImgUrl;
    public String specSkuTags;//00凑单，01跨店满减，10跨店满赠
    public List<CmsGoodsTagBean> tagList;
}

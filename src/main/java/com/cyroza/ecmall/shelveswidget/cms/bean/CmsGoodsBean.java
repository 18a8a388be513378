/*
 * Describes one product SKU for display: identifiers, name and thumbnail, a nested price object,
 * member tag info, spec tags and a color list, brand and rebate price text, and a stock flag. All
 * values are public fields, and prices and the stock flag are kept as strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsMemberTagInfo;

import java.io.Serializable;
import java.util.List;

public class CmsGoodsBean extends AbsHybridPlugin implements Serializable {
    public String skuID;
    public String productID;
    public String skuNo;
    /**
     * Nested price details; CmsPriceBean is itself Serializable, so it can be serialized along
     * with this bean.
     */
    public CmsPriceBean priceBean;
    public String distributionRatio;
    public String skuName;
    public String skuThumbImgUrl;
    public CmsMemberTagInfo memberTagInfo;

    public String specSkuTags;
    public List<String> extColorArray;

    public String brandCode;
    public String rebatePrice;
    public String rebatePriceDesc;

    public String inStock; // 供应商商品所有SKU都是无货时，此字段返回为"0"，其余情况下此字段返回为"1"。

}

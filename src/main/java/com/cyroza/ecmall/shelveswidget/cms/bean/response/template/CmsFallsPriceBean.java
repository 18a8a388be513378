/*
 * Serializable price bean for waterfall goods: original and sale price, price type and description
 * as strings, plus group info.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsPatchGroupInfo;

import java.io.Serializable;

/**
 *竖版商详-cms商品价格bean
 */
public class CmsFallsPriceBean implements Serializable{
    public CmsPatchGroupInfo patchGroupInfo;
    public String rebateAccount;
    public String skuOriginalPrice;//商品原价
    public String skuPrice;//商品促销价
    public String skuPriceDesc;
    public String skuPriceType;//价格类型  1:尚未定价,2:定价,3:比购,4:询价
}

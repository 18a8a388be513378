/*
 * Serializable member price tag with price, description and discount text.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.io.Serializable;

/**
 * “预估到手价：xx元” 仅针对用户是plus会员且商品有plus折扣的sku展示
 * 
 */
public class CmsMemberTagInfo implements Serializable{
    public String skuPriceDesc;//会员价格
    public String tagDesc;//会员标签描述：预估到手价：
    public String tagDiscount;//预估到手折扣：
}

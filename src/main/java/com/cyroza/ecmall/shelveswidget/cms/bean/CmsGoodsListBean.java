/*
 * Wraps one CmsGoodsBean with data for one list entry: tracking, goods, item and shop identifiers,
 * promotion and short text, a string date range, and int type and source codes.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;

public class CmsGoodsListBean extends AbsHybridPlugin implements Serializable {
    public CmsGoodsBean goodsBean;
    public String intcmp;
    public String goodsId;
    public int goodsType;
    public String isBBC;
    public String itemId;
    public String shopId;
    public String promoWord;
    public String shortWord;
    public String startDate;
    public String endDate;
    public int from;
}

package com.cyroza.ecmall.business.bridge.product;

import java.io.Serializable;

/**
 * What the same-goods page is opened with (ProductJump.openSameGoods puts it in the intent).
 */
public class FindSameGoodsParam implements Serializable {
    public String shopId;
    public String goodsNo;
    public String skuId;
    public String type;
    public String saleFlag;
    public String fightGroupPrice;
    public String fightGroupUser;
    public String memberLabel;
    public String discount;
}

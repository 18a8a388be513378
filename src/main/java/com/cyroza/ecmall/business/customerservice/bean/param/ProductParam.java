/*
 * Product card that openProductChat sends as the product extra. Its shopId, skuId and categoryid
 * feed trackConsult, and type defaults to "1".
 */
package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

public class ProductParam extends CardParam implements Serializable {
    //商品编码
    public String skuId;

    //商品编号
    public String skuno;

    //商品价格
    public String skuprice;

    //品牌id
    public String brandcode;

    //商品三级品类ID
    public String threeCategoryId;

    //商品所属品类id
    public String categoryid;

    //类型
    public String type = "1";

    //客服人员id
    public String staffid;

    //商品所属店铺id
    public String storeId;

    //商品所属店铺id
    public String shopId;

    //商品类型
    public int prodType;

    //card类型
    public String cardType = "";
}

package com.cyroza.ecmall.business.customerservice.bean.param;

public class OrderParam extends CardParam {
    /**
     * 商品参数
     */
    //商品编码
    public String skuId;

    //商品编号
    public String skuno;

    //商品价格
    public String goodsPrice;

    //品牌id
    public String brandcode;

    //商品所属品类id
    public String categoryid;

    //订单编号
    public String orderId;

    //子单号
    public String shippinggroupId;

    public String goodsDodt;

    //店铺ID
    public String shopId;


    //订单状态码
    public String orderStatusCode;

    //card类型
    public String cardType = "";

    //订单状态
    public String orderStatus;

    //订单来源
    public String ordersrc;

    //店铺id
    public String stroreid;

    //客服人员id
    public String staffid;
}

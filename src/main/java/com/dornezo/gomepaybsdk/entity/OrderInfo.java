/*
 * Holds an order reply as strings only, with getters but no setters or constructor, so values
 * arrive only by writing the private fields directly and unset ones read as null.
 */
package com.dornezo.gomepaybsdk.entity;

/**
 * 收银台二维码订单：下单与查询的返回（金额、门店、订单号、二维码、轮询间隔与次数、子返回码、订单类型）及其签名
 */
public class OrderInfo {
    private String order_id;
    private String total_amount;
    private String shop_no;
    private String shop_name;
    private String product_desc;
    private String qr_code;
    /**
     * The interval and count are text, so a poller must parse them and decide what to do when they
     * are null or not numbers.
     */
    private String query_interval;
    private String query_count;
    private String order_type;
    private String sub_code;
    private String sub_msg;
    private String sign;

    public String getOrder_id() {
        return order_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getShop_no() {
        return shop_no;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getQuery_interval() {
        return query_interval;
    }

    public String getQuery_count() {
        return query_count;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getSub_code() {
        return sub_code;
    }

    public String getSub_msg() {
        return sub_msg;
    }
}

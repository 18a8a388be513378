/*
 * Holds one product's fields for the goods list that MessageBuilder serializes with Gson into
 * package messages.
 */
package cn.cyroza.staff.im.bean;

public class ProductItem {
    public String title;
    public String price;
    public String imageUrl;
    public String skuId;
    public String skuNo;
    public String storeId;
    public String schemeUrl;
    public String goodsNum;
    //fanliKeyId
    public String staffId;
}

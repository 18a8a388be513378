package cn.cyroza.staff.buss.base.shopcart.bean;

/**
 * Prices and counts are strings; parse them before doing arithmetic.
 */
public class ShopCartProductItem {
    
    public String skuID;        // 前台bu
    public String skuNo;        // 母件
    public String skuName;      // 商品名称
    public String originalPrice;// 商品售价
    public String goodsCount;   // 商品数量
    public String skuThumbImgUrl;   // 商品图片地址
    public String shopNo;            // 商家
    public String schemeUrl;        // 商品跳转地址
    public String fanliKeyId;		// 返利金KeyId
}

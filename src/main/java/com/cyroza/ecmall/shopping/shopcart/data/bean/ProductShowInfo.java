package com.cyroza.ecmall.shopping.shopcart.data.bean;

/**
 * state is a String, so compare it with quoted codes such as "2"; goodsType, by contrast, is an
 * int.
 */
public class ProductShowInfo {
    /**
     *商品编号
     */
    public String goodsNo;
    /**
     *商品名称
     */
    public String goodsName;
    /**
     * sku 编号
     */
    public String skuID;
    /**
     *商品状态 1:待上架    2:已上架    4:已下架     5:已删除     0:全部
     */
    public String  state;
    /**
     *商品类型（0:普通商品 1:E卡 2:预售且非限量 3:预售且限量4:积分习惯提商品 5:返购币商品 6:功能性商品）
     */
    public int goodsType;
    /**
     *是否是bbc商品 Y是;N否
     */
    public String isBbc;
    /**
     *品牌code
     */
    public String brandCode;
    /**
     *品牌名字
     */
    public String brandName;
    /**
     *品牌id
     */
    public String brandId;
    /**
     *主页一级类目
     */
    public String firstCategoryId;
    /**
     *一级名字
     */
    public String firstCategoryName;
    /**
     *主页二级类目
     */
    public String secondCategoryId;
    /**
     *二级名字
     */
    public String secondCategoryName;
    /**
     *主页三级类目
     */
    public String thirdCategoryID;
    /**
     *三级名字
     */
    public String thirdCategoryName;
    /**
     * videoId starts as an empty string rather than null, unlike the other strings here.
     */
    public String videoId = "";
    public int authentication;
    public String wapProductShowDetailUrl;

}

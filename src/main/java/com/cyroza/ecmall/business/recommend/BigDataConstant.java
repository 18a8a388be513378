/*
 * Groups the string identifiers of recommendation boxes as compile-time constants, each tagged
 * with a Chinese comment naming the page or module it belongs to. The class holds no state and has
 * no methods, so callers read the fields directly. All twenty values are distinct, so no two
 * fields can be swapped for each other even where their comments repeat.
 */
package com.cyroza.ecmall.business.recommend;

/**
 * Every field is a static final String set from a literal, so the compiler inlines the value into
 * each class that refers to it; after changing one, those classes must be recompiled before they
 * see the new value.
 */
public class BigDataConstant {
    //公共box
    public static final String BOX_ID_PRODUCT_LIST_MODEL_ID = "9000000700";
    //狂抢
    public static final String BOX_ID_RUSHBUY ="grec2171100";
    //下单页
    public static final String BOX_ID_CHECK_STAND_PAYMENT_SUCCESS_LIST = "grec2221100";
    //团抢详情页
    public static final String BOX_ID_GROUP_BUY_DETAIL = "grec2101100";
    //抢购详情页
    public static final String BOX_ID_PANIC_BUY_DETAIL = "grec2111100";

    /**
     * 个人推荐
     */
    //主页猜你喜欢
    public static final String BOX_ID_HOME_GUESSYOULIKE_SIMILAR = "grec2003100";
    //主页首页我的模块
    public static final String BOX_ID_MEMBER_INDEX = "grec2011100";
    //主页我的足迹
    public static final String BOX_ID_MEMBER_HISTORY = "grec2181100";
    //主页首页
    public static final String BOX_ID_HOME_INDEX = "grec2002100";

    /***增强版id beigin***/

    //我的爱购大数据基于你的推荐
    public static final String BOX_ID_PRODUCT_SEARCH = "grec2061100";
    //商品详情缺货中大数据基于本商品推荐
    public static final String BOX_ID_PRODUCT_STOCK_LESS = "grec2022100";
    //大数据订单详情页推荐
    public static final String BOX_ID_PRODUCT_ORDER_DETAIL = "grec2021100";
    //我的关注页猜你喜欢
    public static final String BOX_ID_MEMBER_PRODUCT_FAVORITE = "grec2082100";

    /***增强版id end***/

    //大数据订单详情页推荐
    public static final String BOX_ID_MEMBER_ORDER_DETAIL = "grec2051100";
    //长期购商品列表
    public static final String BOX_ID_LONG_PURCHASE_LIST = "grec2042100";
    //购物车有商品时的推荐
    public static final String BOX_ID_SHOPPING_CAR_HAVE_GOODS = "grec2031100";
    //购物车没有商品的时候推荐
    public static final String BOX_ID_SHOPPING_CAR_NO_GOODS = "grec2033100";
    //订单列表推荐
    public static final String BOX_ID_MEMBER_ORDER_LIST = "grec2041100";

    //抢购商品详情推荐
    public static final String BOX_ID_RUSH_BUY_DETAIL = "grec2023100";

    //我的关注页猜你喜欢
    public static final String BOX_ID_MEMBER_PRODUCT_FAVORITE_SIMILAR = "grec2083100";

}

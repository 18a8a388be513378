package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

public class CmsFloorTypesData {

    public String productId; //活动ID
    /**
     * Width and height stay 0 when absent, so check them before computing an aspect ratio.
     */
    public int width;
    public int height;
    public String path; // 目标位置
    public String scheme; //跳转的商详页面
    public String imgUrl; //图片地址
    public String word; //goods_name
    public String subWord;// subTitle 商品subTitle
    public String memberPrice;//会员价格
    public String memberDis;//会员优惠
    public String shortWord;
    public String skuId;//商品Id
    public String skuNo;//商品No
    public String skuName;//sku名称

    /**
     * Null when absent; it carries its own skuId and skuNo.
     */
    public CmsSkuPriceInfo skuPriceInfo;// sku价格信息
    public String specTag;//tag_words

    public String tag; //标签信息
    public String memberTag;//活动标签显示 memberTag
    public String skuImgUrl ;//sku图片
    public String promoWord;//更多文案
}

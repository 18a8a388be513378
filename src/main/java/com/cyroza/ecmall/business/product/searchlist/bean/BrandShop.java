package com.cyroza.ecmall.business.product.searchlist.bean;

/**
 * 品牌专区 活动专区宣传信息: the banner of a product search answer; no page reads its fields yet.
 */
public class BrandShop {
}

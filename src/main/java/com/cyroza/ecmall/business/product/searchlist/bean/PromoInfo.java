package com.cyroza.ecmall.business.product.searchlist.bean;

/**
 * 营销活动信息: a promotion of a product search answer; no page reads its fields yet.
 */
public class PromoInfo {
}

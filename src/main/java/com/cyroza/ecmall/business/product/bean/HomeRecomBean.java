package com.cyroza.ecmall.business.product.bean;

/**
 * A recommended goods of the two-column list (product/adapter/HomePageMoreAdapter), which names it
 * only as the type of its rows' list and reads none of its members.
 */
public class HomeRecomBean {
}

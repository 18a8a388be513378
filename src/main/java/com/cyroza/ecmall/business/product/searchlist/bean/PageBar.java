package com.cyroza.ecmall.business.product.searchlist.bean;

/**
 * 分页组件: the page of a product search answer, its number, the page count and the product count.
 */
public class PageBar {
    public int pageNumber;      //当前页
    public int totalPage;       //总页数
    public int totalCount;      //商品总数
}

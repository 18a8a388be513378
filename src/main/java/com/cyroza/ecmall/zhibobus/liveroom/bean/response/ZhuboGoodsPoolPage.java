/*
 * Paging state for the goods pool: current page, page size, page count and total count.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboGoodsPoolPage {
    public int pageNumber;	//当前页
    public int pageSize;	//当前页显示条数
    public int totalPage;	//总页数
    public int total;	//总条数
}

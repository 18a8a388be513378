/*
 * One special filter option sent with a search; key and value default to empty strings.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.request.search;

import java.io.Serializable;

/**
 * 商品列表特殊选项参数
 */

public class SpecialOption implements Serializable {


    public String key = "";   //接口返回
    public String value = ""; //筛选时获取isSelect
}

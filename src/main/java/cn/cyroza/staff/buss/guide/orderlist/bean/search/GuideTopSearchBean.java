package cn.cyroza.staff.buss.guide.orderlist.bean.search;

/**
 * 搜索框的 -- 数据结构体
 */
public class GuideTopSearchBean {
}

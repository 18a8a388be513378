package cn.cyroza.staff.buss.guide.orderlist.bean.response;

import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 导购 tab 头部分的 -- 数据结构
 */
public class GuideTabBean extends MResponse {


    // 默认选择 0
    public int selectPosition = 0;

    /**
     * cateCode : 1111
     * cateName : 标题1
     */
    public List<GuideTabItemBean> categoryList;

}

/*
 * Response holding the sort options for the top bar; each entry picks its own request key through
 * getKey.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.response;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * 顶部排序的 --- 接口数据
 */
public class GuideTopTitleBean extends MResponse {

    public List<GuideProductItemTopBean> sortList;
}

/*
 * Single callback through which GuideTabPresenter delivers its built-in category list.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.tab;

import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;

public interface GuideTabView extends GuideView {
    void onGuideTabSuccess(GuideTabBean bean);
}

/*
 * Callbacks the guide list screen receives from GuideListPresenter, grouped by request: tabs, sort
 * titles, first-page product refresh, next-page product load, and video push. The Finish variants
 * fire when the page just received equals the total page count. The Fail variants may receive null
 * when the server reported an error or a page number could not be parsed.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.tab;

import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;

public interface GuideListView extends GuideView {
    void onGuideTabSuccess(GuideTabBean bean);
    void onGuideTabFail(Throwable e);
    void onGuideTabEmpty(GuideTabBean bean);

    void onGuideTopTitleSuccess(GuideTopTitleBean bean);
    void onGuideTopTitleFail(Throwable e);
    void onGuideTopTitleEmpty(GuideTopTitleBean bean);

    void onGuideProductRefreshSuccess(GuideProductBean bean);
    void onGuideProductRefreshFinish(GuideProductBean bean);//无更多数据时回调
    void onGuideProductRefreshFail(Throwable e);
    void onGuideProductRefreshEmpty(GuideProductBean bean);

    void onGuideProductLoadSuccess(GuideProductBean bean);
    void onGuideProductLoadFinish(GuideProductBean bean);//无更多数据时回调
    void onGuideProductLoadFail(Throwable e);
    void onGuideProductLoadEmpty(GuideProductBean bean);

    void onGuideVideoPushSuccess(GuideVideoBean bean);
    void onGuideVideoPushFail(Throwable e);
    void onGuideVideoPushEmpty();

}

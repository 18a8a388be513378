/*
 * Callbacks for the result of a guide video push: a response, a failure, or no body.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.tab.push;

import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;

public interface VideoPushView extends GuideView {
    void onGuideVideoPushSuccess(GuideVideoBean bean);
    void onGuideVideoPushFail(Throwable e);
    void onGuideVideoPushEmpty();
}

/*
 * Extends the MVP view with network-error and loading-dialog callbacks for presenters to call.
 */
package cn.cyroza.staff.buss.guide.base.view;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface GuideView extends MvpView {
    /**
     * 数据请求 网络失败
     */
    void onNetError(int errorType);
    void showLoadingDialog();
    void hideLoadingDialog();
}

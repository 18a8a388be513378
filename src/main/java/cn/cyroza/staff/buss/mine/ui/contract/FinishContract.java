/*
 * Declares a presenter whose logout takes the Activity itself, and a view the presenter can show
 * or hide loading on and then close.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.app.Activity;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface FinishContract {
    interface Presenter extends MvpPresenter<View2> {
        void logout(Activity activity);
    }

    interface View2 extends MvpView {
        // 显示加载
        void showLoading();

        // 隐藏加载提示
        void hideLoading();

        // 退出当前页面
        void finishActivity();
    }
}

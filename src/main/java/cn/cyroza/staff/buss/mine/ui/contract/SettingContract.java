/*
 * Declares a settings presenter that loads categories for a version string, and a view that
 * receives them as one SettingCategoryInfo object.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface SettingContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadSettingCategory(String version);
    }

    interface View2 extends MvpView {
        // 显示 设置列表
        void showDataList(SettingCategoryInfo data);
    }
}

/*
 * MVP contract for a video guide screen, where the presenter fetches a category by its id and the
 * view displays the returned category info.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

public interface IVideoGuideContract {
    interface IVideoGuideView extends MvpView {
        void showDataList(SettingCategoryInfo rspInfo);
    }

    interface IVideoGuidePresenter extends Presenter<IVideoGuideView> {
        void getCategory(String categoryId);
    }
}

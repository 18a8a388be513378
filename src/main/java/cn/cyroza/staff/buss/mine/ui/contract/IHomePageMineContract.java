/*
 * MVP contract for the personal home page, where the presenter fetches the page layout, order
 * counts, categories and user profile fields. The view shows each result through its own method:
 * the shortcut list, the order and video counts, and the avatar, nickname, store name and grade.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

import java.util.List;

public interface IHomePageMineContract {
    interface IHomePageMineView extends MvpView {
        void showMineList(boolean isHqqd, List<MinePageResponse.TempletInfoListBean.ShortcutListBean> shortcutList);

        void showOrderCount(int orderCount);

        void showVidioShopping(int vidioCount);

        void showAvatar(String avatar);

        void showNickName(String nickName);

        void showStoreName(String storeName);

        void showUserGrade(String grade);
    }

    interface IHomePageMinePresenter extends Presenter<IHomePageMineView> {
        void getPageInfo();

        void getOrderCount(String orderStatus,String saleOrgCode);

        void getCategoryData();

        void getNickAvatar();

        void getPersonalInfo();

        void getNickName();
        void getStoreName();

    }
}

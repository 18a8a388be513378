package cn.cyroza.staff.buss.mine.ui.contract;

import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

/**
 * 我的页面 View Constract
 */

public interface MineContract {
    /**
     * Raw MvpPresenter with no view type; the fragment's MinePresenter supplies the request
     * methods it calls, since this interface declares none.
     */
    interface Presenter extends MvpPresenter {
    }

    interface View2 extends MvpView {
        // 显示 我的昵称
        void showNickName(String nickName);

        // 显示 我的头像
        void showAvatar(String avatarUrl);

        // 显示 门店信息
        void showStoreName(String storeName);

        // 显示 用户等级
        void showUserGrade(String grade);

        // 显示 功能模块列表
        void showMineList(boolean isLogin, List<MinePageResponse.TempletInfoListBean.ShortcutListBean> minList);

        // 显示 视频导购数
        void showVidioShopping(int count);

        // 显示 订单待处理数
        void showOrderCount(int count);
    }
}

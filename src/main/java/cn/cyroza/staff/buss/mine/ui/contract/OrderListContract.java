/*
 * Declares how an order-list presenter, bound to View2, feeds order categories to the view: each
 * order group arrives as a code plus a list of OrderSecondClassify entries, and two of the groups
 * can also be hidden.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.view.View;

import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderSecondClassify;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

/**
 * 订单列表 导购订单界面 Contract
 */
public interface OrderListContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadOrderTypes();

        void loadOrders(String type, String subType);

        void refreshOrders();
    }

    interface View2 extends MvpView {
        /**
         * Exposes the view's root Android View to the presenter.
         */
        View getRootView();

        void showRetailOrder(String retailCode, String retailName, List<OrderSecondClassify> retailList);

        void hideDJOrder();

        void showDJOrder(String djCode, List<OrderSecondClassify> djList);

        void hideAuditingList();

        void showAuditingList(String auditingCode, List<OrderSecondClassify> auditingList);

        void showLoading();

        void hideLoading();
    }
}

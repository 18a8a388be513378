/*
 * MVP contract for an order management screen, where the presenter loads order data, counts orders
 * by status and sales organisation code, and sets up the status layout. The view toggles loading,
 * exposes its root view, and shows or hides order sections, each with a title and a list of
 * second-level classifications; the retail section also carries today's count.
 */
package cn.cyroza.staff.buss.mine.ui.contract;

import android.view.View;

import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderSecondClassify;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

import java.util.List;

public interface IOrderManagerContract {
    interface IOrderManagerPresenter extends Presenter<IOrderManagerView> {
        void getOrderData();

        void getOrderCount(String orderStatus,  String saleOrgCode);

        void initStatusLayout();
    }

    interface IOrderManagerView extends MvpView {
        void showLoading();

        void hideLoading();

        View getRootView();

        void hideAuditingList();

        void hideDJOrder();

        void showDJOrder(String title, List<OrderSecondClassify> dataList);

        void showRetailOrder(String title, String todayCount, List<OrderSecondClassify> dataList);

        void showAuditingList(String title, List<OrderSecondClassify> dataList);
    }
}

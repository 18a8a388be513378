/*
 * Screen contract the cart presenter drives: it shows mapped rows with the pay amount, handles
 * loading and net-error states, exposes the countdown button and receives the order id.
 */
package cn.cyroza.staff.buss.extendwarranty.presenter;

import android.widget.Button;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

import com.cyroza.mobile.frame.mvp.BaseView;

import java.util.List;

public interface WarrantyCartView<M> extends BaseView {

    void initData();
    void showData(List<M> list, String payAmount);
    void hideLoading();
    void setTvTitle(QueryWarrantyCartResponse response);
    Button getCountDownBtn();
    void commitResultSucess(String orderId);
    void showNetError();
}

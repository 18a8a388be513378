/*
 * Screen contract driven by the presenter. It covers showing cart rows and the pay amount, the
 * title, closing loading or showing network error, the countdown button and the submitted order
 * id.
 */
package cn.cyroza.staff.buss.extendwarranty.mvp;

import android.widget.Button;

import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface ExtendWarrantyView<M> extends MvpView {

    void initData();

    void showData(List<M> itemList, String payAmount);

    void setTvTitle(QueryWarrantyCartResponse response);

    void hideLoading();

    void showNetError();

    Button getCountDownBtn();

    void commitResultSucess(String orderId);
}

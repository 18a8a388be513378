/*
 * Asks getOrderList for one page of orders through the base request, and passes the dialog, reply
 * and failure hooks on to MyOrderView.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderRequest;
import com.cyroza.im.customerservice.product.view.MyOrderView;

/** The 已购买 page: the customer's orders, a page at a time. */
public class MyOrderPresenter extends ProductPagePresenter<MyOrderView, MaterialOrderResponse> {

    public MyOrderPresenter(Context context) {
        super(context);
    }

    public void fetchOrderList(String currentPage) {
        MyOrderRequest request = new MyOrderRequest();
        request.currentPage = currentPage;
        // This request takes its paging as Strings, so the page size of 10 goes out as "10" and
        // currentPage is sent unchecked. No area code is sent, unlike the footprint page.
        request.pageSize = String.valueOf(PAGE_SIZE);
        request(api().getOrderList(request));
    }

    @Override
    void showDialog(boolean show) {
        getView().handleDialog(show);
    }

    @Override
    void show(MaterialOrderResponse response) {
        getView().setData(response);
    }

    @Override
    void failed(boolean network) {
        if (network) {
            getView().onEmptyBoxForNetWorkFail();
        } else {
            getView().onRequestFail();
        }
    }
}

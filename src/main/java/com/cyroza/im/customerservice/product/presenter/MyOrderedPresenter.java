/*
 * Follows the same flow as the order page but calls getOrderedList. One page is requested through
 * the base request, and the dialog, reply and failure hooks are forwarded to MyOrderedView.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderedRequest;
import com.cyroza.im.customerservice.product.view.MyOrderedView;

/** The 购物车 page: the customer's cart, grouped by shop. */
public class MyOrderedPresenter extends ProductPagePresenter<MyOrderedView, MaterialOrderedResponse> {

    public MyOrderedPresenter(Context context) {
        super(context);
    }

    public void fetchOrderedList(String currentPage) {
        MyOrderedRequest request = new MyOrderedRequest();
        request.currentPage = currentPage;
        request.pageSize = String.valueOf(PAGE_SIZE);
        // currentPage goes out as the caller's String, untouched. The base request shows the
        // dialog only if a view is attached at the moment of the call.
        request(api().getOrderedList(request));
    }

    @Override
    void showDialog(boolean show) {
        getView().handleDialog(show);
    }

    @Override
    void show(MaterialOrderedResponse response) {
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

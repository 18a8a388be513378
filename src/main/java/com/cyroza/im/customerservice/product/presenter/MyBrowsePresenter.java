/*
 * Builds a footprint request from the area code, the page asked for and the shared page size, then
 * hands the call to the base request. Its dialog, reply and failure hooks each map to one
 * MyBrowseView method.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.bean.MyBrowseRequest;
import com.cyroza.im.customerservice.product.view.MyBrowseView;

/** The 足迹 page: the goods the customer looked at, a page at a time, priced for the area. */
public class MyBrowsePresenter extends ProductPagePresenter<MyBrowseView, MyFootPrintBean> {

    public MyBrowsePresenter(Context context) {
        super(context);
    }

    public void fetchBrowseList(String areaCode, int currentPage) {
        MyBrowseRequest request = new MyBrowseRequest();
        request.areaCode = areaCode;
        request.currentPage = currentPage;
        request.pageSize = PAGE_SIZE;
        request(api().getFootprints(request));
    }

    @Override
    void showDialog(boolean show) {
        getView().handleDialog(show);
    }

    @Override
    void show(MyFootPrintBean response) {
        getView().setData(response);
    }

    @Override
    void failed(boolean network) {
        // network is true only when the call failed with an IOException; a bad status or an empty
        // body takes the other branch.
        if (network) {
            getView().onEmptyBoxForNetWorkFail();
        } else {
            getView().onRequestFail();
        }
    }
}

package com.cyroza.im.customerservice.product.view;

import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * The page's side of its presenter: the waiting dialog, a failed request (no network or another
 * failure) and one page of the answer.
 */
public interface MyOrderedView extends MvpView {
    void handleDialog(boolean show);

    void onEmptyBoxForNetWorkFail();

    void onRequestFail();

    void setData(MaterialOrderedResponse response);
}

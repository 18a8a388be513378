package com.cyroza.im.customerservice.product.contract;

import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * The page's side of its presenter: the waiting dialog, a failed request (no network or another
 * failure) and one page of the answer.
 */
public interface MyStoreView extends MvpView {
    void handleDialog(boolean show);

    void onEmptyBoxForNetWorkFail();

    void onRequestFail();

    void setData(MyStore1Bean response);
}

/*
 * Loads collected goods with MyStoreListTask rather than ProductApi. The area code goes into the
 * task's params under LEVEL_FOUR, and the dialog is shown before the task runs and hidden in
 * whichever callback ends it. Each outcome maps to one MyStoreView method.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.im.customerservice.product.contract.MyStoreView;
import com.cyroza.im.customerservice.product.ui.mystore.MyStoreListTask;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;

import java.util.HashMap;
import java.util.Map;

/** The 收藏夹 page: the customer's collected goods, a page at a time, for the area. */
public class MyStorePresenter extends MvpBasePresenter<MyStoreView> {
    private final Context mContext;

    public MyStorePresenter(Context context) {
        mContext = context;
    }

    public void loadMyStore(String divisionCode, int currentPage) {
        Map<String, Object> params = new HashMap<>();
        params.put(MyStoreListTask.LEVEL_FOUR, divisionCode);
        if (isViewAttached()) {
            getView().handleDialog(true);
        }
        new MyStoreListTask(mContext, false, currentPage, params, null) {
            @Override
            public void updateUI(MyStore1Bean obj) {
                // A reply that arrives after the page has detached is dropped without touching the
                // view.
                if (!isViewAttached()) {
                    return;
                }
                getView().handleDialog(false);
                // A null reply, or one whose isSuccess is false, counts as a failed request rather
                // than a network failure.
                if (obj != null && obj.isSuccess()) {
                    getView().setData(obj);
                } else {
                    getView().onRequestFail();
                }
            }

            @Override
            public void noNetError() {
                if (isViewAttached()) {
                    getView().handleDialog(false);
                    getView().onEmptyBoxForNetWorkFail();
                }
            }
        }.exec();
    }
}

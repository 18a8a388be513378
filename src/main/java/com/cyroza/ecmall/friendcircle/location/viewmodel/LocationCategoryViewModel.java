/*
 * Loads the category list once when the page is created and keeps it in mData for the list bound
 * to it; a failed request only shows a toast and leaves the list empty.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.os.Bundle;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.bean.CategoryItemBean;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.response.CategoryListResponse;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category page: the kinds of place the server offers, one of them picked for a new place.
 */
public class LocationCategoryViewModel extends GBaseLifecycleViewModel {

    private final List<CategoryItemBean> mData = new ArrayList<>();
    /**
     * Handed to the view for its list; no load-more command is set on it here, so no further pages
     * are asked for.
     */
    private final PTRRecyclerViewProxy mProxy = new PTRRecyclerViewProxy();

    public List<CategoryItemBean> getData() {
        return mData;
    }

    public PTRRecyclerViewProxy getProxy() {
        return mProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        obtainUseCase(FriendCircleUseCase.class).requestCategory(new ResultSubscriber<CategoryListResponse>() {
            @Override
            public void onSuccess(CategoryListResponse response) {
                if (response != null && response.getData() != null) {
                    // Appended without clearing; this runs once per onCreate, so the list starts
                    // empty.
                    mData.addAll(response.getData());
                }
                // Called even with no data, so the list is rebound either way.
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                // A server-side error shows the server's message; a request that fails outright
                // shows the network-unavailable string instead.
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }
}

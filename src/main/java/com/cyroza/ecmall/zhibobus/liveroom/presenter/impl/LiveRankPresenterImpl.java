/*
 * Loads rank data through the model in two independent requests, the rank account and one page of
 * the rank list, and passes each result to the rank view. Every failure shows the message as a
 * toast, and only a list failure also calls rankListFailed on the view.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRankView;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class LiveRankPresenterImpl {

    private Context context;
    private LiveRankView view;
    private LiveRoomModel model;

    public LiveRankPresenterImpl(Context context, LiveRankView view) {
        this.context = context;
        this.view = view;
        model = new LiveRoomModelImpl();
    }

    /**
     * Takes no page. On failure only the toast appears, and the view is not told.
     */
    public void loadRankAccount(String roomId) {
        model.getLiveRankAccount(roomId, new DataLoadCallback<LiveRankAccount>() {
            @Override
            public void loadDataSuccess(LiveRankAccount data) {
                // The view may be null, in which case a successful result is dropped.
                if (view != null) {
                    view.showRankAccount(data);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMessage) {
                ToastUtils.showText(errorMessage);
            }
        });
    }

    /**
     * page is passed to the model as given, so callers keep track of which page they request.
     */
    public void loadRankList(String roomId,int page) {
        model.getLiveRankList(roomId, page, new DataLoadCallback<LiveRankListInfo>() {
            @Override
            public void loadDataSuccess(LiveRankListInfo data) {
                if (view != null) {
                    view.showRankList(data);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMessage) {
                ToastUtils.showText(errorMessage);
                // Tells the view the page did not load, in addition to the toast, so it can handle
                // the unfinished page.
                if (view != null) {
                    view.rankListFailed();
                }
            }
        });
    }

}

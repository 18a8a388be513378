/*
 * Sends a badge vote request through the live-room model and hands back the asynchronous result. A
 * successful response goes to the attached badge view, and a failure only shows the server's error
 * message as a toast.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBadgeRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveBadgeView;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class LiveBadgePresenterImpl {

    private Context context;
    private LiveBadgeView view;
    private LiveRoomModel model;

    public LiveBadgePresenterImpl(Context context, LiveBadgeView view) {
        this.context = context;
        this.view = view;
        model = new LiveRoomModelImpl();
    }


    /**
     * Wraps voteCount in a request as given, with no range check, so zero or negative counts reach
     * the model unchanged.
     */
    public void sendBadge(int voteCount) {
        LiveBadgeRequest liveBadgeRequest = new LiveBadgeRequest(voteCount);
        model.sendBadge(liveBadgeRequest, new DataLoadCallback<LiveBadgeResponse>() {
            @Override
            public void loadDataSuccess(LiveBadgeResponse data) {
                // The constructor accepts a null view, and in that case the successful response is
                // dropped silently.
                if (view != null) {
                    view.sendBadgeSuccess(data);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMessage) {
                // Failures never reach the view, and errorCode is ignored; only the message text
                // is shown.
                ToastUtils.showText(errorMessage);
            }
        });
    }
}

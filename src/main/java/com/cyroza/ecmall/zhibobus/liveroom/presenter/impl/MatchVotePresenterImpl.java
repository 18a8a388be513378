/*
 * Submits a match vote built from match, group, item and activity ids through the model. Success
 * tells the vote view, and failure shows the server message as a toast only when it is not empty.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.MatchVoteRequest;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.view.VoteView;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class MatchVotePresenterImpl {

    private Context context;
    private LiveRoomModel model;
    private VoteView view;

    public MatchVotePresenterImpl(Context context, VoteView view) {
        this.context = context;
        this.view = view;
        model = new LiveRoomModelImpl();
    }


    public void sendVote(String matchId, String matchGroupId, String matchGroupItemId, String activityId) {
        MatchVoteRequest matchVoteRequest = new MatchVoteRequest(matchId, matchGroupId, matchGroupItemId, activityId);
        // Uses a raw DataLoadCallback, so the response body arrives as Object and is ignored; only
        // the success signal reaches the view.
        model.sendMatchVote(matchVoteRequest, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(Object data) {
                if (view != null) {
                    view.sendVoteSuccess();
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMessage) {
                // Null or empty messages are skipped and errorCode is unused, so such a failure
                // shows nothing and leaves the view unchanged.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showText(errorMessage);
                }
            }
        });
    }
}

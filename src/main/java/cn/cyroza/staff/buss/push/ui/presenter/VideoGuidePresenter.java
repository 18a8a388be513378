/*
 * Serves the screen of calls put through to this guide. loadVideoGuideList asks the server for
 * this employee's calls and hands them to the view. answerOrder reports the answer, then opens
 * VideoGuideActivity with the push info. refuseVideoGuide reports a refusal, then reloads the
 * list. Each request is asynchronous, and only the success replies are handled here; failure
 * handling is left to ApiCallback.
 */
package cn.cyroza.staff.buss.push.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.RefuseEvent;
import cn.cyroza.staff.buss.push.bean.VideoGuideInfo;
import cn.cyroza.staff.buss.push.bean.request.AnswerRequest;
import cn.cyroza.staff.buss.push.bean.request.VideoGuideListRequest;
import cn.cyroza.staff.buss.push.bean.response.VideoGuideListResponse;
import cn.cyroza.staff.buss.push.ui.contract.VideoGuideContract;
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuideRefuseRequest;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * 视频导购通知: the calls put through to this guide, answered (the call screen takes them) or
 * refused.
 */
public class VideoGuidePresenter extends BasePresenter<VideoGuideContract.View2> implements VideoGuideContract.Presenter {

    @Override
    public void loadVideoGuideList() {
        VideoGuideListRequest request = new VideoGuideListRequest();
        // The list is requested by the logged-in employee's id, while answerOrder takes its
        // guideId from the push itself.
        request.guideId = UserSessionManager.getInstance().user.employeeId;
        HttpApi.getInstance().create(VideoGuideApi.class).getVideoGuideList(request)
                .enqueue(new ApiCallback<VideoGuideListResponse>() {
                    @Override
                    protected void onSuccess(VideoGuideListResponse response) {
                        if (isViewAttached()) {
                            // Null data is shown as an empty list rather than passed on.
                            getView().showOrderList(response.data == null ? new ArrayList<VideoGuideInfo>() : response.data);
                        }
                    }
                });
    }

    /** Tells the server that the call is answered, then the call screen takes it. */
    @Override
    public void answerOrder(final IMPushInfo pushInfo) {
        AnswerRequest request = new AnswerRequest();
        request.guideId = pushInfo.getGuideId();
        request.videoNumber = pushInfo.getVideoNumber();
        HttpApi.getInstance().create(VideoGuideApi.class).answer(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                if (isViewAttached()) {
                    // The view must be an Activity. The call screen opens only after the server
                    // accepts the answer, so a failed answer leaves the guide on this screen.
                    Activity activity = (Activity) getView();
                    activity.startActivity(new Intent(activity, VideoGuideActivity.class)
                            .putExtra(VideoGuideConstants.intentKey, pushInfo));
                }
            }
        });
    }

    /** Refuses the call; the list is loaded again without it. */
    @Override
    public void refuseVideoGuide(RefuseEvent refuseEvent) {
        VideoGuideRefuseRequest request = new VideoGuideRefuseRequest();
        request.guideId = refuseEvent.guideId;
        request.videoNumber = refuseEvent.videoNumber;
        HttpApi.getInstance().create(VideoGuideApi.class).refuseVideoGuide(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                // There is no attachment check here. The reload's own reply checks isViewAttached
                // before touching the view, so a refusal that finishes after the screen closes
                // costs only one extra request.
                loadVideoGuideList();
            }
        });
    }
}

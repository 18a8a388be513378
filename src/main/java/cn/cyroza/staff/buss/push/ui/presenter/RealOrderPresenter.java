/*
 * Drives the live grab list. loadRealVideoList fetches the waiting calls and passes them to the
 * view. grabOrder asks the server to give one call to this guide's store. Both requests are
 * asynchronous, and their replies touch the view only if it is still attached. After a successful
 * grab, the presenter reaches into the hosting activity's list, removes the grabbed row from its
 * VideoNoticeAdapter and opens VideoGuideActivity with the push info.
 */
package cn.cyroza.staff.buss.push.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.RealVideoInfo;
import cn.cyroza.staff.buss.push.bean.request.GrabOrderRequest;
import cn.cyroza.staff.buss.push.bean.request.RealOrderListRequest;
import cn.cyroza.staff.buss.push.bean.response.RealVideoResponse;
import cn.cyroza.staff.buss.push.ui.adapter.VideoNoticeAdapter;
import cn.cyroza.staff.buss.push.ui.contract.RealVideoContract;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * 实时抢单列表: loads the calls waiting for the store's guides, and grabs one for this guide.
 */
public class RealOrderPresenter extends BasePresenter<RealVideoContract.View2> implements RealVideoContract.Presenter {

    @Override
    public void loadRealVideoList() {
        HttpApi.getInstance().create(VideoGuideApi.class).getRealOrderList(new RealOrderListRequest())
                .enqueue(new ApiCallback<RealVideoResponse>() {
                    @Override
                    protected void onSuccess(RealVideoResponse response) {
                        if (isViewAttached()) {
                            // A null data field becomes an empty list, so showOrderList gets a
                            // list in both cases and can show its empty page.
                            getView().showOrderList(response.data == null ? new ArrayList<RealVideoInfo>() : response.data);
                        }
                    }
                });
    }

    /**
     * Tells the server that this guide's store takes the call; once it is taken it leaves the list
     * and the call screen answers it.
     */
    @Override
    public void grabOrder(final IMPushInfo pushInfo) {
        GrabOrderRequest request = new GrabOrderRequest();
        request.setVideoNumber(pushInfo.getVideoNumber());
        request.setServiceStoreId(UserSessionManager.getInstance().user.storeId);
        // The device's current epoch milliseconds go with the grab, along with the call's number
        // and the store of the logged-in session.
        request.setAppCurrentTime(System.currentTimeMillis());
        HttpApi.getInstance().create(VideoGuideApi.class).grabOrder(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                if (isViewAttached()) {
                    // Assumes the view is an Activity holding sv_rv_video_list backed by a
                    // VideoNoticeAdapter. The row is matched by videoNumber and removed before the
                    // call screen opens.
                    Activity activity = (Activity) getView();
                    RecyclerView list = activity.findViewById(R.id.sv_rv_video_list);
                    ((VideoNoticeAdapter) list.getAdapter()).remove(pushInfo);
                    activity.startActivity(new Intent(activity, VideoGuideActivity.class)
                            .putExtra(VideoGuideConstants.intentKey, pushInfo));
                }
            }
        });
    }
}

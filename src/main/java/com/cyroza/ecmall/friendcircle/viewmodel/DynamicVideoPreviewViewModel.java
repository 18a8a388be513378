package com.cyroza.ecmall.friendcircle.viewmodel;

import android.app.Activity;
import android.view.View;

import com.cyroza.ecmall.friendcircle.view.activity.FriendCirclePhotoAndDelActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.DynamicVideoPreviewPlayerProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The picked video's preview (FriendCircleVideoPreviewActivity): back leaves it as it is; the
 * delete button stops the video and tells the compose screen to drop it.
 */
public class DynamicVideoPreviewViewModel extends GBaseLifecycleViewModel implements GCommonTitleBar.OnTitleBarListener {

    private DynamicVideoPreviewPlayerProxy playerProxy;

    public void setPlayerProxy(DynamicVideoPreviewPlayerProxy playerProxy) {
        this.playerProxy = playerProxy;
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        Activity activity = getActivity();
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            activity.finish();
        } else if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
            playerProxy.release();
            activity.setResult(FriendCirclePhotoAndDelActivity.RESULT_CODE_DELETE_SUCCESS);
            activity.finish();
        }
    }
}

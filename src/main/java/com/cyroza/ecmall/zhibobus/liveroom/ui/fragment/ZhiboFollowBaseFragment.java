/*
 * Shows a bottom dialog that asks a viewer who does not follow the streamer to follow them.
 * Subclasses call addFollowDialogTimer to register a countdown with the shared TimerManager. When
 * it finishes, showAccountFollowDialog checks the follow state, whether the viewer is the
 * streamer, and the landscape flag, which an EventBus subscriber keeps current. If all checks
 * pass, it shows the dialog, which is built on first use, and starts a 10-second dismiss timer.
 * The follow button calls the follow API and on success hides the dialog and posts a FollowEvent.
 * onDestroy undoes the EventBus registration and timers made in onCreate and the timer methods.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.business.event.FollowEvent;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.IntervalTask;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhiboFollowBaseFragment extends ZhiboBaseFragment {

    // 关注弹窗
    private Dialog mFollowDialog;
    // 关注弹窗倒计时
    private IntervalTask mFollowDialogTimer;
    // 关注弹窗消失定时器
    private IntervalTask followDialogDismissTimer;
    // 是否展示过关注弹窗
    private boolean isShowFollowDialogView;
    // 是否横屏播放
    private boolean mIsLandscape;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both timers are removed here so their finish callbacks cannot show or hide the dialog
        // after the fragment is destroyed.
        if (mFollowDialogTimer != null) {
            TimerManager.getInstance().removeListener(mFollowDialogTimer);
        }
        if (followDialogDismissTimer != null) {
            TimerManager.getInstance().removeListener(followDialogDismissTimer);
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment's
        // context.
        if (mFollowDialog != null && mFollowDialog.isShowing()) {
            mFollowDialog.dismiss();
        }
    }

    /**
     * 关注弹窗倒计时，默认60秒
     */
    protected void addFollowDialogTimer() {
        // When the viewer already follows the streamer, no countdown is registered at all.
        if (mLiveRoomInfo.isFollow) {
            return;
        }
        int showFollowPanelSecond = 60;
        // The server value replaces the default only when it is positive: 30 gives a 30-second
        // wait, while 0 or a negative value keeps 60.
        if (mLiveRoomInfo.showFollowPanelSecond > 0) {
            showFollowPanelSecond = mLiveRoomInfo.showFollowPanelSecond;
        }
        mFollowDialogTimer = new IntervalTask(showFollowPanelSecond, false, new TimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showAccountFollowDialog();
                // The task removes itself from TimerManager after its finish callback has run.
                TimerManager.getInstance().removeListener(mFollowDialogTimer);
            }
        });
        TimerManager.getInstance().addListener(mFollowDialogTimer);
    }

    /**
     * 未关注且非主播本人、竖屏时展示关注弹窗
     */
    private void showAccountFollowDialog() {
        // Follow state is checked again because it may change during the countdown, and a null
        // context means the fragment is no longer attached, so no dialog can be built.
        if (mLiveRoomInfo.isFollow || isShowFollowDialogView || mContext == null || getContext() == null) {
            return;
        }
        // mLiveRoomInfo.liveRoom.pusherGomeId 主播id  ，GZhiboBusConfig.getInstance().getUserCallback().getUserId() 当前用户id，如果相等，代表登录的是主播
        if (mLiveRoomInfo.liveRoom.pusherGomeId.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
            return;
        }
        // The flag is read only at this moment, so turning to landscape after the dialog appears
        // does not hide it.
        if (mIsLandscape) {  // 横屏时不展示
            return;
        }

        // The dismiss timer starts only after the dialog is shown, so the 10 seconds count from
        // when it becomes visible.
        showFollowDialog();
        addFollowDialogDismissTimer();
    }

    /**
     * 10s后隐藏关注主播
     */
    private void addFollowDialogDismissTimer() {
        followDialogDismissTimer = new IntervalTask(10, false, new TimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideFollowDialog();
            }
        });
        TimerManager.getInstance().addListener(followDialogDismissTimer);
    }

    /**
     * 隐藏关注弹窗
     */
    private void hideFollowDialog() {
        // Called from the close button, a successful follow, or the dismiss timer. Removing and
        // nulling the dismiss timer stops a dialog that was closed by hand from being hidden again
        // later.
        mFollowDialog.dismiss();
        isShowFollowDialogView = false;
        TimerManager.getInstance().removeListener(followDialogDismissTimer);
        followDialogDismissTimer = null;
    }

    /**
     * 主播关注弹层
     */
    private void showFollowDialog() {
        // The dialog and its views are built once and reused, so the avatar, name and listeners
        // are set only on this first call; later calls just show it again.
        if (mFollowDialog == null) {
            mFollowDialog = new Dialog(mContext, R.style.zhiboFollowBottomDialog);
            View dialogRootView = LayoutInflater.from(mContext).inflate(R.layout.zb_liveroom_accout_follow_dialog_include, null);
            mFollowDialog.setContentView(dialogRootView);
            mFollowDialog.setCanceledOnTouchOutside(true);

            Window window = mFollowDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.zhiboFollowBottomDialog_Animation);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the dialog to the full screen width, so it sits as a bottom sheet.
            params.width = getResources().getDisplayMetrics().widthPixels;

            if (dialogRootView != null) {
                View closeBtn = dialogRootView.findViewById(R.id.zb_account_dialog_close);
                NiceImageView icon = (NiceImageView) dialogRootView.findViewById(R.id.zb_account_icon);
                TextView name = (TextView) dialogRootView.findViewById(R.id.zb_account_dialog_nickname);
                TextView follow = (TextView) dialogRootView.findViewById(R.id.zb_account_follow);

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        hideFollowDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The follow request targets createLiveAccountId, which is a different
                        // field from the pusherGomeId used in the self-check above.
                        new LiveRoomModelImpl().addFollow(mLiveRoomInfo.liveRoom.createLiveAccountId, mLiveRoomNo, new DataLoadCallback<Boolean>() {
                            @Override
                            public void loadDataSuccess(Boolean isSuccess) {
                                // A false result does nothing, so the dialog stays open.
                                if (isSuccess) {
                                    ToastUtils.showText("关注成功");
                                    hideFollowDialog();
                                    // Other listeners learn of the new follow through this event.
                                    // The fragment's own mLiveRoomInfo.isFollow is not changed
                                    // here.
                                    EventBus.getDefault().post(new FollowEvent(true, mLiveRoomInfo.liveRoom.createLiveAccountId));
                                    TrackingUtils.trackAttention(getActivity(), mLiveRoomNo, mLiveRoomInfo.liveRoom.createLiveAccountId);
                                }
                            }

                            @Override
                            public void loadDataFail(String errorCode, String errorMsg) {
                                // On failure the server's message is shown and the dialog stays
                                // open, so the user can try again.
                                ToastUtils.showText(errorMsg);
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 主播信息
                ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.pusherFaceUrl).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(icon);
                name.setText(mLiveRoomInfo.liveRoom.pusherName);
            }
        }
        mFollowDialog.show();
    }

    /**
     * 是否横屏播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomFollowOrientationEvent(LiveRoomOrientationEvent event) {
        if (event != null) {
            // Null events are ignored and leave the last known orientation in place.
            mIsLandscape = event.isLandscape;
        }
    }
}

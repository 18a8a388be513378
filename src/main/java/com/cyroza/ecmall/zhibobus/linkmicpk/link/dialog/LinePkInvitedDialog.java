/*
 * Shows an invitation from another anchor to link up or to PK, with the inviter's avatar and a
 * title and message picked by the invite's type, a countdown on the reject button, and a
 * do-not-disturb switch. Button taps, the end of the countdown and the settled switch state all go
 * to the host through OnLinkInviteClickListener. When the user flips the switch, the switch is
 * disabled and an apply request goes out through ConnectMicPresenter. The presenter answers
 * through onSuccess or onFailed, which re-enable the switch and then either confirm the new state
 * with a toast or flip it back.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.timer.TimerControlView;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.view.LinkInviteWaveView;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboRoomInfoConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.LineOrPkInviteBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ConnectMicApplyRequest;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.presenter.PresenterCallback;
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ConnectMicPresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 被邀请连麦或PK，倒计时十秒
 */
public class LinePkInvitedDialog extends LinkBottomDialogBase implements View.OnClickListener, PresenterCallback {
    private Context context;
    private Switch disturbSwitch;
    private LinkInviteWaveView waveView;
    private TextView nameText;
    private TextView cancelText;
    private TextView titleText;
    private TimerControlView timerView;
    /**
     * Number shown on the reject label. Each tick shows it and then decrements it, so the label
     * reads 10, then 9, and so on. It is not reset when startCountDown runs again.
     */
    private int timerCount = 10;
    /**
     * Countdown length that initView hands to startCountDown.
     */
    private final long timeoutMillis = 11000;
    private OnLinkInviteClickListener inviteListener;
    /**
     * Built with this dialog as its callback, so the result of each apply request arrives in
     * onSuccess or onFailed.
     */
    private ConnectMicPresenter presenter = new ConnectMicPresenter(this);
    private String logTag = "LinePkInvitedDialog";
    /**
     * Initial switch state, read from the arguments in initParams.
     */
    private Boolean disturbFlag;
    /**
     * Stored from the arguments, but the title and message in initView follow inviteBean.type
     * instead.
     */
    private int type;
    private LineOrPkInviteBean inviteBean;

    /**
     * Packs the type, the initial disturb state and the invite under the keys that initParams
     * reads back. inviteBean should not be null, because initView reads its anchorInfo without a
     * check.
     */
    public static LinePkInvitedDialog newInstance(int type, boolean disturbFlag, LineOrPkInviteBean inviteBean) {
        LinePkInvitedDialog fragment = new LinePkInvitedDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("disturbSwitch", disturbFlag);
        args.putParcelable("info", inviteBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParams() {
        super.initParams();
        // Without arguments the fields keep their defaults: type stays 0, and disturbFlag and
        // inviteBean stay null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            disturbFlag = getArguments().getBoolean("disturbSwitch");
            inviteBean = getArguments().getParcelable("info");
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.zb_pk_invite_dialog;
    }

    @Override
    public void initView(View view) {
        context = getContext();
        titleText = (TextView) view.findViewById(R.id.zb_link_invite_title);
        disturbSwitch = (Switch) view.findViewById(R.id.zb_link_switch);
        waveView = (LinkInviteWaveView) view.findViewById(R.id.zb_link_invite_avatar);
        nameText = (TextView) view.findViewById(R.id.zb_link_invite_name);
        cancelText = (TextView) view.findViewById(R.id.zb_link_invite_cancel);
        cancelText.setOnClickListener(this);
        // Set before the listener is attached, so showing the saved state sends no request.
        disturbSwitch.setChecked(disturbFlag);
        disturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made in code, such as the revert in onFailed, are not pressed and return
                // here, so they never start another request.
                if (!buttonView.isPressed()) {//不是手动，不处理。
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // Stays disabled until onSuccess or onFailed re-enables it, which blocks a second
                // request while one is pending.
                disturbSwitch.setEnabled(false);
                presenter.applyConnectMic(new ConnectMicApplyRequest(GZhiboRoomInfoConfig.getInstance().getLiveRoomId(), isChecked, "1"));
                // Turning do-not-disturb on stops the countdown. Turning it off leaves the
                // countdown as it is.
                if (isChecked) {
                    cancelTimer();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        view.findViewById(R.id.zb_link_invite_confirm).setOnClickListener(this);
        // The timer must exist before startCountDown, which skips its setup while timerView is
        // null.
        timerView = new TimerControlView(context);
        startCountDown(timeoutMillis);
        setDialogMaxHeight(270.0F);
        // A null anchorInfo leaves the title, message and avatar as the layout defines them.
        AnchorInfo anchorInfo = inviteBean.anchorInfo;
        if (anchorInfo != null) {
            String title = "";
            String nickName = "";
            // A type that matches neither constant leaves both texts empty. For example, anchor
            // "A" with LINE_TYPE gives "连线申请" and "主播A邀请你连线".
            if (inviteBean.type == LineOrPkInviteBean.LINE_TYPE) {
                title = "连线申请";
                nickName = String.format("主播%s邀请你连线", anchorInfo.userName);
            } else if (inviteBean.type == LineOrPkInviteBean.PK_TYPE) {
                title = "PK邀请";
                nickName = String.format("主播%s对你发起PK邀请", anchorInfo.userName);
            }
            titleText.setText(title);
            nameText.setText(nickName);
            waveView.initData(anchorInfo.userAvatar);
        }
        if (getDialog() != null) {
            // A touch outside does not dismiss the dialog. The key handler returns false, so every
            // key, back included, keeps its default handling.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_link_mic_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.zb_link_invite_cancel) {
            // Reject stops the countdown and notifies the host only when a listener is set. With
            // no listener, the tap is only tracked.
            if (inviteListener != null) {
                cancelTimer();
                inviteListener.onCancelClick();
            }
        } else if (v.getId() == R.id.zb_link_invite_confirm) {
            // Accept leaves the countdown running.
            if (inviteListener != null) {
                inviteListener.onConfirmClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void startCountDown(long millisInFuture) {
        // Stops any countdown already running before the same timer is set up again.
        cancelTimer();
        if (timerView != null) {
            timerView.setCountDownTime(millisInFuture);
            timerView.setOnCountDownListener(new TimerControlView.OnCountDownListener() {
                @Override
                public void onTick() {
                    VLog2.info(logTag, "onTick timerCount = " + timerCount);
                    cancelText.setText(String.format("拒绝（%s）", timerCount));
                    timerCount--;
                }

                @Override
                public void onFinish() {
                    // Reports the timeout through endTime. The dialog does not dismiss itself
                    // here.
                    VLog2.info(logTag, "onFinish timerCount = " + timerCount);
                    if (inviteListener != null) {
                        inviteListener.endTime();//超时未操作
                    }
                }
            });
        }
    }

    public void cancelTimer() {
        if (timerView != null) {
            timerView.finish();
        }
    }

    public void setInviteClickListener(OnLinkInviteClickListener listener) {
        this.inviteListener = listener;
    }

    @Override
    public void onSuccess() {
        // The reply can arrive after the host activity is gone. In that case the views are left
        // untouched.
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        disturbSwitch.setEnabled(true);
        // The switch already shows the requested value, so its current state is both what was
        // applied and what the listener receives.
        boolean checked = disturbSwitch.isChecked();
        String text = checked ? "已打开本场勿扰模式，将不再接收其它主播的连线和PK邀请消息" : "已关闭本场勿扰模式，将正常接收其它主播的连线和PK邀请消息";
        ToastUtils.showText(text);
        if (inviteListener != null) {
            inviteListener.check(checked);
        }
    }

    @Override
    public void onFailed() {
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        disturbSwitch.setEnabled(true);
        // Restores the value from before the user's toggle. The change is not pressed, so the
        // switch listener ignores it, and the host is then told the restored state.
        disturbSwitch.setChecked(!disturbSwitch.isChecked());
        if (inviteListener != null) {
            inviteListener.check(disturbSwitch.isChecked());
        }
    }

    @Override
    public void onDestroy() {
        VLog2.info(logTag, " fragment onDestroy timerCount = " + timerCount);
        // The presenter is cleared before the fragment is torn down, and the countdown is stopped
        // afterwards.
        presenter.clear();
        super.onDestroy();
        cancelTimer();
    }

    /**
     * Host callbacks for reject, accept, the end of the countdown, and the disturb state after
     * each request settles.
     */
    public interface OnLinkInviteClickListener {
        void onCancelClick();

        void onConfirmClick();

        void endTime();

        void check(Boolean disturbSwitch);
    }
}

/*
 * Shows a link invitation with the inviter's avatar and name, a countdown on the reject button,
 * and an accept button. Reject stops the countdown and tells OnLinkInviteClickListener. Accept
 * first asks for audio recording and external storage permission through the permission manager,
 * and calls onConfirmClick only when every result is granted; otherwise it shows a toast. When the
 * countdown finishes, the dialog dismisses itself without telling the listener. The window is a
 * 260 dp bottom sheet that a touch outside cannot close, and its lifecycle hooks also report to
 * the Sensors helper.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.mobile.widget.view.timer.TimerControlView;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.view.LinkInviteWaveView;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkInviteDialog extends DialogFragment implements View.OnClickListener {

    private LinkInviteWaveView waveView;
    private TextView nameText;
    private TextView cancelText;
    private TimerControlView timerView;
    /**
     * Number shown on the reject label. Each tick shows it and then decrements it, so the label
     * reads 10, 9, and so on. It is not reset when a new countdown starts.
     */
    private int countdown = 10;
    /**
     * Countdown length that bindViews passes to startCountDown.
     */
    private final long timeoutMillis = 11000;
    private AnchorInfo anchorInfo;
    private OnLinkInviteClickListener clickListener;
    /**
     * Saved in onAttach and used to build the timer, convert dp and request permissions.
     */
    private Context context;

    /**
     * The anchor may be null, in which case bindViews leaves the avatar and name as the layout
     * defines them.
     */
    public static LinkInviteDialog newInstance(AnchorInfo anchorInfo) {
        LinkInviteDialog fragment = new LinkInviteDialog();
        Bundle args = new Bundle();
        args.putParcelable("info", anchorInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView calls bindViews, which depends on
        // anchorInfo.
        if (getArguments() != null) {
            anchorInfo = getArguments().getParcelable("info");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.link_mic_dialog_fullScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_link_invite_dialog, container, false);
        bindViews(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The invite ends only through its buttons or the countdown, not through a touch outside.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.dimAmount = 0f;
            layoutParams.windowAnimations = R.style.zb_link_mic_dialog_anim;
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The empty commit flushes queued transactions so that isAdded below also sees a show
            // still pending. A repeated show then returns, and any exception is printed and
            // swallowed.
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }

            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews(View view) {
        waveView = (LinkInviteWaveView) view.findViewById(R.id.zb_link_invite_avatar);
        nameText = (TextView) view.findViewById(R.id.zb_link_invite_name);
        cancelText = (TextView) view.findViewById(R.id.zb_link_invite_cancel);
        cancelText.setOnClickListener(this);
        view.findViewById(R.id.zb_link_invite_confirm).setOnClickListener(this);
        // The timer must exist before startCountDown, which skips its setup while timerView is
        // null.
        timerView = new TimerControlView(context);
        startCountDown(timeoutMillis);
        // Runs inside onCreateView, when DialogFragment already holds the dialog, so getDialog is
        // non-null here.
        adjustWindowSize();
        if (anchorInfo != null) {
            waveView.initData(anchorInfo.userAvatar);
            nameText.setText(anchorInfo.userName);
        }
    }

    private void adjustWindowSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The width fills the screen. At a density of 3, for example, 260 dp is about 780 px.
            lp.height = DensityUtils2.dip2px(context, 260.0F);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_link_mic_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.zb_link_invite_cancel) {
            // With no listener, the reject tap neither stops the countdown nor notifies anyone.
            if (clickListener != null) {
                cancelTimer();
                clickListener.onCancelClick();
            }
        } else if (v.getId() == R.id.zb_link_invite_confirm) {
            // Accept does not stop the countdown, so the dialog may still dismiss itself when the
            // countdown ends while permissions are being requested.
            requestPermissions((permissions, grantResults) -> onPermissionResult(permissions, grantResults));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPermissionResult(String[] permissions, int[] grantResults) {
        // A null result array does nothing, while an empty one passes the loop and confirms. For
        // results {GRANTED, DENIED}, the second entry shows the toast and returns, so
        // onConfirmClick is not called.
        if (grantResults != null) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // The message names both requested permissions, whichever one was denied.
                    ToastUtils.showLong(PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    return;
                }
            }
            if (clickListener != null) {
                clickListener.onConfirmClick();
            }
        }
    }

    public void startCountDown(long millisInFuture) {
        cancelTimer();
        if (timerView != null) {
            timerView.setCountDownTime(millisInFuture);
            timerView.setOnCountDownListener(new TimerControlView.OnCountDownListener() {
                @Override
                public void onTick() {
                    // The label shows the count before it drops, so the first tick shows "拒绝（10）".
                    cancelText.setText(String.format("拒绝（%s）", countdown));
                    countdown--;
                }

                @Override
                public void onFinish() {
                    // A timeout only closes the dialog. The listener is not told.
                    LinkInviteDialog.this.dismissAllowingStateLoss();
                }
            });
        }
    }

    private void cancelTimer() {
        if (timerView != null) {
            timerView.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before the views are released, since onTick writes to
        // cancelText.
        cancelTimer();
        super.onDestroyView();
    }

    public void setClickListener(OnLinkInviteClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Overloads Fragment.requestPermissions with a different parameter list. Both permissions go
     * out in one request, and the manager passes the result to the callback, which here is
     * onPermissionResult.
     */
    private void requestPermissions(PermissionCallback callback) {
        PermissionItem[] permissionItems = new PermissionItem[]{
                new PermissionItem(Manifest.permission.RECORD_AUDIO),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(callback)
                .setDialogCancel(false)
                .setDialogisShowRationale(true)
                .setDialogisShow(true)
                .builder().request(context);
    }

    /**
     * This override and the next three call the framework first and then report the event to the
     * Sensors helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Host callbacks for reject, and for accept once every permission is granted.
     */
    public interface OnLinkInviteClickListener {
        void onCancelClick();

        void onConfirmClick();
    }
}

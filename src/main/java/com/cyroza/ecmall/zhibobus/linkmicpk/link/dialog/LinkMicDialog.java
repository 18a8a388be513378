/*
 * Shows a bottom-anchored panel where the user starts a link either by video or by audio, with an
 * optional reason attached. Tapping the reason row opens a LinkMicInputReasonDialog on the same
 * fragment manager. That dialog's onTextSend callback stores the text in reasonText and shows it
 * on the row. The video and audio buttons pass that stored reason to the OnLinkMicClickListener
 * set through setOnLinkMicClickListener, so the listener must be registered before the user taps
 * them or the taps do nothing. onCreateDialog sets the window's look, and setDialogSize sets its
 * size while the view is being inflated.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LinkMicInputReasonDialog;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 连接麦
 */
public class LinkMicDialog extends DialogFragment implements View.OnClickListener, LinkMicInputReasonDialog.OnTextSendListener {

    /**
     * Assigned in onAttach, which runs before onCreateView, so setDialogSize can use it for the
     * density conversion.
     */
    private Context context;

    private TextView reasonView;
    private LinkMicInputReasonDialog inputReasonDialog;

    /**
     * Stays null until the user sends a non-empty reason, so listeners may receive null.
     */
    private String reasonText;

    /**
     * Optional; while it is null, the video and audio buttons are ignored.
     */
    private OnLinkMicClickListener listener;

    public static LinkMicDialog newInstance() {
        return new LinkMicDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog背景样式
        setStyle(STYLE_NORMAL, R.style.link_mic_dialog_FullScreen_floating);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zb_link_mic_dialog, container, false);
        initViews(rootView);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent background and zero decor padding let the inflated layout define the
        // visible shape and let the full width set in setDialogSize reach the screen edges. A
        // dimAmount of 0 leaves the content behind undimmed.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 点击外部关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            //底部居中显示
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layoutParams.dimAmount = 0.0f;
            layoutParams.windowAnimations = R.style.zb_link_mic_dialog_anim;
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // 先执行挂起的事务，避免重复添加
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // The empty commit followed by executePendingTransactions flushes any show of this
                // fragment that is still queued. The isAdded check below then sees it, so a quick
                // second call returns instead of adding the fragment twice.
                fragmentTransaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View rootView) {
        reasonView = rootView.findViewById(R.id.zb_link_mic_reason);
        reasonView.setOnClickListener(this);

        // One reason dialog is created per inflated view and reused on every tap on the reason
        // row; its hint marks the reason as optional.
        inputReasonDialog = new LinkMicInputReasonDialog();
        inputReasonDialog.setHint("请填写申请理由（选填）");
        inputReasonDialog.setOnTextSendListener(this);

        rootView.findViewById(R.id.zb_link_mic_video).setOnClickListener(this);
        rootView.findViewById(R.id.zb_link_mic_audio).setOnClickListener(this);
        rootView.findViewById(R.id.zb_link_mic_cancel).setOnClickListener(this);

        // When the fragment is shown as a dialog, DialogFragment builds the dialog before
        // inflating the view, so getDialog() already returns it here.
        setDialogSize();
    }

    /**
     * 设置 dialog的宽高
     */
    private void setDialogSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is a fixed 300 converted through DensityUtils2.dip2px, and the width
            // spans the screen.
            p.height = DensityUtils2.dip2px(context, 300.0f);
            dialog.getWindow().setAttributes(p);     //设置生效
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel only dismisses and never notifies the listener; dismissing with state loss
        // allowed avoids a throw after the host has saved its state.
        if (v.getId() == R.id.zb_link_mic_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.zb_link_mic_video) {
            if (listener != null) {
                listener.onStartLinkByVideo(reasonText);
            }
        } else if (v.getId() == R.id.zb_link_mic_audio) {
            if (listener != null) {
                listener.onStartLinkByMic(reasonText);
            }
        } else if (v.getId() == R.id.zb_link_mic_reason) {
            showInputReasonDialog();
        }
        // Reached after every branch, including cancel, so each click is reported to SensorsData.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTextSend(View view, String content, boolean notifyId) {
        // 输入理由
        if (content.length() > 0) {
            // An empty string is ignored, so sending blank input keeps the previous reason and the
            // row text.
            reasonText = content;
            reasonView.setText(content);
        }
    }

    private void showInputReasonDialog() {
        if (inputReasonDialog != null) {
            if (!inputReasonDialog.isAdded()) {
                // Shown on this fragment's own manager; the isAdded check stops a second tap from
                // adding it again while it is still open.
                inputReasonDialog.show(getFragmentManager(), "InputTextMsg");
            }
        }
    }


    public void setOnLinkMicClickListener(OnLinkMicClickListener l) {
        this.listener = l;
    }

    /**
     * Each instrumented lifecycle override calls super first and then reports the same event to
     * SensorsData.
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
     * Both callbacks receive the current reasonText, which is null when no reason was entered.
     */
    public interface OnLinkMicClickListener {
        void onStartLinkByVideo(String reason);

        void onStartLinkByMic(String reason);
    }
}

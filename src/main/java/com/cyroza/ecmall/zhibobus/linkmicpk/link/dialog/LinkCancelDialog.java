/*
 * A bottom sheet for a link with three actions: one closes the sheet, and the other two go to
 * OnLinkCancelClickListener as the cancel and user-info requests. It uses a full-screen style with
 * a transparent, undimmed window pinned to the bottom, full width and 155 dp high. Its lifecycle
 * hooks also report to the Sensors analytics helper.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkCancelDialog extends DialogFragment implements View.OnClickListener {

    private OnLinkCancelClickListener clickListener;
    /**
     * Saved in onAttach because adjustWindowSize needs it to convert dp to pixels.
     */
    private Context context;


    public static LinkCancelDialog newInstance() {
        return new LinkCancelDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog.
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
        View view = inflater.inflate(R.layout.zb_link_cancel_dialog, container, false);
        bindViews(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Unlike the invite dialogs, this one closes on a touch outside.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            // Pinned to the bottom center with nothing dimmed behind it, and it enters and leaves
            // with the link-mic animation style.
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
            // The empty commit followed by executePendingTransactions flushes earlier queued
            // transactions. That way isAdded below also sees a show that is still waiting in the
            // queue.
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }

            // A second show of a sheet that is already added returns here instead of adding the
            // fragment twice.
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews(View view) {
        view.findViewById(R.id.zb_link_cancel_canceled).setOnClickListener(this);
        view.findViewById(R.id.zb_link_cancel).setOnClickListener(this);
        view.findViewById(R.id.zb_link_user_info).setOnClickListener(this);
        // Runs inside onCreateView, when DialogFragment already holds the dialog, so getDialog
        // returns it here.
        adjustWindowSize();
    }

    private void adjustWindowSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 155 dp is converted with the attached context. At a density of 2, for example, this
            // is about 310 px.
            lp.height = DensityUtils2.dip2px(context, 155.0F);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close dismisses the sheet directly. The other two taps do nothing unless a listener is
        // set, and neither of them dismisses the sheet.
        if (v.getId() == R.id.zb_link_cancel_canceled) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.zb_link_cancel) {
            if (clickListener != null) {
                clickListener.onCancelClick();
            }
        } else if (v.getId() == R.id.zb_link_user_info) {
            if (clickListener != null) {
                clickListener.onUserInfoClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setClickListener(OnLinkCancelClickListener listener) {
        this.clickListener = listener;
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
     * Host callbacks for the cancel action and the user-info entry.
     */
    public interface OnLinkCancelClickListener {
        void onCancelClick();

        void onUserInfoClick();
    }
}

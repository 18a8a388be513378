/*
 * Shows a full-width bottom sheet with a withdraw button and a cancel button, on a transparent,
 * undimmed window 100 dp tall. onCreateDialog places the window, onCreateView inflates the layout
 * and then binds the clicks and sets the size. onClick either dismisses the sheet or passes
 * withdraw taps to the listener given through setWithdrawClickListener. Set the listener before
 * the user can tap, because with no listener the withdraw button does nothing. Each click and each
 * lifecycle change is also reported to Sensors Data analytics.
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

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkWithdrawDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, so updateDialogSize can use it to convert
     * the height to pixels.
     */
    private Context context;

    /**
     * Optional; while it is null, tapping withdraw only records the click.
     */
    private OnLinkWithdrawClickListener withdrawListener;

    public static LinkWithdrawDialog newInstance() {
        return new LinkWithdrawDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme before the dialog is built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.link_mic_dialog_fullScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.zb_link_withdraw_dialog, container, false);
        bindViews(dialogView);
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Clearing the decor padding lets the content reach the screen edges, so the
            // MATCH_PARENT width set in updateDialogSize really spans the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // A dim amount of zero leaves the screen behind the sheet undimmed.
            params.dimAmount = 0.0f;
            params.windowAnimations = R.style.zb_link_mic_dialog_anim;

            window.setAttributes(params);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // Committing an empty transaction and then executing pending ones applies any
                // queued add of this fragment. isAdded() below then sees it, so a second quick
                // call to show returns instead of adding the dialog twice.
                manager.beginTransaction().commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed, and the caller is not told
            // that the dialog did not appear.
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        rootView.findViewById(R.id.zb_link_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.zb_link_withdraw_cancel).setOnClickListener(this);
        // Runs here because the dialog from onCreateDialog already exists when the view is
        // inflated. A MATCH_PARENT width together with the bottom gravity set there gives a
        // full-width strip.
        updateDialogSize();
    }

    private void updateDialogSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For example, 100 dp becomes 300 px on a screen with density 3.0.
            params.height = DensityUtils2.dpToPx(context, 100f);
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.zb_link_withdraw_cancel) {
            // Dismissing with state loss allowed lets cancel work even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.zb_link_withdraw) {
            // Withdraw does not close the sheet, so the listener must dismiss it if it should
            // close.
            if (withdrawListener != null) {
                withdrawListener.onWithdrawClick();
            }
        }
        // Runs after either branch, so every click routed to this listener is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override here calls super first and then reports the event, so the
        // framework's behaviour is unchanged.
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

    public interface OnLinkWithdrawClickListener {
        /**
         * 撤销连麦请求
         */
        void onWithdrawClick();
    }

    /**
     * Replaces any earlier listener; passing null makes the withdraw button record clicks and do
     * nothing else.
     */
    public void setWithdrawClickListener(OnLinkWithdrawClickListener withdrawListener) {
        this.withdrawListener = withdrawListener;
    }
}

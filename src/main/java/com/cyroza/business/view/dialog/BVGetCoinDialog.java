/*
 * Shows a centered, dimmed floating dialog with one line of coin text and closes it by itself 2000
 * ms after each resume. The text goes in through newInstance as a fragment argument and is read
 * back in onCreate, then set on the TextView once the layout is inflated. A lazily created
 * WeakHandler holds the delayed dismiss posted in onResume, and onDestroy clears it. Window
 * placement is applied in onCreateDialog and again in onCreateView, and show() flushes pending
 * fragment transactions first so it does not add the fragment twice. Several lifecycle overrides
 * also forward events to SensorsDataAutoTrackHelper for analytics.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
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

import com.cyroza.business.view.R;
import com.cyroza.ecmall.core.widget.utils.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 获取币提示弹窗，显示两秒后自动关闭
 */
public class BVGetCoinDialog extends DialogFragment {
    private View rootView;
    /**
     * Shared by the delayed dismiss posted in onResume and the cleanup in onDestroy, so both must
     * go through getHandler() to reach the same instance.
     */
    private WeakHandler handler;
    private TextView coinTextView;
    /**
     * Filled from the "coinTv" argument in onCreate and stays null when no arguments were set.
     */
    String coinText;
    private Context context;

    public WeakHandler getHandler() {
        if (handler == null) {
            handler = new WeakHandler();
        }
        return handler;
    }

    /**
     * The text is kept in the arguments Bundle rather than a field, so the fragment manager
     * restores it if it recreates the fragment.
     */
    public static BVGetCoinDialog newInstance(String coinTv) {
        BVGetCoinDialog dialog = new BVGetCoinDialog();
        Bundle args = new Bundle();
        args.putString("coinTv", coinTv);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bv_dialogFullScreen_floating);
        if (getArguments() != null) {
            coinText = getArguments().getString("coinTv");
        }
    }

    /**
     * 适配刘海屏
     */
    public static void applyDisplayCutout(Dialog dialog) {
        // The display cutout mode only exists from API 28, so older devices skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (dialog != null && dialog.getWindow() != null) {
                // With no layout limits and short-edge cutout mode, the window may extend past the
                // screen bounds and draw into the cutout area.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(lp);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bv_get_coin_dialog, container, false);
        // Applies the same centered, dimmed and animated layout a second time, after the content
        // view exists.
        applyWindowLayout(getDialog().getWindow());
        bindViews(rootView);
        // Must run after bindViews, because showCoinText uses coinTextView, which bindViews
        // assigns.
        showCoinText();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() != null && getDialog().getWindow() != null) {
            //隐藏过渡动画
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Each resume posts a new 2000 ms dismiss. The null checks skip it when the dialog or its
        // window is already gone, and onDestroy removes any dismiss still pending.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() != null && getDialog().getWindow() != null) {
                    // Allowing state loss lets the timer close the dialog even after the host has
                    // saved its state, without a commit exception.
                    dismissAllowingStateLoss();
                }
            }
        }, 2000);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog closes it before the 2000 ms timer runs out.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            applyDisplayCutout(dialog);
            applyWindowLayout(window);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so the delayed dismiss cannot
        // run after the fragment is destroyed.
        getHandler().removeCallbacksAndMessages(null);
    }

    private void applyWindowLayout(Window window) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            // Dims what lies behind the dialog to 60 percent. The window animation resource set
            // next is removed again in onStop.
            lp.dimAmount = 0.6f;
            lp.windowAnimations = R.style.TigerGiftDialogScaleAnim;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Commits an empty transaction and executes pending ones so that a show still queued from an
     * earlier call counts in isAdded(). A second call then returns early instead of adding the
     * fragment twice, and any exception is printed and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        coinTextView = rootView.findViewById(R.id.coin_tv);
    }


    private void showCoinText() {
        coinTextView.setText(coinText);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Like onResume, onHiddenChanged and setUserVisibleHint, this calls the super method and then
     * reports the event to SensorsDataAutoTrackHelper.
     */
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
}

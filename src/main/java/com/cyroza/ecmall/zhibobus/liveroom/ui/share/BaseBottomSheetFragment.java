/*
 * Shows a bottom-sheet dialog that spans the screen width with no dimming behind it and a
 * transparent sheet background, and caps the sheet's height at a fraction of the screen height.
 * onStart sizes the window and finds the sheet container. updateContentHeight depends on that
 * container, so it does nothing before onStart has run with a window. Subclasses choose the
 * fraction by overriding getHeightPercent.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Sheet container taken from the dialog window in onStart; it stays null until then, and
     * updateContentHeight skips all work while it is null.
     */
    private FrameLayout mBottomSheet;

    public static final float HEIGHT_PERCENT = 0.6F;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The window is widened to the screen width and set to full height before the sheet
        // container is looked up.
        setDialogMaxHeight(dialog);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.0f);
            mBottomSheet = (FrameLayout) dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            mBottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Sets the sheet height to the content's measured height, capped at the peek height; for
     * example, on a 2000 px screen with 0.6 the cap is 1200, so 800 px of content stays 800 and
     * 1500 px is cut to 1200.
     */
    public void updateContentHeight() {
        if (mBottomSheet != null) {
            final View view = getView();
            // Posting to the sheet runs the resize later on the UI thread rather than during this
            // call.
            mBottomSheet.post(new Runnable() {
                @Override
                public void run() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mBottomSheet.getLayoutParams();
                    if (view != null) {
                        lp.height = view.getMeasuredHeight() > getPeekHeight() ? getPeekHeight() : view.getMeasuredHeight();
                    } else {
                        // With no fragment view to measure, the sheet takes the full capped
                        // height.
                        lp.height = getPeekHeight();
                    }
                    mBottomSheet.setLayoutParams(lp);
                }
            });
        }
    }

    private void setDialogMaxHeight(BottomSheetDialog dialog) {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = DensityUtils2.getScreenWidth(dialog.getContext());
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    private int getPeekHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The cast truncates, so 0.6 of 1999 px gives 1199.
        return (int) (displayMetrics.heightPixels * getHeightPercent());
    }

    public float getHeightPercent() {
        return HEIGHT_PERCENT;
    }
}

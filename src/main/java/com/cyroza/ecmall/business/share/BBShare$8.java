/*
 * Runnable that reads the share activity's cutout height and uses it as the top padding of the
 * first child of the activity's content view.
 */
package com.cyroza.ecmall.business.share;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

/**
 * Pads the first child of the share page's root view by the cutout height.
 */
class BBShare$8
        implements Runnable {
    final BBShare share;

    BBShare$8(BBShare bbshare) {
        share = bbshare;
    }

    @Override
    public void run() {
        int paddingTop = CutoutViewUtils.getCutoutHeight(share);
        ViewGroup shareFrameLayout = null;
        View rootView = CutoutViewUtils.getContentView(share);
        // If the content view is missing or is not a ViewGroup, nothing is padded. An empty
        // ViewGroup also yields a null child and no padding.
        if (rootView != null && rootView instanceof ViewGroup) {
            shareFrameLayout = (ViewGroup) rootView;
            rootView = shareFrameLayout.getChildAt(0);
        } else {
            rootView = null;
        }
        if (rootView != null) {
            // Replaces all existing padding, so left, right and bottom become 0.
            rootView.setPadding(0, paddingTop, 0, 0);
        }
    }
}

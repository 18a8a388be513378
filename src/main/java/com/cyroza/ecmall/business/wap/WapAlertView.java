/*
 * Drives the web page's status views. An EmptyViewBox over the root view shows the empty,
 * no-network, error and content states, and a LoadingDialog2 is shown and dismissed around loads.
 * Tapping the empty view calls the base class reload, and onDestroy closes any dialog still held.
 */
package com.cyroza.ecmall.business.wap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.mcp.wap.base.GWapAlertView;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class WapAlertView extends GWapAlertView {
    /**
     * Holds the most recent dialog only. Each showLoadingView call replaces it without closing the
     * earlier one.
     */
    private LoadingDialog2 loadingDialog;
    private Activity activity;
    private EmptyViewBox emptyViewBox;

    public WapAlertView(Activity activity, View root) {
        this.activity = activity;
        initEmptyView(activity, root);
    }

    private void initEmptyView(Context context, View root) {
        emptyViewBox = new EmptyViewBox(context, root);
        // Tapping the empty or error view asks the base alert view to reload the page.
        emptyViewBox.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
                WapAlertView.this.reload();
            }
        });
    }

    @Override
    public void showNullDataLayout(String hint) {
        emptyViewBox.showEmptyWithText(hint);
    }

    @Override
    public void showNoNetConnLayout() {
        emptyViewBox.showNetError();
    }

    @Override
    public void showLoadFailedLayout() {
        emptyViewBox.showError();
    }

    @Override
    public void hideAll() {
        // Showing the content hides every empty, error and network state at once.
        emptyViewBox.showContent();
    }

    @Override
    public boolean showLoadingView() {
        // The dialog can be cancelled by the user, and the cancel listener does nothing, so the
        // reference stays set after a cancel.
        loadingDialog = LoadingDialog2.showLoading(activity, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        return true;
    }

    @Override
    public boolean hideLoadingView() {
        // If the dialog is no longer showing, for example after a cancel, the reference is left in
        // place.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        return true;
    }

    @Override
    public void showToastView(Context context, String hint) {
        ToastUtils.showText(context, hint);
    }

    @Override
    public void onDestroy() {
        // Dismisses any open loading dialog and clears the reference.
        hideLoadingView();
        // Clears the reference even when hideLoadingView kept it because the dialog had already
        // closed.
        loadingDialog = null;
    }
}

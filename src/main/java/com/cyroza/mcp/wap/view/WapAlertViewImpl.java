/*
 * Shows the page's empty-data, no-network and load-failure states as modal alert dialogs over the
 * given activity. Every show method first calls hideAll, so only the latest dialog, held in
 * alertDialog, stays open. The retry buttons call the inherited reload. Confirming the empty-data
 * message finishes the activity.
 */
package com.cyroza.mcp.wap.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyroza.mcp.wap.base.GWapAlertView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *GWapAlertView实现类
 */

public class WapAlertViewImpl extends GWapAlertView {
    private Activity mActivity;
    /**
     * Holds only the most recently shown dialog. Earlier ones are cancelled through hideAll before
     * this field is replaced.
     */
    private AlertDialog alertDialog;

    public WapAlertViewImpl(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void showNullDataLayout(String message) {
        hideAll();
        alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // This dialog cannot be cancelled and has one button, so confirming it is
                        // the only way out, and that closes both the dialog and the activity.
                        dialog.dismiss();
                        mActivity.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setCancelable(false)
                .create();
        alertDialog.show();
    }

    @Override
    public void showNoNetConnLayout() {
        hideAll();
        // The cancel button has no listener, so it just closes the dialog. setCancelable(false)
        // blocks back-press and outside-touch dismissal, which leaves the two buttons as the only
        // exits. The load-failure dialog below is set up the same way.
        alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("网络不通畅")
                .setPositiveButton("再次加载", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reload();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null).setCancelable(false)
                .create();
        alertDialog.show();
    }

    @Override
    public void showLoadFailedLayout() {
        hideAll();
        alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("加载失败")
                .setPositiveButton("再次加载", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reload();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null).setCancelable(false)
                .create();
        alertDialog.show();
    }

    @Override
    public void hideAll() {
        // Does nothing when no dialog has been shown yet or the last one is already closed.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.cancel();
        }
    }
}

/*
 * Gives picker pages one shared loading dialog and rebuilds a page once its permission request is
 * fully granted. The dialog is created on first use, reused afterwards, and dismissed before the
 * activity is destroyed.
 */
package com.cyroza.mediaPicker.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * 选图页面的基类：加载中的提示，以及授权后重新打开页面
 */
public class PickerBaseActivity extends FragmentActivity {

    private Dialog loadingDialog;

    public void showLoadingDialog() {
        // Showing a dialog on a finishing activity could fail, so the request is ignored.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Made once; it cannot be cancelled, so it stays up until hideLoadingDialog.
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pages set themselves up only with their permissions, so a page whose request is granted is
     * built again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result grants nothing, so the page stays as it is.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denied permission leaves the page without a rebuild.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        recreate();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive its window.
        hideLoadingDialog();
        super.onDestroy();
    }
}

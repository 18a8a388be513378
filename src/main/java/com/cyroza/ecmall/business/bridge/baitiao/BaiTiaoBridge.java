/*
 * Opens the baitiao screens and uploads contracts. startPermissionFlow runs an AsyncTask that
 * shows a cancellable loading dialog and fetches the face-liveness license over the network for
 * AppState.nickName. Back on the main thread it dismisses the dialog and, unless the user
 * cancelled, either opens the permission screen or shows a network failure toast.
 * startActivityForResultOrDefault is the shared launch rule that other classes in this package
 * also call.
 */
package com.cyroza.ecmall.business.bridge.baitiao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.megvii.gomelivenesslib.R;
import com.megvii.gomelivenesslib.gome.util.UploadContract;
import com.megvii.gomelivenesslib.gome.widget.BaiTiaoDialog;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

public class BaiTiaoBridge {

    /**
     * Static, so only one dialog is tracked at a time. It is set in onPreExecute and cleared after
     * it is dismissed in onPostExecute.
     */
    private static BaiTiaoDialog loadingDialog = null;

    /**
     * 校验人脸识别授权后打开白条授权页面
     *
     * @param context              上下文对象
     * @param fragment             Fragment 对象
     * @param title                标题
     * @param busiFlowId           业务流水号
     * @param easyCardInfo         卡面信息
     * @param requestCode          请求码
     */
    public static void startPermissionFlow(Context context, Fragment fragment, String title, String busiFlowId, String easyCardInfo, int requestCode) {
        checkLicenseAndOpen(context, fragment, title, busiFlowId, easyCardInfo, requestCode);
    }

    /**
     * 上传合同
     *
     * @param context         上下文
     * @param desContent      内容
     * @param handler         回调handler
     */
    public static void uploadLicense(Context context, String desContent, Handler handler) {
        // The handler is passed straight to UploadContract, which reports the upload outcome
        // through it.
        new UploadContract().upload(context, desContent, handler);
    }

    /**
     * 打开白条相关界面
     *
     * @param context     上下文对象
     * @param fragment    Fragment 对象
     * @param intent      要打开的界面
     * @param requestCode 请求码，大于0时等待结果
     */
    public static void startActivityForResultOrDefault(Context context, Fragment fragment, Intent intent, int requestCode) {
        // A requestCode of zero or below means no result is wanted. With a positive code the
        // fragment is preferred, so the result reaches its onActivityResult. If there is neither a
        // fragment nor an Activity context, nothing is started.
        if (requestCode > 0) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }

    private static void checkLicenseAndOpen(final Context context, final Fragment fragment,
                                            final String title, final String busiFlowId,
                                            final String easyCardInfo, final int requestCode) {
        new AsyncTask<String, String, Boolean>() {
            // Set by the dialog's cancel listener. Cancelling does not stop the background work;
            // it only stops onPostExecute from opening a screen or showing a toast.
            private boolean beCancel = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Reset before the dialog appears, so this task starts out not cancelled.
                beCancel = false;
                loadingDialog = BaiTiaoDialog.show(context, null, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        beCancel = true;
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected Boolean doInBackground(String... params) {
                Manager licenseManager = new Manager(context);
                LivenessLicenseManager authManager = new LivenessLicenseManager(context);
                // The liveness manager is registered before the network request. The task reports
                // success only when checkCachedLicense afterwards returns a value above zero.
                licenseManager.registerLicenseManager(authManager);
                licenseManager.takeLicenseFromNetwork(AppState.nickName);
                return authManager.checkCachedLicense() > 0;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // After a cancel the listener has already dismissed the dialog, so it is dismissed
                // here only if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (!beCancel) {
                    if (result) {
                        openPermissionActivity(context, fragment, title, busiFlowId, easyCardInfo, requestCode);
                    } else {
                        ToastUtils.showText("系统请求失败，请检查您的网络设置");
                    }
                }
            }
        }.execute("");
    }

    private static void openPermissionActivity(Context context, Fragment fragment, String title, String businessFlowId, String easyCardInfo, int requestCode) {
        // If no intent can be built for the permission screen, the flow ends silently.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.baitiao_permission_activity);
        if (intent != null) {
            intent.putExtra("params_title", title);
            intent.putExtra("params_busiFlowId", businessFlowId);
            intent.putExtra("params_easyCardInfo", easyCardInfo);
            startActivityForResultOrDefault(context, fragment, intent, requestCode);
        }
    }
}

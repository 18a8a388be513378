/*
 * Checks whether the current account may start a live link and, if it may, runs the caller's
 * PermissionCallback. requestPermission stores the callback in a static field and fetches the
 * permission flags. When a flag is missing it shows a dialog that leads either to face
 * verification or to a real-name authentication web page. A successful face verification is posted
 * to the server, and then requestPermission runs again with the stored callback, so the check
 * repeats and can end in the callback. Error codes 301, 302 and 303 are shown in a blocking
 * dialog, while onFailure adds nothing beyond BaseSdkCallback.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.util;

import retrofit2.GRetrofit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.router.launcher.LaunchParams;
import com.cyroza.ecmall.router.launcher.ModuleLauncher;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.callback.BaseSdkCallback;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.PermissionCallback;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.api.PermissionApi;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean.FaceLiveResponse;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean.PermissionResponse;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import retrofit2.Retrofit;

public class PermissionHelper {

    /**
     * Shared by all calls: each requestPermission overwrites it, so only the latest caller is
     * notified, and that includes the re-check after face verification.
     */
    private static PermissionCallback permissionCallback;

    public static void requestPermission(Context context, PermissionCallback callback) {
        permissionCallback = callback;
        // With no Retrofit configured the method does nothing and the callback never runs.
        Retrofit retrofit = GZhiboBusConfig.getInstance().getRetrofit();
        if (retrofit != null) {
            GRetrofit.create(retrofit, PermissionApi.class).getPermission().enqueue(new BaseSdkCallback<PermissionResponse>() {
                @Override
                protected void onSuccess(PermissionResponse response) {
                    // A success without a data body ends quietly, with no callback and no dialog.
                    if (response.getData() == null) {
                        return;
                    }

                    PermissionResponse.PermissionData data = response.getData();
                    // If live and identity are both true, the callback runs. If identity is true
                    // but live is false, type 1, face verification, is chosen. If identity is
                    // false, type 2, the real-name page, is chosen whatever the live flag says.
                    if (data.isLivePermission() && data.isIdentityAuth()) {
                        if (permissionCallback != null) {
                            permissionCallback.hasPermission();
                        }
                    } else if (data.isIdentityAuth()) {
                        showAuthDialog(context, 1, "");
                    } else {
                        showAuthDialog(context, 2, "");
                    }
                }

                @Override
                protected void onError(String httpCode, String errorMessage, PermissionResponse response) {
                    super.onError(httpCode, errorMessage, response);
                    // A dialog appears only when there is an error message and a parsed body. Each
                    // of the three codes shows the server's failReason; for example, code "302"
                    // shows its reason text. Other codes get only BaseSdkCallback's handling.
                    if (!TextUtils.isEmpty(errorMessage) && response != null) {
                        String code = response.getCode();
                        if ("301".equals(code)) {
                            String reason = response.getFailReason();
                            showErrorDialog(context, reason);
                        } else if ("302".equals(code)) {
                            String reason = response.getFailReason();
                            showErrorDialog(context, reason);
                        } else if ("303".equals(code)) {
                            String reason = response.getFailReason();
                            showErrorDialog(context, reason);
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                }
            });
        }
    }

    private static void showErrorDialog(Context context, String message) {
        // The dialog cannot be cancelled, and its single positive button's callback only records
        // the click.
        new GCommonDialog.Builder(context)
                .setTitle("")
                .setContent(message)
                .setPositiveName("")
                .setCancelable(false)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build().show();
    }

    private static void showAuthDialog(Context context,int type ,String title) {
        // The title argument is spliced into the authorization prompt, and type decides what the
        // positive button opens.
        new CommonDialogBuilder(context).setTitle("").setContent("根据国家的相关法律法规，直播连线必须要进行"+title+"审核，是否去认证？").
                setCancelable(false).setPositiveName("").setPositiveTextColor(ContextCompat.getColor(context, R.color.zb_btn_ok_coupon1)).setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Type 1 starts face verification; any other value opens the real-name web page.
                if(type==1){
                    navigateToFaceAuth(context);
                }else{
                    openAuthPage(context);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeName("").setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The negative button closes the dialog and the flow stops with no callback.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).build().show();
    }

    private static void navigateToFaceAuth(final Context context){
        // The router service for the face-auth path is cast to ModuleLauncher. launch is called
        // first, and the result handlers are attached afterwards through setParams.
        ModuleLauncher launcher = (ModuleLauncher) GRouter.getInstance().navigationService(context,"set/features/faceAuth");
        launcher.launch(context, 1);
        launcher.setParams(new LaunchParams() {
            @Override
            public void onResultSuccess(String faceSign, String faceParam) {
                // On success the sign and parameter from the face-auth screen go to the server for
                // validation.
                submitFaceAuth(context,faceSign,faceParam);
            }

            @Override
            public void onResultFail(String message) {
                // A failure only shows the message as a long toast, and the permission callback is
                // not run.
                ToastUtils.showLong(message);
            }
        });
    }

    private static void submitFaceAuth(final Context context,String faceSign, String faceParam) {
        Retrofit retrofit = GZhiboBusConfig.getInstance().getRetrofit();
        if (retrofit != null) {
            GRetrofit.create(retrofit, PermissionApi.class).faceValid(faceSign,faceParam).enqueue(new BaseSdkCallback<FaceLiveResponse>() {
                @Override
                protected void onSuccess(FaceLiveResponse response) {
                    ToastUtils.showLong("人脸识别权限申请成功");
                    // Runs the whole check again with the stored callback instead of calling it
                    // directly, so the callback fires only if the server now reports both
                    // permissions.
                    requestPermission(context,permissionCallback);
                }

                @Override
                protected void onError(String httpCode, String errorMessage, FaceLiveResponse response) {
                    super.onError(httpCode, errorMessage, response);
                    // When no body was parsed, a toast with an empty message is shown instead.
                    if(response!=null){
                        ToastUtils.showLong(response.getFailReason());
                    }else{
                        ToastUtils.showLong("");
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of throwing.
                    ToastUtils.showLong(""+t.getMessage());
                }
            });
        }
    }

    private static void openAuthPage(Context context){
        //实名认证页面
        String authenticationUrl ;
        // The environment's production flag picks the production or the test authentication page;
        // both request the live type.
        boolean isOnLine = GZhiboBusConfig.getInstance().getEnvironment().isProduction();
        if(isOnLine){
            authenticationUrl = "https://u.m.shop.example/authentication.html?type=live";
        }else{
            authenticationUrl = "http://u.m.shop-uat.example/authentication.html?type=live";
        }
        // The page is opened through the host's scheme callback, which decides how the URL is
        // shown.
        GZhiboBusConfig.getInstance().getSchemeCallback().openUrl(context, authenticationUrl);
    }
}

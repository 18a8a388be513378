/*
 * exec shows a cancelable loading dialog and packs the payment fields into a JSON request. It
 * signs that request with orderId as the message id and posts it asynchronously. The outcome
 * arrives in onPost unless the user has cancelled the dialog first. Callers fill the public fields
 * before exec and override onPost and onCancelDialog to react.
 */
package com.megvii.gomelivenesslib.gome.services;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoPayForResponse;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoRequestBean;
import com.megvii.gomelivenesslib.gome.constant.BaiTiaoURL;
import com.mx.ixtero.MApiEmall;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 白条确认支付：带着刷脸结果（delta 和上传后的图片地址）确认订单的白条支付。
 * 请求中显示可取消的等待框，取消时回调 onCancelDialog，不再回调 onPost。
 */
public class BaiTiaoConfirmPaymentTask {
    public String payTal;
    public String delta;
    public String imageBest;
    public String imageEnv;
    public String orderId;
    public String orderSource;

    private final Activity activity;
    private LoadingDialog2 dialog;
    private boolean canceled;

    public BaiTiaoConfirmPaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void exec() {
        // Cleared on each run so the same task can be executed again after a cancel.
        canceled = false;
        dialog = LoadingDialog2.showLoading(activity, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Set before onCancelDialog runs, so a response arriving later is dropped by the
                // checks in both callbacks.
                canceled = true;
                onCancelDialog();
            }
        });
        JSONObject info = new JSONObject();
        try {
            info.put("reqType", "confirmPayment");
            // org.json removes a key whose value is null, so unset fields are left out of the
            // request rather than sent as null.
            info.put("payTal", payTal);
            info.put("delta", delta);
            info.put("imageBest", imageBest);
            info.put("imageEnv", imageEnv);
            info.put("orderId", orderId);
            info.put("orderSource", orderSource);
        } catch (Exception e) {
            // The loading dialog is already showing at this point, and the base onPost is what
            // dismisses it.
            onPost(false, null, e.getMessage());
            return;
        }
        MApiEmall.instance().getService(BaiTiaoServices.class, BaiTiaoURL.SERVER_URL)
                .confirmPayment(BaiTiaoRequestBean.signed(orderId, info))
                .enqueue(new Callback<BaiTiaoPayForResponse>() {
                    @Override
                    public void onResponse(Call<BaiTiaoPayForResponse> call, Response<BaiTiaoPayForResponse> response) {
                        if (!canceled) {
                            BaiTiaoPayForResponse body = response.body();
                            // An HTTP error status leaves the body null, so result is true only
                            // for a parsed body whose resCode marks success. response.message() is
                            // the HTTP reason phrase.
                            onPost(body != null && body.isSuccess(), body, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaiTiaoPayForResponse> call, Throwable t) {
                        if (!canceled) {
                            onPost(false, null, t.getMessage());
                        }
                    }
                });
    }

    /** 支付结果；失败时 payForResponse 可能为 null */
    public void onPost(boolean result, BaiTiaoPayForResponse payForResponse, String errString) {
        // Overrides must call this to close the loading dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 用户取消了等待框 */
    public void onCancelDialog() {
    }
}

/*
 * Sends a one-off description of the device, tagged with a business flow id, through the BaiTiao
 * gateway. The description holds the Android ID, manufacturer, model and OS release. The call
 * returns nothing to its caller. A failure while building the JSON ends the method without a
 * request, and both network callbacks are empty.
 */
package com.megvii.gomelivenesslib.gome.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.megvii.gomelivenesslib.gome.bean.BaiTiaoRequestBean;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoResponse;
import com.megvii.gomelivenesslib.gome.constant.BaiTiaoURL;
import com.megvii.gomelivenesslib.gome.services.BaiTiaoServices;
import com.mx.ixtero.MApiEmall;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开户防作弊：把手机的指纹（设备号、厂商、型号、系统版本）随开户流水号上传，结果不影响开户
 */
public class UploadPhoneFingerPrint {

    public void upload(Context context, String busiFlowId) {
        JSONObject info = new JSONObject();
        try {
            info.put("reqType", "phoneFingerPrint");
            info.put("busiFlowId", busiFlowId);
            info.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
        } catch (Exception e) {
            return;
        }
        // busiFlowId also serves as the message id of the signed envelope.
        MApiEmall.instance().getService(BaiTiaoServices.class, BaiTiaoURL.SERVER_URL)
                .getOrderFillShippingWeight(BaiTiaoRequestBean.signed(busiFlowId, info))
                .enqueue(new Callback<BaiTiaoResponse>() {
                    // Response and failure are both ignored, so the caller gets no signal either
                    // way.
                    @Override
                    public void onResponse(Call<BaiTiaoResponse> call, Response<BaiTiaoResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<BaiTiaoResponse> call, Throwable t) {
                    }
                });
    }
}

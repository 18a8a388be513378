/*
 * Requests a QR token by creating the QRCodeApi Retrofit service through HttpApi and enqueuing
 * generateQRToken asynchronously, so the result arrives on the given ApiCallback. Each request
 * replaces the stored call.
 */
package cn.cyroza.staff.buss.qpcode.model;

import retrofit2.Call;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.qpcode.api.QRCodeApi;
import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;

public class QRCodeModelImpl implements QRCodeModel {
    private Call<QRCodeReponse> call;

    @Override
    public void requestQRCode(ApiCallback<QRCodeReponse> callback) {
        call = HttpApi.getInstance().createService(QRCodeApi.class).generateQRToken();
        call.enqueue(callback);
    }
}

/*
 * Fetches a QR token by building QRCodeApi from the shared HttpApi instance and enqueuing the
 * call, so the callback runs once the response arrives.
 */
package cn.cyroza.staff.buss.qpcode.data;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.qpcode.api.QRCodeApi;
import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import retrofit2.Call;

/**
 * 生成二维码  接口类
 */
public class QRCodeRepositoryImpl implements QRCodeRepository {

    /**
     * Holds the latest call; each fetch replaces it.
     */
    private Call<QRCodeReponse> call;

    @Override
    public void fetchQRCode(ApiCallback<QRCodeReponse> callback) {
        call = HttpApi.getInstance().create(QRCodeApi.class).generateQRToken();
        call.enqueue(callback);
    }


}

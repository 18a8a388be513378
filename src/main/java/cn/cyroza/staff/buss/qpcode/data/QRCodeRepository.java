/*
 * Loads a QR token asynchronously and reports the result through an ApiCallback.
 */
package cn.cyroza.staff.buss.qpcode.data;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;

/**
 * 生成二维码dataManager
 */
public interface QRCodeRepository {
    void fetchQRCode(ApiCallback<QRCodeReponse> callback);
}

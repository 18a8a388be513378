package cn.cyroza.staff.buss.qpcode.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;

/**
 * 二维码接入流程
 */
public interface QRCodeModel {
    /**
     * 获取二维码token
     *
     * @param callback
     */
    public void requestQRCode(ApiCallback<QRCodeReponse> callback);
}

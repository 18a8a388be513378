/*
 * Builds the envelope for each BaiTiao call: a fixed system number and version, a timestamp, the
 * caller's message id, the encrypted business JSON and a signature over them.
 */
package com.megvii.gomelivenesslib.gome.bean;

import com.cyroza.mobile.frame.gutils.crypto.AesCipher;
import com.cyroza.mobile.frame.gutils.encrypt.EncryptUtils;
import com.cyroza.mobile.frame.util.DateUtils;

import org.json.JSONObject;

import java.util.Date;

/**
 * 白条接口的请求：系统号、请求时间、版本、流水号、签名和加密的业务内容
 */
public class BaiTiaoRequestBean {
    public String systemNo;
    public String reqTime;
    public String version;
    public String reqMessageId;
    public String sign;
    public String encReqInfo;
    public String sceneType;

    /**
     * 业务内容加密、签名后的请求，签名与活体检测页面的上传相同
     */
    public static BaiTiaoRequestBean signed(String reqMessageId, JSONObject reqInfo) {
        BaiTiaoRequestBean bean = new BaiTiaoRequestBean();
        bean.systemNo = "0001";
        // Fourteen digits, from year to second, taken from the device clock.
        bean.reqTime = DateUtils.format(new Date(), "yyyyMMddHHmmss");
        bean.version = "1.0";
        bean.reqMessageId = reqMessageId;
        bean.encReqInfo = AesCipher.encrypt(reqInfo.toString(), "AES_KEY_16_CHARS");
        // The digest covers systemNo, reqTime and the encrypted text in that order, followed by a
        // fixed key, so changing any of them afterwards invalidates it. sceneType is left null.
        bean.sign = EncryptUtils.digest(bean.systemNo + bean.reqTime + bean.encReqInfo + "MD5_KEY_PLACEHOLDER", "utf-8");
        return bean;
    }
}

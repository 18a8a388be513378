/*
 * Wraps request JSON in a signed, AES-encrypted envelope and turns encrypted server text back into
 * JSON. encrypt serializes the object and encrypts it with the getAesKey key. It then signs the
 * system number, timestamp, ciphertext and getMd5Key value together with a digest. decrypt
 * reverses only the AES step. Both key getters return the release key unless AppConfig.isDebug is
 * set; in that case the text in GlobalApplication.currentIp picks a test key or the release key.
 * Any failure is logged at debug level and yields null.
 */
package com.cyroza.ecmall.business.bridge.finance;

import androidx.annotation.Keep;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.gutils.crypto.AesCipher;
import com.cyroza.mobile.frame.util.DateUtils;

import org.json.JSONObject;

import java.util.Date;

/**
 * @ClassName: EncryptUtils
 * @Description: 金融弱网加密解密的工具类
 */
@Keep
public class EncryptUtils {

    public static final String TAG = "EncryptUtils";

    /**
     * 加密网络参数
     *
     * @param jsonObject 正常请参数的jsonObject
     * @return 加密网络参数
     */
    public static JSONObject encrypt(JSONObject jsonObject) {
        try {
            String enc_req_info =  AesCipher.encrypt(jsonObject.toString(), getAesKey());
            JSONObject result = new JSONObject();
            // A 14-digit timestamp, year down to seconds; this one value feeds both the sign
            // string and reqTime.
            String time = DateUtils.format(new Date(), "yyyyMMddHHmmss");
            // The sign input order is fixed: system number, time, ciphertext, then the MD5 key.
            String str = "0001" + time + enc_req_info + getMd5Key();
            result.put("sign", com.cyroza.mobile.frame.gutils.encrypt.EncryptUtils.digest(str, "UTF-8"));
            result.put("encReqInfo", enc_req_info);
            // Must equal the 0001 prefix used in the sign string above.
            result.put("systemNo", "0001");
            result.put("reqMessageId", "");
            result.put("version", "0.3");
            result.put("reqTime", time);
            return result;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "加密参数异常");
            return null;
        }
    }

    /**
     * 解密服务器参数
     *
     * @param enc_operation 加密的服务器参数
     * @return 解密的网络参数
     */
    public static JSONObject decrypt(String enc_operation) {
        try {
            String dec_operation =  AesCipher.decrypt(enc_operation, getAesKey());
            // Plaintext that is not valid JSON throws here and is returned as null by the catch.
            JSONObject jsonObject = new JSONObject(dec_operation);
            return jsonObject;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "解密参数异常");
            return null;
        }
    }

    /**
     * 获取加密参数的aesKey
     */
    private static String getAesKey() {
        String aesKey = "<AES_KEY>";
        // Outside debug builds the release key is used and currentIp is never read.
        if (AppConfig.isDebug) {
            String ip = GlobalApplication.currentIp ;
            // Checks run in order, so a value containing both UAT and PRD picks the test key; a
            // null value or no match falls to the release key.
            if(ip != null && (ip.contains ("UAT") )){
                aesKey = "<AES_KEY_TEST>";
                }else if(ip != null && (ip.contains ("PRE") )) {
                    aesKey = "<AES_KEY_TEST>";
                }else if(ip != null && (ip.contains ("login") )){
                    aesKey = "<AES_KEY_TEST>";
                }else if(ip != null && (ip.contains ("PRD") )){
                    aesKey = "<AES_KEY>";
            } else {
                    aesKey = "<AES_KEY>";

                }
        }
        return aesKey;
    }

    /**
     * 获取sign的md5Key
     */
    private static String getMd5Key() {
        String md5Key = "<MD5_KEY>";
        // Same branch order and outcomes as getAesKey, so the sign key and the AES key always come
        // from the same environment.
        if (AppConfig.isDebug) {
        String ip = GlobalApplication.currentIp ;
       if(ip != null && (ip.contains ("UAT") )){
           md5Key = "<MD5_KEY_TEST>";
       }else if(ip != null && (ip.contains ("PRE") )) {
            md5Key = "<MD5_KEY_TEST>";
       }else if(ip != null && (ip.contains ("login") )){
           md5Key = "<MD5_KEY_TEST>";
       }else if(ip != null && (ip.contains ("PRD") )){
           md5Key = "<MD5_KEY>";
       } else {
            md5Key = "<MD5_KEY>";
            }
        }
        
        return md5Key;
    }
}

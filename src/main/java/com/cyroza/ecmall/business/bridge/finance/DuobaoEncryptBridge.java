/*
 * Forwards encryption and decryption to a class that is looked up by name through reflection. Both
 * methods return null, after printing the stack trace, when the class or method cannot be found or
 * the invoked call throws.
 */
package com.cyroza.ecmall.business.bridge.finance;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * @ClassName: DuobaoEncryptBridge
 * @Description: 金融弱网加密解密的工具类
 */
public class DuobaoEncryptBridge {

    /**
     * 加密网络参数
     *
     * @param jsonObject 正常请参数的jsonObject
     * @return 加密网络参数
     */
    public static JSONObject encrypt(JSONObject jsonObject) {
        try {
            // The class name must match the target exactly; a ClassNotFoundException at runtime
            // lands in the catch block.
            Class clazz = Class.forName("com.cyroza.ecmall.finance.duobao.utils.EncryptUtils");
            Method method = clazz.getMethod("encrypt", JSONObject.class);
            // The target method is static, so invoke gets a null receiver; a result that is not a
            // JSONObject raises ClassCastException, which is also caught.
            return (JSONObject)method.invoke(null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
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
            Class clazz = Class.forName("com.cyroza.ecmall.finance.duobao.utils.EncryptUtils");
            Method method = clazz.getMethod("decrypt", String.class);
            return (JSONObject) method.invoke(null, enc_operation);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Holds a single QR token string as a request field.
 */
package cn.cyroza.staff.buss.qpcode.bean.request;

/**
 * 绑定二维码token
 */
public class GenerateAuthTokenRequest {
    public String QRToken;
}

/*
 * Server reply for a QR token: the token text and its lifetime.
 */
package cn.cyroza.staff.buss.qpcode.bean.reponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class QRCodeReponse extends MResponse {

    public String token;
    public String expirationDate;
}

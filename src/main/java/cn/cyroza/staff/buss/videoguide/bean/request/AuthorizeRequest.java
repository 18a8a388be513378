/*
 * Request body carrying one QR token; the constructor and setQrToken both store it in the same
 * private field, which getQrToken returns.
 */
package cn.cyroza.staff.buss.videoguide.bean.request;

import retrofit2.BaseRequest;

public class AuthorizeRequest extends BaseRequest {

    private String qRToken;

    public AuthorizeRequest(String qrToken) {
        qRToken = qrToken;
    }

    public String getQrToken() {
        return qRToken;
    }

    public void setQrToken(String qrToken) {
        qRToken = qrToken;
    }
}

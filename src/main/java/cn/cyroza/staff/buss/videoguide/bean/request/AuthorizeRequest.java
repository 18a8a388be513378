package cn.cyroza.staff.buss.videoguide.bean.request;

import a.a_2;

public class AuthorizeRequest extends a_2 {

    /**
     * Accessors spell this as QrToken while the field keeps qRToken.
     */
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

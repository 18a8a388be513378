/*
 * Retrofit API whose single POST call asks the server for a new QR token.
 */
package cn.cyroza.staff.buss.qpcode.api;

import cn.cyroza.staff.buss.qpcode.bean.reponse.QRCodeReponse;

import retrofit2.Call;
import retrofit2.http.POST;

public interface QRCodeApi {

    @POST( " /staffmobile/profile/accredit/generateQRToken")
    Call<QRCodeReponse> generateQRToken();
}

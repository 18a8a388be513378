package cn.cyroza.staff.home.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody;
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageResp;
import cn.cyroza.staff.home.bean.request.BottomRequest;
import cn.cyroza.staff.home.bean.response.BottomTabInfo;
import cn.cyroza.staff.home.bean.response.PronunciamentoNumInfo;

import io.reactivex.Observable;

/**
 * Paths are relative to the base URL of the client that builds this interface.
 */
public interface HomeApi {
    @POST("/staffmobile/profile/helpCustom/homePage")
    @FormUrlEncoded
    Call<BottomTabInfo> fetchBottomTabs(@GObject BottomRequest request);

    /**
     * Unlike fetchBottomTabs, this and fetchUnreadCount return RxJava Observables.
     */
    @POST("/laigou/longinbyerm")
    Observable<ImMessageResp> loginIm(@Body ImMessageRequestBody requestBody);

    /**
     * 获取未读消息个数
     */
    @FormUrlEncoded
    @POST("/message/totalUnreadCount")
    Observable<PronunciamentoNumInfo> fetchUnreadCount(@Field("") String param);
}

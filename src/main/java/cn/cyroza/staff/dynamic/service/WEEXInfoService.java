package cn.cyroza.staff.dynamic.service;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * The page configuration service: for a page's weex key, whether it runs as a weex page, where
 * its weex bundle and its web page are, and on which platforms.
 */
public interface WEEXInfoService {
    @FormUrlEncoded
    @POST("unipage/weexInfo")
    Call<WEEXInfoResponse> getWEEXInfo(@GObject WEEXInfoRequest request);
}

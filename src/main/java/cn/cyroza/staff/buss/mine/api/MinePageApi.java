/*
 * Declares the Retrofit calls behind the "mine" home page. One returns the about entries as
 * HomePageMineInfo, the other returns shortcut templates as MinePageResponse.
 */
package cn.cyroza.staff.buss.mine.api;

import cn.cyroza.staff.buss.mine.bean.request.MinePageRequest;
import cn.cyroza.staff.buss.mine.bean.response.HomePageMineInfo;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 首页"我的"相关接口
 */
public interface MinePageApi {
    @FormUrlEncoded
    @POST("/staffmobile/profile/my/getPageInfo")
    Call<HomePageMineInfo> fetchPageInfo(@Field("") String s);

    /**
     * Takes a MinePageRequest that carries a type string; the response groups menu shortcuts into
     * templates.
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/homePage")
    Call<MinePageResponse> fetchHomePage(@GObject MinePageRequest request);

}

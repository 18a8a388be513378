/*
 * Retrofit interface for two form-encoded POSTs of the profile area. loadHomePage sends a
 * MinePageRequest and parses a MinePageResponse; loadPageInfo sends one string field and parses a
 * HomePageMineInfo. Each returns a Call that runs only when executed or enqueued.
 */
package cn.cyroza.staff.buss.mine.remote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.mine.bean.request.MinePageRequest;
import cn.cyroza.staff.buss.mine.bean.response.HomePageMineInfo;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;

public interface MinePageApi {
    @FormUrlEncoded
    @POST("/staffmobile/profile/helpCustom/homePage")
    Call<MinePageResponse> loadHomePage(@GObject MinePageRequest minePageRequest);

    @FormUrlEncoded
    @POST("/staffmobile/profile/my/getPageInfo")
    Call<HomePageMineInfo> loadPageInfo(@Field("") String data);
}

/*
 * Declares the Retrofit endpoint for guide category and brand settings. It is a form-encoded POST
 * that takes a SettingCategoryRequest and returns a SettingCategoryInfo.
 */
package cn.cyroza.staff.buss.mine.api;

import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 获取品类/品牌相关接口
 */
public interface GuideCategoryApi {

    @FormUrlEncoded
    @POST("/staffmobile/profile/video/getGuideCategoryInfo")
    Call<SettingCategoryInfo> fetchCategoryInfo(@GObject SettingCategoryRequest request);
}

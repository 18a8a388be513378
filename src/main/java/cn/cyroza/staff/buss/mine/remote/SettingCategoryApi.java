/*
 * Single Retrofit endpoint that posts a SettingCategoryRequest as a form body to the
 * guide-category path and parses the reply into SettingCategoryInfo.
 */
package cn.cyroza.staff.buss.mine.remote;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;

public interface SettingCategoryApi {
    @FormUrlEncoded
    @POST("/staffmobile/profile/video/getGuideCategoryInfo")
    Call<SettingCategoryInfo> loadGuideCategoryInfo(@GObject SettingCategoryRequest request);
}

/*
 * Retrofit service. fetchStaffInfo posts to a fixed relative path, and fetchPosterPreview posts to
 * whatever full or relative URL the caller passes in.
 */
package cn.cyroza.staff.buss.bill.creposter.api;

import cn.cyroza.staff.buss.bill.creposter.bean.response.PreviewPosterBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PosterApi {

  @POST("staffmobile/profile/talk/getStaffInfo")
  Call<StaffInfoResponse> fetchStaffInfo();

  @POST
  Call<PreviewPosterBean> fetchPosterPreview(@Url String url);
}

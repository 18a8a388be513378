/*
 * Declares a Retrofit endpoint that posts a list of multipart parts to the head-image upload path
 * and returns a Call that yields an UploadAvatarResponse.
 */
package cn.cyroza.staff.buss.mine.api;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Call;

import cn.cyroza.staff.buss.mine.bean.UploadAvatarResponse;

import java.util.List;

import okhttp3.MultipartBody;

public interface UploadAvatarApi {
    /**
     * 头像上传
     */
    @Multipart
    @POST("/staffmobile/profile/my/uploadHeadImage")
    Call<UploadAvatarResponse> uploadAvatar(@Part List<MultipartBody.Part> val);
}

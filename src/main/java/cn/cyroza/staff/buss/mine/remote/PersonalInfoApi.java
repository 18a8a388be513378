/*
 * Retrofit interface for the user's profile: fetch personal info, upload a head image, log out,
 * and update the introduction. Each method returns a Call that runs only when executed or
 * enqueued.
 */
package cn.cyroza.staff.buss.mine.remote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import cn.cyroza.staff.buss.mine.bean.response.PersonalInformation;
import cn.cyroza.staff.buss.mine.bean.response.UpdateEmployeeInfo;
import cn.cyroza.staff.buss.mine.bean.response.UploadAvatarResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

import okhttp3.MultipartBody;

public interface PersonalInfoApi {
    @FormUrlEncoded
    @POST("/staffmobile/profile/my/getPersonInfo")
    Call<PersonalInformation> getPersonInfo(@Field("")String url);

    /**
     * Multipart rather than form-encoded, so each MultipartBody.Part in the list carries its own
     * headers. The caller builds the image part, including its name and media type.
     */
    @Multipart
    @POST("/staffmobile/profile/my/uploadHeadImage")
    Call<UploadAvatarResponse> uploadHeadImage(@Part List<MultipartBody.Part> parts);

    /**
     * Retrofit ignores annotation order, so POST with FormUrlEncoded here behaves like the other
     * methods.
     */
    @POST("/staffmobile/profile/login/userLoginOut")
    @FormUrlEncoded
    Call<MResponse> logout(@Field("") String param);

    @FormUrlEncoded
    @POST("/staffmobile/profile/my/updateEmployeeInfo")
    Call<UpdateEmployeeInfo> updateEmployeeInfo(
            @GField("introduction") String introduction);
}

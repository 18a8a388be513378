/*
 * Declares Retrofit calls for the employee's own profile: fetching personal info, uploading a new
 * head image, logging out and updating the self introduction. Each method only builds a Call,
 * which the caller must enqueue or execute before any request is sent.
 */
package cn.cyroza.staff.buss.mine.api;

import cn.cyroza.staff.buss.mine.bean.response.PersonalInformation;
import cn.cyroza.staff.buss.mine.bean.response.UpdateEmployeeInfo;
import cn.cyroza.staff.buss.mine.bean.response.UploadAvatarResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PersonalInfoApi {

    @FormUrlEncoded
    @POST("/staffmobile/profile/my/getPersonInfo")
    Call<PersonalInformation> fetchPersonalInfo(@Field("") String s);

    /**
     * This call is multipart rather than form-encoded, so the caller builds the list of parts. The
     * response carries the new avatar URL in headImg.
     */
    @Multipart
    @POST("/staffmobile/profile/my/uploadHeadImage")
    Call<UploadAvatarResponse> uploadAvatar(@Part List<MultipartBody.Part> s);

    @FormUrlEncoded
    @POST("/staffmobile/profile/login/userLoginOut")
    Call<MResponse> logout(@Field("") String s);

    /**
     * Only the introduction text is passed, and the result comes back as UpdateEmployeeInfo.
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/my/updateEmployeeInfo")
    Call<UpdateEmployeeInfo> updateEmployeeInfo(@GField("introduction") String introduction);

}

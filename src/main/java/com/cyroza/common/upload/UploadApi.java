/*
 * Retrofit endpoints that upload an image as a multipart part named imageArray, and that fetch any
 * URL as a raw response body.
 */
package com.cyroza.common.upload;

import com.cyroza.im.common.http.downloadandupload.model.ProgressRequestBody;
import com.cyroza.common.bean.UpLoadPicEntity;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadApi {

    /**
     * 上传图片 
     */
    @Multipart
    @POST("ul/upload_img.json")
    Call<UpLoadPicEntity> uploadImage(@Part("imageArray") RequestBody array);

    /**
     * Same endpoint and part, but taking a ProgressRequestBody; Java picks this overload by the
     * argument's declared type.
     */
    @Multipart
    @POST("ul/upload_img.json")
    Call<UpLoadPicEntity> uploadImage(@Part("imageArray") ProgressRequestBody file);


    /**
     * 获得接口返回结果 
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

}

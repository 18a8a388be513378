/*
 * Declares two Retrofit calls: a multipart POST that sends one body as the imageArray part to a
 * path relative to the base URL, and a GET that fetches raw bytes from a full URL.
 */
package cn.com.cyroza.dalmevan.api.service;

import com.cyroza.common.bean.UpLoadPicEntity;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UpLoadPicService {

    @Multipart
    @POST("ul/upload_img.json")
    Call<UpLoadPicEntity> upLoadPicService(@Part("imageArray") RequestBody file);

    @GET
    Call<ResponseBody> downLoadFile(@Url String url);

}

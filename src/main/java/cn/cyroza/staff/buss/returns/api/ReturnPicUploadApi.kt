package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.response.UploadPic

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 图片上传Api
 */
interface ReturnPicUploadApi {

    /**
     * 上传图片
     */
    @Multipart
    @POST("/staffmobile/returns/storePicUplader")
    fun uploadStorePics(@Part list: List<MultipartBody.Part>): Call<UploadPic>

}

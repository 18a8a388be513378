/*
 * Declares Retrofit GET calls that stream a file from a full URL; the second also sends a Range
 * header so only part of the file is requested.
 */
package com.cyroza.mobile.update.task.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 文件下载服务
 */

interface FileDownloadService {
    /**
     * Streaming leaves the body unbuffered, so large files can be read as they arrive.
     */
    @Streaming
    @GET
    fun download(@Url fileUrl: String): Call<ResponseBody>

    @Streaming
    @GET
    fun download( @Header("Range") from:String,@Url fileUrl: String): Call<ResponseBody>
}

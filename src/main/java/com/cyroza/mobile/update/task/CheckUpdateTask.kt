/*
 * Asks the update server whether a new version exists and reconciles any locally cached download
 * with the answer. startCheck returns silently while UpdateStatus reports a request or download in
 * progress. Otherwise it stores the staging flag, tells CheckUpdateEventDispatcher the request
 * started and enqueues the call built by buildRequest. On a successful HTTP response validateCache
 * keeps, resets or deletes the partial download before the dispatcher receives the result;
 * failures reach the dispatcher as the thrown error. One shared instance is exposed through
 * INSTANCE.
 */
package com.cyroza.mobile.update.task

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.bean.CheckUpdateRequest
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.dispatcher.CheckUpdateEventDispatcher
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.task.service.CheckUpdateService
import com.cyroza.mobile.update.util.Md5Util
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.util.ViewIdUtils
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.GRetrofit
import retrofit2.Response

class CheckUpdateTask {

    fun startCheck(isForStagingUse: Boolean) {
        if (isBusy) {
            Log.d("CheckUpdateTask", "checkStatus return")
            return
        }

        // The staging flag is stored as the "ignored" setting before the request is sent.
        UpdateDataManager.INSTANCE.setUpdateIgnored(isForStagingUse)
        Log.d("CheckUpdateTask", "checkStatus status = " + UpdateStatus.INSTANCE.status)
        CheckUpdateEventDispatcher.INSTANCE.notifyRequestStart()
        GRetrofit.create(UpdateConfiguration.INSTANCE.retrofit, CheckUpdateService::class.java)
                .checkUpdate(buildRequest())
                .enqueue(object : Callback<CheckUpdateResponse> {
                    override fun onFailure(call: Call<CheckUpdateResponse>?, error: Throwable?) {
                        error?.printStackTrace()
                        CheckUpdateEventDispatcher.INSTANCE.notifyRequestFailure(error)
                    }

                    override fun onResponse(call: Call<CheckUpdateResponse>?, response: Response<CheckUpdateResponse>?) {
                        // For a non-2xx response Retrofit's body() is null, so the dispatcher then
                        // receives null as the result.
                        val result = response?.body()
                        Log.d("CheckUpdateTask", "update response: $result")
                        // The cache is reconciled only for 2xx responses, and before listeners are
                        // told the request finished, so they see the updated checkpoint.
                        if (response?.isSuccessful == true) validateCache(result)
                        CheckUpdateEventDispatcher.INSTANCE.notifyRequestFinish(result)
                    }
                })
    }

    private object Holder {
        val INSTANCE = CheckUpdateTask()
    }

    companion object {
        /**
         * The instance is created on the first read of INSTANCE, not when the class loads.
         */
        private val instanceLazy = lazy { Holder.INSTANCE }
        val INSTANCE: CheckUpdateTask
            get() {
                return instanceLazy.value
            }
    }

    /**
     * Gathers device and configuration data into one request object on every check.
     */
    private fun buildRequest(): CheckUpdateRequest {
        val application = UpdateConfiguration.INSTANCE.app
        val request = CheckUpdateRequest()
        request.channelName = UpdateConfiguration.INSTANCE.getChannelId()
        request.platform = "android"

        val updateUtil = UpdateUtil
        request.bigVersion = updateUtil.getVersionName(application)
        request.phoneImei = UpdateUtil.getPhoneImei(application)
        request.phoneMac = UpdateUtil.getPhoneMac(application)
        request.phoneNum = UpdateUtil.getPhoneNum(application)

        // Formatted as width*height, for example "1080*1920".
        request.screenResolution = "${UpdateUtil.getScreenWidth(application)}*${UpdateUtil.getScreenHeight(application)}"
        // Sent as the numeric API level, for example "30".
        request.sysVersion = Build.VERSION.SDK_INT.toString()
        request.clientUUID = UpdateConfiguration.INSTANCE.getClientUUID()
        request.token = UpdateConfiguration.INSTANCE.getToken()
        request.version = UpdateUtil.getUpdateChannel(application)
        request.mini = UpdateConfiguration.INSTANCE.isMini()
        request.pkgAbi = ViewIdUtils.getPkgAbi(application, "ggifutils")
        request.systemAbi = ViewIdUtils.systemAbi
        Log.d("CheckUpdateTask", "update request: $request")
        return request
    }

    private val isBusy: Boolean
        get() {
            val status = UpdateStatus.INSTANCE.status
            return status == UpdateStatus.STATUS_DOWNLOAD_DOING || status == UpdateStatus.STATUS_REQUEST_DOING
        }

    /**
     * A response that is not equal to the stored one replaces it, resets the checkpoint and
     * deletes the cached file, so a new release never resumes an older partial file.
     */
    private fun validateCache(response: CheckUpdateResponse?) {
        val cachedResponse = UpdateDataManager.INSTANCE.getUpdateResponse()
        val cacheFile = File(UpdateDataManager.INSTANCE.getDownloadPath())
        if (response != cachedResponse) {
            UpdateDataManager.INSTANCE.setUpdateResponse(response)
            UpdateDataManager.INSTANCE.setCheckpoint(0)
            cacheFile.delete()
            return
        }

        val checkPoint = UpdateDataManager.INSTANCE.getCheckpoint()
        val totalSize = UpdateDataManager.INSTANCE.getCacheTotalSize()
        val filePath = cacheFile.absolutePath
        val downloadedFileMd5 = Md5Util.getFileMd5(filePath)
        val length = cacheFile.length()
        // The file is kept only if its length equals the saved checkpoint and its MD5 is readable.
        // It must also be either still partial or complete with an MD5 that matches appMD5 or
        // otherMD5, ignoring case. Example: checkpoint 500, length 500, total 1000 is kept for
        // resuming. Length 1000, total 1000 with a matching MD5 is kept as finished. Length 1000
        // with any other MD5 falls through and is deleted.
        if (length == checkPoint && !TextUtils.isEmpty(downloadedFileMd5)
                && (length != totalSize || downloadedFileMd5.equals(response?.appMD5, true) || downloadedFileMd5.equals(response?.otherMD5, true))) {
            return
        }

        Log.d("CheckUpdateTask", "something not match: \n"
                + "response.appMD5 = ${response?.appMD5} \n"
                + "response.otherMD5 = ${response?.otherMD5} \n"
                + "downloadedFileMd5 = $downloadedFileMd5 \n"
                + "cacheFile.length = $length \n"
                + "checkpoint = $checkPoint \n"
                + "totalSize = $totalSize \n"
                + "cacheFile = ${cacheFile.absolutePath}")
        // A checkpoint of 0 makes the next download start from byte 0.
        cacheFile.delete()
        UpdateDataManager.INSTANCE.setCheckpoint(0)
    }

}

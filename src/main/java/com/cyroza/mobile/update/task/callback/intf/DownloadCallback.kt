/*
 * Defines the listener for APK download events, with a logging default for each event. URL, saved
 * file path and force flag come from UpdateDataManager. onStart and onFinish return true to stop
 * the dispatcher from handing that event to later listeners.
 */
package com.cyroza.mobile.update.task.callback.intf

import android.util.Log

import com.cyroza.mobile.update.task.manager.UpdateDataManager

/**
 *@用途 apk下载和安装信息回调接口
 */
interface DownloadCallback {
    /**
     * A getter, not a stored value, so each read asks the manager again and sees its current URL.
     */
    val downloadUrl: String
        get() = UpdateDataManager.INSTANCE.getDownloadUrl()
    val downloadedFile: String
        get() = UpdateDataManager.INSTANCE.getDownloadPath()

    fun force(): Boolean {
        return UpdateDataManager.INSTANCE.isForceUpdate()
    }

    /**
     * False by default, so the start event keeps flowing to the remaining listeners.
     */
    fun onStart(totalSize: Long): Boolean {
        Log.d(TAG, "[onStart] totalSize = $totalSize")
        return false
    }

    fun onProgress(percent: Int) {
        Log.d(TAG, "[onProgress] progress = $percent")
    }

    fun onFinish(outputPath: String): Boolean {
        Log.d(TAG, "[onFinish] outputPath = $outputPath")
        return false
    }

    fun onError(throwable: Throwable) {
        Log.d(TAG, "[onError] throwable = $throwable")
    }

    fun onCancel() {
        Log.d(TAG, "[onCancel]")
    }

    companion object {
        private const val TAG = "DownloadCallback"
    }
}

/*
 * Defines the listener for an update check: every method has a body that only logs, so an
 * implementer overrides just the events it needs.
 */
package com.cyroza.mobile.update.task.callback.intf

import android.util.Log

import com.cyroza.mobile.update.task.bean.CheckUpdateResponse

/**
 *@用途 检测更新回调接口
 */
interface CheckUpdateCallback {

    fun onStart() {
        Log.d(TAG, "onStart")
    }

    fun onError(text: String?) {
        Log.d(TAG, "onError: $text")
    }

    fun onFailure(t: Throwable?) {
        Log.d(TAG, "onFailure: $t")
    }

    /**
     * 请求成功的回调
     */
    fun onResult(checkUpdateResponse: CheckUpdateResponse?): Boolean {
        Log.d(TAG, "onResult: $checkUpdateResponse")
        // Returning false by default lets the dispatcher pass the result on to the next listener;
        // a true return stops it there.
        return false
    }

    companion object {
        private const val TAG = "CheckUpdateCallback"
    }
}

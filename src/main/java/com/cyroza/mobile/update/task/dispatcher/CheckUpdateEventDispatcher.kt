/*
 * Holds one shared list of CheckUpdateCallback listeners and passes update-check events to them.
 * Every method locks the list, so adding, removing and notifying from different threads never
 * interleave. Each notify call first sets UpdateStatus and then calls listeners newest first.
 * Start and failure reach every listener, while a result stops at the first listener whose
 * onResult returns true.
 */
package com.cyroza.mobile.update.task.dispatcher

import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback

import java.util.ArrayList

/**
 *@用途 检测更新事件分发器
 */
class CheckUpdateEventDispatcher {
    /**
     * Ordered newest first; the list is also the monitor every method synchronizes on.
     */
    private val callbacks: MutableList<CheckUpdateCallback>

    /**
     * 添加检测回调监听
     *
     * @param callback
     */
    fun addCallback(callback: CheckUpdateCallback) {
        synchronized(callbacks) {
            if (callbacks.contains(callback)) { // 先将回调移除,再添加到最前面,确保重复添加不会增加list长度
                callbacks.remove(callback)
            }
            callbacks.add(0, callback) // add callback first
        }
    }

    /** 移除检测回调监听
     * @param callback
     */
    fun removeCallback(callback: CheckUpdateCallback?) {
        synchronized(callbacks) {
            // A null or unknown callback is ignored, so removing twice does nothing.
            if (callback != null && callbacks.contains(callback)) {
                callbacks.remove(callback)
            }
        }
    }

    /** 清除所有检测回调监听 */
    fun clearCallbacks() {
        synchronized(callbacks) { callbacks.clear() }
    }

    /** 开始检测更新 */
    fun notifyRequestStart() {
        synchronized(callbacks) {
            // Status changes before any listener runs, so a listener reading UpdateStatus in
            // onStart already sees the request as in progress.
            UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_REQUEST_DOING) // 加入请求状态
            for (callback in callbacks) {
                callback.onStart()
            }
        }
    }

    /**
     * 检测更新请求成功
     *
     * @param response 服务器响应实体对象
     */
    fun notifyRequestFinish(response: CheckUpdateResponse?) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_REQUEST_FINISH) // 加入完成状态
            // 顺序地分发请求结果,任意的回调处理了请求结果则停止分发
            for (callback in callbacks) {
                // Example: after adding A and then B the list is [B, A], so B sees the response
                // first; if B returns true, A never gets onResult.
                if (callback.onResult(response)) {
                    break
                }
            }
        }
    }

    /**
     * 检测更新请求失败
     *
     * @param e 异常
     */
    fun notifyRequestFailure(e: Throwable?) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.changeStatus(1)
            // Unlike the result, the failure reaches every listener; no return value can stop it.
            for (callback in callbacks) {
                callback.onFailure(e)
            }
        }
    }

    private object Holder {
        val INSTANCE = CheckUpdateEventDispatcher()
    }

    companion object {
        /**
         * Holder builds the one instance on first use, and every caller shares it.
         */
        val INSTANCE: CheckUpdateEventDispatcher by lazy {
            Holder.INSTANCE
        }
    }

    init {
        callbacks = ArrayList()
    }
}

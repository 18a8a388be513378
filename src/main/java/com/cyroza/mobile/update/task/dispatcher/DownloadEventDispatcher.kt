/*
 * Holds one shared list of DownloadCallback listeners and forwards download events to them, newest
 * listener first, with every method locking the list. Start and finish go to listeners in order
 * until one returns true. Progress, cancel and error reach every listener. Progress, finish,
 * cancel and error set an UpdateStatus before calling listeners, while start changes no status.
 */
package com.cyroza.mobile.update.task.dispatcher

import android.util.Log

import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback

import java.util.ArrayList

/**
 *@用途 下载事件分发器
 */
class DownloadEventDispatcher {
    /**
     * Newest first; the list is also the monitor every method locks.
     */
    private val callbacks: MutableList<DownloadCallback>

    /**
     * 添加下载回调监听
     *
     * @param callback
     */
    fun addCallback(callback: DownloadCallback) {
        synchronized(callbacks) {
            if (callbacks.contains(callback)) { // 先将回调移除,再添加到最前面,确保重复添加不会增加list长度
                callbacks.remove(callback)
            }
            callbacks.add(0, callback) // add callback first
        }
    }

    /** 移除下载回调监听
     * @param callback
     */
    fun removeCallback(callback: DownloadCallback?) {
        synchronized(callbacks) {
            // Null or unregistered callbacks are skipped, so a repeated remove does nothing.
            if (callback != null && callbacks.contains(callback)) {
                callbacks.remove(callback)
            }
        }
    }

    /** 清除所有下载回调监听 */
    fun clearCallbacks() {
        synchronized(callbacks) { callbacks.clear() }
    }

    /**
     * 通知apk文件下载开始
     *
     * @param totalSize 总大小
     */
    fun notifyStart(totalSize: Long) {
        // Logged before taking the lock, so the line appears even while another thread holds the
        // list.
        Log.d("DownloadNotify", "notifyStart")
        // 顺序地分发下载信息,任意的回调处理了下载信息则停止分发
        synchronized(callbacks) {
            for (callback in callbacks) {
                // With three listeners, if the newest returns true the other two never learn the
                // total size.
                if (callback.onStart(totalSize)) {
                    break
                }
            }
        }
    }

    /**
     * 进度更新
     *
     * @param percent 下载进度
     */
    fun notifyProgress(percent: Int) {
        synchronized(callbacks) {
            // Set on every progress call rather than once, so the status is download-doing again
            // at the next tick whatever changed it in between.
            UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_DOWNLOAD_DOING) // 加入下载中状态
            for (callback in callbacks) {
                callback.onProgress(percent)
            }
        }
    }

    /**
     * 通知apk文件下载成功
     *
     * @param outputPath 下载保存路径
     */
    fun notifyFinish(outputPath: String) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_DOWNLOAD_FINISH) // 加入下载完成状态
            for (callback in callbacks) {
                // A true return keeps outputPath from every listener added earlier than this one.
                if (callback.onFinish(outputPath)) {
                    break
                }
            }
        }
    }

    fun notifyCancel() {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.changeStatus(1)
            // Every listener hears the cancel; onCancel returns nothing, so none can stop it.
            for (callback in callbacks) {
                callback.onCancel()
            }
        }
    }

    /**
     * 通知apk文件下载失败
     *
     * @param errorMessage
     */
    fun notifyError(errorMessage: Throwable) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_DOWNLOAD_ERROR)
            // Errors likewise reach every listener, after the status is set to download-error.
            for (callback in callbacks) {
                callback.onError(errorMessage)
            }
        }
    }

    private object Holder {
        val INSTANCE = DownloadEventDispatcher()
    }

    companion object {
        /**
         * Holder creates the single instance on first access, and every caller shares it.
         */
        val INSTANCE: DownloadEventDispatcher by lazy {
            Holder.INSTANCE
        }
    }

    init {
        callbacks = ArrayList()
    }
}

/*
 * Runs on the main looper and turns requests from any thread into UI work for an app update
 * download. Each post method wraps an integer code, plus a percent in arg1 or a file path in obj,
 * into a Message, and handleMessage dispatches on that code to the download dialog, the install
 * dialog or the shared UpdateNotification. The download dialog reference is kept across messages
 * so that progress, error and dismiss codes reach the same instance. A click on the notification
 * reopens the dialog or starts installation, depending on UpdateStatus.
 */
package com.cyroza.mobile.update.task.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.notification.UpdateNotification
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.view.DownloadDialog
import com.cyroza.mobile.update.view.InstallDialog

class DownloadHandler : Handler(Looper.getMainLooper()) {
    companion object

    /**
     * Null until a code 1003 message builds it; codes 1005 to 1008 use safe calls, so they do
     * nothing while it is null.
     */
    private var downloadDialog: DownloadDialog? = null
    private var installDialog: InstallDialog? = null
    /**
     * Time in ms of the last accepted notification click; starting at 0 lets the first click
     * always pass the 1000 ms check.
     */
    private var lastClickTime: Long = 0

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1003 -> showDownloadDialog()
            1004 -> showInstallDialog(msg.obj as String)
            // arg1 carries the percent set by postDownloadProgress.
            1005 -> downloadDialog?.showDownloading(msg.arg1)
            1006 -> downloadDialog?.showError()
            1007 -> downloadDialog?.showComplete()
            1008 -> {
                // Only a showing dialog is dismissed and cleared; a hidden one keeps its
                // reference, which is harmless because showDownloadDialog rebuilds any dialog that
                // is not showing.
                downloadDialog?.takeIf { it.isShowing }?.also {
                    it.dismiss()
                    downloadDialog = null
                }
            }
            1009 -> {
                // The notification gets contentClickListener, so taps on it come back into this
                // handler's state.
                UpdateNotification.INSTANCE.createNotification(
                    UpdateConfiguration.INSTANCE.app,
                    contentClickListener
                )
            }
            1010 -> {
                UpdateNotification.INSTANCE.updateProgress(msg.arg1)
            }
            1011 -> {
                UpdateNotification.INSTANCE.onDownloadComplete()
            }
            1012 -> UpdateNotification.INSTANCE.cancelNotification()
            1013 -> {
                UpdateNotification.INSTANCE.onDownloadError()
            }
        }
    }

    private fun showDownloadDialog() {
        // Nothing is shown when no record exists, its activity reference is cleared or the
        // activity is finishing, since a dialog needs a live window.
        val topActivity = UpdateActivityManager.INSTANCE.currentRecord
        val activity = topActivity?.activityRef?.get()
        if (null != activity && !activity.isFinishing) {
            // A dialog already on screen is kept, so repeated 1003 messages do not stack dialogs.
            if (null == downloadDialog || !downloadDialog!!.isShowing) {
                downloadDialog = DownloadDialog(activity)
                    .setForceExit(UpdateDataManager.INSTANCE.isForceUpdate())
                    .setupViews()

                downloadDialog?.show()
                // Registers the dialog in the record's dialog list, if that list is still
                // reachable.
                topActivity?.dialogsRef?.get()?.add(downloadDialog!!)
            }
        }
    }

    private fun showInstallDialog(filePath: String) {
        val topActivity = UpdateActivityManager.INSTANCE.currentRecord
        val activity = topActivity?.activityRef?.get()
        // An empty path goes to the else branch and is only logged.
        if (null != activity && !activity.isFinishing && filePath.isNotEmpty()) {
            // Unlike the download dialog, a new install dialog is built on every 1004 message,
            // even if one is already showing.
            installDialog = InstallDialog(activity)
                .setForceExit(UpdateDataManager.INSTANCE.isForceUpdate())
                .setApkPath(filePath)
                .setupViews()

            installDialog?.show()
            topActivity?.dialogsRef?.get()?.add(installDialog!!)
        } else {
            Log.d("DialogHandler", "topActivity == $activity; filePath = $filePath")
        }
    }

    fun postShowDownloadDialog() {
        // obtainMessage takes a pooled Message aimed at this handler; sendMessage queues it for
        // handleMessage on the main thread.
        sendMessage(obtainMessage(1003))
    }

    fun postShowInstallDialog(filePath: String) {
        val msg = obtainMessage(1004)
        msg.obj = filePath
        sendMessage(msg)
    }

    fun postDownloadProgress(percent: Int) {
        val msg = obtainMessage(1005)
        msg.arg1 = percent
        sendMessage(msg)
    }

    fun postDownloadFailed() {
        sendMessage(obtainMessage(1006))
    }

    fun postDismissDownloadDialog() {
        sendMessage(obtainMessage(1008))
    }

    fun postShowNotification() {
        sendMessage(obtainMessage(1009))
    }

    fun postNotificationProgress(percent: Int) {
        val msg = obtainMessage(1010)
        msg.arg1 = percent
        sendMessage(msg)
    }

    fun postHideNotification() {
        // Code 1011 calls onDownloadComplete on the notification.
        sendMessage(obtainMessage(1011))
    }

    fun clearNotification() {
        // Unlike the other methods, this runs on the caller's thread instead of queuing a message.
        UpdateNotification.INSTANCE.cancelNotification()
    }

    fun postNotificationError() {
        sendMessage(obtainMessage(1013))
    }

    private val contentClickListener = object : UpdateNotification.OnContentClicked {
        override fun onClicked() {
            val time = System.currentTimeMillis()
            // Example: an accepted click at 5000 ms blocks a click at 5800 (gap 800) but accepts
            // one at 6100 (gap 1100); rejected clicks do not move lastClickTime.
            if (time - lastClickTime <= 1000) {    // 限制快速点击，最小时间间隔1s
                return
            }
            lastClickTime = time
            when (UpdateStatus.INSTANCE.currentStatus) {
                UpdateStatus.STATUS_DOWNLOAD_ERROR, UpdateStatus.STATUS_DOWNLOAD_DOING -> {
                    // A visible dialog is left alone; otherwise posting routes creation through
                    // handleMessage on the main thread.
                    if ((null == downloadDialog || !downloadDialog!!.isShowing)) {
                        postShowDownloadDialog()
                    }
                }
                UpdateStatus.STATUS_DOWNLOAD_FINISH -> {
                    // The APK at the path from getDownloadPath is installed; any other status
                    // ignores the click.
                    UpdateUtil.installApk(
                        UpdateConfiguration.INSTANCE.app,
                        UpdateDataManager.INSTANCE.getDownloadPath()
                    )
                }
            }
        }
    }
}

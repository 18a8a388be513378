/*
 * Turns download lifecycle events into posts on a DownloadHandler. A started flag, set by onStart,
 * controls the notification and dialog updates, so progress, error and cancel events that arrive
 * before onStart change no UI, and repeated progress values are dropped.
 */
package com.cyroza.mobile.update.task.callback.impl

import com.cyroza.mobile.update.task.callback.intf.DownloadCallback
import com.cyroza.mobile.update.task.handler.DownloadHandler

class DownloadCallbackImpl : DownloadCallback {

    private var handler: DownloadHandler? = DownloadHandler()

    // onStart 之后才处理其他回调
    private var started: Boolean = false

    /**
     * Starts at 0, so a first progress report of 0 is treated as a repeat and dropped.
     */
    private var lastProgress = 0

    override fun onStart(totalSize: Long): Boolean {
        super.onStart(totalSize)
        started = true
        handler?.postShowNotification()
        handler?.postShowDownloadDialog()
        // Always returns false after showing the notification and the download dialog.
        return false
    }

    override fun onProgress(progress: Int) {
        // The value is recorded even before onStart, so 42, 42, 43 posts twice at most: for 42 and
        // for 43.
        if (progress != lastProgress) {
            super.onProgress(progress)
            lastProgress = progress
            if (started) {
                handler?.postNotificationProgress(progress)
                handler?.postDownloadProgress(progress)
            }
        }
    }

    override fun onFinish(outputPath: String): Boolean {
        super.onFinish(outputPath)
        if (started) {
            handler?.postDismissDownloadDialog()
            handler?.postHideNotification()
        }
        // The install dialog is posted even when onStart never ran, while the dismiss and hide
        // calls above need started.
        handler?.postShowInstallDialog(outputPath)

        return false
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        if (started) {
            handler?.postNotificationError()
            handler?.postDownloadFailed()
        }
    }

    override fun onCancel() {
        super.onCancel()
        if (started) {
            handler?.clearNotification()
            handler?.postDismissDownloadDialog()
        }
    }

    companion object

}

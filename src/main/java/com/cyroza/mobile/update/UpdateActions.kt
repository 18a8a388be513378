package com.cyroza.mobile.update

import android.app.Activity
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback
import com.cyroza.mobile.update.task.dispatcher.CheckUpdateEventDispatcher
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

/**
 * What a screen does with the update: listens to the check (task) and to the download, reads the
 * state the update is in, and offers the found version. Java callers use UpdateActions.instance.
 */
class UpdateActions private constructor() {

    fun addTaskCallback(callback: CheckUpdateCallback) = CheckUpdateEventDispatcher.INSTANCE.addCallback(callback)

    fun removeTaskCallback(callback: CheckUpdateCallback?) = CheckUpdateEventDispatcher.INSTANCE.removeCallback(callback)

    fun addCallback(callback: DownloadCallback) = DownloadEventDispatcher.INSTANCE.addCallback(callback)

    fun removeCallback(callback: DownloadCallback?) = DownloadEventDispatcher.INSTANCE.removeCallback(callback)

    /** The new version's package is downloaded and ready to install. */
    fun isReady() = UpdateStatus.INSTANCE.status == UpdateStatus.STATUS_DOWNLOAD_FINISH

    fun isFailed() = UpdateStatus.INSTANCE.status == UpdateStatus.STATUS_DOWNLOAD_ERROR

    /** A found new version is already here to install (see isReady). */
    fun hasNewVersion() = isReady()

    /** Installs the downloaded package. */
    fun installApk(activity: Activity) = UpdateUtil.installApk(activity, UpdateDataManager.INSTANCE.getDownloadPath())

    /** Offers the found version; yes starts its download. */
    fun showUpdateDialog(activity: Activity) {
        CommonDialogBuilder(activity).setMessage("发现新版本，是否更新？")
            .setPositiveText("更新").setNegativeText("取消")
            .setPositiveListener { _, _ -> DownloadTask.INSTANCE.download(UpdateDataManager.INSTANCE.getDownloadUrl()) }
            .build().show()
    }

    companion object {
        @JvmField
        val instance = UpdateActions()
    }
}

package com.cyroza.mobile.update

import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.callback.impl.CheckUpdateCallbackImpl
import com.cyroza.mobile.update.task.callback.impl.DownloadCallbackImpl
import com.cyroza.mobile.update.task.dispatcher.CheckUpdateEventDispatcher
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher
import com.cyroza.mobile.update.task.manager.UpdateDataManager

/**
 * Starts the update module with its configuration: the update cache, the activity tracking that
 * the dialogs show on, and the callbacks that turn a check result and download events into
 * dialogs and notifications. release undoes it.
 */
class UpdateHelper private constructor() {

    companion object {
        @JvmField
        val instance = UpdateHelper()
    }

    private val checkCallback = CheckUpdateCallbackImpl()
    private val downloadCallback = DownloadCallbackImpl()
    private var configuration: UpdateConfiguration? = null

    fun init(configuration: UpdateConfiguration) {
        this.configuration = configuration
        UpdateDataManager.INSTANCE.init(configuration.app)
        UpdateActivityManager.INSTANCE.register(configuration.app)
        CheckUpdateEventDispatcher.INSTANCE.addCallback(checkCallback)
        DownloadEventDispatcher.INSTANCE.addCallback(downloadCallback)
    }

    /** Stops a running download and drops the callbacks and the activity tracking. */
    fun release() {
        val configuration = this.configuration ?: return
        DownloadTask.INSTANCE.cancel()
        CheckUpdateEventDispatcher.INSTANCE.removeCallback(checkCallback)
        DownloadEventDispatcher.INSTANCE.removeCallback(downloadCallback)
        UpdateActivityManager.INSTANCE.unregister(configuration.app)
        this.configuration = null
    }
}

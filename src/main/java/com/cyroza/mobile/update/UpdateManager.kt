package com.cyroza.mobile.update

import com.cyroza.mobile.update.task.CheckUpdateTask
import com.cyroza.mobile.update.task.DownloadTask

/**
 * Asks the server whether a newer version is out; the callbacks that UpdateHelper installed show
 * the result. Kotlin callers use the class's functions, Java callers UpdateManager.instance.
 */
class UpdateManager private constructor() {

    fun checkUpdate() {
        CheckUpdateTask.INSTANCE.startCheck(false)
    }

    /** Starts the update check (see checkUpdate). */
    fun start() {
        checkUpdate()
    }

    /** Stops a running download of the update. */
    fun stop() {
        DownloadTask.INSTANCE.cancel()
    }

    /** Ends the update work when the app leaves (see UpdateHelper.release). */
    fun destroy() {
        UpdateHelper.instance.release()
    }

    companion object {
        @JvmField
        val instance = UpdateManager()

        fun checkUpdate() = instance.checkUpdate()

        fun destroy() = instance.destroy()
    }
}

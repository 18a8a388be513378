package com.cyroza.mobile.update

/**
 * Puts the update flow back to idle, e.g. when the app restarts from its launch screen.
 */
object UpdateUtils {
    fun reset() {
        UpdateStatus.INSTANCE.changeStatus(UpdateStatus.STATUS_IDLE)
    }
}

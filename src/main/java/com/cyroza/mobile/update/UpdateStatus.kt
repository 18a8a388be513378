package com.cyroza.mobile.update

/**
 * Where the update flow stands: requesting the check, downloading, finished or failed.
 */
/**
 * 1 (STATUS_IDLE) is also what a failed check and a cancelled download go back to.
 */
class UpdateStatus {
    companion object {
        const val STATUS_IDLE = 1
        const val STATUS_REQUEST_DOING = 2
        const val STATUS_REQUEST_FINISH = 3
        const val STATUS_DOWNLOAD_DOING = 4
        const val STATUS_DOWNLOAD_FINISH = 5
        const val STATUS_DOWNLOAD_ERROR = 6

        val INSTANCE: UpdateStatus by lazy { UpdateStatus() }
    }

    @Volatile
    var status: Int = STATUS_IDLE
        private set

    val currentStatus: Int
        get() = status

    fun changeStatus(status: Int) {
        this.status = status
    }
}

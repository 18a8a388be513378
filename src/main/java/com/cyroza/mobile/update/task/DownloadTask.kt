/*
 * Downloads a file into the configured cache directory and resumes from a byte offset when the
 * partial file is as long as the caller expects. startDownload validates the URL and status,
 * resets per-download fields on the singleton and enqueues a Retrofit call, sending a Range header
 * when resuming. A 200 or 206 response is written by writeStream on a new thread, which reports
 * percentage progress through DownloadEventDispatcher. It then stores a checkpoint: the bytes
 * written on cancel, the total on verified success, or 0 on failed verification. cancel sets a
 * volatile flag that the write loop checks between reads.
 */
package com.cyroza.mobile.update.task

import android.util.Log
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.task.service.FileDownloadService
import com.cyroza.mobile.update.util.UpdateUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadTask
private constructor() {
    private var downloadService: FileDownloadService? = null
    private var call: Call<ResponseBody>? = null
    // Volatile because cancel writes it on the caller's thread while the writer thread reads it in
    // its loop.
    @Volatile
    private var cancelled: Boolean = false
    // Byte offset the request and the file append start from; 0 means a fresh download.
    private var rangeStart: Long = -1
    private var downloadUrl: String = ""
    private var filePath: String = ""
    // Full file length: taken from the response on a fresh download, otherwise from the cached
    // total.
    private var totalSize: Long = -1
    // Last percentage sent, so listeners are notified only when the integer value changes.
    private var lastProgress: Int = -1
    // Bytes present in the file after the latest write; saved as the checkpoint on cancel.
    private var downloadedBytes: Long = -1
    private var spareCounter: Int = -1

    private object Holder {
        val INSTANCE: DownloadTask = DownloadTask()
    }

    companion object {
        private val instanceLazy: Lazy<DownloadTask> = lazy { Holder.INSTANCE }
        val INSTANCE: DownloadTask
            get() {
                return instanceLazy.value
            }
    }

    // Listeners are notified at once, before the loop has stopped. A supplied callback replaces
    // the dispatcher notification.
    fun cancel(cancelBack: DownloadCallback? = null) {
        if (cancelBack == null) {
            DownloadEventDispatcher
                    .INSTANCE
                    .notifyCancel()
        } else {
            cancelBack.onCancel()
        }
        cancelled = true
    }

    // progress is the byte offset to resume from; the default 0 starts over.
    fun download(downloadUrl: String, progress: Long = 0L) {
        startDownload(downloadUrl, progress, -2)
    }

    fun startDownload(downloadUrl: String, progress: Long, base: Int) {
        Log.d("DownloadTask", "start download")
        if (downloadUrl.isEmpty()) {
            Log.d("DownloadTask", "url empty")
            return
        }

        if (isBusy) {
            Log.d("DownloadTask", "status error")
            return
        }

        val upgradeAvailable = UpdateDataManager.INSTANCE.isUpgradeAvailable()
        if (!upgradeAvailable) {
            // Start is reported with whatever totalSize currently holds, which is -1 before any
            // stream has been written.
            DownloadEventDispatcher.INSTANCE.notifyStart(totalSize)
        }

        cancelled = false
        this.downloadUrl = downloadUrl
        downloadService = createService()
        filePath = buildFilePath(downloadUrl)
        // Must run before requestDownload, which reads rangeStart to choose the Range header.
        // Example: progress 500 with a 500-byte file resumes at 500.
        rangeStart = checkResumePoint(filePath, progress)
        call = requestDownload()
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable) {
                DownloadEventDispatcher.INSTANCE.notifyError(t)
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                val code = response?.code()
                // && binds tighter than ||, so isSuccessful is checked only for 206. A 200 means
                // the whole body was sent, so rangeStart drops to 0 and the file is overwritten.
                if (code != null && code == 200 || code != null && code == 206 && response!!.isSuccessful) {
                    if (code == 200) {
                        rangeStart = 0
                    }
                    // Reading and writing block on I/O, so they run on a new thread rather than in
                    // the Retrofit callback.
                    Thread(Runnable {
                        val stream = response!!.body()
                        writeStream(stream)
                    }).start()

                } else {
                    DownloadEventDispatcher.INSTANCE.notifyError(Throwable("http statue: $code"))
                }
            }
        })
    }

    private fun writeStream(body: ResponseBody?) {
        if (body == null) {
            DownloadEventDispatcher.INSTANCE.notifyError(Throwable("stream is null"))
            return
        }
        var stream: InputStream? = null
        var fos: OutputStream? = null

        if (rangeStart == 0L) {
            totalSize = body.contentLength()
            UpdateDataManager.INSTANCE.setCacheTotalSize(totalSize)
        } else {
            totalSize = UpdateDataManager.INSTANCE.getCacheTotalSize()
        }

        try {
            stream = body.byteStream()
            // Appends when resuming and otherwise truncates the file.
            fos = FileOutputStream(filePath, rangeStart > 0)
            val buffer = ByteArray(1024 * 1024)
            var len = stream.read(buffer)

            var finishBytes: Long = rangeStart
            while (len >= 0 && !cancelled) {
                Log.d("DownloadTask", "do  read")
                fos.write(buffer, 0, len)
                finishBytes += len.toLong()
                len = stream.read(buffer)
                downloadedBytes = finishBytes
                // Counts bytes already in the file. Example: rangeStart 0, totalSize 4,000,000,
                // 1,048,576 bytes written gives 26.
                val progress = (((finishBytes.toFloat() / totalSize) * 100).toInt())
                if (progress != lastProgress) {
                    lastProgress = progress
                    DownloadEventDispatcher.INSTANCE.notifyProgress(lastProgress)
                }
            }
            UpdateUtil.closeQuietly(fos)
            UpdateUtil.closeQuietly(stream)

            if(cancelled) {
                // A later download(url, checkpoint) resumes here, because checkResumePoint keeps a
                // file whose length equals this value.
                UpdateDataManager.INSTANCE.setCheckpoint(downloadedBytes)
            } else {
                val isApkDownloaded = UpdateDataManager.INSTANCE.isApkDownloaded()
                // When UpdateDataManager's check fails, the checkpoint goes to 0 and listeners get
                // an "apk md5 error".
                if(isApkDownloaded) {
                    UpdateDataManager.INSTANCE.setCheckpoint(totalSize)
                    DownloadEventDispatcher.INSTANCE.notifyFinish(filePath)
                } else {
                    UpdateDataManager.INSTANCE.setCheckpoint(0)
                    DownloadEventDispatcher.INSTANCE.notifyError(Throwable("apk md5 error"))
                }
            }

        } catch (e: Exception) {
            UpdateUtil.closeQuietly(fos)
            UpdateUtil.closeQuietly(stream)
            // Listeners receive the underlying cause when the exception has one.
            DownloadEventDispatcher.INSTANCE.notifyError(e.cause ?: e)
        }
    }

    private fun buildRangeHeader(offset: Long): String {
        // Open-ended range from offset to end of file, for example "bytes=500-".
        return "bytes=$offset-"
    }

    // Returns chunkSize only when the cached file's length equals it; otherwise deletes the file
    // and returns 0. Example: expected 500 and length 300 gives 0. Expected 0 with no file also
    // gives 0.
    private fun checkResumePoint(filePath: String, chunkSize: Long): Long {
        val cacheFile = File(filePath)
        var rangeStart = chunkSize
        if (cacheFile.length() != chunkSize) {
            cacheFile.delete()
            rangeStart = 0
        }
        return rangeStart
    }

    private fun createService(): FileDownloadService {
        val retrofitBuilder = UpdateConfiguration
                .INSTANCE
                .retrofit
        val dynamicUrl = retrofitBuilder.create(FileDownloadService::class.java)
        return dynamicUrl
    }

    // Uses the URL's last path segment as the file name, for example ".../app.apk" becomes
    // cacheDir/app.apk; an empty URL maps to update.apk.
    private fun buildFilePath(url: String): String {
        val filePath: String
        if (url.isEmpty()) {
            filePath = UpdateConfiguration.INSTANCE.getCacheDir() + File.separator + "update.apk"
        } else {
            val apkFile = File(url)
            filePath = UpdateConfiguration.INSTANCE.getCacheDir() + File.separator + apkFile.name
        }
        return filePath
    }

    private fun requestDownload(): Call<ResponseBody>? {
        // A positive offset sends the Range header; otherwise the plain request fetches the whole
        // file.
        if (rangeStart > 0) {
            return downloadService?.download(buildRangeHeader(rangeStart), downloadUrl)
        } else {
            return downloadService?.download(downloadUrl)
        }
    }

    private val isBusy: Boolean
        get() {
            val status = UpdateStatus.INSTANCE.status
            Log.d("DownloadTask", "current status = $status")
            return status == UpdateStatus.STATUS_DOWNLOAD_DOING || status == UpdateStatus.STATUS_REQUEST_DOING
        }

}

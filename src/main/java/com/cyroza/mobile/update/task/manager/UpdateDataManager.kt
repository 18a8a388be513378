/*
 * Holds the last update-check result and related download state for the whole process, backed by a
 * private SharedPreferences file named UpdateCache. The response, checkpoint and total size are
 * written through to preferences. The response and checkpoint are also kept in memory and read
 * back from preferences only when the memory copy is missing. Callers reach the single instance
 * through INSTANCE and must call init with a Context before any method that touches preferences.
 */
package com.cyroza.mobile.update.task.manager

import android.content.Context
import android.content.SharedPreferences

import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.util.Md5Util
import com.google.gson.Gson

import java.io.File

/**
 * 更新缓存信息类
 */
class UpdateDataManager {
    /**
     * Any access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private var updateResponse: CheckUpdateResponse? = null
    /**
     * 0 means not yet set in this process.
     */
    private var checkpoint: Long = 0
    /**
     * Kept in memory only, so it is false again after every process restart.
     */
    private var updateIgnored: Boolean = false
    private var cachedUrl: String = ""

    companion object {
        /**
         * Lazily returns the holder's single instance, created on first use.
         */
        val INSTANCE: UpdateDataManager by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = UpdateDataManager()
    }

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("UpdateCache", Context.MODE_PRIVATE)
    }

    fun setCacheTotalSize(totalSize: Long) {
        sharedPreferences.edit().putLong("cache-name-total-size", totalSize).apply()
    }

    fun getCacheTotalSize(): Long {
        return sharedPreferences.getLong("cache-name-total-size", 0L)
    }

    fun setUpdateResponse(response: CheckUpdateResponse?) {
        // A null response is ignored, so the previous one stays cached in memory and on disk.
        if (response != null) {
            this.updateResponse = response
            sharedPreferences.edit().putString("cache-name-update-response", Gson().toJson(response)).apply()
        }
    }

    fun getUpdateResponse(): CheckUpdateResponse? {
        val updateResponse = sharedPreferences.getString("cache-name-update-response", "")
        // The stored JSON is parsed only when nothing is in memory; once a parse yields a value,
        // later calls skip preferences.
        return if (this.updateResponse == null) {
            this.updateResponse = Gson().fromJson(updateResponse, CheckUpdateResponse::class.java)
            this.updateResponse
        } else {
            this.updateResponse
        }
    }

    fun setCheckpoint(timestamp: Long) {
        this.checkpoint = timestamp
        sharedPreferences.edit().putLong("cache-name-checkpoint", timestamp).apply()
    }

    fun getCheckpoint(): Long {
        // Zero counts as unset, so after a restart the stored value is returned; it is not copied
        // into the field, so each such call reads preferences again.
        return if (checkpoint == 0L) {
            sharedPreferences.getLong("cache-name-checkpoint", 0L)
        } else {
            this.checkpoint
        }
    }

    fun isForceUpdate(): Boolean {
        // Only the exact string "Y" counts; a missing response or any other value means no forced
        // update.
        return getUpdateResponse()?.needForce == "Y"
    }

    fun isApkDownloaded(): Boolean {
        // A null hash gives false; otherwise it must match appMD5 or otherMD5 ignoring case, so
        // "AB12" matches "ab12".
        val localMD5 = Md5Util.getFileMd5(getDownloadPath())
        return null != localMD5
                && (localMD5.equals(getUpdateResponse()?.appMD5, ignoreCase = true)
                || localMD5.equals(getUpdateResponse()?.otherMD5, ignoreCase = true))
    }

    fun getDownloadUrl(): String {
        // While cachedUrl is empty, the result is the response's upgradeURL, or an empty string
        // when there is no response.
        return if (cachedUrl.isEmpty()) {
            val appUpgradeUrl = getUpdateResponse()?.upgradeURL ?: ""
            "$cachedUrl$appUpgradeUrl"
        } else {
            cachedUrl
        }
    }

    fun getDownloadPath(): String {
        // File.name keeps only the text after the last separator, so a URL ending in
        // /files/app-2.apk yields <cacheDir>/app-2.apk.
        val file = File(getDownloadUrl())
        return UpdateConfiguration.INSTANCE.getCacheDir() + File.separator + file.name
    }

    fun setUpdateIgnored(ignored: Boolean) {
        this.updateIgnored = ignored
    }

    fun isUpdateIgnored(): Boolean {
        return updateIgnored
    }

    fun isUpgradeAvailable(): Boolean {
        // A forced update returns false here even when upgradeSwitch is "Y".
        return !updateIgnored
                && getUpdateResponse()?.upgradeSwitch == "Y"
                && !isForceUpdate()
    }

    fun getUpdateTitle(): String {
        return if (isForceUpdate()) {
            // Falls back to the default only when forceTitle is null; an empty forceTitle is
            // returned as is.
            getUpdateResponse()?.forceTitle ?: getDefaultTitle()
        } else {
            getDefaultTitle()
        }
    }

    private fun getDefaultTitle(): String {
        // For example, versionName 2.1.0 yields "发现新版本 (2.1.0)"; a null or empty versionName gives
        // the bare text.
        return if (getUpdateResponse()?.versionName.isNullOrEmpty()) {
            "发现新版本"
        } else {
            "发现新版本 (${getUpdateResponse()?.versionName})"
        }
    }

    fun getUpdateRemarks(): String {
        return if (isForceUpdate()) {
            // As with titles, a null remark falls back to the default, while an empty one is kept.
            getUpdateResponse()?.forceRemarks ?: getDefaultRemarks()
        } else {
            getUpdateResponse()?.remarks ?: getDefaultRemarks()
        }
    }

    private fun getDefaultRemarks(): String {
        return "发现新的版本，是否更新"
    }
}

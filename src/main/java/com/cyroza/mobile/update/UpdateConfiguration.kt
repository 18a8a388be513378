/*
 * Holds the update module's settings in one shared instance, filled in by Builder or by the
 * instance's own setters. Builder methods write straight into INSTANCE, so build() just returns
 * it, and a later setter call through either path changes what every holder sees. The Retrofit,
 * Application and OnExitApp fields are lateinit and must be set before they are read. Some getters
 * fall back to resources when a value is unset.
 */
package com.cyroza.mobile.update

import android.app.Application
import android.text.TextUtils
import com.cyroza.mobile.update.notification.UpdateNotification
import retrofit2.Retrofit
import java.io.File

class UpdateConfiguration {

    companion object {
        /**
         * The lazy delegate and the Holder object both defer creation to first access, and every
         * access returns the same instance.
         */
        val INSTANCE: UpdateConfiguration by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UpdateConfiguration()
    }

    /**
     * Reading any of these lateinit fields before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var retrofit: Retrofit

    lateinit var app: Application

    lateinit var onExitApp: OnExitApp

    private var silentUpdate = false

    /**
     * -1 means unset. getNotificationIcon returns update_icon for any value not above 0.
     */
    private var notificationIcon = -1

    private var notificationSmallIcon = -1

    private var themeColor = R.color.update_color_green_start

    /**
     * Stored as the string "Y" or "N". Builder.setMini(Boolean) converts the flag, while
     * setMini(String) stores its argument as given.
     */
    private var mini = "N"

    private var applicationName = ""

    private var checkUpdateUrl = ""

    private var cacheDir = ""

    private var channelId = ""

    private var version = ""

    private var clientUUID = ""

    private var token = ""

    class Builder {

        fun with(app: Application): Builder {
            INSTANCE.app = app
            return this
        }

        fun setNotificationIcon(resId: Int): Builder {
            INSTANCE.notificationIcon = resId
            return this
        }

        fun setNotificationSmallIcon(resId: Int): Builder {
            INSTANCE.notificationSmallIcon = resId
            return this
        }

        fun setApplicationName(applicationName: String): Builder {
            INSTANCE.applicationName = applicationName
            return this
        }

        fun setRetrofit(retrofit: Retrofit): Builder {
            INSTANCE.retrofit = retrofit
            return this
        }


        fun setCacheDir(cacheDir: String): Builder {
            INSTANCE.cacheDir = cacheDir
            return this
        }

        fun setCheckUpdateUrl(url: String): Builder {
            INSTANCE.checkUpdateUrl = url
            return this
        }

        fun setSlienceUpdate(enable: Boolean): Builder {
            INSTANCE.silentUpdate = enable
            return this
        }

        fun setChannelId(channelId: String): Builder {
            INSTANCE.channelId = channelId
            return this
        }

        fun setToken(token: String): Builder {
            INSTANCE.token = token
            return this
        }

        fun setClientUUID(clientUUID: String): Builder {
            INSTANCE.clientUUID = clientUUID
            return this
        }

        fun setVersion(version: String): Builder {
            INSTANCE.version = version
            return this
        }

        fun setThemeColor(color: Int): Builder {
            INSTANCE.themeColor = color
            return this
        }

        fun setMini(mini: Boolean): Builder {
            INSTANCE.mini = if (mini) "Y" else "N"
            return this
        }

        /**
         * When called without an argument, the default object overrides exit() with a no-op, so
         * the interface's default notification cancel does not run.
         */
        fun setOnExitApp(onExitApp: OnExitApp = object : OnExitApp {
            override fun exit() = Unit
        }): Builder {
            INSTANCE.onExitApp = onExitApp
            return this
        }

        fun build(): UpdateConfiguration = INSTANCE
    }

    fun getNotificationIcon(): Int {
        // For example, the default -1 fails the > 0 test and yields R.drawable.update_icon, while
        // a set resource id is returned as is.
        return if (notificationIcon > 0) notificationIcon else R.drawable.update_icon
    }

    fun setNotificationIcon(notificationIcon: Int) {
        this.notificationIcon = notificationIcon
    }

    fun setNotificationSmallIcon(notificationSmallIcon: Int) {
        this.notificationSmallIcon = notificationSmallIcon
    }

    fun setApplicationName(applicationName: String) {
        this.applicationName = applicationName
    }

    fun getCheckUpdateUrl(): String = this.checkUpdateUrl

    fun setCheckUpdateUrl(url: String) {
        this.checkUpdateUrl = url
    }

    /**
     * Returns the configured cache dir, or else the app's external cache dir (created if missing).
     */
    fun getCacheDir(): String {
        // The external cache dir is resolved and created on every call, even when a custom dir is
        // configured. A Throwable from creating it is caught, and the same choice is made as
        // below.
        val cacheDir = app.externalCacheDir?.absolutePath ?: ""
        try {
            if (!File(cacheDir).exists()) {
                File(cacheDir).mkdirs()
            }
        } catch (e: Throwable) {
            return if (!TextUtils.isEmpty(this.cacheDir)) {
                this.cacheDir
            } else  {
                cacheDir
            }

        }
        // A non-empty configured cacheDir wins. Otherwise the external cache path is returned.
        return if (!TextUtils.isEmpty(this.cacheDir)) {
            this.cacheDir
        } else  {
            cacheDir
        }
    }

    fun setCacheDir(cacheDir: String) {
        this.cacheDir = cacheDir
    }

    fun setSilentUpdate(silentUpdate: Boolean) {
        this.silentUpdate = silentUpdate
    }

    fun getToken(): String {
        return token
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun getChannelId(): String {
        return channelId
    }

    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    fun getVersion(): String {
        return version
    }

    fun setVersion(version: String) {
        this.version = version
    }

    fun getThemeColor(): Int {
        // Values of 0 or below fall back to the green start color resource, so setThemeColor(0)
        // restores the default.
        return if (themeColor <= 0) R.color.update_color_green_start else themeColor
    }

    fun setThemeColor(themeColor: Int) {
        this.themeColor = themeColor
    }

    fun isMini(): String {
        return mini
    }

    fun setMini(mini: String) {
        this.mini = mini
    }

    fun getClientUUID(): String {
        return clientUUID
    }

    fun setClientUUID(clientUUID: String) {
        this.clientUUID = clientUUID
    }

    interface OnExitApp {
        /**
         * Implementations that don't override exit() cancel the update notification through
         * UpdateNotification.INSTANCE.
         */
        fun exit() {
            UpdateNotification.INSTANCE.cancelNotification()
        }
    }
}

/*
 * Shows and updates one download-progress notification for an app update, and listens for taps on
 * it and for its dismissal. A caller first runs createNotification, which registers a broadcast
 * receiver and then builds and posts the notification. updateProgress, onDownloadComplete and
 * onDownloadError then change the kept builder and repost it under one fixed tag and id, so each
 * call replaces the same notification. Android 8.0 and later use a platform builder on a channel
 * named after the package; older versions use a compat builder. Once the user swipes the
 * notification away, reposts stop until createNotification runs again.
 */
package com.cyroza.mobile.update.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.util.UpdateUtil

/**
 * Callers share the single instance from INSTANCE, so builder, receiver and flag state are shared
 * by all of them.
 */
class UpdateNotification {
    /**
     * Filled only on API 26 and above, with compatBuilder filled below that; every update method
     * checks the same SDK condition, so it always touches the builder that was set.
     */
    private var notificationBuilder: Notification.Builder? = null
    private var compatBuilder: NotificationCompat.Builder? = null
    private var clickReceiver: BroadcastReceiver? = null
    /**
     * The context the current receiver was registered on, kept so that a later registration
     * unregisters from that same context.
     */
    private var receiverContext: Context? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Time in milliseconds of the last accepted content tap, which the receiver uses to drop
     * repeated taps.
     */
    private var lastClickTime: Long = 0
    private var cleared: Boolean = false // 通知是否被删除
    private val message: String? = ""

    private object Holder {
        val INSTANCE = UpdateNotification()
    }


    fun createNotification(context: Context?, clicked: OnContentClicked?) {
        Log.d(TAG, "createNotification")
        registerClickReceiver(context, clicked)
        setupNotification(context)
    }


    @SuppressLint("WrongConstant")
    private fun setupNotification(context: Context?) {
        if (context == null) return
        notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Resetting the flag here lets a new notification be posted after the user dismissed an
        // earlier one.
        cleared = false
        // From API 26 a notification must name a channel; the channel id is the package name,
        // which is the same id passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*创建通道*/
            val channel =
                    NotificationChannel(
                            context.packageName,
                            "UpdateNotification",
                            NotificationManager.IMPORTANCE_HIGH
                    )
            channel.enableLights(true)
            channel.enableVibration(false)

            notificationManager?.createNotificationChannel(channel)

            // The notification starts at 0 of 100 with a waiting text, and setOnlyAlertOnce keeps
            // the many later reposts from alerting again.
            notificationBuilder = Notification.Builder(context, context.packageName)
                    .setDeleteIntent(createClearIntent(context))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(createContentIntent(context))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setOngoing(false)
                    .setSmallIcon(UpdateConfiguration.INSTANCE.getNotificationIcon())
                    .setLargeIcon(
                            UpdateUtil.decodeBitmap(
                                    context.resources,
                                    UpdateConfiguration.INSTANCE.getNotificationIcon()
                            )
                    )
                    .setProgress(100, 0, false)
                    .setContentTitle("0%")
                    .setContentText("等待下载")
                    .setColor(context.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
                    .setLocalOnly(true)
                    .setOnlyAlertOnce(true)
        } else {
            // Same settings for versions below API 26, which have no channels.
            compatBuilder =
                    NotificationCompat.Builder(context)
                            .setDeleteIntent(createClearIntent(context))
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(createContentIntent(context))
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setOngoing(false)
                            .setSmallIcon(UpdateConfiguration.INSTANCE.getNotificationIcon())
                            .setLargeIcon(
                                    UpdateUtil.decodeBitmap(
                                            context.resources,
                                            UpdateConfiguration.INSTANCE.getNotificationIcon()
                                    )
                            )
                            .setProgress(100, 0, false)
                            .setContentTitle("0%")
                            .setContentText("等待下载")
                            .setColor(context.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
                            .setLocalOnly(true)
                            .setOnlyAlertOnce(true)
        }
        postNotification()
    }


    private fun createContentIntent(context: Context?): PendingIntent {
        // The action is the package name joined directly to the suffix, so package a.b gives
        // a.bnotification.content.clicked; registerClickReceiver builds the same string, and the
        // two must stay in step.
        val intent = Intent("${context?.packageName}notification.content.clicked")
        intent.setPackage(context?.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getBroadcast(context, 0, intent, 0)
    }


    private fun registerClickReceiver(context: Context?, contentClickedEvent: OnContentClicked?) {
        if (context == null) return
        val updateAction = "${context.packageName}notification.content.clicked"
        // Dropping the earlier receiver first stops repeated createNotification calls from leaving
        // several receivers answering the same actions.
        clickReceiver?.let {
            try {
                receiverContext?.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                Log.d(TAG, "receiver already unregistered")
            }
        }
        clickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                if (TextUtils.isEmpty(action)) return
                Log.d(TAG, "action = $action")
                val currentTime = System.currentTimeMillis()
                if (action == updateAction) {
                    // Debounce example: taps at 1000, 1300 and 1600 ms fire, are dropped (300 is
                    // not above 500) and fire (600 after 1000), in that order.
                    if (currentTime - lastClickTime > 500) {
                        lastClickTime = currentTime
                        contentClickedEvent?.onClicked()
                    }
                } else if (action == "notification.clear.button") {
                    Log.d(TAG, "notification clear")
                    // This makes postNotification skip all later reposts, so progress updates do
                    // not bring a dismissed notification back.
                    cleared = true
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("notification.clear.button")
        intentFilter.addAction(updateAction)
        // From API 33 a runtime receiver must declare whether it is exported; not exported limits
        // it to broadcasts from this app, which is how its own pending intents are sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(clickReceiver, intentFilter)
        }
        receiverContext = context
    }


    private fun createClearIntent(context: Context?): PendingIntent {
        // Used as the delete intent when the user dismisses the notification; the action is not
        // package-qualified, but setPackage keeps the broadcast inside this app.
        val intent = Intent("notification.clear.button")
        intent.setPackage(context?.packageName)
        return PendingIntent.getBroadcast(context, 0, intent, 0)
    }


    /**
     * Reposts only on multiples of 5 below 100: 35 reposts, 37 does not, and 100 is left to
     * onDownloadComplete.
     */
    fun updateProgress(percent: Int) {
        if (percent < 100 && percent % 5 == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder?.setContentTitle("$percent%")?.setContentText("下载中")
                        ?.setProgress(100, percent, false)
            } else {
                compatBuilder?.setContentTitle("$percent%")?.setContentText("下载中")
                        ?.setProgress(100, percent, false)
            }
            postNotification()
        }
    }

    /**
     * Fills the bar and shows a tap-to-install text; the content intent set in setupNotification
     * carries the tap to the receiver.
     */
    fun onDownloadComplete() {
        val title = "100%"
        val completeText = "下载完成，请点击安装"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder?.setContentText(completeText)?.setContentTitle(title)
                    ?.setProgress(100, 100, false)
        } else {
            compatBuilder?.setContentText(completeText)?.setContentTitle(title)
                    ?.setProgress(100, 100, false)
        }
        postNotification()
    }

    /**
     * Keeps the title at the last posted percentage, changes only the text and fills the bar.
     */
    fun onDownloadError() {
        Log.d(TAG, "[Notification] onError")
        val errorText = "下载错误"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder?.setContentText(errorText)?.setProgress(100, 100, false)
        } else {
            compatBuilder?.setContentText(errorText)?.setProgress(100, 100, false)
        }
        postNotification()
    }

    /**
     * Uses the same tag and id as postNotification so that the same notification is removed;
     * cleared is not set here, so a later post shows it again.
     */
    fun cancelNotification() {
        notificationManager?.cancel(TAG, NOTIFICATION_ID)
    }


    /**
     * Does nothing once cleared is set, or before setupNotification has created the manager and
     * builder. Each call builds a new Notification from the kept builder and replaces the one
     * under the same tag and id.
     */
    fun postNotification() {
        if (cleared) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder?.build()?.defaults
            notificationManager?.notify(TAG, NOTIFICATION_ID, notificationBuilder?.build())
        } else {
            compatBuilder?.build()?.defaults
            notificationManager?.notify(TAG, NOTIFICATION_ID, compatBuilder?.build())
        }
    }

    interface OnContentClicked {
        fun onClicked()
    }

    companion object {
        private const val TAG = "UpdateNotification"
        private const val NOTIFICATION_ID = 9527

        /**
         * lazy returns the Holder object's single instance and creates it on first access.
         */
        val INSTANCE: UpdateNotification by lazy { Holder.INSTANCE }
    }
}

/*
 * Watches activities through lifecycle callbacks so their dialogs can be closed. On each resume
 * the monitor makes a new ActivityRecord, stores it as currentRecord and appends it, so one
 * activity can own several records; on destroy all of them are dismissed and removed.
 */
package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Application

class UpdateActivityManager {

    companion object {
        /**
         * A single instance, built on first access and shared by all callers.
         */
        val INSTANCE by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UpdateActivityManager()
    }

    var currentRecord: ActivityRecord? = null

    val records = mutableListOf<ActivityRecord>()

    private val lifecycleMonitor = object : UpdateActivityMonitor() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            currentRecord = ActivityRecord(activity)
            // currentRecord is a var property, so Kotlin cannot smart-cast it to non-null here;
            // the elvis throw supplies the non-null type.
            records.add(currentRecord ?: throw NullPointerException())
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeRecord(activity)
            super.onActivityDestroyed(activity)
        }
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleMonitor)
    }

    /**
     * Only the current record's dialogs are dismissed, and currentRecord is left set.
     */
    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleMonitor)
        currentRecord?.dismissDialogs()
        records.clear()
    }

    private fun removeRecord(activity: Activity) {
        // Matches are gathered first, since removing from records inside its own forEach would
        // throw ConcurrentModificationException.
        val matched = mutableListOf<ActivityRecord>()
        records.forEach {
            // Every matching record is dismissed and removed.
            if (it.activityRef?.get() == activity) {
                matched.add(it)
            }
        }

        matched.forEach {
            it.dismissDialogs()
            records.remove(it)
        }
    }
}

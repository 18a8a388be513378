/*
 * Pairs an activity, held weakly so the record does not keep it alive, with a dialog list that
 * dismissDialogs closes.
 */
package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Dialog
import java.lang.ref.WeakReference

class ActivityRecord(activity: Activity) {

    val activityRef: WeakReference<Activity>? = WeakReference(activity)

    private val dialogs: MutableList<Dialog?> = mutableListOf()

    val dialogsRef: WeakReference<MutableList<Dialog?>> = WeakReference(dialogs)


    fun dismissDialogs() {
        dialogsRef?.get()?.forEach {
            it?.dismiss()
        }

        dialogs.clear()

        // After this, dialogsRef.get() returns null, so later calls dismiss nothing.
        dialogsRef?.clear()
    }
}

/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package cn.cyroza.staff.buss.createorder.utils

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

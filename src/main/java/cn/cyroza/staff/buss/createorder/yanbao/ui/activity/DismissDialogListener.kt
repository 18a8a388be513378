/*
 * Closes whichever dialog it is attached to when any of its buttons is clicked.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.activity

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

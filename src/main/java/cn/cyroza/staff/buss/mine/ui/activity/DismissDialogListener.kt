/*
 * Shared stateless listener that dismisses whichever dialog was clicked, ignoring the button
 * index.
 */
package cn.cyroza.staff.buss.mine.ui.activity

import android.content.DialogInterface

/**
 * 取消弹窗的点击事件
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}

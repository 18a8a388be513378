/*
 * Shared singleton dialog click listener whose onClick ignores its arguments and does nothing.
 */
package cn.cyroza.staff.buss.order.mvp_order

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 无操作
    }
}

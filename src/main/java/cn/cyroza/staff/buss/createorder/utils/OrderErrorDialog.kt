/*
 * Turns a submit error code into a confirmation dialog whose buttons call back into the order flow
 * through OrderSubmitCallback. handleError compares the code with two literals and builds a dialog
 * through showDialog for either match. The first match shows a single-button dialog whose confirm
 * triggers a data refresh. The second shows two buttons, where confirm only dismisses and the
 * negative button triggers a resubmit. Any other code is left to the caller, which learns this
 * from the false result.
 */
package cn.cyroza.staff.buss.createorder.utils

import android.content.Context
import android.content.DialogInterface
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import cn.cyroza.staff.buss.createorder.commit.OrderSubmitCallback

class OrderErrorDialog(private val mContext: Context, private val callback: OrderSubmitCallback?) {

    /**
     * 处理错误码异常，是否已处理，已处理返回true，未处理返回false
     */
    fun handleError(errorCode: String, errorMsg: String): Boolean {
        if (errorCode == "") {
            // Single-button variant: no cancel text or listener is given, and confirming asks the
            // callback, if any, to refresh the order data.
            showDialog(mContext, errorMsg,"",
                DialogInterface.OnClickListener { dialog, which ->
                    callback?.commitFaildRefreshData()
                },null,null)
        } else if (errorCode == "") {
            val cancelText = ""
            val confirmText = ""
            // Here confirm just dismisses, and the resubmit is bound to the negative listener, so
            // the cancel-side button is the one that retries.
            showDialog(mContext, errorMsg, confirmText, DismissOnClickListener, cancelText,
                DialogInterface.OnClickListener { dialog, which ->
                    callback?.commitFaildReSubmitOrder()
                })
        } else {
            return false
        }
        return true
    }

    private fun showDialog(
        context: Context,
        message: String,
        confirmText: String,
        confirmListener: DialogInterface.OnClickListener,
        cancelText:String?,
        cancelListener:DialogInterface.OnClickListener?
    ) {
        // The dialog can be closed by back or by an outside touch, and neither path fires either
        // listener.
        CommonDialogBuilder(context)
            .setTitle("")
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setCancelText(cancelText)
            .setConfirmText(confirmText)
            .setMessage(message)
            .setConfirmListener(confirmListener)
            .setNegativeListener(cancelListener)
            .build()
            .show()
    }
}

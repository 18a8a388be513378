/*
 * A stateless shared dialog button listener that dismisses the dialog whichever button is clicked.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}

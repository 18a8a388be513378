/*
 * Empty success callback passed when an amount typed into the input dialog is applied.
 */
package cn.cyroza.staff.buss.guidelist.helper

import cn.cyroza.staff.buss.guidelist.callback.SuccessUseCallback

internal object DialogNoOpCallback : SuccessUseCallback {
    override fun useSuccess() {}
}

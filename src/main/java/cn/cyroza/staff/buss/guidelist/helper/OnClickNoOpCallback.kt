/*
 * Empty success callback with nothing to do after a successful use.
 */
package cn.cyroza.staff.buss.guidelist.helper

import cn.cyroza.staff.buss.guidelist.callback.SuccessUseCallback

internal object OnClickNoOpCallback : SuccessUseCallback {
    override fun useSuccess() {}
}

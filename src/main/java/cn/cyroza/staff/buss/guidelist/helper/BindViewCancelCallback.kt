/*
 * Empty success callback that the promotion click listener passes when it clears a promotion's
 * usage.
 */
package cn.cyroza.staff.buss.guidelist.helper

import cn.cyroza.staff.buss.guidelist.callback.SuccessUseCallback

internal object BindViewCancelCallback : SuccessUseCallback {
    override fun useSuccess() {}
}

/*
 * Mutable property reference over the returnRefund field of one ReturnApplyFormActivity; reading
 * or assigning through it changes that activity's value directly.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.ReturnRefund

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class SubmitReturnRefundPropertyRef(receiver: ReturnApplyFormActivity) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnRefund? {
        return (receiver as ReturnApplyFormActivity).returnRefund
    }

    /**
     * Only null or a ReturnRefund is accepted; anything else throws ClassCastException at the
     * cast.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).returnRefund = value as ReturnRefund?
    }

    override val name: String
        get() = "returnRefund"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * Fixed JVM descriptor naming the getter behind returnRefund.
     */
    override fun getSignature(): String = "getReturnRefund()Lcn/cyroza/staff/buss/returns/bean/ReturnRefund;"
}

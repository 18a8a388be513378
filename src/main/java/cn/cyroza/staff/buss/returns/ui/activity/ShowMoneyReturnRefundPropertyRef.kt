/*
 * Binds the returnRefund property of one ReturnApplyFormActivity as a mutable property reference,
 * so get and set act on that activity's nullable ReturnRefund directly.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.ReturnRefund

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ShowMoneyReturnRefundPropertyRef(
    receiver: ReturnApplyFormActivity
) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnRefund? {
        return (receiver as ReturnApplyFormActivity).returnRefund
    }

    /**
     * Null passes the cast; any non-null value that is not a ReturnRefund throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).returnRefund = value as ReturnRefund?
    }

    override val name: String
        get() = "returnRefund"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * JVM descriptor of the returnRefund getter, returned as a fixed string.
     */
    override fun getSignature(): String = "getReturnRefund()Lcn/cyroza/staff/buss/returns/bean/ReturnRefund;"
}

/*
 * Binds the delivery property of one ReturnApplyFormActivity as a mutable property reference, so
 * get and set go straight to that activity's field and no copy of the value is kept here.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.Delivery

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class DeliveryPropertyRef(receiver: ReturnApplyFormActivity) : MutablePropertyReference0(receiver) {
    override fun get(): Delivery? {
        return (receiver as ReturnApplyFormActivity).delivery
    }

    /**
     * Null passes the cast, but any non-null value that is not a Delivery throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).delivery = value as Delivery?
    }

    override val name: String
        get() = "delivery"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    override fun getSignature(): String = "getDelivery()Lcn/cyroza/staff/buss/returns/bean/Delivery;"
}

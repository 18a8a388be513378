/*
 * Mutable property reference bound to one ReturnApplyFormActivity whose get and set read and
 * overwrite that activity's nullable showModel field directly, so changes made through it show up
 * in the activity at once.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ShowModelCustomerPropertyRef(receiver: ReturnApplyFormActivity) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnApplyFormResponse.BusinessObjBean.ShowModel? {
        return (receiver as ReturnApplyFormActivity).showModel
    }

    /**
     * The unchecked cast accepts null but throws ClassCastException for any non-ShowModel value.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).showModel = value as ReturnApplyFormResponse.BusinessObjBean.ShowModel?
    }

    override val name: String
        get() = "showModel"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * JVM descriptor of the showModel getter; the $ signs mark ShowModel nested inside
     * BusinessObjBean.
     */
    override fun getSignature(): String =
        "getShowModel()Lcn/cyroza/staff/buss/returns/bean/response/ReturnApplyFormResponse\$BusinessObjBean\$ShowModel;"
}

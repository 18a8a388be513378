/*
 * Gives a mutable property reference over the showModel field of one ReturnApplyFormActivity, so
 * holders of the reference can fetch or swap the nullable ShowModel without referring to the
 * activity itself.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ShowModelNewDeliveryAddressPropertyRef(
    receiver: ReturnApplyFormActivity
) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnApplyFormResponse.BusinessObjBean.ShowModel? {
        return (receiver as ReturnApplyFormActivity).showModel
    }

    /**
     * Null is stored as is; a non-null value of any other type throws ClassCastException at the
     * cast.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).showModel = value as ReturnApplyFormResponse.BusinessObjBean.ShowModel?
    }

    override val name: String
        get() = "showModel"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * Getter descriptor for showModel; the $ signs join the nested class names BusinessObjBean and
     * ShowModel inside ReturnApplyFormResponse.
     */
    override fun getSignature(): String =
        "getShowModel()Lcn/cyroza/staff/buss/returns/bean/response/ReturnApplyFormResponse\$BusinessObjBean\$ShowModel;"
}

/*
 * Mutable property reference bound to one ReturnApplyFormActivity, reading and writing its
 * nullable showModel field directly, so the reference and the activity always see the same value.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ShowModelReturnMethodPropertyRef(
    receiver: ReturnApplyFormActivity
) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnApplyFormResponse.BusinessObjBean.ShowModel? {
        return (receiver as ReturnApplyFormActivity).showModel
    }

    /**
     * Null passes through; a non-null argument that is not a ShowModel throws ClassCastException
     * before anything is stored.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).showModel = value as ReturnApplyFormResponse.BusinessObjBean.ShowModel?
    }

    override val name: String
        get() = "showModel"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * Descriptor of the showModel getter, where $ marks ShowModel as nested in BusinessObjBean
     * within ReturnApplyFormResponse.
     */
    override fun getSignature(): String =
        "getShowModel()Lcn/cyroza/staff/buss/returns/bean/response/ReturnApplyFormResponse\$BusinessObjBean\$ShowModel;"
}

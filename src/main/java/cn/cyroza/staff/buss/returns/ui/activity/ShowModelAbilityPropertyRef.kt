/*
 * Binds the showModel property of one ReturnApplyFormActivity as a mutable property reference; get
 * returns and set replaces the ShowModel that activity holds, which may be null, with no copy kept
 * here.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ShowModelAbilityPropertyRef(
    receiver: ReturnApplyFormActivity
) : MutablePropertyReference0(receiver) {
    override fun get(): ReturnApplyFormResponse.BusinessObjBean.ShowModel? {
        return (receiver as ReturnApplyFormActivity).showModel
    }

    /**
     * Null passes the cast; any other value that is not a ShowModel throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).showModel = value as ReturnApplyFormResponse.BusinessObjBean.ShowModel?
    }

    override val name: String
        get() = "showModel"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * Descriptor of the showModel getter, with $ separating the nested BusinessObjBean and
     * ShowModel class names.
     */
    override fun getSignature(): String =
        "getShowModel()Lcn/cyroza/staff/buss/returns/bean/response/ReturnApplyFormResponse\$BusinessObjBean\$ShowModel;"
}

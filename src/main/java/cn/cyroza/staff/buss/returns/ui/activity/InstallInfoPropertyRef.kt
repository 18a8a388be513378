/*
 * Binds the installInfo property of one ReturnApplyFormActivity as a mutable property reference,
 * so reads and writes act directly on that activity's field.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.bean.InstallInfo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class InstallInfoPropertyRef(receiver: ReturnApplyFormActivity) : MutablePropertyReference0(receiver) {
    override fun get(): InstallInfo? = (receiver as ReturnApplyFormActivity).installInfo

    /**
     * Null passes the cast, but any non-null value that is not an InstallInfo throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ReturnApplyFormActivity).installInfo = value as InstallInfo?
    }

    override val name: String
        get() = "installInfo"

    override fun getOwner(): KDeclarationContainer = ReturnApplyFormActivity::class

    /**
     * JVM descriptor of the getter that backs installInfo, returned as a fixed string.
     */
    override fun getSignature(): String = "getInstallInfo()Lcn/cyroza/staff/buss/returns/bean/InstallInfo;"
}

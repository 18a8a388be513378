/*
 * Option picker callback that looks up the picked position in list and hands that entry to the
 * selector lambda.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener

import kotlin.jvm.internal.Ref

class InstallMethodSelectListener(
    private val list: List<*>,
    private val activity: ReturnApplyFormActivity,
    private val methods: ArrayList<*>,
    private val methodCode: Int?,
    private val initPos: Ref.IntRef,
    private val selector: (Any?) -> Unit
) : OnOptionSelectListener {
    /**
     * option is used as a direct index into list, so a position outside it throws
     * IndexOutOfBoundsException.
     */
    override fun optionSelectItem(option: Int) {
        selector(list.get(option))
    }
}

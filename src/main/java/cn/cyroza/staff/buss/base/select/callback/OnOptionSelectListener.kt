package cn.cyroza.staff.buss.base.select.callback

/**
 * Receives the chosen option as a single Int.
 */
interface OnOptionSelectListener {

    /**
     * 选中后的操作
     */
    fun optionSelectItem(option:Int)
}

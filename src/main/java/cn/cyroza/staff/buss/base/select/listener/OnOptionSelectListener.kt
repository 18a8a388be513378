package cn.cyroza.staff.buss.base.select.listener

/**
 * 对话框选中
 */
interface OnOptionSelectListener {
    /**
     * option is the index of the chosen row in the dialog's list.
     */
    fun optionSelectItem(option: Int)
}

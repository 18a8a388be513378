package cn.cyroza.staff.buss.base.select.api

/**
 * What an option list reports when a row is chosen: the row's index. The two
 * OnOptionSelectListener interfaces of the callback and listener packages are this one.
 */
interface OnOptionItemListener {
    fun optionSelectItem(option: Int)
}

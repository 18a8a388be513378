package cn.cyroza.staff.buss.base.select.bean

/**
 * One row of an option list: its text and whether it is the chosen one.
 */
class SelectOptionBean(var str: String?, var isSelect: Boolean)

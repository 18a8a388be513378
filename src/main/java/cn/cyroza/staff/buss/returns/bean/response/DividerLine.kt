package cn.cyroza.staff.buss.returns.bean.response

/**
 * 分隔线
 */
class DividerLine

package cn.cyroza.staff.buss.returns.ui.activity

/**
 * The detail screen's types (intent extra return_and_exchange_detail_type): 100 audit, 101 deal,
 * 102 shipping cancel, 103 shipping reject.
 */
object REDetailType {
    const val DETAIL_100 = 100
    const val DETAIL_101 = 101
    const val DETAIL_102 = 102
    const val DETAIL_103 = 103
}

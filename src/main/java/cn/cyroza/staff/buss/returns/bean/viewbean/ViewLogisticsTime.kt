package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 *    @desc   : 物流到货时间
 */
class ViewLogisticsTime(val showSelectPickupDateTimeFlag: String? = "",
                        val storeCode: String? = "",
                        val masloc: String? = "",
                        val town: String? = "",
                        val commerceItemId: String? = "") : ViewItem(false)

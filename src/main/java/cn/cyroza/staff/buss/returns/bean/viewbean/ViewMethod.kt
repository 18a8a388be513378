package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 *    @desc   : 退货方式列表
 */
data class ViewMethod(var returnMethod: Int = 0/*退货方式*/,
                      var returnMethodName: String?="",
                      var isSelected: String?="",
                      var returnMethodDesc: String?="")

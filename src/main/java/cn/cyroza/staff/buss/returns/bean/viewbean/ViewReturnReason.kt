package cn.cyroza.staff.buss.returns.bean.viewbean

/*申请原因列表*/
class ViewReturnReason(var viewReasons: List<ViewReason>? = emptyList(),
                       var selectCode: String? = "", var selectReason: String?= "",var handleMethod: Int?,var tpye:Int =0,
                       val serviceFlag:Int?):ViewItem(true)

package cn.cyroza.staff.buss.returns.bean.viewbean

/*申请方式列表*/
class ViewReturnMethod(var methods: List<ViewMethod>? = emptyList()):ViewItem(true)

/*
 * Holds display state for one order section: base info, delivery list, precise-sale support,
 * product type and view flags.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class CraeteArchiceShowBean {

    //是否需要显示出来
    var isShowView = true
    //基础信息
    var baseInfo: CreordBaseInfo? = null
    var supportExact: String? = null
    /**
     * Null until assigned, not an empty list.
     */
    var deliverInfo: List<DeliverInfoBean>? = null
    //是否可以编辑
    var isCanEdit: Boolean = false
    //是否显示星号
    var isShowStar: Boolean = false
    //商品的类型
    var productType: String? = null

}

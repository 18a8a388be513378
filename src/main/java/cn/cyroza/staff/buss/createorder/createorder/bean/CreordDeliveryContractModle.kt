/*
 * Mutable delivery-section state for order creation: base info, delivery types, customer address
 * and flags about editing and detail requests.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class CreordDeliveryContractModle {

    //基础信息
    var baseInfo: CreordBaseInfo? = null
    var deliveryTypeList: List<DeliveryTypeListBean>? = null
    //是否可以编辑
    var isCanEdit: Boolean = false

    var customerAddress: CustomerAddressBean? = null

    var selectServiceProductType: String? = null

    //切换了配送方式后，记住刷新的次数
    var refreshCountAfterChangeDelivery: Int = 0

    var isFromQueryGoodsInfo: Boolean = false

    /**
     * Nullable and null by default, so readers must handle null as well as true and false.
     */
    var isOperatorsProduct: Boolean? = null

    //是不是请求了详情
    var isRequstOrderDetai: Boolean = false

    //有没有服务产品
    var isServicePrd: String? = null

    //是第一次打开编辑
    var isFristOpenCreordPaage: Boolean = true

    var userCardNum: String? = ""

    //是不是选择可用
    var isCanUse = true

}

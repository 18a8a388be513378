package cn.cyroza.staff.buss.order.list.bean

/**
 * All fields are mutable and feed the generated equals/hashCode, so changing itemList or
 * buttonList changes equality. Only shippingMethodDesc and the last five fields may be null.
 */
data class StaffOrderList(
    var isSplit: String,//1总单 0分单字段
    var orderId: String,//(主订单)订单号,
    var shippingGroupId: String,//分单订单号
    var state: String,//状态
    var stateCode: String,//状态显示
    var memberCardId: String,//卡号
    var createTime: String,//时间
    var shippingMethodDesc: String?,//送货方式
    var goodsNum: Int, //商品总数量
    var energySavingNum: Int,//节能产品数量
    var payExpiryTime: Long,//待付款截止时间
    var payExpiryDate: Long,//待付款下单时间
    var isTempCard: Int,//是否为临时卡 1临时卡/0正式卡
    var itemList: ArrayList<ItemList>, ////商品列表
    var buttonList: ArrayList<ButtonList>,//按钮文案是1 button1、2是button2
    var empPayAmount: PayAmountInfo,
    var preSalePoint: String,//GOPOINTS前台是工牌号
    var confirmShipPoint: String,//SITE前台是门店号
    var payOrderPoint: String,//STORE前台是仓库号
    var storeId: String,//供应商id 供应商订单使用
    var siteId: String,//门店id
    var stateHistoryDesc : String?,  //是高价维修购带过来的
    var stateHistoryDate : String?,   //是高价维修购带过来的
    var stateHistoryUrl : String?,   //是高价维修购带过来的
    var orderSource : String?,//数据来源
    var warrantyGoodDesc : String? //物品描述
) {

}

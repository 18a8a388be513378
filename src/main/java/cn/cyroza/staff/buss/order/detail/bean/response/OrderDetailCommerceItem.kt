/*
 * Holds the data for one item in an order's detail: product and SKU identity, price and quantity,
 * shipping and install details, promotion and deposit data, action buttons, employee card and
 * service info, and display tags. The item can nest further items of its own type as warranty
 * entries. Every property is read-only except the button list, which can be reassigned after
 * construction.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * Being a data class, equality, hashCode, toString and copy cover every constructor property,
 * including the nested warranty items, which are compared in turn. Reassigning itemButtons
 * therefore changes the item's equality and hashCode.
 */
data class OrderDetailCommerceItem(
    val productId: String?,
    val skuId: String,
    val skuNo: String?,
    val name: String,
    val salesPrice: String,
    val num: Int,
    val installMessage: String,
    val remarks: String?,
    var itemButtons: List<OrderDetailButton>?,
    val shippingMethod: String?,
    val shippingMethodDesc: String?,
    val deliveryTime: String?,
    val installMethod: String?,
    val installMethodDesc: String?,
    val installTime: String?,
    val img: String?,
    val type: Int,
    val ticket: String?,
    val remark: String?,
    val itemMulitItemPromotion: OrderDetailPromotion?,
    val salesPriceDesc: String?,
    val selfPickUpCode: String?,
    val commerceItemId: String?,
    val isPackageItem: String?,
    val detailId: String?,
    val fixSendTypeDesc: String?,
    val warrantyCommerceItems: List<OrderDetailCommerceItem>?,
    val inventoryState: String,
    val videoUserId: String,
    val promPrice:String?,                          //商品优惠金额
    val promPriceDesc:String?,                      //商品优惠金额描述
    val isBarterGoods:String?,
    val brandCode: String,
    val brandName: String,
    val salesModel: String,
    val masLoc: String, //组织
    val supplier: String, // 供应商
    val storeCode: String, // 门店code
    val itemAllowanceRatio:String?, //商品折让比例
    val salesmanId: String,
    val invoiceItemCategory:String?,
    val itemDepositDesc:String?,
    val recordHistoryUrl:String?,
    val storeEmpId: String?,
    val isFullDeposit: Int?,
    val empCardInfo: OrderBlueCardInformation,
    val shareData:OrderDetailShareData?,
    val imeiCode:String?,
    val agreementNum:String?,
    val usedServiceInfos:List<OrderDetailUsedService>?,
    val preciseAmountDesc: String?,
    val preciseAmountTitle: String?,
    val serviceInfo: OrderServiceInfo?,
    val empSendTip: String?,//员工卡配送提示文案
    val masLocSourceType: String?,//商品单元组织类型（门店/供应商）
    val cardSupplier: String?,//员工卡供应商编码
    val cardMobileNo: String?,//员工卡(非通卡业务负责人卡券的使用手机号)
    val itemInfoDescs:List<ItemInfoDesc>?, //商品自定义弹窗数据结构
    val itemTagMap:Map<String,String>?
)

/*
 * Groups warranty, base and delivery data with display flags; shown by default, star and editing
 * start off.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class ExtendedGuaranteeShowBean {
    var warrantyInfos: List<WarrantyInfo>? = null
    var baseInfo: CreordBaseInfo? = null
    var isShowView: Boolean = true
    var productType: String? = null
    var deliverInfo: List<DeliverInfoBean>? = null
    var isShowStar: Boolean = false
    var isCanEdit: Boolean = false

}

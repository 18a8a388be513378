/*
 * Pairs a GoodsInfo with its list of Warranty options; both are null until set.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

//延迟质保增值服务数据
class WarrantyInfo {
    var goodsInfo: GoodsInfo? = null
    var warrantyList: List<Warranty>? = null
}

/*
 * Holds one delivery-type choice; all three properties are nullable strings starting null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class DeliveryTypeListBean {
    /**
     * 值
     */
    var code: String? = null

    /**
     * 文本
     */
    var label: String? = null

    /**
     * 是否选中
     */
    var selected: String? = null
}

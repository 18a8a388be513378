/*
 * Groups purchasable warranties under an id and description, with the list settable only inside
 * the class.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean

class WarrantyGroup {
    var canBuyWarranty: MutableList<WarrantyInfo>? = null
        private set
    var groupDesc: String? = null
    var groupId: String? = null
}

/*
 * Describes one store by id, name and a status string.
 */
package cn.cyroza.staff.buss.order.list.bean

data class OrderStoreInfo(var storeId:String, var storeName:String, var status:String) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; copies
     * start false.
     */
    var isCheck:Boolean = false
}

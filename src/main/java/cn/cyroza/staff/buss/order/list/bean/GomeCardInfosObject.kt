/*
 * Holds a mutable list of GomeCardInfos records in one object.
 */
package cn.cyroza.staff.buss.order.list.bean

data class GomeCardInfosObject (
    var gomeCardInfos :ArrayList<GomeCardInfos>
)

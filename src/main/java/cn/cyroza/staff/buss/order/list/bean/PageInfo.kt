/*
 * Carries a total count and a total page count as plain Int values.
 */
package cn.cyroza.staff.buss.order.list.bean

data class PageInfo (
        var totalCount:Int,
        var totalPage:Int)

/*
 * One return record: work id, return date, numeric state and its description, all mutable and
 * nullable, built on OrderDetailBase.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase

data class OrderReturnHistorys(
        var workId: String?,
        var returnDate: String?,
        var returnState: Int?,
        var returnStateDesc: String?
): OrderDetailBase()

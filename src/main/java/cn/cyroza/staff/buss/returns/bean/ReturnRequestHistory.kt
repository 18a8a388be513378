/*
 * Holds one entry of a return request's processing history as non-null strings.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Both time fields are stored separately; nothing here derives one from the other.
 */
data class ReturnRequestHistory (
        /** 历史名称 **/
        var historyName: String,
        /** 历史描述 **/
        var historyDes: String,
        /** 历史操作人 **/
        var historyUpdateUserId: String,
        /** 历史操作时间 **/
        var historyDateTime: String,
        /** 历史操作时间，拼接格式的时间 **/
        var historyDateTimeStr: String
)

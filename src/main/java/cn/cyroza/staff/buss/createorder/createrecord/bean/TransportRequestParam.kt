/*
 * Data holder for nullable transport choices: type, date, slot, start and end time, start date,
 * time type and jsdCode.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

/**
 * Only startDateForVerify and queryDays have defaults (null), so callers may leave those two out.
 */
data class TransportRequestParam(var transportType: String?,

                                 var date: String?,
                                 var slot: String?,
                                 var startTime: String?,
                                 var endTime: String?,
                                 var startDate: String?,
                                 var timeType: String?,
                                 var jsdCode: String?,
                                 var startDateForVerify: String? = null,
                                 var queryDays: String? = null)

/*
 * Carries the values of an install request as a data class; every field is nullable, including the
 * customer address.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class InstallRequestParam(
        var installType: String?,
        var date: String?,
        var slot: String?,
        var startDate: String?,
        var startTime: String?,
        var endTime: String?,
        var address: CustomerAddress?
)

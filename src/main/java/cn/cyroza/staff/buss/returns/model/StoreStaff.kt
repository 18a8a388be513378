/*
 * Holds one store member's phone, id and name.
 */
package cn.cyroza.staff.buss.returns.model

data class StoreStaff(
    var cellPhone: String,
    var employeeId: String, //成员Id
    var employeeName: String    //成员姓名
)

/*
 * Holds one user's ID, name and mobile number, listed inside GomeCardInfosObject.
 */
package cn.cyroza.staff.buss.returns.model

data class GomeCardInfos (
        /**
         * 用户编号
         */
        var userId: String,
        /**
         * 姓名
         */
        var memberName: String,
        /**
         * 手机号
         */
        var mobile: String
)

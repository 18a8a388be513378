/*
 * Declares a class whose companion object is empty, so it exposes no constants.
 */
package cn.cyroza.staff.buss.returns.constant

/**
 *
 * Api接口参数
 */
class ApiConstant {
    companion object
}

/*
 * Deposit type option; unlike IntentionClass, its selected flag is a Boolean rather than a Y/N
 * string.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response

import java.io.Serializable

/**
 * 预约金-意向分类
 */
class SubscriptionCategory : Serializable {
    //预约金类型
    var code: String? = null

    var label: String? = null
    //默认选中 true
    var selected: Boolean = false
}

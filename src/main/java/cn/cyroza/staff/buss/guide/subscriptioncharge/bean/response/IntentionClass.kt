package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response

import java.io.Serializable

/**
 * Flags are "Y"/"N" strings: selected starts at "N", enable at "Y".
 */
class IntentionClass : Serializable {
    //用户意向分类值
    var code: String? = ""
    //用户意向分类名称
    var label: String? = ""
    //用户选择该值切默认值Y 未选择  N 初始
    var selected: String? = "N"
    //意向分类是否可以选择，Y 可以， N 不可选
    var enable: String? = "Y"
}

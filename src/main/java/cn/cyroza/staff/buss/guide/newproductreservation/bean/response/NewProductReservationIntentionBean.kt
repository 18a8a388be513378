package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import java.io.Serializable

class NewProductReservationIntentionBean : Serializable {
    var code: String? = ""//意向编码
    var label: String? = ""//意向内容
    /**
     * Flags are "Y"/"N" strings, not booleans. The defaults are unselected and enabled.
     */
    var selected: String? = "N"//是否选中(Y：选中 N不选中)
    var enable: String? = "Y"//标签是否可用(Y：可用 N：不可用)
}

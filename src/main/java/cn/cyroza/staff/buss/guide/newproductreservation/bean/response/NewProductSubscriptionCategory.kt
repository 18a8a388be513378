package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import java.io.Serializable

/**
 *
 * desc  : 新品预约 品类信息
 */
class NewProductSubscriptionCategory : Serializable {

    var code: String? = null //品类编号
    var label: String? = null //品类名称
    /**
     * A real Boolean here, unlike the "Y"/"N" flags on intention beans.
     */
    var selected: Boolean = false //是否被选中(可缺省)

}

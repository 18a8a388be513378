package cn.cyroza.staff.buss.createorder.bean

import java.io.Serializable

/**
 * The screen insurance that a goods preview offers: its price and the description shown with it.
 */
class SpbGoosPreviewInfo : Serializable {
    var price: String? = null
    var desc: String? = null
}

/*
 * Mutable bean of display fields, text, image id, link, arrow flag and view type, all empty or
 * unset by default. The companion exposes the "gift" view-type value to Java through a static
 * getter.
 */
package com.cyroza.ecmall.zhibobus.zhubo

class ZhuboFinishBean {

    var imgSrc: Int = 0
    var topTitle: String? = null
    var middleTile: String? = null
    var bottomTile: String? = null
    var schemeUrl: String? = null
    var showArrow: Boolean = false
    var viewType: String = ""


    companion object {
        private var ViewType_GIFT = "gift"
        @JvmStatic
        fun getViewType_GIFT(): String = ViewType_GIFT
    }
}

/*
 * Response of savePosition and base of ChoiceKaResponse, adding the chosen store and position
 * details to MResponse; fields are nullable and mostly default to empty strings.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

open class ChoiceResponse : MResponse() {
    var storeName: String? = null
    var positionCode: String? = null
    var shop: String? = ""
    var poolFlag: String? = ""
    var franchiseeFlag: String? = ""
    var storeDesc: String? = ""
    var positionDesc: String? = ""
    var isShopDectorRole: String? = ""
    var positionLevel: Int? = 0
    var organizationId: String? = null
    var postCode: String? = ""
    var videoUserType: String? = ""
    var videoUserTypeDesc: String? = ""

    /**
     * Explicit getter, since Kotlin names the property's own getter isShopDectorRole rather than
     * getIsShopDectorRole.
     */
    fun getIsShopDectorRole(): String? {
        return isShopDectorRole
    }

}

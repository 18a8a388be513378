/*
 * Response of loginByUserId, adding login outcome, token, user profile and position list fields to
 * the store and position fields inherited from ChoiceResponse.
 */
package cn.cyroza.staff.buss.login.bean

class ChoiceKaResponse : ChoiceResponse() {
    var loginResult: String? = null
    var reason: String? = ""

    var isInit: String? = ""
    var positionInfos: List<PositionInfo>? = null
    var token: String? = ""
    var userName: String? = null
    var nickName: String? = ""
    var userImgUrl: String? = ""
    var employeeId: String? = ""
    var expireTime: String? = ""
    var ermUserId: String? = null
    var operatorName: String? = ""

    /**
     * Adds a getIsInit method beside the isInit getter that Kotlin generates.
     */
    fun getIsInit(): String? {
        return isInit
    }

}

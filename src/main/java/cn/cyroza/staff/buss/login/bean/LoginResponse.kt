/*
 * Mutable login response bean extending MResponse that carries the signed-in user's profile,
 * store, position lists, token, binding and messaging identifiers. Every String starts as an empty
 * string and each list as an empty ArrayList, yet all stay nullable, so readers must still handle
 * null.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

class LoginResponse: MResponse(){
    var positionCode: String? = ""
    var organizationId: String? = ""
    var storeName: String? = ""
    var employeeId: String? = ""
    var selectPosition: String? = ""
    var positionInfo: ArrayList<PositionInfo>? = ArrayList()
    var nickName: String? = ""
    var userName: String? = ""
    var poolFlag: String? = ""
    var franchiseeFlag: String? = ""
    var userImgUrl: String? = ""
    var storeDesc: String? = ""
    var positionDesc: String? = ""
    var isShopDectorRole: String? = ""
    /**
     * Kotlin names the getter of an is-prefixed property isShopDectorRole(), so this adds a
     * separate getIsShopDectorRole() returning the same value.
     */
    fun  getIsShopDectorRole():String?{
        return  isShopDectorRole
    }
    var positionLevel: Int?=0
    var positionInfoLastPage: Boolean = false
    var jikeUrl: String? = ""
    var postCode: String? = ""
    var shop: String? = ""
    var md5Token: String? = ""
    // 用户ID
    var gomeUserId: String? = ""
    // 登录用户绑定状态
    var bindStatus: String? = ""
    // 营销管家营销员工id
    var ermUserId: String? = ""
    var kaSelectPosition: String? = ""
    var kaPositionInfo: ArrayList<KaPositionInfo>? = ArrayList()
    var expireTime: String? = ""
    // 原因
    var reason: String? = ""
    //操作员姓名
    var operatorName: String? = ""
    // 视频用户类型
    var videoUserType: String? = ""
    // 视频用户类型描述
    var videoUserTypeDesc: String? = ""
    // 即时通讯id
    var imUserId: String? = ""
}

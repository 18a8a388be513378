/*
 * Holds a return request's shipping, member and contact strings, the problem description and its
 * image list for a returns screen. The no-argument constructor forwards empty strings and a null
 * list to the main one, which passes true to ViewItem and copies each argument.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import java.util.ArrayList

class ViewOtherInfomation : ViewItem {
    var shipId: String? = null
    var memberCardNo: String? = null
    var returnUserName: String? = null
    var returnMobilePhone: String? = null
    var returnRequestImageDtoList: ArrayList<ReturnRequestImageDtoAudit>? = null
    var problemDesc: String? = null

    constructor():
            this("","","","", null,"")

    constructor(shipId: String? = "", memberCardNo: String? = "", returnUserName: String? = "", returnMobilePhone: String? = "", returnRequestImageDtoList: ArrayList<ReturnRequestImageDtoAudit>? = null, problemDesc: String? = "") : super(true) {
        this.shipId = shipId
        this.memberCardNo = memberCardNo
        this.returnUserName = returnUserName
        this.returnMobilePhone = returnMobilePhone
        this.returnRequestImageDtoList = returnRequestImageDtoList
        this.problemDesc = problemDesc
    }
}

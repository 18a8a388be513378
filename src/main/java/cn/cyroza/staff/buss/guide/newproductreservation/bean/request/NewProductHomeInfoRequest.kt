/*
 * Home-info request whose only field, order source, is set through the constructor.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.request

import retrofit2.BaseRequest

class NewProductHomeInfoRequest constructor(
    var orderSource: Int?
) : BaseRequest()

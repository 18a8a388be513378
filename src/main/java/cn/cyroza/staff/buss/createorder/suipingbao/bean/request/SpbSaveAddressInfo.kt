package cn.cyroza.staff.buss.createorder.suipingbao.bean.request

/**
 * Address block sent inside SpbSaveScreenWarranty. Ids and display names are separate strings, and
 * each stays null until set.
 */
class SpbSaveAddressInfo {

    var id: String? = null

    //省id
    var provinceId: String? = null

    //省
    var provinceName: String? = null

    //市id
    var cityId: String? = null

    //市
    var cityName: String? = null

    //区id
    var districtId: String? = null

    //区
    var districtName: String? = null

    //镇id
    var townId: String? = null

    //镇
    var townName: String? = null

    //手机号
    var mobile: String? = null

    //详细地址
    var address: String? = null

    //姓名
    var name: String? = null
}

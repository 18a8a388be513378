/*
 * Customer delivery address with contact name and mobile, an ID and name pair for each region
 * level, and separate display strings.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class CustomerAddressBean {

    var id: String? = null
    var name: String? = null
    var mobile: String? = null
    var provinceId: String? = null
    var provinceName: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var districtId: String? = null
    var districtName: String? = null
    var townId: String? = null
    var townName: String? = null
    var address: String? = null
    var showName: String? = null
    var showMobile: String? = null

}

package cn.cyroza.staff.buss.createorder.createrecord.bean

/**
 * 客户地址信息
 */
data class CustomerAddress(
        var townId: String?,
        var address: String?,
        var provinceName: String?,
        var cityId: String?,
        var districtName: String?,
        var cityName: String?,
        var districtId: String?,
        var provinceId: String?,
        var townName: String?,
        var mobile: String?,
        var name: String?) {
}

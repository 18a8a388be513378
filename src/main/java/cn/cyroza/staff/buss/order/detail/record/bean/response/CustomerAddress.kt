package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * Consignee name, phone, town code and street detail may be null; all other fields are required.
 */
data class CustomerAddress(
    var consigneeName: String?,   //收货人姓名
    var consigneePhone: String?,  //收货人电话
    var provinceCode: String,     //送货省ID
    var provinceName: String,     //送货省
    var cityCode: String,         //送货市ID
    var cityName: String,         //送货市
    var countyCode: String,       //送货区/县ID
    var countyName: String,       //送货区/县
    var townCode: String?,        //送货乡镇ID
    var townName: String,         //送货乡镇
    var detailAddress:String?     //送货街道信息
)

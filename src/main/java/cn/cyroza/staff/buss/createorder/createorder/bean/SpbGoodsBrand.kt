package cn.cyroza.staff.buss.createorder.createorder.bean

/**
 * 手机本产品信息
 */
class SpbGoodsBrand {
    /**
     * Every field here is a nullable string that starts as null.
     */
    var categoryCode: String? = null//品类编码：例如手机品类编码为5007
    var categoryName: String? = null//品类名称：例如手机品类名称为 手机
    var mobileType:String? = null//商品IMEI号对应的型号
    var mobileCode:String? = null//商品IMEI号对应的型号
    var brandCode: String? = null//品牌code
    var brandName: String? = null//品牌名称
}

package cn.cyroza.staff.buss.createorder.createorder.bean

/**
 * 手机本-购机资质信息
 * {
"categoryCode":"品类编码：例如手机品类编码为5007","categoryName":"品类名称：例如手机品类名称为 手机",
"brandCode":"品牌code",
"brandName":"品牌名称",
"mobileType":"商品IMEI号对应的型号",
"mobilePrice":"商品价格",
"idCardNo":"身份证号码",
"purchasePlatform":"购买平台: JS_O2O(家电O2O)-DDJ_PHONE(得得机电话)-DDJ_STAGE(得得机分期)-GOME_APp(国美APP渠道)",
"customerAddress":"{\"address\":\"详细地址\",\"cityName\":\"城市\",\"districtName\":\"县（区）名称\",\"provinceName\":\"省份\"}",
"customerNo":"客户城市编码",
"imei":"商品IMEI号",
"isReplace":"是否换新客户",
"purchaseDate":"购买时间",//yyyy-MM-dd
"invoiceCardNo":"电子发票卡券号",
"invoicePageInfoURL":"电子发票H5信息页URL",
"scoreCardNo":"国美积分卡券号",
"customerMobile":"客户手机号",
"buyImgIdList":["购机截图oss文件id"],
"productImgIdList":["产品特征区域的截图oss文件id"],
"invoiceImgIdList":["发票截图oss文件id（目前只需要一张）"],
"mobileType":"商品IMEI号对应的型号",
"screenProtocalURL":"屏碎险协议链接（URL）",
"screenDescURL":"屏碎险说明链接（URL）",
"basicInfoURL":"基本信息说明链接（URL）"
}
 */
class SpbInfo {
    /**
     * 客户信息
     */
    var address: CustomerAddressBean?= null
    //购机截图oss文件id
    var buyImgs:List<String>?=null
    //产品特征区域的截图oss文件id
    var productImgs:List<String>?=null
    //发票截图oss文件id（目前只需要一张）
    var invoiceImgs:List<String>?=null
    /**
     * Field names differ from the keys listed above: per their comments, the IMEI is held in
     * uniqueCode, purchase time in buyTime, price in price.
     */
    var productDesc: String? = ""  //产品型号名
    //商品IMEI号
    var uniqueCode: String? = ""
    //购买时间
    var buyTime: String? = ""
    //商品价格
    var price: String? = ""
    /**
     * These strings default to empty rather than null, while address, productInfo and the image
     * lists default to null.
     */
    var cardNo: String? = ""
    var screenProtocalURL: String? = ""
    var screenDescURL: String? = ""
    var basicInfoURL: String? = ""

    //品类信息
    var productInfo: SpbGoodsBrand? = null

}

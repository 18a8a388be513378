package cn.cyroza.staff.buss.returns.model

/**
 * Every property is a non-null var, so the generated equals and hashCode cover all of them and
 * change whenever any field is reassigned.
 */
data class OrderProduct(
    var sellType:String,//	销售类型
    var quantity:Int,//购买数量	是	大于0的数字
    var mshopId:String,//	所属门店id	是
    var salePrice:String,//	销售价格(抵扣后)	是
    var detailId:String,//该字段不显示
    var prodName:String,//	商品名称	是
    var storeId:String,//	子单号	是
    var productid:String,//商品sku编号	是	字符串
    var commerceItemId:String,//	商品id	是
    var imageurl:String,//	商品图片	是
    var quantityDesc:String,//	商品购买数量	是
    var extenedWarranty:Boolean,//是否可延保	是	若为true则可延保
    var halfDigitizationFlag:Int,//半数字化标识	是	0表示非半数字化商品,否则为半数字化商品
    var shipId:String,//	配送ID	是
    var jjhgItemFlag:Int,//最低价改价商品标识	是	为1时,表示最低价改价商品,其他离谱
    var allowanceRatio: String,//医保折扣比例
    var freeGiftItemFlag:Int,//赠品标识
    var skuid:String,
    var fullDepositItemFlag:Int//全额预存标识
)

package cn.cyroza.staff.buss.returns.bean

/**
 * Prices, quantity and ratio are held as display strings, such as "x4"; only the flag fields are
 * numeric.
 */
data class ReturnProduct(
    val id :String? = "",//id
    val name:String? = "",//名称
    val imageUrl:String? = "" ,//imageUrl（商品url）
    val reviews:String? = "",
    var numberDes :String? = "",//商品数量x4或者x1等
    var salePrice:String? = "",//退的每个单品的原价要展示
    val gift :Int? = 0,//0非赠品，1为赠品
    val jjhgItemFlag: Int = 0,//0 非家居换购单品，1 家居换购单品
    var allowanceRatio: String? = "",//折让比例
    var moneyLabel: Number = 0 // 0代表不展示该字段类型，1代表展示折让金额，2代表展示退款金额，3 代表两者都展示
)

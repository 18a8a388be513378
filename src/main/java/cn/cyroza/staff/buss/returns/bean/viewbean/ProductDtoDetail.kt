/*
 * Carries one returned item's data. Gson fills it from JSON through the SerializedName keys, or
 * the secondary constructor builds it for display. The primary constructor takes no arguments, so
 * Gson can call it, and any key missing from the JSON keeps the default declared below.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 *@param productid 商品id
 *@param skuid 商品id
 *@param quantity 商品数量
 *@param price 实付金额
 *@param prodName 商品名称
 *@param priceDesc 商品价格信息
 *@param quantityDesc 商品数量信息
 *@param freeGiftItemFlag 渲染赠品数量需要标志
 *@param fullDepositItemFlag 满返的标志
 *@param allowanceRatio 享受礼金转移比例
 */
class ProductDtoDetail() {
    @SerializedName("productid")
    var productid : String? = null
    @SerializedName("skuType")
    var skuType : String? = null
    @SerializedName("skuid")
    var skuid : String? = null
    @SerializedName("quantity")
    var quantity : Int? = 0
    @SerializedName("price")
    var price : Double? = 0.0
    @SerializedName("freeGiftItemFlag")
    var freeGiftItemFlag : Int? = 0 //是否为赠品
    @SerializedName("halfDigitizationFlag")
    var halfDigitizationFlag : Int? = 0
    @SerializedName("jjhgItemFlag")
    var jjhgItemFlag : Int? = 0
    @SerializedName("allowanceRatio")
    var allowanceRatio : String? = ""
    /**
     * This field has no SerializedName, so its JSON key follows Gson's field naming policy.
     */
    var virtualOperationItemFlag : Int? = 0
    @SerializedName("fullDepositItemFlag")
    var fullDepositItemFlag : Int? = 0
    @SerializedName("hasFreeGiftRemindMsg")
    var hasFreeGiftRemindMsg : String? = null
    @SerializedName("imageurl")
    var imageurl : String? = null
    @SerializedName("prodName")
    var prodName : String? = null
    @SerializedName("priceDesc")
    var priceDesc : String? = null
    @SerializedName("quantityDesc")
    var quantityDesc : String? = null

    /**
     * Sets only the display fields, while productid, skuid, quantity, price and the remaining
     * flags keep their defaults. The fullDepositFlag argument is stored in fullDepositItemFlag.
     */
    constructor(imageurl: String?, freeGiftItemFlag: Int?, prodName: String?, priceDesc: String?, quantityDesc: String, allowanceRatio: String?,fullDepositFlag:Int?) : this() {
        this.imageurl = imageurl
        this.freeGiftItemFlag = freeGiftItemFlag
        this.prodName = prodName
        this.priceDesc = priceDesc
        this.quantityDesc = quantityDesc
        this.allowanceRatio = allowanceRatio
        this.fullDepositItemFlag = fullDepositFlag
    }


}

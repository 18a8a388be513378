/*
 * Plain holder pairing a product name with its SKU number, both required at construction.
 */
package cn.cyroza.staff.buss.guidefilter.bean

class GuideFilterBean {
	/** 商品名称 */
    var goodName: String
    /** sku号*/
    var skuId: String

    constructor(goodName: String,skuId: String){
        this.goodName=goodName
        this.skuId=skuId
    }
}

/*
 * Immutable record of one SKU: name and number, activity and base prices stored as strings,
 * supplier name and code, image URL, and model code and name.
 */
package cn.cyroza.staff.buss.createorder.model

data class DpdGood(
        val skuName:String,
        val skuNo:String,
        val activityPrice:String,
        val basePrice:String,
        val supplierName:String,
        val supplierCode:String,
        val skuImgUrl:String,
        val bsModelCode:String,
        val bsModelName:String
)

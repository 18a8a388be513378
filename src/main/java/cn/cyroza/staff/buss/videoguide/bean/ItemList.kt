/*
 * Holds a commodity's number, picture, name, presell, price and suit strings.
 */
package cn.cyroza.staff.buss.videoguide.bean

data class ItemList (var commodityNo:String, var commodityPic:String, var commodityName:String, var commodityPresell:String, var commodityPrice:String, var commoditySuit:String)

/*
 * Holds a non-null id defaulting to an empty string and passes true to ViewItem.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewShippingInformation(var id:String  = "" ):ViewItem(true)

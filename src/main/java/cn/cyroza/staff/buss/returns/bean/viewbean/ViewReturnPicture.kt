/*
 * Only view item here that passes false to ViewItem; images defaults to null, not an empty list.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReturnPicture(var id: String? = "", var images: ArrayList<UploadReturnImage>? = null):ViewItem(false)

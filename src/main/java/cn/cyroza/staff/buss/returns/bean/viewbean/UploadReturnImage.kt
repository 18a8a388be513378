/*
 * Holds an image URL, empty by default, and a separate default path.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class UploadReturnImage {
    /**
     * 返回参数
     */
    var imageUrl:String = ""

    var defaultPath:String = "defaultUrl"
}

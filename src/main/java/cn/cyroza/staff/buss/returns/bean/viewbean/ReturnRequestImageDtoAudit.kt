package cn.cyroza.staff.buss.returns.bean.viewbean

/**退换货上传照片*/
class ReturnRequestImageDtoAudit{
    /**
     * By default sequence numbering starts at 1, not 0.
     */
    var sequenceNum: Int?=1//序号
    var imageUrl: String=""//图片url
    var defaultPath: String="defaultUrl"//默认路径
}

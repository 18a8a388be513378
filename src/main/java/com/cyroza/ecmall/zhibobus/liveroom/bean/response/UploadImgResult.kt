package com.cyroza.ecmall.zhibobus.liveroom.bean.response

/**
 * @description 上传图片
 */
data class UploadImgResult(var url:String?, var width:String?, var height:String) : DataBaseResponse<UploadImgResult>()

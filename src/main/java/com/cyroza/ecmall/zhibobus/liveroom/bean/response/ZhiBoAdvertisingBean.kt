/*
 * Serializable live-room ad holder; description, image and url default to empty strings.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response

import java.io.Serializable

/**
 * @description 直播广告
 */
class ZhiBoAdvertisingBean : Serializable{
     var description: String = ""
     var image: String = ""
     var url: String = ""

}

/*
 * Serializable holder for red packet tip texts; every field starts empty and can be reassigned.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response

import java.io.Serializable

/**
 * @description 红包提示文案
 */
class RedpacketTipBean : Serializable{
    var ordinaryTips = ""
    var randomTips = ""
    var sendAmount = ""
    var refundTips = ""
}

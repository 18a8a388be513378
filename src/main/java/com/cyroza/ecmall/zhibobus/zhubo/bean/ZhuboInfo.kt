/*
 * Mutable holder of three nullable pusher strings: id, name, face URL.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean

class ZhuboInfo {
    var pusherId: String? = null
    var pusherName: String? = null
    var pusherFaceUrl: String? = null
}

/*
 * Plain holder for a status code, a video link and its first-frame image.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response

class Videostatus {
    /*状态*/
    var code : Int = 0
    /*视频链接*/
    var url : String?= null
    /*视频首帧图*/
    var image : String?= null
}

/*
 * Holds the fields for editing a live room in one data object that extends BaseRequest, with a
 * nested type for the location. Only livePicUrl is non-null and reassignable; every other field is
 * a nullable val.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean.request

import retrofit2.BaseRequest

/*
  * 编辑直播间
  **/
data class LiveRoomRequest(
    var livePicUrl: String,// 封面地址
    val title: String?,// 直播间主题
    val labelIds: String?,// 标签id列表
    val planStartTime: String?,// 计划开播时间
    val businessType: String?,// 业务线
    val location: LiveRoomLocation?,// location坐标对象
    val gameId: String?,
    val gameInfo: Map<*, *>?,// 游戏信息
    val talentTaskNo: String?,// 活动编号
    val type: String?,// 活动类型
    val playMode: Int?,// 播放模式
    val isOpenExplanation: Boolean?,// 是否开启讲解
    val resolutionRatio: Int?// 分辨率
) : BaseRequest() {


    /**
     * Every location field is a nullable String, including longitude and latitude, so callers must
     * format the coordinates as text themselves.
     */
    data class LiveRoomLocation(
        val province: String?,
        val city: String?,
        val area: String?,
        val town: String?,
        val provinceCode: String?,
        val cityCode: String?,
        val areaCode: String?,
        val townCode: String?,
        val address: String?,
        val longitude: String?,
        val latitude: String?
    )

}

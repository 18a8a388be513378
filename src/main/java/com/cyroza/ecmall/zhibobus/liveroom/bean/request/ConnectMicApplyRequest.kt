/*
 * Carries the nullable parameters of a mic-connection application: room ID, disturb switch and
 * type.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request

import retrofit2.BaseRequest

class ConnectMicApplyRequest(
        //直播室ID
        var liveRoomId: String?,
        //是否打开消息打扰
        var disturbSwitch: Boolean?,
        var type: String?
) : BaseRequest()

/*
 * Holds paging parameters for an audience list in a room, starting at page 1 with 10 items, plus
 * the audience identity.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request

import retrofit2.BaseRequest

class LinkAudienceRequest (
        //直播室ID
        var liveRoomId: String? = null,
        //页码
        var pageNum: Int = 1,
        //页大小
        var pageSize: Int = 10,
        //观众身份
        var userType: String? = null
):BaseRequest()

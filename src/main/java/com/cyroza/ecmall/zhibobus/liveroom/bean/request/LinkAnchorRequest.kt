/*
 * Holds mutable paging and query parameters for an anchor list request. Paging starts at page 1
 * with 10 items, and every other field defaults to null. As a data class it offers copy and value
 * equality.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request

import retrofit2.BaseRequest

data class LinkAnchorRequest (
//        直播室ID
        var liveRoomId: String? = null,
//        页码
        var pageNum: Int = 1,
//        页大小
        var pageSize: Int = 10,
        var invokeFrom: Int? = null,
//        来信内容
        var question: String? = null,
        var type: String? = null,
        var boxId: String? = null,
        var requestId: String? = null
):BaseRequest()

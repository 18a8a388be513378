/*
 * Cart-merge response with skipType and settlementId, both null by default.
 */
package com.cyroza.photo.bigscreen.data.result

import com.cyroza.ecmall.core.task.response.BaseResponse

class MergeCartResult : BaseResponse() {
    var skipType: String? = null
    var settlementId: String? = null
}

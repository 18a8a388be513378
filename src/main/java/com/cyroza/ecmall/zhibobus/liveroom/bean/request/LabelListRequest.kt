/*
 * Carries three nullable string query parameters for a label list request.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request

import retrofit2.BaseRequest

class LabelListRequest (
        var labelType: String?,
        var type: String?,
        var showRecommend: String?
):BaseRequest()

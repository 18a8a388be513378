/*
 * Response carrying url, null by default, and reqSpeed, 0 by default.
 */
package com.cyroza.photo.bigscreen.data.result

import com.cyroza.ecmall.core.task.response.BaseResponse

class GetQrCodeResult : BaseResponse() {
    var url: String? = null
    var reqSpeed: Int = 0
}

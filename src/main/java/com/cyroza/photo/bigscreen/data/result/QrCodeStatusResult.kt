/*
 * Status-poll response; qRCodeStatus defaults to 0 when absent.
 */
package com.cyroza.photo.bigscreen.data.result

import com.cyroza.ecmall.core.task.response.BaseResponse

class QrCodeStatusResult : BaseResponse() {
    var qRCodeStatus: Int = 0
}

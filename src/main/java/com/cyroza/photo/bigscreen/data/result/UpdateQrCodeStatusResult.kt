/*
 * Status-update response exposing a code String that defaults to empty.
 */
package com.cyroza.photo.bigscreen.data.result

import com.cyroza.ecmall.core.task.response.BaseResponse

class UpdateQrCodeStatusResult : BaseResponse() {
    var code = ""
}

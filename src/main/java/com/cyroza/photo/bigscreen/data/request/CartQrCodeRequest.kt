/*
 * Request body with nullable, mutable key and businessType fields.
 */
package com.cyroza.photo.bigscreen.data.request

import retrofit2.BaseRequest

class CartQrCodeRequest(var key: String?, var businessType: String?) : BaseRequest()

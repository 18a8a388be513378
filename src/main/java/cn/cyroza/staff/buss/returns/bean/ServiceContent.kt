/*
 * Wraps one optional service description, which Gson maps from the "serviceDesc" JSON key.
 */
package cn.cyroza.staff.buss.returns.bean

import com.google.gson.annotations.SerializedName

data class ServiceContent(
        @SerializedName(value = "serviceDesc")
        val content: String? = null
)

package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import java.io.Serializable

/**
 * The data of UploadPicResponse: where the uploaded picture can be fetched.
 */
data class UploadPicData(var url: String = "") : Serializable

/*
 * Carries the inputs for a price adjustment request, including a list of
 * ApplyChangePriceReasonBean reasons and a model field, and makes them Parcelable. Nine strings
 * are written first, then the reason list, then model. The Parcel constructor reads them back in
 * that same order, so the two sides must change together.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean

import android.os.Parcel
import android.os.Parcelable

import cn.cyroza.staff.buss.createorder.bean.ApplyChangePriceReasonBean

import kotlin.jvm.JvmField

/**
 * 申请调价参数 Bean
 */
data class ApplyChangePriceParams(var price: String?, //价格
                                  var skuName: String?,//sku名称
                                  var skuNo: String?,//sku编号
                                  var priceType: String?,//价格类型
                                  var dealerId: String?,//经营商编号
                                  val productExplain: String?,//商品说明
                                  var priceNo: String?,//价格编号
                                  var storageExplain: String?,//贮存说明
                                  var agencyExplain: String?,//代销说明
                                  var priceAdjustmentReasons: List<ApplyChangePriceReasonBean>?,//申请原因
                                  var model: String?,//机型编号
                               ) : Parcelable {
    /**
     * Rebuilds the reason list with ApplyChangePriceReasonBean.CREATOR between the ninth string
     * and model. A list written as null comes back as null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createTypedArrayList(ApplyChangePriceReasonBean.CREATOR),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(price)
        writeString(skuName)
        writeString(skuNo)
        writeString(priceType)
        writeString(dealerId)
        writeString(productExplain)
        writeString(priceNo)
        writeString(storageExplain)
        writeString(agencyExplain)
        // writeTypedList stores only a count (or a null marker) and each element's own parcel
        // data, without class names, so the reader has to supply
        // ApplyChangePriceReasonBean.CREATOR.
        writeTypedList(priceAdjustmentReasons)
        writeString(model)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Must stay a static field named CREATOR for Android to unparcel this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyChangePriceParams> = object : Parcelable.Creator<ApplyChangePriceParams> {
            override fun createFromParcel(source: Parcel): ApplyChangePriceParams = ApplyChangePriceParams(source)
            // Gives an array of the given size with all slots null.
            override fun newArray(size: Int): Array<ApplyChangePriceParams?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds the details of one price adjustment request as thirteen nullable fields, such as SKU,
 * dealer, current and requested price, quantity, reason and explanations, and makes them
 * Parcelable so Android can pass them between components. The Parcel constructor and writeToParcel
 * share one fixed field order, and CREATOR is the entry point the framework uses to rebuild an
 * instance from a Parcel.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

/**
 * 申请调价详情参数 Bean
 */
data class ApplyChangePriceDetailParams(var price: String?, //价格
                                        var skuName: String?,//sku名称
                                        var skuNo: String?,//sku编号
                                        var priceType: String?,//价格类型
                                        var dealerId: String?,//经营商编号
                                        val productExplain: String?,//商品说明
                                        var priceNo: String?,//价格编号
                                        var applyReason: String?,//申请原因
                                        var applyPrice: String?,//申请价格
                                        var applyNum: String?,//调价数量
                                        var priceAdjustId: String?,//调价编号
                                        var storageExplain: String?,//贮存说明
                                        var agencyExplain: String?,//代销说明
                                        ) : Parcelable {
    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them; swapping or
     * adding a field on one side only would shift every later value into the wrong property. A
     * null written by writeString comes back as null.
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
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()

    )

    /**
     * Each field is written as a nullable string, so null values survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(price)
        writeString(skuName)
        writeString(skuNo)
        writeString(priceType)
        writeString(dealerId)
        writeString(productExplain)
        writeString(priceNo)
        writeString(applyReason)
        writeString(applyPrice)
        writeString(applyNum)
        writeString(priceAdjustId)
        writeString(storageExplain)
        writeString(agencyExplain)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyChangePriceDetailParams> = object : Parcelable.Creator<ApplyChangePriceDetailParams> {
            override fun createFromParcel(source: Parcel): ApplyChangePriceDetailParams = ApplyChangePriceDetailParams(source)
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int): Array<ApplyChangePriceDetailParams?> = arrayOfNulls(size)
        }
    }
}

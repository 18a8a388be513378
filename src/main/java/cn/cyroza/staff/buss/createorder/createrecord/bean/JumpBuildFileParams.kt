/*
 * Carries customer, item, business and seller-bill identifiers, plus optional member-card and
 * product details, between Android components as a Parcelable. writeToParcel writes the twelve
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR connects that constructor to the platform's unparcelling.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import android.os.Parcel
import android.os.Parcelable

import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo

data class JumpBuildFileParams(
    var customerId: String,
    var itemId: String,
    var businessType: String,
    var customerType: String,
    var source: String,
    var sellerBillId: String,
    var userId: String?,
    var inquireMemberCardInfo: InquireMemberCardInfo?,
    var productType: String?,
    var goodsNum: String?,
    var supportExact: String?,
    var selectedTimeType: String?
) : Parcelable {
    /**
     * Each read must match the position of its write in writeToParcel. The nested
     * InquireMemberCardInfo is read using its own class's loader.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable(InquireMemberCardInfo::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(customerId)
        writeString(itemId)
        writeString(businessType)
        writeString(customerType)
        writeString(source)
        writeString(sellerBillId)
        writeString(userId)
        writeParcelable(inquireMemberCardInfo,0)
        writeString(productType)
        writeString(goodsNum)
        writeString(supportExact)
        writeString(selectedTimeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JumpBuildFileParams> = object : Parcelable.Creator<JumpBuildFileParams> {
            override fun createFromParcel(source: Parcel): JumpBuildFileParams {
                return JumpBuildFileParams(source)
            }

            override fun newArray(size: Int): Array<JumpBuildFileParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}

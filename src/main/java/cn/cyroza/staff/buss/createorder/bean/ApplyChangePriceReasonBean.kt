/*
 * Holds one price-change reason as a nullable code and name, and lets it pass between Android
 * components as a Parcelable.
 */
package cn.cyroza.staff.buss.createorder.bean

import android.os.Parcel
import android.os.Parcelable

data class ApplyChangePriceReasonBean(
        var reasonCode: String?, var reasonName: String?) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them. Swapping either side would put the
     * name into reasonCode.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reasonCode)
        dest.writeString(reasonName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyChangePriceReasonBean> = object : Parcelable.Creator<ApplyChangePriceReasonBean> {
            override fun createFromParcel(source: Parcel): ApplyChangePriceReasonBean = ApplyChangePriceReasonBean(source)
            override fun newArray(size: Int): Array<ApplyChangePriceReasonBean?> = arrayOfNulls(size)
        }
    }
}

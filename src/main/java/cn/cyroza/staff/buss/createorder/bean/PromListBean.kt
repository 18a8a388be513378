/*
 * Carries one promotion's type, label and optional id, and makes it a Parcelable so lists of
 * promotions can be passed between screens.
 */
package cn.cyroza.staff.buss.createorder.bean

import android.os.Parcel
import android.os.Parcelable

data class PromListBean(
        var promType: String, var promLabel: String,    var promId: String?) : Parcelable {
    /**
     * Reads the values in write order (type, label, id), matching writeToParcel field for field.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * with(dest) makes each write a call on the parcel, keeping the same three-field order the
     * constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(promType)
        writeString(promLabel)
        writeString(promId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromListBean> = object : Parcelable.Creator<PromListBean> {
            override fun createFromParcel(source: Parcel): PromListBean = PromListBean(source)
            override fun newArray(size: Int): Array<PromListBean?> = arrayOfNulls(size)
        }
    }
}

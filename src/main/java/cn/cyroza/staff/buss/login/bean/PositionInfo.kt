/*
 * Parcelable bean for one position entry, which can be passed between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package cn.cyroza.staff.buss.login.bean

import android.os.Parcel
import android.os.Parcelable

class PositionInfo() : Parcelable {
    var positionCode: String? = ""
    var positionDesc: String? = ""
    var primary: String? = ""
    var positionCodeAll: String? = ""
    var isDefault: String? = ""
    var positionLevel: Int? = 0
    fun getIsDefault(): String? {
        return isDefault
    }

    var checked:Boolean = false
    /**
     * Reads must mirror writeToParcel's order; swapping any two reads would assign values to the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        positionCode = parcel.readString()
        positionDesc = parcel.readString()
        primary = parcel.readString()
        positionCodeAll = parcel.readString()
        isDefault = parcel.readString()
        checked = parcel.readByte() != 0.toByte()
        // readValue restores null when null was written; as? also yields null for any non-Int
        // value.
        positionLevel =  parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(positionCode)
        parcel.writeString(positionDesc)
        parcel.writeString(primary)
        parcel.writeString(positionCodeAll)
        parcel.writeString(isDefault)
        // True is stored as 1 and false as 0.
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeValue(positionLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PositionInfo> {
        override fun createFromParcel(parcel: Parcel): PositionInfo {
            return PositionInfo(parcel)
        }

        override fun newArray(size: Int): Array<PositionInfo?> {
            return arrayOfNulls(size)
        }
    }
}

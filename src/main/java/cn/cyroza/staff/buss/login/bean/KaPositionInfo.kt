/*
 * Holds one selectable user identity with its positions and a checked flag, and is Parcelable so
 * it can be put into an Intent or Bundle. The secondary constructor and writeToParcel must handle
 * the fields in the same order.
 */
package cn.cyroza.staff.buss.login.bean

import android.os.Parcel
import android.os.Parcelable

data class KaPositionInfo(
    val userId: String? = "",
    val userName: String? = "",
    val md5Token: String? = "",
    val positionInfo: MutableList<PositionInfo>? = mutableListOf(),
    val userType: String? = "",
    val userTypeDesc: String? = "",
    var checked: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a position list written as null
     * comes back as null, and any other list comes back as a new ArrayList of PositionInfo.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(PositionInfo.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(md5Token)
        parcel.writeTypedList(positionInfo)
        parcel.writeString(userType)
        parcel.writeString(userTypeDesc)
        // checked is stored as byte 1 or 0, and the parcel constructor reads it back as true for
        // any nonzero byte.
        parcel.writeByte(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<KaPositionInfo> {
        override fun createFromParcel(parcel: Parcel): KaPositionInfo {
            return KaPositionInfo(parcel)
        }

        override fun newArray(size: Int): Array<KaPositionInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the criteria of a returns search (text inputs, display labels, base and member search
 * content with integer types, staff and store ids, a start and end time as longs, and category
 * ids) so Android can pass it between components as a Parcelable. writeToParcel flattens the
 * fields in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so both sequences must change together.
 */
package cn.cyroza.staff.buss.returns.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchParaInfo constructor(
        var searchInformationInput: String?,
        var informationLabelString: String?,
        var beginTimeLabelString: String?,
        var endTimeLabelString: String?,
        var brandClassLabelString: String?,
        var employeeLabelString: String?,
        var memberIdLabelString: String?,
        var memberInformationInput: String?,
        var searchBaseContent: String?,
        var searchBaseType: Int,
        var searchMemberContent: String?,
        var searchMemberType: Int,
        var storeStaffId: String?,
        var startDateTime: Long,
        var endDateTime: Long,
        var categoryIds: ArrayList<String>?,
        var storeId: String) : Parcelable {
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; one
     * read out of step would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchInformationInput)
        parcel.writeString(informationLabelString)
        parcel.writeString(beginTimeLabelString)
        parcel.writeString(endTimeLabelString)
        parcel.writeString(brandClassLabelString)
        parcel.writeString(employeeLabelString)
        parcel.writeString(memberIdLabelString)
        parcel.writeString(memberInformationInput)
        parcel.writeString(searchBaseContent)
        parcel.writeInt(searchBaseType)
        parcel.writeString(searchMemberContent)
        parcel.writeInt(searchMemberType)
        parcel.writeString(storeStaffId)
        parcel.writeLong(startDateTime)
        parcel.writeLong(endDateTime)
        // Written as a generic list, so the Parcel constructor reads it with readArrayList and
        // casts it back to ArrayList<String>.
        parcel.writeList(categoryIds)
        parcel.writeString(storeId)
    }

    /**
     * Returns 0 because no field is a file descriptor needing special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to unparcel the class; newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SearchParaInfo> {
        override fun createFromParcel(parcel: Parcel): SearchParaInfo {
            return SearchParaInfo(parcel)
        }

        override fun newArray(size: Int): Array<SearchParaInfo?> {
            return arrayOfNulls(size)
        }
    }
}

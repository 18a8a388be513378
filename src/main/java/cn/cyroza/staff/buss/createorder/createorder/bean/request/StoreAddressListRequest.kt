/*
 * Describes a store-address list request: the customer's coordinates and store code as strings,
 * plus an optional nested AddressInfo. AddressInfo implements Android's Parcelable by hand, so it
 * can be written to and rebuilt from a Parcel, with its Parcel constructor reading back the ten
 * strings in exactly the order writeToParcel writes them.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import android.os.Parcel
import android.os.Parcelable
import retrofit2.BaseRequest

class StoreAddressListRequest : BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    /**
     * lat and lng are Strings, not numbers, so no parsing or range check happens in this class.
     */
    var lat: String? = null
    var lng: String? = null
    var storeCode: String? = null
    var customerAddress: AddressInfo? = null

    class AddressInfo() : Parcelable {
        var provinceId: String? = null
        var townName: String? = null
        var provinceName: String? = null
        var cityName: String? = null
        var townId: String? = null
        var districtId: String? = null
        var id: String? = null
        var districtName: String? = null
        var address: String? = null
        var cityId: String? = null

        /**
         * Parcel values are positional, so reads must match the write order exactly; swapping the
         * first two reads alone would put the written provinceId into townName.
         */
        constructor(parcel: Parcel) : this() {
            provinceId = parcel.readString()
            townName = parcel.readString()
            provinceName = parcel.readString()
            cityName = parcel.readString()
            townId = parcel.readString()
            districtId = parcel.readString()
            id = parcel.readString()
            districtName = parcel.readString()
            address = parcel.readString()
            cityId = parcel.readString()
        }

        /**
         * flags is not used; writeString accepts null, so unset fields come back as null after
         * unparceling.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(provinceId)
            parcel.writeString(townName)
            parcel.writeString(provinceName)
            parcel.writeString(cityName)
            parcel.writeString(townId)
            parcel.writeString(districtId)
            parcel.writeString(id)
            parcel.writeString(districtName)
            parcel.writeString(address)
            parcel.writeString(cityId)
        }

        /**
         * Returns 0 because only strings are written and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR because Android looks up a static field of that name to rebuild the object
         * from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<AddressInfo> {
            override fun createFromParcel(parcel: Parcel): AddressInfo {
                return AddressInfo(parcel)
            }

            /**
             * Returns an array of the requested size whose elements are all null.
             */
            override fun newArray(size: Int): Array<AddressInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

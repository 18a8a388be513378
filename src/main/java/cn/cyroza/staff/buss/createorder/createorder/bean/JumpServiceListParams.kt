/*
 * Parcelable carrier for six nullable string parameters, rebuilt from a Parcel through CREATOR.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 类描述：  Jumpservice list 参数
 */

class JumpServiceListParams() : Parcelable {

    var customerType:String? = null
    var customerId:String? = null
    var sellerBillId:String? = null
    var businessType:String? = null
    var itemId:String? = null
    var goodsNum:String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * values into the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        customerType = parcel.readString()
        customerId = parcel.readString()
        sellerBillId = parcel.readString()
        businessType = parcel.readString()
        itemId = parcel.readString()
        goodsNum = parcel.readString()
    }

    /**
     * Each string, null included, is written in fixed order; flags go unused.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerType)
        parcel.writeString(customerId)
        parcel.writeString(sellerBillId)
        parcel.writeString(businessType)
        parcel.writeString(itemId)
        parcel.writeString(goodsNum)
    }

    /**
     * 0 means no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for the framework to find it; newArray returns a
     * null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<JumpServiceListParams> {
        override fun createFromParcel(parcel: Parcel): JumpServiceListParams {
            return JumpServiceListParams(parcel)
        }

        override fun newArray(size: Int): Array<JumpServiceListParams?> {
            return arrayOfNulls(size)
        }
    }

}

const val JUMP_SERVICE_LIST_PARAMS_KEY = "jump_service_list_params_key"

/*
 * Carries the order-creation context for one goods item (codes, store, customer, region, delivery,
 * inventory and promotion lists) between Android components as a Parcelable. writeToParcel
 * flattens every property into a Parcel and the secondary constructor reads them back. Parcel
 * values carry no names, so both must handle the properties in exactly the same order, with
 * matching read and write calls. The CREATOR rebuilds an instance by routing to that constructor.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean

import android.os.Parcel
import android.os.Parcelable
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.bean.PromListBean

/**
 * Parameters passed when jumping to the goods info page.
 */
data class JumpGoodInfoParams(var type: String?,
							  var inventoryInfoBean: MutableList<GoodsInventoryBean>?,
							  var skuNo: String?,//商品编码
							  var productId: String?,
							  var suitID: String?,
							  var productType: String?,
							  var deliveryType: String?,//配送方式

							  var salesOrg: String?,
							  var sameMasLocFlag: String?,
							  var storeCode: String?,
							  var customerId: String?,
							  var customerType: String?,
							  var businessType: String?,
							  var provinceId: String?,
							  var cityId: String?,
							  var townId: String?,
							  var districtId: String?,
							  var productExplain: String?,
							  var storageExplain: String?,
							  var agencyExplain: String?,
							  var temporaryCard: Boolean,
							  var promList: MutableList<PromListBean>?,

							  var source: String?,
							  var sellerBillId: String?,
							  var inventoryDesc: String?,
							  var operationType: String?,
							  var itemId: String?,

							  var isCommission: String,
							  var itemType: String?,//商品类型
							  var salePriceDate: String?,
							  var protocolNum: String?,
							  var prizeStore: String?):Parcelable {
	companion object {
		/**
		 * JvmField exposes CREATOR as a static Java field, which is where the Android framework
		 * looks for it when unparcelling.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<JumpGoodInfoParams> = object : Parcelable.Creator<JumpGoodInfoParams> {
			override fun createFromParcel(source: Parcel): JumpGoodInfoParams = JumpGoodInfoParams(source)
			override fun newArray(size: Int): Array<JumpGoodInfoParams?> = arrayOfNulls(size)
		}
	}

	/**
	 * Reads in the same order writeToParcel writes; one mismatch would shift every later value
	 * into the wrong property. A null list written by writeTypedList comes back as null from
	 * createTypedArrayList.
	 */
	constructor(source: Parcel) : this(
			source.readString(),
			source.createTypedArrayList(GoodsInventoryBean.CREATOR),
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
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString(),
			1 == source.readInt(),
			source.createTypedArrayList(PromListBean.CREATOR),
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString() ?: "",
			source.readString(),
			source.readString(),
			source.readString(),
			source.readString()
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(type)
			writeTypedList(inventoryInfoBean)
			writeString(skuNo)
			writeString(productId)
			writeString(suitID)
			writeString(productType)
			writeString(deliveryType)

			writeString(salesOrg)
			writeString(sameMasLocFlag)
			writeString(storeCode)
			writeString(customerId)
			writeString(customerType)
			writeString(businessType)
			writeString(provinceId)
			writeString(cityId)
			writeString(townId)
			writeString(districtId)
			writeString(productExplain)
			writeString(storageExplain)
			writeString(agencyExplain)
			// The Boolean travels as an int, 1 for true and 0 for false, matching the 1 ==
			// readInt() check on the reading side.
			writeInt((if (temporaryCard) 1 else 0))
			writeTypedList(promList)
			writeString(source)
			writeString(sellerBillId)
			writeString(inventoryDesc)
			writeString(operationType)
			writeString(itemId)

			// isCommission is non-null, but readString() is typed nullable in Kotlin, so the
			// constructor substitutes an empty string when reading.
			writeString(isCommission)
			writeString(itemType)
			writeString(salePriceDate)
			writeString(protocolNum)
			writeString(prizeStore)
		}
	}

	/**
	 * Returns 0, so the object reports no file-descriptor contents.
	 */
	override fun describeContents(): Int {
		return 0
	}


}

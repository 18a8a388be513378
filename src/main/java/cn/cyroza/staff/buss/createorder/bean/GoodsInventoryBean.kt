/*
 * Holds one stock row offered during order creation (SKU, warehouse, price, commission and
 * price-adjustment details as nullable strings, plus a list of adjustment reasons) and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the values in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back by position in that
 * same order. As a data class, its equality, hashing and copy cover every constructor property,
 * gomeCode included.
 */
package cn.cyroza.staff.buss.createorder.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GoodsInventoryBean(
	var skuNo :String? = null,
	var storageId :String? = null,//商家仓库
	var model :String? = null,//型号
	var dealerId :String? = null,//商家编码
	var agencyExplain :String? = null,//商家名称
	var selected :String? = null,//是否选中
	var maslocType :String? = null,//仓库类型
	var storageExplain :String? = null,//仓库类型
	var masloc :String? = null,//仓库位置
	var companyCode :String? = null,//公司代码
	var skuName :String? = null,//商品名
	var productExplain : String? = null,//SKU说明
	var price :String? = null,//销售价
	var poolFlag :String? = null,
	var commissionLimit : String? = null,
	var commission :String? = null,//提成
	var briBillBonus :String? = null,//流水转化奖励
	var briBillBonusTime :String? = null,//流水转化奖励限制
	var imeiCode :String? = null,//imei串号
	var isShowIMEI :String? = null,//是否显示串号
	var protocolNum :String? = null,//铺货协议编号
	var priceType :String? = null,//价格类型
	var priceAdjustId :String? = null,//价格调整id
	var priceAdjustStatus :String? = null,//价格调整状态
	var priceAdjustOriginalPrice :String? = null,//价格调整原价
	var priceAdjustApplicationPrice :String? = null,//价格调整申请价格
	var priceAdjustApplicationNum :String? = null,//价格调整申请数量
	var priceAdjustApplicationTime :String? = null,
	var priceNo :String? = null,//价格编号
	var priceAdjustApplicationReasonName :String? = null,//申请原因名称
	var inventoryType :String? = null,//库存类型
	var priceAdjustmentReasons :List<ApplyChangePriceReasonBean>? = null,
	var gomeCode :String? = null//goods code sent with a chosen stock row; not parcelled

	) :Parcelable{
	/**
	 * Reads 31 strings by position and then the reason list, each going to the constructor
	 * parameter in the same slot, so skuNo is read first and inventoryType last. gomeCode takes
	 * its default, so after a round trip it is always null.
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
		source.readString(),
		source.createTypedArrayList(ApplyChangePriceReasonBean.CREATOR)
	)

	/**
	 * Must match the constructor's read order one for one. Adding a field to only one side shifts
	 * every later value into the wrong property. A null string or a null list is written as a null
	 * marker, and it is read back as null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(skuNo)
		writeString(storageId)
		writeString(model)
		writeString(dealerId)
		writeString(agencyExplain)
		writeString(selected)
		writeString(maslocType)
		writeString(storageExplain)
		writeString(masloc)
		writeString(companyCode)
		writeString(skuName)
		writeString(productExplain)
		writeString(price)
		writeString(poolFlag)
		writeString(commissionLimit)
		writeString(commission)
		writeString(briBillBonus)
		writeString(briBillBonusTime)
		writeString(imeiCode)
		writeString(isShowIMEI)
		writeString(protocolNum)
		writeString(priceType)
		writeString(priceAdjustId)
		writeString(priceAdjustStatus)
		writeString(priceAdjustOriginalPrice)
		writeString(priceAdjustApplicationPrice)
		writeString(priceAdjustApplicationNum)
		writeString(priceAdjustApplicationTime)
		writeString(priceNo)
		writeString(priceAdjustApplicationReasonName)
		writeString(inventoryType)
		writeTypedList(priceAdjustmentReasons)
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static Java field, which is where Android looks for it
		 * when unparcelling.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<GoodsInventoryBean> = object : Parcelable.Creator<GoodsInventoryBean> {
			override fun createFromParcel(source: Parcel): GoodsInventoryBean {
				return GoodsInventoryBean(source)
			}

			// Gives an array of the requested size with every slot null.
			override fun newArray(size: Int): Array<GoodsInventoryBean?> {
				return arrayOfNulls(size)
			}
		}
	}
}

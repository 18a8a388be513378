package cn.cyroza.staff.buss.createorder.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class GoodsInventoryBean(
	var skuNo :String?,
	var storageId :String?,//商家仓库
	var model :String?,//型号
	var dealerId :String?,//商家编码
	var agencyExplain :String?,//商家名称
	var selected :String?,//是否选中
	var maslocType :String?,//仓库类型
	var storageExplain :String?,//仓库类型
	var masloc :String?,//仓库位置
	var companyCode :String?,//公司代码
	var skuName :String?,//商品名
	var productExplain : String?,//SKU说明
	var price :String?,//销售价
	var poolFlag :String?,
	var commissionLimit : String?,
	var commission :String?,//提成
	var briBillBonus :String?,//流水转化奖励
	var briBillBonusTime :String?,//流水转化奖励限制
	var imeiCode :String?,//imei串号
	var isShowIMEI :String?,//是否显示串号
	var protocolNum :String?,//铺货协议编号
	var priceType :String?,//价格类型
	var priceAdjustId :String?,//价格调整id
	var priceAdjustStatus :String?,//价格调整状态
	var priceAdjustOriginalPrice :String?,//价格调整原价
	var priceAdjustApplicationPrice :String?,//价格调整申请价格
	var priceAdjustApplicationNum :String?,//价格调整申请数量
	var priceAdjustApplicationTime :String?,
	var priceNo :String?,//价格编号
	var priceAdjustApplicationReasonName :String?,//申请原因名称
	var inventoryType :String?,//库存类型
	var priceAdjustmentReasons :List<ApplyChangePriceReasonBean>?

	) :Parcelable{
	/**
	 * Reads fields in exactly the order writeToParcel writes them: 31 strings, then the reason
	 * list. Adding, removing or reordering a field on one side shifts every later read.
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
		// Must stay last, matching the final createTypedArrayList read. A null list is written as
		// -1 and read back as null, so null survives the round trip.
		writeTypedList(priceAdjustmentReasons)
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GoodsInventoryBean> = object : Parcelable.Creator<GoodsInventoryBean> {
			override fun createFromParcel(source: Parcel): GoodsInventoryBean {
				return GoodsInventoryBean(source)
			}

			override fun newArray(size: Int): Array<GoodsInventoryBean?> {
				return arrayOfNulls(size)
			}
		}
	}
}

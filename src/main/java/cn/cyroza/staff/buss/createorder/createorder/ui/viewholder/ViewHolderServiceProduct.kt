/*
 * Shows a service-product row on the create-order form, as either a visit-time picker
 * (servicePrdType "1") or a service-card tip (servicePrdType "2"). The constructor inflates only
 * the layout for the type it sees, createView hands that layout to the host, onInit hides it, and
 * updateData shows and fills it, so updateData must receive data with the same type the
 * constructor saw. Clicks on the picker either ask OrderFormCallback to load time-capacity data or
 * open the store-and-time selection screen, depending on the product's first service method.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams
import cn.cyroza.staff.buss.areaddress.bean.StoreAddressSelectParam
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.interfaces.ServiceProductProvider
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.cyroza.mobile.frame.router.GRouter

/**
 * 服务商品：上门服务时间选择或服务卡提示
 */
class ViewHolderServiceProduct : BaseCreateOrderView<CreordFillorderDetail>, View.OnClickListener {

    /**
     * Only initialized for type "1"; reading it otherwise throws the lateinit error, which is why
     * every access sits behind the same type check.
     */
    private lateinit var singleServiceViewRl: RelativeLayout
    private  var tipsTv: TextView?=null
    private  var timeTv: TextView?=null
    private  var titleTv: TextView?=null
    private var arrowIv: ImageView?=null

    //服务卡
    private lateinit var serviceCardViewRl: RelativeLayout
    /**
     * Used only for type "2"; it receives the capability tip in updateData.
     */
    private  var serviceCardTipsTv: TextView?=null

    //订单数据
    private var operationCreordDetail: OrderFormCallback? = null
    /**
     * Replaced on each updateData call; every type check and click decision reads this current
     * value.
     */
    private var fillorderDetail: CreordFillorderDetail? = null
    /**
     * Supplies the ServiceProductParams passed to the store-and-time screen.
     */
    private var serviceProductParamsProvider: ServiceProductProvider? = null
    /**
     * Used only for inflating the layout in the constructor; other colour and view lookups use the
     * base class context.
     */
    private var hostContext: Context? = null

    constructor(
        iOperationCreordDetail: OrderFormCallback,
        creordFillorderDetail: CreordFillorderDetail,
        iGetServiceProductParams: ServiceProductProvider,
        context: Context
    ) {
        hostContext = context
        operationCreordDetail = iOperationCreordDetail
        fillorderDetail = creordFillorderDetail
        serviceProductParamsProvider = iGetServiceProductParams
        if (fillorderDetail?.productInfo?.servicePrdType == "1") {
            singleServiceViewRl = inflateLayout(
                hostContext!!,
                R.layout.creord_viewholder_service_product
            ) as RelativeLayout
            tipsTv = singleServiceViewRl.findViewById(R.id.service_product_tips_tv)
            timeTv =singleServiceViewRl.findViewById(R.id.service_product_time_tv)
            titleTv =singleServiceViewRl.findViewById(R.id.service_product_title_tv)
            arrowIv =singleServiceViewRl.findViewById(R.id.service_product_arrow_iv)
        }
        if (fillorderDetail?.productInfo?.servicePrdType == "2") {
            serviceCardViewRl = inflateLayout(
                hostContext!!,
                R.layout.creord_viewholder_servie_card_product_tips
            ) as RelativeLayout
            serviceCardTipsTv = serviceCardViewRl.findViewById(R.id.service_card_product_tips_tv)
        }
    }

    /**
     * Returns the prebuilt layout for the type, or a blank View when the type is neither "1" nor
     * "2", so the host always gets a non-null view.
     */
    override fun createView(context: Context): View {
        if (fillorderDetail?.productInfo?.servicePrdType == "1"){
            return singleServiceViewRl
        }
        if (fillorderDetail?.productInfo?.servicePrdType == "2"){
            return serviceCardViewRl
        }
        return View(this.context)
    }

    /**
     * Both layouts start hidden by onInit, so this call is what makes the row visible.
     */
    fun updateData(creordFillorderDetail: CreordFillorderDetail) {
        fillorderDetail = creordFillorderDetail
        if (fillorderDetail?.productInfo?.servicePrdType == "1"){
            singleServiceViewRl.visibility = View.VISIBLE
        }
        if (fillorderDetail?.productInfo?.servicePrdType == "2"){
            serviceCardViewRl.visibility = View.VISIBLE
        }
        if (fillorderDetail?.productInfo?.servicePrdType == "1"){
            // A non-empty storeNotSupportArrival message replaces the time text in grey. It also
            // hides the tip and arrow and removes the click listener, which makes the row inert.
            if(!TextUtils.isEmpty(fillorderDetail?.storeNotSupportArrival)){
                tipsTv?.visibility = View.GONE
                timeTv?.text= fillorderDetail?.storeNotSupportArrival
                timeTv?.setTextColor(ContextCompat.getColor(this.context,R.color.creord_color_CACCCF))
                arrowIv?.visibility = View.GONE
                singleServiceViewRl.setOnClickListener(null)
                //网点不支持或为空，不支持上门服务
            }else{
                titleTv?.text = fillorderDetail?.serviceProductCapability?.label
                arrowIv?.visibility = View.VISIBLE

                // Any value other than "Y", including null, falls to the unselected branch.
                when (fillorderDetail?.serviceProductCapability?.selected) {
                    "Y" -> {
                        // The name and selectName are joined with two spaces, e.g. "A" and "B"
                        // give "A  B". An empty name gives just "B", and both empty give an empty
                        // text.
                        val stringBuilder = StringBuilder()
                        if(!TextUtils.isEmpty(fillorderDetail?.serviceProductCapability?.name)){
                            stringBuilder.append(fillorderDetail?.serviceProductCapability?.name)
                            stringBuilder.append("  ")
                        }
                        if(!TextUtils.isEmpty(fillorderDetail?.serviceProductCapability?.selectName)){
                            stringBuilder.append(fillorderDetail?.serviceProductCapability?.selectName)
                        }
                        timeTv?.text = stringBuilder
                        tipsTv?.text = fillorderDetail?.serviceProductCapability?.tip
                        tipsTv?.visibility = View.VISIBLE
                        timeTv?.setTextColor(ContextCompat.getColor(this.context,R.color.creord_303133))
                        singleServiceViewRl.setOnClickListener(this)
                        //已选择
                    }
                    else -> {
                        timeTv?.text = fillorderDetail?.serviceProductCapability?.unSelectDesc
                        timeTv?.setTextColor(ContextCompat.getColor(this.context,R.color.creord_color_7A7F85))
                        tipsTv?.visibility = View.GONE
                        singleServiceViewRl.setOnClickListener(this)
                        //未选择
                    }
                }
            }

        }
        // For a service card, only the tip text is shown and no click handling is set.
        if (fillorderDetail?.productInfo?.servicePrdType == "2"){
            serviceCardTipsTv?.text = fillorderDetail?.serviceProductCapability?.tip
        }

    }

    /**
     * Hides the type's layout until the first updateData call makes it visible.
     */
    override fun onInit() {
        super.onInit()
        if (fillorderDetail?.productInfo?.servicePrdType == "1"){
            singleServiceViewRl.visibility = View.GONE
        }
        if (fillorderDetail?.productInfo?.servicePrdType == "2"){
            serviceCardViewRl.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Only the first service method is considered; a null or empty list leads to the empty
        // else branch, so the click does nothing.
        val prdMethod = fillorderDetail?.productInfo?.servicePrdMethod?.firstOrNull()
        when (prdMethod?.code) {
            "1", "3" -> {
                //上门预约
                requestTimeCapacity()
            }
            "2" -> {
                val param = buildStoreAddressParam()
                val params = getServiceProductParams()
                // The result comes back to this.activity under request code 0x013, so the
                // activity's result handling must use the same code.
                GRouter.getInstance().build("/SCreord/SelectStoreAndTimeActivity")
                    .withParcelable("store_address_select_key", param)
                    .withParcelable("params_key", params)
                    .navigation(this.activity, 0x013)
            }
            else -> {
            }
        }
    }

    private fun getServiceProductParams(): ServiceProductParams {
        // The elvis returns a new empty ServiceProductParams when the provider is null or its
        // params are null.
        return serviceProductParamsProvider?.serviceProductParams ?:return  ServiceProductParams()
    }


    /**
     * Copies the customer address field by field; with no customer address the screen gets an
     * empty param.
     */
    private fun buildStoreAddressParam(): StoreAddressSelectParam {
        val param: StoreAddressSelectParam =
            StoreAddressSelectParam()
        val customerAddress = fillorderDetail?.customerAddress
        if (customerAddress != null) {
            param.provinceId = customerAddress.provinceId
            param.townName = customerAddress.townName
            param.provinceName = customerAddress.provinceName
            param.cityName = customerAddress.cityName
            param.townId = customerAddress.townId
            param.districtId = customerAddress.districtId
            param.id = customerAddress.id
            param.districtName = customerAddress.districtName
            param.address = customerAddress.address
            param.cityId = customerAddress.cityId
        }
        return param
    }

    /**
     * Only forwards to the callback, which owns loading and presenting the time-capacity data.
     */
    private fun requestTimeCapacity() {
        //获取时间产能数据
        operationCreordDetail?.getServiceProductTimeCapacityData()
    }

}

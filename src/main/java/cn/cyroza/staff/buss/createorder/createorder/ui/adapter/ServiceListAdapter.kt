/*
 * Turns a ServiceListResponse into one flat RecyclerView list of up to three sections, each led by
 * a title row (itemType 2) and followed by its service entries (itemType 1). setData rebuilds the
 * list through buildItems and refreshes it. onBindViewHolder paints each entry from its canUse,
 * checked, isShowServiceNum and isShowDetail flags, then bindItemClicks wires taps. Select and
 * cancel taps go to IServiceSelectCallBack with a numeric type code from toTypeCode. The adapter
 * never changes checked itself, so a new selection state appears only after setData is called
 * again, while detail toggles are stored in place on the item objects.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderServiceListItem
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderServiceTypeTitle
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * The context passed in is used both to inflate row layouts and to resolve colours and density for
 * margins.
 */
class ServiceListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Title rows and entries sit together in this one list, so a position maps directly to an
     * adapter position; buildItems fills it in place rather than replacing it.
     */
    private var items: ArrayList<ServiceListResponse.ServiceItem?>? = ArrayList()

    /**
     * Stays null until setCallBack is called; until then select and cancel taps make no call,
     * though toasts and detail toggles still work.
     */
    private var callBack: IServiceSelectCallBack? = null

    /**
     * A null response, or one whose three lists are all empty, leaves the adapter with zero rows
     * after the full refresh.
     */
    fun setData(data: ServiceListResponse?) {
        buildItems(data)
        notifyDataSetChanged()
    }

    // item type 2 is a section title, 1 is a service entry
    private fun buildItems(data: ServiceListResponse?) {
        // Clearing first keeps repeated setData calls from stacking sections. Example: 2 seller, 0
        // prd and 1 user services give title, 2 entries, title, 1 entry, which is five rows at
        // positions 0 to 4.
        items?.clear()

        if (data?.sellerService?.isNotEmpty() == true) {
            val itemTitle = ServiceListResponse.ServiceItem()
            itemTitle.itemType = 2
            itemTitle.serviceTypeTitle = "员工赠送"
            items?.add(itemTitle)

            // The response's own objects are changed, so every setData also collapses all details
            // back to "N" and overwrites any itemType or serviceType sent by the server.
            for (item in data.sellerService!!) {
                item.itemType = 1
                item.isShowDetail = "N"
                item.serviceType = "give_service"
            }

            items?.addAll(data.sellerService!!)
        }

        if (data?.prdService?.isNotEmpty() == true) {
            val itemTitle = ServiceListResponse.ServiceItem()
            itemTitle.itemType = 2
            itemTitle.serviceTypeTitle = "即时享受的服务礼包"
            items?.add(itemTitle)

            for (item in data.prdService!!) {
                item.itemType = 1
                item.isShowDetail = "N"
                item.serviceType = "now_use_service"
                // The count shows only for checked entries with a non-empty quanlity; the other
                // two sections do not set isShowServiceNum here and keep whatever value the item
                // already carries.
                item.isShowServiceNum = !TextUtils.isEmpty(item.quanlity) && item.checked == "Y"
            }

            items?.addAll(data.prdService!!)
        }

        if (data?.userService?.isNotEmpty() == true) {
            val itemTitle = ServiceListResponse.ServiceItem()
            itemTitle.itemType = 2
            itemTitle.serviceTypeTitle = "会员帐户里的服务礼包"
            items?.add(itemTitle)

            for (item in data.userService!!) {
                item.itemType = 1
                item.isShowDetail = "N"
                item.serviceType = "member_service"
            }
            items?.addAll(data.userService!!)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // A null item gives 0, which onCreateViewHolder treats like an entry because it only
        // singles out type 2.
        return items?.get(position)?.itemType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        // Type 2 gets the title layout; every other view type gets the service entry layout.
        if (viewType == 2) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.creord_service_list_item_title, parent, false)
            vh = ViewHolderServiceTypeTitle(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.creord_service_list_item, parent, false)
            vh = ViewHolderServiceListItem(view)
        }
        return vh
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are bound by their own itemType, so a row whose itemType is neither 1 nor 2 gets
        // nothing bound.
        if (items?.get(position)?.itemType == 2) {
            val vhTitle = holder as ViewHolderServiceTypeTitle
            vhTitle.titleTv?.text = items?.get(position)?.serviceTypeTitle
        }

        if (items?.get(position)?.itemType == 1) {
            // canUse "N" overrides the checked state. Checked "Y" and "N" share one background and
            // differ only in the select icon, and any other checked value leaves the recycled
            // holder's images as they were.
            val vhItem = holder as ViewHolderServiceListItem

            //check
            if (items?.get(position)?.canUse == "N") {
                vhItem.bgImage?.setImageResource(R.drawable.creord_service_item_can_not_use_right_icon)
                vhItem.selectIcon?.setImageResource(R.drawable.creord_service_not_use_icon)
            } else {
                if (items?.get(position)?.checked == "Y") {
                    vhItem.bgImage?.setImageResource(R.drawable.creord_service_item_selected_right_icon)
                    vhItem.selectIcon?.setImageResource(R.drawable.creord_service_select_icon)
                } else if (items?.get(position)?.checked == "N") {
                    vhItem.bgImage?.setImageResource(R.drawable.creord_service_item_selected_right_icon)
                    vhItem.selectIcon?.setImageResource(R.drawable.creord_service_not_select_icon)
                }
            }

            //服务数量
            if (items?.get(position)?.isShowServiceNum == true) {
                // The visible number is the raw quanlity string from the item.
                vhItem.numText?.visibility = View.VISIBLE
                vhItem.numText?.text = items?.get(position)?.quanlity
            } else {
                vhItem.numText?.visibility = View.GONE
            }

            //字体颜色
            if (items?.get(position)?.canUse == "Y") {
                // Usable entries get a set of distinct colours and unusable ones turn every text
                // grey; a canUse value other than "Y" or "N" keeps the recycled holder's colours.
                vhItem.typeText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_919599))//category
                vhItem.nameText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_444F78))//name
                vhItem.conditionsText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_444F78))//使用条件
                vhItem.useDateText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))//日期
                vhItem.infoTitleText?.setTextColor(ContextCompat.getColor(context,R.color.creord_color_97ABF4))//底部文字颜色
                vhItem.endTimeText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_262C32))
                vhItem.detailText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_7A7F85))
                vhItem.detailTitleText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_262C32))
            } else if (items?.get(position)?.canUse == "N") {
                vhItem.typeText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.nameText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.conditionsText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.useDateText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.infoTitleText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.endTimeText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.detailText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
                vhItem.detailTitleText?.setTextColor(ContextCompat.getColor(context!!,R.color.creord_color_B3B8BD))
            }

            //detail
            if (items?.get(position)?.isShowDetail == "Y") {
                // This mirrors the toggle in bindItemClicks, so an entry expanded by a tap still
                // looks expanded after it scrolls away and is bound again.
                vhItem.infoTitleText?.text = "收起"
                vhItem.detailParentLayout?.visibility = View.VISIBLE
                if (items?.get(position)?.canUse == "Y") {
                    vhItem.infoTitleIcon?.setImageResource(R.drawable.creord_service_detail_up)
                } else if (items?.get(position)?.canUse == "N") {
                    vhItem.infoTitleIcon?.setImageResource(R.drawable.creord_service_detail_up_gray)
                }
            } else if (items?.get(position)?.isShowDetail == "N") {
                vhItem.infoTitleText?.text = "服务内容详细介绍"
                vhItem.detailParentLayout?.visibility = View.GONE
                if (items?.get(position)?.canUse == "Y") {
                    vhItem.infoTitleIcon?.setImageResource(R.drawable.creord_service_detail_down)
                } else if (items?.get(position)?.canUse == "N") {
                    vhItem.infoTitleIcon?.setImageResource(R.drawable.creord_service_detail_down_gray)
                }
            }

            //show data
            vhItem.endTimeText?.text = items?.get(position)?.serviceDesc1
            vhItem.detailText?.text = items?.get(position)?.serviceDesc2
            // Gives "start至end"; a null date prints as "null" because %s formats null that way.
            vhItem.useDateText?.text = String.format(
                "%s至%s",
                items?.get(position)?.startDate,
                items?.get(position)?.endDate
            )
            vhItem.conditionsText?.text = items?.get(position)?.serviceLimit
            vhItem.nameText?.text = items?.get(position)?.serviceName
            vhItem.typeText?.text = items?.get(position)?.serviceLabel
            val itemView = vhItem.itemView
            //margin
            if (position != items?.size?.minus(1)) {
                // The entry layout's root must be a ConstraintLayout, because both margin helpers
                // cast to it.
                applyTopMargin(itemView as ViewGroup)
            } else {
                applyTopAndBottomMargin(itemView as ViewGroup)
            }

            // Listeners are set again on every bind because holders are recycled between
            // positions.
            bindItemClicks(vhItem, position)

        }


    }


    /**
     * Each lambda reads items with the position captured at bind time. Cancel sends operation "2"
     * and select sends operation "1", each with the type code from toTypeCode.
     */
    private fun bindItemClicks(vhItem: ViewHolderServiceListItem?, position: Int) {
        //select
        if (items?.get(position)?.canUse == "Y") {
            //select
            vhItem?.parentLayout?.setOnClickListener {
                //cancel
                if (items?.get(position)?.checked == "Y") {
                    // Only seller-given services ask the callback to confirm, passing true and the
                    // item's cancleTip; the other sections pass false and null.
                    if (items?.get(position)?.serviceType == "give_service") {
                        //员工赠送
                        callBack?.cancelServiceCallBack(
                            items?.get(position)?.serviceRuleId,
                            items?.get(position)?.serviceId,
                            toTypeCode(items?.get(position)?.serviceType),
                            "2",
                            true,
                            items?.get(position)?.cancleTip
                        )

                    } else {
                        callBack?.cancelServiceCallBack(
                            items?.get(position)?.serviceRuleId,
                            items?.get(position)?.serviceId,
                            toTypeCode(items?.get(position)?.serviceType), "2", false, null
                        )

                        // For non-seller services the count is hidden at once and the flag
                        // cleared, so a rebind keeps it hidden even though checked is still "Y".
                        items?.get(position)?.isShowServiceNum = false
                        vhItem.numText.visibility = View.GONE
                    }

                } else if (items?.get(position)?.checked == "N") {
                    //select
                    callBack?.selectServiceCallBack(
                        items?.get(position)?.serviceRuleId,
                        items?.get(position)?.serviceId,
                        toTypeCode(items?.get(position)?.serviceType), "1"
                    )
                }

            }
        } else {

            //cannot select
            if (items?.get(position)?.canUse == "N") {
                // Unusable entries only show the item's unSelectTip as a toast; when canUse is
                // neither "Y" nor "N" no click listener is set here.
                vhItem?.parentLayout?.setOnClickListener {
                    ToastUtils.showLong(items?.get(position)?.unSelectTip)
                }
            }
        }


        //detail
        vhItem?.infoTitleLayout?.setOnClickListener {

            // The item's isShowDetail is flipped along with the views, so the bind code above and
            // this toggle stay in agreement.
            if (items?.get(position)?.isShowDetail == "Y") {
                //hide detail
                vhItem.detailParentLayout.visibility = View.GONE
                vhItem.infoTitleText.text = "服务内容详细介绍"

                if (items?.get(position)?.canUse == "Y") {
                    vhItem.infoTitleIcon.setImageResource(R.drawable.creord_service_detail_down)
                } else if (items?.get(position)?.canUse == "N") {
                    vhItem.infoTitleIcon.setImageResource(R.drawable.creord_service_detail_down_gray)
                }

                items?.get(position)?.isShowDetail = "N"
            } else if (items?.get(position)?.isShowDetail == "N") {
                //show detail

                vhItem.infoTitleText.text = "收起"
                vhItem.detailParentLayout.visibility = View.VISIBLE

                if (items?.get(position)?.canUse == "Y") {
                    vhItem.infoTitleIcon.setImageResource(R.drawable.creord_service_detail_up)
                } else if (items?.get(position)?.canUse == "N") {
                    vhItem.infoTitleIcon.setImageResource(R.drawable.creord_service_detail_up_gray)
                }

                items?.get(position)?.isShowDetail = "Y"
            }
        }
    }

    /**
     * 1:即时服务
     * 2:会员服务
     * 3.员工赠送
     * 0，默认
     */
    private fun toTypeCode(typeName: String?): String {
        // Example: "member_service" gives "2", "give_service" gives "3", and null or any unknown
        // name falls through to "0".
        var result = "0"
        if (typeName == "give_service") { // 赠送
            result = "3"
        }
        if (typeName == "now_use_service") { // 即时
            result = "1"
        }
        if (typeName == "member_service") { // 会员
            result = "2"
        }
        return result
    }

    private fun applyTopAndBottomMargin(parentView: ViewGroup) {
        // When the view's params are already MarginLayoutParams, setMargins changes that same
        // object.
        val layoutParams = (parentView as ConstraintLayout).layoutParams
        var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
        if (layoutParams is ViewGroup.MarginLayoutParams) { // Check if the layoutParams is a MarginLayoutParams
            marginLayoutParams = layoutParams
        }
        if (marginLayoutParams == null) {
            // If it's not a MarginLayoutParams, create a new one
            marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)
        }

        // 15dp top and 25dp bottom; at density 2.0 these become 30px and 50px.
        marginLayoutParams.setMargins(0, dpToPx(context, 15f), 0, dpToPx(context, 25f))
    }

    private fun applyTopMargin(parentView: ViewGroup) {
        val layoutParams = (parentView as ConstraintLayout).layoutParams
        var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
        if (layoutParams is ViewGroup.MarginLayoutParams) { // Check if the layoutParams is a MarginLayoutParams
            marginLayoutParams = layoutParams
        }
        if (marginLayoutParams == null) {
            // If it's not a MarginLayoutParams, create a new one
            marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)
        }
        // The top margin matches the last row's, and the bottom margin is set to zero.
        marginLayoutParams.setMargins(0, dpToPx(context, 15f), 0, 0)
    }

    /**
     * applyDimension multiplies by the display density, and toInt truncates toward zero, so 15dp
     * at density 1.5 gives 22.5, which becomes 22px.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val resources: Resources = context.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
        return px.toInt()
    }

    /**
     * This must be called before taps are to reach a listener; calling it again replaces the
     * earlier one.
     */
    fun setCallBack(callBack: IServiceSelectCallBack) {
        this.callBack = callBack
    }

    /**
     * The serviceType passed is the numeric code string from toTypeCode, not the section name, and
     * operationType is "1" for select and "2" for cancel.
     */
    interface IServiceSelectCallBack {
        fun selectServiceCallBack(serviceRuleId: String?, serviceId: String?, serviceType: String?,operationType:String?)
        fun cancelServiceCallBack(
            serviceRuleId: String?,
            serviceId: String?,
            serviceType: String?,
            operationType:String?,
            isShowConfirmDialog: Boolean,
            cancelGiveServiceMessage: String?
        )
    }
}

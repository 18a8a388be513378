/*
 * Shows an order's details as one RecyclerView whose rows are different kinds of OrderDetailBase
 * items kept in a single list. getItemViewType picks an integer type from each item's runtime
 * class, and for invoices also from the invoice's media type. onCreateViewHolder turns that type
 * into a holder over its own layout. onBindViewHolder then finds the holder's class and casts the
 * item at that position to the matching type before binding. All three methods must agree on every
 * class, type and holder pairing, because a mismatch only shows up as a cast failure at bind time.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.ReturnOrderInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsGiftInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInstallAndPromotion
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailISPInfoList
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInvoiceInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayMethod
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPresellPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSalePromotions
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSelfPickUpCode
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailShippingMemberAddress
import cn.cyroza.staff.buss.order.detail.domain.OrderReturnHistorysList
import cn.cyroza.staff.buss.order.detail.domain.ReturnOrderTip
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsGiftInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsISPInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsInstallAndPromotionViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsReturnInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailGoodsReturnRecordViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailInvoiceInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailPayAmountInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailPayMethodViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailPresellPayAmountInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailReturnTipViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailSalePromotionsViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailSelfPickUpViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailShippingMemberAddressViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderDetailTaxInfoViewHolder

/**
 * The adapter keeps the list it is given and never changes it; every lookup and getItemCount read
 * it directly, so whoever owns the list must notify the adapter after changing it. itemClick is
 * not called here; it is only handed to some holders, which report the item and an Int of their
 * own choosing.
 */
class OrderDetailAdapter(private val orderDetailList: List<OrderDetailBase>, private val itemClick:(OrderDetailBase, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false so RecyclerView can attach the view itself,
        // while passing the parent still lets the layout's own LayoutParams take effect. The
        // inflater's context comes from the parent's getViewContext extension.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            // Holders for order info, goods info, install and promotion, gifts and the return tip
            // are the only ones given itemClick, besides the fallback. The others display their
            // data without reporting clicks back to the adapter's caller.
            TYPE_ORDER_INFO -> OrderDetailInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_info, parent, false),itemClick)
            TYPE_GOODS_ADDRESS -> OrderDetailShippingMemberAddressViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_shipping_group_member_address, parent, false))
            TYPE_GOODS_INFO -> OrderDetailGoodsInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_goods_info, parent, false),itemClick)
            TYPE_GOODS_INSTALL_PROMOTION -> OrderDetailGoodsInstallAndPromotionViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_goods_install_promotion, parent, false), itemClick)
            TYPE_GOODS_GIFT_INFO -> OrderDetailGoodsGiftInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_goods_gift_info, parent, false), itemClick)
            TYPE_SALE_PROMOTIONS -> OrderDetailSalePromotionsViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_sale_promotions, parent, false))
            TYPE_INVOICE_INFO -> OrderDetailInvoiceInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_invoice_info, parent, false))
            TYPE_PAY_AMOUNT_INFO -> OrderDetailPayAmountInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_pay_amount_info, parent, false))
            TYPE_PRESELL_PAY_AMOUNT_INFO -> OrderDetailPresellPayAmountInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_presell_pay_amount_info, parent, false))
            TYPE_PAY_METHOD -> OrderDetailPayMethodViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_pay_method, parent, false))
            TYPE_SELF_PICK_UP -> OrderDetailSelfPickUpViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_self_pick_up, parent, false))
            // Inflates the added-value tax invoice layout. Its holder binds the same
            // OrderDetailInvoiceInfo class as TYPE_INVOICE_INFO, so the choice between the two
            // rests solely on invoiceMediaType in getItemViewType.
            TYPE_TAX_INFO -> OrderDetailTaxInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_invoice_info_added_value_tax, parent, false))
            TYPE_RETRUN_TIP -> OrderDetailReturnTipViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_return_tip, parent, false), itemClick)
            TYPE_RETRUN_INFO -> OrderDetailGoodsReturnInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_retrungoods_info, parent, false))
            TYPE_ISP_INFO -> OrderDetailGoodsISPInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_isp_info, parent, false))
            TYPE_RETRUN_RECORD -> OrderDetailGoodsReturnRecordViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_retrun_record, parent, false))
            else -> OrderDetailInfoViewHolder(LayoutInflater.from(parent.getViewContext()).inflate(R.layout.or_item_order_detail_info, parent, false), itemClick)
        }
        return holder
    }

    /**
     * Dispatch is by the holder's class, not by view type. Each cast assumes the holder was
     * created from the type that getItemViewType chose for this very item. A holder whose class is
     * not listed below is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderDetailInfoViewHolder) {
            // This branch also receives the fallback holder that onCreateViewHolder makes for any
            // unknown view type. The cast therefore holds only when the item at this position
            // really is an OrderDetailInfo.
            holder.bindOrderDetailInfo(orderDetailList[position] as OrderDetailInfo)
        }else if (holder is OrderDetailShippingMemberAddressViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailShippingMemberAddress)
        }else if (holder is OrderDetailGoodsInfoViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailGoodsInfo)
        }else if (holder is OrderDetailGoodsGiftInfoViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailGoodsGiftInfo)
        }else if (holder is OrderDetailGoodsInstallAndPromotionViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailGoodsInstallAndPromotion)
        }else if (holder is OrderDetailSalePromotionsViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailSalePromotions)
        }else if (holder is OrderDetailInvoiceInfoViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailInvoiceInfo)
        }else if (holder is OrderDetailPayAmountInfoViewHolder){
            // The pay amount holder is bound through bind, unlike the bindData used by most other
            // holders.
            holder.bind(orderDetailList[position] as OrderDetailPayAmountInfo)
        }else if (holder is OrderDetailPresellPayAmountInfoViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailPresellPayAmountInfo)
        }else if (holder is OrderDetailPayMethodViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailPayMethod)
        }else if (holder is OrderDetailSelfPickUpViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailSelfPickUpCode)
        }else if (holder is OrderDetailTaxInfoViewHolder){
            // This branch gets the same item class as the invoice branch above; it is reached only
            // when invoiceMediaType was 3.
            holder.bindData(orderDetailList[position] as OrderDetailInvoiceInfo)
        }else if (holder is OrderDetailReturnTipViewHolder){
            holder.bindData(orderDetailList[position] as ReturnOrderTip)
        }else if (holder is OrderDetailGoodsReturnInfoViewHolder){
            holder.bindData(orderDetailList[position] as ReturnOrderInfo)
        }else if (holder is OrderDetailGoodsISPInfoViewHolder){
            holder.bindData(orderDetailList[position] as OrderDetailISPInfoList)
        }else if (holder is OrderDetailGoodsReturnRecordViewHolder){
            // The whole return history arrives as a single list item, so all of its records are
            // bound into one row through bindRecords.
            holder.bindRecords(orderDetailList[position] as OrderReturnHistorysList)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Maps each item's class to a view type. The types must stay in step with
        // onCreateViewHolder and with the casts in onBindViewHolder. Any class not listed gets
        // super.getItemViewType, which is 0.
        return when (orderDetailList[position]) {
            is OrderDetailInfo -> TYPE_ORDER_INFO
            is OrderDetailShippingMemberAddress -> TYPE_GOODS_ADDRESS
            is OrderDetailGoodsInfo -> TYPE_GOODS_INFO
            is OrderDetailGoodsInstallAndPromotion -> TYPE_GOODS_INSTALL_PROMOTION
            is OrderDetailGoodsGiftInfo -> TYPE_GOODS_GIFT_INFO
            is OrderDetailSalePromotions -> TYPE_SALE_PROMOTIONS
            is OrderDetailInvoiceInfo -> {
                // Media type 3 is shown with the added-value tax invoice layout
                when ((orderDetailList[position] as OrderDetailInvoiceInfo).invoiceMediaType) {
                    // Example: invoiceMediaType 2 gives TYPE_INVOICE_INFO (0x07) and 3 gives
                    // TYPE_TAX_INFO (0x0D). Any other value, such as 5, falls through to
                    // TYPE_INVOICE_INFO as well.
                    0, 1, 2 -> TYPE_INVOICE_INFO
                    3 -> TYPE_TAX_INFO
                    else -> TYPE_INVOICE_INFO
                }
            }
            is OrderDetailPayAmountInfo -> TYPE_PAY_AMOUNT_INFO
            is OrderDetailPresellPayAmountInfo -> TYPE_PRESELL_PAY_AMOUNT_INFO
            is OrderDetailPayMethod -> TYPE_PAY_METHOD
            is OrderDetailSelfPickUpCode -> TYPE_SELF_PICK_UP
            is ReturnOrderTip -> TYPE_RETRUN_TIP
            is ReturnOrderInfo -> TYPE_RETRUN_INFO
            is OrderDetailISPInfoList -> TYPE_ISP_INFO
            is OrderReturnHistorysList -> TYPE_RETRUN_RECORD
            else -> super.getItemViewType(position)
        }
    }

    /**
     * RecyclerView uses this only after setHasStableIds(true). Otherwise the super call returns
     * RecyclerView.NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            // The id is the item's hashCode plus its position: hashCode 100 at position 2 gives
            // 102. The sum is formed as an Int before toLong widens it, so it wraps first; a
            // hashCode of Int.MAX_VALUE at position 1 gives Int.MIN_VALUE as the id. Because
            // position is part of the id, moving an item to another index changes its id.
            orderDetailList[position].hashCode().plus(position).toLong()
        } else {
            super.getItemId(position)
        }
    }

    /**
     * The count is the list size, so an empty list shows no rows and no holder is ever created or
     * bound.
     */
    override fun getItemCount(): Int {
        return orderDetailList.size
    }

    /**
     * The type values are all distinct and none of them is 0. That matters because 0 is what
     * super.getItemViewType returns for unlisted classes, and it reaches the else branch of
     * onCreateViewHolder. The numbers carry no order; TYPE_TAX_INFO is declared out of sequence
     * with its value 0x0D.
     */
    companion object {
        private const val TYPE_ORDER_INFO = 0x01
        private const val TYPE_GOODS_ADDRESS = 0x02
        private const val TYPE_GOODS_INFO = 0x03
        private const val TYPE_GOODS_INSTALL_PROMOTION = 0x04
        private const val TYPE_GOODS_GIFT_INFO = 0x05
        private const val TYPE_SALE_PROMOTIONS = 0x06
        private const val TYPE_INVOICE_INFO = 0x07
        private const val TYPE_TAX_INFO = 0x0D
        private const val TYPE_PAY_AMOUNT_INFO = 0x08
        private const val TYPE_PRESELL_PAY_AMOUNT_INFO = 0x09
        private const val TYPE_PAY_METHOD = 0x0B
        private const val TYPE_SELF_PICK_UP = 0x0C
        private const val TYPE_RETRUN_TIP = 0x0E
        private const val TYPE_RETRUN_INFO = 0x0F
        private const val TYPE_ISP_INFO = 0x10
        private const val TYPE_RETRUN_RECORD = 0x11
    }
}

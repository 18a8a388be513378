/*
 * Renders the member/contact block of the order form and drives member selection. onDataChanged
 * keeps the model and shows either the empty row or the filled contact row, chosen by
 * isFromQueryGoodsInfo. Tapping a row builds an InquireMemberCardInfo from the model's baseInfo
 * and routes to the card inquiry screen with request code 1001; when an existing member is being
 * changed, a confirm dialog comes first. The host must forward onActivityResult here. There,
 * result code 100 with a selected member writes that member into the shared baseInfo, then asks
 * the presenter to add to cart. validateMember lets callers check that a non-empty contact line is
 * shown.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbContractModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbTempCardInfo
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.utils.YanBaoOrderTypeUtils
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

class SpbContractViewHolder(private var presenter: SpbOrderContract, private var hostActivity: FragmentActivity) : BaseCreateOrderView<SpbContractModel>() {

    /**
     * The last model passed to onDataChanged. handleMemberResult writes the selected member into
     * its baseInfo, and every access is null-safe, so a result that arrives before any bind
     * changes nothing.
     */
    private var contractModel: SpbContractModel? = null

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_spb_viewholder_delivery)
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
    }

    override fun onDataChanged(t: SpbContractModel) {
        super.onDataChanged(t)
        this.contractModel = t
        // A model from a goods-info query has no contact to show, so only the tappable empty row
        // appears; any other model shows the filled row.
        if (t.isFromQueryGoodsInfo) {
            bindNoContact(t.baseInfo)
        } else {
            bindHaveContact(t, t.baseInfo)
        }
    }

    /**
     * Shows only the empty row; because isFromChange is false, tapping it opens the member inquiry
     * directly with no confirm dialog.
     */
    private fun bindNoContact(info: SpbCreordBaseInfo?) {
        val view = view
        view.findViewById<RelativeLayout>(R.id.spb_rl_no_contact).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.spb_rl_no_contact).setOnClickListener { switchMember(false, info) }
    }

    /**
     * Shows only the filled row; isCanEdit decides whether it reacts to taps, and the contact text
     * is refreshed in both cases.
     */
    private fun bindHaveContact(t: SpbContractModel, info: SpbCreordBaseInfo?) {
        val view = view
        view.findViewById<RelativeLayout>(R.id.spb_rl_no_contact).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).visibility = View.VISIBLE
        if (t.isCanEdit) {
            view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).setOnClickListener { switchMember(true, info) }
            view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).setBackgroundResource(R.drawable.creord_item_bg_selector)
            view.findViewById<ImageView>(R.id.spb_iv_rightarrow).visibility = View.VISIBLE
        } else {
            // Replaces any listener set by an earlier editable bind so taps on a read-only row do
            // nothing; the background and arrow are cleared to match.
            view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).setOnClickListener { }
            view.findViewById<RelativeLayout>(R.id.spb_rl_have_contact).setBackgroundResource(0)
            view.findViewById<ImageView>(R.id.spb_iv_rightarrow).visibility = View.INVISIBLE
        }
        bindUserPhone(view, t)
    }

    /**
     * Builds the contact line as mobile, then the separator, then name. Example: showMobile "M"
     * and showName "N" give "M  N"; a null mobile with name "N" gives "  N" through orEmpty; a
     * mobile alone gives "M". If both are null, or the address is null, the line is hidden, which
     * makes validateMember fail.
     */
    private fun bindUserPhone(view: View, model: SpbContractModel) {
        val customerAddressBean = model.customerAddress
        if (customerAddressBean?.showName != null || customerAddressBean?.showMobile != null) {
            var clearMobileShow: String? = customerAddressBean?.showMobile
            customerAddressBean?.showName?.let {
                clearMobileShow = clearMobileShow.orEmpty() + getSeparator() + it
            }
            view.findViewById<TextView>(R.id.spb_text_userPhone).text = clearMobileShow
            view.findViewById<TextView>(R.id.spb_text_userPhone).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.spb_text_userPhone).visibility = View.GONE
        }
    }

    /**
     *  切换会员
     */
    private fun switchMember(isFromChange: Boolean, info: SpbCreordBaseInfo?) {
        // Changing an existing member asks for confirmation first; only Confirm opens the inquiry,
        // and Cancel leaves everything unchanged.
        if (isFromChange) {
            val dialogBuilder = CommonDialogBuilder(context).setContent("重选会员后，部分已选内容需重选").setConfirmText("确认").setCancelText("取消")
                    .setConfirmListener(DialogInterface.OnClickListener { dialogInterface, i ->
                        openMemberCardInquiry(info)
                    }).build()
            dialogBuilder.show()
        } else {
            openMemberCardInquiry(info)
        }
    }

    /**
     * Packs the request for the member card inquiry screen, with the fixed flags described by the
     * inline comments. A null info still navigates, with the temporary-card flag false and every
     * id null.
     */
    private fun openMemberCardInquiry(info: SpbCreordBaseInfo?) {
        val inquireMemberCardInfo = InquireMemberCardInfo()
        inquireMemberCardInfo.isPreSell = 1 //1 预约售卖 0：不是预约售卖，1，是
        inquireMemberCardInfo.deliveryType = 100 //100=配送  200=自提
        inquireMemberCardInfo.createOrderType = 100 //100 配送地址选人(只有快递才设置100)
        inquireMemberCardInfo.isTemporaryCard = info?.isTemporaryCard ?: false
        // The temp card id and the address user are sent only for temporary cards; for other cards
        // those fields keep InquireMemberCardInfo's defaults.
        if (inquireMemberCardInfo.isTemporaryCard) {
            inquireMemberCardInfo.tempCardId = info?.tempCardInfo?.tempCardId
            inquireMemberCardInfo.temporaryAddressUserInfo = info?.addressUserInfo
        }
        inquireMemberCardInfo.addressId = info?.addressId //地址模式 addressId
        inquireMemberCardInfo.cardId = info?.cardId //账户模式cardId
        inquireMemberCardInfo.userId = info?.customerId  //账户模式userId
        // isYanbao is set to the negation of YanBaoOrderTypeUtils.isSpbOrder for the base info's
        // order type.
        inquireMemberCardInfo.isYanbao = !(YanBaoOrderTypeUtils.isSpbOrder(info?.yanbaoOrderType))
        // Starts the inquiry for a result with request code 1001, which onActivityResult matches.
        // The result is delivered to hostActivity, not to this view holder.
        GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
                .withParcelable("inquire_member_info_key", inquireMemberCardInfo)
                .navigation(hostActivity, 1001)
    }

    /**
     * Must be called by the host with its activity results. Only request 1001 is handled. The
     * presenter is asked to add to cart, with the now-updated baseInfo, only after a member was
     * actually applied.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            if (handleMemberResult(resultCode, data)) {
                presenter.addCart(contractModel?.baseInfo, 1002)
            }
        }
    }

    /**
     * Returns true only for result code 100 with a non-null AddressUserInfo under the
     * select_member_info_key extra. Any other code, a null intent or a missing extra leaves
     * baseInfo untouched and returns false. If contractModel or its baseInfo is null, the writes
     * are skipped and the method still returns true.
     */
    private fun handleMemberResult(resultCode: Int, intent: Intent?): Boolean {
        if (100 == resultCode) {
            var data = intent?.getParcelableExtra<AddressUserInfo>("select_member_info_key")
            data?.let {
                contractModel?.baseInfo?.cardName = it.cardName  //账户模式 所用
                contractModel?.baseInfo?.cardPhone = it.cardPhone  //账户模式 所用
                contractModel?.baseInfo?.clearMobile = it.mobileShow
                contractModel?.baseInfo?.customerId = it.userId
                // customerType is "2" for a temporary card and "1" otherwise.
                contractModel?.baseInfo?.customerType = if (it.isTemporaryCard) "2" else "1"
                contractModel?.baseInfo?.addressUserInfo = it
                contractModel?.baseInfo?.isTemporaryCard = it.isTemporaryCard
                // A fresh SpbTempCardInfo always replaces the old one, so switching to a
                // non-temporary member clears any previous temp card id.
                val tempCardInfo = SpbTempCardInfo()
                if (it.isTemporaryCard) {
                    tempCardInfo.tempCardId = it.tempCardId
                }
                contractModel?.baseInfo?.tempCardInfo = tempCardInfo
                return true
            }
        }
        return false
    }

    /**
     * Passes only when the contact text view is visible and non-empty, which bindUserPhone ensures
     * when it has a mobile or a name to show. Otherwise it toasts the empty-member message and
     * returns false.
     */
    fun validateMember(): Boolean {
        val view = view
        var isok = view.findViewById<TextView>(R.id.spb_text_userPhone).visibility == View.VISIBLE && !TextUtils.isEmpty(view.findViewById<TextView>(R.id.spb_text_userPhone).text)
        if (!isok) {
            ToastUtils.showText("会员信息不能为空")
        }
        return isok
    }

    /**
     * Two spaces placed between mobile and name in the contact line.
     */
    private fun getSeparator(): String {
        return "  "
    }
}

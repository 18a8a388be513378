/*
 * Shows one return or exchange request to store staff. initData reads the request id and store id
 * from the Intent, builds ReturnExpressApi and calls loadData, which fetches the request detail
 * and, only when that call returns a body, chains loadRefundInfo to fetch refund progress.
 * transitionData fans the detail out to the show methods, each filling or hiding rows of the same
 * layout. showModel is saved first because isShowReturnModel and isShowStoreInfo read it and gate
 * rows in several of those methods. The loading dialog opened by loadData stays up until the
 * second request ends, statusLayoutManager switches between content and error states, and both
 * exit paths post an Event tagged "detail" on EventBus before finishing.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.api.ReturnExpressApi
import cn.cyroza.staff.buss.returns.bean.Event
import cn.cyroza.staff.buss.returns.bean.ProductItem
import cn.cyroza.staff.buss.returns.bean.RefundBean
import cn.cyroza.staff.buss.returns.bean.RefundInfo
import cn.cyroza.staff.buss.returns.bean.ReturnCardInfo
import cn.cyroza.staff.buss.returns.bean.ReturnDetailInfo
import cn.cyroza.staff.buss.returns.bean.ReturnInstallAbility
import cn.cyroza.staff.buss.returns.bean.ReturnRefundAgentDto
import cn.cyroza.staff.buss.returns.bean.ReturnRequestDetailInfo
import cn.cyroza.staff.buss.returns.bean.ReturnRequestHistory
import cn.cyroza.staff.buss.returns.bean.ReturnRequestNodeInfo
import cn.cyroza.staff.buss.returns.bean.ShowModel
import cn.cyroza.staff.buss.returns.bean.StepBean
import cn.cyroza.staff.buss.returns.bean.StoreReturnRequestDetailHeadDto
import cn.cyroza.staff.buss.returns.utils.ScreenUtils
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan
import cn.cyroza.staff.buss.returns.view.EllipsizedTextView
import cn.cyroza.staff.buss.returns.view.ExpandableLayout
import cn.cyroza.staff.buss.returns.view.HorizontalStepView

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar

import org.greenrobot.eventbus.EventBus

/**
 * Activity registered with the router annotation under the path and html values shown; the base
 * class drives its setup through getContentViewId, initViews and initData.
 */
@IActivity(value = "/SReturn/ReturnGoodsDetailsActivity", html = "/lg_order_replacement.html")
class ReturnGoodsDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Display flags from the last detail response; null until the first successful load, and while
     * null every flag check returns false.
     */
    private var showModel: ShowModel? = null
    /**
     * Id of the request being shown; it is sent with both API calls, printed in the product block
     * and passed on to the logistics screen.
     */
    lateinit var returnRequestId: String
    lateinit var service: ReturnExpressApi
    /**
     * Store id from the launching Intent; it can be null after initData, and it is passed as-is to
     * both queries and to the order-detail routes.
     */
    var storeId: String? = ""
    /**
     * Wraps rl_return_goods_details to switch between content, network-error and error states;
     * initViews has to build it before any response callback runs, since every callback of
     * loadData uses it.
     */
    lateinit var statusLayoutManager: StatusLayoutManager
    /**
     * Reads the extras, builds the HTTP service against EnvironmentConfig.apiBaseUrl and starts
     * the first load, so service must be set here before loadData can enqueue.
     */
    override fun initData() {
        returnRequestId = intent.getStringExtra("returnRequestId")
        storeId = intent.getStringExtra("storeId")
        service = HttpApi.instance().getService(ReturnExpressApi::class.java, EnvironmentConfig.apiBaseUrl)
        loadData()
    }

    override fun getContentViewId(): Int = R.layout.re_activity_return_goods_details

    /**
     * Wires the title bar, the two logistics buttons and the status layout; the status layout's
     * reload callback reruns the whole detail-then-refund chain.
     */
    override fun initViews() {
        val visibleBuilder = TitleBar.Builder()
                .leftViewClick(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        // Posted before finish so that subscribers listening for the "detail" tag
                        // learn the screen closed; onBackPressed posts the same event, so both
                        // exits send it.
                        EventBus.getDefault().post(Event("", "detail"))
                        this@ReturnGoodsDetailsActivity.finish()
                    }
                })
        (findViewById<View>(R.id.title_bar) as TitleBar).setTitleBarBuilder(visibleBuilder)
        // onClick opens the logistics screen from these two; they are its listener's views.
        findViewById<View>(R.id.btn_detail_deliver_enter).setOnClickListener(this)
        findViewById<View>(R.id.tv_deliver_change_button).setOnClickListener(this)
        // The status views are laid over the details RelativeLayout, which is the container the
        // error and content states replace.
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<View>(R.id.rl_return_goods_details) as RelativeLayout)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(v: View?) {
                        // A retry restarts from the detail request; the refund request is never
                        // retried on its own.
                        loadData()
                    }
                }).build()

    }

    /**
     * Posts the same "detail" Event as the title bar's back arrow, so both ways of leaving notify
     * subscribers.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(Event("", "detail"))
        this@ReturnGoodsDetailsActivity.finish()
    }

    /**
     * Opens the loading dialog and fetches the request detail. The dialog is not closed on success
     * here; loadRefundInfo closes it, so it spans both requests. Every error branch closes it and
     * shows an error state.
     */
    private fun loadData() {
        showLoadingDialog()
        service.getReturnDetailInfo(returnRequestId, storeId).enqueue(object : ApiCallback<ReturnDetailInfo>() {
            override fun onSuccess(response: ReturnDetailInfo?) {
                // Content is shown even when the body is null, so the screen then shows whatever
                // defaults the layout has.
                statusLayoutManager.showContent()
                if (response != null) {
                    // Fills the page before the refund query starts, so the details appear while
                    // refund progress is still loading.
                    transitionData(response.businessObj)
                    // The second request runs only after a non-null detail body; its callbacks
                    // close the loading dialog.
                    loadRefundInfo()
                } else {
                    // No refund query runs here, so the dialog must be closed on this branch or it
                    // would stay open.
                    hideLoadingDialog()
                }
            }

            override fun onNetError() {
                // Network errors get their own status view, separate from the error view used for
                // failures and API errors.
                statusLayoutManager.showNetError()
                hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                // A thrown failure and a server error code both end in the same error state.
                statusLayoutManager.showError()
                hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnDetailInfo?) {
                statusLayoutManager.showError()
                hideLoadingDialog()
            }

        })
    }

    //查询退款进度
    private fun loadRefundInfo() {
        // Queries refund progress by returnRequestId and storeId; the other arguments are fixed as
        // shown.
        service.queryRefundInfo("", returnRequestId, "", 1, storeId).enqueue(object : ApiCallback<RefundBean>() {
            override fun onSuccess(response: RefundBean?) {
                // The dialog is closed first so it goes away even when the body carries no refund
                // info.
                hideLoadingDialog()
                // The progress block is shown only when refund info exists; with a null body or
                // null businessObj its visibility is left as it was.
                if (response?.businessObj != null) {
                    findViewById<View>(R.id.layout_detail_progress).visibility = View.VISIBLE
                    transitionRefundData(response.businessObj!!)
                }
            }

            override fun onNetError() {
                // On any error the progress block is hidden, so no stale or empty refund rows stay
                // on screen.
                findViewById<View>(R.id.layout_detail_progress).visibility = View.GONE
                hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                //报错就隐藏
                findViewById<View>(R.id.layout_detail_progress).visibility = View.GONE
                hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: RefundBean?) {
                findViewById<View>(R.id.layout_detail_progress).visibility = View.GONE
                hideLoadingDialog()
            }

        })
    }

    /**
     * Copies the refund id, method, amount and state text into the progress block as given, with
     * no formatting; null fields leave those views blank.
     */
    private fun transitionRefundData(refundInfo: RefundInfo) {
        //退款单号
        findViewById<TextView>(R.id.tv_detail_refund_progress_number).text = refundInfo.refundId
        findViewById<TextView>(R.id.tv_detail_refund_progress_type).text = refundInfo.refundMethod
        //退款金额
        findViewById<TextView>(R.id.tv_detail_refund_progress_price).text = refundInfo.refundAmount
        //退款状态
        findViewById<TextView>(R.id.tv_detail_refund_progress_state).text = refundInfo.refundState
    }

    /**
     * Entry point for a detail response; a null detail leaves the parent layout with its layout
     * default visibility and changes nothing else.
     */
    private fun transitionData(detailInfo: ReturnRequestDetailInfo?) {
        if (detailInfo != null) {
            findViewById<LinearLayout>(R.id.ll_return_goods_details_parent).visibility = View.VISIBLE
            // Must be stored before showReviewInfo and the install section below, because
            // isShowReturnModel and isShowStoreInfo read it.
            showModel = detailInfo.showModel
            //退换货申请信息
            showReviewInfo(detailInfo.storeReturnRequestDetailHeadDto)
            //新货品安装信息
            if (isShowStoreInfo()) {
                // Install rows appear only when the storeInfo flag is 1; otherwise they are hidden
                // even if install data was sent.
                showReviewInfo2(detailInfo.returnInstallAbility)
            } else {
                // Hides both install rows so that no leftover values stay visible when store info
                // is not shown.
                hideNewInstall()
            }
            //退款信息
            showRefundInfo(detailInfo.returnRefundAgentDto)
            //退卡信息
            showReturnCardInfo(detailInfo)
            //退货商品信息
            showProductItem(detailInfo.productDto)
            //退换货流程
            showHistoryRecord(detailInfo.returnRequestHistoryDtoList)
            //退换货状态流转
            showStepView(detailInfo.returnRequestNodeInfoList)
        }
    }


    /**
     * Fills the product card: name (with a gift icon when flagged), price, request number,
     * quantity, deposit label, subsidy tag and image. A null item leaves the card untouched.
     */
    private fun showProductItem(item: ProductItem?) {
        if (item != null) {
            // A freeGiftItemFlag of 1 puts the gift icon in front of the name; any other value
            // shows the plain name.
            findViewById<EllipsizedTextView>(R.id.tv_return_detail_name).text = if (item.freeGiftItemFlag == 1) {
                // The leading space is a slot for the icon: prodName "Fan" gives " Fan", and index
                // 0 is later covered by the image span.
                val realGiftSpan = SpannableString(" %s".format(item.prodName))
                val realGiftDrawable = ContextCompat.getDrawable(this@ReturnGoodsDetailsActivity, R.drawable.re_return_applay_gift_label)
                if (null != realGiftDrawable) {
                    // The drawable's own minimum size is used as its bounds so the span has a size
                    // to draw at.
                    realGiftDrawable.setBounds(0, 0, realGiftDrawable.minimumWidth, realGiftDrawable.minimumHeight)
                    val imageSpan = CenteredImageSpan(realGiftDrawable)
                    // The span covers only index 0 to 1, so the icon takes the place of the
                    // leading space and the name text follows it.
                    realGiftSpan?.setSpan(imageSpan, 0, 1, 101 - 100)
                    realGiftSpan
                } else {
                    // If the gift drawable cannot be loaded, the name view is given null and shows
                    // no text.
                    null
                }
            } else {
                item.prodName
            }
            findViewById<TextView>(R.id.tv_return_detail_money).text = item.priceDesc
            findViewById<TextView>(R.id.tv_return_detail_order).text = getString(R.string.re_return_goods_details_product_number, returnRequestId)
            findViewById<TextView>(R.id.tv_return_detail_number).text = item.quantityDesc
            // The deposit label shows only when fullDepositItemFlag is 1.
            findViewById<View>(R.id.tv_re_detail_money_label).visibility = if (item.fullDepositItemFlag == 1) View.VISIBLE else View.GONE
            // The subsidy text is set inside the else branch, so it is written only when
            // allowanceRatio has content; otherwise the view is just hidden.
            findViewById<TextView>(R.id.tv_energy_saving_subsidy).visibility = if (item.allowanceRatio.isNullOrEmpty()) View.GONE else {
                findViewById<TextView>(R.id.tv_energy_saving_subsidy).text = item.allowanceRatio
                View.VISIBLE
            }
            // isDestroyed exists only from API 17, which is why older devices fall back to a null
            // check on mContext.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Image loading is skipped once the activity is destroyed.
                if (!isDestroyed) {

                    // With no image URL only the grey placeholder is set; with a URL the same
                    // drawable is used as the error image if the load fails.
                    if(item.imageurl.isNullOrEmpty()){
                        ImageManager.getInstance().with(mContext).placeholder(R.drawable.the_default_grey_little).into(findViewById(R.id.iv_return_detail_image))
                    } else {
                        ImageManager.getInstance().with(mContext).load(item.imageurl)
                            .error(R.drawable.the_default_grey_little).into(findViewById(R.id.iv_return_detail_image))
                    }
                }
            } else {
                // Below API 17 the destroyed state cannot be read, so the only guard is that
                // mContext is not null.
                if (mContext != null) {
                    if(item.imageurl.isNullOrEmpty()){
                        ImageManager.getInstance().with(mContext).placeholder(R.drawable.the_default_grey_little).into(findViewById(R.id.iv_return_detail_image))
                    } else {
                        ImageManager.getInstance().with(mContext).load(item.imageurl)
                            .error(R.drawable.the_default_grey_little).into(findViewById(R.id.iv_return_detail_image))
                    }
                }
            }
        }
    }

    /**
     * Fills the request header: status text and icon, source, type, method, appointment, staff,
     * customer, addresses, return contact and shipping orders. Most rows follow one rule: hidden
     * when the field is null or empty, otherwise shown with the field's text. A null infoDto
     * leaves the whole header untouched.
     */
    private fun showReviewInfo(infoDto: StoreReturnRequestDetailHeadDto?) {
        if (infoDto != null) {
            val baseInfoDto = infoDto.returnRequestBaseInfoDto
            val userInfoDto = infoDto.userInfoDto
            val addressInfoDto = infoDto.addressInfoDto
            // The status text shown here also selects the status icon in the when block below.
            findViewById<TextView>(R.id.tv_detail_status).text = baseInfoDto.returnRequestStatus
            // The description row is hidden for null or empty text; its text is set right after in
            // either case.
            findViewById<TextView>(R.id.tv_status_info).visibility =
                    if (baseInfoDto.returnRequestStatusDesc.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_status_info).text = baseInfoDto.returnRequestStatusDesc
            // The icon is chosen by exact match on the status label text. Any label not listed,
            // including null, falls back to the same icon as the store-manager review state.
            when (baseInfoDto.returnRequestStatus) {
                "已取消" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_get_error)
                "已完成" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_get_success)
                "审核通过" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_two_success)
                "待店长审核" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_one)
                "退换货处理中" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_zero)
                "待服务台处理中" -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_zero)
                else -> findViewById<ImageView>(R.id.iv_detail_status).setImageResource(R.drawable.re_return_goods_detail_step_one)
            }
            // Source row is shown only when invokeFrom has text.
            findViewById<RelativeLayout>(R.id.rl_detail_information_apply_source).visibility =
                    if (baseInfoDto.invokeFrom.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_apply_source).text = baseInfoDto.invokeFrom
            findViewById<RelativeLayout>(R.id.rl_detail_information_type).visibility =
                    if (baseInfoDto.returnType.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            // Maps type codes "1", "2" and "5" to their labels; the when below sends every other
            // code to the unknown label.
            val typeHashMap = LinkedHashMap<String, String>()
            typeHashMap["1"] = "退货"
            typeHashMap["2"] = "换货"
            typeHashMap["5"] = "退款"
            // Visibility depends only on returnType having text, so a code such as "3" shows the
            // row with the unknown label, while null or empty hides it.
            findViewById<TextView>(R.id.tv_detail_information_type).text = when (baseInfoDto.returnType) {
                "1", "2", "5" -> typeHashMap[baseInfoDto.returnType]
                else -> "未知"
            }
            // The method row needs both the returnMode flag set to 1 and non-empty method text.
            if (isShowReturnModel()) {
                findViewById<RelativeLayout>(R.id.rl_detail_information_method).visibility =
                        if (baseInfoDto.returnRequestMethod.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                findViewById<TextView>(R.id.tv_detail_information_method).text = baseInfoDto.returnRequestMethod
            } else {
                findViewById<RelativeLayout>(R.id.rl_detail_information_method).visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.rl_detail_information_live_appoint_time).visibility =
                    if (infoDto.appointmentTime.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_live_appoint_time).text = infoDto.appointmentTime
            findViewById<RelativeLayout>(R.id.rl_detail_information_apply_name).visibility =
                    if (infoDto.submitRoStoreStaffName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_apply_name).text = infoDto.submitRoStoreStaffName
            findViewById<RelativeLayout>(R.id.rl_detail_information_post).visibility =
                    if (infoDto.submitRoStoreStaffRole.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_post).text = infoDto.submitRoStoreStaffRole
            findViewById<RelativeLayout>(R.id.rl_detail_information_num).visibility =
                    if (infoDto.submitRoStoreStaffId.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_num).text = infoDto.submitRoStoreStaffId
            findViewById<RelativeLayout>(R.id.rl_detail_information_customer_name).visibility =
                    if (userInfoDto.returnUserName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_customer_name).text = userInfoDto.returnUserName
            findViewById<RelativeLayout>(R.id.rl_detail_information_customer_phone).visibility =
                    if (userInfoDto.returnMobilePhone.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_customer_phone).text = userInfoDto.returnMobilePhone
            // Store address, pickup time, customer address and new shipping address appear only
            // when the storeInfo flag is 1; otherwise all four are hidden whatever the data holds.
            if (isShowStoreInfo()) {
                findViewById<RelativeLayout>(R.id.rl_detail_information_shop_address).visibility =
                        if (addressInfoDto.offlineStoreDetailAddress.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                findViewById<TextView>(R.id.tv_detail_information_shop_address).text = addressInfoDto.offlineStoreDetailAddress
                findViewById<RelativeLayout>(R.id.rl_detail_information_time).visibility =
                        if (addressInfoDto.pickupDateTime.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                findViewById<TextView>(R.id.tv_detail_information_time).text = addressInfoDto.pickupDateTime
                findViewById<RelativeLayout>(R.id.rl_detail_information_address).visibility =
                        if (addressInfoDto.customerDetailAddress.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                findViewById<TextView>(R.id.tv_detail_information_address).text = addressInfoDto.customerDetailAddress
                findViewById<RelativeLayout>(R.id.rl_detail_information_new_address).visibility =
                        if (addressInfoDto.replaceShipDetailAddress.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                findViewById<TextView>(R.id.tv_detail_information_new_address).text = addressInfoDto.replaceShipDetailAddress
            } else {
                findViewById<RelativeLayout>(R.id.rl_detail_information_shop_address).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_detail_information_time).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_detail_information_address).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_detail_information_new_address).visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.rl_detail_information_return_name).visibility =
                    if (addressInfoDto.mailWarehouseConsinee.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_return_name).text = addressInfoDto.mailWarehouseConsinee
            findViewById<RelativeLayout>(R.id.rl_detail_information_return_phone).visibility =
                    if (addressInfoDto.mailWarehousePhone.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_return_phone).text = addressInfoDto.mailWarehousePhone
            // The original store name shows only when the method code is 6 and storeClosedFlag is
            // 1; in every other case the row is hidden.
            if (baseInfoDto != null && 6 == baseInfoDto.returnRequestMethodCode && addressInfoDto != null && 1 == addressInfoDto.storeClosedFlag) {
                findViewById<RelativeLayout>(R.id.rl_detail_information_original_store_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_detail_information_original_store_name).text = addressInfoDto.originalStoreName
            } else {
                findViewById<RelativeLayout>(R.id.rl_detail_information_original_store_name).visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.layout_detail_mail_address_detail).visibility =
                    if (addressInfoDto.mailWarehouseDetailAddress.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_mail_address_detail).text = addressInfoDto.mailWarehouseDetailAddress
            // Without a shipId the order link, its label and the row container are all hidden;
            // with one, all three are shown and the link text is the id.
            if (baseInfoDto.shipId.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_detail_shipping_order).visibility = View.GONE
                findViewById<TextView>(R.id.return_textview_top).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_re_item_rae_detail_other_unknow).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_detail_shipping_order).text = baseInfoDto.shipId
                findViewById<TextView>(R.id.tv_detail_shipping_order).visibility = View.VISIBLE
                findViewById<TextView>(R.id.return_textview_top).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_re_item_rae_detail_other_unknow).visibility = View.VISIBLE
            }
            // The replacement order link and its label follow the same rule based on replShipId.
            if (baseInfoDto.replShipId.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_detail_return_shipping_order).visibility = View.GONE
                findViewById<TextView>(R.id.return_textview_bottom).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_detail_return_shipping_order).text = baseInfoDto.replShipId
                findViewById<TextView>(R.id.tv_detail_return_shipping_order).visibility = View.VISIBLE
                findViewById<TextView>(R.id.return_textview_bottom).visibility = View.VISIBLE
            }
            // The listener is attached even when the link is hidden. It opens the order detail
            // screen for the original order, passing orderId, shipId as shippingGroupId and this
            // screen's storeId.
            findViewById<TextView>(R.id.tv_detail_shipping_order).setOnClickListener {
                GRouter.getInstance().build("/SOrder/OrderDetailActivity")
                    .withString("orderId", baseInfoDto.orderId)
                    .withString("shippingGroupId", baseInfoDto.shipId)
                    .withString("store_id", storeId)
                    .navigation(it)
            }
            // Same route as above, but for the replacement order, using replOrderId and
            // replShipId.
            findViewById<TextView>(R.id.tv_detail_return_shipping_order).setOnClickListener {
                GRouter.getInstance().build("/SOrder/OrderDetailActivity")
                    .withString("orderId", baseInfoDto.replOrderId)
                    .withString("shippingGroupId", baseInfoDto.replShipId)
                    .withString("store_id", storeId)
                    .navigation(it)
            }
        }
    }

    /**
     * Fills the new-item install rows; a null installInfo hides both rows instead.
     */
    private fun showReviewInfo2(installInfo: ReturnInstallAbility?) {
        if (installInfo != null) {
            findViewById<RelativeLayout>(R.id.rl_detail_information_new_install_method).visibility =
                    if (installInfo.installMethodDesc.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            findViewById<TextView>(R.id.tv_detail_information_new_install_method).text = installInfo.installMethodDesc
            // The time row is shown if either an install time or a reason for not installing is
            // present.
            findViewById<RelativeLayout>(R.id.rl_detail_information_new_install_time).visibility =
                    if (installInfo.installDetailDateTime.isNullOrEmpty() && installInfo.donotInstallReasonName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            // When installMethod is "2", the row shows the no-install reason under its own label;
            // any other value shows the install time. For example, installMethod "2" with a reason
            // shows that reason under the no-install label.
            findViewById<TextView>(R.id.tv_detail_information_new_install_time_label).text = if (installInfo.installMethod == "2") "不安装原因：" else "新货安装时间："
            findViewById<TextView>(R.id.tv_detail_information_new_install_time).text = if (installInfo.installMethod == "2") installInfo.donotInstallReasonName else installInfo.installDetailDateTime
        } else {
            hideNewInstall()
        }
    }

    /**
     * Shared by transitionData and showReviewInfo2 to hide both install rows.
     */
    private fun hideNewInstall() {
        findViewById<RelativeLayout>(R.id.rl_detail_information_new_install_method).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_detail_information_new_install_time).visibility = View.GONE

    }

    /**
     * Both logistics buttons lead to the same screen; any other view is ignored.
     */
    override fun onClick(v: View?) {
        // Matched by identity against views looked up at click time, since initViews registers
        // this activity as listener for exactly these two buttons.
        if (v == findViewById<View>(R.id.btn_detail_deliver_enter) || v == findViewById<View>(R.id.tv_deliver_change_button)) {
            // Only returnRequestId is passed on; storeId is not included in the Intent.
            val intent = Intent(AppBuss.mApplication, ReturnGoodsDetailsLogisticsActivity::class.java)
            intent.putExtra("returnRequestId", returnRequestId)
            startActivity(intent)
        }
    }

    //退款信息
    private fun showRefundInfo(refundAgentDto: ReturnRefundAgentDto?) {
        // Fills the refund amount rows. A field that is null leaves its row untouched. count
        // tracks how many of the last four deduction rows end up visible, and it decides whether
        // their separator line shows.
        if (refundAgentDto != null) {
            var count = 0
            // The refund total text is always written when present, but its row and divider show
            // only when it is non-empty and MoneyUtils.isZeroMoney rejects it.
            if (refundAgentDto.suggestRefundAmountDesc != null) {
                val price = refundAgentDto.suggestRefundAmountDesc
                findViewById<TextView>(R.id.tv_detail_refund_total).text = price
                findViewById<View>(R.id.divider_re_return_goods_details_money).visibility = if (price!!.isNotEmpty() && !MoneyUtils.isZeroMoney(price)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<RelativeLayout>(R.id.rl_detail_refund_total).visibility = if (price!!.isNotEmpty() && !MoneyUtils.isZeroMoney(price)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            }
            if (refundAgentDto.returnDepositAmount != null) {
                val deposit = refundAgentDto.returnDepositAmount!!.toDouble()
                findViewById<TextView>(R.id.tv_detail_deposit_refund).text = "¥$deposit"
                findViewById<RelativeLayout>(R.id.rl_detail_deposit_refund).visibility = if (deposit != 0.0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            }
            if (refundAgentDto.displayAllDeductAmount != null) {
                // Visibility follows the numeric amount, while the text uses the Desc string
                // inside a string template; a 0.0 amount hides the row.
                val deposit = refundAgentDto.displayAllDeductAmount!!.toDouble()
                findViewById<TextView>(R.id.tv_detail_real_deduction_refund).text = getString(R.string.re_return_goods_details_deduction_price_text, refundAgentDto.displayAllDeductAmountDesc)
                findViewById<RelativeLayout>(R.id.rl_detail_real_deduction_refund).visibility = if (deposit != 0.0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            }
            // From here on, each block adds 1 to count and takes it back when its row ends up
            // hidden, so count equals the number of visible rows among these four.
            if (refundAgentDto.returnGomeBeanAgentDto?.sharePayGomeBeanNumber != null) {
                val integral = refundAgentDto.returnGomeBeanAgentDto?.sharePayGomeBeanNumber
                count++
                findViewById<TextView>(R.id.tv_detail_return_md).text = getString(R.string.re_return_goods_details_md_text_add, integral.toString())
                // A share number of 0 hides the row and undoes the count increase.
                if (integral == 0) {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_md).visibility = View.GONE
                    count--
                } else {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_md).visibility = View.VISIBLE
                }

            }
            if (refundAgentDto.totalGomeBeanDesc != null) {
                val integralDesc = refundAgentDto.totalGomeBeanDesc
                count++
                findViewById<TextView>(R.id.tv_detail_deduction_md).text = integralDesc
                // Hidden for null, empty or zero-money text; the decrement sits inside the else so
                // it happens only when the row is hidden.
                findViewById<RelativeLayout>(R.id.rl_detail_deduction_md).visibility = if (integralDesc?.isNotEmpty() == true && !MoneyUtils.isZeroMoney(integralDesc)) {
                    View.VISIBLE
                } else {
                    count--
                    View.GONE
                }
            }
            if (refundAgentDto.allDeductAmount != null) {
                val deductPrice = refundAgentDto.allDeductAmount
                count++
                findViewById<TextView>(R.id.tv_detail_return_md_money).text = MoneyUtils.formatNegativeMoney(deductPrice!!)
                // The text is formatted as a negative amount, and an amount of exactly 0.0 hides
                // the row.
                if (deductPrice == 0.0) {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_md_money).visibility = View.GONE
                    count--
                } else {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_md_money).visibility = View.VISIBLE
                }
            }
            // Visibility follows freeGiftShareAmount, while the text comes from
            // freeGiftShareAmountDesc.
            if (refundAgentDto.freeGiftShareAmount != null) {
                val giftAmount = refundAgentDto.freeGiftShareAmount
                count++
                findViewById<TextView>(R.id.tv_detail_return_giveaway_md).text = refundAgentDto.freeGiftShareAmountDesc
                if (giftAmount == 0.0) {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_giveaway_md).visibility = View.GONE
                    count--
                } else {
                    findViewById<RelativeLayout>(R.id.rl_detail_return_giveaway_md).visibility = View.VISIBLE
                }
            }
            // Example: share number 0, totalGomeBeanDesc "5", other two null gives count 0+1-1+1 =
            // 1, so the separator line shows.
            findViewById<View>(R.id.view_detail_return_line).visibility = if (count !== 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the returned-card total and the list of returned cards; with no total text, the block
     * is hidden and the list is not built.
     */
    private fun showReturnCardInfo(detailInfo: ReturnRequestDetailInfo) {
        // The bind listener reads this variable only when a row is bound, so the assignment below
        // has to finish before the first bind.
        lateinit var returnCardAdapter: RecyclerViewAdapter<*>
        if (detailInfo.returnUsedCardAmountDesc.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.re_rl_return_card).visibility = View.GONE
        } else {
            // The left margin is cleared on the container, and its layout params must be
            // LinearLayout params or the cast fails.
            val containerView = findViewById<RelativeLayout>(R.id.re_rl_return_card).apply {
                visibility = View.VISIBLE
                (layoutParams as LinearLayout.LayoutParams).leftMargin = 0
            }
            // Label and amount are both set to 16sp, with the amount in the 333333 colour and its
            // right margin cleared.
            containerView.findViewById<TextView>(R.id.tv_re_return_card_label).setTextSize(16f)
            //已退券金额
            containerView.findViewById<TextView>(R.id.tv_re_return_card_amount).apply {
                text = detailInfo.returnUsedCardAmountDesc
                setTextSize(16f)
                setTextColor(ContextCompat.getColor(this@ReturnGoodsDetailsActivity, R.color.re_color_333333))
                (layoutParams as RelativeLayout.LayoutParams).rightMargin = 0
            }

            //退款券列表
            containerView.findViewById<RecyclerView>(R.id.rv_re_return_card).also {
                // The list gets its own background and 12dp padding on the left, right and bottom,
                // with none on top.
                it.background = ContextCompat.getDrawable(this@ReturnGoodsDetailsActivity, R.drawable.re_return_goods_detail_bg)
                (it.layoutParams as RelativeLayout.LayoutParams).apply {
                    // The apply block on layoutParams only serves as a scope; the padding is set
                    // on the RecyclerView itself.
                    val padding = ScreenUtils.dp2PxInt(this@ReturnGoodsDetailsActivity, 12f)
                    it.setPadding(padding, 0, padding, padding)
                }
                it.layoutManager = LinearLayoutManager(this@ReturnGoodsDetailsActivity)
                // One row layout for every card; each bound row shows the card name, the amount
                // with coloured value and the card number.
                returnCardAdapter = RecyclerViewAdapter(mContext, detailInfo.mobileReturnCardInfoList).setLayoutFactory { _: Int -> R.layout.re_item_return_card }.setHolderCreateListener { _ ->
                }.setHolderBindListener { holder, position ->
                    val item = returnCardAdapter.getItem(position) as ReturnCardInfo
                    holder.findView<TextView>(R.id.tv_re_item_return_card_name).text = item.cardName
                    // Only the part after the full-width colon is coloured: for "A：¥10" the colon
                    // is at 1, so indices 2 to 5 ("¥10") are coloured. Without a colon, indexOf
                    // gives -1 and the whole text is coloured.
                    val SpannableStringBuilder = SpannableString(getString(R.string.re_return_card_amount, item.returnCardUseAmountDesc))
                    SpannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF4800")), SpannableStringBuilder.indexOf("：") + 1, SpannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.findView<TextView>(R.id.tv_re_item_return_card_amount).text = SpannableStringBuilder
                    holder.findView<TextView>(R.id.tv_re_item_return_card_no).text = getString(R.string.re_return_card_no, item.cardMobileNo)
                }.attachTo(it)
            }
        }
    }

    /**
     * Turns each history entry into "time    description", with four spaces between, and hands the
     * list to the expandable layout. A null or empty list leaves the layout as it was.
     */
    private fun showHistoryRecord(historyList: ArrayList<ReturnRequestHistory>?) {
        if (!historyList.isNullOrEmpty()) {
            val list = ArrayList<String>()
            for (history in historyList) {
                list.add(history.historyDateTimeStr + "    " + history.historyDes)
            }
            findViewById<ExpandableLayout>(R.id.custom_detail_expand_layout).setTextList(list)
        }
    }

    /**
     * Builds one step per node for the horizontal step view; a null or empty list leaves the step
     * view as it was.
     */
    private fun showStepView(returnRequestNodeInfoList: ArrayList<ReturnRequestNodeInfo>?) {
        if (!returnRequestNodeInfoList.isNullOrEmpty()) {
            val stepBeanList = ArrayList<StepBean>()
            for (item in returnRequestNodeInfoList) {
                // Only "Y" marks a node as reached (state 1); any other value, including null,
                // gives -1.
                stepBeanList.add(StepBean(item.nodeName, if (item.isArriveCurrentNode == "Y") 1 else -1))
            }
            // The attention icon reuses the completed-step drawable, so the current node looks the
            // same as completed ones.
            findViewById<HorizontalStepView>(R.id.custom_detail_step_view)
                    .setSteps(stepBeanList)
                    .setStepTextSize(13)//set textSize
                    .setCompletedLineColor(ContextCompat.getColor(this, R.color.re_return_goods_details_status_completed_line_color))//设置StepsViewIndicator完成线的颜色
                    .setUncompletedLineColor(ContextCompat.getColor(this, R.color.re_return_goods_details_status_uncompleted_line_color))//设置StepsViewIndicator未完成线的颜色
                    .setCompletedTextColor(ContextCompat.getColor(this, R.color.re_return_goods_details_status_completed_text_color))//设置StepsView text完成线的颜色
                    .setUncompletedTextColor(ContextCompat.getColor(this, R.color.re_return_goods_details_status_uncompleted_text_color))//设置StepsView text未完成线的颜色
                    .setCompleteIcon(ContextCompat.getDrawable(this, R.drawable.re_step_complted))//设置StepsViewIndicator CompleteIcon
                    .setDefaultIcon(ContextCompat.getDrawable(this, R.drawable.re_step_default))//设置StepsViewIndicator DefaultIcon
                    .setAttentionIcon(ContextCompat.getDrawable(this, R.drawable.re_step_complted));//设置StepsViewIndicator AttentionIcon
        }

    }

    /**
     * True only when showModel exists and returnMode is 1; this gates the return method row.
     */
    private fun isShowReturnModel(): Boolean {
        return 1 == showModel?.returnMode
    }

    /**
     * True only when showModel exists and storeInfo is 1; this gates the store address rows and
     * the install section.
     */
    private fun isShowStoreInfo(): Boolean {
        return 1 == showModel?.storeInfo
    }
}

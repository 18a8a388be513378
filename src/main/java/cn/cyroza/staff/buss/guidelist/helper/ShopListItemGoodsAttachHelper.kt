/*
 * Fills the attachment area under one goods entry in a guide list and handles clicks on it. The
 * area holds delivery way and address, company code, protocol number, install way, description
 * rows, a bound phone, gift cards, warranties, coupons, promotions and remarks, an allowance block
 * and screen-warranty rows. The outer helper keeps the Activity and the presenter, and
 * createHolder wraps an item view in the inner holder. The holder looks up its child views once in
 * init, then fills them from a GuideListBean in each bindView, appending dynamic rows through the
 * add* and fill* helpers. bindView stores the bean or its GoodsList in the tags of the action
 * views, and onClick reads them back to show dialogs, open screens or call the presenter.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.guidelist.bean.DeliveryWay
import cn.cyroza.staff.buss.guidelist.bean.DescBean
import cn.cyroza.staff.buss.guidelist.bean.GiftCards
import cn.cyroza.staff.buss.guidelist.bean.GoodsList
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.bean.UsedPromEntity
import cn.cyroza.staff.buss.guidelist.bean.WarrantyBean
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2
import cn.cyroza.staff.buss.guidelist.ui.activity.ChooseTypesIdentityActivity
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean
import cn.cyroza.staff.buss.createorder.suipingbao.utils.YanBaoOrderTypeUtils
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.ecmall.business.product.widget.ProductPriceTagView
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

/**
 * 商品下边的附加物信息
 */
class ShopListItemGoodsAttachHelper(mContext: Activity, mGuideBasePresenter: GuideListPresenter2) {
    /**
     * Serves as the Context for inflating, reading resources and colors, and building dialogs. It
     * is also the Activity that starts the order and identity screens.
     */
    private val activity = mContext
    /**
     * Holds the pixel value that init computes from 10dp. It has no other role in this file.
     */
    private var gapLarge = 0
    /**
     * Holds the pixel value that init computes from 3dp.
     */
    private var gapSmall = 0
    /**
     * Every right-hand TextView built by the fill*Rows helpers gets this same id. The promotion
     * rows use it to place the left text LEFT_OF the right text. RelativeLayout resolves such
     * rules among the children of one row, so each row finds its own right view even though the
     * ids repeat.
     */
    @IdRes
    private var rightViewId = 1000
    /**
     * Receives delete and cancel-payment requests from onClick. It also supplies guideType, shopId
     * and storeType for the edit bean and the identity-screen extras.
     */
    private var presenter: GuideListPresenter2 = mGuideBasePresenter
    /**
     * Always points to the holder returned by the latest createHolder call. An earlier holder is
     * no longer reachable through this field.
     */
    private lateinit var itemHolder: ShopListGoodsAttachItemHolder
    /**
     * Copied as-is into CreordParamsBean.customerType when edit is tapped, so a null value stays
     * null there.
     */
    var customerType:String? = null
    /**
     * Copied into CreordParamsBean.tempCardID on edit, with null replaced by an empty string.
     */
    var tempCardId:String? = null

    /**
     * Converts the two gaps once per helper, using the Activity's display density.
     */
    init {
        gapLarge = DensityUtils2.dip2px(mContext, 10f)
        gapSmall = DensityUtils2.dip2px(mContext, 3f)
    }

    /**
     * Each call builds a new holder over the given view and records it in itemHolder before
     * returning it.
     */
    fun createHolder(view: View): ShopListGoodsAttachItemHolder {
        itemHolder = ShopListGoodsAttachItemHolder(view)
        return itemHolder
    }

    /**
     * A recycled row holder. Every child view is nullable because an id may be missing from the
     * inflated layout, so each use goes through ?. or a null check. The holder is also the click
     * listener for its own delete, edit, apply, modify and cancel views.
     */
    inner class ShopListGoodsAttachItemHolder(itemView: View) : AbstractViewHolder<GuideListBean>(itemView), View.OnClickListener {
        /**
         * Kept so that getView can return it and bindView can look up the suite-specific and
         * company-code views that init does not cache.
         */
        internal var itemView: View = itemView
        var mTvOutTime: TextView? = null
        var mBtnEdit: Button? = null
        var mBtnDelete: Button? = null
        var mLLContainer: LinearLayout? = null
        var mVLGoods: View? = null
        var mTvSendType: TextView? = null
        var mTvAddress: TextView? = null
        var mTvSendContent: TextView? = null
        var mTvAddressContent: TextView? = null

        /**
         * Container for the protocol-number row. bindView shows it only when goodsList.protocolNum
         * is non-empty.
         */
        var mLyDanDianXYJContainer: LinearLayout? = null
        var mTvDanDianXYJContent: TextView? = null

        /**
         * Receives the rows that bindView appends: descriptions, phone, gift cards, warranties,
         * screen-warranty entries, and extras for goods outside a suite. It is emptied at the
         * start of every bind.
         */
        var mAddMore: LinearLayout? = null
        /**
         * Receives the coupon, promotion, gift and remark rows only for suite goods that have a
         * prdGroup. It is emptied on every bind.
         */
        var mTzAddMore: LinearLayout? = null
        /**
         * The whole attachment block. bindView hides it only for suite goods with an empty
         * warranty list.
         */
        var mRlAttach: RelativeLayout? = null
        /**
         * Install-way row. bindView shows it only when installWay has a non-empty label, in both
         * the suite and the non-suite case.
         */
        var mInstallWayContainer: LinearLayout? = null
        var mIntallWay: TextView? = null

        //申请
        var mApply: TextView? = null
        //补贴
        var mJnbtView: LinearLayout? = null
        /**
         * Shown when the allowance cannot be modified. It shows the rate and holds the apply
         * entry.
         */
        var mJnbtViewApply: LinearLayout? = null
        /**
         * Shown when the allowance can be modified. It shows the name and ID-card number with
         * modify and cancel actions.
         */
        var mJnbtViewApplyinfo: RelativeLayout? = null
        /**
         * Shows the allowance rate with a fixed prefix.
         */
        var mJnbtRote: TextView? = null
        var mJnbtName: TextView? = null
        var mJnbtIdCard: TextView? = null
        var mJnbtCancle: TextView? = null
        var mJnbtModify: TextView? = null

        /**
         * 套装价格
         */
        var mTvTaoZhuangPrice: TextView? = null
        /**
         * Suite price row. It is visible only for a suite whose prdGroup has type TZ.
         */
        var mRlTaoZhuangPrice: RelativeLayout? = null
        /**
         * Shows the group member amount. It is hidden when getGroupVipAmout is empty.
         */
        var mProductNineNinePricesView: ProductPriceTagView? = null

        init {
            // Each lookup is cast with a nullable cast. A missing id gives null, but a view of a
            // different class would throw ClassCastException here.
            mRlTaoZhuangPrice = findViewByIdHelper(R.id.rl_taozhuang) as RelativeLayout?
            mRlAttach = findViewByIdHelper(R.id.rl_attach) as RelativeLayout?
            mTvTaoZhuangPrice = findViewByIdHelper(R.id.tv_taozhuang_price) as TextView?
            mProductNineNinePricesView = findViewByIdHelper(R.id.tv_tz_ninenine_prices_desc) as ProductPriceTagView?
            mTvOutTime = findViewByIdHelper(R.id.tv_out_time) as TextView?
            mBtnEdit = findViewByIdHelper(R.id.btn_edit) as Button?
            mBtnDelete = findViewByIdHelper(R.id.btn_delete) as Button?
            mLLContainer = findViewByIdHelper(R.id.ll_container) as LinearLayout?
            mVLGoods = findViewByIdHelper(R.id.view_goods_line)
            // These four delivery views serve goods outside a suite. Suite goods use separate ids,
            // which bindView looks up on itemView.
            mTvSendType = findViewByIdHelper(R.id.tv_send_type) as TextView?
            mTvSendContent = findViewByIdHelper(R.id.tv_send_content) as TextView?
            mLyDanDianXYJContainer = findViewByIdHelper(R.id.ly_dandianxyj_container) as LinearLayout?
            mTvDanDianXYJContent = findViewByIdHelper(R.id.tv_dandianxyj_content) as TextView?
            mTvAddress = findViewByIdHelper(R.id.tv_address) as TextView?
            mTvAddressContent = findViewByIdHelper(R.id.tv_address_content) as TextView?
            mAddMore = findViewByIdHelper(R.id.ll_addmore) as LinearLayout?
            mTzAddMore = findViewByIdHelper(R.id.ll_tz_addmore) as LinearLayout?

            mApply = findViewByIdHelper(R.id.tv_gotoapply) as TextView?
            mJnbtView = findViewByIdHelper(R.id.ll_jnpt) as LinearLayout?
            mJnbtViewApply = findViewByIdHelper(R.id.ll_jnbt_apply) as LinearLayout?
            mJnbtViewApplyinfo = findViewByIdHelper(R.id.rl_jnbt_applyinfo) as RelativeLayout?
            mJnbtRote = findViewByIdHelper(R.id.tv_jnbt_rate) as TextView?
            mJnbtName = findViewByIdHelper(R.id.tv_jnbt_name) as TextView?
            mJnbtIdCard = findViewByIdHelper(R.id.tv_jnbt_idcard) as TextView?
            mJnbtCancle = findViewByIdHelper(R.id.tv_jnbt_cancle) as TextView?
            mJnbtModify = findViewByIdHelper(R.id.tv_jnbt_modifiy) as TextView?
            mInstallWayContainer = findViewByIdHelper(R.id.goods_installway_container) as LinearLayout?
            mIntallWay = findViewByIdHelper(R.id.tv_installway) as TextView?
        }

        /**
         * Returns the view that was passed to the constructor.
         */
        override fun getView(): View {
            return itemView
        }

        /**
         * Rebinds a recycled row. With data or goodsList null, nothing is filled, but click
         * listeners are still attached and mRlAttach becomes visible, because the suite check at
         * the end then evaluates to false.
         */
        override fun bindView(data: GuideListBean?) {
            if (data != null && data.goodsList != null) {
                val goodsList = data.goodsList

                // Both dynamic containers are cleared first. Without this, rows from an earlier
                // bind of the same holder would pile up under the new ones.
                if (mAddMore != null) {
                    mAddMore!!.removeAllViews()
                }
                if (mTzAddMore != null) {
                    mTzAddMore!!.removeAllViews()
                }
                // Suite goods hide the five shared delivery and install views. Delivery is then
                // written to the suite-specific views, and install way may be shown again further
                // down.
                if (goodsList.isTaoZhuang) {
                    //如果是套装组
                    mTvSendType?.visibility = View.GONE
                    mTvSendContent?.visibility = View.GONE
                    mInstallWayContainer?.visibility = View.GONE
                    mTvAddress?.visibility = View.GONE
                    mTvAddressContent?.visibility = View.GONE

                    // With no prdGroup, the price, expire time, edit and delete views are hidden.
                    // The suite delivery views are left untouched in that case.
                    if (data.prdGroup != null) {
                        val prdGroup = data.prdGroup
                        if (prdGroup != null) {
                            // Matches group type TZ ignoring case. For any other type, the price,
                            // time and button views keep the visibility an earlier bind gave them.
                            if ("TZ".equals(prdGroup.getGroupType(), true)) {
                                // Arguments follow the order updateDeliveryWay indexes: label
                                // title, label content, address title, address content.
                                updateDeliveryWay(goodsList.deliveryWay,
                                        itemView.findViewById(R.id.tv_tz_send_type),
                                        itemView.findViewById(R.id.tv_zt_send_content),
                                        itemView.findViewById(R.id.tv_zt_address),
                                        itemView.findViewById(R.id.tv_zt_address_content))

                                //套装价格
                                mTvTaoZhuangPrice?.text = prdGroup.getGroupAmount()

                                // Passes the member amount with a fixed tag label and the two
                                // numbers 0 and 10. The tag view is shown only when that amount is
                                // non-empty.
                                if (!TextUtils.isEmpty(prdGroup.getGroupVipAmout())) {
                                    mProductNineNinePricesView?.setTagData(null, null, prdGroup.getGroupVipAmout(), "九九会员", 0, 10)
                                    mProductNineNinePricesView?.visibility = View.VISIBLE
                                } else {
                                    mProductNineNinePricesView?.visibility = View.GONE
                                }

                                // The suite price row and the expire time are always shown once a
                                // TZ group is bound.
                                mRlTaoZhuangPrice?.visibility = View.VISIBLE
                                mTvOutTime?.visibility = View.VISIBLE
                                // Delete appears only when StringUtils.isTrue accepts canDel, and
                                // edit only when it accepts canModify. The same rule applies in
                                // the non-suite branch below.
                                if (StringUtils.isTrue(goodsList.getCanDel())) {
                                    mBtnDelete?.visibility = View.VISIBLE
                                } else {
                                    mBtnDelete?.visibility = View.GONE
                                }
                                if (StringUtils.isTrue(goodsList.getCanModify())) {
                                    mBtnEdit?.visibility = View.VISIBLE
                                } else {
                                    mBtnEdit?.visibility = View.GONE
                                }

                            }
                        }
                    } else {
                        mRlTaoZhuangPrice?.visibility = View.GONE
                        mTvOutTime?.visibility = View.GONE
                        mBtnEdit?.visibility = View.GONE
                        mBtnDelete?.visibility = View.GONE
                    }

                    // The divider under the goods is dropped for the last entry of the list.
                    if (data.isLast) {
                        mVLGoods?.visibility = View.GONE
                    } else {
                        mVLGoods?.visibility = View.VISIBLE
                    }
                } else {
                    // Goods outside a suite write delivery to the cached views. The suite price
                    // row is hidden and the expire time is always shown.
                    updateDeliveryWay(goodsList.deliveryWay,
                            mTvSendType,
                            mTvSendContent,
                            mTvAddress,
                            mTvAddressContent)

                    mRlTaoZhuangPrice?.visibility = View.GONE
                    mTvOutTime?.visibility = View.VISIBLE
                    if (StringUtils.isTrue(goodsList.getCanDel())) {
                        mBtnDelete?.visibility = View.VISIBLE
                    } else {
                        mBtnDelete?.visibility = View.GONE
                    }
                    if (StringUtils.isTrue(goodsList.getCanModify())) {
                        mBtnEdit?.visibility = View.VISIBLE
                    } else {
                        mBtnEdit?.visibility = View.GONE
                    }

                    if (data.isLast) {
                        mVLGoods?.visibility = View.GONE
                    } else {
                        mVLGoods?.visibility = View.VISIBLE
                    }
                }

                // The company-code label and value are shown together only when companyCode is
                // non-empty. Both views are looked up on every bind because init does not cache
                // them.
                if (!TextUtils.isEmpty(goodsList.companyCode)) {
                    itemView.findViewById<TextView>(R.id.tv_companyCode_type)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_companyCode_content)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_companyCode_content)?.text = data.goodsList.getCompanyCode()
                } else {
                    itemView.findViewById<TextView>(R.id.tv_companyCode_type)?.visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_companyCode_content)?.visibility = View.GONE
                }

                // Protocol-number row, shown only when protocolNum is non-empty.
                if (!TextUtils.isEmpty(goodsList.protocolNum)) {
                    mLyDanDianXYJContainer?.visibility = View.VISIBLE
                    mTvDanDianXYJContent?.text = data.goodsList.protocolNum
                } else {
                    mLyDanDianXYJContainer?.visibility = View.GONE
                }
                // updateDeliveryWay leaves views unchanged when deliveryWay is null, so this hides
                // the shared delivery views explicitly. The suite-specific delivery views are not
                // hidden here.
                if (goodsList.deliveryWay == null) {
                    mTvSendType?.visibility = View.GONE
                    mTvAddress?.visibility = View.GONE
                    mTvSendContent?.visibility = View.GONE
                    mTvAddressContent?.visibility = View.GONE
                }

                // 安装方式
                var installWayLabel: String? = null

                // A label is taken only when installWay exists and its label is non-empty.
                // Otherwise installWayLabel stays null and the row is hidden.
                if (goodsList.installWay != null && !TextUtils.isEmpty(goodsList.installWay.label)) {
                    installWayLabel = goodsList.installWay.label
                }

                if (!TextUtils.isEmpty(installWayLabel)) {
                    mInstallWayContainer?.visibility = View.VISIBLE

                    mIntallWay?.setText(installWayLabel)
                } else {
                    mInstallWayContainer?.visibility = View.GONE
                }


                // From here on, rows are appended to mAddMore in a fixed order: descriptions,
                // phone, gift cards, warranties, extras (non-suite goods), then screen-warranty
                // entries.
                if (!ListUtils.isEmpty(goodsList.goodsDescMap)) {
                    addDescItems(mAddMore, goodsList.goodsDescMap)
                }
                //绑定手机号
                var mNetOperatorInfo = data.getNetOperatorInfo()
                // The phone row is added only when the operator info has a non-empty bindMobile. A
                // null operator info yields a null value here, which skips the row.
                if (!StringUtils.isEmpty(mNetOperatorInfo?.bindMobile)) {
                    addPhoneNumber(mAddMore, mNetOperatorInfo?.bindMobile)
                }

                //赠送卡
                if (mNetOperatorInfo != null && mNetOperatorInfo.giftCards != null
                        && !mNetOperatorInfo.giftCards.isEmpty()) {
                    // Adds one titled block holding a row per gift card, only when the list exists
                    // and is non-empty.
                    addGiftCardItems("赠送卡：", activity, mNetOperatorInfo.giftCards, mAddMore)
                }

                //延保
                if (goodsList.warrantyList != null && !goodsList.warrantyList.isEmpty()) {
                    // Warranty rows are added only for a non-empty list, which also guarantees the
                    // wb[0] access in addWarrantyItems.
                    addWarrantyItems(mAddMore, activity, goodsList.warrantyList)
                }
                // Suite goods add extras to mTzAddMore only when prdGroup is present. Other goods
                // add them to mAddMore only when isShowRemark is set.
                if (goodsList.isTaoZhuang) {
                    if (null != data.prdGroup) {
                        addGoodsExtras(goodsList, mTzAddMore)
                    }
                } else {
                    if (data.isShowRemark) {
                        addGoodsExtras(goodsList, mAddMore)
                    }
                }

                //补贴标签
                var allowanceInfo = goodsList.getAllowanceInfo()
                // The allowance block is shown whenever allowanceInfo exists. It shows either the
                // applied-info row or the apply row, never both.
                if (allowanceInfo != null) {
                    mJnbtView?.visibility = View.VISIBLE
                    // If canModify passes isTrue, the name and ID-card number are shown. Otherwise
                    // the rate is shown with a prefix, so a rate of 30 reads as that prefix
                    // followed by 30.
                    if (StringUtils.isTrue(allowanceInfo?.canModify)) {
                        //可以修改
                        mJnbtViewApplyinfo?.visibility = View.VISIBLE
                        mJnbtViewApply?.visibility = View.GONE
                        mJnbtIdCard?.text = goodsList.allowanceInfo.idCardNo
                        mJnbtName?.text = goodsList.allowanceInfo.name
                    } else {
                        //不可以修改
                        mJnbtViewApplyinfo?.visibility = View.GONE
                        mJnbtViewApply?.visibility = View.VISIBLE
                        mJnbtRote?.text = "补贴比例" + goodsList.allowanceInfo.rate
                    }
                } else {
                    mJnbtView?.visibility = View.GONE
                }

                // Runs only when screen-warranty info exists. Each field becomes its own single
                // row, and empty fields add nothing.
                data.getScreenWarrantyInfo()?.let {
                    //商品名称
                    if (!StringUtils.isEmpty(it.productDesc)) {
                        addSingleItem(mAddMore, "参保商品：", it.productDesc)
                    }
                    //参保用户
                    if (!StringUtils.isEmpty(it.name)) {
                        // The user row joins name and mobile with one space, for example a name
                        // and a mobile number shown as "name mobile".
                        addSingleItem(mAddMore, "参保用户：", it.name + " " + it.mobile)
                    }
                    //身份证
                    if (!StringUtils.isEmpty(it.idCardNo)) {
                        addSingleItem(mAddMore, "身份证号：", it.idCardNo)
                    }
                    //唯一标识码
                    if (!StringUtils.isEmpty(it.uniqueCode)) {
                        addSingleItem(mAddMore, "商品唯一标识码：", it.uniqueCode)
                    }
                }
                // Expire-time text is the resource prefix followed by getExpireTime, joined
                // without a separator.
                if (mTvOutTime != null)
                    mTvOutTime?.text = String.format("%s%s", activity.resources.getString(R.string.sh_tv_outtime), goodsList.getExpireTime())
                if (mBtnDelete != null)
                    // The delete view carries the whole bean because onClick needs
                    // childSellerBillIds and goodsList. The other action views carry only the
                    // GoodsList, and onClick casts each tag to the matching type.
                    mBtnDelete?.tag = data
                if (mBtnEdit != null)
                    mBtnEdit?.tag = goodsList

                if (mApply != null)
                    mApply?.tag = goodsList
                if (mJnbtModify != null)
                    mJnbtModify?.tag = goodsList
                if (mJnbtCancle != null)
                    mJnbtCancle?.tag = goodsList
            }
            // Listeners are attached on every bind. When data or goodsList is null, the tags keep
            // whatever an earlier bind set.
            mBtnDelete?.setOnClickListener(this)
            mBtnEdit?.setOnClickListener(this)
            mApply?.setOnClickListener(this)
            mJnbtCancle?.setOnClickListener(this)
            mJnbtModify?.setOnClickListener(this)


            //如果没有要隐藏 布局
            if (data?.goodsList?.isTaoZhuang ?: false) {
                //如果是套装，且附加物没有数据则不显示
                if (ListUtils.isEmpty(data?.goodsList?.warrantyList)) {
                    // The early return skips the VISIBLE below, so a suite with no warranties
                    // hides the whole attachment block. This applies even when other rows were
                    // added.
                    mRlAttach?.visibility = View.GONE
                    return
                }
            }
            // Every other case shows the block, including a null bean.
            mRlAttach?.visibility = View.VISIBLE
        }


        /**
         * Dispatches on the view id. Each branch casts the tag set in bindView to the type stored
         * for that view.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_delete -> {
                    val data: GuideListBean = v.tag as GuideListBean
                    // If the bean has child seller bill ids, a different delete warning from
                    // resources is shown, otherwise the plain delete tip.
                    var tips: String = if (!ListUtils.isEmpty(data.childSellerBillIds)) {
                        activity.resources.getString(R.string.sh_dialog_delete_jjhgtip)
                    } else {
                        activity.resources.getString(R.string.sh_dialog_delete_tip)
                    }

                    // The dialog can be dismissed by cancel, the back key or a touch outside. Only
                    // the positive button deletes.
                    var dialog = CommonDialogBuilder(activity)
                            .setMessage(tips)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setPositiveText(activity.resources.getString(R.string.sh_dialog_delete))
                            .setPositiveListener { dialog, which ->
                                var ids: ArrayList<String> = ArrayList()
                                // Sends a one-item list with this goods' sellerBillId, and false
                                // as the second argument. goodsList and sellerBillId must be
                                // non-null, because !! throws otherwise.
                                ids.add(data.goodsList?.sellerBillId!!)
                                presenter.deleteGuideItems(ids, false)
                            }
                            .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_262C32))
                            .setNegativeTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                            .setNegativeText(activity.resources.getString(R.string.sh_dialog_cancel))
                            .build()
                    dialog.show()
                }
                R.id.btn_edit -> {
                    val data: GoodsList = v.tag as GoodsList
                    // Builds the parameters for the order screen from the presenter, the helper's
                    // customerType and tempCardId, a fixed source value and this goods' bill and
                    // sku.
                    val bean = CreordParamsBean()
                    bean.businessType = presenter.guideType
                    bean.customerId = presenter.shopId
                    bean.customerType = customerType
                    bean.source = "2"
                    bean.sellerBillId = data.sellerBillId
                    bean.skuNo = data.skuNo//   商品id
                    bean.tempCardID = tempCardId?:""
                    // The operation type is set only when selleBillType equals jjhg exactly. The
                    // comparison is case-sensitive, and a null type never matches.
                    if ("jjhg".equals(data.selleBillType)) {
                        bean.operationType = "1"
                    }
                    if (!TextUtils.isEmpty(data.selleBillType)) {
                        bean.selleBillType = data.selleBillType
                    }

                    // Routes to the SPB order screen when YanBaoOrderTypeUtils says so, otherwise
                    // to the general order screen. Both receive the same bean under the same key.
                    if (YanBaoOrderTypeUtils.isSpbOrder(data.selleBillType)) {
                        GRouter.getInstance().build("/SCreord/SpbCreateOrderActivity")
                                .withParcelable("creordparamskey", bean)
                                .navigation(activity)
                    } else {
                        GRouter.getInstance().build("/SCreord/CreateOrderActivity")
                                .withParcelable("creordparamskey", bean)
                                .navigation(activity)
                    }
                }
                // If allowanceInfo has a non-empty addShowMsg, that message is shown first and the
                // identity screen opens only on confirm. Otherwise the screen opens at once.
                R.id.tv_gotoapply -> {
                    val data: GoodsList = v.tag as GoodsList
                    var messageTitle = data.allowanceInfo?.addShowMsg
                    if (!StringUtils.isEmpty(messageTitle)) {
                        var dialog = CommonDialogBuilder(activity)
                                .setMessage(messageTitle)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setPositiveText("确定")
                                .setPositiveListener { dialog, which ->
                                    var intent = Intent(activity, ChooseTypesIdentityActivity::class.java)
                                    // The extras are sellerBillId, shopId as customerId, guideType
                                    // as businessType and storeType as customerType. The direct
                                    // branch below passes the same four extras.
                                    intent.putExtra("sellerBillId", data.getSellerBillId())
                                    intent.putExtra("customerId", presenter.shopId)
                                    intent.putExtra("businessType", presenter.guideType)
                                    intent.putExtra("customerType", presenter.storeType)
                                    activity.startActivity(intent)
                                }
                                .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_262C32))
                                .setNegativeTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                                .setNegativeText(activity.resources.getString(R.string.sh_dialog_cancel))
                                .build()
                        dialog.show()

                    } else {
                        var intent = Intent(activity, ChooseTypesIdentityActivity::class.java)
                        intent.putExtra("sellerBillId", data.getSellerBillId())
                        intent.putExtra("customerId", presenter.shopId)
                        intent.putExtra("businessType", presenter.guideType)
                        intent.putExtra("customerType", presenter.storeType)
                        activity.startActivity(intent)
                    }
                }
                // Same flow and extras as the apply branch: an optional confirmation driven by
                // addShowMsg, then the identity screen.
                R.id.tv_jnbt_modifiy -> {
                    val data: GoodsList = v.tag as GoodsList
                    var messageTitle = data.allowanceInfo?.addShowMsg

                    if (!StringUtils.isEmpty(messageTitle)) {
                        var dialog = CommonDialogBuilder(activity)
                                .setMessage(messageTitle)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setPositiveText("确定")
                                .setPositiveListener { dialog, which ->
                                    var intent = Intent(activity, ChooseTypesIdentityActivity::class.java)
                                    intent.putExtra("sellerBillId", data.getSellerBillId())
                                    intent.putExtra("customerId", presenter.shopId)
                                    intent.putExtra("businessType", presenter.guideType)
                                    intent.putExtra("customerType", presenter.storeType)
                                    activity.startActivity(intent)
                                }
                                .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_262C32))
                                .setNegativeTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                                .setNegativeText(activity.resources.getString(R.string.sh_dialog_cancel))
                                .build()
                        dialog.show()

                    } else {
                        var intent = Intent(activity, ChooseTypesIdentityActivity::class.java)
                        intent.putExtra("sellerBillId", data.getSellerBillId())
                        intent.putExtra("customerId", presenter.shopId)
                        intent.putExtra("businessType", presenter.guideType)
                        intent.putExtra("customerType", presenter.storeType)
                        activity.startActivity(intent)
                    }
                }

                // Cancels the allowance through the presenter right away, with no confirmation
                // dialog.
                R.id.tv_jnbt_cancle -> {
                    val data: GoodsList = v.tag as GoodsList
                    presenter.cancelBeanPayment(data.getSellerBillId())
                }
            }
        }

        // 添加描述信息
        private fun addDescItems(layout: LinearLayout?, list: List<DescBean>) {
            // Adds one single row per DescBean, titled with its lab plus a full-width colon. A
            // null layout adds nothing.
            if (layout != null) {
                for (descBean in list) {
                    addSingleItem(layout, descBean.lab + "：", descBean.desc)
                }
            }
        }

        // 用券/卡、促销、买即赠、备注
        private fun addGoodsExtras(goodsList: GoodsList, layout: LinearLayout?) {
            // Extras are added in a fixed order: coupons/cards, promotions, buy-and-get gifts,
            // remarks. Each is added only when its list is non-empty.
            if (!ListUtils.isEmpty(goodsList.usedCoupon)) {
                addStringItems("用券/卡：", activity, goodsList.usedCoupon, layout)
            }
            if (!ListUtils.isEmpty(goodsList.usedProm)) {
                addPromItems("促销：", activity, goodsList.usedProm, layout)
            }
            if (!ListUtils.isEmpty(goodsList.usedBuyAfter)) {
                addPromItems("买即赠：", activity, goodsList.usedBuyAfter, layout)
            }
            if (!ListUtils.isEmpty(goodsList.remark)) {
                addStringItems("备注：", activity, goodsList.remark, layout)
            }
        }

        //绑定手机号
        private fun addPhoneNumber(layout: LinearLayout?, bindMobile: String?) {
            // Inflates the phone layout, attaches it to layout when layout is non-null, and fills
            // a fixed title and the given number.
            val v = View.inflate(activity, R.layout.sh_list_item_phone, null)
            layout?.addView(v)
            val mNameOrNumText = v.findViewById<TextView>(R.id.tv_title);
            val mContentTv = v.findViewById<TextView>(R.id.tv_title_content)
            mNameOrNumText?.setText("手机号码：")
            mContentTv?.setText(bindMobile)
        }

        private fun addGiftCardItems(titleStr: String, context: Context, giftsCard: ArrayList<GiftCards>, layout: LinearLayout?) {
            // One block per call: the title is set from titleStr, and fillGiftCardRows adds a row
            // per card to the block's inner container.
            val v = View.inflate(context, R.layout.sh_list_item_yanbao, null)

            layout?.addView(v)
            val titleTv = v.findViewById<TextView>(R.id.tv_title);
            val llMore = v.findViewById<LinearLayout>(R.id.ll_titleContent);
            titleTv?.setText(titleStr)
            fillGiftCardRows(giftsCard, llMore, titleTv)
        }

        private fun addPromItems(titleStr: String?, context: Context, promList: List<UsedPromEntity>, layout: LinearLayout?) {
            // Builds one titled block and fills it with a row per promotion through fillPromRows.
            val v = View.inflate(context, R.layout.sh_list_item_yanbao, null)

            layout?.addView(v)

            val titleTv = v.findViewById<TextView>(R.id.tv_title)
            val llMore = v.findViewById<LinearLayout>(R.id.ll_titleContent)
            titleTv?.setText(titleStr)
            fillPromRows(promList, llMore)
        }

        private fun addStringItems(titleStr: String?, context: Context, promList: MutableList<String>, layout: LinearLayout?) {
            // The title starts hidden, and fillStringRows shows it only if at least one string is
            // non-empty. For ["", "abc"], the title becomes visible with one row "abc". For [""],
            // the block stays without a visible title.
            val v = View.inflate(context, R.layout.sh_list_item_yanbao, null)

            layout?.addView(v)

            val titleTv = v.findViewById<TextView>(R.id.tv_title)
            val llMore = v.findViewById<LinearLayout>(R.id.ll_titleContent)
            titleTv?.setText(titleStr)
            titleTv?.visibility = View.GONE
            fillStringRows(promList, llMore, titleTv)
        }

        private fun addWarrantyItems(layout: LinearLayout?, context: Context, wb: ArrayList<WarrantyBean>) {
            // The title uses the first warranty's label plus a full-width colon, or the default
            // warranty string when that label is empty. The list must be non-empty for wb[0].
            val v = View.inflate(context, R.layout.sh_list_item_yanbao, null)
            layout?.addView(v)
            val mTitleTv = v.findViewById<TextView>(R.id.tv_title);
            val llMore = v.findViewById<LinearLayout>(R.id.ll_titleContent);
            mTitleTv?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(wb[0].getLabel())) {
                mTitleTv?.setText(String.format("%s%s", wb[0].getLabel(), "："))
            } else {
                mTitleTv?.setText(context.getString(R.string.sh_tv_yanbao))
            }
            fillWarrantyRows(wb, llMore)
        }

        private fun addSingleItem(layout: LinearLayout?, titleStr: String?, contentStr: String?) {
            // Inflates a two-text row, attaches it when layout is non-null and sets both texts. A
            // null title or content is passed straight to setText.
            val v = View.inflate(activity, R.layout.sh_list_item_single, null)

            layout?.addView(v)

            val titleTV = v.findViewById<TextView>(R.id.tv_title)
            val contentTV = v.findViewById<TextView>(R.id.tv_title_content)
            if (titleTV != null) {
                titleTV.setText(titleStr)
            }
            if (contentTV != null) {
                contentTV.setText(contentStr)
            }
        }

        /**
         * Builds each promotion row in code. The left text is single-line, ellipsized, with a 60dp
         * right margin and a 1dp top margin; the right text shows the quality.
         */
        private fun fillPromRows(promList: List<UsedPromEntity>?, layout: LinearLayout?) {
            // Clears any children already in the target before adding rows.
            if (layout != null && layout.childCount > 0) {
                layout.removeAllViews()
            }
            if (promList != null && !promList.isEmpty()) {
                val count = promList.size
                for (i in 0 until count) {
                    val rowLayout = RelativeLayout(activity)
                    val leftTv = TextView(activity)
                    leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    leftTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))
                    leftTv.isSingleLine = true
                    leftTv.ellipsize = TextUtils.TruncateAt.END
                    rowLayout.addView(leftTv)
                    // The cast works because addView without params gives the child RelativeLayout
                    // default params. Calling getLayoutParams before addView would return null.
                    var lp = leftTv.getLayoutParams()
                    var params = lp as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    params.rightMargin = DensityUtils2.dip2px(activity, 60f)
                    params.topMargin = DensityUtils2.dip2px(activity, 1f)
                    val rightTv = TextView(activity)
                    rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    rightTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))
                    rightTv.id = rightViewId
                    rowLayout.addView(rightTv)
                    var lpR = rightTv.getLayoutParams()
                    var paramsR = lpR as RelativeLayout.LayoutParams

                    paramsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    // The LEFT_OF rule is added after the right view gets its id, so the left text
                    // ends where the quantity begins. The 60dp margin also applies.
                    params.addRule(RelativeLayout.LEFT_OF, rightTv.id)

                    leftTv.text = promList[i].promDesc
                    rightTv.text = promList[i].quality

                    layout?.addView(rowLayout)
                }
            }
        }

        /**
         * Adds one plain TextView per non-empty string and skips empty ones. titleTv becomes
         * visible as soon as one string is kept.
         */
        private fun fillStringRows(promList: MutableList<String>?, layout: LinearLayout?, titleTv: TextView?) {
            if (layout != null && layout.childCount > 0) {
                layout.removeAllViews()
            }
            if (promList != null && !promList.isEmpty()) {
                val count = promList.size
                for (i in 0 until count) {

                    if (!StringUtils.isEmpty(promList[i])) {
                        titleTv?.visibility = View.VISIBLE
                        val leftTv = TextView(activity)
                        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        leftTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))

                        leftTv.text = promList[i]

                        layout?.addView(leftTv)
                    }

                }
            }
        }

        /**
         * Same row shape as promotions, but the amount uses a different color. The left text has
         * no LEFT_OF rule, so only its 60dp right margin keeps it off the amount.
         */
        private fun fillGiftCardRows(promList: List<GiftCards>?, layout: LinearLayout?, titleTv: TextView?) {
            if (layout != null && layout.childCount > 0) {
                layout.removeAllViews()
            }
            if (promList != null && !promList.isEmpty()) {
                val count = promList.size
                for (i in 0 until count) {
                    val rowLayout = RelativeLayout(activity)
                    val leftTv = TextView(activity)
                    leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    leftTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))
                    leftTv.isSingleLine = true
                    leftTv.ellipsize = TextUtils.TruncateAt.END
                    rowLayout.addView(leftTv)
                    var lp = leftTv.getLayoutParams()
                    var params = lp as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    params.rightMargin = DensityUtils2.dip2px(activity, 60f)
                    val rightTv = TextView(activity)
                    rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    rightTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_FF4800))
                    rightTv.id = rightViewId
                    rowLayout.addView(rightTv)
                    var lpR = rightTv.getLayoutParams()
                    var paramsR = lpR as RelativeLayout.LayoutParams

                    paramsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

                    leftTv.text = promList[i].cardTypeDesc
                    rightTv.text = promList[i].amount

                    layout?.addView(rowLayout)
                }
            }
        }

        /**
         * One row per warranty, with desc on the left (single line, ellipsized, 60dp right margin)
         * and price aligned right.
         */
        private fun fillWarrantyRows(rows: ArrayList<WarrantyBean>?, layout: LinearLayout?) {
            if (layout != null && layout.childCount > 0) {
                layout.removeAllViews()
            }
            if (rows != null && !rows.isEmpty()) {
                val count = rows.size
                for (i in 0 until count) {
                    val rowLayout = RelativeLayout(activity)
                    val leftTv = TextView(activity)
                    leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    leftTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))
                    leftTv.isSingleLine = true
                    leftTv.ellipsize = TextUtils.TruncateAt.END
                    rowLayout.addView(leftTv)
                    var lp = leftTv.getLayoutParams()
                    var params = lp as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    params.rightMargin = DensityUtils2.dip2px(activity, 60f)
                    val rightTv = TextView(activity)
                    rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    rightTv.setTextColor(ContextCompat.getColor(activity, R.color.sh_5A6066))
                    rightTv.id = rightViewId
                    rowLayout.addView(rightTv)
                    var lpR = rightTv.getLayoutParams()
                    var paramsR = lpR as RelativeLayout.LayoutParams

                    paramsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

                    leftTv.text = rows[i].desc
                    leftTv.isSingleLine = true
                    rightTv.text = rows[i].price
                    layout?.addView(rowLayout)
                }
            }
        }

        /**
         * vs must hold four views in the order label title, label content, address title, address
         * content. Fewer arguments would fail on indexing. A null deliveryWay changes nothing.
         */
        private fun updateDeliveryWay(deliveryWay: DeliveryWay?, vararg vs: TextView?) {
            if (deliveryWay != null) {
                //赋值
                if (!TextUtils.isEmpty(deliveryWay.label)) {
                    // The label pair is shown with the label text only when the label is
                    // non-empty, otherwise both views are hidden.
                    vs[0]?.visibility = View.VISIBLE
                    vs[1]?.visibility = View.VISIBLE
                    vs[1]?.text = deliveryWay.label
                } else {
                    vs[0]?.visibility = View.GONE
                    vs[1]?.visibility = View.GONE
                }
                val deliveryAddress = deliveryWay.deliveryAddress
                if (deliveryAddress != null) {
                    // Empty parts are replaced with "" in the bean itself, so the format below
                    // never prints null. For example, P, null, D, T and X give "PDTX".
                    if (TextUtils.isEmpty(deliveryAddress.provinceName)) {
                        deliveryAddress.provinceName = ""
                    }
                    if (TextUtils.isEmpty(deliveryAddress.cityName)) {
                        deliveryAddress.cityName = ""
                    }
                    if (TextUtils.isEmpty(deliveryAddress.districtName)) {
                        deliveryAddress.districtName = ""
                    }
                    if (TextUtils.isEmpty(deliveryAddress.townName)) {
                        deliveryAddress.townName = ""
                    }
                    if (TextUtils.isEmpty(deliveryAddress.address)) {
                        deliveryAddress.address = ""
                    }
                    // The address pair is shown whenever deliveryAddress exists, even when all
                    // five parts are empty.
                    vs[2]?.visibility = View.VISIBLE
                    vs[3]?.visibility = View.VISIBLE
                    vs[3]?.text = String.format("%s%s%s%s%s",
                            deliveryAddress.provinceName,
                            deliveryAddress.cityName,
                            deliveryAddress.districtName,
                            deliveryAddress.townName,
                            deliveryAddress.address)
                }
                // Without an address, both address views are hidden and the content text is reset
                // to an empty string.
                if (deliveryWay.deliveryAddress == null) {
                    vs[2]?.visibility = View.GONE
                    vs[3]?.visibility = View.GONE
                    vs[3]?.text = String.format("%s%s%s%s%s",
                            "",
                            "",
                            "",
                            "",
                            "")
                }
            }
        }
    }
}

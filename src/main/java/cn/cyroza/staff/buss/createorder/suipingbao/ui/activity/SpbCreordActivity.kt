/*
 * Drives a screen that either creates a new order or edits an existing one, for two order kinds
 * told apart by yanbaoOrderType through YanBaoOrderTypeUtils.isSpbOrder. onCreate fills the shared
 * SpbCreordBaseInfo from the launch extras, fixes the create or edit mode, builds the title bar
 * and status layout, then asks the presenter for data. The presenter answers through the
 * SpbCreordView callbacks, which lazily create view holders and append their views to one
 * container. The submit button builds a chain of steps that depends on order kind and mode, and
 * the outcome comes back through createOrderSuccess or createOrderFail.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.commit.OrderSubmitCallback
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoAddressModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbContractModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbTempCardInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbUserPIngZhengModel
import cn.cyroza.staff.buss.createorder.suipingbao.callback.ButtonEnableCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.constant.EmptyViewCode
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderPresenter
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.CrackedScreenWarrantySaveStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.FinishPageStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.OldPhoneProtocolStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.OrderFillInfoStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.ProtocolCheckStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.steps.ScreenWarrantySaveStep
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbCreordView
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbDialog
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SanDaYanBaoAddressViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SanDaYanBaoViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SpbContractViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SpbGoodsViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.WarrantyInfoViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.utils.YanBaoOrderTypeUtils
import cn.cyroza.staff.buss.createorder.utils.OrderErrorDialog
import cn.cyroza.staff.buss.creord.utils.CreordConstansUtils
import cn.cyroza.staff.buss.creord.utils.JumpWapUtils
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.android.synthetic.main.creord_spb_createorder.*

@IActivity(value = "/SCreord/SpbCreateOrderActivity", html = "/suipingbao_open_bill.html")
class SpbCreordActivity : BaseMvpActivity<SpbCreordView, SpbOrderContract>(), View.OnClickListener, OrderSubmitCallback, OrderCreateCallback, ButtonEnableCallback, SpbCreordView {
    // Switches spb_emptyview between empty, error, network-error and success layouts. It is built
    // in initView, so it stays null before then, and every use goes through ?.
    private var mStatusLayoutManager: StatusLayoutManager? = null
    // Each holder is created on the first matching update callback and is null until then. That is
    // why onActivityResult, uploadedPictureInfo and the submit steps must cope with null holders.
    private var mSpbViewHolderMember: SpbContractViewHolder? = null
    private var mSpbViewHolderGoodsShow : SpbGoodsViewHolder? = null
    // Besides showing its section, this holder receives picture upload results and is passed into
    // the steps of the isSpbOrder submit chain.
    private var mSpbViewHolderUserGoodsPZPZ: WarrantyInfoViewHolder? = null

    // 3d延保数据
    private var mSanDaYanbaoGoodsName: SanDaYanBaoViewHolder? = null
    // Root view of mSanDaYanbaoGoodsName, kept so removeSanDaYanBaoGoodsNameView can find it among
    // the container's children by identity.
    var mSanDaYanbaoGoodsNameView : View? = null
    private var mSanDaYanbaoAddress: SanDaYanBaoAddressViewHolder? = null


    // Both labels are chosen in initParams from the mode and read by initView, so initParams has
    // to run first.
    private var mTitleName: String = ""
    private var mConfirmBtName: String = ""

    private var mIsCreord : Boolean = true    //true:开单 ，false:修改订单


    //随意保的入参
    private var mSpbBaseInf: SpbCreordBaseInfo = SpbCreordBaseInfo()

    //右上角标题
    private var mRightTitleBarText: TitleBarTemplateText? = null


    // Order matters here. initParams sets the mode and labels that initView reads. initView binds
    // the views and builds the status manager before reqeustData starts presenter work whose
    // callbacks use them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_spb_createorder)
        initParams()
        initView()
        reqeustData()
    }

    private fun initView() {
        // The back button does not finish directly: it hands the current mode and the presenter's
        // own filled-in check back to presenter.handleExit.
        val titleBar= TitleBar.Builder()
                .leftViewClick(View.OnClickListener{ view ->
                    presenter.handleExit(mIsCreord,presenter.isOrderInfoFilled())
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }).titleName(mTitleName)
        spb_title_bar_vw.setTitleBarBuilder(titleBar)

        //提交订单按钮
        spb_bt_createord.setOnClickListener(this)
        //默认不可点

        mStatusLayoutManager =  StatusLayoutManager.Builder(spb_emptyview)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    // Reload from an empty or error state repeats the same initial request as
                    // onCreate.
                    override fun onReLoadClick(v: View) {
                        reqeustData()
                    }
                }).build()

        // In create mode the submit button starts disabled and the agreement checkbox unchecked,
        // and only enableCreordButton turns the button on. In edit mode both start enabled and
        // checked.
        spb_bt_createord.isEnabled = !mIsCreord
        spb_bt_createord.text = mConfirmBtName

        spb_checkbox.isChecked = !mIsCreord
        setIsClearFocusKeyboard(true)
    }


    // The protocol layout is made visible only for a non-null url. With a null url the text is
    // still set, but the layout's visibility is left as it was.
    override fun showProtocolContent(url: String?){
        if(url != null){
            spb_protocol_layout.visibility = View.VISIBLE
        }

        val content = "同意《旧手机碎屏保协议》"
        val spannableString = SpannableString(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View?) {
                JumpWapUtils.jumpWap(url,this@SpbCreordActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            // Draws the span in the link color without an underline. The ForegroundColorSpan added
            // below sets the visible color over the same range.
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                if (ds != null) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }
        }
        // Worked example: the text is 12 characters, so the span runs from 3 to 11. That covers
        // the eight characters between 《 and 》, leaving 同意 and both brackets unstyled and not
        // clickable.
        spannableString.setSpan(clickableSpan, 3, content.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.creord_color_2F89ED)), 3, content.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets a ClickableSpan receive taps. The transparent highlight
        // stops a colored background from flashing on press.
        spb_protocol_tv.movementMethod = LinkMovementMethod.getInstance()
        spb_protocol_tv.text = spannableString
        spb_protocol_tv.highlightColor = ContextCompat.getColor(this, android.R.color.transparent);
    }


    // Same structure as showProtocolContent with a shorter text. Here the content has 8
    // characters, so the range 3 to 7 covers exactly the four characters inside the brackets.
    override fun showSanDayanbaoProtocolContent(url: String?){
        if(url != null){
            spb_protocol_layout.visibility = View.VISIBLE
        }

        val content = "同意《延保协议》"
        val spannableString = SpannableString(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View?) {
                JumpWapUtils.jumpWap(url,this@SpbCreordActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                if (ds != null) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }
        }
        spannableString.setSpan(clickableSpan, 3, content.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.creord_color_2F89ED)), 3, content.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spb_protocol_tv.movementMethod = LinkMovementMethod.getInstance()
        spb_protocol_tv.text = spannableString
        spb_protocol_tv.highlightColor = ContextCompat.getColor(this, android.R.color.transparent);
    }

    // Create mode asks for goods, while edit mode asks for the existing order's detail.
    // commitFaildRefreshData later reissues the detail request with a different request code.
    private fun reqeustData(){
        if (mIsCreord){
            //开单
            presenter.queryGoodsPre(mSpbBaseInf, 1006);
        }else{
            //查询订单详情，如果是基础订单直接填充数据
            presenter.requestFillOrderDetail(mSpbBaseInf, 1007);
        }
    }

    // Resets the base info first. Extras holding the non-empty string that initWapParams reads as
    // the sku number take the web-launch path. Any other extras take the parcelable path, and with
    // no extras the defaults stay.
    private fun initParams() {
        mSpbBaseInf = SpbCreordBaseInfo()
        if (intent.extras != null && !TextUtils.isEmpty(intent.getStringExtra(""))) {
            initWapParams()
        } else if (intent.extras != null) {
            initParamFromNative()
        }

        // The mode comes from source after either path has run. The web path sets source to a
        // fixed value itself, so its mode is whatever CreordConstansUtils returns for that value.
        mIsCreord = CreordConstansUtils.isCreord(mSpbBaseInf.source)
        if(mIsCreord){
            mTitleName = getString(R.string.creord_spb_kaidan)
            mConfirmBtName = getString(R.string.creord_spb_kaidan)
        }else{
            mTitleName = getString(R.string.creord_spb_kaidanedit)
            mConfirmBtName = getString(R.string.creord_confirm)
        }

        // videoOrderId is filled from the staff code only when common settings exist; otherwise it
        // keeps its default.
        if(GlobalConfig.getInstance().hasCommonSettings()) {
            mSpbBaseInf.videoOrderId = GlobalConfig.getInstance().commonSettings?.staffCode
        }
    }



    // Every field here comes from a string extra and is null when that extra is absent. The only
    // exception is the seller bill type, which falls back to "". Customer and bill ids are never
    // set on this path.
    private fun initWapParams(){
        var skuNO = intent?.getStringExtra("")
        var sellerBillType = intent?.getStringExtra("selleBillType")?:""
        mSpbBaseInf.yanbaoOrderType = sellerBillType
        mSpbBaseInf.queryProductInfoSource = intent?.getStringExtra("source")
        var store = GlobalConfig.getInstance().user.storeCode
        mSpbBaseInf.skuNo = skuNO
        mSpbBaseInf.storeCode = store
        mSpbBaseInf.source = ""
        mSpbBaseInf.businessType = "1"
        var spbGoodsBrand = SpbGoodsBrand()
        spbGoodsBrand.mobileType = intent?.getStringExtra("mobileType")
        spbGoodsBrand.brandName = intent?.getStringExtra("brandName")
        spbGoodsBrand.brandCode = intent?.getStringExtra("brandCode")
        spbGoodsBrand.categoryName = intent?.getStringExtra("categoryName")
        spbGoodsBrand.mobileCode = intent?.getStringExtra("mobileCode")
        //延保品类code
        if(!YanBaoOrderTypeUtils.isSpbOrder(sellerBillType)){
            //3d延保 //拼接goodsName
            val sanDaYanBaoModel = SanDaYanBaoModel()
            sanDaYanBaoModel.goodsName = spbGoodsBrand.brandName + "  " + spbGoodsBrand.categoryName  //品牌 + 品类名称
            mSpbBaseInf.sanDaYanBaoModel = sanDaYanBaoModel
            spbGoodsBrand.categoryCode = intent?.getStringExtra("childCategoryCode")
        }else{
            //随意保
            spbGoodsBrand.categoryCode = intent?.getStringExtra("categoryCode")
        }

        mSpbBaseInf.screenProductInfo = spbGoodsBrand
    }

    //从原生页面传入的参数获取
    private fun initParamFromNative() {
        // If no CreordParamsBean is stored under this key, the let block is skipped and the base
        // info keeps its defaults. The temp card id is wrapped in a new SpbTempCardInfo rather
        // than set directly.
        val creordParamsBean = intent?.getParcelableExtra<CreordParamsBean>("creordparamskey")
        creordParamsBean?.let {
            mSpbBaseInf.skuNo = creordParamsBean.skuNo
            mSpbBaseInf.storeCode = creordParamsBean.storeCode
            mSpbBaseInf.source = creordParamsBean.source
            mSpbBaseInf.businessType = creordParamsBean.businessType
            mSpbBaseInf.customerId = creordParamsBean.customerId
            mSpbBaseInf.customerType = creordParamsBean.customerType
            mSpbBaseInf.sellerBillId = creordParamsBean.sellerBillId
            mSpbBaseInf.yanbaoOrderType = creordParamsBean.selleBillType

            var spbTempCardInfo = SpbTempCardInfo()
            spbTempCardInfo.tempCardId = creordParamsBean.tempCardID
            mSpbBaseInf.tempCardInfo = spbTempCardInfo
        }
    }

    // After initView, this is the only place the submit button's enabled state changes.
    private fun setCreordButtonEnabled(enable: Boolean) {
        spb_bt_createord.isEnabled = enable
    }


    override fun showExitDialog() {
        SpbDialog.showExitDialog(this, this)
    }

    override fun finishPage() {
        finish()
    }

    // Returns the live instance rather than a copy, so the presenter and steps see every later
    // change made here.
    override val creBaseInfo: SpbCreordBaseInfo
        get() = mSpbBaseInf

    override fun createPresenter(): SpbOrderPresenter {
        return SpbOrderPresenter()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The order kind is read again on every click, and only the submit button triggers a flow.
        // The tracking call runs for every click that reaches this listener.
        if(v?.id == R.id.spb_bt_createord){
            var sellerBillType = mSpbBaseInf.yanbaoOrderType
            if(YanBaoOrderTypeUtils.isSpbOrder(sellerBillType)){
                // 随意保
                dealCreateOrder()
            }else{
                //3D延保
                dealSanDaYanBaoCreateOrder()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * 处理随意保订单提交
     */
    private fun dealCreateOrder(){
        // The protocol step gets the checkbox state as it is at click time, and the holders it
        // gets may still be null. Only the first step is executed directly; the save step and the
        // final step run through the setNext links. The final step is OrderFillInfoStep in create
        // mode and FinishPageStep in edit mode.
        val step1 = OldPhoneProtocolStep(mSpbViewHolderMember, mSpbViewHolderUserGoodsPZPZ, spb_checkbox.isChecked)
        val step3 = CrackedScreenWarrantySaveStep(mSpbViewHolderUserGoodsPZPZ, presenter)
        step1.setNext(step3)
        if (mIsCreord) {
            val step4 = OrderFillInfoStep(mSpbBaseInf, this,presenter)
            step3.setNext(step4)
        } else {
            val step4 = FinishPageStep(this)
            step3.setNext(step4)
        }
        step1.execute()
    }

    /**
     * 处理3D延保订单提交
     */
    private fun dealSanDaYanBaoCreateOrder(){
        // Same shape as dealCreateOrder. Here the first step takes only the checkbox state, and
        // the save step uses the address holder instead of the contract and warranty holders.
        val step1 = ProtocolCheckStep( spb_checkbox.isChecked)
        val step3 = ScreenWarrantySaveStep(mSanDaYanbaoAddress, presenter)
        step1.setNext(step3)
        if (mIsCreord) {
            val step4 = OrderFillInfoStep(mSpbBaseInf, this,presenter)
            step3.setNext(step4)
        } else {
            val step4 = FinishPageStep(this)
            step3.setNext(step4)
        }
        step1.execute()
    }


    // Every result is passed unfiltered to each holder that exists at this point.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSpbViewHolderMember?.onActivityResult(requestCode, resultCode, data)
        mSpbViewHolderUserGoodsPZPZ?.onActivityResult(requestCode, resultCode, data)
        mSanDaYanbaoAddress?.handleEditResult(requestCode, resultCode, data)
    }

    override fun updateSpbYanbaoURL(url: String?) {
        // A null or empty url leaves the title bar unchanged, so no right-side entry appears.
        if (TextUtils.isEmpty(url)) {
            return
        } else {
            mRightTitleBarText = TitleBarTemplateText(this, getString(R.string.creord_spb_yanbaodesc), View.OnClickListener { view ->
                JumpWapUtils.jumpWap(url,this)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
            // A fresh builder holding only the right view is handed to the same title bar view
            // that initView configured.
            var titleBar = TitleBar.Builder().rightView(mRightTitleBarText)
            spb_title_bar_vw.setTitleBarBuilder(titleBar)
        }
    }

    // enable must not be null, because !! throws NullPointerException.
    override fun enableCreordButton(enable: Boolean?) {
        setCreordButtonEnabled(enable!!)
    }

    // The first call creates the holder and adds its view even when the model is null, so the
    // section can appear before it has data. Later calls only rebind.
    override fun updateSpbMemberInfo(spbContractModel: SpbContractModel?) {
        if (null == mSpbViewHolderMember) {
            mSpbViewHolderMember = SpbContractViewHolder(presenter,this)
            addViewHolderView(mSpbViewHolderMember!!.createView(this))
        }
        if(spbContractModel != null){
            mSpbViewHolderMember?.bindData(spbContractModel)
        }
    }

    // A divider is added before the goods section, unlike the contract section, so section spacing
    // depends on the order of the presenter's callbacks.
    override fun updateSpbGoodsInfo(spbGoodsModel: SpbGoodsModel?) {
        if (null == mSpbViewHolderGoodsShow) {
            addViewHolderView(itemDivider)
            mSpbViewHolderGoodsShow = SpbGoodsViewHolder(presenter)
            addViewHolderView(mSpbViewHolderGoodsShow!!.createView(this))
        }
        if(spbGoodsModel != null){
            mSpbViewHolderGoodsShow?.bindData(spbGoodsModel)
        }
    }

    // The divider is appended directly before the holder view. removeSanDaYanBaoGoodsNameView
    // relies on this adjacency to remove both together.
    override fun updateSanDaYanBaoGoodsName(sanDaYanBaoGoodsModel: SanDaYanBaoGoodsModel?) {
        if (null == mSanDaYanbaoGoodsName) {
            addViewHolderView(itemDivider)
            mSanDaYanbaoGoodsName = SanDaYanBaoViewHolder(presenter, this)
            mSanDaYanbaoGoodsNameView = mSanDaYanbaoGoodsName!!.createView(this)
            addViewHolderView(mSanDaYanbaoGoodsNameView)
        }
        if(sanDaYanBaoGoodsModel != null){
            mSanDaYanbaoGoodsName?.bindData(sanDaYanBaoGoodsModel)
        }
    }


    // Example: in [a, divider, goods, filler], goods sits at index 2, so it is removed and then
    // index 1, the divider, is removed too. The filler stays last. The loop breaks right after
    // removing, so shifted indices are never visited, and clearing the holder makes the next
    // update rebuild the section.
    private fun removeSanDaYanBaoGoodsNameView() {
        if (null != spb_ly_viewHolderContainer && mSanDaYanbaoGoodsNameView != null) {
            val parentLayout = spb_ly_viewHolderContainer
            for (childIndex in 0 until parentLayout.childCount) {
                val child = spb_ly_viewHolderContainer.getChildAt(childIndex)
                if (child != null && child == mSanDaYanbaoGoodsNameView) {
                    // 同时删除上方的分割线
                    spb_ly_viewHolderContainer.removeView(child)
                    if (childIndex>0){
                        spb_ly_viewHolderContainer.removeViewAt(childIndex-1)
                    }
                    break
                }
            }
        }
        mSanDaYanbaoGoodsName = null
    }

    // When the flag is set, the goods-name section is removed before the address section is
    // created or rebound.
    override fun updateSanDaYanBaoAddress(sanDaYanBaoAddressModel: SanDaYanBaoAddressModel?,deleteYaobaoGoodsView: Boolean) {
        if(deleteYaobaoGoodsView){
            if(mSanDaYanbaoGoodsName != null){
                removeSanDaYanBaoGoodsNameView()
            }
        }
        if (null == mSanDaYanbaoAddress) {
            addViewHolderView(itemDivider)
            mSanDaYanbaoAddress = SanDaYanBaoAddressViewHolder(presenter,this, this)
            addViewHolderView(mSanDaYanbaoAddress!!.createView(this))
        }
        if(sanDaYanBaoAddressModel != null){
            mSanDaYanbaoAddress?.bindData(sanDaYanBaoAddressModel)
        }
    }

    // Creation and binding follow the same lazy pattern as the other sections. The activity is
    // passed three times, once as context and once for each callback interface it implements.
    override fun updateSpbIDCardPingzhen(spbUserPIngZhengModel: SpbUserPIngZhengModel?) {
            if (null == mSpbViewHolderUserGoodsPZPZ) {
                addViewHolderView(itemDivider)
                mSpbViewHolderUserGoodsPZPZ = WarrantyInfoViewHolder(presenter,this, this, this)
                addViewHolderView(mSpbViewHolderUserGoodsPZPZ!!.createView(this))
            }
            if(spbUserPIngZhengModel != null){
                mSpbViewHolderUserGoodsPZPZ?.bindData(spbUserPIngZhengModel)
            }
    }

    // If the warranty holder has not been created yet, the upload result is dropped.
    override fun uploadedPictureInfo(response: UploadResponse?) {
        mSpbViewHolderUserGoodsPZPZ?.onUploadSuccess(response)
    }


    // Every read inflates a new full-width, 10dp-high view, because a view can have only one
    // parent. Each caller therefore gets its own divider.
    private val itemDivider : View
        get() {
            val divider = LayoutInflater.from(this).inflate(R.layout.creord_item_divider, null, false)
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dip2px(this, 10F))
            divider!!.layoutParams = params
            return divider
        }


    private fun addViewHolderView(view: View?) {
        addViewHolderView(view, null)
    }


    // Keeps the weighted filler as the container's last child. It removes a trailing filler,
    // appends the view, then appends a new filler. For example, [a, filler] plus b becomes [a, b,
    // filler]. A null view is skipped, but the filler is still re-added.
    private fun addViewHolderView(
            view: View?,
            params: LinearLayout.LayoutParams?) {
        checkDeleteGrayHolderView()
        view?.run {
            if (null != params)
                spb_ly_viewHolderContainer?.addView(view, params)
            else
                spb_ly_viewHolderContainer?.addView(view)
        }
        //把权重布局也添加进去
        addGrayHolderView()
    }

    // Height 0 with weight 1 makes this divider take up the container's leftover vertical space.
    // The id marks it so checkDeleteGrayHolderView can recognize it.
    private fun addGrayHolderView(){
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0)
        params.weight = 1f
        var grayView = itemDivider
        grayView.id = R.id.creord_spb_weight_view
        spb_ly_viewHolderContainer?.addView(grayView,params)
    }

    private fun checkDeleteGrayHolderView(){
        // For an empty container, the index is -1 and getChildAt returns null, so nothing is
        // removed. Only the last child is checked.
        val lastIndex = spb_ly_viewHolderContainer?.getChildAt(spb_ly_viewHolderContainer.getChildCount()-1)
        if(lastIndex != null && lastIndex.id == R.id.creord_spb_weight_view){
            spb_ly_viewHolderContainer.removeView(lastIndex)
        }
    }

    // customerType is "2" for a temporary card and "1" otherwise. The activity finishes after
    // navigating, so back does not return to this form.
    override fun createOrderSuccess(response: CreordGoodsCommit?) {
        GRouter.getInstance().build("/sshopList/ShopListActivity")
                .withString("customerId",mSpbBaseInf.customerId)
                .withString("shoplistFrom","2")
                .withString("customerType",if(mSpbBaseInf.isTemporaryCard) "2" else "1")
                .withString("businessType",mSpbBaseInf.businessType)
                .navigation(this)
        finish()
    }

    override fun createOrderFail(
            errorCode: String?,
            errorMsg: String?,
            response: MResponse?
    ) {
        // Null code and message are passed as "". The toast appears only when
        // OrderErrorDialog.handleError returns false.
        if(!OrderErrorDialog(this,this).handleError(errorCode?:"",errorMsg?:"")){
            //错误未被处理时弹toast
            showToast(errorMsg)
        }
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(message : String?) {
        ToastUtils.showText(message)
    }

    // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
    override fun setNULLLayout() {
        spb_emptyview.visibility = View.INVISIBLE
    }

    // SHOW_EMPTY_VIEW, NONET and FAID hide spb_emptyview while switching the status layout.
    // HIDE_EMPTY_VIEW and SUCCESS show it with the success layout. Any other value changes
    // nothing.
    override fun showEmptyViewState(state : Int) {
        if(state == EmptyViewCode.SHOW_EMPTY_VIEW){
            //显示空布局
            spb_emptyview?.visibility = View.INVISIBLE
            mStatusLayoutManager?.showEmptyLayout()
        } else if(state == EmptyViewCode.HIDE_EMPTY_VIEW) {
            //隐藏空布局
            spb_emptyview?.visibility = View.VISIBLE
            mStatusLayoutManager?.showSuccessLayout()
        } else if(state == EmptyViewCode.SUCCESS){
            spb_emptyview?.visibility = View.VISIBLE
            mStatusLayoutManager?.showSuccessLayout()
        } else if(state == EmptyViewCode.NONET){
            spb_emptyview?.visibility = View.INVISIBLE
            mStatusLayoutManager?.showNetWorkErrorLayout()
        } else if(state == EmptyViewCode.FAID){
            spb_emptyview?.visibility = View.INVISIBLE
            mStatusLayoutManager?.showErrorLayout()
        }
    }

    override fun showEmptyView() {

    }

    override fun hideEmptyView() {

    }


    // Same dispatch as onClick: it reads the current order type and rebuilds the whole step chain
    // from the first step.
    override fun commitFaildReSubmitOrder() {
        var sellerBillType = mSpbBaseInf.yanbaoOrderType
        if(YanBaoOrderTypeUtils.isSpbOrder(sellerBillType)){
            // 随意保
            dealCreateOrder()
        }else{
            //3D延保
            dealSanDaYanBaoCreateOrder()
        }
    }

    // Always sends the order detail request, whatever the current mode, using its own request
    // code.
    override fun commitFaildRefreshData() {
        presenter.requestFillOrderDetail(mSpbBaseInf, 1012)
    }
}

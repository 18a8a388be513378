/*
 * Shows a list of warranty options for one item, lets the user pick at most one row per group and
 * raise a row's price, then submits the chosen rows through the presenter. onCreate reads
 * parameters from the intent, builds the title bar, status layout and list adapter, then asks the
 * presenter for data. Whether the params carry a shippingGroupId decides both which load call is
 * made and which save call is made. The presenter reports back through the YanbaoView overrides.
 * The selection lives in the `selected` field of the adapter's beans, and saveYanbao collects
 * those rows into the request.
 */
package cn.cyroza.staff.buss.createorder.yanbao.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.utils.PricesUtils
import cn.cyroza.staff.buss.createorder.yanbao.bean.YanBaoContentBean
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.AddWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.WarrantyInfoListRequest
import cn.cyroza.staff.buss.createorder.yanbao.ui.adapter.YanBaoAdapter
import cn.cyroza.staff.buss.createorder.yanbao.ui.contract.YanbaoView
import cn.cyroza.staff.buss.createorder.yanbao.ui.presenter.YanBaoPresenterImpl
import cn.cyroza.staff.buss.scheme.yanbaoselect.YanBaoSelectParamsBean

import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.popupmenu.CommonPopupWindow
import com.cyroza.mobile.widget.view.popupmenu.PopupMenuItem

import java.math.BigDecimal

import kotlinx.android.synthetic.main.creord_yanbaoselect.*

/**
 * 延保选择页面
 */
@IActivity(html = "/lg_open_extInsurance.html", value = "/Yanbao/YanbaoSelectActivity")
class YanBaoSelectActivity : BaseMvpActivity<YanbaoView, YanBaoPresenterImpl>(),
    YanbaoView,
    YanBaoAdapter.IYanbaoSelect {
    // Null when the intent carries no extras. In that case isComeFromCreOrd returns true, so every
    // later step takes the create-order path.
    private var mYanBaoSelectParamsBean: YanBaoSelectParamsBean? = null // 延保的参数bean
    private var mTitleBar: TitleBar? = null
    private var mRightImage: TitleBarTemplateImage? = null
    // Flipped by the single popup menu item and passed to presenter.applyTjVisibility, so the menu
    // label and the list stay in step.
    private var mIsShowTJ: Boolean = false //是否显示TJ
    // Written only by setShowPopupWindow, which also sets the right icon's visibility from it.
    private var mIsShowPopupWindow = true //是否显示弹窗按钮

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_yanbaoselect)
        // initParams must run before reqeustData, because the load call chosen depends on the
        // params. initView must also come first, because setFirstRequestLayout uses
        // mStatusLayoutManager and emptyview.
        initParams()
        initView()
        reqeustData()
    }


    // Also serves as the reload callback. Both branches are gated by setFirstRequestLayout, so
    // while the first request has not yet succeeded, an offline device gets no request at all.
    private fun reqeustData() {
        if (isComeFromCreOrd()) {
            if (setFirstRequestLayout()) {
                presenter.loadExtendWarranty(mYanBaoSelectParamsBean)
            }
        } else {
            if (setFirstRequestLayout()) {
                presenter.loadOrderWarranty(mYanBaoSelectParamsBean)
            }
        }
    }


    private fun initView() {
        mTitleBar = findViewById<View>(R.id.creord_yanbao_titlebar) as TitleBar
        mTitleBar?.setBackgroundColor(ContextCompat.getColor(this,android.R.color.white))
        // The icon passes itself as the popup anchor. It stays hidden until setShowPopupWindow
        // shows it.
        mRightImage = TitleBarTemplateImage(this, R.drawable.creord_more, View.OnClickListener {
            mRightImage?.let { showTJPopwindows(it) }
        })

        val titlebarBuilder = TitleBar.Builder()
            .rightView(mRightImage)
            .rightViewVisiable(View.VISIBLE)
        mTitleBar?.setTitleBarBuilder(titlebarBuilder)
        //空布局回调
        mStatusLayoutManager = StatusLayoutManager.Builder(findViewById<RelativeLayout>(R.id.emptyview))
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                // Because mFisrtRequest stays true after a failed first load, a reload repeats the
                // network check before requesting.
                override fun onReLoadClick(v: View?) {
                    reqeustData()
                }
            }).build()


        // The adapter owns the list data. Registering this activity as selectListener routes row
        // selection to selectNewYanbao.
        mYanbaoSelectAdapter = YanBaoAdapter(this)
        mYanbaoSelectAdapter?.selectListener = this
        findViewById<ListView>(R.id.list).setFadingEdgeLength(0)
        findViewById<ListView>(R.id.list).setAdapter(mYanbaoSelectAdapter)
        //延保确认
        findViewById<Button>(R.id.bt_yanbao_confirm).setOnClickListener(View.OnClickListener { saveYanbao() })
        mRightImage?.visibility = View.GONE
    }

    /**
     * 显示弹出框
     */
    private fun showTJPopwindows(parentview: View?) {
        if (null == parentview) {
            return
        }
        var popupWindows = mutableListOf<PopupMenuItem>()
        var item: PopupMenuItem

        // Only one menu item is built. Its label offers the opposite of the current mIsShowTJ
        // state.
        if (mIsShowTJ) {
            item = PopupMenuItem("隐藏全部延保TJ")
        } else {
            item = PopupMenuItem("显示全部延保TJ")
        }
        popupWindows.add(item)
        val d = CommonPopupWindow(this, popupWindows)
        // Order matters here: flip the flag, close any opened row menu, let the presenter update
        // the rows for the new visibility, then redraw and dismiss.
        d.setOnItemClickListener { parent, view, position, id ->
            mIsShowTJ = !mIsShowTJ
            mYanbaoSelectAdapter?.closeOpenedMenu()
            presenter.applyTjVisibility(mYanbaoSelectAdapter?.getData(), mIsShowTJ)
            mYanbaoSelectAdapter?.notifyDataSetChanged()
            d.dismiss()
        }
        d.show(parentview)
    }

    /**
     * 选择延保事件回调
     */
    override fun selectNewYanbao(selectBean: YanBaoContentBean, position: Int, yanbaodata: MutableList<YanBaoContentBean>?) {
        // Null or empty data does nothing.
        if(null == yanbaodata||ListUtils.isEmpty(yanbaodata)){
            return
        }
        // Acts like a radio group per groupId, but tapping the selected row clears it. Example:
        // rows 1 and 2 are itemType 2 in group A, and row 3 is itemType 2 in group B. Tapping
        // position 2 toggles row 2, sets row 1 to "N" and leaves row 3 alone. Rows of any other
        // itemType are never touched. The position is compared with indexes of yanbaodata, so it
        // must be the adapter's own list.
        for ((index, value) in yanbaodata.withIndex()) {
            // 选择延保
            if (null != value.itemType && value.itemType == 2 && selectBean.groupId == value.groupId) {
                if (position == index) {//切换当前行的选中状态
                    value.selected = if (StringUtils.isYes(value.selected)) "N" else "Y"
                } else { //取消选中其他行
                    value.selected = "N"
                }
            }
        }
        mYanbaoSelectAdapter?.notifyDataSetChanged()
    }

    /**
     * 初始化参数
     */
    private fun initParams() {
        // The parcelable bean is read first. The H5 branch below may replace it.
        if (intent.extras != null) {
            mYanBaoSelectParamsBean = intent.extras?.getParcelable<YanBaoSelectParamsBean>("yanbaoxuanzselectparamskey")
        }

        // 来自于延保不购内嵌H5的延保
        if (isFromYanBaoBuGouH5()) {
            mYanBaoSelectParamsBean = YanBaoSelectParamsBean()
            mYanBaoSelectParamsBean?.shippingGroupId = intent.getStringExtra("shippingGroupId")
            mYanBaoSelectParamsBean?.orderId = intent.getStringExtra("orderId")
            mYanBaoSelectParamsBean?.businessType = intent.getStringExtra("businessType")
            mYanBaoSelectParamsBean?.itemid = intent.getStringExtra("itemid")

        }
    }

    /**
     * 是否来自于延保不购内嵌H5的延保
     */
    private fun isFromYanBaoBuGouH5(): Boolean {
        // All four extras must be non-empty. A single missing one falls back to the parcelable
        // bean.
        return intent.extras != null && !TextUtils.isEmpty(intent.getStringExtra("shippingGroupId"))
            && !TextUtils.isEmpty(intent.getStringExtra("orderId"))
            && !TextUtils.isEmpty(intent.getStringExtra("businessType"))
            && !TextUtils.isEmpty(intent.getStringExtra("itemid"))
    }


    override fun createPresenter(): YanBaoPresenterImpl {
        return YanBaoPresenterImpl()
    }

    /**
     * 第一次请求前根据网络状态设置布局
     */
    private fun setFirstRequestLayout(): Boolean {
        // After the first successful load (firstRequestResult clears the flag) the check is
        // skipped and requests always go out.
        if (!mFisrtRequest) return true
        var result = true
        // Offline on the first attempt: show a toast and the network error layout, and return
        // false so no request is sent.
        if (mFisrtRequest && !NetworkUtils.isNetworkConnected(this)) { // 网络不通
            ToastUtils.showText(getString(R.string.bu_comm_request_network_unavailable))
            mStatusLayoutManager?.showNetworkErrorLayout()
            result = false
        } else {
            // Hidden while loading. firstRequestResult or hideEmptyView makes it visible again.
            emptyview.visibility = View.INVISIBLE
        }
        return result
    }

    override fun refreshData(data: MutableList<YanBaoContentBean>) {
        // An empty result leaves the adapter's current rows in place, but setShowPopupWindow still
        // hides the menu icon.
        if (!ListUtils.isEmpty(data)) {
            (rl_root as LinearLayout).setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent))
            mYanbaoSelectAdapter?.setData(data)
        }
        setShowPopupWindow(data)
    }

    private fun setShowPopupWindow(data: MutableList<YanBaoContentBean>) {
        // The icon shows only when rows exist and the session user is not account-manage.
        mIsShowPopupWindow = (!ListUtils.isEmpty(data) && !UserSessionManager.getInstance().user.isAccountManage)// 有延保数据且不是账户管理身份时显示弹窗按钮
        if(mIsShowPopupWindow){
            mRightImage?.visibility = View.VISIBLE
        }else{
            mRightImage?.visibility = View.GONE
        }
    }

    /**
     * 保存延保
     */
    private fun saveYanbao() {
        // Base fields come from the params. warrantyInfos is null when no row is selected.
        val request = AddWarrantyRequest()
        request.customerType = mYanBaoSelectParamsBean?.customerType
        request.customerId = mYanBaoSelectParamsBean?.customerId
        request.businessType = mYanBaoSelectParamsBean?.businessType
        request.itemId = mYanBaoSelectParamsBean?.itemid
        request.warrantyInfos = getSelectedYanbao(mYanbaoSelectAdapter?.getData())
        if (isComeFromCreOrd()) {
            // The create-order path adds sellerBillId and source and calls addExtendWarranty.
            request.sellerBillId = mYanBaoSelectParamsBean?.sellerBillId
            request.source = mYanBaoSelectParamsBean?.source
            presenter.addExtendWarranty(request)
        } else {
            // The order path overwrites the customer and item fields set above with values from
            // presenter.queryResponse. If that response is null, these become null.
            request.customerId = presenter.queryResponse?.customerId
            request.customerType = presenter.queryResponse?.customerType
            request.itemId = presenter.queryResponse?.commerceItemId
            request.skuNo = presenter.queryResponse?.skuNo
            request.salePrice = presenter.queryResponse?.salePrice
            request.quantity = presenter.queryResponse?.quantity
            request.shippingGroupId = presenter.queryResponse?.shippingGroupId
            request.customerCode = presenter.queryResponse?.customerCode
            // mSiteId is set only through setSiteId and is null if the presenter never called it.
            request.siteId = mSiteId
            presenter.addExtendWarrantyThenJump(request)
        }

    }

    /**
     * 是否来自于下单（没有配送组ID）
     */
    private fun isComeFromCreOrd(): Boolean {
        // A null bean or a blank shippingGroupId both count as coming from order creation.
        return TextUtils.isEmpty(mYanBaoSelectParamsBean?.shippingGroupId)
    }

    /**
     * 跳转延保列表
     */
    override fun jumpYanbaoShopList() {
        // Customer fields come from the presenter's query response, but businessType comes from
        // the params.
        val customerId = presenter.queryResponse?.customerId
        val customerType = presenter.queryResponse?.customerType
        GRouter.getInstance()
            .build("/sshopList/ExtendWarrantyActivity")
            .withString("customerId", customerId)
            .withString("businessType", mYanBaoSelectParamsBean?.businessType)
            .withString("customerType", customerType)
            .navigation(this)
    }

    override fun goBack() {
        finish()
    }

    override fun showEmptyView() {
        mStatusLayoutManager?.showEmptyLayout()
    }

    // emptyview hosts the status layouts, so it is made visible before switching to the content
    // layout.
    override fun hideEmptyView() {
        emptyview.visibility = View.VISIBLE
        mStatusLayoutManager?.showContentLayout()
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(msg: String?) {
        ToastUtils.showText(msg)
    }

    // Only the first success clears mFisrtRequest, which stops later network pre-checks. A failure
    // keeps the flag set, so a reload checks the network again.
    override fun firstRequestResult(isSuccess: Boolean) {
        if (mFisrtRequest && isSuccess) {
            mFisrtRequest = !isSuccess
            emptyview.visibility = View.VISIBLE
        }
    }

    override fun loadDataFailed() {
        mStatusLayoutManager?.showErrorLayout()
        emptyview.visibility = View.INVISIBLE
    }


    /**
     * 取得选择的延保
     */
    private fun getSelectedYanbao(data: MutableList<YanBaoContentBean>?): MutableList<WarrantyInfoListRequest>? {
        // Never returns an empty list: null, empty or no-selection input all yield null. Each
        // entry carries changePrice, so a price edited in the dialog is what gets sent.
        val result = mutableListOf<WarrantyInfoListRequest>()
        if (data == null || ListUtils.isEmpty(data)) return null
        for (bean in data) {
            if(null != bean.itemType && bean.itemType == 2){
                if(StringUtils.isYes(bean.selected)){
                    val listRequest = WarrantyInfoListRequest()
                    listRequest.skuNo = bean.skuNo
                    listRequest.groupId = bean.groupId
                    listRequest.price = bean.changePrice
                    result.add(listRequest)
                }
            }
        }
        return if (ListUtils.isEmpty(result)) null else result
    }

    /**
     * 显示填写延保价弹窗
     */
    override fun showChangePriceDialog(changeBean: YanBaoContentBean) {
        // The floor the dialog enforces. Input below it is rejected.
        val originalPrice = changeBean.originalPrice // 最低价
        val changeprice_layout = LayoutInflater.from(this).inflate(R.layout
            .creord_changeprices, null)

        // Limits the keyboard to digits and a decimal point.
        changeprice_layout.findViewById<EditText>(R.id.et_inputprices)
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType
                .TYPE_NUMBER_FLAG_DECIMAL)
        changeprice_layout.findViewById<EditText>(R.id.et_inputprices).addTextChangedListener(object : TextWatcher {
            // Keeps at most two decimals. Example: "12.345" has "." at 2, so index is 5, which is
            // less than 6, and the text becomes "12.34". The setText call re-runs this watcher,
            // which then sees 5 is not less than 5 and stops. The cursor moves to the end.
            override fun afterTextChanged(s: Editable?) {
                //                最多保留两位小数
                var text = s.toString().trim { it <= ' ' }
                if (text.contains(".")) {
                    val index = text.indexOf(".") + 3
                    if (index < text.length) {
                        text = text.substring(0, index)
                        changeprice_layout.findViewById<EditText>(R.id.et_inputprices).setText(text);
                        changeprice_layout.findViewById<EditText>(R.id.et_inputprices).setSelection(changeprice_layout
                            .findViewById<EditText>(R.id.et_inputprices).getText().length)
                    }
                }
//                控制最大输入额度
                if (PricesUtils.isGreaterThanMaxMoney(text, MAX_INPUTMONEY)) {
                    // Drops only the character just typed, the one before the cursor (else the last
                    // one). The setText below re-runs this watcher, so trimming repeats until the
                    // value no longer exceeds MAX_INPUTMONEY.
                    val cut = changeprice_layout.findViewById<EditText>(R.id.et_inputprices).selectionEnd.let { if (it in 1..text.length) it - 1 else text.length - 1 }
                    // Example: text "99999999" with the cursor at 8 gives cut 7, and the text
                    // becomes "9999999".
                    text = text.removeRange(cut, cut + 1)
                    changeprice_layout.findViewById<EditText>(R.id.et_inputprices).setText(text);
                    changeprice_layout.findViewById<EditText>(R.id.et_inputprices).setSelection(minOf(cut, changeprice_layout
                        .findViewById<EditText>(R.id.et_inputprices).getText().length))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        var dialog = CommonDialogBuilder(this)
        // The nested template yields the label plus the currency symbol plus "%s". The format call
        // fills in the current changePrice.
        val content = "${"延保价: ${getString(R.string.creord_money_symbol)}"}%s"
        dialog.setTitle(String.format(content,changeBean.changePrice))
            .setTitleVisible(true).setCancelable(false)
            .setButtonsVisible(true)
            .setPositiveText("确定").setNegativeText("取消").setContentView(changeprice_layout).setNegativeListener(object :DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    dialogInterface?.dismiss()
                }
            }).setPositiveListener(object :DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    val inputDate = changeprice_layout.findViewById<EditText>(R.id
                        .et_inputprices).text
                        .toString()
                    // A blank entry shows the floor message, and this listener does not dismiss
                    // the dialog.
                    if(TextUtils.isEmpty(inputDate.trim())){
                        ToastUtils.showText("不能低于限价" + changeprice_layout.resources
                            .getString(R.string.creord_money_symbol)
                            + originalPrice)
                    } else{
                        val dilog_update_price = changeprice_layout.findViewById<EditText>(R.id
                            .et_inputprices)
                            .text
                            .toString()
                            .trim()
                        try {
                            // compareTo > -1 means the input is equal to or above the floor. With
                            // a floor of 100, "100" passes and "99.99" is refused.
                            val updatePrice = BigDecimal(dilog_update_price)
                            if (updatePrice.compareTo(BigDecimal(originalPrice.toString())) > -1)
                            {
                                dialogInterface?.dismiss()
                                // Both fields of the row bean are changed in place, so the adapter
                                // and a later saveYanbao see the new values. tjShow is recomputed
                                // from the new price and the row's raise.
                                changeBean.changePrice = updatePrice
                                changeBean.tjShow = PricesUtils.bigDecimalMulti(
                                    updatePrice
                                    , changeBean.raise)
                                mYanbaoSelectAdapter?.notifyDataSetChanged()
                                // Only on the create-order path is the user told to leave and
                                // reopen the page to see updated figures.
                                if (isComeFromCreOrd()) {
                                    ToastUtils.showText("您已修改了延保价格。\n   " + "查看当前价格的提成信息，请点击“确定”退出后，再次进入当前页面查看")
                                }
                            } else {
                                ToastUtils.showText("不能低于限价" + changeprice_layout.resources
                                    .getString(R.string.creord_money_symbol)
                                    + originalPrice)
                            }
                        } catch (e: Exception) {
                            // Input that is not a number, such as a lone ".", gets the floor
                            // message and leaves the price unchanged.
                            ToastUtils.showText("不能低于限价" + changeprice_layout.resources
                                .getString(R.string.creord_money_symbol)
                                + originalPrice)
                            if (EnvironmentConfig.isDebugBuild()) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }).build()
            .show();

        // 自动弹出键盘
        KeyboardUtils.showSoftInput(changeprice_layout.context,changeprice_layout.findViewById<EditText>(R.id.et_inputprices));
    }

    // Built in initView and null before it. reqeustData, the layout switches and the reload
    // callback all depend on it.
    private var mStatusLayoutManager: StatusLayoutManager? = null
    private var mSiteId: String? = null
    // True until firstRequestResult reports a success. While set, setFirstRequestLayout checks the
    // network before each request.
    private var mFisrtRequest = true// 第一次请求标识位
    private var mYanbaoSelectAdapter: YanBaoAdapter? = null // 选择延保adapter
    // The upper bound passed to PricesUtils.isGreaterThanMaxMoney in the price watcher, held as a
    // string.
    val MAX_INPUTMONEY = "9999999.99"



    // Stored only for the order-path save, where it becomes request.siteId.
    override fun setSiteId(siteId: String?) {
        this.mSiteId = siteId
    }
}

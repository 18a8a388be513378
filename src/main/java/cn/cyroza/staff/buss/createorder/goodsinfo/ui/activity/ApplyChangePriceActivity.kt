/*
 * Shows one product's details and submits a request to change its price. onCreate reads an
 * ApplyChangePriceParams from the intent, fills the product text views, and wires the click and
 * price-input listeners. Tapping the reason field flips its arrow up and opens a bottom popup
 * listing the reasons that came with the params. Picking a reason stores its code, shows its name
 * and closes the popup, which flips the arrow back and restores the window's alpha. Submit
 * validates the inputs, builds a request for the presenter, and on the success callback finishes
 * with result code 14.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.ApplyChangePriceReasonBean
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyChangePriceParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyReasonData
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.presenter.impl.ApplyChangePricePresenterImpl
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter.ApplyReasonAdapter
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.ApplyChangePriceView
import cn.cyroza.staff.buss.createorder.utils.PricesUtils

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * 申请调价界面
 */
@IActivity(value = "/SCreord/ApplyChangePriceActivity")
class ApplyChangePriceActivity : BaseMvpActivity<ApplyChangePriceView,ApplyChangePricePresenterImpl>(), View.OnClickListener, ApplyChangePriceView, ApplyReasonAdapter.IReasonSelectCall{
    /**
     * Holds the popup's reason rows, built by getReasonData; selectReasonCall indexes it by the
     * adapter position, so both must refer to the same order.
     */
    var reasonList = arrayListOf<ApplyReasonData>()
    var applyReasonAdapter : ApplyReasonAdapter ? = null;
    /**
     * Created lazily on the first popup show and reused afterwards, so the reason list is bound
     * only once.
     */
    private var mPopupWindow: PopupWindow? = null
    private var mApplyChangePriceParams:ApplyChangePriceParams? =null
    /**
     * Assigned only in initParams when parent_ns is found; hideEmptyView and showEmptyView read
     * it, so they depend on that view being in the layout.
     */
    private lateinit var mStatusLayoutManager : StatusLayoutManager
    //申请原因list
    private var mApplyReasonsList:List<ApplyChangePriceReasonBean> ?=null
    //获取申请原因code
    private var mSelectedReasonCode:String ?=null

    /**
     * Selects which arrow drawable the reason field shows; UP also opens the reason popup.
     */
    private enum class ArrowType{
        DOWN, UP
    }

    /**
     * The order matters: the layout must be set before initParams looks up parent_ns, and initView
     * reads the params that initParams loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_apply_change_price)
        initParams();
        initView()
        setViewListener()
    }

    private fun initParams() {
        // If the extra is missing, the params stay null, mApplyReasonsList is null too, and the
        // popup lists no reasons.
        mApplyChangePriceParams = intent?.getParcelableExtra<ApplyChangePriceParams>("apply_change_price_params_key")
        mApplyReasonsList = mApplyChangePriceParams?.priceAdjustmentReasons
        val parentLl = findViewById<NestedScrollView>(R.id.parent_ns)
        if (parentLl!=null){
            val builder = StatusLayoutManager.Builder(parentLl)
            // The status view's reload click is left as a no-op.
            builder.setIOnStatusCallbackClickListener(object : StatusCallbackClickListener{
                override fun onReLoadClick(v: View?) {
                    //DO nothing
                }
            })
            mStatusLayoutManager = builder.build()
        }

    }

    private fun initView() {
        // These fields only display the intent data; the same skuNo and price are later copied
        // unchanged into the request.
        findViewById<TextView>(R.id.product_num_tv).text = "商品编号:${mApplyChangePriceParams?.skuNo}"
        findViewById<TextView>(R.id.product_name_tv).text  = mApplyChangePriceParams?.skuName
        findViewById<TextView>(R.id.product_price_tv).text = mApplyChangePriceParams?.price
        findViewById<TextView>(R.id.product_type_tv).text = mApplyChangePriceParams?.productExplain
        findViewById<TextView>(R.id.product_store_tv).text = mApplyChangePriceParams?.storageExplain
        findViewById<TextView>(R.id.product_supplier_tv).text = mApplyChangePriceParams?.agencyExplain
    }

    private fun setViewListener() {
        findViewById<TextView>(R.id.reason_select_tv)?.setOnClickListener(this)
        findViewById<Button>(R.id.submit_apply_btn)?.setOnClickListener(this)
        setPriceInputListener()
    }

    override fun createPresenter(): ApplyChangePricePresenterImpl {
        return ApplyChangePricePresenterImpl()
    }

    /**
     * Dispatches on the clicked view's id; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.reason_select_tv ->{
                // Opens the reason picker by switching the arrow up, which in turn shows the
                // popup.
                setViewDrawable(v as TextView,ArrowType.UP);
            }

            R.id.submit_apply_btn ->{
                // Checks run in order, and the first failure toasts and returns: reason text
                // empty, price empty, price starting with a dot, price ending with a dot, more
                // than one dot, quantity empty. For example "12." fails the trailing-dot check,
                // "1.2.3" fails the multi-dot check, and "0.5" passes.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.reason_select_tv).text.toString())) {
                    ToastUtils.showText("申请原因不能为空！");
                    return
                } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.price_et).text.toString())) {
                    ToastUtils.showText("申请价格不能为空！");
                    return
                } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.price_et).text.toString()) &&
                        findViewById<EditText>(R.id.price_et).text.toString().startsWith(".")) {
                    ToastUtils.showText("请输入正确价格！");
                    return
                } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.price_et).text.toString()) &&
                        findViewById<EditText>(R.id.price_et).text.toString().endsWith(".")) {
                    ToastUtils.showText("请输入正确价格！");
                    return
                } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.price_et).text.toString()) && isMultiDot(findViewById<EditText>(R.id.price_et).text.toString())) {
                    //小数点的个数不能大于1
                    ToastUtils.showText("请输入正确价格！")
                    return
                } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.num_et).getText().toString())) {
                    ToastUtils.showText("申请数量不能为空！");
                    return
                }
                // The product identity and current price come from the intent params, the new
                // price and quantity are the raw input strings, and the reason is the stored code
                // rather than the displayed name.
                var requestParams:ApplyChangePriceRequestParams = ApplyChangePriceRequestParams();
                requestParams.price = mApplyChangePriceParams?.price
                requestParams.skuName = mApplyChangePriceParams?.skuName
                requestParams.skuNo = mApplyChangePriceParams?.skuNo
                requestParams.priceType = mApplyChangePriceParams?.priceType
                requestParams.priceAdjustApplicationPrice = findViewById<EditText>(R.id.price_et).text.toString()
                requestParams.priceAdjustApplicationNum = findViewById<EditText>(R.id.num_et).text.toString()
                requestParams.priceAdjustReason = mSelectedReasonCode
                requestParams.dealerId = mApplyChangePriceParams?.dealerId
                requestParams.model = mApplyChangePriceParams?.model
                requestParams.priceNo = mApplyChangePriceParams?.priceNo
                presenter.applyChangePrice(requestParams)

            }

        }
    }

    /**
     * Counts '.' characters and reports true only for two or more, e.g. "1.2.3" gives 2, so true;
     * "1.5" gives false; null gives false.
     */
    private fun isMultiDot(content: String?): Boolean {
        if (content?.toCharArray()!= null) {
            var dotCount = 0
            for (iMapper in content.toCharArray()) {
                if ('.'.equals(iMapper)) {
                    dotCount++
                }
            }
            return dotCount > 1
        } else {
            return false
        }
    }


    /**
     * 设置右侧箭头
     */
    private fun setViewDrawable(view:TextView?,type:ArrowType) {
        // setCompoundDrawables draws nothing without bounds, so each branch sets them to the
        // drawable's minimum size first. DOWN is applied from the popup's dismiss listener.
        when(type){
            ArrowType.UP->{
                var drawable: Drawable ? = ContextCompat.getDrawable(this,R.drawable.creord_change_price_arrow_up);
                drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view?.setCompoundDrawables(null, null, drawable, null);
                // The popup is anchored to the window's decor view, not to the tapped field.
                showReasonPopupWindow(window.decorView)
            }
            ArrowType.DOWN->{
                var drawable: Drawable ? = ContextCompat.getDrawable(this,R.drawable.creord_change_price_arrow_down);
                drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view?.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 显示申请原因PopupWindow
     */
    private fun showReasonPopupWindow(parent: View) {
        // The first call inflates the layout, wires the close icon and binds the reason list;
        // later calls reuse that popup and adapter.
        if (mPopupWindow == null) {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.creord_change_price_popupwindow, null)
            mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view?.findViewById<ImageView>(R.id.close_iv)?.setOnClickListener(View.OnClickListener {
                mPopupWindow?.dismiss()
            })
            bindApplyReasonData(view?.findViewById(R.id.apply_reason_rv))
        }

        val dm: DisplayMetrics = getResources().getDisplayMetrics()
        val displayHeight: Int = dm.heightPixels

        // Integer arithmetic multiplies before dividing: a 2000 px screen gives a height of 1200
        // and a y offset of 800, so the popup sits against the bottom edge.
        mPopupWindow?.height = (displayHeight *3/5)
        val h:Int  = displayHeight *3/5
        //让外部能够点取
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(0)) //设置背景为透明颜色

        //调整透明度
        val lp = window.attributes;
        // Dims the whole activity window to 0.4 alpha while the popup is open; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.4f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.attributes = lp;

        //点击外部可以取消相应的popWindow
        mPopupWindow?.isOutsideTouchable = true
        // A focusable popup takes key and touch input, so back and outside taps close it instead
        // of reaching the activity.
        mPopupWindow?.isFocusable = true
        mPopupWindow?.showAtLocation(parent,  (Gravity.CENTER_HORIZONTAL), 0, displayHeight - h)
        mPopupWindow?.update()
        // Registered again on every show, replacing the previous listener; it runs on any dismiss
        // path: close icon, outside tap or reason selection.
        mPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener { // 恢复透明度
            setViewDrawable(findViewById<TextView>(R.id.reason_select_tv),ArrowType.DOWN)
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        })
    }

    private fun bindApplyReasonData(applyReasonRv: RecyclerView?) {
        // The activity is the adapter's selection callback, so row taps come back through
        // selectReasonCall.
        applyReasonAdapter = ApplyReasonAdapter(this)
        applyReasonAdapter?.setReasonList(getReasonData())
        applyReasonAdapter?.setReasonSelectCall(this)
        var manager = LinearLayoutManager(this)
        applyReasonRv?.layoutManager = manager
        applyReasonRv?.adapter = applyReasonAdapter

    }

    //获取申请原因数据
    private fun getReasonData(): ArrayList<ApplyReasonData> {
        // Every row starts unselected. Rows are appended to reasonList without clearing it, which
        // relies on this running only once, when the popup is first created.
        if (mApplyReasonsList!=null){
            for (bean in mApplyReasonsList!!){
                val mApplyReasonData = ApplyReasonData()
                mApplyReasonData.applyReason = bean.reasonName
                mApplyReasonData.applyReasonCode = bean.reasonCode
                mApplyReasonData.selectedStatus = false
                reasonList.add(mApplyReasonData)
            }
        }
        return reasonList
    }

    /**
     * Assumes position is a valid index into reasonList. Only one row is selected afterwards;
     * dismissing the popup also restores the arrow and the alpha through the dismiss listener.
     */
    override fun selectReasonCall(position: Int) {
        for (reason in reasonList) {
            reason.selectedStatus = false
        }
        reasonList[position].selectedStatus = true
        applyReasonAdapter?.setReasonList(reasonList);
        mPopupWindow?.dismiss()
        findViewById<TextView>(R.id.reason_select_tv).text = reasonList[position].applyReason
        mSelectedReasonCode = reasonList[position].applyReasonCode
    }

    /**
     * 价格输入框限制规则
     */
    private fun setPriceInputListener() {
        findViewById<EditText>(R.id.price_et).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trims the text, then applies two limits. First, at most two decimals: "12.345"
                // has its dot at 2, so endIndex is 5, which is less than 6, and the text becomes
                // "12.34". setText re-enters this watcher, and on that pass endIndex 5 is not less
                // than the length 5, so it stops.
                var temp: String = s.toString().trim()
                // 小数点后最多保留两位
                if (temp.contains(".")) {
                    val endIndex: Int = temp.indexOf(".") + 3
                    if (endIndex < temp.length) {
                        temp = temp.substring(0, endIndex)
                        findViewById<EditText>(R.id.price_et).setText(temp)
                        findViewById<EditText>(R.id.price_et).setSelection(findViewById<EditText>(R.id.price_et).getText().length)
                    }
                }

                // 大于目前系统设定最大金额时去掉刚输入的一位
                if (PricesUtils.isGreaterThanMaxMoney(temp, "99999999.99")) {
                    // The character just typed, the one before the cursor, goes (else the last one).
                    val cut = findViewById<EditText>(R.id.price_et).selectionEnd.let { if (it in 1..temp.length) it - 1 else temp.length - 1 }
                    // For example, with "99999999.99" already entered, typing 1 at the start makes
                    // "199999999.99" with the cursor at 1, so cut is 0 and the 1 is removed. The
                    // re-entered watcher then finds the value within the limit.
                    val newText: String = temp.removeRange(cut, cut + 1)
                    findViewById<EditText>(R.id.price_et).setText(newText)
                    // minOf keeps the cursor inside the shortened text.
                    findViewById<EditText>(R.id.price_et).setSelection(minOf(cut, findViewById<EditText>(R.id.price_et).getText().length))
                }
            }

        })
    }

    /**
     * Success path: toast, then return result code 14 to the caller and close the screen.
     */
    override fun applyChangePriceCall() {
        //申请调价成功
        ToastUtils.showText("价格申请已发送")
        setResult(14)
        finish()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

    override fun hideEmptyView() {
        // Makes the scroll view visible again before switching the status manager back to the
        // content layout.
        findViewById<NestedScrollView>(R.id.parent_ns)?.visibility = View.VISIBLE
        mStatusLayoutManager.showContentLayout()
    }

    override fun showEmptyView() {
        mStatusLayoutManager.showEmptyLayout()
    }

    override fun hideProgress() {
        // Both progress methods delegate to the base activity's loading dialog.
        hideLoadingDialog()
    }

    override fun showProgress() {
        showLoadingDialog()
    }


}

/*
 * Lets the user pick an activity date and enter a goods code, queries the matching SKUs and opens
 * the order-creation screen for a chosen SKU. On create it fetches the activity's start date and
 * validity period. Only after that succeeds does tapping the arrow build a date list, show it in
 * an option dialog and keep the dates in mDataList, so a picked index maps back to a date. The
 * query button is enabled only while both the date text and the code text are non-empty, rechecked
 * after each edit and each date pick. Results fill the list through the adapter; no data or two
 * specific error codes show the empty layout instead.
 */
package cn.cyroza.staff.buss.createorder.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.select.date.DateUtils
import cn.cyroza.staff.buss.base.select.listener.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.adapter.DpdGoodListAdapter as DpdGoodAdapter
import cn.cyroza.staff.buss.createorder.api.DpdApi as CreateOrderApi
import cn.cyroza.staff.buss.createorder.utils2.dateToTimestamp
import cn.cyroza.staff.buss.createorder.utils2.formatTimestamp
import cn.cyroza.staff.buss.createorder.model.AcDate
import cn.cyroza.staff.buss.createorder.model.GoodData
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.router.Router
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.creord_activity_dpd.*
import java.util.Date

@IActivity(html = "/down_payment.html", value = "/SCreord/DpdActivity")
class DpdActivity : BaseActivity(), TextWatcher, OnOptionSelectListener {
    companion object {
        /**
         * Created once when the companion is loaded and shared by every instance of this screen.
         */
        val dpdApi = HttpApi.instance().createService(CreateOrderApi::class.java)

        /**
         * Error codes from queryGood that also switch to the empty layout after the default error
         * handling.
         */
        const val noProductViewCode = "SM0101001"
        const val noPriceViewCode = "SM0101003"

        /**
         * formatType1 parses the server's start date; formatType2 formats the date shown in
         * tv_ac_time, which is also sent as the query date and priceDate.
         */
        const val formatType1 = "yyyyMMdd"
        const val formatType2 = "yyyy-MM-dd"
    }

    /**
     * Backs the date dialog: the option index passed to optionSelectItem is used as an index into
     * this list.
     */
    private val mDataList by lazy { ArrayList<Date>() }

    private var mStatusLayoutManager: StatusLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_dpd)
        tb_dpd.setBackgroundColor(ContextCompat.getColor(this, R.color.bu_comm_white))
        // Wraps the recycler view; loading is off, and reload taps reach EmptyViewReloadListener.
        mStatusLayoutManager = StatusLayoutManager.StatusLayoutBuilder(dpd_recyclerView)
                .setEmptyIcon(R.drawable.creord_icon_dpd_empty)
                .setEmptyText(R.string.creord_dpd_empty_des)
                .setShowLoading(false)
                .setOnReloadListener(EmptyViewReloadListener)
                .build()
        dpd_recyclerView.layoutManager = LinearLayoutManager(this)
        // Until this request succeeds, the arrow has no click listener and tapping it does
        // nothing.
        getActivityTime()
        btn_query.setOnClickListener {
            queryGood()
        }
        et_good_code.addTextChangedListener(this)
        tb_dpd.setTitleBarBuilder(TitleBar.TitleBuilder()
                .leftClickListener {
                    hideSoftKeyboard(et_good_code)
                    finish()
                })

        et_good_code.setOnEditorActionListener(ImeDoneListener)
    }

    private fun getActivityTime() {
        dpdApi.queryFullAmountTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<MResponse>() {
                    override fun onSuccess(response: MResponse?) {
                        // The listener is still set when acDate is null, but the click then does
                        // nothing.
                        handleAcDate(response as AcDate?)
                    }

                    protected fun handleAcDate(acDate: AcDate?) {
                        iv_arrow.setOnClickListener {
                            acDate?.let {
                                showDaySelectDialog(it.startDate.dateToTimestamp(formatType1), it.effective)
                            }
                        }
                    }
                })
    }

    private fun showDaySelectDialog(startDate: String, effective: Int) {
        var list: ArrayList<Date>? = null
        try {
            // Builds `effective` dates from the start timestamp. If building or showing fails, the
            // exception is dropped and no dialog appears, while finally still keeps any list
            // already built.
            list = DateUtils.getDateRange(startDate, effective)
            SelectOptionDialogFragment.newInstance(DateUtils.formatDates(list), 0, this).show(supportFragmentManager, "DaySelect")
        } catch (e: Exception) {
            // ignore
        } finally {
            list?.let { mDataList.addAll(it) }
        }
    }

    override fun optionSelectItem(option: Int) {
        // Turns the picked date's milliseconds into yyyy-MM-dd text, then rechecks the button,
        // since this text is one of its two conditions.
        tv_ac_time.text = formatTimestamp(mDataList[option].time, formatType2)
        btn_query.isEnabled = queryBtnIsEnable()
    }

    private fun queryGood() {
        dpd_recyclerView.visibility = View.VISIBLE
        layout_tips.visibility = View.GONE
        dpdApi.queryGood(et_good_code.text.toString(), tv_ac_time.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<MResponse>() {
                    override fun onSuccess(response: MResponse?) {
                        handleGoodData(response as GoodData?)
                    }

                    protected fun handleGoodData(data: GoodData?) {
                        // A null response and an empty skuList both count as no result.
                        if (data == null || data.skuList.isEmpty()) {
                            showEmptyView()
                        } else {
                            updateUI(data)
                        }
                    }

                    override fun onError(s: String?, s1: String?, response: MResponse?) {
                        handleGoodError(s, s1, response as GoodData?)
                    }

                    protected fun handleGoodError(s: String?, s1: String?, data: GoodData?) {
                        // Any other error code leaves the current list on screen.
                        super.onError(s, s1, data)
                        if (s == noProductViewCode || s == noPriceViewCode) {
                            showEmptyView()
                        }
                    }
                })
    }

    private fun updateUI(goodData: GoodData) {
        hideEmptyView()
        // The lambda runs for a picked SKU (`it`). It reads the code and date from the fields at
        // tap time, not the values used for the query.
        val adapter = DpdGoodAdapter(et_good_code.text.toString(), goodData.skuList) {
            val bean = CreordParamsBean()
            bean.skuNo = et_good_code.text.toString()
            bean.storeCode = GlobalConfig.getInstance().user.positionCode
            bean.priceDate = tv_ac_time.text.toString()
            bean.isFullHandSelProduct = true
            bean.fullHandSelProductPrice = it.activityPrice
            bean.labelPrice = it.basePrice
            bean.dealerId = it.supplierCode
            bean.source = "1"
            bean.itemType = it.bsModelCode
            Router.getInstance().build("/SCreord/CreateOrderActivity")
                    .withParcelable("creordparamskey", bean)
                    .navigate(this@DpdActivity)
        }
        dpd_recyclerView.adapter = adapter
    }

    /**
     * Both return null if the status manager was never built.
     */
    fun showEmptyView() = mStatusLayoutManager?.showEmptyLayout()

    fun hideEmptyView() = mStatusLayoutManager?.showContentLayout()

    /**
     * A null editor text counts as empty, so the button stays disabled.
     */
    private fun queryBtnIsEnable() = tv_ac_time.text.isNotEmpty() &&
            et_good_code.text?.isNotEmpty() ?: false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        btn_query.isEnabled = queryBtnIsEnable()
    }

    override fun onDestroy() {
        // Detaches this activity as a watcher before teardown, pairing the registration in
        // onCreate.
        et_good_code.removeTextChangedListener(this)
        super.onDestroy()
    }
}

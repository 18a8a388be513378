package cn.cyroza.staff.buss.returns.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailStatus
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailoddNumber
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewApplySubmit
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewOtherInfomation
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewProduct
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnFreight
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnPicture
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReasonInvoice
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReviewInfomation
import cn.cyroza.staff.buss.returns.decoration.FullyGridLayoutManager
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import cn.cyroza.staff.buss.returns.view.util.DensityUtil
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 退货退款-》售后申请单-》详情
 *
 */
@IActivity("/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity :
    ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(),
    RAEDetailContract.View {

    private var adapter: RecyclerViewAdapter<Any>? = null
    private var pictureAdapter: ReturnDetailImageAdapter? = null
    private var selectList: ArrayList<String>? = null

    lateinit var statusLayoutManager: StatusLayoutManager
    /**
     * Shown only while the title bar is in its visible state.
     */
    private var mTitleBarText: String? = ""

    /**------------------事件 ui 初始化---------------------------
     * */

    override fun initViews() {
        initParams()
        // The status bar is made non-translucent first, then given a transparent colour.
        StatusBarHelper.setStatusBarTranslucent(this, false)
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, null)
        // Set up in `initViews`; reading this before then throws because it is `lateinit`.
        statusLayoutManager = StatusLayoutManager.Builder(
            findViewById<RelativeLayout>(R.id.layout_detail_error)
        )
            .setDefaultLayoutsBackgroundColor(Color.WHITE)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(view: View?) {
                    // Retry from the error layout reloads the data from the start.
                    initData()
                }
            })
            .build()

        findViewById<ImageView>(R.id.iv_detail_tb_back).setOnClickListener(object :
            View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                finish()
                // Tracking runs after `finish()`, so the click is still recorded as the screen
                // closes.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        findViewById<Button>(R.id.bt_rae_detail_submit).setOnClickListener(object :
            View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                submitFormData()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        });

        bindAdapter()
        setStatusBarHeight()
    }

    private fun setStatusBarHeight() {
        if (StatusBarHelper.needsStatusBarPadding()) {
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);
            val layout = findViewById<LinearLayout>(R.id.layout_root_bar);

            // Assumes the bar's parent is a FrameLayout; any other parent throws
            // ClassCastException here.
            val layoutParam = layout.layoutParams as FrameLayout.LayoutParams;
            // The bar grows to status bar plus 44dp so its content sits below the status bar.
            // Example: a 48px status bar at density 2 gives 48 + 88 = 136px.
            layoutParam.height = statusBarHeight + DensityUtil.dip2px(mContext, 44f);
        }
    }

    /**
     * 设置标题文字
     */
    private fun setTitleBar(isShowTitleName: Boolean) {
        // White bar with a dark back icon and the title, used once the list is scrolled down. The
        // `else` branch restores the transparent bar with a white icon.
        if (isShowTitleName) {
            findViewById<LinearLayout>(R.id.layout_root_bar).setBackgroundResource(R.color.re_rae_white)
            findViewById<ImageView>(R.id.iv_detail_tb_back).setImageResource(R.drawable.title_bar_left_back)

            findViewById<TextView>(R.id.tv_detail_tb_name).text = mTitleBarText
            findViewById<TextView>(R.id.tv_detail_tb_name).visibility =
                View.VISIBLE
            findViewById<View>(R.id.view_tb_line).visibility = View.VISIBLE
        } else if (!isShowTitleName) {
            findViewById<LinearLayout>(R.id.layout_root_bar).setBackgroundResource(R.color.bu_transparent)
            findViewById<ImageView>(R.id.iv_detail_tb_back).setImageResource(R.drawable.title_bar_left_back_white)
            findViewById<TextView>(R.id.tv_detail_tb_name).visibility = View.GONE
            findViewById<View>(R.id.view_tb_line).visibility = View.GONE
        }
    }

    private fun bindAdapter() {
        findViewById<RecyclerView>(R.id.rv_rae_detail).layoutManager =
            LinearLayoutManager(this)
        // With no item animator, items that are added or changed appear without animation.
        findViewById<RecyclerView>(R.id.rv_rae_detail).itemAnimator = null

        // Sum of every `dy` since the listener was added, so it tracks the offset from the top
        // only if the list starts there.
        var distanceY = 0;
        adapter = RecyclerViewAdapter<Any>(this).setLayoutFactory {
            // Runs only when the adapter asks for a view type, after the assignment below has
            // finished, so `adapter` is already set. The returned layout id also serves as the
            // view type, which is what `onViewHolderCreate` matches on. Items of any other class
            // map to 0.
            when (adapter!!.getItem(it)) {
                is REDetailStatus -> R.layout.re_item_rae_detail_status
                is REDetailoddNumber -> R.layout.re_item_rae_detail_odd_numbers
                is ViewProduct -> R.layout.re_item_rae_detail_good
                is ViewMoney -> R.layout.re_item_rae_detail_return_money
                is ViewReviewInfomation -> R.layout.re_item_rae_detail_review
                is ViewReturnFreight -> R.layout.re_item_rae_detail_return_freight
                is ViewOtherInfomation -> R.layout.re_item_rae_detail_other
                is ViewReturnReasonInvoice -> R.layout.re_item_rae_detail_invoice
                is ViewReturnMethod -> R.layout.re_item_rae_detail_return_method
                is ViewCustomer -> R.layout.re_item_rae_detail_return_policy
                is ViewReturnPicture -> R.layout.re_item_rae_detail_picture
                is ViewReturnProblem -> R.layout.re_item_rae_detail_problem_desc
                is ViewReturnReason -> R.layout.re_item_rae_detail_cancel_reason
                is ViewReturnCoupon -> R.layout.re_item_rae_detail_return_coupon
                is ViewApplySubmit -> R.layout.re_apply_form_submit
                else -> 0
            }
        }.setHolderCreateListener {
            onViewHolderCreate(it)
        }
            .setHolderBindListener { holder, position ->
                onViewHolderBind(holder, position)
            }.setClickListener { _, _ -> }
            .attachTo(findViewById<RecyclerView>(R.id.rv_rae_detail))
        // Show the title bar once the list has scrolled past 100dp
        findViewById<RecyclerView>(R.id.rv_rae_detail).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                distanceY += dy;
                val totalHeight = DensityUtil.dip2px(mContext, 100f)
                // Runs on every scroll event, not only when crossing the threshold. At exactly
                // 100dp the bar stays transparent. Example: at density 3, the threshold is 300px.
                if (distanceY <= totalHeight) {
                    setTitleBar(false)
                } else {
                    setTitleBar(true)
                }
            }
        })
    }

    /**
     * Only the picture layout needs setup at creation time; every other view type is left to the
     * bind step.
     */
    private fun onViewHolderCreate(holder: RecyclerViewHolder) {
        when (holder.viewType) {
            R.layout.re_item_rae_detail_picture -> {
                initPicture(holder)
            }
        }
    }

    /**
     * Runs for each new picture holder, so each one replaces `selectList` and `pictureAdapter`
     * with fresh instances.
     */
    private fun initPicture(holder: RecyclerViewHolder) {
        val recyclerView = holder.findView<RecyclerView>(R.id.rv_rae_detail_picture)
        selectList = ArrayList<String>();
        // Five columns of images.
        recyclerView!!.layoutManager = FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        pictureAdapter = ReturnDetailImageAdapter(this, onAddPicClickListener)
        recyclerView!!.adapter = pictureAdapter
    }

}

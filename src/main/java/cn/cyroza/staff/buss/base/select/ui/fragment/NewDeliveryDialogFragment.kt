/*
 * Shows a bottom-anchored dialog for picking a delivery date and time slot, optionally topped by
 * two tab labels, a description line and a horizontal month list. newInstance stores the caller's
 * callbacks and data in fields, and only the time list goes into the arguments Bundle.
 * onCreateView builds the top section according to showType and then swaps a SelectTimeFragment
 * into the container. That child reports picks back through onTimeSelectClick, which forwards them
 * to the caller's listener, substituting empty beans for nulls, and then dismisses. updateData
 * refreshes month, description and time data while the dialog is open, and onStart sizes the
 * window to 80% of screen height.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.callback.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSlotClickListener
import cn.cyroza.staff.buss.base.select.adapter.SelectedMonthAdapter
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.bean.SelectedMonthBean

import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.widget.toast.ToastUtils

class NewDeliveryDialogFragment : DialogFragment(), DialogInterface.OnKeyListener,
    OnTimeSlotClickListener {

    /**
     * Filled only while empty, so running initTabLayout again never adds duplicate labels.
     */
    private var mTabs = arrayListOf<String>()
    /**
     * llTab, tvDeliveryDesc and rvMonth are bound in initView only when showType is not
     * SINGLE_TYPE, and the description, month and draw-state helpers read them, so those helpers
     * must not run for SINGLE_TYPE.
     */
    private lateinit var llTab: LinearLayout
    private lateinit var tvDeliveryDesc: TextView
    var title: String? = null
    var deliveryDesc: String? = null
    var monthList: ArrayList<SelectedMonthBean>? = ArrayList<SelectedMonthBean>()
    /**
     * Must be set before a slot is picked, because selectedComplete calls it without a check;
     * newInstance sets it.
     */
    lateinit var listener: OnTimeSelectClickListener
    private var selectedMonthAdapter: SelectedMonthAdapter? = null
    private lateinit var rvMonth: RecyclerView
    /**
     * Chooses which tab label starts selected in TRANSPORT_SHOW_TAB_TYPE: 0 for the first, 1 for
     * the second. It is read only while the view is built, so setDefaultTab must run before that.
     */
    var initPosition: Int = 0
    var showType: Int = 0

    var mOnTabSelectListener: OnTabSelectListener? = null
    var mOnCancelListener: OnCancelListener? = null
    var mOnBackListener: OnBackListener? = null

    fun setTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        this.mOnTabSelectListener = onTabSelectListener
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        this.mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        this.mOnBackListener = onBackListener
    }

    /**
     * Invoked by the month adapter with the tapped month; by default it does nothing.
     */
    var monthListener: (SelectedMonthBean) -> Unit = {}

    override fun onTimeSelectClick(
        selectTimeOptions: SelectTimeBean?,
        slots: SelectSlotsBean?,
        position: Int
    ) {
        // position is ignored; the pick is forwarded and the dialog closes.
        selectedComplete(selectTimeOptions,slots)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            showType: Int,
            listener: OnTimeSelectClickListener,
            timeList: ArrayList<SelectTimeBean>,
            title: String = "选择时间",
            deliveryDesc: String? = null,
            monthList: ArrayList<SelectedMonthBean>? = arrayListOf(),
            monthListener: (SelectedMonthBean) -> Unit = {},
        ): NewDeliveryDialogFragment {
            // Only timeList goes into the Bundle; every other value is a plain field and is not
            // restored if the system recreates the fragment.
            val args = Bundle()
            args.putParcelableArrayList("timeList", timeList)
            val fragment = NewDeliveryDialogFragment()
            fragment.listener = listener
            fragment.arguments = args
            fragment.showType = showType
            fragment.title = title
            fragment.deliveryDesc = deliveryDesc
            fragment.monthList = monthList
            fragment.monthListener = monthListener
            return fragment
        }

        /**
         * 普通的
         */
        const val SINGLE_TYPE = 0

        const val TRANSPORT_SHOW_TAB_TYPE = 1

        const val TRANSPORT_NO_SHOW_TAB_TYPE = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bu_delivery_dialog_fragment_bottom_anim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //去掉dialogfragment标题,必需在setContentView之前调用
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.bu_delivery_tab_select_pop_new, container)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        setDialogMaxHeight(0.8f)
    }

    /**
     * 初始化View
     */
    fun initView(rootView: View) {
        // Missing arguments yield an empty list rather than null.
        val timeList = arguments?.getParcelableArrayList<SelectTimeBean>("timeList") ?: arrayListOf()
        rootView.findViewById<TextView>(R.id.bu_tv_title).text = title
        rootView.findViewById<ImageView>(R.id.bu_img_closed).setOnClickListener {
            // The cancel listener is notified before dismissing, and dismissAllowingStateLoss does
            // not throw if the host has already saved state.
            mOnCancelListener?.onCancelCallBack()
            dismissAllowingStateLoss()
        }
        // SINGLE_TYPE hides the whole top section. Any other value builds the tabs, description
        // and months, then hides the section again if all three came out hidden.
        when (showType) {
            SINGLE_TYPE -> {
                rootView.findViewById<LinearLayout>(R.id.bu_ll_top).visibility =
                    View.GONE
            }
            else -> {
                rootView.findViewById<LinearLayout>(R.id.bu_ll_top).visibility =
                    View.VISIBLE
                llTab = rootView.findViewById(R.id.bu_ll_tab)
                initTabLayout(rootView)
                tvDeliveryDesc = rootView.findViewById(R.id.bu_tv_delivery_desc)
                initDeliveryDesc()
                rvMonth = rootView.findViewById(R.id.bu_rv_month)
                initMonthRecycler()
                initDrawUIState(rootView)
            }
        }
        initFlContainer(timeList)
        // A non-empty month list with no days means the chosen month has nothing to offer, so a
        // toast says so while the empty time list still shows.
        if (!monthList.isNullOrEmpty() && timeList.isEmpty()) {
            ToastUtils.showText("当月未查询到运能")
        }
        // Routes key events to onKey so the back key is handled here.
        dialog!!.setOnKeyListener(this@NewDeliveryDialogFragment)
    }

    private fun initFlContainer(leftData: ArrayList<SelectTimeBean>) {
        val fragmentManager: FragmentManager = getChildFragmentManager()
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Passing this fragment as the listener makes picks arrive in onTimeSelectClick.
        val fragment = SelectTimeFragment.newInstance(this, leftData, 0)
        // Because this is replace, each call (including from updateData) discards the previous
        // time-list fragment.
        fragmentTransaction.replace(R.id.bu_fl_container, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun initDrawUIState(rootView: View) {
        // For example, TRANSPORT_NO_SHOW_TAB_TYPE with no description and no months leaves all
        // three gone, so the top bar collapses.
        if (llTab.visibility == View.GONE && tvDeliveryDesc.visibility == View.GONE && rvMonth.visibility == View.GONE) {
            rootView.findViewById<LinearLayout>(R.id.bu_ll_top).visibility =
                View.GONE
        }
    }

    private fun initMonthRecycler() {
        if (monthList.isNullOrEmpty()) {
            rvMonth.visibility = View.GONE
        } else {
            rvMonth.visibility = View.VISIBLE
            var selectIndex = -1
            // Finds the flagged month; if several are flagged, the last one wins.
            monthList?.forEachIndexed { index, bean ->
                if (StringUtils.isYes(bean?.selected)) {
                    selectIndex = index
                }
            }
            // With none flagged, the first month is marked "Y" so a selection always exists; three
            // unflagged months give index 0.
            if (selectIndex == -1) {
                selectIndex = 0
                monthList?.get(0)?.selected = "Y"
            }
            // The adapter is created once and later refreshed with setItems, so the month callback
            // wired at creation stays in place.
            if (selectedMonthAdapter == null) {
                selectedMonthAdapter = SelectedMonthAdapter(monthList) { monthBean ->
                    monthListener(monthBean)
                }
            } else {
                selectedMonthAdapter?.setItems(monthList)
            }
            rvMonth.adapter = selectedMonthAdapter
            // Brings the selected month into view.
            rvMonth.smoothScrollToPosition(selectIndex)
        }
    }

    private fun initDeliveryDesc() {
        if (deliveryDesc.isNullOrEmpty()) {
            tvDeliveryDesc.visibility = View.GONE
        } else {
            tvDeliveryDesc.text = deliveryDesc
            tvDeliveryDesc.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化tab
     */
    private fun initTabLayout(rootView: View) {
        if (mTabs.size == 0) {
            when (showType) {
                TRANSPORT_SHOW_TAB_TYPE -> {
                    mTabs.add("标准达")
                    mTabs.add("准时达")
                    llTab.visibility = View.VISIBLE
                    // Selection mirrors initPosition: 0 selects the first label and 1 the second,
                    // and each clears the other.
                    rootView.findViewById<TextView>(R.id.bu_tv_bzd)
                        .setSelected(initPosition == 0)
                    rootView.findViewById<TextView>(R.id.bu_tv_zsd)
                        .setSelected(initPosition == 1)


                    rootView.findViewById<TextView>(R.id.bu_tv_bzd).setOnClickListener {
                        // Tapping the already selected label does nothing. Otherwise the two
                        // labels swap selection and the listener receives index 0.
                        if (!it.isSelected) {
                            it.isSelected = true
                            rootView.findViewById<TextView>(R.id.bu_tv_zsd).isSelected = false
                            mOnTabSelectListener?.onTabSelect(0)

                        }
                    }
                    rootView.findViewById<TextView>(R.id.bu_tv_zsd).setOnClickListener {
                        if (!it.isSelected) {
                            it.isSelected = true
                            rootView.findViewById<TextView>(R.id.bu_tv_bzd).isSelected = false
                            // The second label reports index 1.
                            mOnTabSelectListener?.onTabSelect(1)
                        }
                    }


                }
                TRANSPORT_NO_SHOW_TAB_TYPE -> {
                    // The only label is the title (empty if title is null), and the tab row stays
                    // hidden.
                    mTabs.add(title ?: "")
                    llTab.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 设置弹框高度为屏幕高度的比例，宽度占满屏
     *
     * @param ratio 占屏幕高度的比例
     */
    private fun setDialogMaxHeight(ratio: Float) {
        val ctx = context
        // Without a context (fragment detached), the window size is left untouched.
        if (ctx != null) {
            val dm = dialog!!
            val windowManager =
                ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Example: a 2000-pixel-high screen with ratio 0.8 gives a 1600-pixel window at full
            // width.
            val height = (metrics.heightPixels * ratio).toInt()
            if (dm.window != null) {
                val windowParams = dm.window!!.attributes
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = height
                dm.window!!.attributes = windowParams
            }
        }
    }


    /**
     * 回调事件 点击时间
     *
     * @param selectTimeBean 选中的日期
     * @param selectSlotsBean   选中的时间段
     */
    private fun selectedComplete(selectTimeBean: SelectTimeBean?, selectSlotsBean: SelectSlotsBean?) {
        // The listener always receives non-null beans. A missing slot becomes a slot bean of empty
        // strings, and a missing date becomes a date bean with a null first field and empty
        // strings.
        if (selectTimeBean != null) {
            if (selectSlotsBean != null) {
                listener.onTimeSelectClick(selectTimeBean, selectSlotsBean)
            } else {
                listener.onTimeSelectClick(
                    selectTimeBean,
                    SelectSlotsBean("", "", "", "")
                )
            }
        } else {
            listener.onTimeSelectClick(
                SelectTimeBean(
                    null,
                    "",
                    "",
                    ""
                ), SelectSlotsBean("", "", "", "")
            )
        }
        // Closes after every pick, whatever was null.
        dismissAllowingStateLoss()
    }

    override fun show(fragmentManager: FragmentManager, tag: String) {
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Committed with commitAllowingStateLoss so showing after the host saved state does not
        // throw, though the transaction may then not be restored.
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()

    }

    /**
     * 供外部刷新数据
     */
    fun updateData(
        leftData: ArrayList<SelectTimeBean>,
        timeList: ArrayList<SelectedMonthBean>?,
        deliveryDesc: String?,
        pos: Int,
        isMonthRequest: Boolean
    ) {
        // The fields change before the check, so even on the early return the new month list and
        // description are kept for later calls.
        this.deliveryDesc = deliveryDesc
        this.monthList = timeList
        // When months exist but have no days, only a toast appears and the screen stays as it was.
        if (!monthList.isNullOrEmpty() && leftData.isEmpty()) {
            ToastUtils.showText("当月未查询到运能")
            return
        }
        initDeliveryDesc()
        initMonthRecycler()
        // Runs last, so the time list is rebuilt with the new days after the top section.
        initFlContainer(leftData)
    }


    /**
     * Both the down and up events of the back key are consumed, so the default dialog cancel never
     * runs. Only the up event dismisses and then notifies the back listener.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                dismiss()
                mOnBackListener?.onBackListener()
            }
            result = true
        }
        return result
    }

    fun setDefaultTab(pos: Int) {
        // Only 0 and 1 are accepted. Anything else prints to standard error and leaves
        // initPosition unchanged; for example, 2 keeps the previous value.
        when {
            pos > 1 -> {
                System.err.print("error")
            }
            pos < 0 -> {
                System.err.print("error")
            }
            else -> {
                // showType must already be set: SINGLE_TYPE forces 0 because it shows no tabs.
                this.initPosition = if (showType == SINGLE_TYPE) 0 else pos
            }
        }
    }

    fun isShowing(): Boolean {
        // Elvis binds tighter than &&, so this requires a non-null dialog that is showing and a
        // fragment that is not being removed.
        return dialog != null && dialog?.isShowing ?: false && !isRemoving
    }
}

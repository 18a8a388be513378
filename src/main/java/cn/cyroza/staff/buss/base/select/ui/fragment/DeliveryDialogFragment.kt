/*
 * Shows a bottom-anchored dialog that lets the user pick a delivery time on one or two tabs, each
 * a page of a ViewPager filled by DeliveryDialogAdapter. The custom TabLayout and the pager stay
 * in step: pager scrolls move the strip, and strip taps set the pager item. Picks arrive through
 * onTimeSelectClick, which stores the chosen beans and flags tab 0 or tab 1 as picked. The confirm
 * button reads those flags and the current tab, passes a result to the listener and dismisses. Tab
 * titles, default tab and `single` are read once in initView, so they must be set before the view
 * is created.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ArrayRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSlotClickListener

/**
 * Handles its own back key through onKey, and is the OnTimeSlotClickListener that is handed to
 * DeliveryDialogAdapter as `this`.
 */
class DeliveryDialogFragment : DialogFragment(), DialogInterface.OnKeyListener, OnTimeSlotClickListener {
    lateinit var tvSure: TextView
    lateinit var tvClose: TextView
    var mOnTabSelectListener: OnTabSelectListener? = null
    var mOnBackListener: OnBackListener? = null
    var mOnCancelListener: OnCancelListener? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var mainAdapter: DeliveryDialogAdapter
    /**
     * The last picked beans are shared by both tabs, so a pick on one tab overwrites what an
     * earlier pick on the other tab stored.
     */
    var selectTimeOptions: SelectTimeBean? = null
    var slots: SelectSlotsBean? = null
    /**
     * True only while the tab now shown has a recorded pick. onTimeSelectClick and onPageSelected
     * set it, and updateData clears it.
     */
    var isEnabled = false
    /**
     * selectOne and selectTwo are the pick flags for tab indexes 0 and 1. No other index is
     * tracked.
     */
    var selectTwo = false
    var selectOne = false
    /**
     * Stays -1 until initView records the initial tab.
     */
    var nowPosition = -1
    var single = false

    @ArrayRes
    var singleTabRes = R.array.bu_delivery_dialog_tabs_single

    @ArrayRes
    var twoTabRes = R.array.bu_delivery_dialog_tabs
    internal var mDeliveryFragments: List<Fragment> = ArrayList()
    /**
     * If titles are put here before the view is built, initTablayout skips the array resources.
     */
    private val mTabs = ArrayList<String>()
    var leftData = ArrayList<SelectTimeBean>()
    lateinit var listener: OnTimeSelectClickListener

    companion object {
        @JvmStatic
        fun newInstance(single: Boolean, listener: OnTimeSelectClickListener, data: ArrayList<SelectTimeBean>): DeliveryDialogFragment {
            val args = Bundle().apply {
                putParcelableArrayList("dataList", data)
            }
            val fragment = DeliveryDialogFragment().apply {
                this.listener = listener
                arguments = args
                this.single = single
            }
            return fragment
        }
    }

    /**
     * Stores the beans and enables confirm. For example, position 1 sets selectTwo; any position
     * other than 0 or 1 only stores the beans.
     */
    override fun onTimeSelectClick(selectTimeOptions: SelectTimeBean?, slots: SelectSlotsBean?, position: Int) {
        this.selectTimeOptions = selectTimeOptions
        this.slots = slots
        isEnabled = true
        if (position == 0) {
            selectOne = true
        }
        if (1 == position) {
            selectTwo = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, before the dialog is created, or it has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bu_delivery_dialog_fragment_bottom_anim)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started. Clearing the decor padding and using
        // BOTTOM gravity make the sheet sit flush against the bottom edge.
        if (dialog!!.window != null) {
            val window = dialog!!.window
            if (window != null) {
                window.decorView.setPadding(0, 0, 0, 0)
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                window.attributes = params
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog != null) {
            // A window feature must be requested before the content is set, which is why this runs
            // before the inflate.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val view = inflater.inflate(R.layout.bu_delivery_tab_select_pop, container)
        initView(view)
        return view
    }

    fun initView(rootView: View) {
        arguments?.let {
            // Throws if the arguments carry no "dataList".
            leftData = it.getParcelableArrayList("dataList")!!
        }

        val metric = Resources.getSystem().displayMetrics
        val height = metric.heightPixels // 屏幕高度（像素）
        val width = metric.widthPixels
        // Uses 3/5 of the system screen height; for example, 2000 px gives 1200 px.
        val hight = height * 3 / 5
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rootView.layoutParams = params

        // The tab layout must be built first, because initViewpager calls setListener, which uses
        // the lateinit tabLayout.
        initTablayout(rootView)
        initViewpager(rootView)
        tvClose = rootView.findViewById(R.id.bu_tv_title_left)
        tvSure = rootView.findViewById(R.id.bu_tv_title_right)
        tvClose.setOnClickListener(clickListener)
        tvSure.setOnClickListener(clickListener)
        // With no data the dialog closes before an adapter is set or the initial tab is selected.
        if (leftData.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        if (context != null) {
            mainAdapter = DeliveryDialogAdapter(childFragmentManager, this, leftData, mTabs)
            viewPager.adapter = mainAdapter
            // Once the pager has been laid out, cap the dialog height
            viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewPager.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    val viewHight = viewPager.measuredHeight
                    setDialogMaxHeight(viewHight)
                }

            })
            // initPosition comes from setDefaultTab. nowPosition copies it so the confirm button
            // checks the flag of the right tab.
            tabLayout.selectTab(initPosition)
            nowPosition = initPosition
            dialog!!.setOnKeyListener(this)
        }
    }

    private fun initViewpager(rootView: View?) {
        viewPager = rootView!!.findViewById(R.id.bu_vp_layout)
        setListener()
    }

    /**
     * Clearing first means each call replaces the earlier titles. It only takes effect before
     * onCreateView.
     */
    fun setSingleTabTitle(res: String) {
        mTabs.clear()
        mTabs.add(res)
    }

    fun setTwoTabTitle(res: String, res2: String) {
        mTabs.clear()
        mTabs.add(res)
        mTabs.add(res2)
    }

    private fun initTablayout(rootView: View?) {
        // The array resources are used only when no titles were set, with `single` choosing
        // between the two arrays.
        if (mTabs.size == 0) {
            if (single) {
                for (tab in resources.getStringArray(singleTabRes)) {
                    mTabs.add(tab)
                }
            } else {
                for (tab in resources.getStringArray(twoTabRes)) {
                    mTabs.add(tab)
                }
            }
        }
        tabLayout = rootView!!.findViewById(R.id.bu_tab_layout)
        // Clearing the old children first keeps the tabs from doubling when the view is recreated.
        tabLayout.clearChildView()
        var index = 0
        for (tab in mTabs) {
            tabLayout.addTab(index++, tab)
        }
        tabLayout.initStrip(0)
        val ctx = context
        if (ctx != null) {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Passes the full display width in pixels.
            tabLayout.setMinSize(outMetrics.widthPixels)
        }
    }

    // Sets the dialog to full width and 60% of the screen height
    internal fun setDialogMaxHeight(actualHeight: Int) {
        val ctx = context
        if (ctx != null) {
            val mDialog = dialog
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Fixed at 60% of the display height, truncated by toInt; for example, 2000 px gives
            // 1200 px.
            val maxHeight = outMetrics.heightPixels * 0.6
            if (mDialog!!.window != null) {
                val lp = mDialog.window!!.attributes
                // The width fills the screen, so the sheet spans the display.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = maxHeight.toInt()
                mDialog.window!!.attributes = lp
            }
        }
    }

    private fun setListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Passes the scroll offset so the strip can track a swipe part-way.
                tabLayout.selectTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // Enables confirm only for a tab that already has a pick. For example, after a
                // pick on tab 0, swiping to an unpicked tab 1 sets isEnabled to false.
                if ((position == 0) && selectOne) {
                    isEnabled = true
                } else if (1 == position && selectTwo) {
                    isEnabled = true
                } else {
                    isEnabled = false
                }
                nowPosition = position
                tabLayout.selectTab(position)
                // Lets outside code react to each tab change.
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener!!.onTabSelect(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabLayout.setOnSelectedCallBack(object : TabLayout.OnSelectedCallBack {
            override fun selected(i: Int) {
                // Setting currentItem to a different page makes ViewPager call onPageSelected,
                // which updates the flags and nowPosition.
                viewPager.currentItem = i
            }
        })
    }

    /**
     * Committing with state loss avoids an exception when the dialog is shown after the host state
     * was saved. In that case the dialog may not be restored.
     */
    override fun show(fragmentManager: FragmentManager, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    fun setTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener
    }

    /**
     * Needs the view to be created, since mainAdapter is lateinit. It clears the pick flag of tab
     * `pos` but keeps the stored beans.
     */
    fun updateData(dataBean: ArrayList<SelectTimeBean>, pos: Int) {
        if (pos == 0) {
            selectOne = false
        }
        if (1 == pos) {
            selectTwo = false
        }
        mainAdapter.updateData(dataBean, pos)
        isEnabled = false
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        mOnBackListener = onBackListener
    }

    /**
     * ACTION_DOWN is consumed with nothing done, and the dialog closes on the next back event.
     * Returning true stops the dialog's own back handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                return true
            }
            dismiss()
            if (mOnBackListener != null) {
                mOnBackListener!!.onBackListener()
            }
            return true
        }
        return false
    }

    /**
     * Read only in initView, so setDefaultTab must run before the view is created.
     */
    var initPosition = 0

    fun setDefaultTab(pos: Int) {
        // Values outside 0..1 only print an error and leave initPosition as it was. In single mode
        // any valid value gives 0; for example, 1 becomes 0.
        if (pos > 1) {
            System.err.print("error")
        } else if (pos < 0) {
            System.err.print("error")
        } else {
            if (single) {
                initPosition = 0
            } else {
                initPosition = pos
            }
        }
    }

    /**
     * The left view runs the cancel callback before dismissing. The right view forwards a result
     * and then always dismisses.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.bu_tv_title_left -> {
                    mOnCancelListener?.onCancelCallBack()
                    dismissAllowingStateLoss()
                }
                R.id.bu_tv_title_right -> {
                    // If the current tab has a pick, the stored beans are forwarded. When slots is
                    // null, a bean with blank fields stands in for it.
                    if (nowPosition == 0 && selectOne) {
                        if (selectTimeOptions != null && slots != null) {
                            if (listener != null) {
                                listener.onTimeSelectClick(selectTimeOptions!!, slots!!)
                            }
                        } else {
                            val slots = SelectSlotsBean("", "", "", "")
                            if (listener != null) {
                                listener.onTimeSelectClick(selectTimeOptions!!, slots)
                            }
                        }
                    } else if (nowPosition == 1 && selectTwo) {
                        if (selectTimeOptions != null && slots != null) {
                            if (listener != null) {
                                listener.onTimeSelectClick(selectTimeOptions!!, slots!!)
                            }
                        } else {
                            val slots = SelectSlotsBean("", "", "", "")
                            if (listener != null) {
                                listener.onTimeSelectClick(selectTimeOptions!!, slots)
                            }
                        }
                    } else {
                        // With no pick on the current tab a result is still sent. It uses the
                        // beans stored from the other tab if there are any, otherwise blank beans.
                        // For example, after a pick on tab 0 and a swipe to tab 1, it sends tab
                        // 0's options with blank slots.
                        if (selectTimeOptions != null) {
                            val slots = SelectSlotsBean("", "", "", "")
                            listener.onTimeSelectClick(selectTimeOptions!!, slots)
                        } else {
                            val selectTimeOptions = SelectTimeBean(null, "", "", "")
                            val slots = SelectSlotsBean("", "", "", "")
                            listener.onTimeSelectClick(selectTimeOptions, slots)
                        }
                    }
                    // Reached in every branch, so confirming always closes the dialog.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}

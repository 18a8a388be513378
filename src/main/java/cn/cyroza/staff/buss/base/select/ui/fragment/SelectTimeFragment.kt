/*
 * A two-column picker for delivery or visit time: days in the left list, the chosen day's time
 * slots in the right list. newInstance puts the day list in the arguments and sets the callback
 * and position as plain fields. onCreateView inflates the layout, then initViews reads the
 * arguments, runs convertData to find or set a default selection, and binds both adapters.
 * Selection lives as "Y"/"N" strings on the beans themselves, which the adapters show. Tapping a
 * day resets its slots and refills the right list; tapping an available slot marks it and reports
 * day, slot and nowPosition to the listener.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSlotClickListener
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeLeftAdapter
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeRightAdapter
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

/**
 * 配送/上门时间的详细
 */
class SelectTimeFragment : Fragment(),View.OnClickListener {

    lateinit var bingView : View
    lateinit var lvLeft: ListView
    lateinit var lvRight: ListView
    /**
     * Holds the slots of the selected day and is the list given to the right adapter; the slot
     * click handler indexes it by row position.
     */
    var rightData =  ArrayList<SelectSlotsBean>()
    var leftData =  ArrayList<SelectTimeBean>()
    var listener : OnTimeSlotClickListener? = null

    var timeBean : SelectTimeBean? = null
    var slotsBean : SelectSlotsBean? = null

    private var leftAdapter: SelectTimeLeftAdapter? = null

    var rightAdapter: SelectTimeRightAdapter? = null
    /**
     * Set only by newInstance and returned unchanged through onTimeSelectClick.
     */
    var nowPosition = 0
    var mOnCancelListener: OnCancelListener? = null
    var mOnBackListener: OnBackListener? = null

    companion object{
        /**
         * Only the day list goes into the bundle; listener and position are plain fields and are
         * not kept in the arguments.
         */
        fun newInstance(listener : OnTimeSlotClickListener,data : ArrayList<SelectTimeBean>, position : Int) : SelectTimeFragment{
            var bundle = Bundle()
            bundle.putParcelableArrayList("dataList",data)
            var fragment = SelectTimeFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            fragment.nowPosition=position
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bingView = inflater.inflate(R.layout.bu_fragment_select_delivery_time,container,false)
        initViews()
        return bingView
    }

    /** 处理数据*/
    private fun convertData() {
        // Every day marked "Y" has its slots appended to rightData, and timeBean ends as the last
        // such day; slotsBean ends as the last slot marked "Y" in those days.
        leftData.forEach { timeBean ->
            if (timeBean.selected == "Y") {
                this.timeBean = timeBean
                rightData.addAll(timeBean.slots)
                timeBean.slots.forEach { slot ->
                    if (slot.selected == "Y") {
                        slotsBean = slot
                    }
                }
            }
        }
        if (leftData.isNotEmpty()){
            // Example: days A and B with neither marked, A's slots [unavailable, available]: A
            // becomes "Y", the second slot becomes "Y", and the right list shows A's two slots;
            // slotsBean stays null here.
            if (timeBean == null) {
                // nothing selected yet: select the first day and its first available slot
                timeBean = leftData[0]
                leftData[0].selected = "Y"
                rightData.clear()
                for (slot in leftData[0].slots) {
                    if (slot.available == "Y") {
                        slot.selected = "Y"
                        break
                    }
                }
                rightData.addAll(leftData[0].slots)
            }
        }
    }

    private fun initViews() {

        // Without arguments the list is empty, so convertData selects nothing and both lists start
        // empty.
        var data =arguments?.getParcelableArrayList<SelectTimeBean>("dataList") ?: ArrayList()
        leftData = data
        lvLeft=bingView.findViewById(R.id.lv_re_select_time_left)
        lvRight=bingView.findViewById(R.id.lv_re_select_time_right)
        convertData()
        // The adapters and the day click handler are set only while an activity is attached; the
        // slot click handler below is set either way.
        activity?.apply {
            leftAdapter = SelectTimeLeftAdapter(this, leftData)
            rightAdapter = SelectTimeRightAdapter(this, rightData)
            lvLeft.adapter = leftAdapter
            lvLeft.deferNotifyDataSetChanged()

            lvRight.adapter = rightAdapter
            lvRight.deferNotifyDataSetChanged()
            lvLeft.setOnItemClickListener { parent, view, position, id ->
                leftData[position].selected = "Y"
                timeBean = leftData[position]
                slotsBean = null
                leftData[position].slots.forEach {
                    it.selected = "N"
                }

                rightAdapter?.clear()
                rightAdapter?.notifyDataSetChanged()
                rightAdapter?.addAll(leftData[position].slots)
                // Every other day is set to "N", leaving exactly one day marked.
                for (index in 0 until leftData.size) {
                    if (index != position) {
                        leftData[index].selected = "N"
                    }
                }
                rightAdapter?.notifyDataSetChanged()
                leftAdapter?.notifyDataSetChanged()
            }
        }

        lvRight.setOnItemClickListener { parent, view, position, id ->
            if (rightData[position].available == "Y") {
                rightData[position].selected = "Y"
                slotsBean = rightData[position]

                // Every other slot of the day is set to "N", so at most one slot is marked when
                // the listener is called.
                for (index in 0 until rightData.size) {
                    if (index != position) {
                        rightData[index].selected = "N"
                    }
                }
                listener?.onTimeSelectClick(timeBean,slotsBean,nowPosition)
                rightAdapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onClick(v: View?) {
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        mOnBackListener = onBackListener
    }
}

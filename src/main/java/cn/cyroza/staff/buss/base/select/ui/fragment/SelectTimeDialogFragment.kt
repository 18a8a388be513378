/*
 * Shows a bottom-anchored two-column picker: the left list holds days and the right list holds the
 * time slots of the chosen day, built from a day list passed in the fragment arguments. initViews
 * reads that list, restores any day and slot already marked "Y", and wires both lists so taps
 * update the "selected" flags on the beans and the shared timeBean and slotsBean fields. The
 * confirm button passes the chosen day and slot to the listener only when both are set. Cancel and
 * the back key close the dialog and call their own listeners.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeLeftAdapter
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeRightAdapter
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.listener.OnBackListener
import cn.cyroza.staff.buss.base.select.listener.OnDismissListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener

import com.cyroza.mobile.widget.view.toast.ToastUtils

class SelectTimeDialogFragment : DialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener {
    var mOnCancelListener: OnDismissListener? = null
    var mOnBackListener: OnBackListener? = null
    var listener: OnTimeSelectClickListener? = null
    private var leftAdapter: SelectTimeLeftAdapter? = null
    lateinit var bingView: View

    lateinit var lvLeft: ListView
    lateinit var lvRight: ListView
    var rightAdapter: SelectTimeRightAdapter? = null

    var leftData = arrayListOf<SelectTimeBean>()
    var rightData = arrayListOf<SelectSlotsBean>()
    var timeBean: SelectTimeBean? = null
    var slotsBean: SelectSlotsBean? = null

    companion object {
        /**
         * Only the day list goes into the arguments bundle; the click listener is set directly on
         * the new instance.
         */
        fun newInstance(listener: OnTimeSelectClickListener, data: ArrayList<SelectTimeBean>): SelectTimeDialogFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("dataList", data)
            val fragment = SelectTimeDialogFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 指定对话框样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bu_sku_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bingView = inflater.inflate(R.layout.bu_fragment_select_time, container, false)
        // 隐藏对话框标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // initViews runs after inflation because it looks up every child view through bingView and
        // also sets the key listener on the dialog.
        initViews()
        return bingView
    }

    private fun initViews() {
        // Without arguments, leftData stays the empty default list, so both columns start empty
        // and nothing is preselected.
        arguments?.let {
            leftData = it.getParcelableArrayList("dataList")
        }
        val cancelView = bingView.findViewById<TextView>(R.id.tv_select_option_cancel)
        val sureView = bingView.findViewById<TextView>(R.id.tv_select_option_sure)

        cancelView.setOnClickListener(this)
        sureView.setOnClickListener(this)

        lvLeft = bingView.findViewById<ListView>(R.id.lv_re_select_time_left)
        lvRight = bingView.findViewById<ListView>(R.id.lv_re_select_time_right)

        // Restores an earlier choice: a day flagged "Y" becomes timeBean and its slots fill the
        // right column, and a slot flagged "Y" inside it becomes slotsBean.
        leftData.forEach {
            if (it.selected == "Y") {
                timeBean = it
                rightData.addAll(it.slots)
                it.slots.forEach {
                    if (it.selected == "Y") {
                        slotsBean = it
                    }
                }
            }
        }
        // If no day is flagged, the first day is selected and its slots are shown, but slotsBean
        // stays null. For example, with days A and B both "N", A becomes "Y", A's slots fill the
        // right column, and the user must still tap a slot before confirming.
        if (leftData.isNotEmpty() && timeBean == null) {
            timeBean = leftData[0]
            leftData[0].selected = "Y"
            rightData.clear()
            rightData.addAll(leftData[0].slots)
        }

        activity?.run {
            leftAdapter = SelectTimeLeftAdapter(this, leftData!!)
            rightAdapter = SelectTimeRightAdapter(this, rightData!!)
            lvLeft.adapter = leftAdapter
            lvLeft.deferNotifyDataSetChanged()
            lvRight.adapter = rightAdapter
            lvRight.deferNotifyDataSetChanged()
            // A day tap makes that day the only "Y" entry, resets all of its slots to "N", and
            // refills the right column with them. The day has to be chosen again, and a slot
            // picked, before confirming.
            lvLeft.setOnItemClickListener { parent, view, position, id ->
                leftData[position].selected = "Y"
                timeBean = leftData[position]
                // Clearing slotsBean stops a slot from the previous day from being confirmed
                // together with the new day.
                slotsBean = null
                leftData[position].slots.forEach {
                    it.selected = "N"
                }
                rightAdapter?.clear()
                rightAdapter?.notifyDataSetChanged()
                rightAdapter?.addAll(leftData[position].slots)
                for (i in 0 until leftData.size) {
                    if (i != position) {
                        leftData[i].selected = "N"
                    }
                }
                rightAdapter?.notifyDataSetChanged()
                leftAdapter?.notifyDataSetChanged()
            }
        }

        // A slot tap counts only when the slot's available flag is "Y". For example, tapping
        // position 2 of three available slots marks slot 2 "Y" and slots 0 and 1 "N". A tap on an
        // unavailable slot changes nothing.
        lvRight.setOnItemClickListener { parent, view, position, id ->
            if (rightData!![position].available == "Y") {
                rightData!![position].selected = "Y"
                slotsBean = rightData!![position]
                for (i in 0 until rightData!!.size) {
                    if (i != position) {
                        rightData!![i].selected = "N"
                    }
                }
                rightAdapter?.notifyDataSetChanged()
            }
        }
        dialog.setOnKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        dialog.window.setGravity(Gravity.BOTTOM)// 设置显示的位置
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.window.setWindowAnimations(R.style.bu_select_time_anim)
        // The dialog spans the full width, dims what lies behind it by half, and ignores taps
        // outside the window, so only the buttons or the back key close it.
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window
        val dialogLp = dialogWindow.attributes
        dialogLp.width = WindowManager.LayoutParams.MATCH_PARENT
        dialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogLp.dimAmount = 0.5f
        dialogWindow.attributes = dialogLp
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tv_select_option_cancel -> {
                mOnCancelListener?.onDismiss()
                dismissAllowingStateLoss()
            }

            R.id.tv_select_option_sure -> {
                val day = timeBean
                val slot = slotsBean
                // If either half of the choice is missing, a toast is shown and the dialog stays
                // open.
                if (day == null || slot == null) {
                    ToastUtils.show("请选择时间")
                    return
                }
                listener?.onTimeSelectClick(day, slot)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed on both press and release, so the dialog's default back
        // handling never runs. The dialog is dismissed, and the back listener called, only on
        // release.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event?.action == KeyEvent.ACTION_UP) {
                dismiss()
                if (mOnBackListener != null) {
                    mOnBackListener!!.onBackListener()
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * The fragment is added with a commit that allows state loss, so calling show after the host
     * has saved its state does not throw.
     */
    override fun show(fragmentManager: FragmentManager, tag: String) {
        val ft = fragmentManager.beginTransaction()
        ft.setTransition(4097)
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }


    /**
     * The listener set here is called only by the cancel button, not by the back key.
     */
    fun setCancelListener(onCancelListener: OnDismissListener) {
        mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        mOnBackListener = onBackListener
    }
}

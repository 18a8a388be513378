/*
 * Shows a dialog anchored to the bottom of the screen that lists string options with single
 * selection, and reports the chosen index to an OnOptionItemListener when confirm is tapped.
 * newInstance puts the strings and the default index into the arguments bundle and sets the
 * listener directly on the instance. initViews builds one SelectOptionBean per string and marks
 * the default, and item clicks move the mark and update valuePosition. onResume sizes and places
 * the window, and show commits with state loss allowed.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.adapter.SelectOptionAdapter
import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

class SelectOptionDialogFragment : DialogFragment(), View.OnClickListener {

    lateinit var optionAdapter: SelectOptionAdapter
    lateinit var bingView: View
    lateinit var dataList: ArrayList<SelectOptionBean>
    lateinit var listView: ListView
    lateinit var tvClose: TextView
    lateinit var tvSure: TextView
    /**
     * This is set only by newInstance and not stored in the arguments, so an instance recreated by
     * the system has it uninitialized, which is why onClick checks isInitialized first.
     */
    lateinit var listener: OnOptionItemListener
    /**
     * This is the index reported on confirm. It starts at the default position, so confirming
     * without a tap sends defaultPosition, which is -1 when no highlight was requested.
     */
    var valuePosition = -1

    companion object {
        /**
         * defaultPosition:如果需要高亮某一个(不使用则传-1)
         * */
        fun newInstance(
            data: ArrayList<String>,
            defaultPosition: Int,
            listener: OnOptionItemListener
        ): SelectOptionDialogFragment {
            val args = Bundle()
            args.putStringArrayList("dataList", data)
            args.putInt("defaultPosition", defaultPosition)
            val fragment = SelectOptionDialogFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.bu_sku_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bingView = inflater.inflate(R.layout.bu_fragment_select_option, container, false)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        return bingView
    }

    private fun initViews() {
        val tvTitle = bingView.findViewById<View>(R.id.view_select_titlebar)
            .findViewById<TextView>(R.id.tv_select_option_title)
        tvTitle.visibility = View.GONE

        val optionValues: ArrayList<String> = arguments?.getStringArrayList("dataList") ?: ArrayList()
        // getInt falls back to 0 when the key is missing, so a bundle without it preselects the
        // first option.
        val defaultPosition = arguments?.getInt("defaultPosition", 0) ?: 0
        valuePosition = defaultPosition
        // With no options the dialog dismisses itself before the list, the buttons and the adapter
        // are set up.
        if (optionValues.isEmpty()) {
            this.dismissAllowingStateLoss()
            return
        }
        dataList = ArrayList()
        for (i in optionValues.indices) {
            val value = optionValues[i]
            // For example, defaultPosition 2 over three strings marks only the third bean, and -1
            // marks none of them.
            dataList.add(SelectOptionBean(value, (defaultPosition == i)))
        }
        val context = context
        // When the fragment has no context, no adapter or button listeners are attached.
        if (context != null) {
            optionAdapter = SelectOptionAdapter(context, dataList)
            listView = bingView.findViewById(R.id.lv_select_option)
            tvClose = bingView.findViewById(R.id.tv_select_option_cancel)
            tvSure = bingView.findViewById(R.id.tv_select_option_sure)
            tvClose.setOnClickListener(this)
            tvSure.setOnClickListener(this)
            listView.adapter = optionAdapter
            listView.setOnItemClickListener { parent, view, position, id ->
                valuePosition = position
                dataList[position].isSelect = true
                // Clearing every other bean keeps exactly one selected. For example, tapping index
                // 1 after default 2 leaves only bean 1 marked.
                for (j in dataList.indices) {
                    if (j != position) {
                        dataList[j].isSelect = false
                    }
                }
                optionAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Window settings are applied here, once the dialog window exists: full width, height wrapped
     * to the content, and the background behind it dimmed to half.
     */
    override fun onResume() {
        super.onResume()
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog!!.window?.setWindowAnimations(R.style.bu_select_time_anim)
        // Touches outside the dialog don't dismiss it.
        dialog!!.setCanceledOnTouchOutside(false)
        val wlp = dialog!!.window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.dimAmount = 0.5F
        dialog!!.window?.attributes = wlp
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_option_cancel -> {
                this.dismissAllowingStateLoss()
            }
            R.id.tv_select_option_sure -> {
                if (::listener.isInitialized) {
                    // The confirm button reports valuePosition before dismissing the dialog.
                    listener.optionSelectItem(valuePosition)
                }
                this.dismissAllowingStateLoss()
            }
        }
    }

    //改写show方法不会报IllegalState这问题(Can not perform this action after onSaveInstanceState)
    override fun show(fragmentManager: FragmentManager, tag: String) {
        val ft = fragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The fragment is added without a container, so only its dialog window is shown.
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }


}

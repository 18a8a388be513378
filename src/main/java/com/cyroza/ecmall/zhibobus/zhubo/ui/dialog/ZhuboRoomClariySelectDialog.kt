/*
 * Shows a grid of video clarity options inside a parent dialog and reports the option the user
 * taps. newInstance stores the preselected bean, the confirm callback and the flag for the extra
 * top option. onViewCreated builds the option list first and then binds the adapter and click
 * handlers. Tapping an option dismisses the parent DialogFragmentBase and then calls onConfirm
 * with that bean. The close icon dismisses the parent without calling onConfirm.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboClarityAdapter
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase

class ZhuboRoomClariySelectDialog : ZhuboFragmentBase() {
    /**
     * Built in populateClarities; the item click handler reads it by grid position, so its order
     * must match the adapter's items.
     */
    private var clarityList: ArrayList<ZhuboClarityBean>? = null
    /**
     * Only true adds the 原画 option; both null and false leave it out.
     */
    private var showYuanhua: Boolean? = null
    private var selectedClarity: ZhuboClarityBean? = null
    private lateinit var onConfirm: (ZhuboClarityBean)->(Unit)
    companion object {
        // The two-argument overload passes false, so the grid shows only four options.
        fun newInstance(selectedClarityBean:ZhuboClarityBean?,onConfirm:(ZhuboClarityBean)->(Unit)) =
                newInstance(selectedClarityBean,onConfirm,false)

        fun newInstance(selectedClarityBean:ZhuboClarityBean?,onConfirm:(ZhuboClarityBean)->(Unit),showYuanhua:Boolean): ZhuboRoomClariySelectDialog {
            val dialog = ZhuboRoomClariySelectDialog()
            dialog.showYuanhua = showYuanhua
            dialog.selectedClarity = selectedClarityBean
            dialog.onConfirm=onConfirm
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_zhub_dialog_clarity_select_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        populateClarities()
        // The adapter and click handlers are bound only while a context is available.
        context?.let {
            bindAdapter(it)
        }
    }

    private fun populateClarities() {
        val yuanhua = ZhuboClarityBean("原画", 4, "原画")
        val chaomingbanben = ZhuboClarityBean("蓝光", 3, "蓝光 1080P")
        val chaoqing = ZhuboClarityBean("超清", 2, "超清 720P")
        val gaoqing = ZhuboClarityBean("高清", 1, "高清 540P")
        val biaoqing = ZhuboClarityBean("标清", 0, "标清 360P")
        val clarityList = ArrayList<ZhuboClarityBean>()
        // With the flag set, position 0 is 原画 and the list has five entries; without it, position
        // 0 is 蓝光 and there are four.
        if (showYuanhua==true) clarityList.add(yuanhua)
        clarityList.add(chaomingbanben)
        clarityList.add(chaoqing)
        clarityList.add(gaoqing)
        clarityList.add(biaoqing)

        this.clarityList = clarityList
    }

    private fun bindAdapter(context: Context) {
        val adapter = ZhuboClarityAdapter(context)
        // Marks the preselected bean in the adapter so the current choice appears highlighted.
        selectedClarity?.let {
            adapter.setSelectedClarity(it)
        }

        requireView().findViewById<GridView>(R.id.zb_room_clarity_select_flow_layout).adapter = adapter
        // The items come from clarityList, the same list the click handler reads, so a position
        // maps to the same bean in both places.
        adapter.setItems(clarityList)
        requireView().findViewById<GridView>(R.id.zb_room_clarity_select_flow_layout).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is used directly as an index, which relies on the grid showing
                // clarityList in its original order.
                var selected = clarityList?.get(position)
                selected?.apply {
                    (this@ZhuboRoomClariySelectDialog.parentFragment as? DialogFragmentBase)?.dismissAllowingStateLoss()
                    onConfirm(this)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.zb_room_info_type_closed).setOnClickListener {
            (parentFragment as? DialogFragmentBase)?.dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

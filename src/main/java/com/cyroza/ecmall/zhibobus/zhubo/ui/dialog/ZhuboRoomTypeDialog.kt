/*
 * Shows the live room's category tags in a flow layout inside a parent dialog fragment, with tags
 * whose names appear in labelNames already selected. The choice is reported only when the parent's
 * dialog is dismissed. At that point the selected tags' names and ids are joined and passed to
 * onConfirm. The fields are filled by newInstance, and the listener reads them and the current
 * view after the view exists.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

class ZhuboRoomTypeDialog: ZhuboFragmentBase() {

    companion object {
        /**
         * newInstance is the only place the lateinit fields are set. An instance made with the
         * plain constructor throws when setupLabelFlow reads labelNames.
         */
        fun newInstance(
            labelList: MutableList<LabelInfoResult>?,
            labelNames: MutableList<String>,
            onConfirm: (String, List<String>, String) -> Unit
        ): ZhuboRoomTypeDialog {
            val dialog = ZhuboRoomTypeDialog()
            dialog.labelList = labelList
            dialog.labelNames = labelNames
            dialog.onConfirm = onConfirm
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_dialog_room_info_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private var labelList: MutableList<LabelInfoResult>? = null
    private lateinit var labelNames: MutableList<String>
    private lateinit var onConfirm: (String, List<String>, String) -> Unit

    private fun initViews() {

        setupLabelFlow()
    }

    private fun setupLabelFlow() {
        val flowAdapter = object : BaseTagAdapter<LabelInfoResult>(labelList) {
            override fun getView(parent: FlowLayout?, position: Int, item: LabelInfoResult?): View {

                // The flow layout is passed only so the tag gets fitting layout params. With
                // attach set to false, the adapter returns the TextView without adding it.
                val tv = LayoutInflater.from(context).inflate(
                    R.layout.zb_item_room_info_label_flow_layout,
                    this@ZhuboRoomTypeDialog.view?.findViewById<TagFlowLayout>(R.id.zb_room_info_type_flow_layout), false
                ) as TextView

                tv.text = item?.name
                tv.setBackgroundResource(ZhuboConfigThemeUtils.getFlowTagButtonRes(context))
                return tv
            }
        }

        // Selection matches tags by name, not by id. For example, labels [A, B, C] with labelNames
        // [C, A] select indices {0, 2}. A repeated name selects every index that carries it.
        if (labelNames.isNotEmpty()) {
            val selectedSet = mutableSetOf<Int>()
            // 选中项计算
            labelList?.forEachIndexed { index, item ->
                if (labelNames.contains(item.name)) {
                    selectedSet.add(index)
                }
            }
            flowAdapter.setSelectedList(selectedSet)
        }
        val flowLayout = requireView().findViewById<TagFlowLayout>(R.id.zb_room_info_type_flow_layout)
        flowLayout.adapter = flowAdapter

        // The close icon only dismisses the parent fragment. The result is delivered by the
        // dismiss listener below.
        requireView().findViewById<ImageView>(R.id.zb_room_info_type_closed).setOnClickListener {
            if (parentFragment is DialogFragmentBase) {
                (parentFragment as DialogFragmentBase).dismissAllowingStateLoss()
            }
        }

        (parentFragment as? DialogFragmentBase)?.dialog?.setOnDismissListener {
            // This runs on every dismissal of the parent's dialog. Dismissing the parent fragment
            // here keeps it in step when the dialog closed without going through the fragment.
            if (parentFragment is DialogFragmentBase) {
                (parentFragment as DialogFragmentBase).dismissAllowingStateLoss()
            }

            // The selection is read back from the flow layout. If no tag is selected, onConfirm is
            // not called.
            val selectedSet = requireView().findViewById<TagFlowLayout>(R.id.zb_room_info_type_flow_layout).getSelectedList()
            if (selectedSet.isEmpty()) return@setOnDismissListener

            val labelNameList = mutableListOf<String>()
            var result = ""
            var labelIds = ""

            // Names are joined with "、" and ids with ",". The separator test looks only at result,
            // so both strings stay aligned. For example, selected {0, 2} with names A and C and
            // ids 7 and 9 gives "A、C" and "7,9".
            selectedSet.forEach { key ->
                if (result.isNotEmpty()) {
                    result += "、"
                    labelIds += ","
                }

                labelList?.get(key)?.run {
                    result += name
                    labelIds += labelId
                    labelNameList.add(name)
                }
            }

            // If nothing was appended, for example because labelList is null, onConfirm receives
            // the placeholder title, an empty name list and empty ids.
            if (result.isEmpty()) result = "直播间分类"
            onConfirm.invoke(result, labelNameList, labelIds)
        }
    }
}

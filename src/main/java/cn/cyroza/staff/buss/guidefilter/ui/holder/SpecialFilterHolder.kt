/*
 * Shows a product's special filter options as checkable tags in a TagFlowLayout and keeps a shared
 * selection count. bindData copies each option's selection from the previous list by key, refills
 * the holder's own list and creates the adapter once. onTagClick then flips the tapped option,
 * updates the selected keys through selectTag or deselectTag, and writes the count to
 * GuideFilterEvent.mSpecialFilterConNum.
 */
package cn.cyroza.staff.buss.guidefilter.ui.holder

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager
import cn.cyroza.staff.buss.guidefilter.ui.adapter.GuideSpecialFilterAdapter
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagView

/**
 * 特殊筛选
 *
 */
class SpecialFilterHolder(
    view: View,
    private val manager: SubscriberManager
) : SubscriberHolder<GuideProductBean>(view, manager), TagFlowLayout.OnTagClickListener {
    private val specialFilterConList = ArrayList<GuideProductBean.SpecialFilterCon>()
    /**
     * The constructor throws ClassCastException unless the view is a TagFlowLayout.
     */
    private var tagFlowLayout: TagFlowLayout = view as TagFlowLayout
    private lateinit var selectedTags: MutableList<String>
    private var adapter: GuideSpecialFilterAdapter? = null
    private val mView: View = view
    /**
     * Only ever set to true in this class, so once a selection has been seen the count clamp in
     * onTagClick stays active for this holder.
     */
    private var hasSpecialSelection = false

    init {
        selectedTags = ArrayList()
    }

    override fun getDataClass(): Class<GuideProductBean> {
        return GuideProductBean::class.java
    }

    override fun onData(product: GuideProductBean?) {}

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // The count is rebuilt from the flags before the tapped option is updated, so it reflects
        // the state before this tap, and the ±1 below adds the tap; e.g. two selected, one
        // unchecked: loop gives 2, then 2 - 1 = 1.
        GuideFilterEvent.mSpecialFilterConNum = 0
        for (bean in specialFilterConList) {
            if (bean.isSelectClick) {
                GuideFilterEvent.mSpecialFilterConNum = GuideFilterEvent.mSpecialFilterConNum + 1
                hasSpecialSelection = true
            }
        }
        val tagView: TagView = view as TagView
        // The TagView has already toggled itself when this listener runs, so this is the option's
        // new state.
        val newState: Boolean = tagView.isChecked
        val tmpItem: GuideProductBean.SpecialFilterCon = specialFilterConList[position]
        tmpItem?.let {
            tmpItem.isSelectClick = newState
        }

        if (newState) {
            selectTag(tmpItem, position)
        } else {
            deselectTag(tmpItem, position)
        }
        GuideFilterEvent.mSpecialFilterConNum = if (newState) {
            GuideFilterEvent.mSpecialFilterConNum + 1
        } else {
            GuideFilterEvent.mSpecialFilterConNum - 1
        }
        // Example: one option selected then unchecked gives 1 - 1 = 0, which is forced to 1
        // because a selection was seen earlier.
        if (GuideFilterEvent.mSpecialFilterConNum == 0 && hasSpecialSelection) {
            GuideFilterEvent.mSpecialFilterConNum = 1
        }
        return newState
    }

    // 取消选中
    private fun deselectTag(bean: GuideProductBean.SpecialFilterCon?, position: Int) {
        // A null option changes nothing; otherwise its key is dropped from selectedTags and the
        // tags are redrawn.
        bean?.let {
            val label = bean.key
            if (selectedTags.contains(label)) {
                selectedTags.remove(label)
            }
            adapter?.updateTags(specialFilterConList, selectedTags)
        }
    }


    private fun selectTag(bean: GuideProductBean.SpecialFilterCon?, position: Int) {
        bean?.let {
            val label = bean.key
            // The contains check keeps each key at most once.
            if (!selectedTags.contains(label)) {
                selectedTags.add(label)
            }
            adapter?.updateTags(specialFilterConList, selectedTags)
        }

    }

    /**
     * Copies isSelectClick to every current option whose non-empty key matches a previous one;
     * unmatched or empty-key options keep their flag, and a null list makes this a no-op.
     */
    fun syncSelectState(
        preFilterConList: List<GuideProductBean.SpecialFilterCon>?,
        curFilterConList: List<GuideProductBean.SpecialFilterCon>?
    ) {
        if (preFilterConList == null || curFilterConList == null)
            return
        for (preCon in preFilterConList) {
            for (curCon in curFilterConList) {
                if (!TextUtils.isEmpty(preCon.key) && preCon.key == curCon.key) {
                    curCon.isSelectClick = preCon.isSelectClick
                }
            }
        }
    }

    fun bindData(product: GuideProductBean?) {
        super.setData(product)
        // Must run before clearSpecialFilterList, because the previous list is the holder's own
        // list and clearing it first leaves nothing to copy.
        syncSelectState(specialFilterConList, product?.specialFilterConList)
        clearSpecialFilterList()
        if (product?.specialFilterConList == null || product.specialFilterConList!!.size <= 0) {
            mView.visibility = View.GONE
        } else {
            mView.visibility = View.VISIBLE
            specialFilterConList.addAll(product.specialFilterConList)
            // Adapter and click listener are set up only on the first non-empty bind; later binds
            // just push the refilled list.
            if (adapter == null) {
                adapter = GuideSpecialFilterAdapter(context, specialFilterConList, tagFlowLayout)
                tagFlowLayout.setAdapter(adapter)
                tagFlowLayout.setOnTagClickListener(this)
            }
            adapter?.updateTags(specialFilterConList, null)
        }
    }

    fun getSpecialFilterConList(): ArrayList<GuideProductBean.SpecialFilterCon> {
        return specialFilterConList
    }

    fun clearSpecialFilterList() {
        specialFilterConList.clear()
    }

    fun clearSelectedTags() {
        selectedTags.clear()
    }

    /**
     * Returns null and does nothing until bindData has created the adapter.
     */
    fun refreshAdapter() = adapter?.clearSelection()
}

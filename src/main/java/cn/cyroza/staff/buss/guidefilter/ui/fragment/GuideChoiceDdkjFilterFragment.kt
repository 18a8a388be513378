/*
 * Runs a filter panel. The ListView's header holds a category tag flow, a brand tag flow and a
 * special-filter block, and its body holds a grouped brand list. The presenter owns the source
 * lists and the two expanded flags. updateAdapter rebuilds both tag adapters, showing at most six
 * tags until a "more" row is expanded. Selected codes live in two mutable lists that are shared by
 * reference with the adapters and tag click listeners. Reset clears every adapter's selection and
 * then empties those lists in place.
 */
package cn.cyroza.staff.buss.guidefilter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment
import cn.cyroza.staff.buss.guidefilter.callback.BrandTagClickListener
import cn.cyroza.staff.buss.guidefilter.callback.FilterCallback
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView
import cn.cyroza.staff.buss.guidefilter.ui.adapter.FilterBrandTagAdapter
import cn.cyroza.staff.buss.guidefilter.ui.adapter.GuideChoiceFilterAdapter
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import cn.cyroza.staff.buss.guidefilter.ui.holder.SpecialFilterHolder
import cn.cyroza.staff.buss.guidefilter.ui.presenter.GuideChoiceFilterPresenter
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * @Description: 精选筛选UI
 */
class GuideChoiceDdkjFilterFragment : BaseGuideNormalFragment<BrandFilterView, GuideChoiceFilterPresenter>(),
    View.OnClickListener, BrandFilterView {

    /**
     * Its rows come from mGuideFilterAdapter, and the inflated filter header sits above them as a
     * header view.
     */
    private lateinit var mFilterListView: ListView
    /**
     * Stays null until updateBrandAdapter first runs with a non-empty brand list, so every use
     * goes through ?.
     */
    private var mBrandTagAdapter: FilterBrandTagAdapter? = null
    /**
     * Stays null until updateClassifyAdapter first runs with a non-empty category list, so every
     * use goes through ?.
     */
    private var mClassifyTagAdapter: FilterBrandTagAdapter? = null
    private var mGuideFilterAdapter: GuideChoiceFilterAdapter? = null
    private lateinit var mBrandMoreLy: LinearLayout
    /**
     * Shown together with mHeaderCutOffRule hidden when the brand list is expanded, and swapped
     * back when it is collapsed.
     */
    private lateinit var mHeaderCutOpenRule: View
    private lateinit var mHeaderCutOffRule: View
    private lateinit var mIvStattusbar: View

    private lateinit var mClassifyTagFlowView: TagFlowLayout
    private lateinit var mBrandTagFlowView: TagFlowLayout

    private lateinit var mClassifyArrow: ImageView
    private lateinit var mBrandArrow: ImageView
    private var mSpecialFilterConHolder: SpecialFilterHolder? = null
    private lateinit var mClassifyMoreLy: LinearLayout
    /**
     * Nothing shown here assigns this, and updateAdapter does nothing while it is null.
     */
    private var mGuideModel: GuideProductBean? = null
    /**
     * The same instance is handed to the category adapter and its BrandTagClickListener, so it is
     * cleared in place and never reassigned.
     */
    private var mSelectClassifyList: MutableList<String> = ArrayList()
    /**
     * Shared by reference with mGuideFilterAdapter, the brand tag adapter and the brand click
     * listener, so replacing the instance would break that sharing.
     */
    private var mSelectBrandList: MutableList<String> = ArrayList()

    //点击重置后，adapter是否有改变
    private var isResetAdapter: Boolean = false
    /**
     * Width in pixels handed to each tag adapter; it fits three tags per row.
     */
    private var mTagWidth: Int = 0
    private var mGetTagListener: FilterCallback? = null

    override fun getResource(): Int {
        return R.layout.gu_fragment_guide_filter
    }

    override fun initView() {
        mIvStattusbar = findViewByIdHelper(R.id.gu_iv_stattusbar)
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.gu_filter_classify_header, null) as LinearLayout
        mSpecialFilterConHolder = SpecialFilterHolder(
            view.findViewById<View>(R.id.filter_classify_tag_flow_specialfilterconlist),
            this
        )

        // Screen width minus 91dp, split three ways with integer division. For example, 1080px at
        // density 3 gives (1080 - 273) / 3 = 269px.
        mTagWidth = (DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dp2px(mContext, 91f)) / 3

        mClassifyTagFlowView = view.findViewById<View>(R.id.filter_classify_tag_flow_view) as TagFlowLayout
        mBrandTagFlowView = view.findViewById<View>(R.id.filter_brand_tag_flow_view) as TagFlowLayout
        mClassifyArrow = view.findViewById<View>(R.id.filter_classify_more_arrow) as ImageView
        mBrandArrow = view.findViewById<View>(R.id.filter_brand_more_arrow) as ImageView
        mHeaderCutOffRule = view.findViewById<View>(R.id.filter_header_cut_off_rule) as View
        mHeaderCutOpenRule = view.findViewById<View>(R.id.filter_header_cut_open_rule) as View
        mClassifyMoreLy = view.findViewById<View>(R.id.filter_classify_more_ly) as LinearLayout
        mBrandMoreLy = view.findViewById<View>(R.id.filter_brand_more_ly) as LinearLayout
        mFilterListView = findViewByIdHelper(R.id.gu_guide_filter_lv) as ListView
        // The header is added before the adapter is set, which older ListView versions require.
        mFilterListView.addHeaderView(view)
        // The adapter receives mSelectBrandList itself, so list rows see the same selections as
        // the brand tags.
        mGuideFilterAdapter = GuideChoiceFilterAdapter(mContext, this, mSelectBrandList)
        mFilterListView.adapter = mGuideFilterAdapter

        mClassifyMoreLy.setOnClickListener(this)
        mBrandMoreLy.setOnClickListener(this)
        (findViewByIdHelper(R.id.gu_guide_filter_reset_btn) as Button).setOnClickListener(
            this
        )
        (findViewByIdHelper(R.id.gu_guide_filter_ok_btn) as Button).setOnClickListener(this)
        // Gives the top spacer either the status bar height or zero.
        setStatusBarHeight(mIvStattusbar)
    }

    fun onTouchFilterTag(type: String, tagName: String) {

    }

    /**
     * Always returns false.
     */
    fun updateStateRequest(): Boolean {
        return false
    }

    /**
     * The reset and OK buttons act only after this listener has been set.
     */
    fun setSelectGetTagListener(getTagListener: FilterCallback) {
        mGetTagListener = getTagListener
    }

    override fun createPresenter(): GuideChoiceFilterPresenter {
        return GuideChoiceFilterPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filter_classify_more_ly -> {
                // The toggled state returns the new flag, and that flag is passed with the clicked
                // id to the presenter.
                val isClicked = presenter.toggleBrandExpanded()
                presenter.updateBrandMore(isClicked, v?.id!!)
                var categoryList = presenter.categoryList

                // When collapsed, more than six categories are cut to a copy of the first six. For
                // example, ten categories collapsed show indices 0 to 5, and expanded they show
                // all ten.
                if (!isClicked && categoryList.size > 6) {
                    categoryList = ArrayList(presenter.categoryList.subList(0, 6))
                }

                mClassifyTagAdapter?.updateData(categoryList, mSelectClassifyList)

            }
            R.id.filter_brand_more_ly -> {
                // Expanding fills the body list with the presenter's grouped brands, and
                // collapsing empties it. The divider views switch state at the same moment.
                val isClicked = presenter.toggleProductExpanded()
                presenter.updateCatMore(isClicked, v?.id!!)
                if (null != mGuideFilterAdapter) {
                    setBrandLineView(isClicked)
                    if (isClicked){
                        mGuideFilterAdapter?.updateData(presenter.groupedBrands, mSelectBrandList)
                    }else{
                        mGuideFilterAdapter?.clearData()
                    }
                }
            }
            // Reset does nothing while no FilterCallback is set.
            R.id.gu_guide_filter_reset_btn -> { // 恢复默认数据
                if (null != mGetTagListener) {
                    restAdapterFilterAllData()
                }

            }
            R.id.gu_guide_filter_ok_btn -> { //确定按钮
                if (null != mGetTagListener) {
                    // The OK button forwards to the callback's onReset.
                    mGetTagListener?.onReset()
                }
            }
        }
    }


    /**
     * The expanded state shows the open rule; the collapsed state shows the off rule.
     */
    private fun setBrandLineView(isClicked: Boolean) {
        if (isClicked) {
            mHeaderCutOpenRule.visibility = View.VISIBLE
            mHeaderCutOffRule.visibility = View.GONE
        } else {
            mHeaderCutOpenRule.visibility = View.GONE
            mHeaderCutOffRule.visibility = View.VISIBLE
        }
    }

    /**
     * 重置各个适配器中的数据
     */
    private fun restAdapterFilterAllData() {
        // Selections are cleared first, and then each adapter's change flag is read and lowered. A
        // flag that was raised marks the reset as having changed something.
        mClassifyTagAdapter?.clearSelection()
        mBrandTagAdapter?.clearSelection()
        mGuideFilterAdapter?.resetDataAdapter()

        mClassifyTagAdapter?.let {
            if (it.selectionChanged) {
                it.selectionChanged = false
                isResetAdapter = true
            }
        }

        mBrandTagAdapter?.let {
            if (it.selectionChanged) {
                it.selectionChanged = false
                isResetAdapter = true
            }
        }

        mGuideFilterAdapter?.let {
            if (it.isDataChanged()) {
                it.setDataChanged(false)
                isResetAdapter = true
            }
        }

        // Unlike the adapters, the holder marks a change whenever it exists, whatever its state.
        mSpecialFilterConHolder?.let {
            isResetAdapter = true
            it.refreshAdapter()
        }

        // Runs last, after the adapters have cleared their own selection state, and empties the
        // shared lists.
        clearAddTagList()

    }

    /**
     * 清理标签
     */
    private fun clearAddTagList() {
        // Both lists are emptied in place so that the adapters and listeners holding them see the
        // empty state.
        if (mSelectClassifyList.size > 0) {
            mSelectClassifyList.clear()
        }
        if (mSelectBrandList.size > 0) {
            mSelectBrandList.clear()
        }
        mSpecialFilterConHolder?.clearSelectedTags()
    }

    /**
     * 获取筛选条件
     */
    private fun getSelectTagCode() {
        // Zeroes the three selection counters on GuideFilterEvent, but only when a callback is
        // set. Each selected list's toString, such as "[A, B]", is passed to
        // presenter.stripBrackets.
        if (null != mGetTagListener) {
            GuideFilterEvent.mClassifySelectChangeNum = 0 // 分类条目数量
            GuideFilterEvent.mBrandSelectChangeNum = 0 // 品牌条目数量
            GuideFilterEvent.mSpecialFilterConNum = 0 // 特殊商品数量
            val categoryCodeNos = presenter.stripBrackets(mSelectClassifyList.toString())
            val brandCodeNos = presenter.stripBrackets(mSelectBrandList.toString())
            val specialFilters = presenter.stripBrackets(mSelectBrandList.toString())
        }
    }

    /**
     * 清理之前点击数据
     */
    private fun clearTagValue() {
        // Besides clearing selections, it shows the collapsed divider and asks the presenter to
        // reset its expanded flags.
        clearAddTagList()
        setBrandLineView(false)
        presenter?.resetExpanded()
    }

    /**
     * 清空适配器数据
     */
    private fun cleanAdapter() {
        // Rebinds both tag adapters to the presenter's full lists with a null selection, and
        // empties the body list.
        mGuideFilterAdapter?.clearData()
        mBrandTagAdapter?.updateData(presenter.getBrandList(), null)
        mClassifyTagAdapter?.updateData(presenter.getCategoryList(), null)
    }

    override fun onNetError(status: Int) {
    }

    /**
     * Rebuilds categories before brands, then empties the body list, so a refresh always leaves
     * the brand list collapsed in content.
     */
    override fun updateAdapter() {
        if (null != mGuideModel) {
            updateClassifyAdapter()
            updateBrandAdapter()
            mGuideFilterAdapter?.clearData()
        }
    }

    /**
     * 更新品牌标签adapter
     */
    private fun updateBrandAdapter() {
        var brandList: List<BrandListEntity>? = presenter.getBrandList()

        if (null != brandList && brandList.size > 0) {
            mBrandTagFlowView.visibility = View.VISIBLE
            // More than six brands shows the "more" row, collapses the flag, points the arrow down
            // and keeps only the first six. For example, nine brands show six tags plus "more".
            if (brandList.size > 6) {
                if (mBrandMoreLy.visibility == View.GONE) {
                    mBrandMoreLy.visibility = View.VISIBLE
                }
                presenter.productExpanded = false
                updateArrowStatus(mBrandArrow, false)
                // subList is a view over the presenter's list, not a copy.
                brandList = presenter.getBrandList().subList(0, 6)
            } else {
                mBrandMoreLy.visibility = View.GONE
            }

            // The first call creates the adapter and attaches it to the flow view. Later calls
            // rebind it with the current selections.
            if (mBrandTagAdapter == null) {
                mBrandTagAdapter = FilterBrandTagAdapter(mContext, brandList, mBrandTagFlowView, mTagWidth)
                mBrandTagFlowView.adapter = mBrandTagAdapter
            } else {
                mBrandTagAdapter?.updateData(brandList, mSelectBrandList)
            }
            // The brand listener gets the possibly truncated list and UPDATE_ADAPTER_BRANDE_ALL.
            // It is rebuilt on every refresh so that it matches the shown tags.
            val tagType = GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL
            mBrandTagFlowView.setOnTagClickListener(
                BrandTagClickListener(
                    brandList, this, tagType,
                    mSelectBrandList
                )
            )
        } else {
            // With no brands, the existing adapter is rebound to the presenter's list with no
            // selection, and the whole brand section is hidden.
            mBrandTagAdapter?.updateData(presenter.getBrandList(), null)
            mBrandMoreLy.visibility = View.GONE
            mBrandTagFlowView.visibility = View.GONE
        }
    }

    /**
     * 更新分类标签adapter
     */
    private fun updateClassifyAdapter() {
        var categoryList: List<BrandListEntity>? = presenter.getCategoryList()
        if (null != categoryList && categoryList.size > 0) {
            mClassifyTagFlowView.visibility = View.VISIBLE
            // The same six-item rule applies here, but it lowers the presenter's brandExpanded
            // flag and uses the category arrow.
            if (categoryList.size > 6) {
                if (mClassifyMoreLy.visibility == View.GONE) {
                    mClassifyMoreLy.visibility = View.VISIBLE
                }

                presenter.brandExpanded = false
                updateArrowStatus(mClassifyArrow, false)
                categoryList = presenter.getCategoryList().subList(0, 6)
            } else {
                mClassifyMoreLy.visibility = View.GONE
            }

            if (mClassifyTagAdapter == null) {
                mClassifyTagAdapter = FilterBrandTagAdapter(mContext, categoryList, mClassifyTagFlowView, mTagWidth)
                mClassifyTagFlowView.adapter = mClassifyTagAdapter
            } else {
                mClassifyTagAdapter?.updateData(categoryList, mSelectClassifyList)
            }
            // Unlike the brand listener, this one receives the presenter's full category list,
            // even when only six tags are shown.
            val serverData = presenter.getCategoryList()
            val tagType = GuideChoiceFilterAdapter.UPDATE_ADAPTER_NO
            mClassifyTagFlowView.setOnTagClickListener(
                BrandTagClickListener(
                    serverData, this, tagType,
                    mSelectClassifyList
                )
            )
        } else {
            mClassifyTagAdapter?.updateData(presenter.getCategoryList(), null)
            mClassifyTagFlowView.visibility = View.GONE
            mClassifyMoreLy.visibility = View.GONE
        }

    }


    /**
     * 品牌标签选中， 修改ListView子项选中状态
     */
    override fun notifyBrandDataAdapter(tagCodeId: String, position: Int, notifyType: Int, isUnSelect: Boolean) {
        // The type picks the target: HEADER updates the brand tag in the header, and BRANDE_ALL
        // updates the row in the body list. Any other type is ignored.
        if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_HEADER) { // 品牌标签
            mBrandTagAdapter?.setCodeSelected(tagCodeId, isUnSelect)
        } else if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL) { // 品牌列表操作
            mGuideFilterAdapter?.selectBrand(tagCodeId, isUnSelect)
        }
    }

    /**
     * 修改更多向上和向下箭头
     */
    override fun updateMoreArray(isClickMore: Boolean, clickId: Int) {
        // Any id other than the two "more" rows leaves both arrows unchanged.
        if (clickId == R.id.filter_classify_more_ly) { //分类更多
            updateArrowStatus(mClassifyArrow, isClickMore)
        } else if (clickId == R.id.filter_brand_more_ly) { //品牌更多
            updateArrowStatus(mBrandArrow, isClickMore)
        }
    }

    private fun updateArrowStatus(imageView: ImageView, isState: Boolean) {
        // true shows the up arrow, and false shows the down arrow.
        imageView.setImageResource(if (isState) R.drawable.gu_filter_more_up else R.drawable.gu_filter_more_down)
    }

    override fun onMessageEvent(event: Any) {
    }

    private fun setStatusBarHeight(statusBarView: View) {
        if (StatusBarHelper.isImmersiveSupported()) {
            // 设置高度
            StatusBarHelper.applyStatusBarHeight(context, statusBarView)
        } else {
            // Without immersive support, the spacer collapses to zero height. This relies on the
            // view already having layout params from inflation.
            statusBarView.layoutParams.height = 0
        }
    }

    override fun onReLoadClick(v: View) {

    }

    companion object {

        /**
         * Attaches an empty arguments Bundle, so the fragment takes no parameters.
         */
        fun newInstance(): GuideChoiceDdkjFilterFragment {
            val args = Bundle()
            val fragment = GuideChoiceDdkjFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

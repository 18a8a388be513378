/*
 * Shows a product filter panel and reports the picked category, brand and special filter tags to a
 * FilterCallback. The header of a ListView holds three parts: special filter tags, category tags
 * and brand tags. The ListView itself shows grouped brands only while the brand section is
 * expanded. Data comes in through a GuideFilterEvent that carries a GuideProductBean, and the
 * presenter holds the lists and the expanded flags. The two selection lists are passed by
 * reference into the adapters and click listeners. updateStateRequest sends the current choice
 * only when the event counters or the reset flag show a change.
 */
package cn.cyroza.staff.buss.guidefilter.ui.category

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
import cn.cyroza.staff.buss.guidefilter.ui.adapter.FilterBrandTagAdapter
import cn.cyroza.staff.buss.guidefilter.ui.adapter.GuideChoiceFilterAdapter
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import cn.cyroza.staff.buss.guidefilter.ui.holder.SpecialFilterHolder
import cn.cyroza.staff.buss.guidefilter.ui.presenter.GuideChoiceFilterPresenter
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @Description:商品筛选
 */
class GuideCategoryChoiceFilterFragment : BaseGuideNormalFragment<BrandFilterView, GuideChoiceFilterPresenter>(), View.OnClickListener, BrandFilterView {
    //适配器中是否重置
    private var isResetAdapter = false

    //筛选列表
    private lateinit var mFilterListView: ListView

    /**
     * Placeholder view whose height is set to the status bar height in setStatusBarHeight.
     */
    private lateinit var mIvStattusbar: View
    private lateinit var mClassifyTagFlowView: TagFlowLayout
    /**
     * Created on the first updateClassifyAdapter call that has data; null until then, so every use
     * is null-safe.
     */
    private var mClassifyTagAdapter: FilterBrandTagAdapter? = null
    private lateinit var mBrandTagFlowView: TagFlowLayout
    /**
     * Created on the first updateBrandAdapter call that has data; like the category adapter, it
     * stays null before that.
     */
    private var mBrandTagAdapter: FilterBrandTagAdapter? = null

    //分类箭头
    private lateinit var mClassifyArrow: ImageView

    //猜品牌箭头
    private lateinit var mBrandArrow: ImageView
    //分类展开父布局
    private lateinit var mClassifyMoreLy: LinearLayout

    //猜品牌展开父布局
    private lateinit var mBrandMoreLy: LinearLayout
    /**
     * Last model received by onMessageEvent; updateAdapter does nothing while this is null.
     */
    private var mGuideModel: GuideProductBean? = null//引导对象
    //When click about reset and ok button
    private var mGetTagListener: FilterCallback? = null
    /**
     * Width per tag, shared by both tag adapters; see initView for how it is computed.
     */
    private var mTagWidth: Int = 0//标签宽度

    //已选择的分类逻辑实现结合
    private val mSelectClassifyList: MutableList<String> = ArrayList()
    //已选择的品牌逻辑实现结合
    private val mSelectBrandList: MutableList<String> = ArrayList()
    //品牌收起时的分割线
    private lateinit var mHeaderCutOffRule: View
    //品牌展开时的分割线
    private lateinit var mHeaderCutOpenRule: View


    //品牌列表adapter
    private var mGuideFilterAdapter: GuideChoiceFilterAdapter? = null

    //储存特殊标签
    private var mSpecialFilterConHolder: SpecialFilterHolder? = null

    /**
     * Layout holding the status bar view, the filter ListView and the reset and ok buttons.
     */
    override fun getResource(): Int {
        return R.layout.gu_fragment_guide_filter
    }

    /**
     * Builds the header by hand and attaches it to the ListView, so the tag sections scroll
     * together with the brand list.
     */
    override fun initView() {
        mIvStattusbar = findViewByIdHelper(R.id.gu_iv_stattusbar)
        // Inflated with a null parent because addHeaderView below places it in the ListView.
        val mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.gu_filter_classify_hot_header, null) as LinearLayout
        //特殊筛选条件
        mSpecialFilterConHolder = SpecialFilterHolder(mHeaderView.findViewById(R.id.filter_classify_tag_flow_specialfilterconlist), this)
        // Three tags per row after a 91dp margin, using integer division; a 1080px screen at
        // density 3 gives (1080 - 273) / 3 = 269px.
        mTagWidth = (DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dip2px(mContext, 91f)) / 3
        //类别后台返回
        mClassifyTagFlowView = mHeaderView.findViewById(R.id.filter_classify_tag_flow_view) as TagFlowLayout
        //猜品牌后台返回
        mBrandTagFlowView = mHeaderView.findViewById(R.id.filter_brand_tag_flow_view) as TagFlowLayout
        //分类箭头
        mClassifyArrow = mHeaderView.findViewById(R.id.filter_classify_more_arrow) as ImageView
        mBrandArrow = mHeaderView.findViewById(R.id.filter_brand_more_arrow) as ImageView
        mHeaderCutOffRule = mHeaderView.findViewById(R.id.filter_header_cut_off_rule) as View
        mHeaderCutOpenRule = mHeaderView.findViewById(R.id.filter_header_cut_open_rule) as View
        mClassifyMoreLy = mHeaderView.findViewById(R.id.filter_classify_more_ly) as LinearLayout
        mBrandMoreLy = mHeaderView.findViewById(R.id.filter_brand_more_ly) as LinearLayout
        //品牌adapter
        mFilterListView = findViewByIdHelper(R.id.gu_guide_filter_lv) as ListView
        // The header is added before the adapter is set, the order ListView has long required for
        // header views.
        mFilterListView.addHeaderView(mHeaderView)
        // The adapter gets the same mSelectBrandList instance that the brand tag click listener
        // gets, so both read one selection.
        mGuideFilterAdapter = GuideChoiceFilterAdapter(mContext, this, mSelectBrandList)

        mFilterListView.adapter = mGuideFilterAdapter
        mClassifyMoreLy.setOnClickListener(this)
        mBrandMoreLy.setOnClickListener(this)
        findViewByIdHelper<Button>(R.id.gu_guide_filter_reset_btn).setOnClickListener(this)
        findViewByIdHelper<Button>(R.id.gu_guide_filter_ok_btn).setOnClickListener(this)

        // Needs mIvStattusbar to be assigned first, which happens at the top of this method.
        setStatusBarHeight(mIvStattusbar)
    }

    /**
     * 外部所能够接收到的监听
     *
     * @param getTagListener 数据的回调
     */
    fun setSelectGetTagListener(getTagListener: FilterCallback) {
        // Without a listener, the reset and ok buttons do nothing and getSelectTagCode sends
        // nothing.
        this.mGetTagListener = getTagListener
    }


    override fun onNetError(status: Int) {

    }

    override fun onReLoadClick(view: View) {

    }

    fun onTouchFilterTag(type: String, tagName: String) {

    }

    companion object {

        /**
         * Arguments are an empty Bundle; all data arrives later through GuideFilterEvent.
         */
        fun newInstance(): GuideCategoryChoiceFilterFragment {
            val args = Bundle()
            val fragment = GuideCategoryChoiceFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun createPresenter(): GuideChoiceFilterPresenter {
        return GuideChoiceFilterPresenter()
    }

    /**
     * The Sensors Data annotation and the trackViewOnClick call at the end log each click,
     * including a null view.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (null != v) {
            when (v.id) {
                R.id.filter_classify_more_ly -> {
                    //分类更多
                    val clickCatMore = presenter.toggleBrandExpanded()
                    presenter.updateBrandMore(clickCatMore, R.id.filter_classify_more_ly)
                    //获取头部分类
                    val brandListEntities = if (clickCatMore) {
                        //展开
                        presenter.categoryList
                    } else {
                        // When collapsed, only the first six categories show; 10 categories give
                        // subList(0, 6), and 4 categories show all 4.
                        if (presenter.categoryList.size > 6) {
                            presenter.categoryList.subList(0, 6)
                        } else {
                            presenter.categoryList
                        }
                    }
                    mClassifyTagAdapter?.updateData(brandListEntities, mSelectClassifyList)
                }
                R.id.filter_brand_more_ly -> {
                    //更多标签
                    val clickProductMore = presenter.toggleProductExpanded()
                    // This ends in updateMoreArray, which flips the brand arrow for this click id.
                    presenter.updateCatMore(clickProductMore, R.id.filter_brand_more_ly)
                    if (null != mGuideFilterAdapter) {
                        //线的切换
                        setBrandLineView(clickProductMore)
                        // When expanded, the grouped brands fill the ListView body under the
                        // header; when collapsed, the body is emptied and only the header stays.
                        if (clickProductMore) {
                            //展开
                            mGuideFilterAdapter?.updateData(presenter.groupedBrands, mSelectBrandList)
                        } else {
                            //收起
                            mGuideFilterAdapter?.clearData()
                        }
                    }
                }
                R.id.gu_guide_filter_reset_btn //重置
                -> if (null != mGetTagListener) {
                    // Clears all selections and sets isResetAdapter, so the next
                    // updateStateRequest reports the empty choice.
                    restAdapterFilterAllData()
                }
                R.id.gu_guide_filter_ok_btn -> if (null != mGetTagListener) {
                    // The ok button only calls the listener's onReset; the selection itself is
                    // sent through updateStateRequest.
                    mGetTagListener?.onReset()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Only one of the two header separators is visible at a time: the open one while the brand
     * list is expanded, the other while it is collapsed.
     */
    private fun setBrandLineView(isBrandMore: Boolean) {
        if (isBrandMore) {
            //更多
            mHeaderCutOpenRule.visibility = View.VISIBLE
            mHeaderCutOffRule.visibility = View.GONE
        } else {
            //收起
            mHeaderCutOpenRule.visibility = View.GONE
            mHeaderCutOffRule.visibility = View.VISIBLE
        }
    }


    /**
     * Clears the adapters first and then reads their change flags, so isResetAdapter is set only
     * if a selection really changed. The special holder always sets the flag when it exists.
     */
    private fun restAdapterFilterAllData() {
        //清除全部选择
        mClassifyTagAdapter?.clearSelection()
        mBrandTagAdapter?.clearSelection()
        mGuideFilterAdapter?.resetDataAdapter()
        //查看选择项是否有变化
        if (mClassifyTagAdapter != null && checkNotNull(mClassifyTagAdapter).selectionChanged) {
            mClassifyTagAdapter?.selectionChanged = false
            isResetAdapter = true
        }
        //查看选择项是否有变化
        if (mBrandTagAdapter != null && checkNotNull(mBrandTagAdapter).selectionChanged) {
            mBrandTagAdapter?.selectionChanged = false
            isResetAdapter = true
        }
        //查看选择项是否有变化
        if (mGuideFilterAdapter != null && checkNotNull(mGuideFilterAdapter).isDataChanged()) {
            mGuideFilterAdapter?.setDataChanged(false)
            isResetAdapter = true
        }
        //重置特殊筛选条件
        if (mSpecialFilterConHolder != null) {
            // Set whenever the holder exists, whether or not any special tag was selected.
            isResetAdapter = true
            mSpecialFilterConHolder?.refreshAdapter()
        }
        //清空添加
        clearAddTagList()
    }


    /**
     * 清空标签选择
     */
    private fun clearAddTagList() {
        // The lists are emptied in place because the adapters and click listeners hold these same
        // instances.
        if (mSelectClassifyList.size > 0) {
            mSelectClassifyList.clear()
        }
        if (mSelectBrandList.size > 0) {
            mSelectBrandList.clear()
        }
        mSpecialFilterConHolder?.clearSelectedTags()
    }

    /**
     * 获取选择标签拼装List
     */
    private fun getSelectTagCode() {
        if (null != mGetTagListener) {
            // Counters are zeroed before the callback, so updateStateRequest returns false until a
            // new change is counted.
            GuideFilterEvent.mClassifySelectChangeNum = 0
            GuideFilterEvent.mBrandSelectChangeNum = 0
            GuideFilterEvent.mSpecialFilterConNum = 0
            // The list's toString form, such as "[a, b]", goes through presenter.stripBrackets
            // before it is sent.
            val categoryStr: String = presenter.stripBrackets(mSelectClassifyList.toString())
            val brandStr: String = presenter.stripBrackets(mSelectBrandList.toString())
            // The third argument is always an empty string here.
            mGetTagListener?.onFilterSelected(categoryStr, brandStr, "", mSpecialFilterConHolder?.getSpecialFilterConList());
        }
    }

    fun updateStateRequest(): Boolean {
        // Sends the selection if any counter is nonzero or a reset is pending. With all three
        // counters at 0 and no reset, nothing is sent and false is returned.
        if (!(GuideFilterEvent.mClassifySelectChangeNum == 0 && GuideFilterEvent.mBrandSelectChangeNum == 0
                        && GuideFilterEvent.mSpecialFilterConNum == 0 && !isResetAdapter)) {
            isResetAdapter = false
            this.getSelectTagCode()
            return true
        }
        return false
    }

    /**
     * Events of other types are ignored. The refresh event rebinds the data, and the search tab
     * event only clears selections and expanded state.
     */
    override fun onMessageEvent(event: Any) {
        if (event !is GuideFilterEvent) return
        if (event.eventType == GuideFilterEvent.EVENT_REFRESH_DATA_FINISH) {
            //接收成功
            mGuideModel = if (event.tag != null) event.tag as GuideProductBean else null

            if (null == mGuideModel) {
                presenter.clearAll()
                clearTagValue()
                cleanAdapter()
            } else {
                // The presenter takes the model; updateAdapter is part of BrandFilterView and
                // rebuilds the tag sections from the presenter's lists.
                presenter.bindGuideModel(checkNotNull(mGuideModel))
            }
            // Called with null as well, so the special tags follow an empty result too.
            mSpecialFilterConHolder?.bindData(mGuideModel)
        } else if (event.eventType == GuideFilterEvent.EVENT_TYPE_CLICK_SEARCH_TAB) {
            //搜索事件重置
            clearTagValue()
        }

    }

    /**
     * 清空标签数据
     */
    private fun clearTagValue() {
        // Clears selections, shows the collapsed separator and resets the presenter's expanded
        // flags, but does not touch the adapters' data.
        clearAddTagList()
        setBrandLineView(false)
        if (null != presenter) {
            presenter.resetExpanded()
        }
    }

    /**
     * 清空适配器
     */
    private fun cleanAdapter() {
        // Empties the expanded list and gives both tag adapters the presenter's lists with no
        // selection.
        mGuideFilterAdapter?.clearData()
        mBrandTagAdapter?.updateData(presenter.brandList, null)
        mClassifyTagAdapter?.updateData(presenter.categoryList, null)
    }

    /**
     * 更新适配器
     * 后台返回，直接更新
     */
    override fun updateAdapter() {
        // Categories, then brands, then the expanded list is emptied, so new data always starts
        // with the brand list collapsed.
        if (null != mGuideModel) {
            //分类
            updateClassifyAdapter()
            //品牌
            updateBrandAdapter()
            //清空品牌列表
            mGuideFilterAdapter?.clearData()
        }
    }


    /**
     * 更新品牌
     */
    private fun updateBrandAdapter() {
        // More than six brands shows the more row and collapses to six; one to six hides the row;
        // an empty or null list hides the whole section.
        val list: List<BrandListEntity>? = presenter.brandList
        if (list != null && list.size > 0) {
            mBrandTagFlowView.visibility = View.VISIBLE
            var brandList: List<BrandListEntity>?
            if (list.size > 6) {
                //more
                if (mBrandMoreLy.visibility == View.GONE) {
                    // A new result always starts collapsed with the down arrow, whatever state the
                    // user left.
                    mBrandMoreLy.visibility = View.VISIBLE
                }
                presenter.setProductExpanded(false)
                //收起箭头
                updateArrowStatus(mBrandArrow, false)
                // This subList is a view backed by presenter.brandList, not a copy.
                brandList = presenter.brandList.subList(0, 6)
            } else {
                //no more
                mBrandMoreLy.visibility = View.GONE
                brandList = list
            }
            if (null == mBrandTagAdapter) {
                mBrandTagAdapter = FilterBrandTagAdapter(mContext, brandList, mBrandTagFlowView, mTagWidth)
                mBrandTagFlowView.adapter = mBrandTagAdapter
            } else {
                // The reused adapter gets the kept selection, so brands still selected stay marked
                // after new data arrives.
                mBrandTagAdapter?.updateData(brandList, mSelectBrandList)
            }
            //标签点击事件
            mBrandTagFlowView.setOnTagClickListener(BrandTagClickListener(brandList, this, GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL, mSelectBrandList))
        } else { //list数据为空时
            mBrandTagAdapter?.updateData(presenter.brandList, null)
            mBrandMoreLy.visibility = View.GONE
            mBrandTagFlowView.visibility = View.GONE
        }
    }

    /**
     * Same six-tag rule as brands, but the click listener gets the full category list with
     * UPDATE_ADAPTER_NO, a type that notifyBrandDataAdapter ignores.
     */
    private fun updateClassifyAdapter() {
        //分类
        val list = presenter.categoryList
        if (list != null) {
            var classifyList = list
            if (classifyList.isNotEmpty()) {
                mClassifyTagFlowView.visibility = View.VISIBLE
                if (classifyList.size > 6) {
                    //more
                    if (mClassifyMoreLy.visibility == View.GONE) {
                        mClassifyMoreLy.visibility = View.VISIBLE
                    }
                    presenter.setBrandExpanded(false)
                    updateArrowStatus(mClassifyArrow, false)
                    // The first six are copied into a new ArrayList instead of keeping a subList
                    // view of the presenter's list.
                    classifyList = ArrayList(presenter.categoryList.subList(0, 6))
                } else { //no more
                    mClassifyMoreLy.visibility = View.GONE
                }
                //加载分类标签
                if (null == mClassifyTagAdapter) {
                    mClassifyTagAdapter = FilterBrandTagAdapter(mContext, classifyList, mClassifyTagFlowView, mTagWidth)
                    mClassifyTagFlowView.adapter = mClassifyTagAdapter
                } else {
                    mClassifyTagAdapter?.updateData(classifyList, mSelectClassifyList)
                }
                // Kept in full, so tag positions past six still map to an entry once the row is
                // expanded.
                val brandTagList = presenter.categoryList

                //标签点击事件
                mClassifyTagFlowView.setOnTagClickListener(BrandTagClickListener(brandTagList, this, GuideChoiceFilterAdapter.UPDATE_ADAPTER_NO, mSelectClassifyList))
            } else { //list数据为空时
                // Reached when the list is present but empty; the adapter gets the empty list with
                // no selection.
                mClassifyTagAdapter?.updateData(presenter.categoryList, null)
                mClassifyTagFlowView.visibility = View.GONE
                mClassifyMoreLy.visibility = View.GONE
            }
        } else { //list数据为空时
            // Reached when categoryList is null; this passes null on to the adapter.
            mClassifyTagAdapter?.updateData(presenter.categoryList, null)
            mClassifyTagFlowView.visibility = View.GONE
            mClassifyMoreLy.visibility = View.GONE
        }
    }

    /**
     * Keeps a brand marked the same way in the header tags and the expanded list. The HEADER type
     * updates the brand tag adapter, the ALL type updates the list adapter, and any other type is
     * dropped.
     */
    override fun notifyBrandDataAdapter(tagCodeId: String, position: Int, notifyType: Int, isUnSelect: Boolean) {
        if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_HEADER) {
            mBrandTagAdapter?.setCodeSelected(tagCodeId,isUnSelect)
        } else if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL) {
            mGuideFilterAdapter?.selectBrand(tagCodeId,isUnSelect)
        }
    }

    /**
     * Called back from the presenter after a toggle, so the arrow follows the presenter's state
     * rather than the click itself.
     */
    override fun updateMoreArray(isClickMore: Boolean, clickId: Int) {
        if (clickId == R.id.filter_classify_more_ly) {
            updateArrowStatus(mClassifyArrow, isClickMore)
        } else if (clickId == R.id.filter_brand_more_ly) {
            updateArrowStatus(mBrandArrow, isClickMore)
        }
    }

    /**
     * 更新箭头状态－
     */
    private fun updateArrowStatus(imageView: ImageView, isState: Boolean) {
        // Up arrow means expanded, down arrow means collapsed.
        imageView.setImageResource(if (isState) R.drawable.gu_filter_more_up else R.drawable.gu_filter_more_down)
    }

    private fun setStatusBarHeight(statusBarView: View) {
        if (StatusBarHelper.isStatusBarSupported()) {
            StatusBarHelper.setStatusBarHeight(this.context, statusBarView)
        } else {
            // Assumes the view already has layout params from its layout; setting the height to 0
            // hides the placeholder.
            statusBarView.layoutParams.height = 0
        }

    }
}

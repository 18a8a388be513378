/*
 * Builds a filter panel for guide products: category, brand and award tag grids plus a
 * special-filter block in a ListView header, and grouped brands in the list body. Data arrives
 * through onMessageEvent, which hands the model to the presenter. The presenter supplies the lists
 * that updateAdapter and its helpers read. Taps on tags add codes to three selection lists, and
 * those same list objects are shared with the adapters and click listeners. Reset empties them in
 * place, and updateStateRequest checks the GuideFilterEvent counters and the reset flag to decide
 * whether to send the current selections to the FilterCallback.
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
import cn.cyroza.staff.buss.guidefilter.ui.adapter.FilterBrandTagAdapter
import cn.cyroza.staff.buss.guidefilter.ui.adapter.GuideChoiceFilterAdapter
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterEvent
import cn.cyroza.staff.buss.guidefilter.ui.holder.SpecialFilterHolder
import cn.cyroza.staff.buss.guidefilter.ui.presenter.GuideChoiceFilterPresenter
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Acts as the click listener for the two expand toggles and the two bottom buttons. As
 * BrandFilterView it receives updateAdapter, notifyBrandDataAdapter and updateMoreArray.
 */
class GuideChoiceFilterFragment : BaseGuideNormalFragment<BrandFilterView, GuideChoiceFilterPresenter>(), View.OnClickListener,
    BrandFilterView {

    /**
     * The tag grids, arrows, dividers and more-toggles come from the header and footer layouts
     * inflated in initView, not from the fragment layout, so every lateinit view is usable only
     * after initView has run.
     */
    private lateinit var mClassifyTagFlowView: TagFlowLayout
    private lateinit var mBrandTagFlowView: TagFlowLayout
    private lateinit var mAwardTagFlowView: TagFlowLayout
    private lateinit var mClassifyArrow: ImageView
    private lateinit var mBrandArrow: ImageView
    private lateinit var mFilterListView: ListView
    private lateinit var mIvStattusbar: View
    private lateinit var mSplitAwardView: View
    /**
     * mHeaderCutOffRule and mHeaderCutOpenRule are swapped by setBrandLineView, so exactly one of
     * them is visible after any call to it.
     */
    private lateinit var mHeaderCutOffRule: View
    private lateinit var mHeaderCutOpenRule: View
    /**
     * Hidden together with mAwardTagFlowView and mSplitAwardView whenever the presenter's award
     * list is null or empty.
     */
    private lateinit var mLayoutAwardView: LinearLayout
    private lateinit var mClassifyMoreLy: LinearLayout
    private lateinit var mBrandMoreLy: LinearLayout
    /**
     * Tag widths are computed once in initView from the screen width minus 91dp; see the example
     * there. Categories and brands use the three-column width and awards use the two-column width.
     */
    private var mTagWidth: Int = 0
    private var mTwoTagWidth: Int = 0
    /**
     * Each tag adapter stays null until its list first arrives non-empty, and every later use goes
     * through ?., so calls made before that do nothing.
     */
    private var mClassifyTagAdapter: FilterBrandTagAdapter? = null
    private var mBrandTagAdapter: FilterBrandTagAdapter? = null
    private var mAwardTagAdapter: FilterBrandTagAdapter? = null
    private var mGuideFilterAdapter: GuideChoiceFilterAdapter? = null
    /**
     * Holds the last model from a refresh event; updateAdapter does nothing while this is null.
     */
    private var mGuideModel: GuideProductBean? = null

    /**
     * These list instances are handed to adapters and BrandTagClickListener by reference, so they
     * must be emptied with clear() and never reassigned, or the holders would keep writing into a
     * list this fragment no longer reads.
     */
    private var mSelectClassifyList: MutableList<String> = mutableListOf()
    private var mSelectBrandList: MutableList<String> = mutableListOf()
    private var mSelectAwardList: MutableList<String> = mutableListOf()

    /**
     * Built in initView from a view inside the category header, so it is non-null from then on.
     */
    private var mSpecialFilterConHolder :SpecialFilterHolder? = null// 专项滤筛条件

    /**
     * Raised by a reset and lowered by updateStateRequest, so one reset forces exactly one report
     * of selections.
     */
    private var isResetAdapter=false


    companion object {

        /**
         * Arguments are an empty Bundle; the fragment reads no arguments.
         */
        fun newInstance(): GuideChoiceFilterFragment {
            val args = Bundle()
            val fragment = GuideChoiceFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onNetError(status: Int) {
    }

    override fun onReLoadClick(view: View) {
    }

    override fun getResource(): Int {
        return R.layout.gu_fragment_guide_filter
    }

    /**
     * The header and footer are added before setAdapter, because older ListView versions reject
     * header or footer views added after an adapter is set.
     */
    override fun initView() {
        mIvStattusbar = findViewByIdHelper(R.id.gu_iv_stattusbar)
        // Inflated with a null parent because ListView takes ownership when addHeaderView and
        // addFooterView run below.
        val classifyHeaderView = LayoutInflater.from(mContext).inflate(R.layout.gu_filter_classify_header, null) as LinearLayout
        val ddtjHeaderView = LayoutInflater.from(mContext).inflate(R.layout.gu_filter_classify_ddtj_header, null) as LinearLayout
        val specialFilterConView: View = classifyHeaderView.findViewById(R.id.filter_classify_tag_flow_specialfilterconlist) // 专项滤筛条件
        mSpecialFilterConHolder = SpecialFilterHolder(specialFilterConView, this)

        // Example: on a 1080px screen at density 3, 91dp is 273px, so mTagWidth is 807/3 = 269 and
        // mTwoTagWidth is 807/2 = 403, using integer division.
        mTagWidth = (DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dip2px(mContext, 91f)) / 3
        mTwoTagWidth = (DensityUtils2.getScreenWidth(mContext) - DensityUtils2.dip2px(mContext, 91f)) / 2
        mClassifyTagFlowView=classifyHeaderView.findViewById(R.id.filter_classify_tag_flow_view)
        mBrandTagFlowView = classifyHeaderView.findViewById(R.id.filter_brand_tag_flow_view)
        mClassifyArrow = classifyHeaderView.findViewById(R.id.filter_classify_more_arrow)
        mBrandArrow = classifyHeaderView.findViewById(R.id.filter_brand_more_arrow)
        mAwardTagFlowView = ddtjHeaderView.findViewById(R.id.filter_classify_tag_flow_awardList)
        mSplitAwardView = ddtjHeaderView.findViewById(R.id.split_tag_awardList)
        mLayoutAwardView=ddtjHeaderView.findViewById(R.id.ll_tag_awardList)
        mHeaderCutOffRule = classifyHeaderView.findViewById(R.id.filter_header_cut_off_rule)
        mHeaderCutOpenRule = classifyHeaderView.findViewById(R.id.filter_header_cut_open_rule)
        mClassifyMoreLy = classifyHeaderView.findViewById(R.id.filter_classify_more_ly)
        mBrandMoreLy = classifyHeaderView.findViewById(R.id.filter_brand_more_ly)
        mFilterListView = findViewByIdHelper(R.id.gu_guide_filter_lv) as ListView
        mFilterListView.addHeaderView(classifyHeaderView)
        mFilterListView.addFooterView(ddtjHeaderView)
        // The grouped-brand adapter shares mSelectBrandList with the brand tag grid, so a brand
        // picked in either place lands in the same list.
        mGuideFilterAdapter = GuideChoiceFilterAdapter(mContext, this, mSelectBrandList)
        mFilterListView.setAdapter(mGuideFilterAdapter)

        mClassifyMoreLy.setOnClickListener(this)
        mBrandMoreLy.setOnClickListener(this)

        findViewByIdHelper<Button>(R.id.gu_guide_filter_reset_btn).setOnClickListener(this)
        findViewByIdHelper<Button>(R.id.gu_guide_filter_ok_btn).setOnClickListener(this)

        setStatusBarHeight(mIvStattusbar)

    }




    /**
     * Until this is set, the reset button, the OK button and getSelectTagCode all do nothing.
     */
    private var mGetTagListener: FilterCallback? = null

    fun setSelectGetTagListener(getTagListener: FilterCallback) {
        mGetTagListener = getTagListener
    }

    override fun createPresenter(): GuideChoiceFilterPresenter {
        return GuideChoiceFilterPresenter()
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                // For example, with 10 categories: when expanded, all 10 are shown; when
                // collapsed, subList(0, 6) shows items 0 to 5. With 6 or fewer categories, the
                // full list is used in either state. subList is a view backed by the presenter's
                // list.
                R.id.filter_classify_more_ly -> {
                    val state = presenter.toggleBrandExpanded()
                    presenter.updateBrandMore(state, R.id.filter_classify_more_ly)
                    val data = if (state || presenter.getCategoryList().size <= 6)
                        presenter.getCategoryList() else presenter.getCategoryList().subList(0, 6)
                    mClassifyTagAdapter?.updateData(data, mSelectClassifyList)
                }
                // When expanded, the list body is filled with the presenter's grouped brands. When
                // collapsed, the body is emptied. Either way the divider is switched to match.
                R.id.filter_brand_more_ly -> {
                    val state = presenter.toggleProductExpanded()
                    presenter.updateCatMore(state, R.id.filter_brand_more_ly)
                    if (mGuideFilterAdapter != null) {
                        setBrandLineView(state)
                        if (state) {
                            mGuideFilterAdapter?.updateData(presenter.getGroupedBrands(), mSelectBrandList)
                        } else {
                            mGuideFilterAdapter?.clearData()
                        }
                    }

                }
                // Clears selections only when a callback is set; nothing is sent to the callback
                // here. The change is reported later through updateStateRequest.
                R.id.gu_guide_filter_reset_btn -> {
                    //清除
                    if (mGetTagListener != null) {
                        restAdapterFilterAllData()

                    }
                }
                R.id.gu_guide_filter_ok_btn -> {//确定
                    if (mGetTagListener!=null){
                        mGetTagListener?.onReset()
                    }
                }
            }
        }
        // Runs after the when block for every click, including ids not matched above and a null
        // view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * 设置分界线
     * @param closeState
     */
    private fun setBrandLineView(closeState: Boolean) {
        // The open rule shows when expanded; the off rule shows when collapsed.
        if (closeState) {
            mHeaderCutOpenRule.visibility = View.VISIBLE
            mHeaderCutOffRule.visibility = View.GONE
        } else {
            mHeaderCutOpenRule.visibility = View.GONE
            mHeaderCutOffRule.visibility = View.VISIBLE
        }

    }



    //重置所有数据后刷新适配器
    private fun restAdapterFilterAllData() {
        mClassifyTagAdapter?.clearSelection()
        mBrandTagAdapter?.clearSelection()
        mAwardTagAdapter?.clearSelection()
        mGuideFilterAdapter?.resetDataAdapter()
        mClassifyTagAdapter?.let { adapter ->
            if (adapter.selectionChanged) {
                adapter.selectionChanged = false
                isResetAdapter=true
            }
        }
        mBrandTagAdapter?.let { adapter ->
            if (adapter.selectionChanged) {
                adapter.selectionChanged = false
                isResetAdapter=true
            }
        }
        mAwardTagAdapter?.let { adapter ->
            if (adapter.selectionChanged) {
                adapter.selectionChanged = false
                isResetAdapter=true
            }
        }
        mGuideFilterAdapter?.let { adapter ->
            if (adapter.isDataChanged()) {
                adapter.setDataChanged(false)
                isResetAdapter=true
            }
        }
        // There is no flag check here. Because initView always creates the holder, any reset after
        // initView leaves isResetAdapter true.
        mSpecialFilterConHolder?.let { holder ->
            isResetAdapter=true
            holder.refreshAdapter()
        }
        clearAddTagList()
    }


    /**
     * 清空添加List
     */
    private fun clearAddTagList() {

        // Cleared in place so adapters and click listeners holding these lists see them empty too.
        if (mSelectClassifyList.isNotEmpty()) mSelectClassifyList.clear()
        if (mSelectBrandList.isNotEmpty()) mSelectBrandList.clear()
        if (mSelectAwardList.isNotEmpty()) mSelectAwardList.clear()
        // Also clears the special-filter holder's own selection, which is kept apart from the
        // three lists above.
        mSpecialFilterConHolder?.clearSelectedTags()
    }


    /**
     * 获取选择后的数据
     */
    private fun getSelectTagCode() {
        if (mGetTagListener != null) {
            GuideFilterEvent.mClassifySelectChangeNum = 0
            GuideFilterEvent.mBrandSelectChangeNum = 0
            GuideFilterEvent.mSpecialFilterConNum = 0
            GuideFilterEvent.awardId = null
            val classifyCodes = presenter.stripBrackets(mSelectClassifyList.toString())
            val brandCodes = presenter.stripBrackets(mSelectBrandList.toString())
            val awardSelectedList = presenter.stripBrackets(mSelectAwardList.toString())
            mGetTagListener?.onFilterSelected(
                classifyCodes, brandCodes, awardSelectedList,mSpecialFilterConHolder?.getSpecialFilterConList()
            )
        }

    }





    /**
     * 返回状态主动请求数据
     */
    fun updateStateRequest():Boolean{
        val isUpdate= if (GuideFilterEvent.mClassifySelectChangeNum==0 &&GuideFilterEvent.mBrandSelectChangeNum==0  &&GuideFilterEvent.mSpecialFilterConNum==0 && GuideFilterEvent.awardId==null && !isResetAdapter  )false else true
        if (isUpdate){
            isResetAdapter=false
            getSelectTagCode()
        }
        return isUpdate
    }


    /**
     * A refresh-finish event rebinds the presenter, or clears all state when the model is null.
     * The special-filter holder is bound in both cases, possibly with null. A search-tab click
     * only drops selections and collapses the sections, and keeps the loaded data.
     */
    override fun onMessageEvent(event: Any) {
        if (event is GuideFilterEvent){
            if (event.eventType == GuideFilterEvent.EVENT_REFRESH_DATA_FINISH){
                // A non-null tag of any other type makes this cast throw ClassCastException.
                mGuideModel =  event.tag as GuideProductBean?
                if (mGuideModel != null) {
                    // checkNotNull is needed because a mutable property cannot be smart-cast after
                    // the null check.
                    presenter.bindGuideModel(checkNotNull(mGuideModel))
                } else {
                    presenter.clearAll()
                    clearTagValue()
                    cleanAdapter()
                }
                mSpecialFilterConHolder?.bindData(mGuideModel) // 初始化专项滤筛条件
            }else if (event.eventType == GuideFilterEvent.EVENT_TYPE_CLICK_SEARCH_TAB){ // 点击菜单重置展开形态
                clearTagValue()
            }

        }
    }


    private fun clearTagValue() {
        clearAddTagList()
        setBrandLineView(false)
        // Guards against this running before the presenter exists.
        if ( presenter!=null) {
            presenter.resetExpanded()
        }
    }


    /**
     * Passes null as the selection list so the tag adapters show the presenter's lists, now
     * cleared by clearAll, with nothing selected.
     */
    private fun cleanAdapter() {
        mGuideFilterAdapter?.clearData()
        mBrandTagAdapter?.updateData(presenter.getBrandList(), null)
        mAwardTagAdapter?.updateData(presenter.getAwardList(), null)
        mClassifyTagAdapter?.updateData(presenter.getCategoryList(), null)
    }

    /**
     * After rebuilding the three tag grids, the grouped list body is emptied, so the brand section
     * starts out collapsed.
     */
    override fun updateAdapter() {
        if (mGuideModel != null) {
            updateClassifyAdapter()
            updateBrandAdapter()
            updateAwardAdapter()
            mGuideFilterAdapter?.clearData()
        }
    }


    /**
     * 更新大奖AdApter
     */
    private fun updateAwardAdapter() {
        val list = presenter.getAwardList()
        if (list != null && list.size > 0) {
            mLayoutAwardView.visibility = View.VISIBLE
            mAwardTagFlowView.visibility = View.VISIBLE
            mSplitAwardView.visibility = View.VISIBLE
            val data = list
            data.let {
                if (mAwardTagAdapter == null) {
                    mAwardTagAdapter = FilterBrandTagAdapter(
                        mContext,
                        data,
                        mAwardTagFlowView,
                        mTwoTagWidth
                    )
                    mAwardTagFlowView.adapter = mAwardTagAdapter
                } else {
                    mAwardTagAdapter?.updateData(data, mSelectAwardList)
                }
                mAwardTagFlowView.setOnTagClickListener(
                    BrandTagClickListener(
                        data,
                        this, GuideChoiceFilterAdapter.UPDATE_ADAPTER_AWARD_ALL, mSelectAwardList
                    )
                )
            }
        } else {
            // Pushes the empty or null list into any existing adapter before hiding the section,
            // so stale award tags are not kept.
            mAwardTagAdapter?.updateData(presenter.getAwardList(), null)
            mAwardTagFlowView.visibility = View.GONE
            mLayoutAwardView.visibility = View.GONE
            mSplitAwardView.visibility = View.GONE
        }
    }

    /**
     * 更新品牌大分类
     */
    private fun updateBrandAdapter() {
        var data: List<BrandListEntity>?
        var list = presenter.getBrandList()
        if (list != null && list.size > 0) {
            mBrandTagFlowView.visibility = View.VISIBLE
            if (list.size > 6) {
                if (mBrandMoreLy.visibility == View.GONE) {
                    mBrandMoreLy.visibility = View.VISIBLE
                }
                // Resets the same state that the brand more-toggle flips through
                // toggleProductExpanded, so a fresh list always opens collapsed.
                presenter.setProductExpanded(false)//收缩
                updateArrowStatus(mBrandArrow, false)
                data = presenter.getBrandList().subList(0, 6)
                list = data
            } else {
                mBrandMoreLy.visibility = View.GONE
            }

            data = list
            if (mBrandTagAdapter == null) {
                mBrandTagAdapter = FilterBrandTagAdapter(
                    mContext,
                    data,
                    mBrandTagFlowView,
                    mTagWidth
                )
                mBrandTagFlowView.adapter = mBrandTagAdapter
            } else {
                mBrandTagAdapter?.updateData(data, mSelectBrandList)
            }
            mBrandTagFlowView.setOnTagClickListener(
                BrandTagClickListener(
                    data,
                    this, GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL, mSelectBrandList
                )
            )
        } else {
            // Pushes the empty or null list into any existing adapter before hiding the section,
            // so stale brand tags are not kept.
            mBrandTagAdapter?.updateData(presenter.getBrandList(), null)
            mBrandMoreLy.visibility = View.GONE
            mBrandTagFlowView.visibility = View.GONE
        }
    }

    /**
     * 更新分类
     */
    private fun updateClassifyAdapter() {
        var data: List<BrandListEntity>?
        var list = presenter.getCategoryList()
        if (list != null && list.size > 0) {
            mClassifyTagFlowView.visibility = View.VISIBLE
            if (list.size > 6) {
                if (mClassifyMoreLy.visibility == View.GONE) {
                    mClassifyMoreLy.visibility = View.VISIBLE
                }
                // Resets the same state that the category more-toggle flips through
                // toggleBrandExpanded.
                presenter.setBrandExpanded(false)
                updateArrowStatus(mClassifyArrow, false)
                data = presenter.getCategoryList().subList(0, 6)
                list = data

            } else {
                mClassifyMoreLy.visibility = View.GONE
            }

            data = list
            if (mClassifyTagAdapter == null) {
                mClassifyTagAdapter = FilterBrandTagAdapter(
                    mContext,
                    data,
                    mClassifyTagFlowView,
                    mTagWidth
                )
                mClassifyTagFlowView.adapter = mClassifyTagAdapter
            } else {
                mClassifyTagAdapter?.updateData(data, mSelectClassifyList)
            }
            // The category listener receives the full category list, not the possibly truncated
            // slice shown in the grid, unlike the brand and award listeners.
            val mlistTo = presenter.getCategoryList()
            mClassifyTagFlowView.setOnTagClickListener(
                BrandTagClickListener(
                    mlistTo,
                    this, GuideChoiceFilterAdapter.UPDATE_ADAPTER_NO, mSelectClassifyList
                )
            )
        } else {
            mClassifyTagAdapter?.updateData(presenter.getCategoryList(), null)
            mClassifyTagFlowView.visibility = View.GONE
            mClassifyMoreLy.visibility = View.GONE

        }
    }



    /**
     * Routes a selection change to one adapter: HEADER goes to the brand tag grid, BRANDE_ALL to
     * the grouped list body, and AWARD_ALL to the award grid. Any other type, including the
     * UPDATE_ADAPTER_NO given to the category listener, changes nothing.
     */
    override fun notifyBrandDataAdapter(
        tagCodeId: String,
        position: Int,
        notifyType: Int,
        isUnSelect: Boolean
    ) {

        if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_HEADER) {
            mBrandTagAdapter?.setCodeSelected(tagCodeId, isUnSelect)
        } else if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_BRANDE_ALL) {
            mGuideFilterAdapter?.selectBrand(tagCodeId, isUnSelect)
        } else if (notifyType == GuideChoiceFilterAdapter.UPDATE_ADAPTER_AWARD_ALL) {
            mAwardTagAdapter?.setCodeSelected(tagCodeId, isUnSelect)

        }
    }

    /**
     * Maps the toggle's view id to its arrow; any other id is ignored.
     */
    override fun updateMoreArray(isClickMore: Boolean, clickId: Int) {
        when (clickId) {
            R.id.filter_classify_more_ly -> updateArrowStatus(mClassifyArrow, isClickMore)
            R.id.filter_brand_more_ly -> updateArrowStatus(mBrandArrow, isClickMore)
        }

    }

    /**
     * The up icon marks an expanded section and the down icon a collapsed one.
     */
    private fun updateArrowStatus(imageView: ImageView, isState: Boolean) {
        imageView.setImageResource(
            if (isState) R.drawable.gu_filter_more_up else
                R.drawable.gu_filter_more_down
        )
    }


    /**
     * 设置状态栏的高度
     */
    private fun setStatusBarHeight(statusBarView: View) {
        if (StatusBarHelper.isSupported()) {
            StatusBarHelper.setHeight(context, statusBarView)
        } else {
            statusBarView.layoutParams.height = 0
        }
    }

    /**
     * Does nothing with its arguments.
     */
    fun onTouchFilterTag(type: String, tagName: String) {
    }
}

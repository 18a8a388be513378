/*
 * Builds the broadcaster's tool grid inside a closable panel and routes each tap to the host's
 * BroadcasterView. When the view is created, the current flags and the ZhuboFunctionVisibility
 * answers become a list of ZhuboToolsBean, which feeds a ZhuboToolsAdapter bound to a GridView.
 * Each tap is handled according to the bean's GridType. The setters and mADShow should be applied
 * before the view exists, since the list is built only then and in refreshRecycleView. toolsList
 * and mMsgShow are shared between the list builder and the click handler.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboToolsBean
import com.cyroza.ecmall.zhibobus.zhubo.callback.DismissCallback
import com.cyroza.ecmall.zhibobus.zhubo.callback2.ZhuboFunctionVisibility
import com.cyroza.ecmall.zhibobus.zhubo.view.BroadcasterView
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboToolsAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ZhuboOperationFragment : ZhuboFragmentBase() {
    /**
     * Read only by createListData, where true adds the AD entry; changing it later shows nothing
     * until refreshRecycleView rebuilds the list.
     */
    var mADShow: Boolean = false
    /**
     * Asked to dismiss the panel before most actions; every use is null-checked, so leaving it
     * unset only skips the dismiss.
     */
    var mIDialogFragmentControl: DismissCallback? = null
    /**
     * Its hasFilter, hasAssistant and hasClarity answers gate three optional entries; while it is
     * null none of those three are added.
     */
    var mIZhuboFunctionVisibility: ZhuboFunctionVisibility? = null

    fun setIZhuboFunctionVisibility(mIZhuboFunctionVisibility: ZhuboFunctionVisibility?) {
        this.mIZhuboFunctionVisibility = mIZhuboFunctionVisibility
    }

    fun setIDialogFragmentControl(fragmentControl: DismissCallback) {
        this.mIDialogFragmentControl = fragmentControl
    }

    /**
     * Receives every tool action and supplies the selected clarity bean for the CLARITY entry;
     * while null, taps only dismiss and track.
     */
    var zhuboViewControl: BroadcasterView? = null

    fun setIZhuBoView(mIZhuBoView: BroadcasterView?) {
        this.zhuboViewControl = mIZhuBoView
    }

    var zhuboToolsAdapter: ZhuboToolsAdapter? = null
    /**
     * Starts true and is flipped on each LIUYAN tap, switching that entry between its two label
     * and icon pairs.
     */
    var mMsgShow: Boolean = true
    /**
     * Must match the adapter's items, because the item click reads toolsList[position]; replacing
     * one without the other lets a position resolve to a different entry.
     */
    var toolsList: List<ZhuboToolsBean> = ArrayList()
    enum class GridType {
        SHARE, ZHUSHOU, LVJING, LIUYAN, DATA, AD,CLARITY
    }
    companion object {
        /**
         * Arguments hold an empty Bundle, so no state travels through them; callers still have to
         * use the setters.
         */
        fun newInstance(): ZhuboOperationFragment? {
            val fragment = ZhuboOperationFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_zhub_operation_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolsList = createListData()
        initView(view)
    }

    /**
     * Entries come in a fixed order: SHARE, optional LVJING, LIUYAN, DATA, optional AD, optional
     * ZHUSHOU, optional CLARITY. With no visibility object and mADShow false, the list is SHARE,
     * LIUYAN, DATA, giving three cells; with everything enabled it holds seven. Only CLARITY uses
     * VIEW_TYPE_CLARITY.
     */
    private fun createListData(): List<ZhuboToolsBean> {
        var list = ArrayList<ZhuboToolsBean>()
        var shareTools: ZhuboToolsBean = ZhuboToolsBean()
        shareTools.type = GridType.SHARE
        shareTools.name = "分享"
        shareTools.imgSrc = R.drawable.zb_zhub_more_share_icon
        shareTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
        list.add(shareTools)
        if (mIZhuboFunctionVisibility != null && mIZhuboFunctionVisibility!!.hasFilter()) {
            var lvjingTools: ZhuboToolsBean = ZhuboToolsBean()
            lvjingTools.type = GridType.LVJING
            lvjingTools.name = "滤镜"
            lvjingTools.imgSrc = R.drawable.zb_zhub_more_share_lvjing_icon
            lvjingTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
            list.add(lvjingTools)
        }
        var liuyanTools: ZhuboToolsBean = ZhuboToolsBean()
        liuyanTools.type = GridType.LIUYAN
        liuyanTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
        // The LIUYAN entry is always added; only its label and icon follow mMsgShow.
        if (mMsgShow) {
            liuyanTools.name = "留言"
            liuyanTools.imgSrc = R.drawable.zb_zhub_more_share_liuyan_icon
        } else {
            liuyanTools.name = "关闭留言"
            liuyanTools.imgSrc = R.drawable.zb_zhub_more_share_closeliuyan_icon
        }
        list.add(liuyanTools)
        var shujuTools: ZhuboToolsBean = ZhuboToolsBean()
        shujuTools.type = GridType.DATA
        shujuTools.name = "数据"
        shujuTools.imgSrc = R.drawable.zb_zhub_more_share_data_icon
        shujuTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
        list.add(shujuTools)
        if (mADShow) {
            var gaoguTools: ZhuboToolsBean = ZhuboToolsBean()
            gaoguTools.type = GridType.AD
            gaoguTools.name = "广告"
            gaoguTools.imgSrc = R.drawable.zb_zhub_more_ad_icon
            gaoguTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
            list.add(gaoguTools)
        }
        if (mIZhuboFunctionVisibility != null && mIZhuboFunctionVisibility!!.hasAssistant()) {
            var zhushouTools: ZhuboToolsBean = ZhuboToolsBean()
            zhushouTools.type = GridType.ZHUSHOU
            zhushouTools.name = "助手"
            zhushouTools.imgSrc = R.drawable.zb_zhub_more_share_zhushou
            zhushouTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_ITEM
            list.add(zhushouTools)
        }
        if (mIZhuboFunctionVisibility != null && mIZhuboFunctionVisibility!!.hasClarity()) {
            var clarityTools: ZhuboToolsBean = ZhuboToolsBean()
            clarityTools.type = GridType.CLARITY
            clarityTools.name = "清晰度"
            // The clarity is captured when the list is built, so a later change appears only after
            // a rebuild. It is null when zhuboViewControl is unset.
            clarityTools.zhuboClarityBean = zhuboViewControl?.getSelecedClarityBean()
            clarityTools.imgSrc = R.drawable.zb_zhub_more_share_zhushou
            clarityTools.viewType = ZhuboToolsAdapter.VIEW_TYPE_CLARITY
            list.add(clarityTools)
        }
        return list
    }

    private fun initView(view: View) {
        // Returns before wiring any listener or adapter if the view has no context.
        if (view.context == null) return
        view.findViewById<ImageView>(R.id.zb_zhub_more_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mIDialogFragmentControl != null) {
                    mIDialogFragmentControl!!.dissmiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Reuses an existing adapter, so refreshRecycleView keeps updating the same instance
        // across a recreated view.
        if (null == zhuboToolsAdapter) {
            zhuboToolsAdapter = ZhuboToolsAdapter(view.context)
        }
        view.findViewById<GridView>(R.id.zb_zhub_more_tools_gridview).adapter = zhuboToolsAdapter
        // Items are assigned after the adapter is attached to the grid, and both come from the
        // list just built in onViewCreated.
        zhuboToolsAdapter?.items = toolsList
        view.findViewById<GridView>(R.id.zb_zhub_more_tools_gridview).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // The position is valid only while toolsList and the adapter's items are the same
                // list.
                val bean = toolsList[position]
                if (GridType.SHARE == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.shareLiveRoom()
                    }
                } else if (GridType.ZHUSHOU == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.jumpXiaoZhuShouFragment()
                    }
                } else if (GridType.LVJING == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.showBeautyDialog()
                    }
                } else if (GridType.LIUYAN == bean.type) {
                    // LIUYAN is the only action that leaves the panel open, so the rebuilt grid
                    // shows the toggled label right away.
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.setLiuyanViewVisiable()
                    }
                    // Toggle the message state and rebuild the grid so the item's label and icon follow it
                    mMsgShow = !mMsgShow
                    refreshRecycleView()
                } else if (GridType.DATA == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        // Moves the BroadcasterView pager to index 1, passing true as the second
                        // argument.
                        zhuboViewControl!!.setViewPagerCurrentItem(1, true)
                    }
                } else if (GridType.AD == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.showADFragment()
                    }
                }else if (GridType.CLARITY == bean.type) {
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl!!.dissmiss()
                    }
                    if (zhuboViewControl != null) {
                        zhuboViewControl!!.showClarityFragment()
                    }
                }
                // Tracking runs after every tap, including a GridType that has no branch here.
                SensorsDataAutoTrackHelper.trackListView(parent, itemView, position)
            }
        })
    }


    /**
     * Rebuilds the list from the current flags and swaps it into the adapter. If the view was
     * never created and the adapter is null, only toolsList changes.
     */
    internal fun refreshRecycleView() {
        toolsList = createListData()
        zhuboToolsAdapter?.items = toolsList
    }
}

/*
 * Shows a bottom dialog that loads a live room's advertisements into a grid and lets the host pick
 * up to five of them to put on shelf. The caller hands over a dismiss callback and the list
 * request through setIDialogFragmentControl; initView then fetches the list through
 * LiveRoomModelImpl, and the status layout shows the no-network or empty states. Items whose
 * isOnShelf is already true seed mSelectList, and grid taps toggle membership. The send button
 * posts the selected ids and closes the dialog on success.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.NullLayoutLinkBottomDialogBase
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdHandleAdvertisingRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdvertisingListRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuBoAdvertisingBean
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRequestADListResponse
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils
import com.cyroza.ecmall.zhibobus.utils.VLog2
import com.cyroza.ecmall.zhibobus.zhubo.callback.DismissCallback
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboADListAdapter
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.util.DensityUtils2
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * Every network callback first checks that the activity is still alive, so a reply arriving after
 * the screen is gone touches no views or dialogs.
 */
class ZhuboADFragment : NullLayoutLinkBottomDialogBase() {
    val TAG = "ZhuboADFragment"
    /**
     * Receives dissmiss() from the close button, a successful submit and a failed list load; while
     * null, those paths leave the dialog open.
     */
    var mIDialogFragmentControl: DismissCallback? = null
    /**
     * The list request; its liveRoomId is reused in the submit request. While null, requestADList
     * does nothing.
     */
    var mAdRequetInfo: ZhuboAdvertisingListRequest? = null
    /**
     * The ads currently chosen for shelf, holding the same bean objects as the adapter, so
     * flipping isOnShelf on one also changes what the grid shows.
     */
    var mSelectList = ArrayList<ZhuBoAdvertisingBean>()
    private var mLiveRoomInfoModel: LiveRoomModelImpl? = null//直播间model

    /**
     * Created on the first successful load and reused on later reloads.
     */
    var zhuboADListAdapter: ZhuboADListAdapter? = null


    override fun initParams() {
        super.initParams()
        mLiveRoomInfoModel = LiveRoomModelImpl()
    }

    /**
     * Must be called before the view is created, because initView starts the list request straight
     * away and that request needs mAdRequetInfo.
     */
    fun setIDialogFragmentControl(fragmentControl: DismissCallback, mAdRequetInfo: ZhuboAdvertisingListRequest?){
        this.mIDialogFragmentControl = fragmentControl
        this.mAdRequetInfo = mAdRequetInfo
    }

    companion object {
        /**
         * The arguments bundle stays empty; all inputs arrive through setIDialogFragmentControl
         * instead.
         */
        fun newInstance(): ZhuboADFragment? {
            val fragment = ZhuboADFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.zb_zhub_ad_fragment
    }

    override fun initView(view: View) {
        super.initView(view)
        val context = view.context
        if (context != null) {
            // Resets the selection so a recreated view starts from the server's on-shelf state
            // rather than from earlier taps.
            mSelectList.clear()
            view.findViewById<ImageView>(R.id.zb_zhub_more_close).setOnClickListener{
                if (mIDialogFragmentControl != null) {
                    mIDialogFragmentControl?.dissmiss()
                }
            }
            setStatusLayout()
            ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(requireView().findViewById<TextView>(R.id.zb_zhub_rendp_send_bt))
            requireView().findViewById<TextView>(R.id.zb_zhub_rendp_send_bt).setOnClickListener(){
                handleAdvertising()
            }
            // The cap is 53% of the screen, converted to density-independent units; for example,
            // 2000 px at density 2.5 gives 1060 px, which becomes 424.
            val dialogMaxHeight = DensityUtils2.getScreenHeight(context) * 0.53
            setDialogMaxHeight(dialogMaxHeight.toFloat() / DensityUtils2.getDensity(context))
            requestADList()
        }
    }

    /**
     * Puts the no-ad layout into the emptyview container with a fixed empty text and a hidden
     * empty-state button, so only the reload callback can trigger another fetch.
     */
    private fun setStatusLayout() {
        val context = getContext()
        if (context != null) {
            val empytView = LayoutInflater.from(activity).inflate(R.layout.zb_zhub_noad_layout, null)
            var emptyViewRl=requireView().findViewById<RelativeLayout>(R.id.emptyview)
            initStatusLayout(emptyViewRl,iOnStatusCallbackClickListener)
            val builder = StatusLayoutManager.Builder(requireView().findViewById<RelativeLayout>(R.id.emptyview))
            builder.setEmptyLayout(if (empytView != null) empytView else null)
            builder.setDefaultEmptyText("暂时没有可上架的广告")
            val themedBuilder = ZhuboConfigThemeUtils.configDefaultStatusView(context, builder)
            themedBuilder.setDefaultEmptyClickViewVisible(false)
                    .setIOnStatusCallbackClickListener(iOnStatusCallbackClickListener).build()
            mStatusLayoutManager = themedBuilder.build()
        }
    }

    /**
     * Retry from the status views simply repeats the full list request.
     */
    var iOnStatusCallbackClickListener = object : StatusCallbackClickListener{
        override fun onReLoadClick(view: View?) {
            requestADList()
        }
    }

    /**
     * Sends whatever is in mSelectList, even when it is empty. On failure the dialog stays open
     * with the error toasted, so the user can try again.
     */
    internal fun handleAdvertising(){
        val selectIdList: MutableList<String> = getSelectADList()
        val request = ZhuboAdHandleAdvertisingRequest()
        request.liveRoomId = mAdRequetInfo?.liveRoomId
        request.advertisingList = selectIdList
        showLoadDialog(getString(R.string.zb_loading))
        if (mLiveRoomInfoModel != null) {
            mLiveRoomInfoModel!!.handleAdvertising(request,object : DataLoadCallback<ZhiboBaseResponse> {
                override fun loadDataSuccess(aDInfoResponse: ZhiboBaseResponse?) {
                    if (!ActivityUtils.isActivityAlive(activity)) return
                    hideLoadDialog()
                    if (mIDialogFragmentControl != null) {
                        mIDialogFragmentControl?.dissmiss()
                    }
                }

                override fun loadDataFail(errorCode: String?, errorMsg: String?) {
                    if (!ActivityUtils.isActivityAlive(activity)) return
                    hideLoadDialog()
                    ToastUtils.showText(errorMsg)
                }

            })
        }
    }

    /**
     * Keeps the order of mSelectList: the sorted on-shelf ads first, then ads added by tapping, in
     * tap order.
     */
    private fun getSelectADList() : MutableList<String> {
        val list = ArrayList<String> ()
        for (zhuBoAdvertisingBean in mSelectList) {
            val advertisingId = zhuBoAdvertisingBean.advertisingId
            list.add(advertisingId)
        }
        return list
    }

    /**
     * Collects the adapter items already marked on shelf and sorts them by the bean's natural
     * ordering; with no adapter the result is an empty list.
     */
    private fun getSortSelectADList() : ArrayList<ZhuBoAdvertisingBean> {
        val zhuboADList = ArrayList<ZhuBoAdvertisingBean>()
        var advertisingList = zhuboADListAdapter?.getItems()
        if (advertisingList != null) {
            for (zhuBoAdvertisingBean in advertisingList) {
                if (zhuBoAdvertisingBean.isOnShelf == true) {
                    zhuboADList.add(zhuBoAdvertisingBean)
                }
            }
        }
        zhuboADList.sort()
        return zhuboADList
    }

    private fun requestADList() {
        // The network check runs only until the first non-empty list arrives; an empty reply
        // leaves the first-request flag set.
        if (isFisrtRequest()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showNoNetLayout()
                return
            }
        }
        if (mAdRequetInfo != null) {
            showLoadDialog(getString(R.string.zb_loading))
            if (mLiveRoomInfoModel != null) {
                mLiveRoomInfoModel!!.advertisingList(mAdRequetInfo!!,object : DataLoadCallback<ZhuboRequestADListResponse> {
                    override fun loadDataSuccess(aDInfoResponse: ZhuboRequestADListResponse?) {
                        if (!ActivityUtils.isActivityAlive(activity)) return
                        hideLoadDialog()
                        // A null reply or an empty list both count as empty and show the empty
                        // view; the flag is cleared only on real data.
                        if (aDInfoResponse != null && !ListUtils.isEmpty(aDInfoResponse.advertisingList)) {
                            if (isFisrtRequest()) {
                                setFisrtRequest(false)
                            }
                            hideEmptyView()
                            setAdapterList(aDInfoResponse.advertisingList)
                        } else {
                            VLog2.info(TAG, " advertisingList 接口请求成功，但是没有有效数据")
                            showEmptyView()
                        }
                    }

                    override fun loadDataFail(errorCode: String?, errorMsg: String?) {
                        if (!ActivityUtils.isActivityAlive(activity)) return
                        hideLoadDialog()
                        // Uses a generic busy message when the server gives no text, then closes
                        // the dialog, because a failed load leaves nothing to choose from.
                        ToastUtils.showText(if (TextUtils.isEmpty(errorMsg)) getString(R.string.zb_server_busy) else errorMsg)
                        if (mIDialogFragmentControl != null) {
                            mIDialogFragmentControl!!.dissmiss()
                        }
                    }

                })
            }
        }
    }

    /**
     * Handles every load: it replaces the adapter items, then rebuilds the selection from the new
     * items.
     */
    private fun setAdapterList(advertisingList: List<ZhuBoAdvertisingBean>?) {
        val context = getContext()
        if (context != null) {
            if (zhuboADListAdapter == null) {
                zhuboADListAdapter = ZhuboADListAdapter(context)
            }
            requireView().findViewById<GridView>(R.id.zb_zhub_ad_gridview).adapter = zhuboADListAdapter
            if (zhuboADListAdapter != null) {
                zhuboADListAdapter?.setItems(advertisingList)
            }
            mSelectList = getSortSelectADList()
            requireView().findViewById<GridView>(R.id.zb_zhub_ad_gridview)?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                VLog2.info(TAG, "setOnItemClickListener position = $position")
                if (advertisingList != null) {
                    // Indexes the list passed in, which is the same list just given to the
                    // adapter, so grid positions match.
                    val advertisingItem = advertisingList[position]
                    // An unselected item is added only while fewer than five are chosen; for
                    // example, with five chosen, a sixth tap toasts and flips nothing.
                    if(!ListUtils.isEmpty(mSelectList) && !mSelectList.contains(advertisingItem)){
                        //满5条的情况处理
                        if(mSelectList.size == 5 ){
                            ToastUtils.showText("广告最多可上架5个哟~")
                        }else {
                            advertisingItem.isOnShelf = !advertisingItem.isOnShelf
                            mSelectList.add(advertisingItem)
                        }

                    }else if(!ListUtils.isEmpty(mSelectList) && mSelectList.contains(advertisingItem)){
                        advertisingItem.isOnShelf = !advertisingItem.isOnShelf
                        mSelectList.remove(advertisingItem)
                    }else{
                        advertisingItem.isOnShelf = !advertisingItem.isOnShelf
                        mSelectList.add(advertisingItem)
                    }


                }
                // Redraws the grid after every tap so the flipped isOnShelf flag shows, including
                // taps refused by the limit.
                zhuboADListAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the base teardown runs; the adapter and mSelectList stay in fields, and initView clears
     * the selection on the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

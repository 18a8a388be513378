/*
 * Shows a list of inventory entries fetched through orderPre, lets the user pick one, and forwards
 * the pick to the order and payment flow. getData asks orderPre for the list using the current
 * sort field and direction; onSuccess stores the ChoiceTypeListBean in mData and attaches a fresh
 * Adapter that reads rows straight from mData. Tapping a row stores it in mSelectedInventoryInfos
 * and fills the header views, and the confirm button then sends that entry through
 * saveMachineMode. A ChoiceTypeResultBean coming back in onSuccess decides whether to open payment
 * or just close. Each tap on a sort tab flips that tab's direction and fetches the list again.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.PayInfo
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeListBean
import cn.cyroza.staff.buss.order.list.bean.ChoiceTypeResultBean
import cn.cyroza.staff.buss.order.list.bean.InventoryInfos
import cn.cyroza.staff.buss.order.list.view.ChoiceTypeTab
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity

import com.cyroza.mobile.widget.toast.ToastUtils
import com.google.android.material.tabs.TabLayout

class OrderChoiceTypeActivity : OrderBaseActivity() {

    private val request_code = 101

    /**
     * Read from the launch intent and passed unchanged into every PayInfo built in onSuccess.
     */
    private var isTempCard = 0

    //请求结束后，点击查看已选择机型，赋值动作
    var mSelectedInventoryInfos: InventoryInfos? = null

    private lateinit var mContext: Context
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTab: TabLayout
    private var mData: ChoiceTypeListBean? = null
    /**
     * Sort field code sent to getMachineModelList; setSort maps tab positions 0, 1 and 2 to "1",
     * "2" and "3".
     */
    private var mSort = "1"
    private var mSortWay = "1" // mSortWay 1 正序 2 逆序
    private var mCommerceItemId = ""
    private var mOrderId = ""  // 订单id
    private var mShippingGroupId = ""  // 发货编码id
    private var mSkuNo = ""  // 商品编码
    private var supplier = ""
    private var logicMasLoc = ""  // 物流仓库
    private var masloc = ""  // 物流地点
    private var mCountyCode = ""  // 区县编码
    private var mTownCode = ""   // 城镇编码
    private var mShippingMethod = "0"
    private var mStoreCode = ""  // 门店编码
    private var mSalesOrganization = ""  // 销售机构编码
    private var mType = "0"

    private lateinit var mTabsString: Array<String>
    lateinit var mTvType: TextView
    lateinit var mWareHouse: TextView
    lateinit var mDealer: TextView
    lateinit var mClick: ImageView
    lateinit var mClose: ImageView

    lateinit var mLine: TextView
    lateinit var mHeader: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_choice_type)
        mContext = this
        mRecyclerView = findViewById(R.id.rc_type)
        mTab = findViewById(R.id.tl_or_type_tabLayout)
        mTabsString = resources.getStringArray(R.array.or_order_choice_type)
        mTvType = findViewById(R.id.tv_type_type)
        mWareHouse = findViewById(R.id.tv_type_warehouse)
        mDealer = findViewById(R.id.tv_type_dealer)
        mClick = findViewById(R.id.im_isClick)
        mClose = findViewById(R.id.iv_or_close)
        mLine = findViewById(R.id.tv_line)
        mHeader = findViewById(R.id.ll_choice_header)

        // Saves only after a row has been tapped, since mTvType stays empty until then; the ids
        // sent come from the loaded list data, not from the intent extras, and a null companyCode
        // is sent as an empty string.
        findViewById<Button>(R.id.btn_confirm_type).setOnClickListener {
            if (mTvType.text != "") {
                mSelectedInventoryInfos?.let { infos ->
                    orderPre.saveMachineMode(
                            mData?.data?.preItemInfo?.commerceItemId ?: "",
                            mData?.data?.preItemInfo?.orderId ?: "",
                            infos.itemType,
                            infos.supplier,
                            infos.logicMasLoc,
                            infos.masloc,
                            infos.poolFlag,
                            infos.maslocType,
                            infos.companyCode ?: "")
                }
            }
        }
        mClose.setOnClickListener {
            finish()
        }
        // The first getData runs while mData is still null, so every preItemInfo-derived argument
        // goes out as an empty string; only sort, direction, commerce item id and order id carry
        // values.
        initData()
        getData()

        //打开页面时先全部隐藏
        setItemVisibility(View.GONE)
        // Builds the tabs after the first request has been sent, so the initial fetch uses the
        // defaults "1" and "1" for sort and direction.
        setTabText()

        // 设置布局管理器
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = layoutManager
    }

    /**
     * Copies the launch extras into fields; isTempCard falls back to 0 when the extra is absent.
     */
    fun initData() {
        mCommerceItemId = intent.getStringExtra("commerceItemId")
        mOrderId = intent.getStringExtra("orderId")
        mShippingGroupId = intent.getStringExtra("shippingGroupId")
        mSkuNo = intent.getStringExtra("skuNo")
        mShippingMethod = intent.getStringExtra("shippingMethod")
        mType = intent.getStringExtra("type")
        isTempCard = intent.getIntExtra("isTempCard", 0)
    }

    /**
     * Tab tags track each tab's state, and the first tab starts at 101, matching the ascending
     * default of mSortWay. Example: tapping the second tab from another tab finds tag 100, takes
     * the else branch and fetches with mSort "2" and mSortWay "1"; tapping it again goes through
     * onTabReselected, finds 101 and fetches with mSortWay "2".
     */
    private fun setTabText() {
        for (i in mTabsString.indices) {
            val tab = mTab.newTab()
            val tabCustomView = ChoiceTypeTab(this, mTabsString[i])
            tab.customView = tabCustomView
            if (i == 0) {
                tabCustomView.setUp()
                //通过设置tag变化切换升降序，100默认，101升，102降
                tab.tag = 101
            }
            mTab.addTab(tab)
        }
        // The listener is added after all tabs exist, so the first tab's automatic selection while
        // tabs are being added fires no callback and sends no extra request.
        mTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab!!.tag == 101) {
                    tab.tag = 102
                    mSortWay = "2"
                    (tab.customView as ChoiceTypeTab).setDown()
                } else {
                    tab.tag = 101
                    mSortWay = "1"
                    (tab.customView as ChoiceTypeTab).setUp()
                }
                setSort(tab.position)
                getData()
            }

            // Resetting the tag to 100 means a tab picked again later always restarts in ascending
            // order.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //设置未被选中时的tag与被选中时的不同
                tab!!.tag = 100
                (tab.customView as ChoiceTypeTab).setNormal()
            }

            // Same toggle as onTabSelected, so repeated taps on one tab alternate between
            // ascending and descending.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab!!.tag == 101) {
                    tab.tag = 102
                    mSortWay = "2"
                    (tab.customView as ChoiceTypeTab).setDown()
                } else {
                    tab.tag = 101
                    mSortWay = "1"
                    (tab.customView as ChoiceTypeTab).setUp()
                }
                setSort(tab.position)
                getData()
            }
        })

    }

    fun getData() {
        orderPre.getMachineModelList(mSort, mSortWay, mCommerceItemId, mOrderId,
                mData?.data?.preItemInfo?.skuNo ?: "",
                mData?.data?.preItemInfo?.countyCode ?: "",
                mData?.data?.preItemInfo?.townCode ?: "",
                mData?.data?.preItemInfo?.shippingMethod ?: "",
                mData?.data?.preItemInfo?.storeCode ?: "",
                mData?.data?.preItemInfo?.salesOrganization ?: "",
                mData?.data?.preItemInfo?.type ?: "")
    }

    /**
     * Sets the same visibility on all six header views at once; onCreate hides them and the first
     * row tap shows them.
     */
    fun setItemVisibility(type: Int) {
        mTvType.visibility = type
        mWareHouse.visibility = type
        mDealer.visibility = type
        mClick.visibility = type
        mLine.visibility = type
        mHeader.visibility = type
    }


    /**
     * Each list response replaces mData and installs a new Adapter, so a re-sort rebuilds the
     * whole list. A row stays highlighted if it equals the entry kept in mSelectedInventoryInfos.
     */
    override fun <T> onSuccess(response: T) {
        if (response is ChoiceTypeListBean) {
            mData = response
            val mAdapter = Adapter()
            mRecyclerView.adapter = mAdapter
        } else if (response is ChoiceTypeResultBean) {
            // A record flag of "Y" opens immediate payment and closes this screen without checking
            // shipping.
            if (response.needRecordFlag == "Y") {
                orderPre.toPay(mContext, PayInfo(orderId = mOrderId,
                        isTempCard = isTempCard,
                        payType = "Pay_Now",
                        isSelectMode = "Y",
                        needRecordFlag = "Y",
                        shippingGroupId = mShippingGroupId))
                finish()
                return
            }
            // Shipping method "2" with installFlag 0 closes without opening payment; in every
            // other case final payment is opened with the commerce item id, and the activity is
            // not finished at this point.
            if (mData!!.data.preItemInfo.shippingMethod == "2") {
                if (mData!!.data.preItemInfo.installFlag == 0) {
                    finish()
                    return
                }
            }
            orderPre.toPay(mContext, PayInfo(orderId = mOrderId,
                    isTempCard = isTempCard,
                    payType = "Pay_Final",
                    isSelectMode = "Y",
                    commerceItemId = mCommerceItemId,
                    needRecordFlag = "N",
                    shippingGroupId = mShippingGroupId))

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen for any returned result, whatever the request or result code.
        finish()
    }

    /**
     * Failures of both the list request and the save request end up here and only show a toast; no
     * state is reset.
     */
    override fun onError(httpCode: String, message: String) {
        ToastUtils.showText(message)
    }

    /**
     * Positions outside 0 to 2 leave mSort unchanged.
     */
    fun setSort(position: Int) {
        when (position) {
            0 -> mSort = "1"
            1 -> mSort = "2"
            2 -> mSort = "3"
        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.RecyclerHolder>() {
        var selectedPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter.RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.or_item_choice_type_item, parent, false))
        }

        override fun getItemCount(): Int {
            // Zero rows until the first list response arrives or when the response has no
            // inventory entries.
            return mData?.data?.preItemInfo?.inventoryInfos?.size ?: 0
        }

        override fun onBindViewHolder(holder: Adapter.RecyclerHolder, position: Int) {
            val inventoryInfos = mData!!.data.preItemInfo.inventoryInfos[position]
            holder.tvType.text = inventoryInfos.itemExplain
            holder.wareHouse.text = inventoryInfos.logicMasLocDesc
            holder.dealer.text = inventoryInfos.supplierName
            // Uses == on the entries, so a row is highlighted whenever it equals the remembered
            // entry, including after a reload that returns an equal object.
            if (mSelectedInventoryInfos != null && mSelectedInventoryInfos == inventoryInfos) {
                holder.click.visibility = View.VISIBLE
                holder.tvType.setTextColor(getResources().getColor(R.color.the_theme_main_color))
                holder.wareHouse.setTextColor(getResources().getColor(R.color.the_theme_main_color))
                holder.dealer.setTextColor(getResources().getColor(R.color.the_theme_main_color))
            } else {
                holder.click.visibility = View.GONE
                holder.tvType.setTextColor(Color.parseColor("#262C32"))
                holder.wareHouse.setTextColor(Color.parseColor("#262C32"))
                holder.dealer.setTextColor(Color.parseColor("#262C32"))
            }
            // The listener captures the entry bound at this position; notifyDataSetChanged rebinds
            // every row so the previous highlight is cleared and the new one drawn.
            holder.itemView.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                mSelectedInventoryInfos = inventoryInfos
                // The header views are shown here and their text is filled below; the
                // confirm button reads mTvType.text.
                setItemVisibility(View.VISIBLE)
                mTvType.text = mSelectedInventoryInfos!!.itemExplain
                mWareHouse.text = mSelectedInventoryInfos!!.logicMasLocDesc
                mDealer.text = mSelectedInventoryInfos!!.supplierName
            }
        }

        /**
         * Looks up the same view ids as the header in onCreate, but inside each item layout.
         */
        inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvType: TextView = itemView.findViewById(R.id.tv_type_type)
            var wareHouse: TextView = itemView.findViewById(R.id.tv_type_warehouse)
            var dealer: TextView = itemView.findViewById(R.id.tv_type_dealer)
            var click: ImageView = itemView.findViewById(R.id.im_isClick)
        }

    }

}

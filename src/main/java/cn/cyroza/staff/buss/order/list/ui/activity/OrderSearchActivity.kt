/*
 * Search screen for orders: the user picks an order-state tab and a search type, types a query and
 * opens OrderSearchResultActivity. Each search is saved to a persisted string set as
 * "state,type,text,timestamp", and the ten newest entries appear as tappable chips that rerun that
 * search. The store id, status and name arrive in the launching intent. The result screen may
 * replace them, and they are handed back to the caller when this screen closes. onResume reloads
 * the history from the cache each time the screen shows, so a search saved on click appears once
 * the user returns.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.view.FlowLayout
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity
import com.cyroza.mcp.cache.text.TextCacheBuilder
import com.cyroza.mcp.cache.text.sp.SpTextCache
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.util.DisplayUtil
import com.cyroza.mobile.widget.view.popupmenu.CommonPopupWindow
import com.cyroza.mobile.widget.view.popupmenu.PopupMenuItem
import com.google.android.material.tabs.TabLayout

class OrderSearchActivity : OrderBaseActivity(), View.OnClickListener {
    /**
     * Insertion-ordered set of raw history strings. Because every entry ends in a millisecond
     * timestamp, repeated searches are kept as separate entries. onResume replaces it with the set
     * read from the cache.
     */
    private var mHistoryData: MutableSet<String>? = LinkedHashSet()
    private lateinit var mContext: Context
    private lateinit var mTabs: Array<String>

    private lateinit var mHistory: FlowLayout

    private lateinit var mPopUpWindow: CommonPopupWindow
    private lateinit var mSpinnerTextView: TextView
    private val mPopMenuDataList = ArrayList<PopupMenuItem>()
    /**
     * Default matches popup position 0, which initPopWindow maps to 3.
     */
    private var searchType = 3
    private lateinit var mSpTextCache: SpTextCache
    private val SPTEXTCACHE = "order_search_history"
    internal val REQUEST_CODE_SEARCH_RESULT = 101
    /**
     * Falls back to 1 when the launching intent has no "orderType".
     */
    internal var mOrderType = 1
    /**
     * Position of the selected tab, sent as "order_state".
     */
    internal  var mOrderState = 0
    internal lateinit var mEtInput: EditText
    //是否是点击的tab页，否：从历史记录点开
    internal var mTabSelected = false
    internal lateinit var mStoreId: String
    internal lateinit var mStoreStatus: String
    internal lateinit var mStoreName: String
    private lateinit var mTabLayout: TabLayout
    private lateinit var mTvSearch:TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_ordersearch)
        mContext = this
        mStoreId = intent.getStringExtra("storeId")
        mStoreStatus = intent.getStringExtra("storeStatus")
        mOrderType = intent.getIntExtra("orderType", 1)
        mStoreName = intent.getStringExtra("storeName")
        val builder = TextCacheBuilder(this)
        // The file name constant is also used as the key of the stored string set.
        mSpTextCache = builder.version(1).fileName(SPTEXTCACHE).buildSp()
        mTabLayout = findViewById(R.id.tl_or_tabLayout)
        mTabs = resources.getStringArray(R.array.or_order_tabs)
        mHistory = findViewById<View>(R.id.fl_search_history) as FlowLayout
        mSpinnerTextView = findViewById<View>(R.id.tv_or_spinner_type) as TextView
        mTvSearch = findViewById<View>(R.id.or_tv_search) as TextView
        mEtInput = findViewById<View>(R.id.or_et_input) as EditText
        mTvSearch.setOnClickListener(this)
        mSpinnerTextView.setOnClickListener(this)
        // Only empties the text. The chosen tab and search type stay as they are.
        findViewById<EditText>(R.id.or_iv_clean_edit).setOnClickListener {
            mEtInput.setText("")
        }
        findViewById<ImageView>(R.id.im_or_back)?.setOnClickListener(this)
        findViewById<Button>(R.id.tv_or_clean_history)?.setOnClickListener(this)
        initPopWindow()
        setTabText()

    }

    override fun onResume() {
        super.onResume()
        // When the cache has no set, the current set (initially empty) is kept and the chips are
        // not redrawn.
        if (null != mSpTextCache.getStringSet(SPTEXTCACHE)) {
            mHistoryData = mSpTextCache.getStringSet(SPTEXTCACHE)
            setHistoryData()
        }
    }

    /**
     * Back goes through overFinish so the caller still receives the store values.
     */
    override fun onBackPressed() {
        overFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The store values are replaced only on an OK result that carries data. Otherwise the
        // previous ones stay.
        if (requestCode == REQUEST_CODE_SEARCH_RESULT && resultCode == Activity.RESULT_OK && null != data) {
            mStoreId = data.getStringExtra("storeId")
            mStoreStatus = data.getStringExtra("storeStatus")
            mStoreName = data.getStringExtra("storeName")
        }
    }

    /**
     * 点击返回键，返回订单列表
     */
    private fun overFinish(){
        // Returns RESULT_OK with whatever store values are current, including any the result
        // screen sent back.
        val intent = Intent().putExtra("storeId", mStoreId).putExtra("storeStatus", mStoreStatus)
                .putExtra("storeName", mStoreName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 设置历史搜索记录
     */
    private fun setHistoryData() {
        // Chips are rebuilt from scratch. The text after the last comma is parsed as the timestamp
        // and used to sort and to look entries up.
        mHistory.removeAllViews()
        val list = mutableListOf<Long>()
        val map = mutableMapOf<Long,String>()
        mHistoryData?.forEach { s ->
            list.add(s.substringAfterLast(',').toLong())
            map.put(s.substringAfterLast(',').toLong(),s)
        }
        // The comparator returns 1 when first < second, so the list is newest first: timestamps
        // 100, 300, 200 become 300, 200, 100.
        list.sortWith(Comparator<Long> { first, second ->
            if (first < second){
                1
            } else{
                -1
            }
        })
        // With 14 stored entries only the 10 newest become chips. onResume assigns only non-null
        // sets, so mHistoryData is non-null here.
        val m = minOf(
                mHistoryData?.size ?: throw NullPointerException()
                , 10
        )
        for (i in 0 until m){
            // Drops the timestamp, then splits into at most three parts so commas inside the query
            // survive: "2,1,AB,C,1234" becomes ["2","1","AB,C"].
            val  list =  map[list[i]]?.substringBeforeLast(',')?.split(",", limit = 3)
            val view = LayoutInflater.from(mContext).inflate(R.layout.or_item_ordersearch_history, null)
            view?.findViewById<TextView>(R.id.tv_history_content)?.let {
                it.text = list!![2]
            }
            // Reruns a saved search without adding a new history entry. The tab chosen on this
            // screen wins over the stored state, and the query is copied into the input with the
            // cursor at its end.
            view?.setOnClickListener {
                startActivityForResult(Intent(this@OrderSearchActivity, OrderSearchResultActivity::class.java)
                        .putExtra("order_state",if (mTabSelected)mOrderState else list!![0].toInt())
                        .putExtra("searchType",list!![1].toInt())
                        .putExtra("searchNum",list[2])
                        .putExtra("queryType","2")
                        .putExtra("storeId", mStoreId)
                        .putExtra("storeStatus", mStoreStatus)
                        .putExtra("storeName", mStoreName)
                        .putExtra("orderType",mOrderType),REQUEST_CODE_SEARCH_RESULT)
                mEtInput.setText(list[2])
                mEtInput.setSelection(list[2].length)
            }
            mHistory.addView(view)
        }
    }


    /**
     * Builds one custom-view tab per string in the tab array, so the order of that array decides
     * which position, and hence which order state, each tab sends.
     */
    private fun setTabText() {
        val tabTotal = mTabs.size
        for (i in 0 until tabTotal) {
            val tab = mTabLayout.newTab()
            tab.customView = LayoutInflater.from(mContext).inflate(R.layout.or_tab_ordersearch_tab, null)
            tab.customView?.findViewById<TextView>(R.id.tv_search_tab)?.let {
                it.text = mTabs[i]
            }
            mTabLayout.addTab(tab)
            mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Marks that the state now comes from a tab rather than from history entries.
                    mTabSelected = true
                    mOrderState = tab!!.position
                }
            })
        }
    }

    /**
     * Builds the search-type popup from the first three strings of the array, so that array must
     * hold at least three items.
     */
    private fun initPopWindow() {
        val searchTypes = resources.getStringArray(R.array.or_order_search_type)
        mPopMenuDataList.add(PopupMenuItem(searchTypes[0]))
        mPopMenuDataList.add(PopupMenuItem(searchTypes[1]))
        mPopMenuDataList.add(PopupMenuItem(searchTypes[2]))
        mPopUpWindow = CommonPopupWindow(mContext, mPopMenuDataList)
        mPopUpWindow.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            mSpinnerTextView.text = searchTypes[position]
            // Maps popup position to the value sent as "searchType": 0→3, 1→1, 2→2.
            searchType = when (position) {
                1 -> 1
                2 -> 2
                else -> 3
            }
            mPopUpWindow.dismiss()
        })
        mPopUpWindow.setPopupWidthType(2)

        mPopUpWindow.setOffset(DisplayUtil.dip2px(mContext, -5f), DisplayUtil.dip2px(mContext, -7f))
        mPopUpWindow.setArrowType(1)
        mPopUpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        mPopUpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
        //清空历史记录
            R.id.tv_or_clean_history -> {
                // Empties the set, writes the empty set back to the cache and redraws an empty
                // history area.
                mHistoryData?.clear()
                mSpTextCache.putStringSetAndCommit(SPTEXTCACHE,mHistoryData)
                setHistoryData()
            }
            R.id.im_or_back -> {
                overFinish()
            }
            R.id.tv_or_spinner_type -> {
                mPopUpWindow.show(mSpinnerTextView)
            }
            R.id.or_tv_search -> {
                // An empty query only shows a toast. Input made only of spaces still goes through.
                if (mEtInput.text.toString() == ""){
                    ToastUtils.showText("请输入搜索内容")
                    return
                }
                val stringBuilder = StringBuilder()

                // 历史记录格式：订单状态,搜索类型,搜索内容,时间戳
                val saveData = stringBuilder.append(mOrderState).append(',').append(searchType)
                        .append(',').append(mEtInput.text.toString()).append(',').append(System.currentTimeMillis()).toString()
                mHistoryData?.add(saveData)
                // The entry is committed before the result screen starts. The chip list is redrawn
                // later, in onResume.
                mSpTextCache.putStringSetAndCommit(SPTEXTCACHE,mHistoryData)
                // Same extras as a history rerun, but state and type come from the current tab and
                // popup choice.
                startActivityForResult(Intent(this@OrderSearchActivity, OrderSearchResultActivity::class.java)
                        .putExtra("order_state", mOrderState)
                        .putExtra("searchType", searchType)
                        .putExtra("searchNum", mEtInput.text.toString())
                        .putExtra("queryType", "2")
                        .putExtra("storeId", mStoreId)
                        .putExtra("storeStatus", mStoreStatus)
                        .putExtra("storeName", mStoreName)
                        .putExtra("orderType",mOrderType),
                        REQUEST_CODE_SEARCH_RESULT)
            }
        }
    }
}

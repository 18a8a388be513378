/*
 * Shows the results of a return-request search: it reads the search parameters from the launching
 * intent, summarises the active search conditions in a header, and hosts a SearchResultFragment
 * that does the listing. Two shared inputs drive the fragment: the current store id and the value
 * of LoginStateHelper.getUserId. Both go into the fragment arguments at start and are pushed again
 * through updateData when the user picks a store in the switch dialog or taps the query-type
 * toggle. The store list loads asynchronously through ReturnRequestListModel, and its success
 * fills storeInfoList, which the switch dialog reads. getCacheIntentData must run before initViews
 * and initData, since both read searchResultInfoParams.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.list.widget.ReturnSwitchStoreDialog
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.SearchParaInfo
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel
import cn.cyroza.staff.buss.returns.ui.fragment.SearchResultFragment
import cn.cyroza.staff.buss.returns.utils.SpannyUtils

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ReturnSearchResultActivity : BaseActivity() {
    /**
     * Tag under which the result fragment is registered, so that a fragment the FragmentManager
     * already holds can be found and reused instead of being added twice.
     */
    private val ALREADY_BIND_RESULT_FRAGMENT = "already_bind_result_fragment"

    /**
     * Created on first use, which happens in getSwitchStores.
     */
    private val returnRequestListModel: ReturnRequestListModel by lazy { ReturnRequestListModel() }
    /**
     * Assigned only when the store-list request succeeds with a non-empty list; the switch dialog
     * reads it.
     */
    lateinit var storeInfoList: MutableList<ReturnSwitchStoreResponse.StoreInfo>
    lateinit var searchResultInfoParams: SearchParaInfo
    /**
     * Stays null when the intent has no "orderType" extra; in that case the key is left out of the
     * fragment arguments.
     */
    private var orderType: Int? = null
    var mAlreadyBindResultFragment: SearchResultFragment? = null
    private var mFragmentManager: FragmentManager? = null

    /**
     * Store the results are filtered by. It starts from the search parameters and is replaced
     * whenever a store is picked in the switch dialog.
     */
    var mStoreId: String = ""
    private lateinit var mTvSwitchDirecotryQuerytype: TextView
    private lateinit var mRlContainerDirecotryQuerytype: RelativeLayout
    private var mIsDirectorRole: Boolean = false
    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_search_result
    }

    /**
     * The intent must carry a "para" extra; otherwise searchResultInfoParams stays uninitialised
     * and reading its storeId below throws.
     */
    override fun getCacheIntentData(savedInstanceState: Bundle?) {
        val intent = intent
        val bundle: Bundle? = intent.extras
        val data: Bundle? = bundle ?: intent.extras
        data?.run {
            if (containsKey("para")) {
                searchResultInfoParams = getParcelable<Parcelable>("para") as SearchParaInfo
            }
            if (containsKey("orderType")) {
                orderType = getInt("orderType")
            }
        }
        mStoreId = searchResultInfoParams.storeId
        // Holds the isLoggedIn result; it decides whether the query-type toggle is shown and
        // whether tapping it does anything.
        mIsDirectorRole = LoginStateHelper.isLoggedIn()
    }

    /**
     * Order matters here: the query-type views are bound before the store request starts, and the
     * header summary reads the search parameters loaded by getCacheIntentData.
     */
    override fun initViews() {
        mFragmentManager = supportFragmentManager
        initDirectorLayout()
        getSwitchStores()
        setListener()
        //显示搜索条件
        initSearchResultTip(searchResultInfoParams.searchInformationInput, searchResultInfoParams.informationLabelString,
                searchResultInfoParams.beginTimeLabelString,
                searchResultInfoParams.endTimeLabelString,
                searchResultInfoParams.brandClassLabelString,
                searchResultInfoParams.employeeLabelString,
                searchResultInfoParams.memberIdLabelString,
                searchResultInfoParams.memberInformationInput)
    }

    override fun initData() {
        initResultFragment()
    }

    /**
     * Packs the store id, the current user-id value and every search field into arguments for the
     * result fragment.
     */
    private fun initResultFragment() {
        var trans: FragmentTransaction? = mFragmentManager?.beginTransaction()
        val arguments = Bundle()
        arguments.putString("storeId", mStoreId)
        arguments.putString("dectorRoleQueryExtent", LoginStateHelper.getUserId())
        arguments.putString("searchBaseContent", searchResultInfoParams.searchBaseContent)
        arguments.putInt("searchBaseType", searchResultInfoParams.searchBaseType)
        arguments.putString("searchMemberContent", searchResultInfoParams.searchMemberContent)
        arguments.putInt("searchMemberType", searchResultInfoParams.searchMemberType)
        arguments.putString("storeStaffId", searchResultInfoParams.storeStaffId)
        arguments.putLong("startDateTime", searchResultInfoParams.startDateTime)
        arguments.putLong("endDateTime", searchResultInfoParams.endDateTime)
        arguments.putStringArrayList("categoryIds", searchResultInfoParams.categoryIds)
        orderType?.let {
            arguments.putInt("orderType", it)
        }

        // If the manager already holds a fragment under the tag, that instance is reused and shown
        // and the freshly built arguments are not applied to it; otherwise a new fragment replaces
        // the container contents.
        if (mFragmentManager?.findFragmentByTag(ALREADY_BIND_RESULT_FRAGMENT) == null) {
            mAlreadyBindResultFragment = SearchResultFragment().apply {
                setArguments(arguments)
                trans?.replace(R.id.re_fragment_container, this, ALREADY_BIND_RESULT_FRAGMENT)?.commitAllowingStateLoss()
            }
        } else {
            mAlreadyBindResultFragment = mFragmentManager?.findFragmentByTag(ALREADY_BIND_RESULT_FRAGMENT) as SearchResultFragment
            trans?.show(mAlreadyBindResultFragment as Fragment)?.commitAllowingStateLoss()
        }
    }

    /**
     * Each search condition has a label and a value row in the header, and an empty input hides
     * the matching row. A begin or end label of "0-0" is treated as having no date.
     */
    private fun initSearchResultTip(searchInformationInput: String?, informationLabelString: String?, beginTimeLabelString: String?, endTimeLabelString: String?, brandClassLabelString: String?,
                                    employeeLabelString: String?, memberIdLabelString: String?, memberInformationInput: String?) {
        if (searchInformationInput == "") {
            //无订单搜索条件设为隐藏
            findViewById<TextView>(R.id.re_tv_search_request_order_result)?.visibility = View.GONE
            findViewById<TextView>(R.id.re_tv_search_request_order)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.re_ll_search_request_order)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.re_tv_search_request_order)?.text = informationLabelString
            findViewById<TextView>(R.id.re_tv_search_request_order_result)?.text = searchInformationInput
        }

        if (beginTimeLabelString == "0-0") {
            //无开始时间隐藏
            findViewById<TextView>(R.id.re_tv_search_request_begin_time)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.re_ll_search_request_time)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.re_tv_search_request_begin_time)?.text =
                    resources.getString(R.string.re_search_begin_time_label) + beginTimeLabelString
        }
        if (endTimeLabelString == "0-0") {//无结束时间隐藏
            findViewById<TextView>(R.id.re_tv_search_request_end_time)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.re_tv_search_request_end_time)?.text =
                    resources.getString(R.string.re_search_end_time_label) + endTimeLabelString
        }
        // For example, "A,B,C" splits into three parts and is shown as "A...", while "A" is shown
        // as is. An empty string or one with an empty first part such as ",B" leaves the text
        // empty, and a null label gives an empty text too.
        val brandClassLabelStringArr = brandClassLabelString?.split(",")
        //品类处理
        var brandClassStr = ""
        brandClassLabelStringArr?.run {
            if (!isEmpty()) {
                if (this[0] != "" && this.size > 1) {
                    brandClassStr = this[0] + "..."
                } else if (this[0] != "") {
                    brandClassStr = this[0]
                }
            }
        }
        findViewById<TextView>(R.id.re_tv_search_request_brand_class_result)?.text = brandClassStr
        if (employeeLabelString != "") {//店员不为空则显示条件
            findViewById<TextView>(R.id.re_tv_search_request_brand_result)?.text = employeeLabelString
        } else {//否则隐藏
            findViewById<TextView>(R.id.re_tv_search_request_brand_result)?.visibility = View.GONE
            findViewById<TextView>(R.id.re_tv_search_request_brand)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.re_ll_search_request_brand)?.visibility = View.GONE
        }
        //会员信息处理
        var memberInfo: String? = null
        if (memberInformationInput != null) {
            if (memberInformationInput.length > 7 && memberIdLabelString != getString(R.string.re_search_member_phone_label)) {
                memberInfo = memberInformationInput.replaceRange(2, memberInformationInput.length - 4, "...").toString()
            } else {
                memberInfo = memberInformationInput
            }
        }
        // Only an empty string hides the member row. A null input leaves memberInfo null, so the
        // row stays visible with an empty value.
        if (memberInfo == "") {//会员信息为空则隐藏
            findViewById<TextView>(R.id.re_tv_search_request_card)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.re_ll_search_request_card)?.visibility = View.GONE
        } else {//否则显示
            findViewById<TextView>(R.id.re_tv_search_request_card)?.text = memberIdLabelString
            findViewById<TextView>(R.id.re_tv_search_request_card_result)?.text = memberInfo
        }
        // Dividers follow. Each divider stays only if its own row is shown and at least one row
        // checked after it is still shown (the end time, brand class, staff or member row), so no
        // divider is left dangling under the last visible row.
        if (brandClassStr == "") {
            findViewById<TextView>(R.id.re_tv_search_request_brand_class)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.re_ll_search_request_brand_class)?.visibility = View.GONE
        }
        if (brandClassStr == "" || (brandClassStr != "" && endTimeLabelString == "0-0")) {
            findViewById<View>(R.id.re_view_search_request_brand_class)?.visibility = View.GONE
        }

        if (employeeLabelString == "" || (employeeLabelString != "" && brandClassStr == "" && endTimeLabelString == "0-0")) {
            findViewById<View>(R.id.re_view_search_request_brand)?.visibility = View.GONE
        }

        if (memberIdLabelString == "" || (memberIdLabelString != "" && employeeLabelString == ""
                        && brandClassStr == "" && endTimeLabelString == "0-0")) {
            findViewById<View>(R.id.re_view_search_request_card)?.visibility = View.GONE
        }
        if (searchInformationInput == "" || (searchInformationInput != "" && memberIdLabelString == ""
                        && employeeLabelString == "" && brandClassStr == "" && endTimeLabelString == "0-0")) {
            findViewById<View>(R.id.re_view_search_request_order)?.visibility = View.GONE
        }
    }

    /**
     * The dialog gets storeInfoList, which is assigned only in the success branch of
     * getSwitchStores; that is also the only branch that makes the switch row visible.
     */
    private fun setListener() {
        findViewById<TextView>(R.id.tv_store_switch).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                val dialog = ReturnSwitchStoreDialog(this@ReturnSearchResultActivity, storeInfoList, object : ReturnSwitchStoreDialog.CommitListener {
                    override fun getStoreInfo(storeInfo: ReturnSwitchStoreResponse.StoreInfo) {
                        // A null storeId becomes an empty string. The fragment is then told to
                        // reload with the new store and the current user-id value.
                        mStoreId = storeInfo.storeId ?: ""
                        findViewById<TextView>(R.id.tv_store_name).setText(storeInfo.storeName)
                        mAlreadyBindResultFragment?.run {
                            updateData(mStoreId, LoginStateHelper.getUserId())
                        }
                    }
                })
                dialog.show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * The toggle row is shown only when mIsDirectorRole is true. The label text is set only for
     * user-id values "1" and "2"; any other value leaves the layout's default text.
     */
    private fun initDirectorLayout() {
        mRlContainerDirecotryQuerytype = findViewById(R.id.rl_container_direcotry_querytype)
        mTvSwitchDirecotryQuerytype = findViewById(R.id.tv_switch_direcotry_querytype)
        if (mIsDirectorRole) {
            mRlContainerDirecotryQuerytype.visibility = View.VISIBLE
            when (LoginStateHelper.getUserId()) {
                "1" -> {
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryOneselfContent(this)
                }
                "2" -> {
                    mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryCateryALLContent(this)
                }
            }
        } else {
            mRlContainerDirecotryQuerytype.visibility = View.GONE
        }
        mTvSwitchDirecotryQuerytype.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Tapping swaps the value stored in LoginStateHelper between "1" and "2". Because
                // that stored value is shared, later store switches read it too. The fragment is
                // refreshed even when the value is neither, in which case it is left unchanged.
                if (mIsDirectorRole) {
                    if ("2" == LoginStateHelper.getUserId()) {
                        //2是全部品类，否则是自己
                        LoginStateHelper.setUserId("1")
                        mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryOneselfContent(this@ReturnSearchResultActivity)
                    } else if ("1" == LoginStateHelper.getUserId()) {
                        LoginStateHelper.setUserId("2")
                        mTvSwitchDirecotryQuerytype.text = SpannyUtils.getDirectorQueryCateryALLContent(this@ReturnSearchResultActivity)

                    }
                    mAlreadyBindResultFragment?.run {
                        updateData(mStoreId, LoginStateHelper.getUserId())
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * 获取切换门店的列表
     */
    private fun getSwitchStores() {
        returnRequestListModel.getSwitchStores(object : ApiObserver<ReturnSwitchStoreResponse>() {
            override fun onSuccess(response: ReturnSwitchStoreResponse?) {
                // A null or empty store list hides the switch row and the bottom padding, so no
                // entry point to the dialog appears.
                if (response?.dataInfo?.storeList == null || (response.dataInfo?.storeList != null && response.dataInfo?.storeList?.size == 0)) {
                    findViewById<View>(R.id.view_padding_bottom).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_switch_store).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.view_padding_bottom).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_switch_store).visibility = View.VISIBLE
                    storeInfoList = response.dataInfo?.storeList ?: throw NullPointerException()
                    // Marks as checked the entry whose id equals the current store and shows its
                    // name, so the dialog opens with that store selected; every other entry is
                    // unchecked.
                    for (storeInfo in storeInfoList) {
                        if (storeInfo.storeId == mStoreId) {
                            storeInfo.isCheck = true
                            findViewById<TextView>(R.id.tv_store_name).setText(storeInfo.storeName)
                        } else {
                            storeInfo.isCheck = false
                        }
                    }
                }

            }
        })


    }
}

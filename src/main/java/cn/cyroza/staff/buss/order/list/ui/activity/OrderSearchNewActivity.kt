/*
 * Collects order search criteria and launches OrderSearchResultActivity with them. The criteria
 * are a typed value keyed by one of five grid choices, a member found by phone or card number, a
 * brand picked from a paged dialog, categories picked from a grid dialog, and a begin/end date
 * pair. Lookups go out through orderPre, and the override handlers at the end fill the brand
 * dialog, the category dialog or the member result row from their responses. The dialogs write the
 * selected codes and labels into fields that getSearchResult reads later. Store id, status and
 * name arrive in the intent, may be replaced by the result screen, and are handed back on exit.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.RecyclerViewAdapter
import cn.cyroza.staff.buss.order.list.adapter.OrderSearchClass
import cn.cyroza.staff.buss.order.list.adapter.attachAdapter
import cn.cyroza.staff.buss.order.list.adapter.clickListener
import cn.cyroza.staff.buss.order.list.adapter.holderBindListener
import cn.cyroza.staff.buss.order.list.adapter.holderCreateListener
import cn.cyroza.staff.buss.order.list.adapter.registerItemType
import cn.cyroza.staff.buss.order.list.adapter.util.addItems
import cn.cyroza.staff.buss.order.list.adapter.util.putItems
import cn.cyroza.staff.buss.order.list.bean.BrandInfoResponse
import cn.cyroza.staff.buss.order.list.bean.CategoryInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfoResponse
import cn.cyroza.staff.buss.order.list.bean.GomeCardInfos
import cn.cyroza.staff.buss.order.list.model.Brand
import cn.cyroza.staff.buss.order.list.model.BrandClass2
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CustomItemsDialogBuilder
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage
import com.cyroza.mobile.widget.toast.ToastUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Registered under a router path. The activity is its own click listener for both date fields and
 * the search button.
 */
@IActivity("/SOrder/OrderSearchActivity")
class OrderSearchNewActivity : OrderBaseActivity(), View.OnClickListener {
    /**
     * Dispatches by view id: the start-time field opens the picker in begin mode (0), the end-time
     * field opens it in end mode (1), and the button runs validation and the launch.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.or_tv_search_start_time) {
            pickDate(searchBeginTime!!, 0)
        } else if (v.id == R.id.or_tv_search_end_time) {
            pickDate(searchEndTime!!, 1)
        } else if (v.id == R.id.bt_or_item_order_search_button) {
            getSearchResult()
        }
    }

    /**
     * Back goes through overFinish, so the caller still receives the possibly updated store
     * details with RESULT_OK.
     */
    override fun onBackPressed() {
        overFinish()
    }

    /**
     * Labels for the five search-type grid cells. The index picked in the grid (typeLastItem) also
     * chooses which label is sent as informationLabel.
     */
    private var information = arrayListOf("","","","","")
    private lateinit var gridViewInformation: GridView
    private lateinit var listInformation: ArrayList<HashMap<String, Any>>
    private lateinit var adapterInformation: SimpleAdapter
    private lateinit var searchInformationInput: EditText
    /**
     * Binding keys for SimpleAdapter: each cell map's "radioIcon" drawable goes to the image view
     * and its "radioText" goes to the text view.
     */
    var from = arrayOf("radioIcon", "radioText")
    var to = intArrayOf(R.id.or_item_radio_img, R.id.or_item_radio_text)
    /**
     * Grid position currently selected. It starts at 3 to match the cell that
     * initGridViewInformation pre-marks as checked.
     */
    var typeLastItem = 3
    /**
     * Search type code sent to the result screen; it is derived from typeLastItem only at search
     * time.
     */
    private var searchInformationType = 1
    /**
     * "2" for card number and "1" for phone. The member radio group sets it, and it is sent with
     * the member lookup.
     */
    private var searchCardType = "1"
    /**
     * Copy of searchCardType taken when a lookup succeeds. The label sent with the search
     * therefore reflects the kind of number actually used, even if the radio changes afterwards.
     */
    private var searchCardTypeLabel = "1"
    /**
     * Number typed for the member lookup, saved before the field is overwritten with the member's
     * name; empty means no member criterion.
     */
    private var memberInputString = ""
    /**
     * Name of the brand confirmed in the brand dialog; empty means no brand criterion.
     */
    private var brandInputString = ""


    private lateinit var searchBeginTime: TextView
    private lateinit var searchEndTime: TextView
    private lateinit var searchBeginDate: Date
    private lateinit var searchEndDate: Date
    /**
     * Milliseconds of the chosen begin and end days, sent as beginTime and endTime; both stay 0
     * until a date is picked.
     */
    private var searchBeginDateValue = 0L
    private var searchEndDateValue = 0L
    /**
     * Day parts of the picked dates, with 1-based months. A year of 0 means that side is not
     * picked yet, and pickDate uses this to decide whether to constrain the other picker.
     */
    private var beginYear: Int = 0
    private var beginMonth: Int = 0
    private var beginDate: Int = 0
    private var endYear: Int = 0
    private var endMonth: Int = 0
    private var endDate: Int = 0
    /**
     * Sent as order_state; this class never changes it from 0.
     */
    private var mOrderState = 0
    /**
     * User id of the member found by lookup; it is cleared when the member result is removed.
     */
    private var memberId = ""
    /**
     * Store details taken from the intent, replaced by onActivityResult, and passed both to the
     * result screen and back to the caller.
     */
    private lateinit var mStoreId: String
    private lateinit var mStoreStatus: String
    private lateinit var mStoreName: String
    /**
     * Order type from the intent (default 1). Together with mIsDirectorRole it decides whether a
     * category is required, and it is passed on to the result screen.
     */
    private var mOrderType = 1
    private var mIsDirectorRole = true
    private lateinit var brandClassInput: EditText //输入品类
    private lateinit var memberInput: EditText
    private lateinit var buttonBrandClass: Button
    private lateinit var memberSearch: TextView
    lateinit var brandEmpty: TextView
    private lateinit var emptyBrandClass: TextView
    private lateinit var memberInputResultName: TextView
    private lateinit var memberInputResultCode: TextView
    private lateinit var memberInputLayout: RelativeLayout
    private lateinit var memberInputResultLayout: LinearLayout
    private lateinit var memberCleanInput: ImageView
    private lateinit var memberCleanResult: TextView
    /**
     * Code of the confirmed brand, or empty when none is set.
     */
    private var selectBrandCode = ""
    private lateinit var orderSearchClassAdapter: OrderSearchClass
    /**
     * Codes of the confirmed categories. The list is refilled on each confirm and used to re-check
     * those categories when the list reloads.
     */
    private var selectBrandClassCode = arrayListOf<String>()
    private lateinit var context: Context
    /**
     * Request code that ties the result screen's reply to onActivityResult.
     */
    private val REQUEST_CODE_SEARCH_RESULT = 101

    /**
     * Brand dialog views are reassigned each time the dialog opens. The brand list handlers write
     * to whichever dialog was created last.
     */
    lateinit var brandSmartRefreshLayout: SmartRefreshLayout
    lateinit var brandResultButton: Button

    /**
     * Reads the store and order type extras first, since search and exit depend on them. The
     * sections are then built; initGridViewInformation also creates searchInformationInput, which
     * getSearchResult reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_order_search_new)
        context = this
        mStoreId = intent.getStringExtra("storeId")
        mStoreStatus = intent.getStringExtra("storeStatus")
        mStoreName = intent.getStringExtra("storeName")
        mOrderType = intent.getIntExtra("orderType", 1)
        // The role flag comes from LoginStateHelper.isLoggedIn() and is read only in
        // getSearchResult.
        mIsDirectorRole = LoginStateHelper.isLoggedIn()
        val titleBar = findViewById<TitleBar>(R.id.or_tb_search_title)
        titleBar.setBackgroundColor(Color.WHITE)
        // The title bar's left view exits the same way as the back key.
        titleBar.setTitleBarBuilder(TitleBar.Builder()
                .leftViewClick(View.OnClickListener { overFinish() }))
        initGridViewInformation()
        initMember()
        initBrand()
        initBrandClass()
        searchBeginTime = findViewById(R.id.or_tv_search_start_time)
        searchBeginTime.setOnClickListener(this)
        searchEndTime = findViewById(R.id.or_tv_search_end_time)
        searchEndTime.setOnClickListener(this)
        val searchButton = findViewById<Button>(R.id.bt_or_item_order_search_button)
        searchButton.setOnClickListener(this)
    }

    /**
     * Wires the member section: a numeric field, a search trigger that looks up the number, a
     * clear-input icon, and a clear-result control that undoes a found member. The section
     * switches between its input row and its result row.
     */
    private fun initMember() {
        val searchMember = findViewById<LinearLayout>(R.id.or_search_member)
        memberInputLayout = searchMember.findViewById(R.id.or_rl_search_input)
        memberInputResultLayout = searchMember.findViewById(R.id.or_ll_search_input_result)
        memberInputResultName = searchMember.findViewById(R.id.or_tv_search_input_result_name)
        memberInputResultCode = searchMember.findViewById(R.id.or_tv_search_input_result_code)
        memberSearch = searchMember.findViewById(R.id.or_tv_search)
        memberInput = searchMember.findViewById(R.id.or_et_input)
        memberInput.setHint(R.string.or_search_input_hint_text)
        memberInput.setHintTextColor(Color.GRAY)
        memberInput!!.inputType = InputType.TYPE_CLASS_NUMBER
        memberCleanInput = searchMember.findViewById(R.id.or_iv_clean_edit)
        memberCleanResult = searchMember.findViewById(R.id.or_tv_clean_result)
        // The clear icon found by the same id as memberCleanInput. Tapping it empties the field,
        // and the watcher below then hides the icon.
        val memberImgInput = searchMember.findViewById<ImageView>(R.id.or_iv_clean_edit)
        memberImgInput.setOnClickListener {
            memberInput.setText("")
        }
        // The clear icon shows only while the field holds text.
        memberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    memberCleanInput.visibility = View.GONE
                } else {
                    memberCleanInput.visibility = View.VISIBLE
                }
            }
        })
        // Empty input gets a toast and no lookup. Otherwise the number is queried with the current
        // card type.
        memberSearch.setOnClickListener {
            if (memberInput.text.toString() == "") {
                ToastUtils.showText("")
            } else {
                orderPre.getMemberInformation(memberInput.text.toString(), searchCardType)
            }
        }
        // Reverts a found member: the field becomes empty and editable again, and the search
        // trigger and input row return. Clearing memberInputString and memberId means the member
        // no longer counts as a criterion.
        memberCleanResult.setOnClickListener {
            memberInput.setText("")
            setCanEdit(memberInput)
            memberCleanResult.visibility = View.GONE
            memberSearch.visibility = View.VISIBLE
            memberCleanInput.visibility = View.GONE
            memberInputString = ""
            memberId = ""
            memberInputLayout.visibility = View.VISIBLE
            memberInputResultLayout.visibility = View.GONE
        }
        // Maps the checked radio to the card type used by the next lookup; any other id leaves the
        // card type unchanged.
        val memberRadio = findViewById<RadioGroup>(R.id.or_rg_search_member)
        memberRadio.setOnCheckedChangeListener { group, checkedId ->
            if (group.checkedRadioButtonId == R.id.or_rb_search_card_number) {
                searchCardType = "2"
            } else if (group.checkedRadioButtonId == R.id.or_rb_search_phone_number) {
                searchCardType = "1"
            }
        }
    }

    /**
     * Sets up the brand section with local views only. They are passed to showBrandResultDialog,
     * which fills them when a brand is confirmed; the member-style names here all point at views
     * inside the brand section.
     */
    private fun initBrand() {
        val searchBrand = findViewById<LinearLayout>(R.id.or_search_brand)
        val brandInputLayout = searchBrand.findViewById<RelativeLayout>(R.id.or_rl_search_input)
        val brandInputResultLayout = searchBrand.findViewById<LinearLayout>(R.id.or_ll_search_input_result)
        val memberInputResultName = searchBrand.findViewById<TextView>(R.id.or_tv_search_input_result_name)
        val memberInputResultCode = searchBrand.findViewById<TextView>(R.id.or_tv_search_input_result_code)
        val brandSearch = searchBrand.findViewById<TextView>(R.id.or_tv_search)
        val brandInput = searchBrand.findViewById<EditText>(R.id.or_et_input)
        brandInput!!.inputType = InputType.TYPE_CLASS_TEXT
        val brandCleanInput = searchBrand.findViewById<ImageView>(R.id.or_iv_clean_edit)
        val brandCleanResult = searchBrand.findViewById<TextView>(R.id.or_tv_clean_result)
        val memberImgInput = searchBrand.findViewById<ImageView>(R.id.or_iv_clean_edit)
        memberImgInput.setOnClickListener {
            brandInput.setText("")
        }
        // Opening the dialog uses the current field text as the first brand query.
        brandSearch.setOnClickListener {
            showBrandResultDialog(brandInput, brandSearch, brandCleanResult, brandCleanInput, brandInputLayout, brandInputResultLayout, memberInputResultName, memberInputResultCode)
        }
        // Undoes a confirmed brand: the text, name and code are cleared, typing is re-enabled, and
        // the input row and search trigger return.
        brandCleanResult.setOnClickListener(View.OnClickListener {
            brandInput.setText("")
            setCanEdit(brandInput)
            brandCleanResult.visibility = View.GONE
            brandSearch.visibility = View.VISIBLE
            brandCleanInput.visibility = View.GONE
            brandInputString = ""
            brandInputLayout.visibility = View.VISIBLE
            brandInputResultLayout.visibility = View.GONE
            selectBrandCode = ""
        })
        brandInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    brandCleanInput.visibility = View.GONE
                } else {
                    brandCleanInput.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The category field cannot be typed into. It only shows the joined names of categories chosen
     * in the dialog that a tap opens.
     */
    private fun initBrandClass() {
        val brandClass = findViewById<LinearLayout>(R.id.or_search_brand_class)
        brandClassInput = brandClass.findViewById(R.id.or_et_input)
        brandClassInput!!.inputType = InputType.TYPE_CLASS_TEXT
        brandClassInput.setOnClickListener {
            showBrandClassResultDialog(brandClassInput)
        }
        // Removing focusability keeps the keyboard away, while the click listener set above keeps
        // the view clickable, so taps still open the dialog.
        setCanNotEditNoClick(brandClassInput!!)
    }

    /**
     * Takes back store details from the result screen only when it returned RESULT_OK with data.
     * They are kept for later searches and returned by overFinish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SEARCH_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            mStoreId = data!!.getStringExtra("storeId")
            mStoreStatus = data!!.getStringExtra("storeStatus")
            mStoreName = data!!.getStringExtra("storeName")
        }
    }


    /**
     * 确认搜索
     */
    private fun getSearchResult() {
        // For this role and order type 1, a user id of "2" makes the category mandatory; other
        // users skip this check.
        if (mIsDirectorRole && mOrderType == 1) {
            if (LoginStateHelper.getUserId() == "2") {
                /**
                 * 品类为必输项
                 */
                if (brandClassInput!!.text == null || brandClassInput!!.text.length == 0) {
                    ToastUtils.showText(context.resources.getString(R.string.or_search_brand_class_value))
                    return
                }
            }
        }

        // Dates must be both picked or both empty. If exactly one is filled, a hint is shown and
        // nothing is launched.
        if ((searchBeginTime.text == null || searchBeginTime.text.length == 0) && searchEndTime.text.length > 0 ||
                searchBeginTime.text.length > 0 && (searchEndTime.text == null || searchEndTime.text.length == 0)) {
            ToastUtils.showText(context.resources.getString(R.string.or_search_time_tip))
        } else {

            // Checks six criteria: the typed value, member, category, brand and the two dates. The
            // member and brand count only once confirmed, through their saved strings rather than
            // the raw field text.
            if ((searchInformationInput.text == null || searchInformationInput.text.length == 0) &&
                    memberInputString.isEmpty() && (brandClassInput.text == null || brandClassInput.text.length == 0) && brandInputString.isEmpty() &&
                    (searchBeginTime.text == null || searchBeginTime.text.length == 0) && (searchEndTime.text == null || searchEndTime.text.length == 0)) {
                /**
                 * 所有条件都为空时提醒
                 */
                ToastUtils.showText(context.resources.getString(R.string.or_search_input_no_content_tip))
            } else {

                // Converts the grid position to the search type code: position plus 1, with 3 and
                // 4 swapped. So position 0 gives 1, 1 gives 2, 2 gives 4, the default 3 gives 3,
                // and 4 gives 5.
                searchInformationType = typeLastItem + 1
                if (searchInformationType == 3) {
                    searchInformationType = 4
                } else if (searchInformationType == 4) {
                    searchInformationType = 3
                }

                var memberInformationLabel = ""
                // The label follows the card type captured at lookup time, where "1" means phone.
                if (searchCardTypeLabel == "1") {
                    memberInformationLabel = getString(R.string.or_search_member_phone_label)
                } else {
                    memberInformationLabel = getString(R.string.or_search_member_card_label)
                }

                if (memberId == null) {
                    memberId = ""
                }
                // Launched for a result so that store changes made on the result screen come back
                // through onActivityResult. The time labels are month-day, and with no date picked
                // they read "0-0".
                startActivityForResult(Intent(this, OrderSearchResultActivity::class.java)
                        .putExtra("order_state", mOrderState)
                        .putExtra("searchType", searchInformationType.toString())
                        .putExtra("searchNum", searchInformationInput.text.toString())
                        .putExtra("queryType", "2").putExtra("storeId", mStoreId)
                        .putExtra("storeStatus", mStoreStatus)
                        .putExtra("storeName", mStoreName)
                        .putExtra("memberId", memberId)
                        .putStringArrayListExtra("brandClassCode", selectBrandClassCode)
                        .putExtra("brandCode", selectBrandCode)
                        .putExtra("beginTime", searchBeginDateValue)
                        .putExtra("endTime", searchEndDateValue)
                        .putExtra("informationLabel", information[typeLastItem])
                        .putExtra("memberInformationLabel", memberInformationLabel)
                        .putExtra("memberInformationLabelString", memberInputString)
                        .putExtra("brandClassLabel", brandClassInput.text.toString())
                        .putExtra("brandLabel", brandInputString)
                        .putExtra("beginTimeLabel", beginMonth.toString() + "-" + beginDate.toString())
                        .putExtra("endTimeLabel", endMonth.toString() + "-" + endDate.toString())
                        .putExtra("orderType", mOrderType)
                        , REQUEST_CODE_SEARCH_RESULT)
            }
        }
    }

    /**
     * 筛选条件 --- 订单查询
     */
    private fun initGridViewInformation() {
        // Builds one grid cell map per label, and every cell starts with the unchecked icon.
        gridViewInformation = findViewById(R.id.or_grid_view_check_type)
        listInformation = ArrayList<HashMap<String, Any>>()
        for (i in information.indices) {
            val map = HashMap<String, Any>();
            map.put("radioText", information[i]);
            map.put("radioIcon", R.drawable.the_round_can_check);
            listInformation.add(map)
        }
        // Cell 3's map then gets the checked icon, matching typeLastItem = 3. The map is edited in
        // place, and SimpleAdapter reads it when the cell is bound.
        adapterInformation = SimpleAdapter(context, listInformation, R.layout.or_item_radio_grid_view, from, to);
        (adapterInformation.getItem(3) as HashMap<String, Any>).put("radioIcon", R.drawable.the_round_check_true)
        gridViewInformation.adapter = adapterInformation
        gridViewInformation.requestFocus()
        // Single choice is handled by MyTypeOnItemClick, which edits the same maps.
        gridViewInformation.setOnItemClickListener(MyTypeOnItemClick(adapterInformation))
        // Must run here, because the grid listener and getSearchResult both use
        // searchInformationInput.
        initInformationInput()
    }

    /**
     * Single-choice handler: it unchecks the previous cell, records the new position and switches
     * the keyboard, with text for positions 4 and above and digits below. For example, tapping
     * cell 4 after cell 3 unchecks 3, checks 4 and allows letters.
     */
    inner class MyTypeOnItemClick(private val adapter: SimpleAdapter) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            println("search_type")
            // Tapping the already selected cell skips the uncheck, so that cell stays checked.
            if (typeLastItem != position && typeLastItem >= 0) {
                changeItemImg(adapter, typeLastItem, false)
            }
            typeLastItem = position
            if (position >= 4) {
                searchInformationInput.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                searchInformationInput.inputType = InputType.TYPE_CLASS_NUMBER
            }
            changeItemImg(adapter, position, true)
        }

        /**
         * Swaps the icon in that cell's backing map and refreshes the grid so the change shows.
         */
        private fun changeItemImg(sa: SimpleAdapter, selectedItem: Int, isOn: Boolean) {
            val map = sa.getItem(selectedItem) as HashMap<String, Any>;
            if (isOn) {
                map.put("radioIcon", R.drawable.the_round_check_true);
            } else {
                map.put("radioIcon", R.drawable.the_round_can_check);
            }
            sa.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the typed-value field, numeric by default to match the default cell 3, which is
     * below 4. A clear icon appears while the field holds text.
     */
    private fun initInformationInput() {
        val informationsearch = findViewById<LinearLayout>(R.id.or_search_information_input)
        val cleanInformationInput = informationsearch.findViewById<ImageView>(R.id.or_iv_clean_edit)
        searchInformationInput = informationsearch.findViewById<EditText>(R.id.or_et_input)
        searchInformationInput.setHint(R.string.or_search_input_hint_text)
        searchInformationInput.setHintTextColor(Color.GRAY)
        searchInformationInput.inputType = InputType.TYPE_CLASS_NUMBER
        val cleanInformation = informationsearch.findViewById<ImageView>(R.id.or_iv_clean_edit)
        cleanInformation.setOnClickListener {
            searchInformationInput.setText("")
        }
        searchInformationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    cleanInformationInput.visibility = View.GONE
                } else {
                    cleanInformationInput.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * Opens a date picker starting at today; judge 0 picks the begin date and any value above 0
     * the end date. On confirm, the picked day's parts are stored and its milliseconds computed
     * through the shared calendar, and the field shows year-month-day. Before showing, the range
     * is limited so that nothing falls after today and the span stays within about one month of
     * the other side when that side is set.
     */
    private fun pickDate(textView: TextView, judge: Int) {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(this, null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "",
                DialogInterface.OnClickListener { dialog, which ->
                    val datePicker = datePickerDialog.datePicker
                    val year = datePicker.year
                    // DatePicker months are 0-based, while the stored months are 1-based, which is
                    // why month - 1 is passed back to the calendar.
                    val month = datePicker.month + 1
                    val day = datePicker.dayOfMonth
                    if (judge > 0) {
                        searchBeginDate = calendar.time
                        endYear = year
                        endMonth = month
                        endDate = day
                        // Calendar.set with only year, month and day keeps the current time of
                        // day, so the stored milliseconds include that time.
                        calendar.set(year, month - 1, day)
                        searchEndDateValue = calendar.timeInMillis

                    } else {
                        searchEndDate = calendar.time
                        beginYear = year
                        beginMonth = month
                        beginDate = day
                        calendar.set(year, month - 1, day)
                        searchBeginDateValue = calendar.timeInMillis
                    }
                    textView.text = year.toString() + "-" + month.toString() + "-" + day.toString()
                })
        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "",
                DialogInterface.OnClickListener { dialog, which -> })
        // End picker with a begin date set: the minimum is the begin day, and the maximum is one
        // month later or today, whichever is earlier. beginMonth is used unchanged as the 0-based
        // next month. For a begin day on the 10th, end dates run up to the 10th of the following
        // month.
        if (judge > 0) {
            if (beginYear != 0) {
                searchBeginDate = calendar.time
                // Today's milliseconds are read before the calendar is moved, for the cap below.
                val nowDate = calendar.timeInMillis
                calendar.set(beginYear, beginMonth - 1, beginDate)
                datePickerDialog.datePicker.minDate = calendar.timeInMillis
                calendar.set(beginYear, beginMonth, beginDate)
                val nextDate = calendar.timeInMillis
                if (nextDate > nowDate) {
                    datePickerDialog.datePicker.maxDate = nowDate
                } else {
                    datePickerDialog.datePicker.maxDate = nextDate
                }
            } else {
                // Without a begin date, the end can be any day up to today.
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            }
        } else {
            // Begin picker with an end date set: the minimum is one month before the end day
            // (endMonth - 2 as a 0-based month), and the maximum is the end day or today if that
            // is earlier.
            if (endYear != 0) {
                val nowDate = calendar.timeInMillis
                searchBeginDate = calendar.time
                calendar.set(endYear, endMonth - 2, endDate)
                datePickerDialog.datePicker.minDate = calendar.timeInMillis
                calendar.set(endYear, endMonth - 1, endDate)
                val nextDate = calendar.timeInMillis
                if (nextDate > nowDate) {
                    datePickerDialog.datePicker.maxDate = nowDate
                } else {
                    datePickerDialog.datePicker.maxDate = nextDate
                }
            } else {
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            }
        }
        datePickerDialog.show()
    }

    /**
     * Opens a dialog with a 0.8 height coefficient listing brands that match brandSearchVal, 20
     * per page with load-more. The user can refine the query there, and on confirm the chosen
     * brand is written into the views passed from initBrand. Each call creates a new view tree and
     * adapter and reassigns the brand dialog fields.
     */
    internal fun showBrandResultDialog(inputBrand: TextView, searchBrand: TextView, cleanBrandResult: TextView, cleanBrandInput: ImageView, memberInputLayout: RelativeLayout, memberInputResultLayout: LinearLayout, inputResultName: TextView, inputResultCode: TextView) {
        brandSearchVal = inputBrand.text.toString()
        val viewBrandDialog = LayoutInflater.from(context).inflate(R.layout.or_dialog_search_brand_result, null)
        brandSmartRefreshLayout = viewBrandDialog.findViewById(R.id.or_sf_search_brand_result_list)
        // Only load-more paging is used; pull-to-refresh is off.
        brandSmartRefreshLayout.setEnableRefresh(false)
        brandSmartRefreshLayout.setEnableLoadmore(true)
        brandEmpty = viewBrandDialog.findViewById(R.id.or_tv_search_brand_result_empty)
        brandResultButton = viewBrandDialog.findViewById(R.id.or_bu_search_brand_result)
        // Counts accepted items across presses of this dialog's confirm button.
        var selectTimes = 0
        val gridView = viewBrandDialog.findViewById<RecyclerView>(R.id.or_rv_search_brand_result_list)
        gridView.layoutManager = LinearLayoutManager(this)
        val dialog = CustomItemsDialogBuilder(context).setCustomView(viewBrandDialog).setHeightCoefficient(0.8f).create()
        initBrandDialogAdapter(gridView)
        setBrandSelectDialogTitle(viewBrandDialog, dialog)
        brandResultButton.setOnClickListener {
            val noSelect = brandDialogAdapter.items.filter { e -> e.isSelected == "" }
            for (item in noSelect) {
                println(item.desc)
            }
            // Every item that passes the selection check overwrites the brand fields, so when
            // several pass, the last one wins.
            for (item in brandDialogAdapter.items) {
                if (item.isSelected == "") {
                    selectTimes++
                    brandInputString = item.desc ?: ""
                    inputBrand.text = item.desc
                    selectBrandCode = item.code.toString()
                    memberInputLayout.visibility = View.GONE
                    memberInputResultLayout.visibility = View.VISIBLE
                    inputResultName.text = item.desc
                    inputResultCode.text = item.code
                }
            }
            // If no item was accepted, a hint is shown and the dialog stays open. Otherwise the
            // brand field is locked, the clear control replaces the search trigger, and paging
            // resets so the next dialog starts at page 1.
            if (selectTimes < 1) {
                ToastUtils.showText(context.resources.getString(R.string.or_search_brand_no_select_tip))
            } else {
                setCanNotEditNoClick(inputBrand)
                searchBrand.visibility = View.GONE
                cleanBrandInput.visibility = View.GONE
                cleanBrandResult.visibility = View.VISIBLE
                dialog.dismiss()
                totalPage = "0"
                pageNum = "1"
            }
        }
        dialog.show()
        // The dialog's own search row is looked up after show(), from the same inflated view.
        val searchBrand = viewBrandDialog.findViewById<LinearLayout>(R.id.or_search_brand_dialog)
        val search = searchBrand.findViewById<TextView>(R.id.or_tv_search)
        val brandDialogInput = searchBrand.findViewById<EditText>(R.id.or_et_input)
        brandDialogInput!!.inputType = InputType.TYPE_CLASS_TEXT
        val brandDialogCleanInput = searchBrand.findViewById<ImageView>(R.id.or_iv_clean_edit)
        val cleanResult = searchBrand.findViewById<TextView>(R.id.or_tv_clean_result)
        val memberImgInput = searchBrand.findViewById<ImageView>(R.id.or_iv_clean_edit)
        memberImgInput.setOnClickListener {
            brandDialogInput.setText("")
        }
        brandDialogInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    brandDialogCleanInput.visibility = View.GONE
                } else {
                    brandDialogCleanInput.visibility = View.VISIBLE
                }
            }
        })
        // A non-empty query restarts paging before requesting 20 rows: page 1, an emptied list and
        // a reset no-more-data state. An empty query only shows a hint.
        search.setOnClickListener {
            brandSearchVal = brandDialogInput.text.toString()
            if (brandSearchVal.length > 0) {
                pageNum = "1"
                totalPage = "0"
                brandDialogAdapter.items.clear()
                brandDialogAdapter.notifyDataSetChanged()
                brandSmartRefreshLayout.resetNoMoreData()
                orderPre.getBrandList("20", pageNum, brandSearchVal, "");
            } else {
                ToastUtils.showText(getString(R.string.or_search_brand_value))
            }
        }
        // Makes the dialog's query field empty and editable again.
        cleanResult.setOnClickListener {
            brandDialogInput.setText("")
            setCanEdit(brandDialogInput)
            cleanResult.visibility = View.GONE
            search.visibility = View.VISIBLE
            brandDialogCleanInput.visibility = View.VISIBLE
        }
        // The first load uses whatever pageNum holds, which both confirm and close reset to "1".
        orderPre.getBrandList("20", pageNum, brandSearchVal, "");
        brandSmartRefreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // Requests the next page. onBrandListSuccess later overwrites pageNum with the
                // page that the response reports.
                pageNum = (pageNum.toInt() + 1).toString()
                orderPre.getBrandList("20", pageNum, brandSearchVal, "");
            }
        })
        brandSmartRefreshLayout.setOnRefreshListener(OnRefreshListener { })
    }

    /**
     * Brand paging state, kept as strings. finishLoadmore compares totalPage against pageNum times
     * 20.
     */
    var totalPage = "0"
    var pageNum = "1"
    lateinit var brandDialogAdapter: RecyclerViewAdapter<Brand>
    /**
     * Current brand query. It is set when the dialog opens and when its search is pressed, and
     * load-more reuses it.
     */
    lateinit var brandSearchVal: String

    /**
     * Creates a RecyclerViewAdapter for Brand rows with a single item layout and attaches it to
     * the dialog list. It is stored for the list handlers and the confirm button.
     */
    private fun initBrandDialogAdapter(listView: RecyclerView) {
        val adapter = RecyclerViewAdapter<Brand>(this)
                .registerItemType(Brand::class, R.layout.or_item_order_search_brand_result)
        adapter.holderCreateListener<Brand> { holder ->
        }
        adapter.holderBindListener<Brand> { holder, position ->
        }
        adapter.clickListener<Brand> { holder, position ->
        }
        brandDialogAdapter = adapter.attachAdapter<Brand>(listView)
    }

    /**
     * Puts a close icon on the right of the dialog title and hides the left view. Closing resets
     * paging so the next dialog starts from page 1.
     */
    private fun setBrandSelectDialogTitle(viewBrandDialog: View, dialog: Dialog) {
        val close = View.OnClickListener {
            totalPage = "0"
            pageNum = "1"
            dialog.dismiss()
        }
        val leftView = TitleBarTemplateImage(context, R.drawable.or_close, close)
        val reset = viewBrandDialog.findViewById<TitleBar>(R.id.or_tb_search_brand_result_title)
        reset.setTitleBarBuilder(TitleBar.Builder()
                .leftViewVisiable(View.GONE)
                .rightView(leftView))
    }

    /**
     * Opens a category grid dialog with a 0.6 height coefficient, where each tap toggles a cell.
     * Confirm writes the joined names into the field and the codes into selectBrandClassCode. The
     * list is requested last and rendered by onBrandClassListSuccess.
     */
    private fun showBrandClassResultDialog(input: TextView) {
        val viewBrandClass = LayoutInflater.from(context).inflate(R.layout.or_dialog_search_class_result, null)
        buttonBrandClass = viewBrandClass.findViewById(R.id.or_bu_search_class_result_grid)
        val gridViewBrandClass = viewBrandClass.findViewById<GridView>(R.id.gv_or_search_class_result_grid)
        emptyBrandClass = viewBrandClass.findViewById(R.id.or_tv_search_class_result_empty)
        orderSearchClassAdapter = OrderSearchClass(this)
        gridViewBrandClass.adapter = orderSearchClassAdapter
        gridViewBrandClass.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                orderSearchClassAdapter.toggleSelection(position)
            }
        }
        val dialog = CustomItemsDialogBuilder(context).setCustomView(viewBrandClass).setHeightCoefficient(0.6f).create()
        setClassSelectDialogTitle(viewBrandClass, dialog)
        dialog.show()



        // Confirm rebuilds the selection from scratch: the code list is cleared, then each
        // selected category appends its name and a comma to result and adds its code.
        buttonBrandClass.setOnClickListener {
            var result = ""
            selectBrandClassCode.clear()
            orderSearchClassAdapter.items.filter { e -> e.isSelected == "" }.forEach { e ->
                result = "$result${e.desc},"
                selectBrandClassCode.add(e.code.toString())
            }
            // Drops the trailing comma, so "A,B," becomes "A,B". With nothing selected, the field
            // is emptied.
            if (result.length >= 1) {
                result = result.substring(0, result.length - 1)
                input.text = result
            } else {
                input.text = ""
            }
            dialog.dismiss()
        }

        // Requested after the dialog and adapter exist, since the success handler writes into
        // them.
        orderPre.getBrandClassList()

    }

    /**
     * Adds a right-side close icon to the category dialog title. Unlike the brand dialog, closing
     * here touches no paging state.
     */
    private fun setClassSelectDialogTitle(viewBrandClass: View, dialog: Dialog) {
        val listener = View.OnClickListener { dialog.dismiss() }
        val leftView = TitleBarTemplateImage(context, R.drawable.or_close, listener)
        val reset = viewBrandClass.findViewById<TitleBar>(R.id.tb_or_search_class_result_title)
        reset.setTitleBarBuilder(TitleBar.Builder()
                .leftViewVisiable(View.GONE)
                .rightView(leftView))
    }

    /**
     * A non-focusable field cannot receive keyboard input; this locks fields that hold a confirmed
     * value.
     */
    private fun setCanNotEditNoClick(view: View) {
        view.isFocusable = false;
        view.isFocusableInTouchMode = false;
    }

    /**
     * Restores typing after a confirmed value is cleared.
     */
    private fun setCanEdit(view: View) {
        view.isFocusable = true;
        view.isFocusableInTouchMode = true;
    }

    /**
     * Returns the current store details with RESULT_OK, from both the back key and the title bar.
     */
    private fun overFinish() {
        setResult(Activity.RESULT_OK, Intent().putExtra("storeId", mStoreId)
                .putExtra("storeStatus", mStoreStatus)
                .putExtra("storeName", mStoreName))
        finish()
    }

    /**
     * Treats totalPage as a total count. With "45" and page "2", 45 > 40 keeps load-more open; at
     * page "3", 45 is not above 60, so the list is marked as having no more data.
     */
    private fun finishLoadmore() {
        if (totalPage.toInt() > pageNum.toInt() * 20) {
            brandSmartRefreshLayout.finishLoadmore()
        } else {
            brandSmartRefreshLayout.finishLoadmoreWithNoMoreData()
            brandSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true)
        }
    }

    /**
     * Converts each entry to a Brand row and takes the paging values from the response. Page "1"
     * replaces the list, and later pages append and settle the footer. A missing list empties the
     * dialog on page 1; on later pages it only settles the footer.
     */
    override fun onBrandListSuccess(brandInfoResponse: BrandInfoResponse?) {
        val ls = arrayListOf<Brand>()
        if (brandInfoResponse?.businessData != null) {
            brandInfoResponse.businessData.forEach {
                ls.add(Brand("", it.code, it.label))
            }
            totalPage = brandInfoResponse.totalPage
            pageNum = brandInfoResponse.pageNum
            brandEmpty.visibility = View.GONE
            brandResultButton.visibility = View.VISIBLE
            if (pageNum == "1") {
                brandDialogAdapter.putItems(ls)
            } else {
                brandDialogAdapter.addItems(ls)
                finishLoadmore()
            }
        } else {
            if (pageNum == "1") {
                brandDialogAdapter.items.clear()
                brandDialogAdapter.notifyDataSetChanged()
                brandEmpty.visibility = View.VISIBLE
                brandResultButton.visibility = View.GONE
            } else {
                finishLoadmore()
            }
        }
    }

    /**
     * Same page rule on failure. On the first page the empty state shows and confirm is hidden;
     * later pages keep their loaded rows and only settle the footer.
     */
    override fun onBrandListFail() {
        if (pageNum == "1") {
            brandDialogAdapter.items.clear()
            brandDialogAdapter.notifyDataSetChanged()
            brandEmpty.visibility = View.VISIBLE
            brandResultButton.visibility = View.GONE
        } else {
            finishLoadmore()
        }
    }

    /**
     * A null response or a missing category list shows the empty state and hides confirm.
     * Otherwise a BrandClass2 row is built for each category, and the adapter's items are
     * replaced.
     */
    override fun onBrandClassListSuccess(categoryInfoResponse: CategoryInfoResponse?) {
        val ls = arrayListOf<BrandClass2>()
        if (categoryInfoResponse == null) {
            emptyBrandClass.visibility = View.VISIBLE
            buttonBrandClass.visibility = View.GONE
        } else if (categoryInfoResponse.dataInfo == null || categoryInfoResponse.dataInfo.categoryInfos == null) {
            emptyBrandClass.visibility = View.VISIBLE
            buttonBrandClass.visibility = View.GONE
        } else {
            categoryInfoResponse.dataInfo.categoryInfos.forEach {
                ls.add(BrandClass2("", it.categoryCode, it.categoryName))
            }
            // Marks categories whose codes were confirmed before, so reopening the dialog shows
            // the last choice.
            ls.forEach { brandclass ->
                selectBrandClassCode.forEach { select ->
                    if (select != null && select == brandclass.code) {
                        brandclass.isSelected = ""
                    }
                }
            }
            orderSearchClassAdapter.replaceItems(ls);
            orderSearchClassAdapter.notifyDataSetChanged();
        }
    }

    override fun onBrandClassListFail() {
        emptyBrandClass.visibility = View.VISIBLE
        buttonBrandClass.visibility = View.GONE
    }

    /**
     * A null response or an empty card list shows a no-member toast. Otherwise only the first card
     * is used: the typed number is saved in memberInputString before the field is replaced with
     * the member name, and the card type is fixed into searchCardTypeLabel.
     */
    override fun onMemberInformationSuccess(gomeCardInfoResponse: GomeCardInfoResponse?) {
        if (gomeCardInfoResponse == null) {
            ToastUtils.showText(getString(R.string.or_search_member_no_member_information))
            return
        }
        if (gomeCardInfoResponse.dataInfo == null || gomeCardInfoResponse.dataInfo.gomeCardInfos.isNullOrEmpty()) {
            ToastUtils.showText(getString(R.string.or_search_member_no_member_information))
        } else {
            var cardInfo: GomeCardInfos = gomeCardInfoResponse.dataInfo.gomeCardInfos[0]
            if (cardInfo != null) {
                memberInputString = memberInput!!.getText().toString()
                searchCardTypeLabel = searchCardType
                memberInput!!.setText(cardInfo.memberName)
                memberId = cardInfo.userId
                memberCleanInput!!.visibility = View.GONE
                memberInputLayout.visibility = View.GONE
                memberInputResultLayout.visibility = View.VISIBLE
                memberInputResultName.text = cardInfo.memberName
                memberInputResultCode.text = cardInfo.mobile
            }
            // The field is locked, and the clear-result control replaces the search trigger.
            setCanNotEditNoClick(memberInput!!)
            memberSearch!!.visibility = View.GONE
            memberCleanInput!!.visibility = View.GONE
            memberCleanResult.visibility = View.VISIBLE

        }
    }

    /**
     * A failed lookup leaves the member section unchanged and only shows a toast.
     */
    override fun onMemberInformationFail() {
        ToastUtils.showText(getString(R.string.or_search_member_no_member_information))
    }

}

/*
 * Builds the search form for return and exchange records and passes the chosen criteria to the
 * results screen. A six-item radio-style grid sets the kind of key typed into the main input. A
 * member lookup (by phone or card) and an employee lookup each fill their fields only through
 * their success callbacks. A dialog lets the user pick brand categories, and two date pickers
 * bound each other's range. getCacheIntentData reads the extras and asks for the store list, and
 * the employee section is inflated only if that list is non-empty. initViews wires the rest, and
 * getSearchResult validates the shared fields before opening the results screen.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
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

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.mine.role.LoginStateHelper
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.adapter.OrderSearchClassAdapter
import cn.cyroza.staff.buss.returns.bean.BrandClass
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import cn.cyroza.staff.buss.returns.model.CategoryInfoResponse
import cn.cyroza.staff.buss.returns.model.GomeCardInfoResponse
import cn.cyroza.staff.buss.returns.model.GomeCardInfos
import cn.cyroza.staff.buss.returns.model.ReturnRecordsSearchModel
import cn.cyroza.staff.buss.returns.model.StoreStaffResponse

import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage
import com.cyroza.mobile.widget.toast.ToastUtils

import java.util.ArrayList
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Fields written by lookups, dialogs and pickers are read later by getSearchResult, so each reset
 * path must clear the same fields its success path sets.
 */
class ReturnSearchActivity : BaseActivity(){
    private lateinit var gridViewInformation: GridView
    private lateinit var listInformation: ArrayList<HashMap<String, Any>>
    private lateinit var adapterInformation: SimpleAdapter
    /**
     * Map keys for each grid item, paired by position with the view ids in to: "radioIcon" feeds
     * the image view and "radioText" feeds the text view.
     */
    var from = arrayOf("radioIcon", "radioText")
    var to = intArrayOf(R.id.re_item_radio_img, R.id.re_item_radio_text)
    /**
     * Search key labels in grid order; the search type sent on is index + 1, so the order here
     * fixes the meaning of each type number.
     */
    private var information = arrayListOf<String>("订单号", "配送单号", "商品编码", "退换货单号", "收货人手机号", "收货人姓名")
    /**
     * Index of the checked grid item. The default of 4 matches the item marked checked in
     * initGridViewInformation, so the default search type is 5.
     */
    var typeLastItem = 4
    private lateinit var searchBeginTime: TextView
    private lateinit var searchEndTime: TextView
    private lateinit var searchInformationInput: EditText
    private var brandClassInput: EditText? = null
    lateinit var memberInput: EditText
    private lateinit var memberSearch: TextView
    private lateinit var memberCleanInput: ImageView
    private lateinit var memberCleanResult: TextView
    private lateinit var memberInputLayout: RelativeLayout
    private lateinit var memberInputResultLayout: LinearLayout
    private lateinit var memberInputResultName: TextView
    private lateinit var memberInputResultCode: TextView
    /**
     * "1" means phone and "2" means card, set by the radio group in initMember; getSearchResult
     * converts it with toInt().
     */
    var searchCardType: String = "1"
    /**
     * Raw text the user typed before a successful member lookup replaced the input with the
     * member's name; it stays empty until a lookup succeeds.
     */
    private var memberInputString: String = ""
    private var memberId = ""
    /**
     * Picked dates with 1-based months. A year of 0 means that end has not been picked yet, and
     * pickDate uses that to decide whether to bound the other picker.
     */
    private var beginYear = 0
    private var beginMonth = 0
    private var beginDate = 0
    private var endYear = 0
    private var endMonth = 0
    private var endDate = 0
    /**
     * Codes of the confirmed brand categories. The list is kept across dialog openings so
     * onBrandClassListSuccess can pre-check them.
     */
    private var selectBrandClassCode = java.util.ArrayList<String>()
    private lateinit var orderSearchClassAdapter: OrderSearchClassAdapter
    private lateinit var buttonBrandClass: Button
    private lateinit var emptyBrandClass: TextView
    /**
     * Holds LoginStateHelper.isLoggedIn(). Together with getUserId() being "2", it makes a brand
     * category mandatory in getSearchResult.
     */
    private var mIsDirectorRole = false;      //是否是导购角色

    /**
     * Snapshot of searchCardType taken when a member lookup succeeds. It picks the phone or card
     * label, while the current searchCardType is sent as the number.
     */
    private var searchCardTypeLabel = "1"
    private var searchInformationType = 1;
    private lateinit var searchBeginDate: Date
    private lateinit var searchEndDate: Date
    /**
     * Millisecond values of the picked days, keeping the time of day at which the picker was
     * opened; 0 when not picked.
     */
    private var searchBeginDateValue: Long = 0
    private var searchEndDateValue: Long = 0

    /**
     * Employee text captured on a successful employee lookup; only then does it count as a
     * criterion.
     */
    private var employeeInputString: String = ""
    private var isEmployeeVisible: Boolean = false
    private lateinit var employeeInputLayout: RelativeLayout
    private lateinit var employeeInputResultLayout: LinearLayout
    private var employeeInputResultName: TextView? = null
    private var employeeInputResultCode: TextView? = null
    private var employeeSearch: TextView? = null
    private var employeeCleanResult: TextView? = null
    var employeeInput: EditText? = null
    /**
     * Employee id from the last successful lookup; set back to null when the result is cleared.
     */
    private var storeStaffId: String? = null

    private var selectBrandCode = ""

    val returnSearchModel: ReturnRecordsSearchModel by lazy { ReturnRecordsSearchModel() }

    private var orderType = 0
    private var storeId = ""

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_search
    }

    /**
     * Runs before initViews. The caller must supply "storeId", because the !! throws if the extra
     * is missing.
     */
    override fun getCacheIntentData(savedInstanceState: Bundle?) {
        isEmployeeVisible = intent.getBooleanExtra("isEmployeeVisible", false)
        storeId = intent.getStringExtra("storeId")!!
        mIsDirectorRole = LoginStateHelper.isLoggedIn()
        orderType = intent.getIntExtra("orderType", 0)
        // Asynchronous: the employee section may appear after the rest of the form is already on
        // screen.
        getSwitchStores()
    }

    /**
     * Grid setup also creates searchInformationInput, which getSearchResult and the grid listener
     * both read.
     */
    override fun initViews() {
        initGridViewInformation()
        initMember()
        initBrandClass()
        initTime()
        beginSearch()
    }

    private fun getSwitchStores(){
            returnSearchModel.getStoreSir(object :ApiObserver<ReturnSwitchStoreResponse>(){
                override fun onSuccess(response: ReturnSwitchStoreResponse?) {
                    // The employee section is inflated only when storeList is present and
                    // non-empty. A null response, a null list or an empty list leaves it hidden,
                    // so the employee fields stay at their defaults.
                    if (response?.dataInfo != null && response?.dataInfo?.storeList != null) {
                        if (response?.dataInfo?.storeList?.size == 0) {
                            return
                        }else{
                            initEmployeeCode()
                        }
                    }
                }
            })
    }

    private fun initEmployeeCode() {
        val viewStub = findViewById<ViewStub>(R.id.re_la_search_employee_code)
        // Setup runs only when the stub is found; otherwise every employee view field stays unset.
        if (viewStub != null) {
            val rootEmployeeCode = viewStub.inflate().findViewById<LinearLayout>(R.id.re_search__employee_code)
            employeeInputLayout = rootEmployeeCode.findViewById(R.id.re_rl_search_input)
            employeeInputResultLayout = rootEmployeeCode.findViewById(R.id.re_ll_search_input_result)
            employeeInputResultName = rootEmployeeCode.findViewById(R.id.re_tv_search_input_result_name)
            employeeInputResultCode = rootEmployeeCode.findViewById(R.id.re_tv_search_input_result_code)
            employeeSearch = rootEmployeeCode.findViewById(R.id.re_tv_search)
            employeeInput = rootEmployeeCode.findViewById(R.id.re_et_input_information)
            employeeInput?.setHint(R.string.re_search_input_hint_text)
            // 2 is InputType.TYPE_CLASS_NUMBER, so employee codes are entered with a numeric
            // keyboard.
            employeeInput?.inputType = 2
            val brandCleanInput = rootEmployeeCode.findViewById<ImageView>(R.id.re_iv_clean_edit)
            employeeCleanResult = rootEmployeeCode.findViewById(R.id.re_tv_clean_result)
            // Clears only the typed text; a confirmed lookup result stays until the clean-result
            // button is used.
            brandCleanInput.setOnClickListener {
                employeeInput?.setText("")
                employeeInputString = ""
            }
            employeeSearch?.setOnClickListener(EmployeeCodeClickListener(this@ReturnSearchActivity))
            // Undoes a confirmed lookup: it shows the input again, hides the result and clears
            // storeStaffId and selectBrandCode, so the next search carries no employee.
            employeeCleanResult?.setOnClickListener {
                employeeInput?.setText("")
                setCanEdit(employeeInput)
                employeeCleanResult?.visibility = View.GONE
                employeeSearch?.visibility = View.VISIBLE
                brandCleanInput.visibility = View.GONE
                employeeInputString = ""
                employeeInputLayout.visibility = View.VISIBLE
                employeeInputResultLayout.visibility = View.GONE
                selectBrandCode = ""
                storeStaffId = null
            }
            employeeInput?.addTextChangedListener(BrandCleanWatcher(Ref.ObjectRef<ImageView?>().apply { element = brandCleanInput }))
        }

    }

    /**
     * 开始搜索
     */
    private fun beginSearch() {
        val beginSearchBtn = findViewById<Button>(R.id.bt_re_item_order_search_button)
        beginSearchBtn.setOnClickListener { getSearchResult() }
    }

    /**
     * 跳转到搜索结果页面
     */
    private fun getSearchResult() {
        /**
         * 如果是导购账号登陆则需要选择对应会员品牌分类
         */
        if (mIsDirectorRole && "2" == LoginStateHelper.getUserId()) {
            // Sales-guide check: with this role and user id "2", an empty brand category field
            // stops the search with a toast.
            if (brandClassInput?.text.isNullOrEmpty()) {
                ToastUtils.showText(getString(R.string.re_search_brand_class_value))
                return
            }
        }
        if (searchBeginTime.text.isNullOrEmpty() && searchEndTime.text.isNotEmpty()) {
            ToastUtils.showText(getString(R.string.re_search_time_tip))
            return
        }
        // Together with the check above, this allows either both dates or neither; a single picked
        // date stops the search.
        if (searchBeginTime.text.isNotEmpty() && searchEndTime.text.isNullOrEmpty()) {
            ToastUtils.showText(getString(R.string.re_search_time_tip))
            return
        }
        /**
         * 输入项不能为空
         */
        if (searchInformationInput.text.isNullOrEmpty() && memberInputString.count() == 0
                && memberId.count() == 0 && employeeInputString.count() == 0 && (brandClassInput?.text.isNullOrEmpty())
                && searchBeginTime.text.isNullOrEmpty() && searchEndTime.text.isNullOrEmpty()) {
                // Reached only when no criterion is set. Typed member or employee text without a
                // successful lookup does not count, because only the callbacks fill
                // memberInputString and employeeInputString.
                ToastUtils.showText(getString(R.string.re_search_input_no_content_tip))
                return
        }
        // Example: with grid item 5 checked, the type is 6 and the label sent is information[5].
        searchInformationType = typeLastItem + 1
        val searchCardTypeString: String
        // Uses the card type captured at lookup time rather than the current radio selection.
        if (searchCardTypeLabel == "1") {
            searchCardTypeString = getString(R.string.re_search_member_phone_label)
        } else {
            searchCardTypeString = getString(R.string.re_search_member_card_label)
        }
        // Dates are sent as "month-day" text, so a begin of month 3, day 7 becomes "3-7", and an
        // unpicked date becomes "0-0". The full range travels in the two millisecond values.
        ReturnComponent.openReturnSearchResultActivity(mContext, searchInformationInput.text.toString(),
                information.get(searchInformationType - 1),
                beginMonth.toString()+"-"+beginDate.toString(), endMonth.toString()+"-"+endDate.toString(),
                brandClassInput?.text.toString(), employeeInputString, searchCardTypeString, memberInputString, searchInformationInput.text.toString(),
                searchInformationType, memberId,  searchCardType.toInt(), storeStaffId,searchBeginDateValue, searchEndDateValue, selectBrandClassCode,storeId,orderType)
    }

    /**
     *   选择时间
     */
    private fun initTime() {
        // Both pickers share pickDate: judge 0 edits the begin date and 1 edits the end date.
        searchBeginTime = findViewById(R.id.re_tv_search_start_time)
        searchBeginTime.setOnClickListener { pickDate(searchBeginTime, 0) }
        searchEndTime = findViewById(R.id.re_tv_search_end_time)
        searchEndTime.setOnClickListener { pickDate(searchEndTime, 1) }
    }

    /**
     * 根据传入的参数日期来选择不同的选择范围
     */
    private fun pickDate(textView: TextView, judge: Int) {
        // The dialog opens on today and uses this same calendar both to set the picker's limits
        // and to compute the picked value.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(this, null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The date is committed only when the positive button is pressed.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成",
                { _, _ ->
                    var year = dialog.datePicker.year
                    // DatePicker months are 0-based; they are stored 1-based here and converted
                    // back with - 1 wherever the calendar is set.
                    var month = dialog.datePicker.month + 1
                    var date = dialog.datePicker.dayOfMonth
                    // End-date branch: the end fields and searchEndDateValue are updated, and the
                    // begin-date branch below mirrors this.
                    if (judge > 0) {
                        searchBeginDate = calendar.time
                        endYear = year
                        endMonth = month
                        endDate = date
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, month - 1)
                        calendar.set(Calendar.DAY_OF_MONTH, date)
                        // Year, month and day come from the picker, while the time of day is
                        // whatever the calendar already held.
                        searchEndDateValue =  calendar.timeInMillis
                    }else {
                        searchEndDate = calendar.time
                        beginYear = year
                        beginMonth = month
                        beginDate = date
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, month - 1)
                        calendar.set(Calendar.DAY_OF_MONTH, date)
                        searchBeginDateValue =  calendar.timeInMillis
                    }
                    textView.text = year.toString() + "-" + month.toString() + "-" + date.toString()
                })
        // The negative button only closes the dialog, so the previous date and the text view stay
        // unchanged.
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", { dialog, which -> })
        // Limit the end picker: from the begin date to one month after it, but never past today.
        if (judge > 0) {
            if (beginYear != 0) {
                // Captured before the calendar is moved, so this is "now" and serves as the upper
                // limit.
                val searchBeginDateDate = calendar.timeInMillis
                searchBeginDate = calendar.time
                calendar.set(Calendar.YEAR, beginYear)
                calendar.set(Calendar.MONTH, beginMonth - 1)
                calendar.set(Calendar.DAY_OF_MONTH, beginDate)
                dialog.datePicker.minDate = calendar.timeInMillis
                calendar.set(Calendar.YEAR, beginYear)
                // beginMonth is 1-based, so using it as the Calendar month gives the next month.
                // Example: a begin of month 3, day 10 allows month 3 day 10 through month 4 day
                // 10.
                calendar.set(Calendar.MONTH, beginMonth)
                calendar.set(Calendar.DAY_OF_MONTH, beginDate)
                // The earlier of one month after begin and today becomes the maximum.
                if (calendar.timeInMillis > searchBeginDateDate) {
                    dialog.datePicker.maxDate = searchBeginDateDate
                } else {
                    dialog.datePicker.maxDate = calendar.timeInMillis
                }
            } else {
                // With no begin date, the end date can be any day up to today.
                dialog.datePicker.maxDate = calendar.timeInMillis
            }
        } else {
            // Limit the begin picker: from one month before the end date up to the end date, but
            // never past today.
            if (endYear != 0) {
                var  searchEndDateDate = calendar.timeInMillis
                searchBeginDate = calendar.time
                calendar.set(Calendar.YEAR, endYear)
                // endMonth - 2 is the 0-based index of the previous month. Example: an end of
                // month 5, day 20 gives a minimum of month 4 day 20. For month 1, the index -1
                // rolls back to December of the previous year, because Calendar is lenient by
                // default.
                calendar.set(Calendar.MONTH, endMonth - 2)
                calendar.set(Calendar.DAY_OF_MONTH, endDate)
                dialog.datePicker.minDate = calendar.timeInMillis
                calendar.set(Calendar.YEAR, endYear)
                calendar.set(Calendar.MONTH, endMonth - 1)
                calendar.set(Calendar.DAY_OF_MONTH, endDate)
                // The earlier of the end date and today becomes the maximum.
                if (calendar.timeInMillis > searchEndDateDate) {
                    dialog.datePicker.maxDate = searchEndDateDate
                } else {
                    dialog.datePicker.maxDate = calendar.timeInMillis
                }
            } else {
                // With no end date, the begin date can be any day up to today.
                dialog.datePicker.maxDate = calendar.timeInMillis
            }
        }
        dialog.show()
    }


    private fun initGridViewInformation() {
        // Each row is a mutable map backed by listInformation. Changing a map's "radioIcon" and
        // then calling notifyDataSetChanged is how an item shows as checked.
        gridViewInformation = findViewById<View>(R.id.re_grid_view_check_type) as GridView
        listInformation = ArrayList<HashMap<String, Any>>()
        var i = 0
        val size = information.size
        while (i < size) {
            val map = HashMap<String, Any>()
            map.put("radioText", information[i])
            map.put("radioIcon", R.drawable.the_round_can_check)
            listInformation.add(map)
            i++
        }
        adapterInformation = SimpleAdapter(mContext, listInformation,
                R.layout.re_item_radio_grid_view, from, to)
        // getItem returns the same map stored in listInformation, so this marks the default item 4
        // checked before the grid is shown.
        val hashMap = adapterInformation.getItem(4) as HashMap<String, Any>
        hashMap.put("radioIcon", R.drawable.the_round_check_true)
        if (gridViewInformation != null) {
            gridViewInformation.adapter = adapterInformation
            gridViewInformation.requestFocus()
            // The listener keeps typeLastItem and the icons in step, so only one item is checked
            // at a time.
            gridViewInformation.onItemClickListener = MyTypeOnItemClick(adapterInformation)
        }
        // Must run here, because the grid listener switches searchInformationInput's input type.
        initInformationInput()
    }

    /**
     * 点击按类型搜索的输入框 ，清除按钮
     */
    private fun initInformationInput() {
        // The default input type is numeric because the default item 4 is below 5, the only
        // text-input position in MyTypeOnItemClick.
        val root = findViewById<LinearLayout>(R.id.re_search_information_input)
        val informationCleanInput = root.findViewById<ImageView>(R.id.re_iv_clean_edit)
        searchInformationInput = root.findViewById<EditText>(R.id.re_et_input_view)
        searchInformationInput.setHint(R.string.re_search_input_hint_text)
        searchInformationInput.setHintTextColor(Color.GRAY)
        searchInformationInput.inputType = 2
        // The clear icon only empties the text; the watcher below receives the icon through a Ref
        // holder.
        root.findViewById<ImageView>(R.id.re_iv_clean_edit).setOnClickListener {
            searchInformationInput.setText("")
        }
        searchInformationInput.addTextChangedListener(CleanInputWatcher(Ref.ObjectRef<ImageView?>().apply { element = informationCleanInput }))
    }


    private fun initMember() {
        // The member block has two states: an input row with a search button, or a confirmed
        // result row with a clean button. onMemberInformationSuccess switches to the result state
        // and memberCleanResult switches back.
        val root: LinearLayout = findViewById(R.id.re_search_member)
        memberInputLayout = root.findViewById<RelativeLayout>(R.id.re_rl_search_input)
        memberInputResultLayout = root.findViewById<LinearLayout>(R.id.re_ll_search_input_result)
        memberInputResultName = root.findViewById<TextView>(R.id.re_tv_search_input_result_name)
        memberInputResultCode = root.findViewById<TextView>(R.id.re_tv_search_input_result_code)
        memberSearch = root.findViewById<TextView>(R.id.re_tv_search)
        memberInput = root.findViewById<EditText>(R.id.re_et_input_information)
        memberInput.setHint(R.string.re_search_input_hint_text)
        memberInput.setHintTextColor(Color.GRAY)
        memberInput.inputType = 2
        memberCleanInput = root.findViewById<ImageView>(R.id.re_iv_clean_edit)
        memberCleanResult = root.findViewById<TextView>(R.id.re_tv_clean_result)
        root.findViewById<ImageView>(R.id.re_iv_clean_edit).setOnClickListener {
            memberInput.setText("")
        }
        // The clear icon is shown only while the member input has text.
        memberInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().count() == 0) {
                    memberCleanInput.visibility = View.GONE
                } else {
                    memberCleanInput.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The lookup result comes back through onMemberInformationSuccess or
        // onMemberInformationFail.
        memberSearch.setOnClickListener(MemberClickListener(this@ReturnSearchActivity))
        // Clearing the result resets memberInputString and memberId, so the next search drops the
        // member criterion, and the input becomes focusable again.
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
        // Only the checked button id matters. An id other than the two known buttons leaves
        // searchCardType unchanged.
        val  rg_search_member = findViewById<RadioGroup>(R.id.re_rg_search_member)
        rg_search_member.setOnCheckedChangeListener {group, checkedId ->
            if (group.getCheckedRadioButtonId() == R.id.re_rb_search_card_number) {
                searchCardType = "2"
            } else if (group.getCheckedRadioButtonId() == R.id.re_rb_search_phone_number) {
                searchCardType = "1"
            }
        }
    }

    /**
     * Restores focus so the keyboard can edit the view again after setCanNotEditNoClick locked it.
     */
    private fun setCanEdit(view: View?) {
        view?.isFocusable = true
        view?.isFocusableInTouchMode = true
    }

    /**
     * 会员品牌阐述
     */
    private fun initBrandClass() {
        val root: LinearLayout = findViewById(R.id.re_search_brand_class)
        brandClassInput = root.findViewById<EditText>(R.id.re_et_input_view)
        // 0 is InputType.TYPE_NULL, so no keyboard opens; the text changes only through the
        // category dialog.
        brandClassInput?.inputType = 0
        brandClassInput?.setOnClickListener {
                showBrandClassResultDialog(brandClassInput)
        }
        // Without focus, a tap goes straight to the click listener and opens the dialog instead of
        // starting an edit.
        setCanNotEditNoClick(brandClassInput)

    }

    /**
     * Removes focusability only; a click listener set on the view still fires.
     */
    private fun setCanNotEditNoClick(view: View?) {
        view?.isFocusable = false
        view?.isFocusableInTouchMode = false
    }

    /**
     * Each call builds a new view and adapter and reassigns buttonBrandClass, emptyBrandClass and
     * orderSearchClassAdapter, so the list callbacks below act on the dialog that is currently
     * open.
     */
    private fun showBrandClassResultDialog(input: TextView?) {
        var result = ""
        val view = LayoutInflater.from(mContext).inflate(R.layout.re_dialog_search_class_result, null)
        buttonBrandClass = view.findViewById<Button>(R.id.re_bu_search_class_result_grid)
        val gridBrandClass = view.findViewById<GridView>(R.id.re_gv_search_class_result_grid)
        emptyBrandClass = view.findViewById<TextView>(R.id.re_tv_search_class_result_empty)
        orderSearchClassAdapter = OrderSearchClassAdapter(mContext)
        gridBrandClass.adapter = orderSearchClassAdapter
        // Tapping a cell toggles that category's selection in the adapter; nothing is stored until
        // the confirm button is pressed.
        gridBrandClass.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            orderSearchClassAdapter.toggleSelected(position)
        }

        // The dialog is 0.6 of the width and is shown before the category list arrives; the
        // request below fills it afterwards.
        val dialog: Dialog = DialogBuilder(mContext).setContentView(view).setWidthRatio(0.6F).build()
        setClassSelectDialogTitle(view, dialog)
        dialog.show()
        // Confirm rebuilds the selection from the adapter's "Y" items. Example: selecting
        // descriptions A and B gives "A,B," and the trailing comma is dropped to leave "A,B".
        // Selecting nothing clears both the text and the codes.
        buttonBrandClass.setOnClickListener {
            result = ""
            selectBrandClassCode.clear()
            for (bc in orderSearchClassAdapter.getItems()) {
                if ("Y" == bc.isSelected) {
                    result = result + bc.desc + ","
                    selectBrandClassCode.add(bc.code.toString())
                }
            }
            if (result.length >= 1) {
                result = result.substring(0, result.length - 1)
                input?.setText(result)
            } else {
                input?.setText("")
            }
            dialog.dismiss()
        }
        // Success fills the grid. An API error, a thrown failure and a network error all end in
        // onBrandClassListFail, which shows the empty view.
        returnSearchModel.getBrandClassList( object : ApiObserver<CategoryInfoResponse>() {
            override fun onSuccess(response: CategoryInfoResponse?) {
                onBrandClassListSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: CategoryInfoResponse?) {
                onBrandClassListFail()
            }

            override fun onFailure(throwable: Throwable?) {
                onBrandClassListFail()
            }

            override fun onNetError() {
                onBrandClassListFail()
            }
        })
    }

    private fun setClassSelectDialogTitle(view: View, dialog: Dialog) {
        // The title bar hides its left view and shows a close image that receives this dialog.
        val closeImageView: TitleBarTemplateImage = TitleBarTemplateImage(
                mContext,
                R.drawable.re_close, DismissClickListener(dialog))
        val color_tv_re_search_class_result_title = view.findViewById<TitleBar>(R.id.tb_re_search_class_result_title)
        color_tv_re_search_class_result_title.setTitleBarBuilder(
                TitleBar.Builder().leftViewVisiable(View.GONE).rightView(closeImageView))
    }

    /**
     * Called when a member lookup returns. Only the first card info is used; a null response, null
     * data or an empty list shows the no-member toast and leaves the form unchanged.
     */
    fun onMemberInformationSuccess(gomeCardInfoResponse: GomeCardInfoResponse?) {
        if (gomeCardInfoResponse != null) {
            if (gomeCardInfoResponse.dataInfo != null && gomeCardInfoResponse.dataInfo.gomeCardInfos != null
                    && gomeCardInfoResponse.dataInfo.gomeCardInfos.isNotEmpty()) {
                var memberInformation: GomeCardInfos = gomeCardInfoResponse.dataInfo.gomeCardInfos.get(0)
                if (memberInformation != null) {
                    // The typed phone or card text is saved before the input is overwritten with
                    // the member's name, because getSearchResult sends the typed value.
                    memberInputString = memberInput.getText().toString()
                    // Locks in which label (phone or card) goes with this lookup, even if the
                    // radio button changes later.
                    searchCardTypeLabel = searchCardType
                    memberInput.setText(memberInformation.memberName)
                    memberId = memberInformation.userId
                    memberCleanInput.visibility = View.GONE
                    memberInputLayout.visibility = View.GONE
                    memberInputResultLayout.visibility = View.VISIBLE
                    memberInputResultName.text = memberInformation.memberName
                    memberInputResultCode.text = memberInformation.mobile
                }
                // The input is locked until memberCleanResult resets it.
                setCanNotEditNoClick(memberInput)
                memberSearch.visibility = View.GONE
                memberCleanInput.visibility = View.GONE
                memberCleanResult.visibility = View.VISIBLE
            } else {
                ToastUtils.showText(getString(R.string.re_search_member_no_member_information))
            }
        } else {
            ToastUtils.showText(getString(R.string.re_search_member_no_member_information))
        }

    }

    fun onMemberInformationFail() {
        ToastUtils.showText(getString(R.string.re_search_member_no_member_information))
    }

    /**
     * Every category starts as "N", and those whose code is in selectBrandClassCode are set to
     * "Y", so reopening the dialog shows the last confirmed choice.
     */
    fun onBrandClassListSuccess(categoryInfoResponse: CategoryInfoResponse?) {
        var brandClassList = java.util.ArrayList<BrandClass>()
        if (categoryInfoResponse != null) {
            if (categoryInfoResponse.dataInfo != null && categoryInfoResponse.dataInfo.categoryInfos != null) {
                for (brandClass in categoryInfoResponse.dataInfo.categoryInfos) {
                    brandClassList.add(BrandClass("N", brandClass.categoryCode, brandClass.categoryName))
                }
                // A code listed more than once still just sets "Y".
                for (bc in brandClassList) {
                    val matchedCodes = selectBrandClassCode.filter {
                        it != null && it == bc.code

                    }
                    for (fy in matchedCodes) {
                        bc.isSelected = "Y"
                    }
                }
                // A present but empty category list gives an empty grid with the confirm button
                // still visible; only a missing response or list shows the empty view.
                orderSearchClassAdapter.setItems(brandClassList)
                orderSearchClassAdapter.notifyDataSetChanged()
            } else {
                emptyBrandClass.visibility = View.VISIBLE
                buttonBrandClass.visibility = View.GONE
            }
        } else {
            emptyBrandClass.visibility = View.VISIBLE
            buttonBrandClass.visibility = View.GONE
        }
    }

    /**
     * Hides the confirm button, so the current selection and the input text stay as they were.
     */
    fun onBrandClassListFail() {
        emptyBrandClass.visibility = View.VISIBLE
        buttonBrandClass.visibility = View.GONE
    }

    /**
     * Only a non-null data object counts as a match; its employeeId fills both the result code and
     * storeStaffId.
     */
    fun onEmployeeSuccess(storeStaffResponse: StoreStaffResponse?) {
        if (storeStaffResponse!= null && storeStaffResponse.data != null) {
            employeeInputLayout.visibility = View.GONE
            employeeInputResultLayout.visibility = View.VISIBLE
            employeeInputResultName?.text = storeStaffResponse.data.employeeName
            employeeInputResultCode?.text = storeStaffResponse.data.employeeId
            storeStaffId = storeStaffResponse.data.employeeId
            // Captured at success time, just as the member flow does, so getSearchResult treats
            // the employee as a criterion only after a confirmed lookup.
            employeeInputString = employeeInput?.getText().toString()
            employeeSearch?.visibility = View.GONE
            employeeCleanResult?.visibility = View.VISIBLE
        } else {
            ToastUtils.showText(getString(R.string.re_search_member_no_member_information))
        }
    }

    /**
     * Uses the same no-information text as the member lookup.
     */
    fun onEmployeeFail() {
        ToastUtils.showText(getString(R.string.re_search_member_no_member_information))
    }

    /**
     * Left empty; all data loading starts from getCacheIntentData or from user actions.
     */
    override fun initData() {
    }

    //给GridView设置监听事件
    inner class MyTypeOnItemClick(adapter: SimpleAdapter) : AdapterView.OnItemClickListener {
        /**
         * Handles taps on the search-type grid and mutates the adapter's own maps to move the
         * checked icon.
         */
        private var adapter: SimpleAdapter = adapter
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            println("search_type")
            // The previous item is unchecked first, so only one icon shows as checked; tapping the
            // item already checked just re-applies its checked icon.
            if (typeLastItem != position && typeLastItem >= 0) {
                changeItemImg(this.adapter, typeLastItem, false)//此时改变position位置的图片
            }
            // getSearchResult reads this index to choose the label and the type number.
            typeLastItem = position
            // Position 5 switches to InputType.TYPE_CLASS_TEXT (1), and every other position uses
            // numeric input (2).
            if (position >= 5) {
                searchInformationInput.inputType = 1
            } else {
                searchInformationInput.inputType = 2
            }
            changeItemImg(this.adapter, position, true)//此时改变position位置的图片
        }

        //该方法为获取到对应的GridView的子项的map(即键值对),接着获取到键值对中的值，
        //最后改变position位置的图片
        private fun changeItemImg(sa: SimpleAdapter, selectedItem: Int, isOn: Boolean) {
            // The adapter returns the stored map itself, so changing it here changes what the grid
            // draws.
            val map = sa.getItem(selectedItem) as HashMap<String, Any>
            if (isOn) {
                map.put("radioIcon", R.drawable.the_round_check_true)
            } else {
                map.put("radioIcon", R.drawable.the_round_can_check)
            }
            // Redraws the grid so the icon change becomes visible.
            sa.notifyDataSetChanged()//通知sa更新
        }
    }

}

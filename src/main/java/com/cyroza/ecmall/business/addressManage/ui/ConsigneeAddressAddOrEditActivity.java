/*
 * Lets the user add or edit a consignee address, made of a name, a phone number, a four-level
 * region and a detail address, then submits it and hands the saved address back to the caller with
 * setResult. Intent extras read in getIntentData decide the mode (operationType 1 edits, anything
 * else adds), which widgets are shown and which extra network calls run. Name and phone fields pop
 * up recent consignees fetched from the server while they are empty, and the contacts picker or
 * location screen can fill fields too. currentAddress is the shared state that binding, region
 * selection, location results and the submit path all read and change.
 */
package com.cyroza.ecmall.business.addressManage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.constant.AddressConstants.ShoppingProcessTypes;
import com.cyroza.ecmall.business.addressManage.api.AddressService;
import com.cyroza.ecmall.business.addressManage.api.callback.ApiCallback;
import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.business.addressManage.bean.Fence;
import com.cyroza.ecmall.business.addressManage.bean.FourAreaNeedParam;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.bean.request.QueryFenceReq;
import com.cyroza.ecmall.business.addressManage.bean.request.RecentConsigneeReq;
import com.cyroza.ecmall.business.addressManage.bean.response.FenceCoordinateResponse;
import com.cyroza.ecmall.business.addressManage.bean.response.RecentConsigneeListResponse;
import com.cyroza.ecmall.business.addressManage.task.AddOrDeleteAddressTask;
import com.cyroza.ecmall.business.addressManage.task.AddressListByTypeTask;
import com.cyroza.ecmall.business.addressManage.task.AddressSelectTask;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.AddressSelector;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.util.AreaUrlBuilder;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.ItemCheckListener;
import com.cyroza.ecmall.business.login.layout.ClearEditText;
import com.cyroza.ecmall.business.store.NearStoreService;
import com.cyroza.ecmall.business.store.bean.GetStoreRequest;
import com.cyroza.ecmall.business.store.bean.GetStoreResponse;
import com.cyroza.ecmall.business.store.bean.StoreInfoBean;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.util.CookieUpdateListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.StringChecker;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateText;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionUtils;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import cn.cyroza.staff.buss.staffsearch.util.PhoneNumberValidator;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 编辑地址
 * <p>
 * Class: ConsigneeAddressAddOrEditActivity
 *
 */
public class ConsigneeAddressAddOrEditActivity extends AbsSubActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult uses to route the contact picker result; it differs from
     * LOCATION_REQUEST_CODE (100), so each result reaches its own branch.
     */
    private static final int CONTACT_REQUEST_CODE = 0;
    /**
     * onClick checks this array for ungranted permissions, and the denial toast is built from it;
     * the PermissionItem array below is what checkPermission actually requests.
     */
    private static final String[] CONTACT_PERMISSIONS = new String[]{
            ""
    };
    /**
     * Items passed to checkPermission when the contact book button is tapped and onClick found
     * ungranted permissions.
     */
    private static final PermissionItem[] CONTACT_PERMISSION_ITEMS = new PermissionItem[]{
            new PermissionItem("android.permission.READ_CONTACTS")
    };
    private static final int LOCATION_REQUEST_CODE = 100;
    /**
     * Checked in onClick before opening the location screen, and used to build the toast shown
     * when the location request is denied.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            ""
    };
    /**
     * Items requested by checkLocationPermission before jumpLocation is allowed to run.
     */
    private static final PermissionItem[] LOCATION_PERMISSION_ITEMS = new PermissionItem[]{
            new PermissionItem("android.permission.ACCESS_COARSE_LOCATION")
    };
    /**
     * Joins name and phone in each name-query popup entry; the popup's item click splits on it to
     * fill both fields again.
     */
    private static final String NAME_PHONE_SEPARATOR = "";
    private RelativeLayout mHeadLayout;
    private ClearEditText userNameEditText; //姓名
    private ClearEditText phoneEditText; //电话
    private ClearEditText detailAddressEditText; //详细地址
    private RelativeLayout mLySelectAddress; //选择大区地址
    private LinearLayout mRl_setcheckdefault; //设为默认地址
    private CheckBox mCb_setCheck; //设为默认地址checkbox 打钩标识
    private Button mBtPaymentConfrim; //确认并付款
    private TextView mTvaddress_select; //选择街道地址
    /**
     * Read only in selectAddress when fromType is 17, where "1" and "2" pick different selector
     * setups.
     */
    private String mAllowanceType;   //暂存类型
    /**
     * Parcelable from the intent; AreaUrlBuilder.build receives it, and a non-empty activity id in
     * it picks a selector branch.
     */
    private FourAreaNeedParam param;

    private View titleBarName; //顶部栏
    /**
     * Shared mutable address: it may be null from the intent, initData creates an empty one in add
     * mode, setNewAddress creates one when still null, and saving writes the form values straight
     * into it.
     */
    private ShoppingCart_Recently_address currentAddress = null; //当前被选中的地址
    /**
     * Defaults to -1 when the extra is missing; it gates visibility, the fence query, selector
     * setup, the store check and the post-save path.
     */
    private int mFromType = -1;
    /**
     * Value 1 means editing: the delete button, the existing id on save and the first-touch phone
     * handling depend on it.
     */
    private int mOperationType = -1;
    /**
     * Turned into a boolean by TextConverter.isAffirmative and passed to the delete task.
     */
    private String mAddressIsSelected;
    private Context mContext;
    /**
     * Defaults to 0; the delete button in the title bar appears only when it is greater than 1.
     */
    private int mAddressSize;

    // 定位部分
    private TextView mTvSelectaddressLocation;
    /**
     * Set only after a successful save on the cookie path, and kept so onDestroy can detach its
     * listener.
     */
    private LocationHelper divisionUtils;
    /**
     * Stays null until the fence query succeeds; jumpLocation forwards it only when it is
     * non-empty.
     */
    private ArrayList<Fence> mFences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baddress_consignee_address_add_or_edit);
        // Order matters: initView and initTitleView read mFromType, mOperationType and
        // mAddressSize, so intent data must come first, and initData fills views that initView
        // looks up.
        getIntentData();
        initView();
        initListener();
        initData(currentAddress);
    }

    /**
     * 输入框为空且未显示列表时查询最近收货人
     */
    private void performClick(int queryType, EditText hostEdit) {
        // The edit text's tag holds the popup showing for it; a non-null tag means a list is up or
        // was dismissed under 100 ms ago, so no second request is sent.
        ListPopupWindow consigneeWindow = (ListPopupWindow) hostEdit.getTag();
        if (TextUtils.isEmpty(hostEdit.getText()) && consigneeWindow == null) {
            requestRecentConsignees(mFromType, queryType, hostEdit);
        }
    }

    /**
     * Touch handler on the name and phone fields: on finger lift it either clears the text when
     * the right drawable is hit or asks for recent consignees.
     */
    private class ConsigneeToucher implements View.OnTouchListener {
        int queryType;
        EditText hostEdit;

        public ConsigneeToucher(int queryType, EditText hostEdit) {
            this.queryType = queryType;
            this.hostEdit = hostEdit;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText edit = (EditText) v;
                boolean isClear = false;
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable used as the clear icon.
                Drawable clearDrawable = edit.getCompoundDrawables()[2];
                if (null != clearDrawable) { //有可清除的按钮
                    // The hit band lies between the drawable's left edge and the right padding;
                    // for width 300, total right padding 60 and right padding 10, a tap clears
                    // only when 240 < x < 290.
                    isClear = (event.getX() > (edit.getWidth() - edit.getTotalPaddingRight())) &&
                            (event.getX() < ((edit.getWidth() - edit.getPaddingRight())));
                } else {
                    //修改收货人时第一次点击电话号码不进行查询
                    if (mOperationType == 1 &&
                            queryType == 2 && isFirstChangePhone) {
                        hostEdit.setText("");
                        isFirstChangePhone = false;
                        return true;
                    }
                    // The recent-consignee request is attempted only when no right drawable is
                    // present; with a drawable, a tap outside its band does nothing here.
                    performClick(queryType, hostEdit);
                }
                if (isClear) {
                    edit.setText("");
                    return true;
                }
            }
            // Touches that were not handled above go to the view's own handler, so focus and caret
            // placement still work.
            return v.onTouchEvent(event);
        }
    }

    @Deprecated
    private class ConsigneeClicker implements View.OnClickListener {
        int queryType;
        EditText hostEdit;

        public ConsigneeClicker(int queryType, EditText hostEdit) {
            this.queryType = queryType;
            this.hostEdit = hostEdit;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ListPopupWindow consigneeWindow = (ListPopupWindow) hostEdit.getTag();
            if (TextUtils.isEmpty(hostEdit.getText()) && consigneeWindow == null) {
                requestRecentConsignees(mFromType, this.queryType, hostEdit);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    @Deprecated
    private class ConsigneeFocusChanger implements ClearEditText.OnFocusChangedListenner {
        int queryType;
        EditText hostEdit;

        public ConsigneeFocusChanger(int queryType, EditText hostEdit) {
            this.queryType = queryType;
            this.hostEdit = hostEdit;
        }

        @Override
        public void onFocusChanged(View v, boolean hasFocus) {
            if (hasFocus) {
                //修改收货人时第一次点击电话号码不进行查询
                if (mOperationType == 1 &&
                        queryType == 2 && isFirstChangePhone) {
                    hostEdit.setText("");
                    isFirstChangePhone = false;
                    return;
                }
                ListPopupWindow consigneeWindow = (ListPopupWindow) hostEdit.getTag();
                if (TextUtils.isEmpty(hostEdit.getText()) && consigneeWindow == null) {
                    requestRecentConsignees(mFromType, this.queryType, hostEdit);
                }
            }
        }
    }

    /**
     * Starts true. Only the first phone touch in edit mode (or the focus handler) clears it, and
     * while it is true in edit mode the phone number is not validated on save.
     */
    private boolean isFirstChangePhone = true;

    /**
     * Reacts to each text change in the name or phone field, keyed by the same query type as the
     * touch handler.
     */
    private class ConsigneeWatcher implements TextWatcher {
        int queryType;
        EditText hostEdit;

        public ConsigneeWatcher(int queryType, EditText hostEdit) {
            this.queryType = queryType;
            this.hostEdit = hostEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            ListPopupWindow consigneeWindow = (ListPopupWindow) hostEdit.getTag();
            // Three cases: a field that became empty with no popup requests the list, typing while
            // a popup is showing closes it, and any other non-empty change moves the caret to the
            // end.
            if (TextUtils.isEmpty(s) && consigneeWindow == null) {
                requestRecentConsignees(mFromType, queryType, hostEdit);
            } else if (!TextUtils.isEmpty(s) && consigneeWindow != null && consigneeWindow.isShowing()) {
                consigneeWindow.dismiss();
            } else if (!TextUtils.isEmpty(s)) {
                // Also runs for text filled in from the popup or the contacts picker, so the caret
                // ends after the new text.
                hostEdit.setSelection(s.length());
            }
        }
    }

    private void initListener() {
        mLySelectAddress.setOnClickListener(this);
        mRl_setcheckdefault.setOnClickListener(this);
        mBtPaymentConfrim.setOnClickListener(this);
        // Query type 1 is the name field and 2 the phone field; the type goes to the server and
        // also sets the format of each popup entry.
        userNameEditText.addTextChangedListener(new ConsigneeWatcher(1, userNameEditText));
        userNameEditText.setOnTouchListener(new ConsigneeToucher(1, userNameEditText));
        phoneEditText.addTextChangedListener(new ConsigneeWatcher(2, phoneEditText));
        phoneEditText.setOnTouchListener(new ConsigneeToucher(2, phoneEditText));
    }

    private final String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    /**
     * Contact query filter that drops entries whose display name contains '@'.
     */
    private final String FILTER = DISPLAY_NAME + " NOT LIKE '%@%'";
    /**
     * Orders contact rows by display name ignoring case, for example "alice" before "Bob".
     */
    private final String ORDER = String.format("%1$s COLLATE NOCASE", DISPLAY_NAME);


    /**
     * 查询最近收货人列表
     */
    private void requestRecentConsignees(int businessType, final int queryType, final EditText anchorView) {
        // Sends businessType (the caller's fromType) and queryType asynchronously; the popup
        // appears only from the callback.
        AddressService addressService = MApiEmall.instance().getServiceV2(AddressService.class);
        RecentConsigneeReq recentConsigneeReq = new RecentConsigneeReq();
        recentConsigneeReq.businessType = businessType;
        recentConsigneeReq.queryType = queryType;
        addressService.queryRecentConsignees(recentConsigneeReq).enqueue(new Callback<RecentConsigneeListResponse>() {
            @Override
            public void onResponse(Call<RecentConsigneeListResponse> call, Response<RecentConsigneeListResponse> response) {
                // The response can arrive after the screen is finishing or destroyed, and showing
                // a popup then would attach to a dead window.
                if (!isAlive(ConsigneeAddressAddOrEditActivity.this)) {
                    return;
                }
                // Only an HTTP success with a body whose isSuccess check passes builds the list;
                // an empty or missing consigneeList shows nothing.
                if (response.isSuccessful() && response.body() != null && "".equals(response.body().isSuccess)) {
                    List<RecentConsigneeListResponse.RecentConsignee> theGuys = response.body().consigneeList;
                    if (!ListUtils.isEmpty(theGuys)) {
                        List<String> consignees = new ArrayList<>();
                        for (RecentConsigneeListResponse.RecentConsignee guy : theGuys) {
                            // Name queries join consignee and telNo with the separator so one pick
                            // can fill both fields; phone queries list only the number.
                            if (queryType == 1) {
                                consignees.add(guy.consignee + NAME_PHONE_SEPARATOR + guy.telNo);
                            } else {
                                consignees.add(guy.telNo);
                            }
                        }
                        showConsigneeWindow(consignees, anchorView);
                    }
                }
            }

            // Failures are ignored, so the field simply stays without a popup.
            @Override
            public void onFailure(Call<RecentConsigneeListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * 显示最近收货人列表卡片
     */
    private void showConsigneeWindow(final List<String> consignees, final EditText anchorView) {
        // Builds a list popup under the anchor field. Picking an entry fills the name and/or phone
        // field, and the anchor's tag holds the window while it is up.
        final ListPopupWindow popupWindow = new ListPopupWindow(this);


        //add adapter
        ListAdapter adapter = new ArrayAdapter<String>(this, R.layout.baddress_consignee_item,
                R.id.consignee_name, consignees) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                View line = itemView.findViewById(R.id.consignee_line);
                // Hides the divider on the last row; with 3 entries rows 0 and 1 show it and row 2
                // does not.
                line.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);
                return itemView;
            }
        };


        popupWindow.setAdapter(adapter);
        //set callback listener
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                String consignee = consignees.get(position);
                if (!TextUtils.isEmpty(consignee)) {
                    // An entry holding the separator came from a name query, so part 0 goes to the
                    // name field and part 1 to the phone field; any other entry is a bare phone
                    // number.
                    if (consignee.contains(NAME_PHONE_SEPARATOR)) {
                        String[] divider = consignee.split(NAME_PHONE_SEPARATOR);
                        //姓名
                        userNameEditText.setText(divider[0]);
                        userNameEditText.setSelection(divider[0].length());

                        //手机
                        phoneEditText.setText(divider[1]);
                    } else {
                        phoneEditText.setText(consignee);
                        phoneEditText.setSelection(consignee.length());

                    }
                }
                // Dismissal runs the OnDismissListener below, which later clears the anchor's tag.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
            }
        });

        //关闭后延时清除锚点上的窗口引用
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // While the tag is still set, performClick and ConsigneeWatcher treat the field as
                // having a popup and send nothing, so events right after the dismissal cannot
                // reopen the list.
                anchorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchorView.setTag(null);
                    }
                }, 100);
            }
        });

        //软键盘处理
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        //设置样式
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.baddress_recent_consignee_window_bg));
        // Half the screen width, for example 540 px on a 1080 px screen.
        popupWindow.setContentWidth((int) (DensityUtils2.getScreenWidth(this) * 0.5));
        popupWindow.setAnchorView(anchorView);
        popupWindow.setListSelector(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.show();
        // The tag is set only after show(), so a non-null tag means a popup was actually shown.
        anchorView.setTag(popupWindow);
    }

    /**
     * Shows a small prompt bubble, 106 by 26 dp, under the detail address field and dismisses it
     * after 5 seconds.
     */
    private void showDetailAddressWindow(EditText editText) {
        TextView textView = createPromptView();

        int width = DensityUtils2.dip2px(this, 106);
        int height = DensityUtils2.dip2px(this, 26);
        final PopupWindow popupWindow = new PopupWindow(textView, width, height);

        int xOffset = 0;
        // Equals (lineCount - minLines) * lineHeight: minLines 2, 3 lines and a 40 px line height
        // give +40, while 1 line gives -40 and lifts the bubble.
        int yOffset = (editText.getMinLines() - editText.getLineCount()) * -1 * editText.getLineHeight();
        popupWindow.showAsDropDown(editText, xOffset, yOffset);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed run may come after the activity has gone, so dismiss is only called
                // while it is alive.
                if (isAlive(ConsigneeAddressAddOrEditActivity.this)) {
                    popupWindow.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * Bubble label with white 11sp centred text, 4 dp left padding and 3 dp top padding on the
     * bubble background.
     */
    private TextView createPromptView() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.baddress_bg_bubble_prompt);
        textView.setText("");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(11);
        textView.setGravity(Gravity.CENTER);
        int dip = DensityUtils2.dip2px(this, 3);
        textView.setPadding(DensityUtils2.dip2px(this, 4), dip, 0, 0);
        return textView;
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone; a
     * null activity counts as not alive.
     */
    private boolean isAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return !activity.isFinishing();

    }

    private void getIntentData() {
        mContext = this;
        Intent intent = getIntent();
        // Missing int extras fall back to -1 for fromType and operationType and to 0 for
        // address_size.
        mFromType = intent.getIntExtra("fromType", -1);
        mOperationType = intent.getIntExtra("operationType", -1);
        param = intent.getParcelableExtra("extraParams");
        mAddressIsSelected = intent.getStringExtra("address_isSelected");
        // Null when the caller passed no address; initData and the later steps check for that.
        currentAddress = (ShoppingCart_Recently_address)
                intent.getSerializableExtra("currentAddress");
        mAddressSize = intent.getIntExtra("address_size", 0);
        mAllowanceType = getIntent().getStringExtra("allowanceType");
    }

    private void initView() {
        initTitleView();

        mHeadLayout = findViewById(R.id.layout_address_head);
        TextView mTvaddress_Book = (TextView) findViewById(R.id.contactLayout);
        userNameEditText = (ClearEditText) findViewById(R.id.address_user_name_edit_text);
        phoneEditText = (ClearEditText) findViewById(R.id.address_user_phone_edit_text);
        mTvaddress_select = (TextView) findViewById(R.id.et_address_select);
        detailAddressEditText = (ClearEditText) findViewById(R.id.et_detail_address);
        mTvSelectaddressLocation = (TextView) findViewById(R.id.tv_selectaddressLocation);
        mTvSelectaddressLocation.setOnClickListener(this);
        mLySelectAddress = (RelativeLayout) findViewById(R.id.ly_selectAddress);
        mRl_setcheckdefault = (LinearLayout) findViewById(R.id.rl_setcheckdefault);
        mCb_setCheck = (CheckBox) findViewById(R.id.cb_setCheck);
        mBtPaymentConfrim = (Button) findViewById(R.id.bt_payment_confrim);
        mBtPaymentConfrim.setText("");

        // Long-press is disabled on the phone field.
        phoneEditText.setLongClickable(false);
        mTvaddress_Book.setOnClickListener(this);
        // fromType 17 locks the name field and the contact book button, but the phone field stays
        // editable.
        userNameEditText.setEnabled(mFromType != 17);
        mTvaddress_Book.setEnabled(mFromType != 17);

        /*
         * 来源为10或17时不显示"设为默认地址"
         */
        if ((10 == mFromType) || (mFromType == 17)) {
            mRl_setcheckdefault.setVisibility(View.GONE);
        }
    }

    private void initTitleView() {
        addTitleLeft(new TitleLeftTemplateBack(this));

        // The delete action needs edit mode and more than one address; with address_size 1 no
        // delete button is added.
        if (mOperationType == 1 &&
                mAddressSize > 1) {
            addTitleRight(new TitleRightTemplateText(this,
                    "", new RightBtnMonitor()));
        }
        setHideLine(true);
    }

    /**
     * Title-bar delete handler: it hides the keyboard, then asks for confirmation before
     * deleteAddress runs.
     */
    class RightBtnMonitor implements TitleRightTemplateText.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            hideKeyBoard(mContext, v);
            showDeleteAddressDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void initData(ShoppingCart_Recently_address currentAddress) {

        // For fromType 17 the address list is fetched from the server, and its currentAddress only
        // fills the views; the currentAddress field is not replaced.
        if (mFromType == 17) {
            new AddressListByTypeTask(this, true, mFromType) {
                @Override
                public void onPost(boolean success, AddressListResponse result, String failReason) {
                    super.onPost(success, result, failReason);
                    if (success) {
                        ShoppingCart_Recently_address addressCurrent = result.currentAddress;
                        if (addressCurrent != null) {
                            bindEditAddressView(addressCurrent);
                        }
                    }
                }
            }.exec();
        }
        // For shopping-process types the fence query stores mFences for the location screen and
        // copies shopNos into the address passed in, when there is one.
        if (isFromShoppingProcess()) {
            //购物流程下进行围栏查询
            AddressService addressService = MApiEmall.instance().getServiceV2(AddressService.class);
            QueryFenceReq fenceReq = new QueryFenceReq();
            fenceReq.businessType = mFromType;
            addressService.queryFenceCoordinates(fenceReq).enqueue(new ApiCallback<FenceCoordinateResponse>() {
                @Override
                protected void onSuccess(FenceCoordinateResponse object) {
                    mFences = object.fences;
                    if (currentAddress != null) {
                        currentAddress.shopNos = object.shopNos;
                    }
                }
            });
        }
        // Both modes bind a present address, but only add mode creates an empty one when none was
        // passed, so edit mode can keep a null address until setNewAddress runs.
        if (mOperationType == 1) {
            if (currentAddress != null) {
                bindEditAddressView(currentAddress);
            }
        } else {
            if (currentAddress != null) {
                bindEditAddressView(currentAddress);
            } else {
                this.currentAddress = new ShoppingCart_Recently_address();
            }
        }
        titleBarName = new TitleMiddleTemplate(this, "");
        addTitleMiddle(titleBarName);

        // The checkbox starts from the address's isDefault flag.
        if (mCb_setCheck.getVisibility() == View.VISIBLE && currentAddress != null) {
            mCb_setCheck.setChecked(currentAddress.isDefault);
        }
    }

    /**
     * 初始化收货人数据
     */
    private void bindEditAddressView(ShoppingCart_Recently_address currentAddress) {
        // Fills the form from an address; the mobile number wins over phone, and an empty string
        // is used when both are empty.
        userNameEditText.setText(currentAddress.consignee); //收货人

        String phone = currentAddress.phone;
        String mobile = currentAddress.mobile;
        if (!TextUtils.isEmpty(mobile)) {
            phone = mobile;
        } else if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        phoneEditText.setText(phone);

        if (!TextUtils.isEmpty(currentAddress.address)) {
            detailAddressEditText.setText(currentAddress.address);    //填写地址
        }

        // Region names are joined with no separator and empty levels are skipped; an address with
        // only province and city gives those two names back to back.
        StringBuilder addressBuidler = new StringBuilder();
        if (!TextUtils.isEmpty(currentAddress.provinceName)) {
            addressBuidler.append(currentAddress.provinceName);
        }
        if (!TextUtils.isEmpty(currentAddress.cityName)) {
            addressBuidler.append(currentAddress.cityName);
        }

        if (!TextUtils.isEmpty(currentAddress.districtName)) {
            addressBuidler.append(currentAddress.districtName);
        }
        if (!TextUtils.isEmpty(currentAddress.townName)) {
            addressBuidler.append(currentAddress.townName);
        }

        setFourAreaText(addressBuidler.toString());     //选择地址信息回填
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id: region selector, location screen (after a permission check),
        // save, default toggle or contact picker.
        if (v.getId() == R.id.ly_selectAddress) {
            hideKeyBoard(this, v);
            selectAddress();
        } else if (v.getId() == R.id.tv_selectaddressLocation) {
            // A non-empty list of ungranted permissions sends the user through the permission
            // request first, and only a grant there calls jumpLocation.
            if (PermissionUtils.getUngrantedPermissions((Context) this, LOCATION_PERMISSIONS).size() > 0) {
                checkLocationPermission();
            } else {
                jumpLocation();
            }
        } else if (v.getId() == R.id.bt_payment_confrim) {
            saveOrModifyAddress();
        } else if (v.getId() == R.id.rl_setcheckdefault) {
            mCb_setCheck.setChecked(!mCb_setCheck.isChecked());
        } else if (v.getId() == R.id.contactLayout) {
            if (PermissionUtils.getUngrantedPermissions((Context) this, CONTACT_PERMISSIONS).size() > 0) {
                checkAndPremonition();
            } else {
                jumpSystemContacts();
            }
        }
        // Records the click for analytics for every id, including ones that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens LocationActivity with the business type, and the fences when present; its reply comes
     * back under LOCATION_REQUEST_CODE.
     */
    private void jumpLocation() {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("location_match_business_type", mFromType);
        if (!ListUtils.isEmpty(mFences)) {
            intent.putParcelableArrayListExtra("location_match_fences", mFences);
        }
        startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    private void checkLocationPermission() {
        checkPermission(LOCATION_PERMISSION_ITEMS, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Counts as granted only when there is exactly one result and it is
                // PERMISSION_GRANTED; anything else shows the denial toast.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpLocation();
                } else {
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(ConsigneeAddressAddOrEditActivity.this, LOCATION_PERMISSIONS));
                }
            }
        });
    }

    /**
     * Shared permission request. The dialog can be cancelled, and the settings callback finishes
     * this activity, so the screen closes and unsaved input is lost.
     */
    private void checkPermission(PermissionItem[] items, PermissionCallback callback) {
        new GomePermissionManager.Builder(items)
                .setGomePermissionListener(callback)
                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                        finish();
                    }
                })
                .setDialogCancel(true)
                .builder().request(this);
    }

    private void checkAndPremonition() {
        checkPermission(CONTACT_PERMISSION_ITEMS, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Same single-grant rule as the location path; on a grant it opens the system
                // contact picker.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpSystemContacts();
                } else {
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(ConsigneeAddressAddOrEditActivity.this, CONTACT_PERMISSIONS));
                }
            }
        });
    }

    public void jumpSystemContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // resolveActivity returns null when no app handles the pick intent, and then nothing
        // starts; launch exceptions are logged rather than thrown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivityForResult(intent, CONTACT_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                LogUtils.logException(e);
            } catch (Exception e) {
                LogUtils.logException(e);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CONTACT_REQUEST_CODE) {
            // A cancelled or empty pick returns no data, and nothing is filled.
            if (data == null)
                return;
            setConsigneeByContacts(data.getData());
        } else if (requestCode == LOCATION_REQUEST_CODE) {//定位
            // The location screen returns its address under "location_match_address".
            // setNewAddress applies regions and coordinates first, which also guarantees
            // currentAddress exists before setDetailAddress writes to it.
            ShoppingCart_Recently_address address = null;
            if (data != null) {
                address = (ShoppingCart_Recently_address) data.getSerializableExtra("location_match_address");
            }
            if (address != null) {
                setNewAddress(address);
                setDetailAddress(address);
            }
        }
    }

    /**
     * Fills name and phone from the picked contact, and only the slots that are non-null.
     */
    private void setConsigneeByContacts(Uri contactData) {
        if (contactData == null)
            return;
        String[] contact = getPhoneContacts(contactData);
        if (contact[0] != null) {
            userNameEditText.setText(contact[0]);
            userNameEditText.setSelection(contact[0].length());
        }
        if (contact[1] != null) {
            phoneEditText.setText(contact[1]);
            // The caret stops at most at position 11; a 13-character number puts it at 11.
            phoneEditText.setSelection(Math.min(contact[1].length(), 11));
        }
    }

    /**
     * 设置详细地址
     */
    private void setDetailAddress(@NonNull ShoppingCart_Recently_address address) {
        // Writing the address into currentAddress keeps it equal to the field text, so
        // saveOrModifyAddress keeps the location's lat and lng unless the user edits the text.
        currentAddress.address = address.address;
        detailAddressEditText.setText(address.address);
        detailAddressEditText.setSelection(address.address != null ? address.address.length() : 0);
        // getLineCount reads the current layout, so the bubble offset is computed after the new
        // text has had time to be laid out.
        detailAddressEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDetailAddressWindow(detailAddressEditText);
            }
        }, 60);
    }

    /**
     * Returns a two-slot array of name and phone; a slot stays null when no row was read, and the
     * phone is "" when the contact has no number.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        try {
            //得到ContentResolver对象
            ContentResolver cr = getContentResolver();
            //取得电话本中开始一项的光标
            Cursor cursor = cr.query(uri, PROJECTION, FILTER, null, ORDER);
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    //取得联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
                    //取得联系人姓名
                    String name = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
                    // Position 2 of PROJECTION is read as a count; only a positive count triggers
                    // the second query on the Phone table for this contact id.
                    int phoneCount = cursor.getInt(cursor.getColumnIndex(PROJECTION[2]));
                    String phoneNumber = null;
                    if (phoneCount > 0) {
                        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        if (phones != null && phones.moveToFirst()) {
                            // Takes the number from the first Phone row that matches the contact
                            // id.
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                        }
                    }
                    contact[0] = name;
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        contact[1] = formatContact(phoneNumber);
                    } else {
                        contact[1] = "";
                    }

                } while (cursor.moveToNext());
                cursor.close();

            }

        } catch (Exception e) {
        }
        return contact;

    }

    /**
     * getPhoneContacts reads position 0 as the contact id, 1 as the display name and 2 as the
     * has-phone count, so the order here must match those reads.
     */
    @SuppressLint("InlinedApi")
    private final String[] PROJECTION = {
            "",
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
    };

    /**
     * Removes spaces and hyphens, so "138 0000-0000" becomes "13800000000".
     */
    private static String formatContact(String phoneNumber) {
        String numbers = phoneNumber.replace(" ", "");
        String formatCellPhone = numbers.replace("-", "").trim();
        return formatCellPhone;
    }

    /**
     * When the marker is found, text before its last occurrence gets color_333333 and the rest
     * gets gtColorF20C59; otherwise the plain string is shown.
     */
    private void setFourAreaText(String address) {//字体变色
        if (!TextUtils.isEmpty(address) && address.contains("")) {
            int xiangIndex = address.lastIndexOf("");
            SpannableString spannableString = new SpannableString(address);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, xiangIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gtColorF20C59)), xiangIndex, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvaddress_select.setText(spannableString);
        } else {
            mTvaddress_select.setText(address);
        }
    }


    private void checkStore(ShoppingCart_Recently_address selectDivsions) {

        // Runs only for fromType 107. It looks up a store by town id and detail address and toasts
        // the server's fail reason, or a message when no store id comes back.
        if (isFromChooseStore()) {
            MApiEmall.instance().getServiceV2(NearStoreService.class)
                    .queryNearStore(new GetStoreRequest(selectDivsions.townId, selectDivsions.address))
                    .enqueue(new Callback<GetStoreResponse>() {
                        @Override
                        public void onResponse(Call<GetStoreResponse> call, Response<GetStoreResponse> response) {
                            // Missing, unsuccessful or bodiless responses, and network failures
                            // below, end silently.
                            if (response == null || !response.isSuccessful() || response.body() == null) {
                                return;
                            } else {
                                String errMessage = "";
                                if (response.body().isSuccess()) {
                                    StoreInfoBean storeInfoBean = response.body().dataInfo == null ? null : response.body().dataInfo.store;
                                    if (null == storeInfoBean || TextUtils.isEmpty(storeInfoBean.storeId)) { //搜索失败
                                        errMessage = "";
                                    }
                                } else {
                                    errMessage = response.body().getFailReason();
                                }

                                if (!TextUtils.isEmpty(errMessage)) {
                                    ToastUtils.showText(errMessage);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetStoreResponse> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        // A fresh object collects this session's picks; it is merged into currentAddress only when
        // the selector reports it is finished.
        final ShoppingCart_Recently_address selectDivsions = new ShoppingCart_Recently_address();

        AddressSelector addressSelector = AddressSelector.newInstance(this, new ItemCheckListener() {

            @Override
            public void onItemChecked(boolean isFinished, int level, Division division) {
                if (division == null || division == null) {
                    ToastUtils.showText("");
                    return;
                }
                // Levels 1 to 4 map to province, city, district and town; other levels are
                // ignored.
                switch (level) {
                    case 1:
                        selectDivsions.provinceId = division.divisionCode;
                        selectDivsions.provinceName = division.divisionName;
                        break;
                    case 2:
                        selectDivsions.cityId = division.divisionCode;
                        selectDivsions.cityName = division.divisionName;
                        break;
                    case 3:
                        selectDivsions.districtId = division.divisionCode;
                        selectDivsions.districtName = division.divisionName;
                        break;
                    case 4:
                        selectDivsions.townId = division.divisionCode;
                        selectDivsions.townName = division.divisionName;
                        // A town pick also starts the store check, before the finish flag is
                        // handled.
                        checkStore(selectDivsions);
                        break;
                    default:
                        break;
                }
                if (isFinished) {
                    setNewAddress(selectDivsions);
                }

            }

            @Override
            public void onItemCheckedError(Division division) {
            }
        });
        // The selected index and area list depend on fromType, mAllowanceType and whether param
        // has an activity id; the fallback uses the default setup.
        if (mFromType == 17) {
            if ("1".equalsIgnoreCase(mAllowanceType)) {
                addressSelector.setSelectedIndex(1);
            } else if ("2".equalsIgnoreCase(mAllowanceType)) {
                addressSelector.setSelectedIndex(7);
                addressSelector.setDivisions(AreaUrlBuilder.build(param));
            }
        } else if (mFromType == 4) {
            addressSelector.setSelectedIndex(6);
            addressSelector.setDivisions(AreaUrlBuilder.build(param));
        } else if (param != null && !TextUtils.isEmpty(param.getActivityId())) {
            addressSelector.setSelectedIndex(9);
            addressSelector.setDivisions(AreaUrlBuilder.build(param));
        }

        addressSelector.setCancelVisible(true);
        // Seeds the selector with the current address's four levels, or null when there is no
        // province id yet.
        addressSelector.setDivisions(getDefaultDivison());
        addressSelector.setFirstLevelSelectable(true);
        addressSelector.setSelectable(false);
        addressSelector.show();
    }

    /**
     * 选择地址后处理
     */
    private void setNewAddress(ShoppingCart_Recently_address selectDivsions) {
        // Merges a selection into currentAddress level by level: a level is replaced only when
        // both its name and id are non-empty, and otherwise the old name stays in the text. A new
        // province and city with an empty district and town gives
        // newProvince+newCity+oldDistrict+oldTown.
        if (currentAddress == null) {
            currentAddress = new ShoppingCart_Recently_address();
        }
        StringBuilder addressBuidler = new StringBuilder();
        if (!TextUtils.isEmpty(selectDivsions.provinceName) && !TextUtils.isEmpty(selectDivsions.provinceId)) {
            currentAddress.provinceId = selectDivsions.provinceId;
            currentAddress.provinceName = selectDivsions.provinceName;
            addressBuidler.append(selectDivsions.provinceName);
        } else {
            addressBuidler.append(currentAddress.provinceName);
        }

        if (!TextUtils.isEmpty(selectDivsions.cityName) && !TextUtils.isEmpty(selectDivsions.cityId)) {
            currentAddress.cityId = selectDivsions.cityId;
            currentAddress.cityName = selectDivsions.cityName;
            addressBuidler.append(selectDivsions.cityName);
        } else {
            addressBuidler.append(currentAddress.cityName);
        }

        if (!TextUtils.isEmpty(selectDivsions.districtName) && !TextUtils.isEmpty(selectDivsions.districtId)) {
            currentAddress.districtId = selectDivsions.districtId;
            currentAddress.districtName = selectDivsions.districtName;
            addressBuidler.append(selectDivsions.districtName);
        } else {
            addressBuidler.append(currentAddress.districtName);
        }

        if (!TextUtils.isEmpty(selectDivsions.townName) && !TextUtils.isEmpty(selectDivsions.townId)) {
            currentAddress.townId = selectDivsions.townId;
            currentAddress.townName = selectDivsions.townName;
            addressBuidler.append(selectDivsions.townName);

        } else {
            addressBuidler.append(currentAddress.townName);
        }

        // Coordinates are copied even when null, so a region pick carries over whatever the
        // selection object holds, while a location result brings its own values.
        currentAddress.lat = selectDivsions.lat;
        currentAddress.lng = selectDivsions.lng;

        setFourAreaText(addressBuidler.toString());
    }

    /**
     * 动态地址初始化
     */
    private List<Division> getDefaultDivison() {
        // Returns null without an address or province id; otherwise it returns four divisions for
        // levels 1 to 4, even when lower levels have null codes.
        if (currentAddress == null || currentAddress.provinceId == null) {
            return null;
        }
        List<Division> list = new ArrayList<Division>();
        Division provience = new Division();
        provience.divisionCode = currentAddress.provinceId;
        provience.divisionName = currentAddress.provinceName;
        provience.level = 1;
        list.add(provience);

        Division city = new Division();
        city.divisionCode = currentAddress.cityId;
        city.divisionName = currentAddress.cityName;
        city.level = 2;
        list.add(city);

        Division area = new Division();
        area.divisionCode = currentAddress.districtId;
        area.divisionName = currentAddress.districtName;
        area.level = 3;
        list.add(area);

        Division street = new Division();
        street.divisionCode = currentAddress.townId;
        street.divisionName = currentAddress.townName;
        street.level = 4;
        list.add(street);
        return list;
    }

    /**
     * Validates in a fixed order (name present, name valid, phone, region, detail present, detail
     * length) and stops at the first failure with a toast. Each result is written into
     * currentAddress before it is submitted.
     */
    private void saveOrModifyAddress() {
        String consignee = userNameEditText.getText().toString();
        if (TextConverter.toastIfEmpty(mContext, consignee, "请输入收货人姓名")) {
            return;
        }

        if (!StringChecker.isValidName(consignee)) {
            ToastUtils.showText(mContext, getString(R.string.baddress_shopping_goods_order_consinfo_name_ren));
            return;
        }

        String phone = phoneEditText.getText().toString();

        //修改收货人时第一次点击电话号码不进行格式校验
        if (!(mOperationType == 1 &&
                isFirstChangePhone)) {
            if (TextConverter.toastIfEmpty(mContext, phone, "请输入手机号码")) {
                return;
            }
            if (!PhoneNumberValidator.isValidPhone(phone)) {
                ToastUtils.showText(mContext, "请输入正确的手机号码");
                return;
            }
        }

        ShoppingCart_Recently_address selectDivsions = getSelectDivisions();
        // getSelectDivisions returns currentAddress itself, so the assignments below change the
        // shared address in place.
        if (selectDivsions == null || selectDivsions.provinceId == null) {
            ToastUtils.showText(mContext, getString(R.string.baddress_shopping_goods_order_consinfo_seleaddress_null));
            return;
        }

        String detailAddress = detailAddressEditText.getText().toString();
        if (TextConverter.toastIfEmpty(mContext, detailAddress, "请输入详细地址")) {
            return;
        }

        // A one-character detail such as "A" is rejected, and two characters pass.
        if (detailAddress.length() < 2) {
            ToastUtils.showText(mContext, "请填写更详细的地址");
            return;
        }

        // Coordinates stay only while the detail text still equals the stored address; editing
        // text filled from the location screen clears lat and lng.
        if (!detailAddress.equals(selectDivsions.address)) {
            selectDivsions.lat = null;
            selectDivsions.lng = null;
        }

        selectDivsions.consignee = consignee;
        try {
            // Both phone and mobile get the encrypted number; if encryption throws, the old values
            // stay and the save goes on.
            selectDivsions.phone = CryptoUtils.encrypt(phone, "");
            selectDivsions.mobile = CryptoUtils.encrypt(phone, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectDivsions.address = detailAddress;

        //修改操作id传值
        if (mOperationType == 1 && currentAddress != null) {
            String consigne = currentAddress.id;
            selectDivsions.id = TextUtils.isEmpty(consigne) ? "" : consigne;
        } else {
            //新增地址时id为空
            selectDivsions.id = "";
        }

        saveOrModifyAddressData(selectDivsions);
    }

    private ShoppingCart_Recently_address getSelectDivisions() {
        return currentAddress;
    }

    /**
     * Submits the address. The button stays disabled during the request and is re-enabled on no
     * network, cancel or failure; on success the activity finishes.
     */
    private void saveOrModifyAddressData(ShoppingCart_Recently_address currentAddress) {
        //请求期间禁用按钮
        mBtPaymentConfrim.setEnabled(false);

        // The default flag is the checkbox state only when its row is visible.
        new AddOrDeleteAddressTask(this, true, mFromType, currentAddress, isSetDefaultAddress()) {

            @Override
            public void noNetError() {
                super.noNetError();
                mBtPaymentConfrim.setEnabled(true);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                mBtPaymentConfrim.setEnabled(true);
            }

            @Override
            public void onPost(boolean success, AddOrDeleteAddressResponse result, String failReason) {
                super.onPost(success, result, failReason);
                if (success && result != null) {

                    // Shows the server's success message, or a fallback when it is empty.
                    showMiddleToast(!TextUtils.isEmpty(result.successMessage) ? result.successMessage : "");

                    //非我的地址簿且非选门店时需更新cookie
                    if (mFromType != 105 && !isFromChooseStore()) {

                        // Uses the address's own id, then the response's addressId, then "".
                        String outerAddressId = currentAddress.id;
                        if (TextUtils.isEmpty(outerAddressId)) {
                            outerAddressId = result.addressId;
                        }
                        if (TextUtils.isEmpty(outerAddressId)) {
                            outerAddressId = "";
                        }

                        String provinceName = currentAddress.provinceName;
                        String cityName = currentAddress.cityName;
                        String districtName = currentAddress.districtName;
                        String townName = currentAddress.townName;
                        String fullAddress = currentAddress.address;
                        String simpleDetailAddress = currentAddress.address;
                        // Kept in a field so onDestroy can remove the listener set below.
                        divisionUtils = LocationHelper.getInstance(mContext);
                        //cookie更新后回调
                        divisionUtils.setCookieUpdateListener(new CookieUpdateListener() {
                            @Override
                            public void onCookieUpdate(boolean success) {
                                // 保存收货地址id
                                if (!TextUtils.isEmpty(result.addressId)) {  //addressId
                                    // result.id is assigned after addressId, so it wins when both
                                    // are present. saveAddressSuccess runs whatever success value
                                    // the callback reports.
                                    currentAddress.id = result.addressId;
                                }
                                if (!TextUtils.isEmpty(result.id)) { //地址ID
                                    currentAddress.id = result.id;
                                }
                                saveAddressSuccess(currentAddress);

                            }
                        });
                        // The listener is set before these writes, so a cookie update that any of
                        // them triggers reaches it.
                        divisionUtils.clearAddress();
                        // The full address is the region names and the detail text joined with no
                        // separators.
                        divisionUtils.saveAddress(outerAddressId, provinceName + cityName + districtName + townName + fullAddress, simpleDetailAddress);
                        divisionUtils.setPreferenceDivisionByCodes(currentAddress.provinceId, currentAddress.provinceName,
                                currentAddress.cityId, currentAddress.cityName,
                                currentAddress.districtId, currentAddress.districtName,
                                currentAddress.townId, currentAddress.townName);
                    } else {
                        // 保存收货地址id
                        // addressId
                        if (!TextUtils.isEmpty(result.addressId)) {
                            // Same id order as the cookie path: addressId first, then id overrides
                            // it when non-empty.
                            currentAddress.id = result.addressId;
                        }
                        // 地址id
                        if (!TextUtils.isEmpty(result.id)) {
                            currentAddress.id = result.id;
                        }
                        saveAddressSuccess(currentAddress);
                    }

                } else {
                    // Shows the failure reason and re-enables the button so the user can retry.
                    showMiddleToast(failReason);
                    mBtPaymentConfrim.setEnabled(true);
                }
            }
        }.exec();
    }

    private boolean isShowDefaultOps() {
        // True for shopping-process types or fromType 105.
        return isFromShoppingProcess() || isFromMyGomeAddress();
    }

    private boolean isSetDefaultAddress() {
        // A hidden default row means false, whatever the checkbox state is.
        if (mRl_setcheckdefault.getVisibility() == View.VISIBLE) {
            return mCb_setCheck.isChecked();
        } else {
            return false;
        }
    }

    /**
     * 购物流程中的地址管理
     *
     * @return true/false
     */
    private boolean isFromShoppingProcess() {
        // Membership test against the ShoppingProcessTypes set.
        return ShoppingProcessTypes.contains(mFromType);
    }

    /**
     * 我的地址簿
     *
     * @return true/false
     */
    private boolean isFromMyGomeAddress() {
        return 105 == mFromType;
    }

    private boolean isFromChooseStore() {
        return mFromType == 107;
    }

    /**
     * Returns the saved address under the "address" extra with RESULT_OK and closes the screen.
     */
    private void saveAddressSuccess(ShoppingCart_Recently_address address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void hideKeyBoard(Context mContext, View view) {
        // With a view, the keyboard is hidden through its window token; with a null view the
        // keyboard is toggled instead.
        if (view != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void showDeleteAddressDialog() {
        // Confirmation dialog whose positive button dismisses it and then starts deleteAddress.
        DialogUtils.showDialog(this, "", "",
                "", null, "",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        deleteAddress();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, ""
        ).show();
    }

    private void deleteAddress() {
        // Sends the current address id with "0" and the business type. On success it sets result
        // code 106 and finishes; on failure the screen stays open.
        AddressSelectTask task = new AddressSelectTask(ConsigneeAddressAddOrEditActivity.this, true,
                currentAddress.id, "0", mFromType) {
            @Override
            public void onPost(boolean isSuccess, BaseResponse result, String failReason) {
                super.onPost(isSuccess, result, failReason);
                if (isSuccess) {
                    Intent intent = new Intent();
                    setResult(106, intent);
                    finish();
                }
            }
        };
        // The selected flag comes from the intent's address_isSelected string.
        task.setSelected(TextConverter.isAffirmative(mAddressIsSelected));
        task.exec();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (divisionUtils != null) {
            // The listener is an inner class that holds this activity, so removing it stops a
            // later cookie update from calling saveAddressSuccess on a destroyed screen.
            divisionUtils.setCookieUpdateListener(null);
        }
    }

    @Override
    public boolean isFastClickCheckEnable() {
        // Returns true for the base activity's fast-click check hook.
        return true;
    }
}

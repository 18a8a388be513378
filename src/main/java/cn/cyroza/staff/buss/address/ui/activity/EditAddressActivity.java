/*
 * Lets the user create or edit a contact address made of consignee, phone, region and detail
 * address. onCreate copies the address passed under "edit_address_info_key" into mAddress and
 * fills the fields. onStart then asks for location and storage permissions; once the callback
 * fires, it reads the user id and source page, wires the clicks and title bar, and starts
 * location. The first location fix, or an address the presenter already holds, fills
 * recentlyAddress, and the region dialog uses it when mAddress is null. Confirming packs the
 * fields and mAddress into an EditAddressInfo returned with result code 100, while the presenter's
 * create path returns an AddressUserInfo instead.
 */
package cn.cyroza.staff.buss.address.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.address.ui.presenter.AddressPresenter;
import cn.cyroza.staff.buss.address.ui.presenter.impl.AddressPresenterImpl;
import cn.cyroza.staff.buss.address.ui.view.AddressView;
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo;
import cn.cyroza.staff.buss.areaddress.bean.EditAddressInfo;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.lbs.LbsManager;
import com.cyroza.mobile.frame.lbs.LocationListener2;
import com.cyroza.mobile.frame.lbs.model.Location2;
import com.cyroza.mobile.frame.mvp.Presenter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 联系地址新增、修改
 */
@IActivity("/SAccount/EditAddressActivity")
public class EditAddressActivity extends BaseMvpActivity implements View.OnClickListener, AddressView, LocationListener2 {

    private TitleBar mTitleAddress;
    private EditText mEtConsignee;
    private EditText mEtNumber;
    private TextView mTvShowRegion, mTvRegionRight;
    private EditText mEtDetailRegion;
    private Button mBtnConfirm;//确定
    private RelativeLayout mRlRegion;//地区布局控件
    /**
     * Title bar text, copied from the incoming info in initParaData and applied only when
     * initListener builds the title bar.
     */
    private String title = "";
    /**
     * Display form of the phone from the incoming info; returnAddress sends it back unchanged only
     * while mobileEdit is still false.
     */
    private String mobileShow = "";
    /**
     * Starts false, so the first change to the phone field only sets it true; the setText in
     * initView makes that change when a number is passed. Once true, it enables the masked-number
     * clearing and makes returnAddress send the typed text as mobileShow.
     */
    private boolean mobileEdit = false;
    private AddressPresenter mPresenter;


    /**
     * Region, ids and detail being edited: filled from the intent, replaced by showRegion or
     * getResultAddress, and read by returnAddress and createNewAddress.
     */
    private RecentlyAddress mAddress = new RecentlyAddress();//地址
    /**
     * Region worked out from location by getCurryAddress; created in initData and kept, so a
     * result from an earlier fix survives later onStart calls.
     */
    private RecentlyAddress recentlyAddress = null;//当前地址
    /**
     * Overwritten in initData with the "get_new_address_key" extra, which becomes null when that
     * extra is absent; passed to createNewAddress.
     */
    private String mUserId = "0";// 编辑时id
    /**
     * Set after the first location callback so that only one fix is turned into an address.
     */
    private boolean mFirst = false;

    /**
     * Last value from setAddressAvaliable; "0" leads to the out-of-area dialog.
     */
    private String mIsAddressAvaliable = "1";//是否在区域内

    /**
     * Source page extra read in initData and compared only in isFromStoreDistribution.
     */
    private String mFromStoreDistribution;//编辑地址是 门店送货页跳转到下一页需要监听

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_address);
        // The layout must be set first, because initParaData calls initView, which looks up and
        // fills the views.
        initParaData();
    }


    /**
     * 获取备用信息，传下来有则为备用，无则为正常
     */
    private void initParaData() {
        Intent intent = getIntent();
        // The caller must supply this extra, since its fields are read below with no null check.
        EditAddressInfo locationinfo = intent.getParcelableExtra("edit_address_info_key");

        title = locationinfo.title;

        // Copying the region names, ids and id into mAddress lets a confirm without reopening the
        // region dialog return the incoming region.
        mAddress.address = locationinfo.address;
        mAddress.cityId = locationinfo.cityId;
        mAddress.cityName = locationinfo.cityName;
        mAddress.districtId = locationinfo.districtId;
        mAddress.districtName = locationinfo.districtName;
        mAddress.id = locationinfo.id;
        mAddress.mobile = locationinfo.mobile;
        mobileShow = locationinfo.mobileShow;
        mAddress.name = locationinfo.name;
        mAddress.provinceId = locationinfo.provinceId;
        mAddress.provinceName = locationinfo.provinceName;
        mAddress.townId = locationinfo.townId;
        mAddress.townName = locationinfo.townName;

        // Runs from onCreate and not onStart, so the prefill happens once and is not redone on
        // each return to the foreground.
        initView(locationinfo);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so initData and initListener can run
        // again. recentlyAddress is created only once and kept, and location restarts after
        // onStop stopped it.
        PermissionItem[] permissionItems = {new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION)};

        // Setup continues for any non-empty result array, without looking at the individual grant
        // values.
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if(grantResults != null && grantResults.length > 0) {
                    initData();
                    initListener();
                }
            }
        }).builder().request(this);
    }


    //处理结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with request code 999 repeat the same setup as the permission callback.
        if(requestCode == 999) {
            initData();
            initListener();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The existing object is kept so that an earlier location result is not lost when this
        // runs again.
        if (recentlyAddress == null) {
            recentlyAddress = new RecentlyAddress();
        }
        if (this.getIntent() != null) {
            mUserId = this.getIntent().getStringExtra("get_new_address_key");
            mFromStoreDistribution = this.getIntent().getStringExtra("page_source_from_key");
        }

    }

    @Override
    @NonNull
    public Presenter createPresenter() {
        mPresenter = new AddressPresenterImpl(this);
        mPresenter.attachView(this);
        return mPresenter;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Listeners are set here and not in initView, so confirm and region clicks do nothing
        // until the permission step has run.
        mBtnConfirm.setOnClickListener(this);
        mRlRegion.setOnClickListener(this);

        TitleBar.Builder builder = new TitleBar.Builder().
                titleName(title).
                leftViewClick(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        mTitleAddress.setTitleBarBuilder(builder);

        // This activity is the location listener; onStop stops location and this call starts it
        // again on each return to the foreground.
        LbsManager.getInstance().initialize(this);
        LbsManager.getInstance().setLocationListener(this);
        LbsManager.getInstance().startLocation();

    }

    /**
     * 初始化界面
     */
    private void initView(EditAddressInfo info) {
        // Hidden by id before the lookups; showRegion hides the same view again through
        // mTvRegionRight.
        findViewById(R.id.tv_show_region_right).setVisibility(View.GONE);

        mTitleAddress = findViewById(R.id.title_address);
        mEtConsignee = findViewById(R.id.et_consignee);
        mEtNumber = findViewById(R.id.et_number);
        mEtDetailRegion = findViewById(R.id.et_detail_region);
        mRlRegion = findViewById(R.id.rl_region);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvShowRegion = findViewById(R.id.tv_show_region);
        mTvRegionRight = findViewById(R.id.tv_show_region_right);

        // Watchers are added before the setText calls below, so the prefill already runs
        // refreshConfirmBtn and can enable the button when all four fields are filled.
        etConsigneeAddTextChangedListener();

        etNmberAddTextChangedListener();

        etDetailRegionAddTextChangedListener();

        mEtConsignee.setText(info.name);
        mEtNumber.setText(info.mobile);
        // A missing name is shown as empty, so with no names this field stays empty and does
        // not count toward enabling the confirm button.
        mTvShowRegion.setText(emptyIfNull(info.provinceName) + emptyIfNull(info.cityName)
                + emptyIfNull(info.districtName) + emptyIfNull(info.townName));
        mEtDetailRegion.setText(info.address);

    }

    /**
     * Turns null into "" when the region names are joined, so province "A" with a null city gives
     * "A" and not "Anull".
     */
    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 收货人的编辑监听
     */
    private void etConsigneeAddTextChangedListener() {
        mEtConsignee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit re-evaluates whether confirm is enabled.
                refreshConfirmBtn();
            }
        });
    }

    /**
     * 电话的编辑监听
     */
    private void etNmberAddTextChangedListener() {
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With mobileEdit set, a change that adds characters (count > 0) to text
                // containing "*" clears the whole field, so a masked number is typed again in full
                // and not patched. Deletions have count 0 and keep the text.
                if (count > 0 && mobileEdit) {

                    if (s.toString() != null && s.toString().contains("*")) {
                        mEtNumber.setText("");
                    }
                } else {
                    // Reached by the first change and by every deletion; this includes the empty
                    // setText above, so the flag stays true.
                    mobileEdit = true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmBtn();
            }
        });
    }

    /**
     * 详细地址编辑监听
     */
    private void etDetailRegionAddTextChangedListener() {
        mEtDetailRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmBtn();
            }
        });
    }

    @Override
    public void showRegion(RecentlyAddress address) {
        // Presenter callback after the region dialog. The region line shows address.address, and
        // mAddress is replaced only after the button state is refreshed.
        mTvRegionRight.setVisibility(View.GONE);
        mTvShowRegion.setText(address.address);
        refreshConfirmBtn();
        mAddress = address;
    }

    @Override
    public void getResultAddress(RecentlyAddress address) {
        // Takes the presenter's address and finishes at once through setAddressToResult.
        mAddress = address;
        setAddressToResult();
    }

    @Override
    public void showAddressText(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showAddressLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideAddressLoadingDialog() {
        hideLoadingDialog();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // The network is checked first; with no network neither confirm nor region does anything,
        // but the click tracking below runs in every branch.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showText(getString(R.string.bu_comm_request_network_unavailable));
        } else if (mPresenter != null) {

            if (v.getId() == R.id.btn_confirm) {//确定
                //如果是门店送货的回显到下一页则存在二次判断问题
                if(isFromStoreDistribution()){
                    //通过详细详细表里的地址判断是否能获取到当前地址 门店送货那里判断了 如果获取不到places.districtId是这样的""
                    if(mAddress!=null && !"".equals(mAddress.districtId)){
                        returnAddress();

                    }else{
                        showAddressText(getString(R.string.ac_address_select));
                    }

                }else{
                    returnAddress();
                }
            } else if (v.getId() == R.id.rl_region) {//地区布局

                // When mAddress is null, the dialog starts from the location-based
                // recentlyAddress.
                if (mAddress != null) {
                    mPresenter.showAddressDialog(mAddress);
                } else {
                    mPresenter.showAddressDialog(recentlyAddress);
                }

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Name, phone and detail come from the edit fields and the region from mAddress. The result
     * uses the same key as the incoming extra, with result code 100.
     */
    private void returnAddress() {
        Intent intent = new Intent();
        EditAddressInfo info = new EditAddressInfo();

        info.mobile = mEtNumber.getText().toString();
        // Sends the typed number as the display form once the field has been edited; otherwise it
        // sends the original masked form.
        if (mobileEdit) {
            info.mobileShow = mEtNumber.getText().toString();
        } else {
            info.mobileShow = mobileShow;
        }

        info.name = mEtConsignee.getText().toString();
        info.address = mEtDetailRegion.getText().toString();
        info.cityId = mAddress.cityId;
        info.districtId = mAddress.districtId;
        info.provinceId = mAddress.provinceId;
        info.townId = mAddress.townId;
        info.cityName = mAddress.cityName;
        info.districtName = mAddress.districtName;
        info.provinceName = mAddress.provinceName;
        info.townName = mAddress.townName;
        intent.putExtra("edit_address_info_key", info);
        setResult(100, intent);
        finish();

    }

    /**
     * 设置返回地址
     */
    private void setAddressToResult() {
        // When mAddress is null nothing is returned and the activity stays open.
        if (mAddress != null) {
            Intent intent = new Intent();
            AddressUserInfo info = new AddressUserInfo();
            info.address = mAddress.address;
            info.cityId = mAddress.cityId;
            info.cityName = mAddress.cityName;
            info.districtId = mAddress.districtId;
            info.districtName = mAddress.districtName;
            info.id = mAddress.id;
            info.mobile = mAddress.mobile;
            // The display phone here is the plain mobile value, not a masked form.
            info.mobileShow = mAddress.mobile;
            info.name = mAddress.name;
            info.provinceId = mAddress.provinceId;
            info.provinceName = mAddress.provinceName;
            info.townId = mAddress.townId;
            info.townName = mAddress.townName;

            // Uses a different key from returnAddress, so the caller can tell a created address
            // from an edited one.
            intent.putExtra("select_member_info_key", info);
            setResult(100, intent);
            finish();
        }

    }

    /**
     * 因为门店送货使用此界面会用到二次判断地址是否在区域内，所以使用一个变量存储从那跳转过来
     */
    private boolean isFromStoreDistribution(){

        // True only for the exact value "type_build_and_distribution"; null or any other value
        // gives false.
        if(!TextUtils.isEmpty(mFromStoreDistribution) && "type_build_and_distribution".equals(mFromStoreDistribution)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Walks the division chain upward from the town, copying code and name at each level while
     * parents exist. A two-level chain fills only town and district and leaves city and province
     * as they were, and null data changes nothing. Relies on recentlyAddress having been created
     * by initData.
     */
    public void getCurryAddress(InventoryDivision data) {
        if (data != null) {
            recentlyAddress.townId = data.divisionCode;
            recentlyAddress.townName = data.divisionName;
            if (data.parentDivision != null) {
                recentlyAddress.districtId = data.parentDivision.divisionCode;
                recentlyAddress.districtName = data.parentDivision.divisionName;
                if (data.parentDivision.parentDivision != null) {
                    recentlyAddress.cityId = data.parentDivision.parentDivision.divisionCode;
                    recentlyAddress.cityName = data.parentDivision.parentDivision.divisionName;
                    if (data.parentDivision.parentDivision.parentDivision != null) {
                        recentlyAddress.provinceId = data.parentDivision.parentDivision.parentDivision.divisionCode;
                        recentlyAddress.provinceName = data.parentDivision.parentDivision.parentDivision.divisionName;
                    }
                }
            }
        }

    }

    @Override
    public void getCurrencyInventoryDivision(InventoryDivision data) {
        getCurryAddress(data);
    }

    @Override
    public void setAddressAvaliable(String type) {
        mIsAddressAvaliable = type;
        // Only "0" asks the user; any other value, including null, creates the address straight
        // away.
        if ("0".equals(mIsAddressAvaliable)) {
            showAddressNoInAreaDialog();
        } else {
            mPresenter.createNewAddress(mEtConsignee.getText().toString(), mEtNumber.getText().toString(), mAddress, mUserId, mEtDetailRegion.getText().toString());
        }
    }

    /**
     * 提示地址不在某个区域内
     */
    private void showAddressNoInAreaDialog() {
        // The positive button creates the address anyway; no negative listener is set here, so
        // cancelling only closes the dialog.
        new CommonDialogBuilder(this)
                .setContent(R.string.ac_edit_address_content)
                .setPositiveText(R.string.ac_edit_address_ok)
                .setNegativeText(R.string.ac_edit_address_cancel)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mPresenter.createNewAddress(mEtConsignee.getText().toString(), mEtNumber.getText().toString(), mAddress, mUserId, mEtDetailRegion.getText().toString());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    // 定位结果回调
    @Override
    public void onLocationChanged(Location2 location) {
        // mFirst is set even when the first location is null, so a null first fix means no address
        // lookup at all. An address the presenter already holds is used before a new lookup, and
        // the lookup takes longitude first, then latitude.
        if (!mFirst) {
            if (mPresenter.getMemoryAddress() == null) {
                if (location != null) {
                    String Latitude = String.valueOf(location.getLatitude());
                    String Longitude = String.valueOf(location.getLongitude());
                    mPresenter.getCurrAddress(Longitude, Latitude);
                }
            } else {
                getCurryAddress(mPresenter.getMemoryAddress());
            }
            mFirst = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is destroyed here, while onStop only stops it so that initListener can start it
        // again.
        LbsManager.getInstance().destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in initListener, which runs again after each return to the
        // foreground.
        LbsManager.getInstance().stopLocation();
    }

    //刷新确定按钮是否可点击
    private void refreshConfirmBtn() {

        // All four must be non-empty, including the region text, which emptyIfNull leaves empty
        // when no names are known.
        if (TextUtils.isEmpty(mEtConsignee.getText().toString()) || TextUtils.isEmpty(mEtNumber.getText().toString())
                || TextUtils.isEmpty(mTvShowRegion.getText().toString()) || TextUtils.isEmpty(mEtDetailRegion.getText().toString())) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(true);
        }
    }

    /**
     * 点击屏幕，关闭软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager m = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);

        // Activity.onTouchEvent receives only touches that no view consumed, so only a press on
        // empty space hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                m.hideSoftInputFromWindow(getCurrentFocus().
                        getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed on, so hiding the keyboard does not stop the default handling.
        return super.onTouchEvent(event);
    }

}

/*
 * Collects a new delivery address (consignee, phone, region and detail text) and hands the saved
 * result back to the calling screen. Each onStart requests location and storage permissions, and
 * the callback then reads intent extras, wires the click listeners and starts location. The first
 * location fix, or the presenter's cached division, fills recentlyAddress through getCurryAddress.
 * The region row opens the presenter's picker, and showRegion stores the pick in mAddress. Confirm
 * either creates the address directly or, for the store-distribution source, checks district
 * availability first; getResultAddress returns the address with result code 100 and finishes.
 */
package cn.cyroza.staff.buss.address.ui.activity;

import android.Manifest;
import android.content.Context;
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
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionCallback;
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

@IActivity("/SAccount/AddressActivity")
public class AddressActivity extends BaseMvpActivity implements View.OnClickListener, AddressView, LocationListener2 {

    private TitleBar mTitleAddress;
    private EditText mEtConsignee;
    private EditText mEtNumber;
    private EditText mEtDetailRegion;

    private RelativeLayout mRlRegion;

    private Button mBtnConfirm;
    private AddressPresenter mPresenter;
    private TextView mTvShowRegion;
    private TextView mTvRegionRight;
    /**
     * Region chosen through the presenter. It stays null until showRegion or getResultAddress sets
     * it, and both the confirm button and the region row read it.
     */
    private RecentlyAddress mAddress = null;
    /**
     * Address built from the device location or the presenter's cached division, used as the
     * picker's starting point while mAddress is still null.
     */
    private RecentlyAddress recentlyAddress = null;
    /**
     * Starts as "0", but initData replaces it with the get_new_address_key extra, which is null
     * when the intent lacks that extra.
     */
    private String mUserId = "0";
    /**
     * Set after the first location callback, so later fixes never overwrite recentlyAddress, even
     * after a stop and restart.
     */
    private boolean mFirst = false;

    /**
     * 页面来源
     */
    private String mFromStoreDistribution;

    /**
     * Holds the last availability result; "0" means the district is not served and brings up the
     * continue-or-cancel dialog.
     */
    private String mIsAddressAvaliable = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_address);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen requests permissions again and,
        // through the callback, restarts location.
        PermissionItem permissionItem1 = new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionItem permissionItem2 = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionItem permissionItem3 = new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION);
        new GomePermissionManager.Builder(permissionItem1, permissionItem2,permissionItem3)
        .setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permission, @NonNull int[] result) {
                // Any non-empty result array continues setup, whatever the grant values. initData
                // must run before initListener because location callbacks write into
                // recentlyAddress.
                if (result != null && result.length > 0) {
                    initData();
                    initListener();
                }
            }
        }).builder().requestPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests reported with code 999 take the same setup path as the permission callback;
        // other codes do nothing here.
        if (requestCode == 999) {
            initData();
            initListener();
        }
    }

    private void initData() {
        // The first call creates an empty address. getCurryAddress fills it later from the first
        // location fix or the presenter's cached division.
        if (recentlyAddress == null) {
            recentlyAddress = new RecentlyAddress();
        }
        // Re-read on every setup; a missing extra leaves mUserId or mFromStoreDistribution null.
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("get_new_address_key");
            mFromStoreDistribution = getIntent().getStringExtra("page_source_from_key");
        }
    }

    @NonNull
    @Override
    public Presenter createPresenter() {
        // Kept as a field so the click and availability handlers can call the presenter;
        // attachView connects this activity as its AddressView.
        mPresenter = new AddressPresenterImpl(this);
        mPresenter.attachView(this);
        return mPresenter;
    }

    private void initListener() {

        mBtnConfirm.setOnClickListener(this);
        mRlRegion.setOnClickListener(this);

        TitleBar.Builder leftViewClick = new TitleBar.Builder()
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        mTitleAddress.setTitleBarBuilder(leftViewClick);

        // Started only after permissions are handled. onStop stops location and onDestroy releases
        // the shared LbsManager instance.
        LbsManager.getInstance().initialize(this);
        LbsManager.getInstance().setLocationListener(this);
        LbsManager.getInstance().startLocation();
    }

    private void initView() {
        mTitleAddress = (TitleBar) findViewById(R.id.title_address);
        mEtConsignee = (EditText) findViewById(R.id.et_consignee);
        mEtNumber = (EditText) findViewById(R.id.et_number);
        mEtDetailRegion = (EditText) findViewById(R.id.et_detail_region);

        mRlRegion = (RelativeLayout) findViewById(R.id.rl_region);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mTvShowRegion = (TextView) findViewById(R.id.tv_show_region);
        mTvRegionRight = (TextView) findViewById(R.id.tv_show_region_right);

        // Each watcher re-checks the confirm button after an edit, so the button's enabled state
        // changes only on an edit or a region pick.
        etConsigneeAddTextChangedListener();
        etNmberAddTextChangedListener();
        etDetailRegionAddTextChangedListener();
    }

    /**
     * Only afterTextChanged does work, here and in the two watchers below, so the check sees the
     * text after the edit has been applied.
     */
    private void etDetailRegionAddTextChangedListener() {
        mEtDetailRegion.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmBtn();
            }
        });
    }

    private void etNmberAddTextChangedListener() {
        mEtNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmBtn();
            }
        });
    }

    private void etConsigneeAddTextChangedListener() {
        mEtConsignee.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmBtn();
            }
        });
    }

    @Override
    public void showRegion(RecentlyAddress recentlyAddress) {
        // Hides the right-side hint and shows the picked text. refreshConfirmBtn must come after
        // setText because it reads the region TextView, not mAddress.
        mTvRegionRight.setVisibility(View.GONE);
        mTvShowRegion.setText(recentlyAddress.address);
        refreshConfirmBtn();
        mAddress = recentlyAddress;
    }

    @Override
    public void getResultAddress(RecentlyAddress recentlyAddress) {
        // A null address leaves the screen open. Otherwise the fields are copied into an
        // AddressUserInfo, returned under select_member_info_key with result code 100, and the
        // screen finishes.
        mAddress = recentlyAddress;
        if (mAddress != null) {
            Intent mIntent = new Intent();
            AddressUserInfo mAddressInfo = new AddressUserInfo();
            setData(mAddressInfo);
            mIntent.putExtra("select_member_info_key", mAddressInfo);
            setResult(100, mIntent);
            finish();
        }
    }

    /**
     * Requires a non-null mAddress; mobileShow receives the same value as mobile.
     */
    private void setData(AddressUserInfo mAddressInfo) {
        mAddressInfo.address = mAddress.address;
        mAddressInfo.cityId = mAddress.cityId;
        mAddressInfo.cityName = mAddress.cityName;
        mAddressInfo.districtId = mAddress.districtId;
        mAddressInfo.districtName = mAddress.districtName;
        mAddressInfo.id = mAddress.id;
        mAddressInfo.mobile = mAddress.mobile;
        mAddressInfo.mobileShow = mAddress.mobile;
        mAddressInfo.name = mAddress.name;
        mAddressInfo.provinceId = mAddress.provinceId;
        mAddressInfo.provinceName = mAddress.provinceName;
        mAddressInfo.townId = mAddress.townId;
        mAddressInfo.townName = mAddress.townName;
    }

    @Override
    public void showAddressText(String text) {
        ToastUtils.showText(text);
    }

    @Override
    public void showAddressLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideAddressLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Offline taps only show a toast, and the tracking call at the end still runs for every
        // click.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mPresenter != null) {
                if (v.getId() == R.id.btn_confirm) {
                    // The store-distribution source needs a district before checking availability.
                    // The answer comes back through setAddressAvaliable, which either creates the
                    // address or asks the user first.
                    if (isFromStoreDistribution()) {
                        if (mAddress == null || "".equals(mAddress.districtId)) {
                            showAddressText(getString(R.string.ac_address_select));
                        } else {
                            mPresenter.checkAddressAvailable(mAddress.districtId);
                        }
                    } else {
                        // Other sources create the address at once from the current field text,
                        // mAddress and mUserId.
                        mPresenter.createNewAddress(mEtConsignee.getText().toString(), mEtNumber.getText().toString(), mAddress, mUserId, mEtDetailRegion.getText().toString());
                    }

                } else if (v.getId() == R.id.rl_region) {
                    // Reopens the picker at the last chosen region when there is one, otherwise at
                    // the location-derived address.
                    if (mAddress != null) {
                        mPresenter.showAddressDialog(mAddress);
                    } else {
                        mPresenter.showAddressDialog(recentlyAddress);
                    }
                }
            }
        } else {
            ToastUtils.showText(getString(R.string.bu_comm_request_network_unavailable));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 从门店配送装机跳转过来
     */
    private boolean isFromStoreDistribution() {
        // True only for the exact value type_build_and_distribution; a null or any other source
        // takes the direct-create path.
        return !TextUtils.isEmpty(mFromStoreDistribution) && mFromStoreDistribution.equals("type_build_and_distribution");
    }

    /**
     * Walks up the parent chain: the division fills town, its parent fills district, its
     * grandparent fills city and its great-grandparent fills province. It stops at the first
     * missing parent, so a division with a single parent sets town and district and leaves city
     * and province unchanged. A null division changes nothing, and recentlyAddress must already
     * exist from initData.
     */
    public void getCurryAddress(InventoryDivision division) {
        if (division != null) {
            recentlyAddress.townId = division.divisionCode;
            recentlyAddress.townName = division.divisionName;

            if (division.parentDivision != null) {
                recentlyAddress.districtId = division.parentDivision.divisionCode;
                recentlyAddress.districtName = division.parentDivision.divisionName;
                if (division.parentDivision.parentDivision != null) {
                    recentlyAddress.cityId = division.parentDivision.parentDivision.divisionCode;
                    recentlyAddress.cityName = division.parentDivision.parentDivision.divisionName;
                    if (division.parentDivision.parentDivision.parentDivision != null) {
                        recentlyAddress.provinceId = division.parentDivision.parentDivision.parentDivision.divisionCode;
                        recentlyAddress.provinceName = division.parentDivision.parentDivision.parentDivision.divisionName;
                    }
                }

            }

        }
    }

    @Override
    public void getCurrencyInventoryDivision(InventoryDivision inventoryDivision) {
        // Feeds a division received as a view callback into the same parent-chain fill that the
        // cached division uses.
        getCurryAddress(inventoryDivision);
    }

    @Override
    public void setAddressAvaliable(String result) {
        mIsAddressAvaliable = result;
        // Any value other than "0", including null, creates the address straight away.
        if ("0".equals(mIsAddressAvaliable)) {
            showAddressNoInAreaDialog();
        } else {
            mPresenter.createNewAddress(mEtConsignee.getText().toString(), mEtNumber.getText().toString(), mAddress, mUserId, mEtDetailRegion.getText().toString());
        }

    }

    private void showAddressNoInAreaDialog() {
        // Only the positive button gets a callback, and it creates the address even though the
        // district is not served.
        new CommonDialogBuilder(this).setMessage("该收货地址不支持门店配送，是否继续？")
                .setPositiveName("继续").setNegativeName("取消").setPositiveCallBack(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.createNewAddress(mEtConsignee.getText().toString(), mEtNumber.getText().toString(), mAddress, mUserId, mEtDetailRegion.getText().toString());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).build().show();
    }


    @Override
    public void onLocationChanged(Location2 location2) {
        // Only the first callback does any work. The presenter's cached division takes priority;
        // without it, latitude and longitude are turned into strings and passed to getCurrAddress.
        if (!mFirst) {
            if (mPresenter.getMemoryAddress() == null) {
                if (location2 != null) {
                    mPresenter.getCurrAddress(String.valueOf(location2.getLatitude()), String.valueOf(location2.getLongitude()));
                }
            } else {
                getCurryAddress(mPresenter.getMemoryAddress());
            }
            // Set even when the location was null and nothing was cached, so in that case no later
            // fix fills the address.
            mFirst = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LbsManager.getInstance().destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LbsManager.getInstance().stopLocation();
    }

    private void refreshConfirmBtn() {
        // Enabled only when consignee, phone, shown region text and detail are all non-empty; text
        // made only of spaces counts as filled.
        if (!TextUtils.isEmpty(mEtConsignee.getText().toString())
                && !TextUtils.isEmpty(mEtNumber.getText().toString())
                && !TextUtils.isEmpty(mTvShowRegion.getText().toString())
                && !TextUtils.isEmpty(mEtDetailRegion.getText().toString())) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only receives touches that no view consumed, so an ACTION_DOWN on blank
        // space hides the keyboard. The focus and window-token checks skip this when nothing holds
        // focus.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);

    }

}

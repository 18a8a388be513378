/*
 * Shows the user's consignee addresses and lets them add, edit, delete, set a default or pick one.
 * AddressListByTypeTask loads deliverable and non-deliverable addresses, which initData merges
 * into one list with a header row and hands to ConsigneeAddressListAdapter, whose callbacks come
 * back into this activity. The "fromType" extra decides what picking does: for 101, 102 and 103
 * the address goes straight back to the caller, otherwise it is submitted to the server, stored in
 * LocationHelper and returned once a cookie update is reported. Successful add, edit, delete and
 * default changes end in initData, which reloads the whole list.
 */
package com.cyroza.ecmall.business.addressManage.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.adapter.ConsigneeAddressListAdapter;
import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.business.addressManage.bean.FourAreaNeedParam;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.task.AddOrDeleteAddressTask;
import com.cyroza.ecmall.business.addressManage.task.AddressListByTypeTask;
import com.cyroza.ecmall.business.addressManage.task.AddressNicknameTask;
import com.cyroza.ecmall.business.addressManage.task.AddressSelectTask;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.util.CookieUpdateListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ConsigneeAddressListActivity extends AbsSubActivity implements View.OnClickListener, ConsigneeAddressListAdapter.OnAddressListClickCallBack, EmptyViewBox.OnEmptyClickListener
{
    /**
     * Request codes for the add and edit screens; onActivityResult never checks the request code,
     * so both results are handled by the same result-code and mFromType rules.
     */
    private static final int REQUEST_CODE_ADD_ADDRESS = 101;

    private static final int REQUEST_CODE_EDIT_ADDRESS = 102;
    /**
     * Intent key that carries the edited address's selected flag to the add/edit screen;
     * package-visible so other classes in this package can read it.
     */
    static final String EXTRA_ADDRESS_SELECTED_STATE = "address_isSelected";

    private EmptyViewBox mEmptyViewBox;

    private RelativeLayout mRlContainer;

    private Button mBtnewAddAddress;

    /**
     * Merged list handed to the adapter: deliverable addresses first, then one header entry with
     * viewType 2, then the non-deliverable ones with viewType 1. It is reused across reloads.
     */
    private List<ShoppingCart_Recently_address> mAllRecentAddresslyList;

    private ListView mAddressListView;

    private ConsigneeAddressListAdapter shoppingConsInfoAdapter;

    /**
     * Read from the "fromType" extra, -1 when absent; 101, 102 and 103 turn a tap into
     * pick-and-return and make add/edit results reload this list, while any other value submits
     * the choice to the server.
     */
    private int mFromType;

    /**
     * Stays true until a load returns at least one address; while true, load failures replace the
     * screen with error views instead of leaving the old list shown.
     */
    private boolean mIsFirstRequestData;

    /**
     * Address the server reports as current in the last response; getSelectAddressPos looks for it
     * in the merged list to choose the highlighted row.
     */
    private ShoppingCart_Recently_address mCurrentAddress;

    private Dialog mDialogSaveFailed;

    /**
     * Parcelable from the "extraParams" extra, passed unchanged to the add/edit screen.
     */
    private FourAreaNeedParam param;

    /**
     * True when the last load had non-deliverable addresses, so the adapter knows a header row is
     * present.
     */
    public boolean isHasNoDeliverAddress = false;

    /**
     * Kept only so onDestroy can detach the cookie listener registered in updateCurrentAddress.
     */
    private LocationHelper divisionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baddress_consignee_address_list);
        // initParams must run before initData, because the load task is built with mFromType and
        // the first-request flag it sets.
        initParams();
        initView();
        initListener();
        initData();
    }
    
    private void initParams(){
    	mIsFirstRequestData = true;
    	Intent intent = getIntent();
        mFromType = intent.getIntExtra("fromType", -1);
        // Stores the previous page name in the inherited mPrePageName field.
        mPrePageName = getIntent().getStringExtra( AnalysisKeys.prePageNameKey);
        param = intent.getParcelableExtra("extraParams");
    }

    private void initTile(){
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, "收货人信息"));
    }
    
    private void initView()
    {
    	initTile();
        mAddressListView = (ListView) findViewByIdHelper(R.id.lv_address);
        mRlContainer = (RelativeLayout) findViewByIdHelper(R.id.rl_container);
        // EmptyViewBox wraps the list container to swap in empty, error and no-network states; its
        // target button opens the add screen just like the bottom button.
        mEmptyViewBox = new EmptyViewBox(this, mRlContainer);
        mEmptyViewBox.setTargetButton("新增收货地址", new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
            	addAddress();
            	SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shoppingConsInfoAdapter = new ConsigneeAddressListAdapter(this, this);
        mAddressListView.setAdapter(shoppingConsInfoAdapter);
        // The bottom button with id bt_payment_confrim is relabelled as the add button; onClick
        // matches on this same id.
        mBtnewAddAddress = (Button) findViewByIdHelper(R.id.bt_payment_confrim);
        mBtnewAddAddress.setText("新增地址");
    }

    private void initListener()
    {
        mEmptyViewBox.setOnEmptyClickListener(this);
        mBtnewAddAddress.setOnClickListener(this);
    }

    private void initData()
    {
        if (mIsFirstRequestData)
        {
            // On the first load the container stays invisible until a non-empty response makes it
            // visible, so no empty list shows while data is fetched.
            mRlContainer.setVisibility(View.INVISIBLE);
        }
        AddressListByTypeTask addressListByTypeTask = new AddressListByTypeTask(this, true, mFromType)
        {

            @Override
            public void onPost(boolean isSuccess, AddressListResponse response, String errorMessage)
            {
                if (isSuccess)
                {
                    // 没有任何地址时显示空页面
                    if (ListUtils.isEmpty(response.addressList) && ListUtils.isEmpty(response.noDeliverAddressList))
                    {
                        mEmptyViewBox.setEmptyBackground(R.drawable.gt_emptyview_default);
                        mEmptyViewBox.showEmptyWithText("您还没有收货人地址，快去添加吧！");
                    }
                    else
                    {
                        mIsFirstRequestData = false;
                        mEmptyViewBox.showContent();
                        mRlContainer.setVisibility(View.VISIBLE);
                        if (mAllRecentAddresslyList == null)
                        {
                            mAllRecentAddresslyList = new ArrayList<ShoppingCart_Recently_address>();
                        }
                        // Cleared before filling so a reload replaces the entries instead of
                        // appending to the previous ones.
                        mAllRecentAddresslyList.clear();
                        ShoppingCart_Recently_address recently_address ;
                        if (!ListUtils.isEmpty(response.addressList))
                        {
                            mAllRecentAddresslyList.addAll(response.addressList);
                        }
                        isHasNoDeliverAddress = false;
                        List<ShoppingCart_Recently_address> noDeliverAddressList = response.noDeliverAddressList;
                        if (!ListUtils.isEmpty(noDeliverAddressList))
                        {
                            // 不可配送地址前插入一个标题项
                            recently_address = new ShoppingCart_Recently_address();
                            recently_address.viewType = 2;
                            mAllRecentAddresslyList.add(recently_address);
                            isHasNoDeliverAddress = true;
                            for (ShoppingCart_Recently_address addressBean : noDeliverAddressList)
                            {
                                addressBean.viewType = 1;
                                mAllRecentAddresslyList.add(addressBean);
                            }
                        }
                        // May be null, in which case getSelectAddressPos returns -1 and no row is
                        // highlighted.
                        mCurrentAddress = response.currentAddress;
                        shoppingConsInfoAdapter.setData(mAllRecentAddresslyList, response.noDeliverTip, isHasNoDeliverAddress);
                        // Pick-and-return modes 101, 102 and 103 show no preselected row; every
                        // other mode highlights the entry that matches the current address.
                        if (mFromType != 103 && mFromType != 102 && mFromType != 101)
                        {
                            shoppingConsInfoAdapter.setSelectPosition(getSelectAddressPos());
                        }
                    }
                }
                else
                {
                    // After any earlier non-empty load the old list stays on screen, and only the
                    // toast reports the failure.
                    if (mIsFirstRequestData)
                    {
                        mEmptyViewBox.showError();
                    }
                    // Falls back to a generic busy message when the task gives no error text.
                    ToastUtils.showText(ConsigneeAddressListActivity.this, TextUtils.isEmpty(errorMessage) ? "服务器繁忙，请您稍后再试" : errorMessage);
                }
            }

            @Override
            public void noNetError()
            {
                // No-network and cancelled-dialog events only change the screen before the first
                // non-empty load; afterwards they leave the current list as it is.
                if (mIsFirstRequestData)
                {
                    mEmptyViewBox.showNetError();
                }
            }

            @Override
            public void onCancelDialog()
            {
                if (mIsFirstRequestData)
                {
                    mEmptyViewBox.showError();
                }
            }
        };
        addressListByTypeTask.exec();
    }

    /**
     * 获取当前位置
     *
     * @param mCurrentAddress
     */
    private int getSelectAddressPosition(ShoppingCart_Recently_address mCurrentAddress)
    {
        // Matches by id alone and returns -1 when the list or the address is null or no id
        // matches.
        int lastSelectPos = -1;
        if (mAllRecentAddresslyList != null)
        {
            if (mCurrentAddress != null)
            {
                int size = mAllRecentAddresslyList.size();
                // The loop does not break, so if an id appears twice the last index wins.
                for (int i = 0; i < size; i++)
                {
                    ShoppingCart_Recently_address listAddress = mAllRecentAddresslyList.get(i);
                    if (!TextUtils.isEmpty(mCurrentAddress.id) && mCurrentAddress.id.equals(listAddress.id))
                    {
                        lastSelectPos = i;
                    }
                }
            }
        }
        return lastSelectPos;
    }

    /**
     * 获取当前位置
     *
     */
    private int getSelectAddressPos()
    {
        // Matches on a fingerprint of id, consignee, phone, region ids, street, email and zip
        // code, so an entry with the same id but, for example, a different zipCode is not
        // selected.
        int lastSelectPos = -1;
        if (mAllRecentAddresslyList != null && mCurrentAddress != null)
        {
            int size = mAllRecentAddresslyList.size();
            for (int i = 0; i < size; i++)
            {
                ShoppingCart_Recently_address address = mAllRecentAddresslyList.get(i);
                String listAddressMobileStr = address.phone;
                String listAddressTelStr = address.mobile;
                // On both sides the mobile field wins when it is non-empty, and phone is used only
                // as a fallback.
                if (!TextUtils.isEmpty(listAddressTelStr))
                {
                    listAddressMobileStr = listAddressTelStr;
                }
                String currentAddressMobileStr = mCurrentAddress.phone;
                String currentAddressTelStr = mCurrentAddress.mobile;
                if (!TextUtils.isEmpty(currentAddressTelStr))
                {
                    currentAddressMobileStr = currentAddressTelStr;
                }
                // String concatenation turns null fields into the text "null" on both sides, so
                // two addresses that both lack, say, an email still compare equal.
                String listAddressAllStr = address.id + address.consignee + listAddressMobileStr + address.provinceId + address.cityId + address.districtId + address.townId + address.address + address.email + address.zipCode;
                String currentAddressAllStr = mCurrentAddress.id + mCurrentAddress.consignee + currentAddressMobileStr + mCurrentAddress.provinceId + mCurrentAddress.cityId + mCurrentAddress.districtId + mCurrentAddress.townId + mCurrentAddress.address + mCurrentAddress.email + mCurrentAddress.zipCode;
                if (!TextUtils.isEmpty(listAddressAllStr) && listAddressAllStr.equals(currentAddressAllStr))
                {
                    // There is no break, so the last matching index is returned, and -1 if nothing
                    // matches.
                    lastSelectPos = i;
                }
            }
        }
        return lastSelectPos;
    }

    public void addAddress()
    {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(this, R.string.address_AddOrEditActivity);
        intent.putExtra("fromType", mFromType);
        // Operation type 0 opens the add/edit screen in add mode, with no address attached.
        intent.putExtra("operationType", 0);
        intent.putExtra("extraParams", param);
        // The outcome comes back through onActivityResult, which either reloads this list or
        // closes the screen, depending on mFromType.
        startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public void editCurrentAddress(ShoppingCart_Recently_address address)
    {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(this, R.string.address_AddOrEditActivity);
        intent.putExtra("fromType", mFromType);
        // A null address falls back to add mode, but it still uses the edit request code.
        if (address == null)
        {
            intent.putExtra("operationType", 0);// 新增地址
            intent.putExtra("extraParams", param);
        }
        else
        {
            intent.putExtra("currentAddress", address);
            intent.putExtra("operationType", 1);// 编辑地址
            intent.putExtra(EXTRA_ADDRESS_SELECTED_STATE, address.selected);
            intent.putExtra("currentAddress", address);
            intent.putExtra("extraParams", param);
            // Sends the adapter's address count, or 0 when no list has loaded yet.
            intent.putExtra("address_size", mAllRecentAddresslyList == null ? 0 : shoppingConsInfoAdapter.getAddressCount());
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
    }

    @Override
    public void selectCurrentAddress(ShoppingCart_Recently_address address)
    {
        // The three pick modes behave the same: the tapped address goes back to the caller with
        // RESULT_OK and the screen closes at once, with no server call.
        if (mFromType == 101)
        {
            Intent intent = new Intent();
            intent.putExtra("currentAddress", address);
            setResult(RESULT_OK, intent);
            finish();
        }
        else if (mFromType == 102)
        {
            Intent intent = new Intent();
            intent.putExtra("currentAddress", address);
            setResult(RESULT_OK, intent);
            finish();
        }
        else if (mFromType == 103)
        {
            Intent intent = new Intent();
            intent.putExtra("currentAddress", address);
            setResult(RESULT_OK, intent);
            finish();
        }
        else
        {
            // Other modes go through the server first and close only after success and a cookie
            // update.
            updateCurrentAddress(address);
        }
    }

    @Override
    public void deleteAddress(final ShoppingCart_Recently_address currentAddress)
    {
        // Deletion runs only from the confirm button; cancelling just closes the dialog.
        DialogUtils.showDialog(this, "", "您确定删除该地址吗?", "取消", null, "确定", new DialogInterface.OnClickListener()
        {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                deleteAddressTask(currentAddress);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, "#B20FD3").show();
    }

    private void deleteAddressTask(ShoppingCart_Recently_address currentAddress)
    {
        // Built with the address id and mFromType; super.onPost runs before the success check, and
        // a successful call reloads the list.
        AddressSelectTask addressSelectTask = new AddressSelectTask(this, true, currentAddress.id, "0", mFromType)
        {
            @Override
            public void onPost(boolean isSuccess, BaseResponse response, String errorMessage)
            {
                super.onPost(isSuccess, response, errorMessage);
                if (isSuccess)
                {
                    initData();
                }
            }
        };
        // Tells the task whether the deleted address was the selected one, using
        // TextConverter.isAffirmative on its selected string.
        addressSelectTask.setSelected(TextConverter.isAffirmative(currentAddress.selected));
        addressSelectTask.exec();
    }

    @Override
    public void setDefaultAddress(ShoppingCart_Recently_address address)
    {
        // The cast clone is checked for null so a failed copy shows a retry message instead of
        // continuing.
        final ShoppingCart_Recently_address tempAddress = (ShoppingCart_Recently_address) address.clone();
        if (tempAddress == null)
        {
            showMiddleToast("选择地址发生异常，请重新选择地址");
            return;
        }
        try{
            if(!TextUtils.isEmpty(tempAddress.phone))
            {
                String str = CryptoUtils.encrypt(tempAddress.phone, "YOUR_KEY");
                tempAddress.phone = str;
            }
            if(!TextUtils.isEmpty(tempAddress.mobile)){
                String str = CryptoUtils.encrypt(tempAddress.mobile, "YOUR_KEY");
                tempAddress.mobile = str;
            }
        } catch (Exception e) {
            LogUtils.logError("AbsSubActivity", "e = " + e.toString());
        }
        // Setting the default sends only the address id; success reloads the list and keeps the
        // screen open.
        AddressNicknameTask task = new AddressNicknameTask(this){
            @Override
            public void onPost(boolean isSuccess, BaseResponse response, String errorMsg)
            {
                super.onPost(isSuccess, response, errorMsg);
                if (isSuccess)
                {
                    //设置默认地址成功
                    initData();
                    ToastUtils.showText("设置成功");
                }
                else
                {
                    // Failure messages longer than 14 characters, for example a 20-character
                    // reason, go to a dialog; shorter, empty or null ones go to a middle toast.
                    if(!TextUtils.isEmpty(errorMsg) && errorMsg.length() > 14){
                        showSaveFailedDialog(errorMsg);
                    }else{
                        showMiddleToast(errorMsg);
                    }
                }
            }
        };

        task.setAddressId(address.id);
        task.exec();
    }

    private void updateCurrentAddress(final ShoppingCart_Recently_address currentAddress)
    {
        // Works on a clone so phone and mobile can be encrypted for the request while
        // currentAddress keeps plain values for local storage and the returned result.
        final ShoppingCart_Recently_address tempAddress = (ShoppingCart_Recently_address) currentAddress.clone();
        if (tempAddress == null)
        {
            showMiddleToast("选择地址发生异常，请重新选择地址");
            return;
        }
        try{
            if(!TextUtils.isEmpty(tempAddress.phone))
            {
                // Each non-empty number is encrypted with CryptoUtils and the fixed key string;
                // empty fields stay as they are.
                String str = CryptoUtils.encrypt(tempAddress.phone, "YOUR_KEY");
                tempAddress.phone = str;
            }

            if(!TextUtils.isEmpty(tempAddress.mobile)){
                String str = CryptoUtils.encrypt(tempAddress.mobile, "YOUR_KEY");
                tempAddress.mobile = str;
            }
        } catch (Exception e) {
            // An encryption failure is only logged, and the task still runs with whatever the copy
            // holds, for example an encrypted phone but a plain mobile if the second call throws.
            LogUtils.logError("AbsSubActivity", "e = " + e.toString());
        }
        
        // Sends the encrypted copy together with the original address's isDefault value.
        AddOrDeleteAddressTask t = new AddOrDeleteAddressTask(this, true, mFromType, tempAddress, currentAddress.isDefault)
        {
            @Override
            public void onPost(boolean isSuccess, AddOrDeleteAddressResponse response, String errorMessage)
            {
                super.onPost(isSuccess, response, errorMessage);
                if (isSuccess)
                {
                    String provinceName = currentAddress.provinceName;
                    String cityName = currentAddress.cityName;
                    String districtName = currentAddress.districtName;
                    String townName = currentAddress.townName;
                    String addressStr = currentAddress.address;
                    divisionUtils = LocationHelper.getInstance(mContext);
                    // The listener is set before the LocationHelper calls below, and the result is
                    // delivered only from its callback, which ignores the isSuccess it receives.
                    divisionUtils.setCookieUpdateListener(new CookieUpdateListener()
                        {
                            @Override
                            public void onCookieUpdate(boolean isSuccess)
                            {
                                setResultCurrentAddress(currentAddress);
                            }
                        });
                    divisionUtils.clearAddress();
                    // Saves the id, the full text made by joining the province, city, district,
                    // town and street, such as "A"+"B"+"C"+"D"+"Road 1" giving "ABCDRoad 1", and
                    // the street text alone.
                    divisionUtils.saveAddress(currentAddress.id, provinceName + cityName + districtName + townName + addressStr, currentAddress.address);
                    // Stores each division code next to its name for province, city, district and
                    // town.
                    divisionUtils.setPreferenceDivisionByCodes( currentAddress.provinceId, currentAddress.provinceName, currentAddress.cityId, currentAddress.cityName, currentAddress.districtId, currentAddress.districtName, currentAddress.townId, currentAddress.townName);
                }
                else
                {
                    // Same length rule as for the default address: more than 14 characters opens a
                    // dialog, otherwise a middle toast.
                    if(!TextUtils.isEmpty(errorMessage) && errorMessage.length() > 14){
                        showSaveFailedDialog(errorMessage);
                    }else{
                        showMiddleToast(errorMessage);
                    }
                }
            }
        };
        t.exec();
    }

    private void showSaveFailedDialog(String errorMessage){
        // Shows a single-button dialog that can also be closed by touching outside; the dismiss
        // call is null-guarded.
        DialogUtils.showDialog(this, "", errorMessage, null, null, "确定", new DialogInterface.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (dialogInterface != null)
                {
                    dialogInterface.dismiss();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        }, null, null, null, true, null).setCanceledOnTouchOutside(true);
    }

    private void setResultCurrentAddress(ShoppingCart_Recently_address currentAddress){
        Intent intent = new Intent();
        // Returns the original address with unencrypted numbers, not the copy that was sent to the
        // server.
        intent.putExtra("currentAddress", currentAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data)
    {
        super.onActivityResult(requestCode, result, data);
        // Only the result code and mFromType are checked: pick modes reload on RESULT_OK, result
        // 106 reloads in any mode, any other mode closes with an empty RESULT_OK, and other
        // results such as RESULT_CANCELED do nothing.
        if (result == RESULT_OK && mFromType == 103)
        {
            initData();
        }
        else if (result == RESULT_OK && mFromType == 102)
        {
            initData();
        }
        else if (result == RESULT_OK && mFromType == 101){
            initData();
        }
        else if (result == 106)
        {
            initData();
        }
        else if (result == RESULT_OK)
        {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void reload(View view)
    {
        // Retry from the empty or error view runs a full reload.
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        if (view.getId() == R.id.bt_payment_confrim)//新增收货人信息
        {
            addAddress();
        }
        // Tracking is recorded for every click, including clicks on views other than the add
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the listener on the LocationHelper instance from getInstance so it no longer
        // holds a callback into this finished activity.
        if (divisionUtils!=null){
            divisionUtils.setCookieUpdateListener(null);
        }
    }
}

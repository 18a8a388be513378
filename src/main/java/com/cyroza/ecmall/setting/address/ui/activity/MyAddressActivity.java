/*
 * Lists the user's delivery addresses and, depending on how it was launched, only shows them,
 * returns a tapped address, or looks up a nearby store for a tapped address before returning both.
 * The launching intent's mode and preselected id are read once in onCreate. Each onResume either
 * starts login or reloads the list. The list task hands results to bindData, which fills mList,
 * marks and reorders the preselected entry, then feeds the adapter. Results from the login screen
 * and the address editor come back through onActivityResult.
 */
package com.cyroza.ecmall.setting.address.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_ConsInfo_address;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.task.MyAddressListTask;
import com.cyroza.ecmall.business.store.NearStoreService;
import com.cyroza.ecmall.business.store.bean.GetStoreRequest;
import com.cyroza.ecmall.business.store.bean.GetStoreResponse;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.frame.common.CollectionUtils;
import com.cyroza.ecmall.setting.address.adapter.MyAddressAdapter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAddressActivity extends AbsSubActivity {

    /**
     * Launch mode: 1 means choosing a store, 2 means choosing an address, and anything else
     * (default 0) only shows the list.
     */
    private int fromPageType;
    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private static final int REQUEST_OPEN_LOGIN_VIEW = 1;

    /**
     * Request code for the address editor, also matched in onActivityResult.
     */
    private final int REQUEST_ADD_ADDRESS = 1000;

    /**
     * Id of the address to mark as selected; it is only used in the two choosing modes.
     */
    private String mSelectedAddressId;
    private ListView addressListView;
    private RelativeLayout rlContainer;
    private EmptyViewBox emptyViewBox;
    private Button btnConfirm;
    private MyAddressAdapter mAdapter = null;
    /**
     * Addresses that item positions index into; it stays null until the first non-empty load
     * reaches bindData.
     */
    private ArrayList<ShoppingCart_Recently_address> mList = null;
    /**
     * Stays true until a load returns a non-empty list, so the no-network state is shown in the
     * empty view only while nothing has been displayed yet.
     */
    private boolean mIsFirstRequestData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baddress_activity_consignee_address);


        initParams();
        initView();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            fromPageType = intent.getIntExtra("key_choose_address_from", 0);
            mSelectedAddressId = intent.getStringExtra("key_choose_address_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the editor reloads the list. When
        // AppState.isUpdating is false, login is started instead of loading.
        if (!AppState.isUpdating) {
            toLogin();
        } else {
            initData();
        }
    }

    public void toLogin() {
        // If no login manager is registered, nothing happens and the list is not loaded on this
        // resume.
        if (LoginUtils.getLoginManagerInterface() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("className", MyAddressActivity.class.getSimpleName());
            LoginUtils.getLoginManagerInterface().startLoginForResult(this, bundle, REQUEST_OPEN_LOGIN_VIEW);
        }
    }

    private void initView() {
        initTitle();
        addressListView = (ListView) findViewById(R.id.mygome_address_listView1);
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mList directly, which matches the order bindData gave the
                // adapter. In plain list mode, a tap only triggers tracking.
                if (isFromChooseAddress()) {
                    ShoppingCart_Recently_address shoppingCart_Recently_address = mList.get(position);
                    finishResult(shoppingCart_Recently_address);
                } else if (isFromChooseStore()) {
                    ShoppingCart_Recently_address shoppingCart_Recently_address = mList.get(position);
                    checkStore(shoppingCart_Recently_address);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        btnConfirm = (Button) findViewById(R.id.bt_payment_confrim);
        btnConfirm.setText("新增收货地址");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                addAddress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The empty view wraps the list, and its reload action reruns initData.
        emptyViewBox = new EmptyViewBox(this, addressListView);
        emptyViewBox.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
                initData();
            }
        });
    }

    private void initTitle() {
        TitleLeftTemplateBack titleLeftTemplateBack = new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addTitleLeft(titleLeftTemplateBack);

        TitleMiddleTemplate titleMiddleTemplate = new TitleMiddleTemplate(this, "收货地址");
        addTitleMiddle(titleMiddleTemplate);

        setHideLine(false);
    }


    private void addAddress() {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(this, R.string.address_AddOrEditActivity);
        intent.putExtra("operationType", 0);
        jump(intent);
    }

    public void jump(Intent intent) {
        // The editor is told the caller's mode: 107 in store mode and 105 otherwise.
        if (isFromChooseStore()) {
            intent.putExtra("fromType", 107);
        } else {
            intent.putExtra("fromType", 105);
        }
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    public void initData() {
        MyAddressListTask task = new MyAddressListTask(this, true) {
            @Override
            public void updateUI(AddressListResponse model) {
                super.updateUI(model);
                // A null model only shows a load-failure toast and leaves mList and the adapter as
                // they were.
                if (model == null) {
                    ToastUtils.showText(MyAddressActivity.this, getString(R.string.data_load_fail_exception));
                } else {
                    if ("Y".equals(model.isSuccess)) {
                        // Only a non-empty list is bound. An empty list shows the empty view with
                        // text and leaves the adapter untouched.
                        if ((model.getAddressList() != null) && (model.getAddressList().size() != 0)) {
                            mIsFirstRequestData = false;
                            bindData(model.getAddress());
                        } else {
                            emptyViewBox.setEmptyBackground(R.drawable.gt_emptyview_default);
                            emptyViewBox.showEmptyWithText("您还没有收货地址");
                        }
                    } else {
                        ToastUtils.showText(MyAddressActivity.this, model.getFailReason());
                    }
                }
            }

            @Override
            public void noNetError() {
                // Before any data has been shown, the error appears in the empty view. Afterwards,
                // the task's default handling is used so the list stays visible.
                if (mIsFirstRequestData) {
                    emptyViewBox.showNetError();
                } else {
                    super.noNetError();
                }
            }
        };
        task.setEmptyViewListener(emptyViewBox);
        task.exec();
    }

    /**
     * 就近门店验证
     */
    private void checkStore(final ShoppingCart_Recently_address shoppingCart_Recently_address) {
        // Asks the near-store service for a store matching the tapped address's town id and
        // address text. The call is asynchronous, so the result arrives later in the callback.
        NearStoreService service = MApiEmall.instance().getServiceV2(NearStoreService.class);
        GetStoreRequest request = new GetStoreRequest(shoppingCart_Recently_address.townId, shoppingCart_Recently_address.address);
        service.queryNearStore(request).enqueue(new Callback<GetStoreResponse>() {
            @Override
            public void onResponse(Call<GetStoreResponse> call, Response<GetStoreResponse> response) {
                String message = null;
                // A null or non-2xx response leaves message null, which leads to the generic
                // network toast below.
                if (response != null && response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Only a store with a non-empty storeId counts. The store and the address
                        // then go back through the launching intent, and the method returns before
                        // any toast.
                        if ((response.body().dataInfo != null) && (response.body().dataInfo.store != null) &&
                                !TextUtils.isEmpty(response.body().dataInfo.store.storeId)) {
                            Intent intent = getIntent();
                            intent.putExtra("key_choose_store", response.body().dataInfo.store);
                            intent.putExtra("key_result_address", shoppingCart_Recently_address);
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        } else {
                            message = "选择地址暂无门店";
                        }
                    } else {
                        message = response.body().getFailReason();
                    }
                }
                // For example, an HTTP 500 reply or a failure with an empty reason gives an empty
                // message, so the generic network text is shown.
                ToastUtils.showText(TextUtils.isEmpty(message) ? "网络出现问题，获取数据失败" : message);
            }

            @Override
            public void onFailure(Call<GetStoreResponse> call, Throwable t) {
                // Transport failures such as having no connection get their own toast, and the
                // activity stays open.
                ToastUtils.showResource(R.string.can_not_conntect_network_please_check_network_settings);
            }
        });
    }

    /**
     * 绑定数据并刷新ui
     */
    private void bindData(ShoppingCart_ConsInfo_address shoppingCart_ConsInfo_address) {
        // An existing mList is cleared and refilled rather than appended to. A null or empty
        // addressList leaves it empty.
        if (mList == null) {
            mList = new ArrayList<ShoppingCart_Recently_address>();
            if (shoppingCart_ConsInfo_address.addressList != null && shoppingCart_ConsInfo_address.addressList.size() > 0)
                mList.addAll(shoppingCart_ConsInfo_address.addressList);
        } else {
            mList.clear();
            if (shoppingCart_ConsInfo_address.addressList != null && shoppingCart_ConsInfo_address.addressList.size() > 0)
                mList.addAll(shoppingCart_ConsInfo_address.addressList);
        }
        ShoppingCart_Recently_address addressWithId = null;
        // Every address whose id equals the preselected id is marked "Y". If several match, the
        // last one is kept for reordering.
        if (isFromChooseAddressOrChooseStore() && !TextUtils.isEmpty(mSelectedAddressId)) {
            for (ShoppingCart_Recently_address address : mList) {
                if (mSelectedAddressId.equals(address.id)) {
                    address.selected = "Y";
                    addressWithId = address;//拿到带ID的指定address，后面排序
                }
            }
        }

        // In store mode only, the preselected address moves to the front; for example, [A, B, C]
        // with B preselected becomes [B, A, C], and tap positions follow this new order.
        if (isFromChooseStore() && addressWithId != null) {
            mList.remove(addressWithId);
            mList.add(0, addressWithId);
        }

        // The first bind creates the adapter, in selectable form when a choosing mode is active.
        // Later binds refresh it with the same list object.
        if (mAdapter == null) {
            mAdapter = new MyAddressAdapter(this, this, isFromChooseAddressOrChooseStore());
            addressListView.setAdapter(mAdapter);
            mAdapter.appendToList(mList);
        } else {
            mAdapter.refresh(mList);
        }
    }

    private boolean isFromChooseAddressOrChooseStore() {
        return isFromChooseStore() || isFromChooseAddress();
    }

    private boolean isFromChooseStore() {
        return fromPageType == 1;
    }

    private boolean isFromChooseAddress() {
        return fromPageType == 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login, a still-false AppState.isUpdating closes the screen. Otherwise the method
        // returns, and the onResume that follows loads the list.
        if (requestCode == REQUEST_OPEN_LOGIN_VIEW) {
            if (AppState.isUpdating)
                return;
            else
                goback();
        } else if (requestCode == REQUEST_ADD_ADDRESS) {
            // A newly added address is returned straight to the caller only in address-choosing
            // mode. In the other modes, the reload in onResume shows it.
            if (resultCode == RESULT_OK && isFromChooseAddress()) {
                Serializable serializable = data.getSerializableExtra("address");
                if (serializable != null) {
                    finishResult((ShoppingCart_Recently_address) serializable);
                }
            }
        }
    }

    private void finishResult(ShoppingCart_Recently_address shoppingCart_Recently_address) {
        // The launching intent is reused as the result, so its original extras travel back
        // together with key_result_address.
        Intent intent = getIntent();
        intent.putExtra("key_result_address", shoppingCart_Recently_address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mList through CollectionUtils once the base teardown has run.
        CollectionUtils.clear(mList);
    }

    @Override
    public boolean isFastClickCheckEnable() {
        return true;
    }
}

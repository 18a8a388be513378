/*
 * Lets the user pick or add an address for a temporary card, then hands the result back to the
 * hosting activity and finishes it. onViewCreated reads the inquiry type and card parameters from
 * the arguments, builds the address list, sets which panels show and whether the confirm button is
 * enabled, and registers on EventBus. setData must supply the card info before any click or
 * add-address result is handled, because every result path reads its userId, tempCardId and isH5.
 * A result can come from three places: a confirm click, onActivityResult from the add-address
 * page, or a Flutter event with uri "/address/add". Each one ends with either result code 6180 and
 * a JSON string under "resultData" (when isH5), or result code 100 and a parcelable
 * AddressUserInfo under "select_member_info_key".
 */
package cn.cyroza.staff.buss.inquire.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo;
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo;
import cn.cyroza.staff.buss.areaddress.bean.response.AddressUserInfoH5;
import cn.cyroza.staff.buss.base.userinfo.ParamsHolder;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.InquireTemporaryCardAdapter;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InquireTemporaryCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Upper bound on the adapter's item count for adding addresses. At 20 or more items, an
     * add-address tap shows a toast instead of opening the add page.
     */
    private static final int ADDRESS_SIZE = 20;
    private Button mButtonConfirm, mBtnAddAddress;
    private TextView mTvAddAddress;
    private InquireTemporaryCardAdapter mInquireTemporaryCardAdapter;
    /**
     * Read from argument "inquire_type_key". The values 100, 101 and 102 each pick a
     * confirm-button state and a result branch, and any other value takes the default branches. It
     * stays 0 when the fragment has no arguments.
     */
    private int mInquireType;
    /**
     * Parcelable read from argument "raise_price_buy_key". When it is null, the card number, tip
     * and address panels keep their layout defaults and the second setup pass is skipped.
     */
    private InquireMemberCardInfo mInquireMemberCardInfoParams;
    /**
     * Address carried in the parameters. When it is non-null and has a non-empty provinceId, it
     * becomes the adapter's default address and the list is shown.
     */
    private AddressUserInfo mAddressUserInfo;
    /**
     * Boxed flag copied from the parameters. When true, it hides both the no-address panel and the
     * list and enables confirm, before the final type switch can disable it again.
     */
    private Boolean isMemberScore;
    /**
     * Set only through setData. It supplies the userId, tempCardId and isH5 that decide the shape
     * of every result.
     */
    private GetTemporaryCardInfoBean mGetTemporaryCardInfoBean;
    private ImageView mIvAddAddress;

    /**
     * Request code passed to the add-address navigation. onActivityResult acts only on this code
     * paired with result code 100.
     */
    private static final int ADD_ADDRESS_REQUEST_CODE = 200;

    @Override
    public int getResource() {
        return R.layout.ac_fragment_temporary_card;
    }

    /**
     * Creates the fragment with no arguments. The caller must attach arguments with the type and
     * parameters, or mInquireType stays 0 and the parameter block is skipped.
     */
    public static InquireTemporaryCardFragment getInstance() {
        return new InquireTemporaryCardFragment();
    }

    /**
     * Left empty, because views are bound in onViewCreated, where the root view is available.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds views only needed during setup as locals. The fields kept below are the ones click
        // handling and setButtonConfirmStatus need later.
        TextView tvAcTemporaryCardNum = view.findViewById(R.id.tv_ac_member_card_num);
        RelativeLayout relatvieTemporaryAddressWithoutAddress = view.findViewById(R.id.rl_ac_add_address_parent);
        TextView tvAcTemporaryCardTip = view.findViewById(R.id.tv_ac_temporary_card);
        RelativeLayout relativeTemporaryMemberCardWithoutAddress = view.findViewById(R.id.rl_ac_temporary_member_card_parent);
        LinearLayout linearlayoutNoAddressParent = view.findViewById(R.id.ac_inquire_no_address_parent);
        mTvAddAddress = view.findViewById(R.id.tv_ac_add_address);
        mButtonConfirm = view.findViewById(R.id.btn_ac_confirm);
        mBtnAddAddress = view.findViewById(R.id.ac_inquire_no_address);
        mIvAddAddress = view.findViewById(R.id.iv_ac_add_icon);
        RecyclerView recyclerViewAddress = view.findViewById(R.id.rv_ac_address_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter starts with an empty list and receives this fragment as its third argument.
        // The only item set here is the default address passed through setDefaultAddress.
        ArrayList<AddressUserInfo> addressUserInfos = new ArrayList<>();
        mInquireTemporaryCardAdapter = new InquireTemporaryCardAdapter(getContext(), addressUserInfos,this);
        recyclerViewAddress.setHasFixedSize(true);
        recyclerViewAddress.setLayoutManager(linearLayoutManager);

        recyclerViewAddress.setAdapter(mInquireTemporaryCardAdapter);

        // Without arguments, both the type switch and the parameter block are skipped. The confirm
        // button then keeps its layout state.
        if (getArguments() != null) {
            // The cast unboxes whatever get returns, so the key must be present and hold an
            // Integer.
            mInquireType = (int) getArguments().get("inquire_type_key");

            mInquireMemberCardInfoParams = getArguments().getParcelable("raise_price_buy_key");

            if (mInquireMemberCardInfoParams != null) {
                mAddressUserInfo = mInquireMemberCardInfoParams.temporaryAddressUserInfo;
            }
            if (mInquireMemberCardInfoParams != null) {
                isMemberScore = mInquireMemberCardInfoParams.isMemberScore;
            }
            // First pass. Types 100 and 101 start with confirm disabled until an address is
            // checked. 102 enables and shows the button along with the no-address panel. Any other
            // type enables it and hides that panel.
            switch (mInquireType) {
                case 100:
                    mButtonConfirm.setEnabled(false);
                    break;
                case 101:
                    mButtonConfirm.setEnabled(false);
                    break;
                case 102:
                    mButtonConfirm.setEnabled(true);
                    mButtonConfirm.setVisibility(View.VISIBLE);
                    linearlayoutNoAddressParent.setVisibility(View.VISIBLE);
                    break;
                default:
                    mButtonConfirm.setEnabled(true);
                    linearlayoutNoAddressParent.setVisibility(View.GONE);
                    break;
            }
        }


        // Second pass, run only when parameters exist. Its final switch overrides the button state
        // chosen by the first pass.
        if (mInquireMemberCardInfoParams != null) {
            tvAcTemporaryCardNum.setText(mInquireMemberCardInfoParams.tempCardId);

            tvAcTemporaryCardTip.setVisibility(View.VISIBLE);
            relativeTemporaryMemberCardWithoutAddress.setVisibility(View.VISIBLE);
            // Counts as "no address" when the address object is missing or its provinceId is null
            // or empty. That case shows the add panel and hides the list.
            if (mAddressUserInfo == null || TextUtils.isEmpty(mAddressUserInfo.provinceId)) {
                //无地址
                linearlayoutNoAddressParent.setVisibility(View.VISIBLE);
                recyclerViewAddress.setVisibility(View.GONE);

            } else {
                // With an address present, the add-address row is shown and the address is passed
                // to the adapter as its default entry.
                relatvieTemporaryAddressWithoutAddress.setVisibility(View.VISIBLE);
                mInquireTemporaryCardAdapter.setDefaultAddress(mAddressUserInfo);
                linearlayoutNoAddressParent.setVisibility(View.GONE);
                recyclerViewAddress.setVisibility(View.VISIBLE);
            }
            // Runs after the address branches, so it wins for visibility and hides both the panel
            // and the list. Its enable is then re-decided by the switch below, which disables
            // confirm for 100, 101 and the default case.
            if (isMemberScore) {
                linearlayoutNoAddressParent.setVisibility(View.GONE);
                recyclerViewAddress.setVisibility(View.GONE);
                mButtonConfirm.setEnabled(true);
            }

            // The button is shown for every type whenever parameters exist. Only its enabled state
            // varies below.
            mButtonConfirm.setVisibility(View.VISIBLE);
            // Differs from the first switch only in the default case, which now disables. For
            // example, type 103 with parameters is enabled by the first switch and disabled here,
            // so only setButtonConfirmStatus(true) turns it back on.
            switch (mInquireType) {
                case 100:
                    mButtonConfirm.setEnabled(false);
                    break;
                case 101:
                    mButtonConfirm.setEnabled(false);
                    break;
                case 102:
                    mButtonConfirm.setEnabled(true);

                    break;
                default:
                    mButtonConfirm.setEnabled(false);
                    break;
            }
        }
        // Listeners are attached after all views are bound, since setViewListener dereferences the
        // four fields assigned above.
        setViewListener();

        // Registration happens here and is undone in onDestroyView. onFlutterEvent therefore
        // receives events only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, keeping it paired with the registration at the
        // end of onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * All four views route to onClick, which tells them apart by view id.
     */
    private void setViewListener() {
        mIvAddAddress.setOnClickListener(this);
        mButtonConfirm.setOnClickListener(this);
        mTvAddAddress.setOnClickListener(this);
        mBtnAddAddress.setOnClickListener(this);
    }

    /**
     * Enables confirm exactly when isChecked is true, and disables it otherwise. This lets
     * selection changes override the state set up in onViewCreated.
     */
    public void setButtonConfirmStatus(boolean isChecked) {
        // 102 类型下按钮状态不随选择变化
        if (102 == mInquireType) {
            return;
        }

        if (isChecked) {
            mButtonConfirm.setEnabled(true);

        } else {
            mButtonConfirm.setEnabled(false);
        }
    }

    /**
     * Only stores the reference. It must be called before the user can click or add an address,
     * because those paths read fields from it.
     */
    public void setData(GetTemporaryCardInfoBean info) {
        mGetTemporaryCardInfoBean = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The add icon, the add text and the no-address button all share one add-address path.
        if (v.getId() == R.id.iv_ac_add_icon || R.id.tv_ac_add_address == v.getId()
                || v.getId() == R.id.ac_inquire_no_address) {

            // Example: with 20 items the toast shows and navigation is skipped. With 19 items the
            // add page opens.
            if (mInquireTemporaryCardAdapter.getItemCount() >= ADDRESS_SIZE) {
                ToastUtils.showText(getContext().getResources().getString(R.string.ac_inquire_address_can_not_add));

                // The tracking call is repeated before this early return, so the rejected click is
                // still recorded like every other click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Passes the card user's id under "get_new_address_key" to the add page. The
            // Serializable cast holds because HashMap implements Serializable.
            Map<String, String> params = new HashMap<>();
            params.put("get_new_address_key", mGetTemporaryCardInfoBean.userId);
            GRouter.getInstance().build("/dynamic/flutter").withString("url", "flutter://addAddressPage").withSerializable("params", (Serializable) params).navigation(getActivity(), ADD_ADDRESS_REQUEST_CODE);
        } else if (v.getId() == R.id.btn_ac_confirm) {
            // For types 100 and 101 a selection is required. Without one, a toast asks the user to
            // choose an address and the activity stays open.
            if (mInquireType == 100 || mInquireType == 101) {
                if (mInquireTemporaryCardAdapter.getSelectedAddress() == null) {
                    ToastUtils.showText("请选择地址");

                } else {
                    AddressUserInfo selectedAddressUserInfo = mInquireTemporaryCardAdapter.getSelectedAddress();
                    // H5 callers get a flattened copy under different field names, for example
                    // provinceId becomes state and districtId becomes county. It is serialized
                    // with fastjson and returned with result code 6180.
                    if (mGetTemporaryCardInfoBean.isH5) {
                        AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                        addressUserInfoH5.name = selectedAddressUserInfo.cardName;
                        addressUserInfoH5.cardNumber = selectedAddressUserInfo.cardId;
                        addressUserInfoH5.phoneNumber = selectedAddressUserInfo.cardPhone;
                        addressUserInfoH5.firstName = selectedAddressUserInfo.name;
                        addressUserInfoH5.mobile = selectedAddressUserInfo.mobile;
                        addressUserInfoH5.address = selectedAddressUserInfo.address;
                        addressUserInfoH5.mobileShow = selectedAddressUserInfo.mobileShow;
                        addressUserInfoH5.state = selectedAddressUserInfo.provinceId;
                        addressUserInfoH5.city = selectedAddressUserInfo.cityId;
                        addressUserInfoH5.county = selectedAddressUserInfo.districtId;
                        addressUserInfoH5.town = selectedAddressUserInfo.townId;
                        addressUserInfoH5.stateName = selectedAddressUserInfo.provinceName;
                        addressUserInfoH5.cityName = selectedAddressUserInfo.cityName;
                        addressUserInfoH5.countyName = selectedAddressUserInfo.districtName;
                        addressUserInfoH5.townName = selectedAddressUserInfo.townName;
                        addressUserInfoH5.userid = selectedAddressUserInfo.userId;
                        String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                        getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                        getActivity().finish();
                    } else {
                        // The adapter's selected object is modified in place. It is flagged as a
                        // temporary-card address that has an address, stamped with the card's
                        // userId and tempCardId, and returned with result code 100.
                        selectedAddressUserInfo.isTemporaryCard = true;
                        selectedAddressUserInfo.isHaveAddress = true;
                        selectedAddressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                        selectedAddressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                        getActivity().setResult(100, new Intent().putExtra("select_member_info_key", selectedAddressUserInfo));
                        getActivity().finish();
                    }
                }
            } else if (mInquireType == 102) {
                if (mInquireTemporaryCardAdapter.getSelectedAddress() == null) {
                    if (mGetTemporaryCardInfoBean.isH5) {
                        AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                        // No fields are set before serialization, so the JSON carries only what
                        // fastjson writes for a fresh AddressUserInfoH5.
                        String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                        getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                        getActivity().finish();
                    } else {
                        // A new object stands in for the missing selection. isHaveAddress false is
                        // the only difference from the selected-address result besides the address
                        // fields.
                        AddressUserInfo addressUserInfo = new AddressUserInfo();
                        addressUserInfo.isTemporaryCard = true;
                        addressUserInfo.isHaveAddress = false;
                        addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                        addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                        getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                        getActivity().finish();
                    }
                } else {
                    // With a selection, 102 builds the same result as types 100 and 101.
                    AddressUserInfo selectedAddressUserInfo = mInquireTemporaryCardAdapter.getSelectedAddress();
                    if (mGetTemporaryCardInfoBean.isH5) {
                        AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                        addressUserInfoH5.name = selectedAddressUserInfo.cardName;
                        addressUserInfoH5.cardNumber = selectedAddressUserInfo.cardId;
                        addressUserInfoH5.phoneNumber = selectedAddressUserInfo.cardPhone;
                        addressUserInfoH5.firstName = selectedAddressUserInfo.name;
                        addressUserInfoH5.mobile = selectedAddressUserInfo.mobile;
                        addressUserInfoH5.address = selectedAddressUserInfo.address;
                        addressUserInfoH5.mobileShow = selectedAddressUserInfo.mobileShow;
                        addressUserInfoH5.state = selectedAddressUserInfo.provinceId;
                        addressUserInfoH5.city = selectedAddressUserInfo.cityId;
                        addressUserInfoH5.county = selectedAddressUserInfo.districtId;
                        addressUserInfoH5.town = selectedAddressUserInfo.townId;
                        addressUserInfoH5.stateName = selectedAddressUserInfo.provinceName;
                        addressUserInfoH5.cityName = selectedAddressUserInfo.cityName;
                        addressUserInfoH5.countyName = selectedAddressUserInfo.districtName;
                        addressUserInfoH5.townName = selectedAddressUserInfo.townName;
                        addressUserInfoH5.userid = selectedAddressUserInfo.userId;
                        String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                        getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                        getActivity().finish();
                    } else {
                        selectedAddressUserInfo.isTemporaryCard = true;
                        selectedAddressUserInfo.isHaveAddress = true;
                        selectedAddressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                        selectedAddressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                        getActivity().setResult(100, new Intent().putExtra("select_member_info_key", selectedAddressUserInfo));
                        getActivity().finish();
                    }
                }
            } else {
                if (mInquireTemporaryCardAdapter.getSelectedAddress() == null) {
                    if (mGetTemporaryCardInfoBean.isH5) {
                        AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                        String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                        getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                        getActivity().finish();
                    } else {
                        AddressUserInfo addressUserInfo = new AddressUserInfo();
                        addressUserInfo.isTemporaryCard = true;
                        addressUserInfo.isHaveAddress = false;
                        addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                        addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                        getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                        getActivity().finish();
                    }
                } else {
                    AddressUserInfo selectedAddressUserInfo = mInquireTemporaryCardAdapter.getSelectedAddress();
                    if (mGetTemporaryCardInfoBean.isH5) {
                        AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                        addressUserInfoH5.name = selectedAddressUserInfo.cardName;
                        addressUserInfoH5.cardNumber = selectedAddressUserInfo.cardId;
                        addressUserInfoH5.phoneNumber = selectedAddressUserInfo.cardPhone;
                        addressUserInfoH5.firstName = selectedAddressUserInfo.name;
                        addressUserInfoH5.mobile = selectedAddressUserInfo.mobile;
                        addressUserInfoH5.address = selectedAddressUserInfo.address;
                        addressUserInfoH5.mobileShow = selectedAddressUserInfo.mobileShow;
                        addressUserInfoH5.state = selectedAddressUserInfo.provinceId;
                        addressUserInfoH5.city = selectedAddressUserInfo.cityId;
                        addressUserInfoH5.county = selectedAddressUserInfo.districtId;
                        addressUserInfoH5.town = selectedAddressUserInfo.townId;
                        addressUserInfoH5.stateName = selectedAddressUserInfo.provinceName;
                        addressUserInfoH5.cityName = selectedAddressUserInfo.cityName;
                        addressUserInfoH5.countyName = selectedAddressUserInfo.districtName;
                        addressUserInfoH5.townName = selectedAddressUserInfo.townName;
                        addressUserInfoH5.userid = selectedAddressUserInfo.userId;
                        String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                        getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                        getActivity().finish();
                    } else {
                        selectedAddressUserInfo.isTemporaryCard = true;
                        selectedAddressUserInfo.isHaveAddress = true;
                        selectedAddressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                        selectedAddressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                        getActivity().setResult(100, new Intent().putExtra("select_member_info_key", selectedAddressUserInfo));
                        getActivity().finish();
                    }
                }
            }

        }
        // Records every click that reaches the end of the method, including confirm clicks whose
        // branch has already finished the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_ADDRESS_REQUEST_CODE && resultCode == 100) {
            // A matching result without an Intent is dropped silently, with no toast.
            if (data == null) {
                return;
            }

            // The add page returns the new address under the same key this fragment uses for its
            // own result.
            AddressUserInfo addressUserInfo = data.getParcelableExtra("select_member_info_key");

            // A result Intent that lacks the parcelable gets a failure toast and leaves the
            // activity open.
            if (addressUserInfo == null) {
                ToastUtils.showText("临时卡新增地址失败");
                return;
            }

            // A newly added address is returned at once for types 100 and 101, without waiting for
            // a confirm click.
            if (mInquireType == 100 || mInquireType == 101) {
                if (mGetTemporaryCardInfoBean == null){ //判断临时卡是否为空
                    return;
                }
                // Uses the same field renaming as the confirm path, for example cityId becomes
                // city and townName stays townName.
                if (mGetTemporaryCardInfoBean.isH5) {
                    AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                    addressUserInfoH5.name = addressUserInfo.cardName;
                    addressUserInfoH5.cardNumber = addressUserInfo.cardId;
                    addressUserInfoH5.phoneNumber = addressUserInfo.cardPhone;
                    addressUserInfoH5.firstName = addressUserInfo.name;
                    addressUserInfoH5.mobile = addressUserInfo.mobile;
                    addressUserInfoH5.address = addressUserInfo.address;
                    addressUserInfoH5.mobileShow = addressUserInfo.mobileShow;
                    addressUserInfoH5.state = addressUserInfo.provinceId;
                    addressUserInfoH5.city = addressUserInfo.cityId;
                    addressUserInfoH5.county = addressUserInfo.districtId;
                    addressUserInfoH5.town = addressUserInfo.townId;
                    addressUserInfoH5.stateName = addressUserInfo.provinceName;
                    addressUserInfoH5.cityName = addressUserInfo.cityName;
                    addressUserInfoH5.countyName = addressUserInfo.districtName;
                    addressUserInfoH5.townName = addressUserInfo.townName;
                    addressUserInfoH5.userid = addressUserInfo.userId;
                    String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                    getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                    getActivity().finish();
                } else {
                    // The returned object is flagged and stamped with the card's ids before being
                    // passed back with result code 100.
                    addressUserInfo.isTemporaryCard = true;
                    addressUserInfo.isHaveAddress = true;
                    addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                    addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                    getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                    getActivity().finish();
                }
            } else if (mInquireType == 102) {
                if(mGetTemporaryCardInfoBean == null){
                    return;
                }
                if (mGetTemporaryCardInfoBean.isH5) {
                    AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                    addressUserInfoH5.name = addressUserInfo.cardName;
                    addressUserInfoH5.cardNumber = addressUserInfo.cardId;
                    addressUserInfoH5.phoneNumber = addressUserInfo.cardPhone;
                    addressUserInfoH5.firstName = addressUserInfo.name;
                    addressUserInfoH5.mobile = addressUserInfo.mobile;
                    addressUserInfoH5.address = addressUserInfo.address;
                    addressUserInfoH5.mobileShow = addressUserInfo.mobileShow;
                    addressUserInfoH5.state = addressUserInfo.provinceId;
                    addressUserInfoH5.city = addressUserInfo.cityId;
                    addressUserInfoH5.county = addressUserInfo.districtId;
                    addressUserInfoH5.town = addressUserInfo.townId;
                    addressUserInfoH5.stateName = addressUserInfo.provinceName;
                    addressUserInfoH5.cityName = addressUserInfo.cityName;
                    addressUserInfoH5.countyName = addressUserInfo.districtName;
                    addressUserInfoH5.townName = addressUserInfo.townName;
                    addressUserInfoH5.userid = addressUserInfo.userId;
                    String stringUserInfo = JSON.toJSONString(addressUserInfoH5);
                    getActivity().setResult(6180, new Intent().putExtra("resultData", stringUserInfo));
                    getActivity().finish();
                } else {
                    addressUserInfo.isTemporaryCard = true;
                    addressUserInfo.isHaveAddress = true;
                    addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                    addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                    getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Called on the main thread for each ParamsHolder posted on the default EventBus while the
     * view exists. It reacts only to the add-address event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterEvent(ParamsHolder mParamsHolder) {
        // Events without a parameter map are ignored.
        Map<String, String> eventParams = mParamsHolder.getParams();
        if (eventParams == null) {
            return;
        }
        String eventUri = eventParams.get("uri");

        // Matches the uri case-insensitively, so "/Address/Add" is accepted as well. An empty or
        // missing uri is ignored.
        if (StringUtils.isNotEmpty(eventUri) && "/address/add".equalsIgnoreCase(eventUri)) {
            // Mirrors onActivityResult's type split, but the address arrives as a string map
            // instead of a parcelable.
            if (mInquireType == 100 || mInquireType == 101) {
                if (mGetTemporaryCardInfoBean == null){ //判断临时卡是否为空
                    return;
                }
                if (mGetTemporaryCardInfoBean.isH5) {
                    // Here the H5 result is the event map serialized as JSON.
                    getActivity().setResult(6180, new Intent().putExtra("resultData", JSON.toJSONString(eventParams)));
                    getActivity().finish();
                } else {
                    // Converts the map into an AddressUserInfo before flagging it. Any key the map
                    // lacks becomes a null field.
                    AddressUserInfo addressUserInfo = getAddressUserInfoFromMap(eventParams);
                    addressUserInfo.isTemporaryCard = true;
                    addressUserInfo.isHaveAddress = true;
                    addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                    addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                    getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                    getActivity().finish();
                }
            } else if (mInquireType == 102) {
                if(mGetTemporaryCardInfoBean == null){
                    return;
                }
                if (mGetTemporaryCardInfoBean.isH5) {
                    getActivity().setResult(6180, new Intent().putExtra("resultData", JSON.toJSONString(eventParams)));
                    getActivity().finish();
                } else {
                    AddressUserInfo addressUserInfo = getAddressUserInfoFromMap(eventParams);
                    addressUserInfo.isTemporaryCard = true;
                    addressUserInfo.isHaveAddress = true;
                    addressUserInfo.userId = mGetTemporaryCardInfoBean.userId;
                    addressUserInfo.tempCardId = mGetTemporaryCardInfoBean.tempCardId;
                    getActivity().setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Copies thirteen string keys, id through townName, into a new AddressUserInfo. The card
     * fields cardName, cardId and cardPhone are not set, and userId is left for the caller to fill
     * from the card info.
     */
    private AddressUserInfo getAddressUserInfoFromMap(Map<String, String> eventParams) {
        AddressUserInfo addressUserInfo = new AddressUserInfo();
        addressUserInfo.id = eventParams.get("id");
        addressUserInfo.name = eventParams.get("name");
        addressUserInfo.mobile = eventParams.get("mobile");
        addressUserInfo.mobileShow = eventParams.get("mobileShow");
        addressUserInfo.address = eventParams.get("address");
        addressUserInfo.cityId = eventParams.get("cityId");
        addressUserInfo.cityName = eventParams.get("cityName");
        addressUserInfo.districtId = eventParams.get("districtId");
        addressUserInfo.districtName = eventParams.get("districtName");
        addressUserInfo.provinceId = eventParams.get("provinceId");
        addressUserInfo.provinceName = eventParams.get("provinceName");
        addressUserInfo.townId = eventParams.get("townId");
        addressUserInfo.townName = eventParams.get("townName");
        return addressUserInfo;
    }

}

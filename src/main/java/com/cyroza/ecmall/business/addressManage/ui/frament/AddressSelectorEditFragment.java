/*
 * Runs a cascading picker for a four-level administrative address (province, city, county,
 * countryside) inside an address edit form, with one button, one drop-down popup and one list
 * adapter per level. Tapping a button fetches that level's list through DivisionTask, keyed by the
 * parent's code, or reuses a cached list, then opens the popup with the current code highlighted.
 * Picking an item stores its code and name, clears every lower level and fetches the next one, so
 * the chain only moves downward after a parent is chosen, while a popup's Dismiss steps back up
 * one level. bindDataWithView seeds the state from a saved address,
 * getShoppingCart_Recently_address reads it back, and the host activity hears about completion
 * through OnAddressSelectedListener. Popups are anchored to parentLayout, which only
 * setParentLayout assigns, so it has to be set before any popup opens.
 */
package com.cyroza.ecmall.business.addressManage.ui.frament;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.bean.DivisionResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.task.DivisionTask;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelectPopupWindow;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * The fragment is its own click listener for the four level buttons; the selected codes, cached
 * lists, popups and adapters it shares between callbacks are declared further down the class.
 */
public class AddressSelectorEditFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AddressSelectorFragment";
    /**
     * Level constants: ADDRESS_PROVINCE to ADDRESS_COUNTYSIDE are passed to DivisionTask as the
     * level to fetch and stored in selectId for reSetDivision, while ADDRESS_INIT is also the
     * starting value of fourthAddressState.
     */
    public static final int ADDRESS_INIT = 0;
    public static final int ADDRESS_PROVINCE = 1;
    public static final int ADDRESS_CITY = 2;
    public static final int ADDRESS_COUNTY = 3;
    public static final int ADDRESS_COUNTYSIDE = 4;

    private Button provinceBtn, cityBtn, countyBtn, countysideBtn;

    /**
     * onClick sets this to false for the province button and true for the lower three; the city,
     * county and countryside popups hide the overlay on dismissal only when it is true, while the
     * province popup always hides it.
     */
    private boolean isHideOverlay = false;
    /**
     * True once a countryside-level fetch returns a non-empty list, false after bindDataWithView
     * or an empty result; the host reads it through isFourAddress().
     */
    private boolean isFourAddress = false;

    private View parentLayout;
    private View parentOverLayView;

    /**
     * Values for fourthAddressState only; together with ADDRESS_INIT they form three states: not
     * yet known, a fourth level exists, and no fourth level exists.
     */
    public static final int ADDRESS_HAVE_FOURTH_ADDRESS = 1;
    public static final int ADDRESS_NO_FOURTH_ADDRESS = 2;

    /**
     * Only compared against 1: in that case the root background is removed, the buttons get the
     * form selector background, and province and city are disabled with no click listener.
     */
    private int typeStyle = -1;
    /**
     * Raised when a county is picked so the countryside fetch that follows only records whether a
     * fourth level exists and reveals its button, without opening the countryside popup; the
     * callback that sees a non-empty list lowers it again.
     */
    private boolean flag = false;
    private int fourthAddressState = ADDRESS_INIT;

    /**
     * A non-empty value makes province lookups highlight a default province code from resources,
     * lets a city lookup use that code as its parent when no province is chosen, and makes
     * getDivision use the DivisionTask constructor that also receives this string.
     */
    private String mFrom_allowance = "";

    private OnAddressSelectedListener mSelectedListener;

    /**
     * onSelected fires when the countryside fetch comes back empty, meaning the county already
     * completes the address; saveAddress fires from fourthDivision when the checked county has no
     * fourth level.
     */
    public interface OnAddressSelectedListener {
        void onSelected();
        void saveAddress();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is expected to implement the interface; if the cast fails the
            // exception is logged and swallowed, the listener stays null, and both callbacks are
            // skipped because each use checks for null.
            mSelectedListener = (OnAddressSelectedListener) activity;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "父类找不到接口实现");
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baddress_edit_selector, null);
        // With typeStyle 1 the root view's background is removed by passing resource id 0.
        if (typeStyle == 1) {
            view.setBackgroundResource(0);
        }
        // bindDataWithView and the clear helpers write to the buttons, and dismissPop uses the
        // popups, so all of them need this call to have run first.
        initView(view);
        return view;
    }


    /**
     * 控制弹出框在当前点击位置隐藏，所要进行的各种其他需要的隐藏
     */
    public void dismissPop() {
        // Closes the overlay and all four popups at once; every popup's dismissAll, and the
        // province popup's Dismiss, route back here, so a single call ends the whole chain
        // whatever level is showing.
        if (parentOverLayView != null) {
            parentOverLayView.setVisibility(View.GONE);
        }
        mPopWindowProvince.dismissPopupWindow();
        mPopWindowCity.dismissPopupWindow();
        mPopWindowCounty.dismissPopupWindow();
        mPopWindowCountySide.dismissPopupWindow();
    }

    /**
     * Each popup subclass below defines three behaviours: onItemClickListener commits a pick at
     * its level and moves down one level, Dismiss steps back up by reopening the parent level's
     * popup, and dismissAll closes everything through dismissPop.
     */
    void initView(View view) {
        provinceBtn = (Button) view.findViewById(R.id.address_user_province_spinner);
        cityBtn = (Button) view.findViewById(R.id.address_user_city_spinner);
        countyBtn = (Button) view.findViewById(R.id.address_user_county_spinner);
        countysideBtn = (Button) view.findViewById(R.id.address_user_countryside_spinner);
        // Under typeStyle 1 province and city get no click listener, so only the county and
        // countryside buttons can open popups; in every style those two always get one.
        if (typeStyle == 1) {
            provinceBtn.setBackgroundResource(R.drawable.baddress_gwc_form_click_bt_selector);
            cityBtn.setBackgroundResource(R.drawable.baddress_gwc_form_click_bt_selector);
            countyBtn.setBackgroundResource(R.drawable.baddress_gwc_form_click_bt_selector);
            countysideBtn.setBackgroundResource(R.drawable.baddress_gwc_form_click_bt_selector);
            provinceBtn.setEnabled(false);
            cityBtn.setEnabled(false);
        } else {
            provinceBtn.setEnabled(true);
            cityBtn.setEnabled(true);
            provinceBtn.setOnClickListener(this);
            cityBtn.setOnClickListener(this);
        }
        countysideBtn.setOnClickListener(this);
        countyBtn.setOnClickListener(this);
        mPopWindowProvince = new AddressSelectPopupWindow(getActivity(), true, false) {
            // The province level has no parent to return to, so its Dismiss hides the overlay and
            // closes the whole chain.
            @Override
            public void Dismiss() {
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.GONE);
                }
                dismissPop();
            }
            // Unlike the lower levels, the province popup hides the overlay on dismissal without
            // checking isHideOverlay.
            public void dismissListener() {
                super.dismissListener();
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.GONE);
                }

            }

            @Override
            public void dismissAll() {
                dismissPop();
            }

            @Override
            public void onItemClickListener(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The tapped row becomes the adapter's highlighted row and the list is redrawn, so
                // reopening this popup later shows the pick.
                super.onItemClickListener(parent, view, position, id);
                spinnerAdapter1.setSelectPosition(position);
                spinnerAdapter1.notifyDataSetChanged();
                // The adapter was loaded from provinceList by getDivision, so the clicked position
                // indexes the same element as long as the list has not been replaced since.
                if (provinceList != null) {
                    Division province = provinceList.get(position);
                    if (province != null) {
                        provinceId = province.divisionCode;
                        String provinceName = province.divisionName;
                        provinceBtn.setText(provinceName);
                        // provinceDivision is updated in place instead of replaced, so any city
                        // node already linked to it sees the new code; these nodes are created
                        // only in bindDataWithView, so it must have run before the first pick.
                        provinceDivision.divisionCode = provinceId;
                        provinceDivision.divisionName = provinceName;
                        cityDivision.parentDivision = provinceDivision;
                        countyDivision.parentDivision = cityDivision;
                        // Clearing every lower level keeps a city, county or countryside from an
                        // earlier province alive; it also empties cityId, so the fetch below gets
                        // "" as the code to highlight, setPopData finds no match, and row 0 is
                        // highlighted.
                        clearCityData();
                        clearCountyData();
                        clearCountySideData();
                        getDivision(ADDRESS_CITY, provinceId, cityId);
                    }
                }
            }
        };
        mPopWindowCity = new AddressSelectPopupWindow(getActivity(), false, true) {
            @Override
            public void onItemClickListener(final AdapterView<?> parent, final View view, final int position, final long id) {
                super.onItemClickListener(parent, view, position, id);
                spinnerAdapter2.setSelectPosition(position);
                spinnerAdapter2.notifyDataSetChanged();
                if (cityList != null) {
                    Division city = cityList.get(position);
                    if (city != null) {
                        cityId = city.divisionCode;
                        String cityName = city.divisionName;
                        cityBtn.setText(cityName);
                        // Fresh city and county nodes are created here and relinked to the
                        // existing province node, so county data chosen under a previous city is
                        // no longer part of the chain.
                        cityDivision = new InventoryDivision(ADDRESS_CITY);
                        cityDivision.divisionCode = cityId;
                        cityDivision.divisionName = cityName;

                        countyDivision = new InventoryDivision(ADDRESS_COUNTY);

                        cityDivision.parentDivision = provinceDivision;
                        countyDivision.parentDivision = cityDivision;

                        // The province stays as it is; only the county and countryside levels
                        // below the new city are reset before the counties are fetched.
                        clearCountyData();
                        clearCountySideData();
                        getDivision(ADDRESS_COUNTY, cityId, countyId);
                    }
                }
            }

            @Override
            public void dismissListener() {
                super.dismissListener();
                // Hides the overlay on close only when onClick opened this chain from a
                // lower-level button, as isHideOverlay records.
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
            }

            // Going back from cities reopens the province popup: a province fetch is started too
            // when no list is cached, then this popup closes and the province popup is shown with
            // the adapter's remembered highlight.
            public void Dismiss() {
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
                if (provinceList == null) {
                    getDivision(ADDRESS_PROVINCE, "", provinceId);
                }
                mPopWindowCity.dismissPopupWindow();
                mPopWindowProvince.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowProvince.setAdapter(spinnerAdapter1);
                mPopWindowProvince.setSelect(spinnerAdapter1.getSelectPosition());
            }

            @Override
            public void dismissAll() {
                dismissPop();
            }
        };
        mPopWindowCounty = new AddressSelectPopupWindow(getActivity(), false, true) {
            @Override
            public void onItemClickListener(final AdapterView<?> parent, final View view, final int position, final long id) {
                super.onItemClickListener(parent, view, position, id);
                // Same highlight-and-redraw step as the other levels, so the county popup
                // remembers the pick.
                spinnerAdapter3.setSelectPosition(position);
                spinnerAdapter3.notifyDataSetChanged();
                if (countyList != null) {
                    Division county = countyList.get(position);
                    if (county != null) {
                        countyId = county.divisionCode;
                        String countyName = countyList.get(position).divisionName;
                        countyBtn.setText(countyName);

                        // A new county node replaces the old one and is linked under the current
                        // city node, which itself is relinked to the province node.
                        countyDivision = new InventoryDivision(ADDRESS_COUNTY);
                        countyDivision.divisionCode = countyId;
                        countyDivision.divisionName = countyName;
                        cityDivision.parentDivision = provinceDivision;
                        countyDivision.parentDivision = cityDivision;
                        clearCountySideData();
                        // The countryside level is fetched next, and selectId is moved to it so a
                        // later reSetDivision call treats the cached countryside list correctly.
                        selectId = ADDRESS_COUNTYSIDE;
                        if (!TextUtils.isEmpty(countyId)) {
                            // The flag makes the countryside callback stop after recording whether
                            // a fourth level exists, so picking a county does not open the
                            // countryside popup by itself; an empty countyId skips the fetch
                            // entirely.
                            flag = true;
                            getDivision(selectId, countyId, countysideId);
                            return;
                        }
                    }
                }
            }

            @Override
            public void dismissListener() {
                super.dismissListener();
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
            }

            // Going back from counties reopens the city popup; if no city list is cached and no
            // province is chosen, there is nothing to return to, so the whole chain closes
            // instead.
            public void Dismiss() {
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
                if (cityList == null) {
                    if (TextUtils.isEmpty(provinceId)) {
                        dismissAll();
                        return;
                    }
                    getDivision(ADDRESS_CITY, provinceId, cityId);
                }
                mPopWindowCounty.dismissPopupWindow();
                mPopWindowCity.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowCity.setAdapter(spinnerAdapter2);
                mPopWindowCity.setSelect(spinnerAdapter2.getSelectPosition());

            }

            @Override
            public void dismissAll() {
                dismissPop();
            }
        };
        mPopWindowCountySide = new AddressSelectPopupWindow(getActivity(), false, true) {
            @Override
            public void onItemClickListener(final AdapterView<?> parent, final View view, final int position, final long id) {
                super.onItemClickListener(parent, view, position, id);
                // The countryside is the last level, so a pick here closes every popup and the
                // overlay before recording the choice.
                dismissPop();
                if (countysideList != null) {
                    Division countside = countysideList.get(position);
                    if (countside != null) {
                        countysideId = countysideList.get(position).divisionCode;
                        String countysideName = countysideList.get(position).divisionName;
                        countysideBtn.setText(countysideName);
                        // No countryside node is built; the pick is kept only in countysideId and
                        // the button text, and the upper links are reasserted.
                        cityDivision.parentDivision = provinceDivision;
                        countyDivision.parentDivision = cityDivision;
                    }
                }

            }

            @Override
            public void dismissListener() {
                super.dismissListener();
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
            }

            // Going back from the countryside reopens the county popup, refetching counties first
            // when none are cached, or closing everything when no city is chosen either.
            public void Dismiss() {
                if (parentOverLayView != null && isHideOverlay) {
                    parentOverLayView.setVisibility(View.GONE);
                }
                if (countyList == null) {
                    if (TextUtils.isEmpty(cityId)) {
                        dismissAll();
                        return;
                    }
                    getDivision(ADDRESS_COUNTY, cityId, countyId);
                }
                mPopWindowCountySide.dismissPopupWindow();
                mPopWindowCounty.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowCounty.setAdapter(spinnerAdapter3);
                mPopWindowCounty.setSelect(spinnerAdapter3.getSelectPosition());
            }

            @Override
            public void dismissAll() {
                dismissPop();
            }
        };

        // Adapters are built last; the list fields are normally still null here, so each adapter
        // starts empty and is filled later by reload. The numbering 1 to 4 matches province, city,
        // county and countryside.
        spinnerAdapter1 = new SpinnerAdapter(getActivity(), provinceList);
        spinnerAdapter2 = new SpinnerAdapter(getActivity(), cityList);
        spinnerAdapter3 = new SpinnerAdapter(getActivity(), countyList);
        spinnerAdapter4 = new SpinnerAdapter(getActivity(), countysideList);
    }

    /**
     * Every level is cleared first, so cached lists from a previously bound address are dropped
     * and the next button tap fetches again; a null address stops after this reset, leaving all
     * codes "" and all buttons blank.
     */
    public void bindDataWithView(ShoppingCart_Recently_address addresses) {
        isFourAddress = false;
        fourthAddressState = ADDRESS_INIT;
        clearProvinceData();
        clearCityData();
        clearCountyData();
        clearCountySideData();
        provinceDivision = new InventoryDivision(ADDRESS_PROVINCE);
        cityDivision = new InventoryDivision(ADDRESS_CITY);
        countyDivision = new InventoryDivision(ADDRESS_COUNTY);
        if (addresses == null) {
            return;
        } else {
            // Codes are copied before the labels are set, so a later button tap highlights the
            // saved division in its list.
            provinceId = addresses.provinceId;
            cityId = addresses.cityId;
            countyId = addresses.districtId;
            countysideId = addresses.townId;
        }
        // Each empty name falls back to a placeholder string; for example, an address with an
        // empty districtName shows the county placeholder, and getShoppingCart_Recently_address
        // would later return that placeholder text as districtName.
        if (!TextUtils.isEmpty(addresses.provinceName)) {
            provinceBtn.setText(addresses.provinceName);
        } else {
            provinceBtn.setText(R.string.baddress_shopping_goods_order_consinfo_province);
        }
        if (!TextUtils.isEmpty(addresses.cityName)) {
            cityBtn.setText(addresses.cityName);
        } else {
            cityBtn.setText(R.string.baddress_shopping_goods_order_consinfo_city);
        }
        if (!TextUtils.isEmpty(addresses.districtName)) {
            countyBtn.setText(addresses.districtName);
        } else {
            countyBtn.setText(R.string.baddress_shopping_goods_order_consinfo_discont);
        }
        // The countryside button is visible only when the saved address has a town name; otherwise
        // it is hidden until a countryside fetch finds a fourth level.
        if (!TextUtils.isEmpty(addresses.townName)) {
            countysideBtn.setVisibility(View.VISIBLE);
            countysideBtn.setText(addresses.townName);
        } else {
            countysideBtn.setVisibility(View.GONE);
            countysideBtn.setText(R.string.baddress_shopping_goods_order_consinfo_countyside);
        }
    }

    public void bindDataWithView(ShoppingCart_Recently_address addresses, int style) {
        // Only style 17 sets the marker; any other style clears it. The marker is set before the
        // base bind, which never touches it.
        if (style == 17) {
            mFrom_allowance = "from_allowance";
        } else {
            mFrom_allowance = ""; // 默认为空
        }
        bindDataWithView(addresses);
        // This overrides the province label just bound: with the marker the default province name
        // from resources is shown, otherwise the label is blanked even when the address had a
        // province name.
        if (!TextUtils.isEmpty(mFrom_allowance)) {
            provinceBtn.setText(getString(R.string.baddress_mygome_add_address_beijing_default));
        } else {
            provinceBtn.setText("");
        }
    }

    /*
     * 添加地址填充北京地址
     */
    public void bindDataWithView(ShoppingCart_Recently_address addresses, String from_allowance) {
        // Any non-empty string behaves like style 17 in the int overload; null or "" clears the
        // marker and blanks the province label after binding.
        mFrom_allowance = from_allowance;
        bindDataWithView(addresses);
        if (!TextUtils.isEmpty(mFrom_allowance)) {
            provinceBtn.setText(getString(R.string.baddress_mygome_add_address_beijing_default));
        } else {
            provinceBtn.setText("");
        }
    }

    /**
     * Codes come from the fields, but names are read from the trimmed button texts, so a level
     * that was never picked returns its placeholder or blank label as the name.
     */
    public ShoppingCart_Recently_address getShoppingCart_Recently_address() {
        ShoppingCart_Recently_address category = new ShoppingCart_Recently_address();
        category.provinceId = provinceId;
        category.cityId = cityId;
        category.districtId = countyId;
        category.townId = countysideId;
        category.provinceName = provinceBtn.getText().toString().trim();
        category.cityName = cityBtn.getText().toString().trim();
        category.districtName = countyBtn.getText().toString().trim();
        category.townName = countysideBtn.getText().toString().trim();
        return category;
    }

    //-省市区联动
    private ArrayList<Division> provinceList;
    /**
     * Cached option lists for the four levels, starting with provinceList above; null means not
     * fetched since the last clear, and onClick fetches a level when its list is null and reuses
     * it otherwise.
     */
    private ArrayList<Division> cityList;
    private ArrayList<Division> countyList;
    private ArrayList<Division> countysideList;

    /**
     * Codes of the current selection at each level, "" after a clear; each is passed as the parent
     * code when fetching the next level and as the code to highlight when reopening its own level.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    private String countysideId;

    /**
     * County links to city and city to province through parentDivision; the pick handlers rebuild
     * or relink these nodes whenever a level changes.
     */
    private InventoryDivision provinceDivision;
    private InventoryDivision cityDivision;
    private InventoryDivision countyDivision;

    private AddressSelectPopupWindow mPopWindowProvince;
    private AddressSelectPopupWindow mPopWindowCity;
    private AddressSelectPopupWindow mPopWindowCounty;
    private AddressSelectPopupWindow mPopWindowCountySide;

    private SpinnerAdapter spinnerAdapter1;
    private SpinnerAdapter spinnerAdapter2;
    private SpinnerAdapter spinnerAdapter3;
    private SpinnerAdapter spinnerAdapter4;

    /**
     * Level of the popup currently being opened; reSetDivision chooses its adapter and popup from
     * this value rather than from the list argument, so the two must refer to the same level.
     */
    private int selectId;

    /**
     * The list is emptied in place and the reference dropped, so the next tap on this level
     * refetches; the adapter holds its own copy, so its rows stay until the next reload.
     */
    private void clearProvinceData() {
        if (provinceList != null) provinceList.clear();
        provinceList = null;
        provinceId = "";
        provinceBtn.setText("");
    }

    private void clearCityData() {
        if (cityList != null) cityList.clear();
        cityList = null;
        cityId = "";
        cityBtn.setText("");
    }

    private void clearCountyData() {
        if (countyList != null) countyList.clear();
        countyList = null;
        countyId = "";
        countyBtn.setText("");
    }

    private void clearCountySideData() {
        if (countysideList != null) countysideList.clear();
        countysideList = null;
        countysideId = "";
        countysideBtn.setText("");
    }

    private void hideSoftInput(IBinder token) {
        // A null token, as for a view not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The keyboard from any text field is hidden before a popup is shown.
        if (v != null) {
            hideSoftInput(v.getWindowToken());
        }
        int vId = v.getId();
        if (vId == R.id.address_user_province_spinner) {
            // Provinces are fetched with "" as parent; with the allowance marker the default
            // province code is highlighted instead of the bound provinceId.
            selectId = ADDRESS_PROVINCE;
            isHideOverlay = false;
            if (provinceList == null) {
                if (!TextUtils.isEmpty(mFrom_allowance)) {
                    getDivision(selectId, "", getString(R.string.baddress_mygome_add_address_beijing_code_default));
                } else {
                    getDivision(selectId, "", provinceId);
                }
            } else {
                if (!TextUtils.isEmpty(mFrom_allowance)) {
                    reSetDivision(provinceList, getString(R.string.baddress_mygome_add_address_beijing_code_default));
                } else {
                    reSetDivision(provinceList, provinceId);
                }
            }
        } else if (vId == R.id.address_user_city_spinner) {
            selectId = ADDRESS_CITY;
            isHideOverlay = true;
            // A city fetch needs a parent code: the chosen province, else the default province
            // code when the marker is set, else a toast asks the user to choose the higher level
            // first.
            if (cityList == null) {
                if (!TextUtils.isEmpty(provinceId)) {
                    getDivision(selectId, provinceId, cityId);
                } else if (!TextUtils.isEmpty(mFrom_allowance)) {
                    getDivision(selectId, getString(R.string.baddress_mygome_add_address_beijing_code_default), cityId);
                } else {
                    ToastUtils.showText(getActivity(), "请选择上一级地址");
                }
            } else {
                reSetDivision(cityList, cityId);
            }
        } else if (vId == R.id.address_user_county_spinner) {
            selectId = ADDRESS_COUNTY;
            isHideOverlay = true;
            // Counties and countryside entries have no default fallback; without the parent's code
            // only the toast is shown.
            if (countyList == null) {
                if (!TextUtils.isEmpty(cityId)) {
                    getDivision(selectId, cityId, countyId);
                } else {
                    ToastUtils.showText(getActivity(), "请选择上一级地址");
                }
            } else {
                reSetDivision(countyList, countyId);
            }
        } else if (vId == R.id.address_user_countryside_spinner) {
            selectId = ADDRESS_COUNTYSIDE;
            isHideOverlay = true;
            if (countysideList == null) {
                if (!TextUtils.isEmpty(countyId)) {
                    getDivision(selectId, countyId, countysideId);
                } else {
                    ToastUtils.showText(getActivity(), "请选择上一级地址");
                }
            } else {
                reSetDivision(countysideList, countysideId);
            }
        }
        // Reports the click to the analytics helper after the level handling has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reopens a level from its cached list without refetching. A linear search finds the current
     * code; for codes A, B, C and divisionId B, row 1 is highlighted. When the code is empty or
     * absent, the adapter's previous highlight stays, unlike setPopData, which falls back to row
     * 0.
     */
    private void reSetDivision(ArrayList<Division> divisionList, String divisionId) {
        int len = 0;
        switch (selectId) {
            case ADDRESS_PROVINCE:
                len = divisionList.size();
                for (int i = 0; i < len; i++) {
                    if ((!TextUtils.isEmpty(divisionId)) && (divisionId.equals(divisionList.get(i).divisionCode))) {
                        spinnerAdapter1.setSelectPosition(i);
                        break;
                    }
                }
                // The adapter is reloaded from the cached list before the popup is shown, so its
                // rows match the list even after a clear elsewhere emptied only the field.
                spinnerAdapter1.reload(divisionList);
                mPopWindowProvince.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowProvince.setAdapter(spinnerAdapter1);
                mPopWindowProvince.setSelect(spinnerAdapter1.getSelectPosition());
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.VISIBLE);
                }
                break;
            case ADDRESS_CITY:
                len = divisionList.size();
                for (int i = 0; i < len; i++) {
                    if ((!TextUtils.isEmpty(divisionId)) && (divisionId.equals(divisionList.get(i).divisionCode))) {
                        spinnerAdapter2.setSelectPosition(i);
                        break;
                    }
                }
                spinnerAdapter2.reload(divisionList);
                mPopWindowCity.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowCity.setAdapter(spinnerAdapter2);
                mPopWindowCity.setSelect(spinnerAdapter2.getSelectPosition());
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.VISIBLE);
                }
                break;
            case ADDRESS_COUNTY:
                len = divisionList.size();
                for (int i = 0; i < len; i++) {
                    if ((!TextUtils.isEmpty(divisionId)) && (divisionId.equals(divisionList.get(i).divisionCode))) {
                        spinnerAdapter3.setSelectPosition(i);
                        break;
                    }
                }
                spinnerAdapter3.reload(divisionList);
                mPopWindowCounty.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowCounty.setAdapter(spinnerAdapter3);
                mPopWindowCounty.setSelect(spinnerAdapter3.getSelectPosition());
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.VISIBLE);
                }
                break;
            case ADDRESS_COUNTYSIDE:
                len = divisionList.size();
                for (int i = 0; i < len; i++) {
                    if ((!TextUtils.isEmpty(divisionId)) && (divisionId.equals(divisionList.get(i).divisionCode))) {
                        spinnerAdapter4.setSelectPosition(i);
                        break;
                    }
                }
                spinnerAdapter4.reload(divisionList);
                mPopWindowCountySide.showSharePopupWindowAsDropDown(parentLayout);
                mPopWindowCountySide.setAdapter(spinnerAdapter4);
                mPopWindowCountySide.setSelect(spinnerAdapter4.getSelectPosition());
                if (parentOverLayView != null) {
                    parentOverLayView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Lets the host check whether a county has a fourth level, using the constructor without the
     * allowance marker. A non-empty result shows a toast that the delivery address is incomplete,
     * marks the fourth level, reveals the countryside button and lowers the flag; an empty or null
     * result marks no fourth level and asks the host to save.
     */
    public void fourthDivision(String divisionId) {
        DivisionTask task = new DivisionTask(getActivity(), true, ADDRESS_COUNTYSIDE, divisionId) {
            @Override
            public void updateUI(final DivisionResponse response) {
                super.updateUI(response);
                if (response != null && response.getDivisionList() != null && response.getDivisionList().size() > 0) {
                    ToastUtils.showText(getActivity(), "配送地址不完整，请填写地址");
                    isFourAddress = true;
                    fourthAddressState = ADDRESS_HAVE_FOURTH_ADDRESS;
                    countysideBtn.setVisibility(View.VISIBLE);
                    if (flag) {
                        flag = false;
                        return;
                    }
                } else {
                    isFourAddress = false;
                    fourthAddressState = ADDRESS_NO_FOURTH_ADDRESS;
                    if (mSelectedListener != null) {
                        mSelectedListener.saveAddress();
                    }
                }
            }
        };

        task.exec();
    }

    /**
     * Opens a freshly loaded level. The highlight is the index of divisionId in the response list,
     * defaulting to 0: for codes X, Y and divisionId Y it is 1, for "" or a null list it is 0.
     * Callers reload the adapter first, so the index refers to the rows just loaded.
     */
    private void setPopData(AddressSelectPopupWindow popWindow, SpinnerAdapter popAdapter, DivisionResponse response, String divisionId) {
        popWindow.showSharePopupWindowAsDropDown(parentLayout);
        if (parentOverLayView != null) {
            parentOverLayView.setVisibility(View.VISIBLE);
        }
        popWindow.setAdapter(popAdapter);
        int setSelection = 0;
        if (response.getDivisionList() != null) {
            int len = response.getDivisionList().size();
            for (int i = 0; i < len; i++) {
                if ((!TextUtils.isEmpty(divisionId)) && (divisionId.equals(response.getDivisionList().get(i).divisionCode))) {
                    setSelection = i;
                    break;
                }
            }
        }
        popAdapter.setSelectPosition(setSelection);
    }

    /**
     * Fetches one level's list for the given parent code. divisionId is the code to highlight once
     * the popup opens. The two branches differ only in whether the allowance marker is passed to
     * DivisionTask; their callbacks handle the response identically.
     */
    private void getDivision(final int divisionLevel, String parentDivision, final String divisionId) {
        if (!TextUtils.isEmpty(mFrom_allowance)) {
            DivisionTask task = new DivisionTask(getActivity(), true, divisionLevel, parentDivision, mFrom_allowance) {
                @Override
                public void updateUI(final DivisionResponse response) {
                    super.updateUI(response);
                    // A null response shows a load failure toast and leaves all state untouched.
                    if (response == null) {
                        ToastUtils.showResource(getActivity(), R.string.data_load_fail_exception);
                        return;
                    }
                    // A failure with a reason shows that reason and stops; a failure without a
                    // reason falls through and still processes whatever list the response carries.
                    if ("N".equals(response.isSuccess)) {
                        if (!TextUtils.isEmpty(response.getFailReason())) {
                            ToastUtils.showText(getActivity(), response.getFailReason());
                            return;
                        }
                    }
                    switch (divisionLevel) {
                        case ADDRESS_PROVINCE:
                            // The province list is stored even when null; reload then keeps the
                            // adapter's earlier rows, and the popup is opened regardless.
                            provinceList = response.getDivisionList();
                            spinnerAdapter1.reload(provinceList);
                            setPopData(mPopWindowProvince, spinnerAdapter1, response, divisionId);
                            if (parentOverLayView != null) {
                                parentOverLayView.setVisibility(View.VISIBLE);
                            }
                            mPopWindowProvince.setViewBackGround("#00000000");
                            break;
                        case ADDRESS_CITY:
                            cityList = response.getDivisionList();
                            // An empty city list means the chain cannot continue, so every popup
                            // closes and the city level stays empty.
                            if (cityList == null || cityList.size() == 0) {
                                dismissPop();
                                return;
                            }
                            mPopWindowCity.setViewBackGround("#00000000");
                            spinnerAdapter2.reload(cityList);
                            setPopData(mPopWindowCity, spinnerAdapter2, response, divisionId);
                            break;
                        case ADDRESS_COUNTY:
                            countyList = response.getDivisionList();
                            if (countyList == null || countyList.size() == 0) {
                                dismissPop();
                                return;
                            }
                            mPopWindowCounty.setViewBackGround("#00000000");
                            spinnerAdapter3.reload(countyList);
                            setPopData(mPopWindowCounty, spinnerAdapter3, response, divisionId);
                            break;
                        // An empty countryside list means the county completes the address: popups
                        // close, the host is notified, and the button is hidden. A non-empty list
                        // reveals the button and, after a county pick, stops here because of the
                        // flag instead of opening the popup.
                        case ADDRESS_COUNTYSIDE:
                            countysideList = response.getDivisionList();
                            if (countysideList == null || countysideList.size() == 0) {
                                dismissPop();
                                selected();
                                isFourAddress = false;
                                fourthAddressState = ADDRESS_NO_FOURTH_ADDRESS;
                                countysideBtn.setVisibility(View.GONE);
                                return;
                            } else {
                                isFourAddress = true;
                                fourthAddressState = ADDRESS_HAVE_FOURTH_ADDRESS;
                                countysideBtn.setVisibility(View.VISIBLE);
                                if (flag) {
                                    flag = false;
                                    return;
                                }
                            }
                            mPopWindowCountySide.setViewBackGround("#00000000");
                            spinnerAdapter4.reload(countysideList);
                            setPopData(mPopWindowCountySide, spinnerAdapter4, response, divisionId);
                            break;
                    }
                }
            };

            task.exec();
        } else {
            // Same handling as the branch above, with the constructor that takes no allowance
            // marker.
            DivisionTask task = new DivisionTask(getActivity(), true, divisionLevel, parentDivision) {
                @Override
                public void updateUI(final DivisionResponse response) {
                    super.updateUI(response);
                    if (response == null) {
                        ToastUtils.showResource(getActivity(), R.string.data_load_fail_exception);
                        return;
                    }
                    if ("N".equals(response.isSuccess)) {
                        if (!TextUtils.isEmpty(response.getFailReason())) {
                            ToastUtils.showText(getActivity(), response.getFailReason());
                            return;
                        }
                    }
                    switch (divisionLevel) {
                        case ADDRESS_PROVINCE:
                            provinceList = response.getDivisionList();
                            spinnerAdapter1.reload(provinceList);
                            setPopData(mPopWindowProvince, spinnerAdapter1, response, divisionId);
                            if (parentOverLayView != null) {
                                parentOverLayView.setVisibility(View.VISIBLE);
                            }
                            mPopWindowProvince.setViewBackGround("#00000000");
                            break;
                        case ADDRESS_CITY:
                            cityList = response.getDivisionList();
                            if (cityList == null || cityList.size() == 0) {
                                dismissPop();
                                return;
                            }
                            mPopWindowCity.setViewBackGround("#00000000");
                            spinnerAdapter2.reload(cityList);
                            setPopData(mPopWindowCity, spinnerAdapter2, response, divisionId);
                            break;
                        case ADDRESS_COUNTY:
                            countyList = response.getDivisionList();
                            if (countyList == null || countyList.size() == 0) {
                                dismissPop();
                                return;
                            }
                            mPopWindowCounty.setViewBackGround("#00000000");
                            spinnerAdapter3.reload(countyList);
                            setPopData(mPopWindowCounty, spinnerAdapter3, response, divisionId);
                            break;
                        case ADDRESS_COUNTYSIDE:
                            countysideList = response.getDivisionList();
                            // Empty result: no fourth level, the host's onSelected is called and
                            // the countryside button is hidden.
                            if (countysideList == null || countysideList.size() == 0) {
                                dismissPop();
                                selected();
                                isFourAddress = false;
                                fourthAddressState = ADDRESS_NO_FOURTH_ADDRESS;
                                countysideBtn.setVisibility(View.GONE);
                                return;
                            } else {
                                isFourAddress = true;
                                fourthAddressState = ADDRESS_HAVE_FOURTH_ADDRESS;
                                countysideBtn.setVisibility(View.VISIBLE);
                                // Set by a county pick, so the countryside popup is not opened
                                // automatically; a direct tap on the countryside button leaves it
                                // false and the popup opens.
                                if (flag) {
                                    flag = false;
                                    return;
                                }
                            }
                            mPopWindowCountySide.setViewBackGround("#00000000");
                            spinnerAdapter4.reload(countysideList);
                            setPopData(mPopWindowCountySide, spinnerAdapter4, response, divisionId);
                            break;
                    }
                }
            };

            task.exec();
        }

    }

    /**
     * Row source for one level's popup. It keeps its own copy of the list, so clearing or
     * replacing a field list does not change its rows until reload. selectPosition is -1 until
     * set, which highlights nothing.
     */
    class SpinnerAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<Division> mList;
        private int selectPosition = -1;

        /**
         * A null list gives an empty adapter; otherwise the elements are copied one by one into a
         * new list.
         */
        public SpinnerAdapter(Context context, ArrayList<Division> list) {
            mContext = context;
            if (list == null) {
                mList = new ArrayList<Division>();
            } else {
                mList = new ArrayList<Division>(list.size());
                for (Division obj : list) {
                    mList.add(obj);
                }
            }
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mList != null) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row views are recycled through the ViewHolder stored in the tag, so every row resets
         * background and selected and pressed state; only the row whose index equals
         * selectPosition gets the highlight, and the arrow image is always hidden.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.baddress_gome_spinner_address_textview_item, null);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.gome_spinner_address_item_layout);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.gome_spinner_address_item_textview);
                holder.jiantouImage = (ImageView) convertView.findViewById(R.id.address_jiantou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.jiantouImage.setVisibility(View.GONE);
            holder.nameTextView.setText(mList.get(position).divisionName);
            if (selectPosition == position) {
                holder.layout.setBackgroundResource(R.drawable.baddress_address_item_light);
                holder.nameTextView.setSelected(true);
                holder.nameTextView.setPressed(true);
            } else {
                holder.layout.setBackgroundResource(R.drawable.baddress_meitong_address_background_item);
                holder.nameTextView.setSelected(false);
                holder.nameTextView.setPressed(false);
            }
            return convertView;
        }

        /**
         * A null list is ignored and the old rows stay; otherwise the rows are replaced by a copy
         * and the list redraws. selectPosition is not reset, and getView only compares it for
         * equality, so an index beyond the new size simply highlights nothing.
         */
        public void reload(ArrayList<Division> list) {
            if (list == null) return;
            mList.clear();
            mList.ensureCapacity(list.size());
            if (list != null) {
                mList.ensureCapacity(list.size());
                for (Division obj : list) {
                    mList.add(obj);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    static class ViewHolder {
        TextView nameTextView;
        RelativeLayout layout;
        ImageView jiantouImage;
    }

    public View getParentLayout() {
        return parentLayout;
    }

    /**
     * Stores the popup anchor and looks up the overlay inside it by id; when no such view exists
     * the overlay stays null and every overlay toggle in this class is skipped.
     */
    public void setParentLayout(View parentLayout) {
        this.parentLayout = parentLayout;
        if (parentLayout != null) {
            parentOverLayView = parentLayout.findViewById(R.id.rl_product_main_olay);
        }
    }

    /**
     * 设置省市区是否可编辑
     */
    public void setCanEdit(boolean isCanEdit) {
        // Returns silently when called before onCreateView has bound the buttons.
        if (provinceBtn == null || cityBtn == null || countyBtn == null || countysideBtn == null) {
            return;
        }
        provinceBtn.setEnabled(isCanEdit);
        cityBtn.setEnabled(isCanEdit);
        countyBtn.setEnabled(isCanEdit);
        countysideBtn.setEnabled(isCanEdit);
        provinceBtn.setTextColor(Color.parseColor("#cccccc"));
        cityBtn.setTextColor(Color.parseColor("#cccccc"));
        countyBtn.setTextColor(Color.parseColor("#cccccc"));
        countysideBtn.setTextColor(Color.parseColor("#cccccc"));
    }

    public boolean isFourAddress() {
        return isFourAddress;
    }

    /**
     * Called from the countryside fetch when its list is empty; does nothing when the host does
     * not implement the listener.
     */
    private void selected() {
        if (mSelectedListener != null) {
            mSelectedListener.onSelected();
        }
    }

    /**
     * ADDRESS_INIT until a countryside fetch or fourthDivision completes, then
     * ADDRESS_HAVE_FOURTH_ADDRESS or ADDRESS_NO_FOURTH_ADDRESS; bindDataWithView resets it to
     * ADDRESS_INIT and the setter lets the host override it.
     */
    public int getFourthAddressState() {
        return fourthAddressState;
    }


    public void setFourthAddressState(int fourthAddressState) {
        this.fourthAddressState = fourthAddressState;
    }

    /**
     * Each lifecycle override below calls the superclass first and then reports the event to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Builds request beans for two network calls and passes selector and GPS work to one
 * OpenAddressManager, created per model instance. Results go back through the caller's ApiCallback
 * or AddressListener, so the model stores no results of its own beyond what that manager holds.
 * The manager's listener slots are reassigned on every dialog or GPS call, so only the most recent
 * caller's listener receives results.
 */
package cn.cyroza.staff.buss.address.ui.model.impl;

import android.content.Context;

import cn.cyroza.staff.buss.address.api.AddressApi;
import cn.cyroza.staff.buss.address.bean.request.AddressCheckAvaliableRequest;
import cn.cyroza.staff.buss.address.bean.request.AddressCreateNewRegionRequest;
import cn.cyroza.staff.buss.address.bean.response.AddressCheckAvaliableResponse;
import cn.cyroza.staff.buss.address.bean.response.AddressCreateNewRegionResponse;
import cn.cyroza.staff.buss.address.callback.AddressListener;
import cn.cyroza.staff.buss.address.ui.model.IAddressModel;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mobile.frame.ghttp.HttpApi;

public class IAddressModelImpl implements IAddressModel {

    /**
     * 地址选择管理类
     */
    private OpenAddressManager addressManager;

    public IAddressModelImpl(Context context){
        addressManager = new OpenAddressManager(context);
    }

    @Override
    public void createNewAddress(String name, String phone, RecentlyAddress address, String userId, String detailAddress, ApiCallback<AddressCreateNewRegionResponse> apiCallback) {
        // Copies the four-level ids and names from the selected region into the request. The
        // street-level text goes into the request's address field, not a region field. A null
        // address would fail here, so the presenter checks it before calling.
        AddressCreateNewRegionRequest regionRequest = new AddressCreateNewRegionRequest();
        regionRequest.setPhone(phone);
        regionRequest.setAddress(detailAddress);
        regionRequest.setCityId(address.cityId);
        regionRequest.setDistrictId(address.districtId);
        regionRequest.setName(name);
        regionRequest.setProvinceId(address.provinceId);
        regionRequest.setTownId(address.townId);
        regionRequest.setCityName(address.cityName);
        regionRequest.setDistrictName(address.districtName);
        regionRequest.setProvinceName(address.provinceName);
        regionRequest.setTownIName(address.townName);
        regionRequest.setUserId(userId);
        // The response goes to the caller's callback, so nothing is returned from this method.
        HttpApi.getInstance().create(AddressApi.class).addAddress(regionRequest).enqueue(apiCallback);
    }

    @Override
    public void checkAddressAvailable(String divisionCode, ApiCallback<AddressCheckAvaliableResponse> apiCallback) {
        AddressApi addressApi = HttpApi.getInstance().create(AddressApi.class);
        AddressCheckAvaliableRequest avaliableRequest = new AddressCheckAvaliableRequest();
        avaliableRequest.setDivisionCode(divisionCode);
        addressApi.checkAddress(avaliableRequest).enqueue(apiCallback);
    }

    @Override
    public void showAddressDialog(Context context, RecentlyAddress addressLevel, AddressListener mListener) {
        // A new listener replaces any earlier one before the selector opens, so the chosen address
        // reaches this call's listener through onAddressLoaded.
        addressManager.setOnSelectAddressListener(new OpenAddressManager.OnSelectAddressListener() {
            @Override
            public void getSelectAddress(RecentlyAddress address) {
                mListener.onAddressLoaded(address);
            }
        });
        addressManager.showAddressSelector(addressLevel);
    }

    /**
     * 获取缓存的地址
     */
    @Override
    public InventoryDivision getMemoryAddress() {
        return addressManager.getInventoryDivision();
    }

    /**
     * gps定位获取定位信息
      * @param longitude
     * @param laitude
     */
    @Override
    public void getCurrAddress(String longitude, String laitude, AddressListener listener) {
        // The listener is registered before saveAddress is called, so a division reported for
        // these coordinates reaches this caller through onDivisionLoaded.
        addressManager.setGpsLocationListener(new OpenAddressManager.OnGpsLocationListener() {
            @Override
            public void onSetInventoryDivisionGps(InventoryDivision division) {
                listener.onDivisionLoaded(division);
            }
        });
        addressManager.saveAddress(longitude, laitude);
    }
}

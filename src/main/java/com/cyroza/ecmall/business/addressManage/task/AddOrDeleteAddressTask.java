/*
 * Saves a consignee address through the ProgressTask pipeline. The constructor fixes a from type,
 * the address and a default flag. getServerUrl and builder then read those fields to pick the
 * endpoint and the JSON body. Shopping-process types, as listed in
 * AddressConstants.ShoppingProcessTypes, get the modify URL and a body with businessType and
 * shopNos. Type 10 gets a shorter body from a second builder. The parsed reply comes from
 * AddOrDeleteAddressResponse.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.addressManage.constant.AddressUrls;
import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.constant.AddressConstants;
import com.cyroza.ecmall.core.task.ProgressTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrDeleteAddressTask extends ProgressTask<AddOrDeleteAddressResponse> {
    public static final String JK_SHOPPINGCART_RECENTLY_ADDTOUSEDADDRESS = "addToUsedAddresses";
    public static final String JK_SHOPPINGCART_SETDEFAULT_ADDRESS = "isDefault";
    public static final String JK_SHOPPINGCART_RECENTLY_PROVINCEID = "provinceId";
    public static final String JK_SHOPPINGCART_RECENTLY_CITYID = "cityId";
    public static final String JK_SHOPPINGCART_RECENTLY_DISTRICTID = "districtId";
    /**
     * Holds the same "townId" key as the next constant, so either name writes the same JSON field.
     */
    public static final String JK_SHOPPINGCART_RECENTLY_COUNTYSIDE = "townId";
    public static final String JK_SHOPPINGCART_RECENTLY_TOWNID = "townId";

    private static final String JK_SHOPPINGCART_RECENTLY_ID = "id";
    private static final String JK_SHOPPINGCART_RECENTLY_NAME = "name";
    private static final String JK_SHOPPINGCART_RECENTLY_CONSIGNEE = "consignee";
    private static final String JK_SHOPPINGCART_RECENTLY_MOBILE = "mobile";
    private static final String JK_SHOPPINGCART_RECENTLY_EMAIL = "email";
    private static final String JK_SHOPPINGCART_RECENTLY_ADDRESS = "address";
    private static final String JK_SHOPPINGCART_RECENTLY_ZIPCODE = "zipCode";

    private static final String JK_SHOPPINGCART_RECENTLY_PROVINCE_NAME = "provinceName";
    private static final String JK_SHOPPINGCART_RECENTLY_CITY_NAME = "cityName";
    private static final String JK_SHOPPINGCART_RECENTLY_DISTRICT_NAME = "districtName";
    private static final String JK_SHOPPINGCART_RECENTLY_TOWN_NAME = "townName";
    private static final String JK_SHOPPINGCART_RECENTLY_LNG = "lng";
    private static final String JK_SHOPPINGCART_RECENTLY_LAT = "lat";
    private static final String JK_SHOPPINGCART_RECENTLY_SHOP_NOS = "shopNos";

    /**
     * -1 is the default; the constructor always replaces it with the caller's type.
     */
    private int mFromType = -1;
    private ShoppingCart_Recently_address mConsInfoAddress;
    private boolean mIssetDefaultAddress;


    public AddOrDeleteAddressTask(Context context, boolean isShowProgress, int fromType, ShoppingCart_Recently_address mConsInfoAddress, boolean isSetDefaultAddress) {
        super(context, isShowProgress);
        mFromType = fromType;
        this.mConsInfoAddress = mConsInfoAddress;
        this.mIssetDefaultAddress = isSetDefaultAddress;
    }

    /**
     * Shopping-process types get MOD_ADDRESS_URL; every other type stays on ADDRESS_CONSIGNEE_URL.
     */
    @Override
    public String getServerUrl() {
        String url = AddressConstants.ADDRESS_CONSIGNEE_URL;
        if (mFromType == 103) {
            url = AddressConstants.ADDRESS_CONSIGNEE_URL;
        }
        if(isFromShoppingProcess()){
            url = AddressUrls.MOD_ADDRESS_URL;
        }
        return url;
    }

    /**
     * The shopping-process check runs first, so a type in ShoppingProcessTypes takes that branch
     * even if it also equals 10, 103, 105 or 17. Only type 105 passes a null addToUsedAddresses,
     * which buildRequestAddressConsignee turns into "N". Every other type sends "Y".
     */
    @Override
    public String builder() {
        String backInfo = null;
        if (isFromShoppingProcess()) {
            backInfo = buildRequestAddressConsignee(mConsInfoAddress, "Y", mIssetDefaultAddress, true, mFromType);
        }else if (10 == mFromType) {
            backInfo = buildRequestElecMTkAddressConsignee(mConsInfoAddress, true, mFromType);
        }else if (103 == mFromType) {
            backInfo = buildRequestAddressConsignee(mConsInfoAddress, "Y", mIssetDefaultAddress, false,mFromType);
        } else if(105 == mFromType){
            backInfo = buildRequestAddressConsignee(mConsInfoAddress, null, mIssetDefaultAddress, false,mFromType);
        } else if(17 == mFromType){
            backInfo = buildRequestAddressConsignee(mConsInfoAddress, "Y", mIssetDefaultAddress, false, mFromType);
        } else {
            backInfo =  buildRequestAddressConsignee(mConsInfoAddress, "Y", mIssetDefaultAddress, false,mFromType);
        }
        return backInfo;
    }


    @Override
    public AddOrDeleteAddressResponse parser(String jsonString) {
        return new AddOrDeleteAddressResponse().parser(jsonString);
    }

    /**
     * Builds the request body for saving a consignee address.
     */
    public String buildRequestAddressConsignee(ShoppingCart_Recently_address mConsingeeInfo,
                                               String addToUsedAddresses, boolean isSetDefaultAddress, boolean isFromShoppingProcess, int shoppingProcessType) {
        // Android's JSONObject.put with a null value removes the key. Any null field of the
        // address is therefore left out of the body rather than sent as null.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // The consignee is written twice, under "name" and "consignee", so the server sees the
            // same value in both keys.
            obj.put("name", mConsingeeInfo.consignee);
            obj.put(JK_SHOPPINGCART_RECENTLY_CONSIGNEE, mConsingeeInfo.consignee);
            obj.put(JK_SHOPPINGCART_RECENTLY_PROVINCEID, mConsingeeInfo.provinceId);
            obj.put(JK_SHOPPINGCART_RECENTLY_CITYID, mConsingeeInfo.cityId);
            obj.put(JK_SHOPPINGCART_RECENTLY_DISTRICTID, mConsingeeInfo.districtId);
            if (!TextUtils.isEmpty(mConsingeeInfo.townId)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_COUNTYSIDE, mConsingeeInfo.townId);
            }
            obj.put(JK_SHOPPINGCART_RECENTLY_ADDRESS, mConsingeeInfo.address);
            obj.put(JK_SHOPPINGCART_RECENTLY_ZIPCODE, mConsingeeInfo.zipCode);
            // Phone and mobile share the "mobile" key. When both are non-empty, mobile is written
            // second and wins; when both are empty, the key is never added.
            if (!TextUtils.isEmpty(mConsingeeInfo.phone)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_MOBILE, mConsingeeInfo.phone);
            }
            if (!TextUtils.isEmpty(mConsingeeInfo.mobile)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_MOBILE, mConsingeeInfo.mobile);
            }
            obj.put(JK_SHOPPINGCART_RECENTLY_EMAIL, mConsingeeInfo.email);
            obj.put(JK_SHOPPINGCART_RECENTLY_ID, mConsingeeInfo.id);
            // An empty or null flag becomes "N". For example, type 105 passes null, so the body
            // carries addToUsedAddresses = "N".
            obj.put(JK_SHOPPINGCART_RECENTLY_ADDTOUSEDADDRESS, TextUtils.isEmpty(addToUsedAddresses) ? "N" : addToUsedAddresses);
            // isDefault is only sent when true; false leaves the key absent rather than sending
            // false.
            if (isSetDefaultAddress) {
                obj.put(JK_SHOPPINGCART_SETDEFAULT_ADDRESS, isSetDefaultAddress);
            }
            // Only for shopping-process calls: businessType is the from type, and the shop numbers
            // are wrapped in a JSON array.
            if (isFromShoppingProcess) {
                obj.put("businessType", shoppingProcessType);
                obj.put(JK_SHOPPINGCART_RECENTLY_SHOP_NOS, new JSONArray(mConsingeeInfo.shopNos));
            }

            obj.put(JK_SHOPPINGCART_RECENTLY_PROVINCE_NAME, mConsingeeInfo.provinceName);
            obj.put(JK_SHOPPINGCART_RECENTLY_CITY_NAME, mConsingeeInfo.cityName);
            obj.put(JK_SHOPPINGCART_RECENTLY_DISTRICT_NAME, mConsingeeInfo.districtName);
            obj.put(JK_SHOPPINGCART_RECENTLY_TOWN_NAME, mConsingeeInfo.townName);
            obj.put(JK_SHOPPINGCART_RECENTLY_LNG, mConsingeeInfo.lng);
            obj.put(JK_SHOPPINGCART_RECENTLY_LAT, mConsingeeInfo.lat);

            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds the address request body used for from type 10.
     */
    public String buildRequestElecMTkAddressConsignee(ShoppingCart_Recently_address mConsingeeInfo,
                                                      boolean isFromShoppingProcess, int shoppingProcessType) {
        // Unlike the main builder, this one sends no name, id, addToUsedAddresses, isDefault,
        // shopNos or region names. builder calls it for type 10 with isFromShoppingProcess true,
        // so businessType is 10.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(JK_SHOPPINGCART_RECENTLY_CONSIGNEE, mConsingeeInfo.consignee);
            obj.put(JK_SHOPPINGCART_RECENTLY_PROVINCEID, mConsingeeInfo.provinceId);
            obj.put(JK_SHOPPINGCART_RECENTLY_CITYID, mConsingeeInfo.cityId);
            obj.put(JK_SHOPPINGCART_RECENTLY_DISTRICTID, mConsingeeInfo.districtId);
            if (!TextUtils.isEmpty(mConsingeeInfo.townId)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_COUNTYSIDE, mConsingeeInfo.townId);
            }
            obj.put(JK_SHOPPINGCART_RECENTLY_ADDRESS, mConsingeeInfo.address);
            obj.put(JK_SHOPPINGCART_RECENTLY_ZIPCODE, mConsingeeInfo.zipCode);
            // Same override as the main builder: a non-empty mobile replaces a non-empty phone
            // under "mobile".
            if (!TextUtils.isEmpty(mConsingeeInfo.phone)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_MOBILE, mConsingeeInfo.phone);
            }
            if (!TextUtils.isEmpty(mConsingeeInfo.mobile)) {
                obj.put(JK_SHOPPINGCART_RECENTLY_MOBILE, mConsingeeInfo.mobile);
            }
            obj.put(JK_SHOPPINGCART_RECENTLY_EMAIL, mConsingeeInfo.email);
            if (isFromShoppingProcess) {
                obj.put("businessType", shoppingProcessType);
            }

            obj.put(JK_SHOPPINGCART_RECENTLY_LNG, mConsingeeInfo.lng);
            obj.put(JK_SHOPPINGCART_RECENTLY_LAT, mConsingeeInfo.lat);

            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both getServerUrl and builder use this membership test, so the URL and body rules agree for
     * every from type.
     */
    private boolean isFromShoppingProcess() {
        return AddressConstants.ShoppingProcessTypes.contains(mFromType);
    }

}

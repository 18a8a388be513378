/*
 * Sends an address's id, type, business type and selected flag as one JSON body to
 * DELETE_ADDRESS_URL. The reply is read as a plain BaseResponse.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;

import com.cyroza.ecmall.business.addressManage.constant.AddressUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectTask extends ProgressTask<BaseResponse>{
    private String mAddressId;
    private String mAddressType;
    private int mBusinessType;
    /**
     * Stays false unless setSelected is called, so the body then carries isSelected = false.
     */
    private boolean isSelected;

    public AddressSelectTask(Context context, boolean isShowProgress, String addressId, String addressType, int businessType) {
        super(context, isShowProgress);
        mAddressId = addressId;
        mAddressType = addressType;
        mBusinessType = businessType;
    }

    /**
     * Takes effect only if called before builder runs, since the flag is read when the body is
     * built.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getServerUrl() {
        return AddressUrls.DELETE_ADDRESS_URL;
    }

    @Override
    public String builder() {
        JSONObject object = new JSONObject();

        try {
            object.put("addressId", mAddressId);
            object.put("addressType", mAddressType);
            object.put("businessType", mBusinessType);
            // JSON null values from the id or type drop their keys; businessType and isSelected
            // are primitives and are always present.
            object.put("isSelected", isSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}

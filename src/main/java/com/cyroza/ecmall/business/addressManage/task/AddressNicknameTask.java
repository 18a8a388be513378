/*
 * Posts the value held in addressId under the key "nikename" to SAVE_DEFAULT_ADDRESS_URL, and
 * reads the reply as a plain BaseResponse.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;

import com.cyroza.ecmall.business.addressManage.constant.AddressUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressNicknameTask extends ProgressTask<BaseResponse> {

    private String addressId;

    public AddressNicknameTask(Context context) {
        super(context, true, false);
    }

    @Override
    public String getServerUrl() {
        return AddressUrls.SAVE_DEFAULT_ADDRESS_URL;
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }

    @Override
    public String builder() {
        JSONObject object = new JSONObject();

        try {
            // If setAddressId was never called, addressId is null. put then leaves the key out and
            // the body is "{}".
            object.put("nikename",addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Must be called before the task runs, because builder reads the field when the body is built.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}

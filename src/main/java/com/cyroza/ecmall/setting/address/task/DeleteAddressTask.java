/*
 * Sends a caller-built JSON body to the address-removal URL through the ProgressTask flow and
 * parses the reply into an AddOrDeleteAddressResponse. The caller supplies the body and a request
 * type. After the base onPost has run, the parsed response goes to the empty updateUI hook, which
 * callers override to react.
 */
package com.cyroza.ecmall.setting.address.task;

import android.content.Context;

import com.cyroza.ecmall.business.addressManage.bean.AddOrDeleteAddressResponse;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.setting.address.constant.AddressConstants;

public class DeleteAddressTask extends ProgressTask<AddOrDeleteAddressResponse> {
    public static final int DELETE_ADDRESS = 0X00000002;
    private String json = null;
    private int requestType;

    public DeleteAddressTask(Context context, boolean canCancel, String json, int requestType) {
        super(context, canCancel);
        this.json = json;
        this.requestType = requestType;
    }

    @Override
    public String getServerUrl() {
        // Only DELETE_ADDRESS maps to a URL; any other request type yields an empty string.
        return requestType == DELETE_ADDRESS ? AddressConstants.URL_MYGOME_REMOVEADDRESS : "";
    }

    @Override
    public String builder() {
        return json;
    }

    @Override
    public AddOrDeleteAddressResponse parser(String content) {
        AddOrDeleteAddressResponse info = new AddOrDeleteAddressResponse().parser(content);
        return info;
    }

    @Override
    public void onPost(boolean result, AddOrDeleteAddressResponse response, String failMessage) {
        super.onPost(result, response, failMessage);
        updateUI(response);
    }

    public void updateUI(AddOrDeleteAddressResponse info) {

    }
}

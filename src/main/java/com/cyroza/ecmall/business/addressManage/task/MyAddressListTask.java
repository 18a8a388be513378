/*
 * Fetches the user's address list from URL_MYGOME_ADDRESSLIST with no body built here. After the
 * base onPost, the parsed AddressListResponse is handed to the overridable updateUI hook.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;

import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;

public class MyAddressListTask extends ProgressTask<AddressListResponse> {

    public MyAddressListTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
        isGoGome = true;
    }

    @Override
    public String getServerUrl() {
        return AppConfig2.URL_MYGOME_ADDRESSLIST;
    }

    @Override
    public String builder() {
        // Returns null, so this task supplies no request body.
        return null;
    }

    @Override
    public AddressListResponse parser(String jsonString) {
        return new AddressListResponse().parser(jsonString);
    }

    @Override
    public void onPost(boolean cancelled, AddressListResponse SMSResponse, String errMsg) {
        // super runs first, then the hook; on cancel or failure the response passed on may be
        // null.
        super.onPost(cancelled, SMSResponse, errMsg);

        updateUI(SMSResponse);
    }

    /**
     * Empty by default; subclasses override it to consume the list.
     */
    public void updateUI(AddressListResponse regionResponse){

    }
}

/*
 * Fetches the address list for one from type, using the ProgressTask pipeline. The type picks the
 * endpoint and decides whether businessType is added to the request JSON. The reply is parsed into
 * AddressListResponse.
 */
package com.cyroza.ecmall.business.addressManage.task;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import com.cyroza.ecmall.business.addressManage.constant.AddressUrls;
import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.business.addressManage.constant.AddressConstants;
import com.cyroza.ecmall.core.task.ProgressTask;

public class AddressListByTypeTask extends ProgressTask<AddressListResponse> {
    private int mFromType = -1;

    public AddressListByTypeTask(Context context, boolean isShowProgress, int fromType) {
        super(context, isShowProgress);
        mFromType = fromType;
    }

    /**
     * Later steps override earlier ones. The order is: the default URL, then the shopping-process
     * list URL, then the groupon URL for 2 or the rush-buy URL for 3, and last a reset to the
     * default for 103. For example, type 103 always ends on ADDRESS_DEFAULT_URL, even if it is in
     * ShoppingProcessTypes.
     */
    @Override
    public String getServerUrl() {
        String url = AddressConstants.ADDRESS_DEFAULT_URL;
        if (isFromShoppingProcess()) {
            url = AddressUrls.ADDRESS_LIST_URL;
        }
        switch (mFromType) {
            case 2:
                url = AddressUrls.GROUPON_ADDRESS_LIST_URL;
                break;
            case 3:
                url = AddressUrls.RUSHBUY_ADDRESS_LIST_URL;
                break;
            default:
                break;
        }
        if (mFromType == 103) {
            url = AddressConstants.ADDRESS_DEFAULT_URL;
        }
        return url;
    }

    @Override
    public void builderJSON(JSONObject param) {
        // The business type is only added for shopping-process types.
        if (isFromShoppingProcess()) {
            try {
                // The raw from type is sent as businessType; a JSONException is only printed,
                // leaving param without the key.
                param.put("businessType", mFromType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AddressListResponse parser(String jsonString) {
        return new AddressListResponse().parser(jsonString);
    }



    private boolean isFromShoppingProcess() {
        return AddressConstants.ShoppingProcessTypes.contains(mFromType);
    }
}

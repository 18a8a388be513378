/*
 * Posts to the overseas cart authorize endpoint and parses the reply into a plain BaseResponse, so
 * no endpoint-specific data is read from it.
 */
package com.cyroza.ecmall.shopping.shopcart.task;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

public class OverseasAuthorizeTask extends ProgressTask<BaseResponse> {

    public OverseasAuthorizeTask(Context ctx, boolean isShowProgress) {
        super(ctx, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        // The path is appended to AppConfig2.SERVER_URL, so it follows whichever server that
        // constant names.
        return AppConfig2.SERVER_URL + "/haiwaigou/cart/overseasAuthorize.jsp";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}

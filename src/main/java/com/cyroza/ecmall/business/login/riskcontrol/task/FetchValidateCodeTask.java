/*
 * Asks the server to send a risk-control SMS code for the protected mobile info given to the
 * constructor, and turns the reply into one of two abstract hooks. builder puts that info into a
 * JSON body, getServerUrl supplies the send-code URL, and parser with getTClass decode the reply
 * as a UserProfile before onPost branches on it. A null reply only shows a network-error toast and
 * reaches neither hook.
 */
package com.cyroza.ecmall.business.login.riskcontrol.task;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * 风控获取短信验证码
 */
public abstract class FetchValidateCodeTask extends LoggingLoginTask<UserProfile> {

    private String mobileNumProtectedInfo;

    public FetchValidateCodeTask(Context context, String mobileNumProtectedInfo) {
        super(context, true, true);
        this.mobileNumProtectedInfo = mobileNumProtectedInfo;
    }

    @Override
    public String builder() {
        JSONObject json = new JSONObject();
        try {
            // The protected mobile info is sent under the key safeLg205, the same key the verify
            // task uses.
            json.put("safeLg205", mobileNumProtectedInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(json.toString());
    }

    @Override
    public void onPost(boolean isSuccess, UserProfile data, String errMsg) {
        super.onPost(isSuccess, data, errMsg);
        if (data == null) {
            ToastUtils.showText(mContext.getString(R.string.net_exception));
            return;
        }
        // Success means a case-insensitive "Y" in isSuccess; any other value, null included, goes
        // to sendValidateCodeFailed with the server's failReason.
        if ("Y".equalsIgnoreCase(data.isSuccess)) {
            sendValidateCodeSuccess();
        } else {
            sendValidateCodeFailed(data.failReason);
        }
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.RISK_CONTROL_SEND_CODE_URL;
    }

    protected abstract void sendValidateCodeSuccess();

    protected abstract void sendValidateCodeFailed(String errMsg);

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public UserProfile parser(String jsonValue) {
        return UserProfile.parseUserProfile(jsonValue);
    }
}

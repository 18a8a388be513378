/*
 * Builds the request that binds an account using a cached one-key login token, and parses the
 * reply into a BindGomeAccountCode. The token is fixed at construction. The three setters add
 * optional fields and only take effect if called before builder runs. The task is created with the
 * loading animation turned off.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.BindGomeAccountCode;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  绑定账号接口
 */
public class BindGomeAccountTask extends LoginTask<BindGomeAccountCode> {

    private String oneKeyLoginToken;// 缓存的一键登录状态码

    private String operateType;
    /**
     * Starts as empty, so loginState stays out of the request unless setLoginState supplies a
     * non-empty value.
     */
    private String loginState="";
    private String from;

    public BindGomeAccountTask(Context context, String mOneKeyLoginToken) {
        super(context, false, true); // 不显示Loading动画
        oneKeyLoginToken = mOneKeyLoginToken;
    }

    public void setOperateType(String type) {
        operateType = type;
    }
    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.bindGomeAccountUrl;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        LogUtils.logDebug(">>>>>>>>>>>>", "operateType = " + operateType+", from = "+from);
        try {
            // The token is put without a check, and Android's JSONObject drops a key whose value
            // is null. The other three keys go in only when non-empty, so null or empty values
            // leave them out entirely.
            jsonObject.put("oneKeyLoginToken", oneKeyLoginToken);
            if (!TextUtils.isEmpty(operateType)) {
                jsonObject.put("operateType", operateType);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("from", from);
            }


            if (!TextUtils.isEmpty(loginState)) {
                jsonObject.put("loginState", loginState);

            }
        } catch (JSONException e) {
            // A JSONException is only printed, and whatever was put before it is still sent.
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public BindGomeAccountCode parser(String jsonData) {
        return BindGomeAccountCode.parseBindGomeAccountCode(jsonData);
    }
}

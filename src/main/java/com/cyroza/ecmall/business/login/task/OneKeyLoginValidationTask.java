/*
 * Sends a one-key login validation request with type, extFlag, loginType and an optional
 * operationType, and maps the reply to CheckOneKeyLoginValidationResult through getTClass. The
 * endpoint and loginType are written to the debug log while the request is prepared. operationType
 * is included only if setOperationType was called before builder runs.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.login.bean.CheckOneKeyLoginValidationResult;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.util.LogUtils;

public class OneKeyLoginValidationTask extends LoggingLoginTask<CheckOneKeyLoginValidationResult> {

    private static final String TAG = "OneKeyLoginValidationTask";

    public static final String RESPONSE_SUCCESS = "Y";

    private String type,
    extFlag;

    private String loginType,operationType;
    private Context context;
    public OneKeyLoginValidationTask(Context context, String type, String extFlag,String loginType) {
        super(context, true, true);
        this.context=context;
        this.type=type;
        this.extFlag=extFlag;
        this.loginType=loginType;
    }

    /**
     * Must be called before the task executes, because builder reads the field when it builds the
     * body.
     */
    public void setOperationType(String operationType){
        this.operationType=operationType;
    }
    @Override
    public Class<CheckOneKeyLoginValidationResult> getTClass() {
        return CheckOneKeyLoginValidationResult.class;
    }

    /**
     * The body is empty and does not call super, so the base class's post handling never runs. A
     * caller that needs the result must override onPost.
     */
    @Override
    public void onPost(boolean result, CheckOneKeyLoginValidationResult checkOneKeyLoginValidationResult,
                       String errDesc) {
    }

    @Override
    public String getServerUrl() {
        LogUtils.logDebug(TAG, "getServerUrl is \n" + LoginUrls.ONE_KEY_LOGIN_VALIDATION_URL);
        return LoginUrls.ONE_KEY_LOGIN_VALIDATION_URL;
    }

    @Override
    public String builder() {
        LogUtils.logDebug(TAG, "loginType is \n" + loginType);
        // This is fastjson's JSONObject, a map; its toString drops null values by default, so
        // fields that were never set, such as operationType, are left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("extFlag", extFlag);
            jsonObject.put("loginType", loginType);
            jsonObject.put("operationType", operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String contentJson = jsonObject.toString();
        return super.createJsonBuilder(contentJson);
    }


}

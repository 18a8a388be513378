/*
 * Exchanges a one-key login token for a UserProfile and, on success, marks the session as logged
 * in. builder wraps the token in a MobileOneKeyLoginBean serialized with fastjson, and parser uses
 * UserProfile.parseUserProfile. onPost runs the base handling first, then decides success from the
 * profile's isSuccess flag. Subclasses get the outcome through onLoginSuccess or onLoginFailed,
 * both empty here.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.login.bean.MobileOneKeyLoginBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class OneKeyLoginTask  extends LoggingLoginTask<UserProfile> {
    private static String TAG = "MobileOneKeyLoginTask";
    private String oneKeyLoginToken;
    /**
     * Compared case-insensitively, so "y" also counts as success.
     */
    private final String SUCCESS_RESPONSE = "Y";

    public OneKeyLoginTask(Context context, String oneKeyLoginToken) {
        super(context, false, true);
        this.oneKeyLoginToken = oneKeyLoginToken;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.oneKeyLoginUrl;
    }

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public String builder() {
        MobileOneKeyLoginBean param = new MobileOneKeyLoginBean();
        param.oneKeyLoginToken = oneKeyLoginToken;
        return super.createJsonBuilder(JSON.toJSONString(param));
    }

    @Override
    public void onPost(boolean isSuccess, UserProfile userProfile, String message) {
        super.onPost(isSuccess, userProfile, message);
        if (userProfile != null) {
            if (SUCCESS_RESPONSE.equalsIgnoreCase(userProfile.isSuccess)) {
                AppState.isUpdating=true;
                // The success toast shows only when no listener is registered with LoginManager.
                if (!LoginManager.getInstance().hasBangBangListener()) {
                    ToastUtils.showText(mContext, "登录成功");
                }
                // The guest flag is cleared and the logged-in flag set before the profile is
                // stored and before onLoginSuccess is called.
                LoginSessionUtils.setGuest(mContext, false);

                LoginSessionUtils.setLoggedIn(mContext, true);
                UserProfileUpdateUtils.updateConfiguserProfile(userProfile);
                onLoginSuccess(userProfile);
            } else {
                onLoginFailed(userProfile.failCode);
            }
        } else {
            // A null profile reports the fixed unknown-error text instead of a server code.
            onLoginFailed("未知错误");
        }
    }

    @Override
    public UserProfile parser(String responseString) {
        return UserProfile.parseUserProfile(responseString);
    }

    /**
     * Override to react to failure. The argument is either the profile's failCode or the fixed
     * unknown-error text.
     */
    protected void onLoginFailed(String message){

    }

    protected void onLoginSuccess(UserProfile userProfile){
        
    }
}

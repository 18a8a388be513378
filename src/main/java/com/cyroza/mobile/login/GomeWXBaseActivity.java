/*
 * Receives WeChat SDK callbacks in a transparent activity and turns a WeChat authorization into an
 * app login. onCreate builds the SDK handle and dispatches the launching intent, and onNewIntent
 * dispatches later ones. handleLoginResult trades the auth code for a WechatResult, then either
 * hands off to LoginManager's one-key flow under request code 105, 102 or 6001, or goes straight
 * to loginSuccess. Those flows report back through onActivityResult, which opens a phone binding
 * page, completes the login or finishes. loginSuccess saves the session cookies from AppState,
 * then loadUserInfo fetches the profile, records the logged-in state and finishes.
 */
package com.cyroza.mobile.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.bean.WechatResult;
import com.cyroza.ecmall.business.login.task.UserProfileTask;
import com.cyroza.ecmall.business.login.task.WechatLoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.LoginForceBindPhoneActivity;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.frame.http.utils.GHttpUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

//微信登录核心代码
public abstract class GomeWXBaseActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate, and onNewIntent relies on it being set, so onCreate must have run
     * first.
     */
    private IWXAPI mApi;
    /**
     * Set, along with wxLoginResult, only after a successful profile load in loadUserInfo; both
     * are static so other code can read them after this activity finishes.
     */
    public static boolean isWXLogin;
    public static LoginResult wxLoginResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        // The handle uses the app id from LoginConfig, and handleIntent passes the launching
        // intent to this activity's IWXAPIEventHandler methods.
        mApi = WXAPIFactory.createWXAPI(this, LoginConfig.getInstance().appId);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent; handleIntent is the only
        // dispatch for an intent delivered to an already running instance, so without it that
        // callback would be lost.
        setIntent(intent);
        mApi.handleIntent(intent, this);//必须调用此句话

    }

    /**
     * 处理微信授权结果，不要混淆，需要Keep
     */
    @Keep
    protected void handleLoginResult(SendAuth.Resp baseResp) {
        // WechatLoginTask posts the auth code, and onPost picks the next step. The checks run in
        // order, so a result with both isBindUser and isActivateUser set to Y takes the bind route
        // with level "4".
        GHttpUtils.execute(new WechatLoginTask(this, baseResp.code) {
            @Override
            public void onPost(boolean isCanceled, WechatResult wechatResult, String exceptionMsg) {
                if (wechatResult != null && wechatResult.isSuccess()) {
                    // On success, the bind and activation cases go to the one-key flow with
                    // request code 105 and finish=true. With no flag set, e.g. isBindUser "N",
                    // isActivateUser "N" and isActivated "Y", the login completes directly and is
                    // tracked.
                    if ("Y".equalsIgnoreCase(wechatResult.isBindUser)) {
                        handleWeChatBind(105, "4", "weixin", true, true);
                    } else if ("Y".equalsIgnoreCase(wechatResult.isActivateUser)) {
                        handleWeChatBind(105, "5", "weixin", true, true);
                    } else if ("N".equalsIgnoreCase(wechatResult.isActivated) && "2".equalsIgnoreCase(wechatResult.identifyLevel)) {
                        handleWeChatBind(105, wechatResult.identifyLevel, "weixin", true, true);
                    } else {
                        loginSuccess(true);
                    }
                } else if (wechatResult != null &&
                        "Y".equalsIgnoreCase(wechatResult.isBindUser)) {
                    // Failed results use the same flags but request code 102 and finish=false; a
                    // null result skips every branch and gets the generic toast.
                    handleWeChatBind(102, "4", "weixin", false, true);
                } else if (wechatResult != null &&
                        "Y".equalsIgnoreCase(wechatResult.isActivateUser)) {
                    handleWeChatBind(102, "5", "weixin", false, true);
                } else if (wechatResult != null && "N".equalsIgnoreCase(wechatResult.isSuccess) && "N".equalsIgnoreCase(wechatResult.isActivated) && "3".equalsIgnoreCase(wechatResult.identifyLevel)) {
                    // Besides the level "3" check, this case needs the isSuccess field itself to
                    // read "N", not just isSuccess() to be false.
                    handleWeChatBind(102, wechatResult.identifyLevel, "weixin", false, true);
                } else if (wechatResult != null && "6001".equalsIgnoreCase(wechatResult.failCode)) {
                    // Fail code 6001 is the only case started with cancelable=false and an empty
                    // identifyLevel.
                    handleWeChatBind(6001, "", "weixin", false, false);
                } else {
                    //授权失败
                    if (wechatResult != null && !TextUtils.isEmpty(wechatResult.getFailReason())) {
                        ToastUtils.showText(GomeWXBaseActivity.this, wechatResult.getFailReason());
                    } else {
                        ToastUtils.showText(GomeWXBaseActivity.this, "授权失败，请重试！");
                    }
                    GomeWXBaseActivity.this.finish();
                }
            }
        }, new Void[0]);
    }

    /**
     * Passes this activity as the host, so the one-key flow's outcome returns through
     * onActivityResult under the given request code.
     */
    private void handleWeChatBind(int requestCode, String identifyLevel, String from, boolean finish, boolean cancelable) {
        LoginManager.getInstance().startOneKeyLoginWithActivity(this, requestCode, identifyLevel, from, finish, cancelable);
    }


    private void toOriginBindPage() {
        Intent intent = new Intent(this, LoginBindPhoneActivity.class);
        intent.putExtra("from", "weixin");
        startActivityForResult(intent, 6001);
    }

    private void toOriginForceBindPage(Intent intent) {
        Intent bindPhoneIntent = new Intent(this, LoginForceBindPhoneActivity.class);
        bindPhoneIntent.putExtra("identifyLevel", intent.getStringExtra("identifyLevel"));
        bindPhoneIntent.putExtra("from", intent.getStringExtra("from"));
        bindPhoneIntent.putExtra("isSkip", intent.getBooleanExtra("isSkip", false));
        // The request code comes from the returned data. When wxBindRequestCode is absent it is
        // -1, and a negative code brings no result back to onActivityResult.
        int disAllowSkip = intent.getIntExtra("wxBindRequestCode", -1);
        startActivityForResult(bindPhoneIntent, disAllowSkip);
    }

    private void loginSuccess(boolean clearCache) {
        //gomeCookie存一份
        Map<String, String> gomeCookie = new HashMap<>();
        //静态缓存一份
        gomeCookie.putAll(AppState.getInstance().cache);
        // Works on a copy of AppState's cache, so the map saved below is a snapshot. DYN_USER_ID
        // and SCN must both be non-empty; otherwise it shows a toast and returns without
        // finishing, leaving the activity open.
        String dynUserId = gomeCookie.get("DYN_USER_ID");
        String cookie = gomeCookie.get("SCN");
        if (TextUtils.isEmpty(dynUserId) || TextUtils.isEmpty(cookie)) {
            ToastUtils.showText(this, "授权失败，请重试！");
            return;
        }
        // Only the direct path from handleLoginResult passes true; calls from onActivityResult
        // pass false and skip the login tracking.
        if (clearCache) {
            LoginTrackUtils.trackLogin(this, dynUserId, "5");
        }
        AppState.getInstance().referer = gomeCookie.get("DYN_USER_CONFIRM");
        AppState.getInstance().tag = dynUserId;
        PreferenceUtils.saveObject(gomeCookie, "gome_cookie");
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is matched on result codes 1002 to 1005 and 405. Result 1002 opens the
        // forced bind page when the data has forceBind true and the plain bind page otherwise, and
        // does nothing when the data is null.
        if (1001 == requestCode) {
            if (1002 == resultCode) {
                if (data != null) {
                    boolean force = data.getBooleanExtra("forceBind", false);
                    if (force) {
                        toOriginForceBindPage(data);
                    } else {
                        toOriginBindPage();
                    }
                }
            } else if (1003 == resultCode) {
                loginSuccess(false);
            } else if (1004 == resultCode || 1005 == resultCode) {
                GomeWXBaseActivity.this.finish();
            } else if (405 == resultCode) {
                handleResultCode405(data);
            }
        } else {
            // Other request codes are matched on result codes 1, 404 and 405. Any other pair, e.g.
            // request 102 with result 0, leaves the activity open.
            if (resultCode == 1) {
                if (requestCode == 6001) {
                    //手机验证重定向-登录成功
                    loginSuccess(false);
                } else if (requestCode == 102 || requestCode == 105) {
                    loginSuccess(false);
                }
            } else if (resultCode == 404) {
                // Result 404 still completes the login for request 105; any other request just
                // finishes.
                if (requestCode == 105) {
                    loginSuccess(false);
                } else if (requestCode == 6001 || requestCode == 102) {
                    finish();
                } else {
                    finish();
                }
            } else if (resultCode == 405) {
                handleResultCode405(data);
            }
        }
    }

    private void handleResultCode405(Intent data) {
        String validateToken = null;
        if (data != null) {
            validateToken = data.getStringExtra("phoneCode");
        }
        if (!TextUtils.isEmpty(validateToken)) {
            AppState.pushToken = validateToken;
        }
        GomeWXBaseActivity.this.finish();
    }


    private void loadUserInfo() {
        // The task reports through onPost, where the super call runs first. A null profile, or
        // isSuccess other than "Y", shows a toast and keeps the activity open.
        UserProfileTask task = new UserProfileTask(this, true) {
            @Override
            public void onPost(boolean isCancelled, UserProfile userProfileCo, String exceptionMsg) {
                super.onPost(isCancelled, userProfileCo, exceptionMsg);
                if (userProfileCo == null) {
                    ToastUtils.showText(GomeWXBaseActivity.this, GomeWXBaseActivity.this.getString(R.string.data_load_fail_exception));
                    return;
                }
                if ("Y".equals(userProfileCo.isSuccess)) {
                    AppState.isInitialized = true;
                    AppState.isUpdating = true;
                    isWXLogin = true;
                    LoginSessionUtils.saveLoginState(GomeWXBaseActivity.this, AppState.isInitialized);
                    LoginSessionUtils.clearLoginCache(GomeWXBaseActivity.this);
                    LoginSessionUtils.setLoggedIn(GomeWXBaseActivity.this, true);
                    UserProfileUpdateUtils.updateConfiguserProfile(userProfileCo);
                    LoginSessionUtils.saveUserName(GomeWXBaseActivity.this, "");
                    PreferenceUtils.putString("userName", "");
                    PreferenceUtils.putString("login_phone", "");
                    // The result is marked as login type 202, which LoginTypeMapper labels as
                    // WeChat.
                    wxLoginResult = LoginResult.fromUserProfile(userProfileCo, 202);
                    // LoginManager's login state is updated here only when hasBangBangListener()
                    // is false.
                    if (!LoginManager.getInstance().hasBangBangListener()) {
                        LoginManager.getInstance().updateLoginState(wxLoginResult, null, AppState.getInstance().cache);
                    }
                    GomeWXBaseActivity.this.finish();
                } else {
                    ToastUtils.showText(GomeWXBaseActivity.this, "授权失败，请重试！");
                }
            }
        };
        task.exec();
    }
}

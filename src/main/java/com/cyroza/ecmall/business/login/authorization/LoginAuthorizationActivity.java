/*
 * Handles an authorization request that another app sends as a URI. onCreate reads the request's
 * query parameters. Once the user is logged in through LoginManager, with the flow resumed in
 * onActivityResult, CheckAppTask verifies the calling app, and the auth button then runs
 * GetShortTokenTask to get a code. Results of the login, check and token steps, and user
 * cancellations, go through authResultCallback, which stores the result fields and opens a
 * callback URI in the caller's package before finishing. onDestroy saves the request's ta value to
 * preferences, so a later launch with the same ta goes to the home screen instead of being
 * processed again.
 */
package com.cyroza.ecmall.business.login.authorization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.authorization.bean.CheckApp;
import com.cyroza.ecmall.business.login.authorization.bean.GetShortToken;
import com.cyroza.ecmall.business.login.authorization.tasks.CheckAppTask;
import com.cyroza.ecmall.business.login.authorization.tasks.GetShortTokenTask;
import com.cyroza.ecmall.business.login.task.LoginImageTask;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.login.R;
import com.cyroza.ecmall.login.auth.launch.AuthConstants;
import com.cyroza.mobile.login.LoginManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;

/**
 * The activity is its own click listener; onClick tells the two buttons apart by view id.
 */
public class LoginAuthorizationActivity extends LoginBaseActivity implements View.OnClickListener{

    private Button btnAuthTitleBack;
    private ImageView ivLoginIcon;
    private TextView tvLoginPhone;
    private TextView tvLoginAuthTips;
    private Button btnAuth;

    /**
     * Request parameters copied from the launching URI's query. All except sdkVersion must be
     * non-empty, or onCreate shows an error toast and finishes.
     */
    private String appId;
    private String rk;
    private String dm;
    private String ta;
    private String an ;
    private String packageName ;
    private String callbackScheme;
    private String sdkVersion;

    /**
     * Result fields written by authResultCallback and read by generateAuthCallbackUri. errCode
     * starts as codeNotSupported, and clearData restores that default.
     */
    private String errCode = AuthConstants.codeNotSupported;
    private String errStr;
    private String code;

    /**
     * Kept so that a repeated checkApp or gomeAuth call cancels the earlier task before replacing
     * it.
     */
    private CheckAppTask authCheckAppTask;
    private GetShortTokenTask authGetShortTokenTask;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygome_login_authorization_activity);
        btnAuthTitleBack = (Button)findViewById(R.id.btnAuthTitleBack);
        ivLoginIcon = (ImageView) findViewById(R.id.ivLoginIcon);
        tvLoginPhone = (TextView) findViewById(R.id.tvLoginPhone);
        tvLoginAuthTips = (TextView) findViewById(R.id.tvLoginAuthTips);
        btnAuth = (Button) findViewById(R.id.btnAuth);
        btnAuthTitleBack.setOnClickListener(this);
        btnAuth.setOnClickListener(this);

        tvLoginAuthTips.setText("");
        // The auth button stays disabled until CheckAppTask reports success, so the token request
        // can only start after the calling app has been checked.
        btnAuth.setEnabled(false);

        if(getIntent() != null && getIntent().getData() != null){
            Uri uri = getIntent().getData();
            appId = uri.getQueryParameter(AuthConstants.paramAppId);
            rk = uri.getQueryParameter(AuthConstants.paramRandomKey);
            dm = uri.getQueryParameter(AuthConstants.paramDigest);
            ta = uri.getQueryParameter(AuthConstants.paramToken);
            an = uri.getQueryParameter(AuthConstants.paramAppName);
            packageName = uri.getQueryParameter(AuthConstants.paramPackageName);
            callbackScheme = uri.getQueryParameter(AuthConstants.paramCallback);
            sdkVersion = uri.getQueryParameter(AuthConstants.paramVersion);
            PreferenceUtils.getPreferences(this);
            // Holds the ta saved by onDestroy of an earlier run; the empty default means nothing
            // was stored.
            String lastState = PreferenceUtils.getString(AuthConstants.paramToken,"");
            // 同一个授权请求已处理过，直接回到首页
            if(!TextUtils.isEmpty(lastState) && lastState.equals(ta)){
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpHome();
                    }
                }, 20L);
                return;
            }
            // sdkVersion is left out of this check, so it may be null and is passed that way to
            // both tasks.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(rk)||TextUtils.isEmpty(dm) || TextUtils.isEmpty(ta) || TextUtils.isEmpty(an) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(callbackScheme) ) {
                showErrorToastAndFinish();
                return;
            }
            // When the user is not logged in, login starts after a 20 ms delay on the main looper,
            // so it runs after onCreate returns. Its result comes back through onActivityResult,
            // which runs checkApp on success.
            if(!LoginManager.getInstance().isLoggedIn()){
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.getInstance().startLogin(LoginAuthorizationActivity.this);
                    }
                }, 20L);
            }else{
                checkApp();
            }
        }else{
            showErrorToastAndFinish();
        }
    }




    /**
     * Opens the home activity by explicit package and class name. A failed start is ignored, and
     * the activity finishes in every case.
     */
    private void jumpHome(){
        try{
            Intent intent = new Intent();
            intent.setClassName(AuthConstants.appPackage,"com.cyroza.ecmall.homepage.activity.PriroRaHomeActivity");
            startActivity(intent);
        }catch (Exception e){
        }finally {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The token is saved before clearData empties ta; reversing the order would store an empty
        // string and defeat the duplicate-request check in onCreate.
        PreferenceUtils.putString(AuthConstants.paramToken,ta);
        clearData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5555: 登录页面的请求码
        if(requestCode == 5555 && resultCode == 1){
            checkApp();
        }else{
            cancelLoginAndAuth();
        }
    }

    private void cancelLoginAndAuth(){
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                authResultCallback(AuthConstants.codeNotInstalled,"用户取消登录！","");
            }
        }, 20L);
    }

    @SuppressLint("StaticFieldLeak")
    private void checkApp(){
        // Shows the logged-in user's avatar and masked account on the screen before the app check
        // is sent.
        LoginImageTask.downLoadCircleUrlImg(this, AppState.userAvatarUrl, ivLoginIcon, R.drawable.third_login_load_icon);
        currentLoginPhone();
        if (authCheckAppTask != null) {
            authCheckAppTask.cancel(true);
            authCheckAppTask = null;
        }
        authCheckAppTask = new CheckAppTask(this,true,appId,rk,dm,sdkVersion){
            @Override
            public void onPost(boolean cancelled, CheckApp checkApp, String errMsg) {
                super.onPost(cancelled, checkApp, errMsg);
                if(checkApp == null){
                    authResultCallback(AuthConstants.codeNotSupported,"网络异常！","");
                    return;
                }
                // Both isSuccess "Y" and failCode "200" must hold. Any other pair sends the
                // server's failCode and failReason back to the caller and ends the activity.
                if("Y".equals(checkApp.isSuccess) && "200".equals(checkApp.failCode)){
                    tvLoginAuthTips.setText(checkApp.appName);
                    btnAuth.setEnabled(true);
                }else{
                    authResultCallback(checkApp.failCode,checkApp.failReason,"");
                }
            }
        };
        authCheckAppTask.exec();
    }

    @SuppressLint("StaticFieldLeak")
    private void gomeAuth(){
        if (authGetShortTokenTask != null) {
            authGetShortTokenTask.cancel(true);
            authGetShortTokenTask = null;
        }
        // The current session token is passed as the task's profileID.
        authGetShortTokenTask = new GetShortTokenTask(this,true,appId,AppState.sessionToken,sdkVersion){
            @Override
            public void onPost(boolean cancelled, GetShortToken getShortToken, String errMsg) {
                super.onPost(cancelled, getShortToken, errMsg);
                if(getShortToken == null){
                    authResultCallback(AuthConstants.codeNotSupported,"网络异常！","");
                    return;
                }
                if("Y".equals(getShortToken.isSuccess) && "200".equals(getShortToken.failCode)){
                    // A successful response still fails the authorization if tcode is empty; a
                    // non-empty tcode is returned to the caller with codeOk.
                    if(!TextUtils.isEmpty(getShortToken.tcode)){
                        authResultCallback(AuthConstants.codeOk,"授权成功！",getShortToken.tcode);
                    }else{
                        authResultCallback(AuthConstants.codeNotSupported,"授权码为空！","");
                    }
                }else{
                    authResultCallback(getShortToken.failCode,getShortToken.failReason,"");
                }
            }
        };
        authGetShortTokenTask.exec();
    }


    /**
     * The fields must be set before finishAuthActivity, because generateAuthCallbackUri reads them
     * instead of taking parameters.
     */
    private void authResultCallback(String errCode,String errStr,String code){
        this.errCode = errCode;
        this.errStr = errStr;
        this.code = code;
        finishAuthActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btnAuth){
            gomeAuth();
        }else if(v.getId() == R.id.btnAuthTitleBack){
            authResultCallback(AuthConstants.codeNotInstalled,"用户取消授权！","");
        }
        // Runs after either branch, so every click handled here is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the request carried an appId and a callback scheme, the caller is told the user
        // cancelled; otherwise the activity just finishes.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(callbackScheme)) {
            authResultCallback(AuthConstants.codeNotInstalled,"用户取消授权！","");
        }else{
            finish();
        }
    }

    //跳转回调页面
    private void finishAuthActivity(){
        // Any failure to start the callback is swallowed, and finish runs regardless.
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,generateAuthCallbackUri());
            // Restricting the intent to the requesting app's package means no other app that
            // handles the same scheme receives the callback URI.
            intent.setPackage(packageName);
            startActivity(intent);
        }catch (Exception e){

        }finally {
            finish();
        }

    }


    private Uri generateAuthCallbackUri(){
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo( getPackageName(), 8192);
            String appName = applicationInfo.loadLabel(getPackageManager()).toString();

            Uri.Builder uri = new Uri.Builder();
            uri.scheme(callbackScheme);
            uri.authority(AuthConstants.mobileHost);
            uri.path(AuthConstants.resultAction);
            uri.appendQueryParameter(AuthConstants.appIdKey, appId);
            uri.appendQueryParameter(AuthConstants.tokenKey,ta);
            if(!TextUtils.isEmpty(code)){
                uri.appendQueryParameter(AuthConstants.codeKey, URLEncoder.encode(code,"utf-8"));
            }
            // errCode is normally present, since it defaults to codeNotSupported and every
            // authResultCallback call passes a code.
            if(!TextUtils.isEmpty(errCode)){
                uri.appendQueryParameter(AuthConstants.argKey, errCode);
            }
            if(!TextUtils.isEmpty(errStr)){
                uri.appendQueryParameter(AuthConstants.errorKey, errStr);
            }
            return uri.build();
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Resets the request and result state and drops the task references; called from onDestroy
     * after the token has been saved.
     */
    private void clearData(){
        btnAuth.setEnabled(false);
        appId = "";
        rk = "";
        dm = "";
        ta = "";
        sdkVersion = "";
        an = "";
        packageName = "";
        callbackScheme = "";
        errCode = AuthConstants.codeNotSupported;
        errStr = "";
        code = "";
        authCheckAppTask = null;
        authGetShortTokenTask = null;
    }

    private void showErrorToastAndFinish(){
        showToast(this,"授权登录参数错误！");
        finish();
    }

    private void currentLoginPhone(){
        String loginMobile = PreferenceUtils.getString("loginMobile", "");
        String loginNick = PreferenceUtils.getString("loginNick", "");
        // A mobile number longer than 7 characters has characters 3 to 6 replaced, so
        // "13812345678" becomes "138****5678". A non-empty number of 7 or fewer characters shows
        // nothing, because the nickname branch requires an empty number.
        if (!TextUtils.isEmpty(loginMobile) && loginMobile.length() > 7) {
            // 隐藏手机号码中间四位
            String resultPhone = loginMobile.substring(0, 3) + "****" + loginMobile.substring(7);
            tvLoginPhone.setText(resultPhone);
        } else if (TextUtils.isEmpty(loginMobile) && !TextUtils.isEmpty(loginNick)) {
            // Nicknames over 4 characters keep their first two and last two characters. The loop
            // adds at most two stars, so "abcde" gives "ab*de" and "abcdefg" gives "ab**fg".
            // Shorter nicknames are shown unmasked.
            if (loginNick.length() > 4) {
                StringBuilder resultNick = new StringBuilder();
                for (int i = 0; i < loginNick.length() - 4; i++) {
                    if (i < 2) {
                        resultNick.append("*");
                    }
                }
                tvLoginPhone.setText(loginNick.substring(0, 2) + resultNick + loginNick.substring(loginNick.length() - 2));
            } else {
                tvLoginPhone.setText(loginNick);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        //透明状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void setCutoutScreen(boolean enabled) {
        // The enabled argument is ignored; cutout support is always switched on for this screen.
        super.setCutoutScreen(true);
    }
}
